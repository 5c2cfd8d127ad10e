/*
 * Tests navigation for HsFragmentActivity and HsFragment through a minimal host whose default
 * fragment is Page. Page records the nextAnim it is entered with, so the effect of each flag is
 * checked by which animation resource arrived: 0 means none. The intent extras ext_fragment_cls
 * and ext_fragment_arg choose the first fragment. The tests cover flag combinations, back
 * handling, and FragmentUtils.startFragmentSafely.
 */
package com.hs.suite.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager;

import com.hs.suite.R;
import com.hs.suite.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/** HsFragmentActivity / HsFragment navigation flags, back handling and the first fragment. */
@RunWith(RobolectricTestRunner.class)
public class HsNavigationTest {
    public static class Host extends HsFragmentActivity {
        @Override
        protected HsFragment createDefaultFragment() {
            return new Page();
        }
    }

    public static class Page extends HsFragment {
        /**
         * Stays at -1 until an enter animation callback arrives, so the test can tell "never
         * called" from "called with 0".
         */
        int enterAnim = -1;

        @Override
        protected int getLayoutResId() {
            return R.layout.hsui_toast_view;
        }

        @Override
        protected void initView(View root) {
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            if (enter) {
                enterAnim = nextAnim;
            }
            // Returning null keeps the default handling; the override exists only to record
            // nextAnim.
            return null;
        }
    }

    public static class Other extends Page {
    }

    private static Host start(String fragmentClass, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("ext_fragment_cls", fragmentClass).putExtra("ext_fragment_arg", args);
        // The controller is not kept, so these activities are never closed by the test.
        ActivityController<Host> c = Robolectric.buildActivity(Host.class, intent).setup();
        return c.get();
    }

    private static HsFragment go(Host host, HsFragment fragment) {
        host.startFragment(fragment);
        // One second of looper time lets the transaction and any enter animation finish before the
        // current fragment is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return host.getCurrentFragment();
    }

    @Test
    public void intentNamesTheFirstFragmentElseTheDefault() {
        Bundle args = new Bundle();
        args.putString("k", "v");
        HsFragment first = start(Other.class.getName(), args).getCurrentFragment();
        assertTrue(first instanceof Other);
        assertEquals("v", first.getArguments().getString("k"));
        // The first fragment is entered with no animation, and its arguments come from the intent
        // bundle.
        assertEquals(0, ((Page) first).enterAnim);
        // A class that is not a fragment, an unknown name, or no name at all each fall back to the
        // default Page.
        assertEquals(Page.class, start(String.class.getName(), null).getCurrentFragment().getClass());
        assertEquals(Page.class, start("no.such.Fragment", null).getCurrentFragment().getClass());
        assertEquals(Page.class, start(null, null).getCurrentFragment().getClass());
    }

    @Test
    public void flagsChooseBackStackAnimationAndClearing() {
        Host host = start(null, null);
        FragmentManager fm = host.getSupportFragmentManager();
        Page slide = new Page();
        // Flag 2 puts the fragment on the back stack and slides it in from the right.
        host.getCurrentFragment().startFragmentWithFlags(slide, 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(slide, host.getCurrentFragment());
        assertEquals(R.anim.hsui_frag_slide_in_right, slide.enterAnim);
        assertEquals(1, fm.getBackStackEntryCount());

        // Adding 8 to flag 2 keeps the back-stack entry but drops the enter animation.
        Page still = (Page) go(host, new Page().addFlags(8 | 2));
        assertEquals(0, still.enterAnim);
        assertEquals(2, fm.getBackStackEntryCount());

        // The fade style enters with a fade. Without flag 2 it adds no back-stack entry, so the
        // count stays at 2.
        Page fade = (Page) go(host, new Page().addFlags(HsFragment.FLAG_FADE_STYLE));
        assertEquals(R.anim.hsui_frag_fade_in, fade.enterAnim);
        assertEquals(2, fm.getBackStackEntryCount());

        // Adding 16 to flag 2 clears everything else. Only this fragment remains, with one
        // back-stack entry.
        HsFragment alone = go(host, new Other().addFlags(16 | 2));
        assertEquals(Collections.singletonList(alone), fm.getFragments());
        assertEquals(1, fm.getBackStackEntryCount());
    }

    @Test
    public void backPopsTheStackThenExits() {
        Host host = start(null, null);
        HsFragment first = host.getCurrentFragment();
        go(host, new Other().addFlags(2));
        // The first back press pops the one entry and the activity keeps running. The second, with
        // the stack empty, finishes the activity.
        host.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(first, host.getCurrentFragment());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void startFragmentSafelyOnlyOnAReadyHsActivity() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        Host host = c.get();
        // The application context is not a host activity, so the request is ignored and the
        // default Page stays current.
        FragmentUtils.startFragmentSafely(RuntimeEnvironment.getApplication(), new Other());
        shadowOf(getMainLooper()).idle();
        assertEquals(Page.class, host.getCurrentFragment().getClass());
        Other other = new Other();
        FragmentUtils.startFragmentSafely(host, other);
        shadowOf(getMainLooper()).idle();
        assertSame(other, host.getCurrentFragment());
        // Once the host is paused and stopped the request is dropped, and the previous fragment
        // stays current.
        c.pause().stop();
        FragmentUtils.startFragmentSafely(host, new Page());
        shadowOf(getMainLooper()).idle();
        assertSame(other, host.getCurrentFragment());
    }
}
