/*
 * Binds a list to a RecyclerView. Every row inflates the subclass's single layout into an
 * HsRecyclerViewHolder, and binding passes that holder and the item at the row's position to
 * bindItem.
 */
package com.hs.suite.ui.widget.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.suite.ui.widget.list.HsRecyclerViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list: every row is inflated from getLayoutId() and filled by
 * bindItem.
 */
public abstract class HsSimpleAdapter<T> extends RecyclerView.Adapter<HsRecyclerViewHolder> {

    private final Context context;
    /**
     * Rows read this list directly, so the item count and binding follow its current contents;
     * RecyclerView shows changes only after a notify call.
     */
    private final List<T> list;

    public HsSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(HsRecyclerViewHolder holder, T item);

    @NonNull
    @Override
    public HsRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent applies its layout params, while attachToRoot false leaves attaching
        // to RecyclerView, which would reject a view that is already attached.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new HsRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HsRecyclerViewHolder holder, int position) {
        // An adapter position is used directly as the list index.
        bindItem(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
