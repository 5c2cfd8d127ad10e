/*
 * Base activity that plays slide transitions when activities are started and finished, and toggles
 * the light status bar flag through setFullscreen.
 */
package com.hs.suite.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.suite.R;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.effect.SystemUiHelper;

public class HsBaseActivity extends AppCompatActivity {
	private boolean fullscreen = false;
	private int flags;

	public int getFlags() {
		return flags;
	}

	public void setFullscreen(boolean fullscreen) {
		// A repeated true call is skipped, while a false call always clears the light status bar
		// flag again.
		if (this.fullscreen && fullscreen) {
			return;
		}

		this.fullscreen = fullscreen;

		if (fullscreen) {
			SystemUiHelper.setLightStatusBar(this);
		} else {
			SystemUiHelper.clearLightStatusBar(this);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Requested after super.finish so the closing activity slides out to the right.
		overridePendingTransition(R.anim.hsui_act_slide_in_left, R.anim.hsui_act_slide_out_right);
	}

	@Override
	public void startActivity(Intent intent) {
		// A failing start is logged instead of thrown, and the slide transition is still requested
		// afterwards.
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e, "startActivitySafely error");
		}

		overridePendingTransition(R.anim.hsui_act_slide_in_right, R.anim.hsui_act_slide_out_left);
	}

}
