/*
 * View holder that looks up the item's child views by id and caches them in a SparseArray, so
 * repeated binds skip findViewById.
 */
package com.hs.suite.ui.widget.list;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HsRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<View>();
    private View rootView;

    public HsRecyclerViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong type fails with a ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

}
