/*
 * Wraps every content view of the activity in a WrapperLayout before handing it to the platform,
 * and applies the transparent status bar once the activity is created. All three setContentView
 * overloads go through the two private wrap helpers, so a screen built from a layout id gets the
 * same wrapper as one built from a ready view.
 */
package com.hs.suite.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.hs.suite.ui.effect.SystemUiHelper;

public class HsActivity extends HsBaseActivity {

	private View wrapLayoutRes(@LayoutRes int layoutResID) {
		return WrapperLayout.createFromLayout(this, layoutResID);
	}

	private View wrapView(View view) {
		return WrapperLayout.createFromView(view);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SystemUiHelper.applyTransparentStatusBar(this);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		View content = wrapLayoutRes(layoutResID);
		super.setContentView(content);
	}

	@Override
	public void setContentView(View view) {
		View content = wrapView(view);
		super.setContentView(content);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		View content = wrapView(view);
		// The caller's params size the wrapper, while the view inside it always fills the wrapper.
		super.setContentView(content, params);
	}
}
