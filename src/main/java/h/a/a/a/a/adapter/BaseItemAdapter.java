/*
 * Keeps a list's items and builds their view holders in two overridable steps. onCreateViewHolder
 * hands the view type to createDefaultViewHolder, which inflates the one layout given to the
 * constructor. getItemViewType defers to getDefaultItemViewType, which gives 0 for every position.
 * A subclass overrides these protected steps to give each type its own layout or holder.
 */
package h.a.a.a.a.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list's items and makes their view holders from one layout; subclasses may vary both per
 * view type.
 */
public abstract class BaseItemAdapter<T, VH extends BaseViewHolder> {
    private final int layoutResId;
    private final List<T> data;

    public BaseItemAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getData and getItemCount never meet null. A list
        // passed in is kept as the same object, so later changes to it show here.
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public int getItemViewType(int position) {
        return getDefaultItemViewType(position);
    }

    protected int getDefaultItemViewType(int position) {
        return 0;
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDefaultViewHolder(parent, viewType);
    }

    protected VH createDefaultViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, layoutResId);
    }

    // A subclass with its own holder type overrides this to wrap the view in it.
    @SuppressWarnings("unchecked")
    protected VH inflateViewHolder(ViewGroup parent, int layoutResId) {
        // With attachToRoot false, the parent only supplies layout params, and the view is not
        // added to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (VH) new BaseViewHolder(view);
    }
}
