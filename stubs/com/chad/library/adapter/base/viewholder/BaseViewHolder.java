// Stand-in for BaseRecyclerViewAdapterHelper's view holder: it only holds the item's view.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

/**
 * Not a RecyclerView.ViewHolder here, and it has no view helpers.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View view) {
        itemView = view;
    }
}
