/*
 * Binds a list to a ViewPager. instantiateItem inflates a layout chosen for each item, fills it
 * through bindItem and adds it to the container, and the inflated view itself is the page key.
 * destroyItem removes that same view again.
 */
package com.hs.suite.ui.widget.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * PagerAdapter over a list: each page is inflated from getItemLayoutId(item) and filled by
 * bindItem.
 */
public abstract class HsPagerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final List<T> list;

    public HsPagerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The layout is chosen per item, so pages of one adapter can use different layouts.
     */
    public abstract int getItemLayoutId(T item);

    protected abstract void bindItem(View itemView, T data);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so identity is the right test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = list.get(position);
        // The view is inflated with attachToRoot false so that bindItem can fill it before the
        // view is added by hand below.
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(item), container, false);
        bindItem(itemView, item);
        container.addView(itemView);
        // This view is the object later passed to isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem always returns the page's view.
        container.removeView((View) object);
    }
}
