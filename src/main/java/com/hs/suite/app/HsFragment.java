/*
 * Base fragment that builds its view once from getLayoutResId, wrapped in a WrapperLayout, and
 * asks the hosting HsFragmentActivity to show other fragments. Navigation options travel as bit
 * flags on the fragment being started. The activity reads them to decide the back stack, animation
 * and clearing, and this class reads them when popping and when syncing the status bar. The host
 * must be an HsFragmentActivity, since getHsActivity casts to it.
 */
package com.hs.suite.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hs.suite.R;
import com.hs.suite.log.Logger;

import java.lang.ref.WeakReference;

public abstract class HsFragment extends Fragment {
	/**
	 * Starts the fragment with the fade animation instead of the slide.
	 */
	public static final int FLAG_FADE_STYLE = 32;

	/**
	 * On start the enter and exit pair slides to the left; the pop pair slides back to the right.
	 */
	protected static final FragmentAnimation slideAnimation = new FragmentAnimation(
			R.anim.hsui_frag_slide_in_right,
			R.anim.hsui_frag_slide_out_left,
			R.anim.hsui_frag_slide_in_left,
			R.anim.hsui_frag_slide_out_right);

	protected static final FragmentAnimation fadeAnimation = new FragmentAnimation(
			R.anim.hsui_frag_fade_in,
			R.anim.hsui_frag_fade_out,
			R.anim.hsui_frag_fade_in,
			R.anim.hsui_frag_fade_out
	);

	/**
	 * Held weakly so the built view can be reused across onCreateView calls without being kept
	 * alive by this field alone.
	 */
	private WeakReference<View> viewRef;
	private int flags;
	private FragmentAnimation animation = slideAnimation;

	/**
	 * Guards fragment transactions: they are refused when there is no manager or after state is
	 * saved, since a commit at that point would throw.
	 */
	private boolean canInvoke(String action) {
		FragmentManager fm = getFragmentManager();
		if (fm == null) {
			Logger.debug(action + " can not be invoked because fragmentManager == null");
			return false;
		} else if (fm.isStateSaved()) {
			Logger.debug(action + " can not be invoked after onSaveInstanceState");
			return false;
		}

		return true;
	}

	private void syncActivityStatusBar() {
		// Flag 1 requests a light status bar.
		boolean statusBarLight = (getFlags() & 1) != 0;
		getHsActivity().setFullscreen(statusBarLight);
	}

	/**
	 * A paused or stopped fragment never pops and returns false.
	 */
	private boolean canPopBackStack() {
		if (!isResumed()) {
			return false;
		}

		return canInvoke("popBackStack");
	}

	public void startFragment(HsFragment fragment) {
		startFragmentWithFlags(fragment, 0);
	}

	protected void replaceChildFragment(HsFragment fragment, int container) {
		try {
			fragment.addFlags(4);

			String name = fragment.getClass().getName();
			FragmentTransaction tran = getChildFragmentManager().beginTransaction();
			tran.replace(container, fragment, name);
			tran.commit();
		} catch (Exception e) {
			Logger.error(e, "replaceChildFragment error");
		}
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * Example: flags 2 | 32 = 34 puts the fragment on the back stack and switches it to the fade
	 * animation; zero or negative flags add nothing.
	 */
	public void startFragmentWithFlags(HsFragment fragment, int flags) {
		if (fragment == null) {
			return;
		}

		if (flags > 0) {
			fragment.addFlags(flags);
		}

		HsFragmentActivity hsActivity = getHsActivity();
		if (hsActivity != null) {
			// A start requested from a fragment that is being removed or is detached is logged and
			// ignored.
			if (isAttached()) {
				hsActivity.startFragment(fragment);
			} else {
				Logger.errorMessage("fragment not attached:" + String.valueOf(this));
			}
		} else {
			Logger.errorMessage("startFragment null:" + String.valueOf(this));
		}
	}

	public final HsFragmentActivity getHsActivity() {
		return (HsFragmentActivity) getActivity();
	}

	protected abstract int getLayoutResId();

	protected abstract void initView(View root);

	/**
	 * Flags only accumulate here; bit 32 also switches the animation to fade, and a later
	 * clearFlags(32) does not switch it back.
	 */
	public HsFragment addFlags(int flags) {
		this.flags |= flags;
		if ((flags & FLAG_FADE_STYLE) != 0) {
			animation = fadeAnimation;
		}
		return this;
	}

	public boolean hasFlag(int val) {
		return (this.flags & val) != 0;
	}

	public HsFragment clearFlags(int flags) {
		this.flags &= ~flags;
		return this;
	}

	public HsFragment setAnimation(FragmentAnimation animation) {
		this.animation = animation;
		return this;
	}

	public FragmentAnimation getAnimation() {
		return animation;
	}

	/**
	 * True while the fragment is neither being removed nor detached, which also holds before it
	 * has been added.
	 */
	public boolean isAttached() {
		return !isRemoving() && !isDetached();
	}

	protected boolean handleBackPressed() {
		return popBackStackIfPossible();
	}

	/**
	 * Returns false, leaving the back press to the activity, when popping is not allowed or the
	 * activity's back stack is empty.
	 */
	protected boolean popBackStackIfPossible() {
		if (!canPopBackStack()) {
			return false;
		}

		FragmentManager fragmentManager = getHsActivity().getSupportFragmentManager();
		int stackCount = fragmentManager.getBackStackEntryCount();
		Logger.info("popBackStack: %d", stackCount);
		if (stackCount == 0) {
			return false;
		}

		// A fragment that was not added to the back stack (flag 2) is removed explicitly.
		if (!hasFlag(2)) {
			FragmentTransaction tran = fragmentManager.beginTransaction();
			tran.remove(this);
			tran.commit();
		}

		// Pops the top entry synchronously, so the back stack count is already lower when this
		// returns.
		fragmentManager.popBackStackImmediate();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.verbose("onCreate: %s", this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Logger.verbose("onCreateView: %s", this);
		// On a repeat call the cached view may still sit in its old container, and a view with a
		// parent cannot be added to another, so it is detached first.
		View view = viewRef != null ? viewRef.get() : null;
		if (view == null) {
			view = WrapperLayout.createFromLayout(getContext(), getLayoutResId());
			initView(view);
			viewRef = new WeakReference<>(view);
		} else {
			ViewGroup parentView = (ViewGroup) view.getParent();
			if (parentView != null) {
				parentView.removeView(view);
			}

			Logger.verbose("use cached view");
		}

		// Runs on every view creation, so returning to a fragment restores its own status bar
		// style.
		syncActivityStatusBar();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.verbose("onResume: %s", this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.verbose("onPause: %s", this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.verbose("onDestroy: %s", this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.verbose("onStop: %s", this);
	}

	/**
	 * Four animation resources in the order setCustomAnimations takes them: enter, exit, pop
	 * enter, pop exit.
	 */
	public static final class FragmentAnimation {
		public final int enterAnim;
		public final int exitAnim;
		public final int popEnterAnim;
		public final int popExitAnim;

		public FragmentAnimation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
			this.enterAnim = enterAnim;
			this.exitAnim = exitAnim;
			this.popEnterAnim = popEnterAnim;
			this.popExitAnim = popExitAnim;
		}
	}
}
