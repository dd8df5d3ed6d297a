/*
 * Base adapter for lists of MultiItemEntity rows, where each row's getItemType picks the layout it
 * is inflated from. Subclasses register type-to-layout pairs with addItemType, and this must
 * happen before any row of that type is shown. createDefaultViewHolder then looks up the type
 * reported by getDefaultItemViewType and inflates the matching layout through inflateViewHolder.
 */
package h.a.a.a.a.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lib.recycler.adapter.core.base.entity.MultiItemEntity;

public abstract class MultiItemAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseItemAdapter<T, VH> {
    // Maps each view type to the layout resource used for it
    private final Lazy<SparseIntArray> layoutIdMap = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new SparseIntArray());

    public MultiItemAdapter() {
        this(null, 1, null);
    }

    public MultiItemAdapter(List<T> data) {
        super(0, data);
    }

    /**
     * Kotlin default-argument bridge: when bit 1 of mask is set the list argument was omitted, so
     * null is passed on instead.
     */
    public MultiItemAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : list);
    }

    private final SparseIntArray getLayoutMap() {
        return layoutIdMap.getValue();
    }

    @Override
    protected VH createDefaultViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // SparseIntArray.get returns 0 for a missing key, so 0 means the type was never
        // registered; for example, a row of type 3 with no addItemType(3, ...) call gets 0 and the
        // exception below.
        int layoutResId = getLayoutMap().get(viewType);
        if (layoutResId == 0) {
            String message = "ViewType: " + viewType + " found layoutResId，please use addItemType() first!";
            throw new IllegalArgumentException(message);
        }
        return inflateViewHolder(parent, layoutResId);
    }

    /**
     * A later call with the same type replaces the earlier layout; the map is built without thread
     * safety, so calls belong on the adapter's own thread.
     */
    protected final void addItemType(int type, int layoutResId) {
        getLayoutMap().put(type, layoutResId);
    }

    @Override
    protected int getDefaultItemViewType(int position) {
        return getData().get(position).getItemType();
    }
}
