/*
 * Single-container activity that hosts HsFragment screens. On first creation it builds the first
 * fragment from the intent extras, or from createDefaultFragment, and adds it. Later fragments
 * arrive through startFragment, which may clear everything and then replaces the container content
 * using the fragment's flags and animation. Back presses go to the current fragment first and
 * finish the activity when the fragment does not consume them.
 */
package com.hs.suite.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hs.suite.R;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.effect.SystemUiHelper;
import com.hs.suite.ui.widget.HsWindowInsetLayout;

import java.util.ArrayList;
import java.util.List;

public class HsFragmentActivity extends HsBaseActivity {
	private ContainerLayout container;

	/**
	 * Reflection needs a class name extra naming an HsFragment subclass with a public no-argument
	 * constructor; an empty name, another class or any exception gives null.
	 */
	private HsFragment createFragmentFromIntent(Intent intent) {
		String fragClsName = intent.getStringExtra("ext_fragment_cls");
		Bundle argBundle = intent.getBundleExtra("ext_fragment_arg");
		if (TextUtils.isEmpty(fragClsName)) {
			return null;
		}

		try {
			Class<?> fragCls = Class.forName(fragClsName);
			if (!HsFragment.class.isAssignableFrom(fragCls)) {
				return null;
			}

			HsFragment frag = (HsFragment) fragCls.newInstance();
			if (argBundle != null) {
				frag.setArguments(argBundle);
			}

			return frag;
		} catch (Exception e) {
			Logger.error(e, "getFirstFragmentClsFromIntent error");
		}

		return null;
	}

	private boolean isFragmentManagerReady(String action) {
		FragmentManager fm = getSupportFragmentManager();
		if (fm == null) {
			Logger.debug(action + " can not be invoked because fragmentManager == null");
			return false;
		} else if (fm.isStateSaved()) {
			Logger.debug(action + " can not be invoked after onSaveInstanceState");
			return false;
		}

		return true;
	}

	/**
	 * Used only for the first fragment, so no custom animation is set; it joins the back stack
	 * only with flag 2.
	 */
	private void addFragment(HsFragment fragment) {
		try {
			String name = fragment.getClass().getName();
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			tran.add(getContainerId(), fragment, name);

			// Flag 2 puts the fragment on the back stack.
			if (fragment.hasFlag(2)) {
				tran.addToBackStack(name);
			}

			tran.commit();
		} catch (Exception e) {
			Logger.error(e, "addFragment error");
		}
	}

	private void replaceFragment(HsFragment fragment) {
		try {
			String name = fragment.getClass().getName();
			HsFragment.FragmentAnimation tranAnim = fragment.getAnimation();
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

			// Flag 8 disables the transition animation.
			if (tranAnim != null && !fragment.hasFlag(8)) {
				// The pop pair plays when this entry is later popped off the back stack.
				tran.setCustomAnimations(tranAnim.enterAnim, tranAnim.exitAnim, tranAnim.popEnterAnim, tranAnim.popExitAnim);
			}
			tran.replace(getContainerId(), fragment, name);

			if (fragment.hasFlag(2)) {
				Logger.verbose("addToBackStack: %s", name);
				tran.addToBackStack(name);
			}

			tran.commit();
		} catch (Exception e) {
			Logger.error(e, "replaceFragment error");
		}
	}

	private int getContainerId() {
		return R.id.hsui_fragment_container;
	}

	public void startFragment(HsFragment fragment) {
		Logger.debug("startFragment");

		if (fragment == null || !isFragmentManagerReady("startFragment")) {
			return;
		}

		// Flag 16 clears all current fragments first.
		if (fragment.hasFlag(16)) {
			clearAllFragments();
		}

		// A replace removes what the container holds, so only the new fragment stays in it.
		replaceFragment(fragment);
	}

	public void clearAllFragments() {
		Logger.warn("clearAllFragment");

		FragmentManager fm = getSupportFragmentManager();
		// Copied because each removal changes the manager's fragment list.
		List<Fragment> fragments = new ArrayList<>(fm.getFragments());
		for (Fragment frag : fragments) {
			fm.beginTransaction()
					.remove(frag)
					.commit();
		}

		int backCount = fm.getBackStackEntryCount();
		// Each popBackStack call is queued rather than run at once, so the loop relies on the
		// count read before the first pop.
		for (int i = 0; i < backCount; ++i) {
			fm.popBackStack();
		}
	}

	/**
	 * Assumes the container holds only HsFragment instances; an empty container gives null.
	 */
	public HsFragment getCurrentFragment() {
		return (HsFragment) getSupportFragmentManager().findFragmentById(getContainerId());
	}

	protected HsFragment createDefaultFragment() {
		return null;
	}

	protected void exitActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		HsFragment currentFragment = getCurrentFragment();
		if (currentFragment == null || !currentFragment.handleBackPressed()) {
			exitActivity();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SystemUiHelper.applyTransparentStatusBar(this);

		container = new ContainerLayout(this);
		// The container takes the fixed id that every transaction targets, so fragments are placed
		// inside it.
		container.setId(getContainerId());
		setContentView(container);

		// On recreation the fragment manager restores the fragments itself, so adding the first
		// one again would duplicate it.
		if (savedInstanceState == null) {
			HsFragment fragment = createFragmentFromIntent(getIntent());
			if (fragment == null) {
				fragment = createDefaultFragment();
			}
			if (fragment != null) {
				addFragment(fragment);
			}
		}
	}

	private static class ContainerLayout extends HsWindowInsetLayout {

		public ContainerLayout(Context context) {
			super(context);
		}
	}
}
