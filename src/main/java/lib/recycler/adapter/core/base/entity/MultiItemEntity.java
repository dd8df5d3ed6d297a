/*
 * An item that names its own view type, which a multi-type adapter reads for each position.
 */
package lib.recycler.adapter.core.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
