/*
 * Window-inset-aware layout used as the outer wrapper for activity and fragment content. Both
 * factories create a wrapper with default attributes and add the content so that it fills the
 * wrapper.
 */
package com.hs.suite.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hs.suite.ui.widget.HsWindowInsetLayout;

public class WrapperLayout extends HsWindowInsetLayout {
	public WrapperLayout(Context context) {
		this(context, null);
	}

	public WrapperLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static WrapperLayout createFromLayout(Context context, int layoutResId) {
		WrapperLayout wrapper = new WrapperLayout(context);
		// Inflated against the wrapper without attaching, so the root's layout attributes are
		// parsed for this parent type before the match-parent params below replace them.
		View content = LayoutInflater.from(context).inflate(layoutResId, wrapper, false);
		wrapper.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return wrapper;
	}

	public static WrapperLayout createFromView(View view) {
		WrapperLayout wrapper = new WrapperLayout(view.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The view must not already have a parent, since addView throws in that case.
		wrapper.addView(view, params);
		return wrapper;
	}
}
