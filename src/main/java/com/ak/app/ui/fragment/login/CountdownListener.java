/*
 * Drives the countdown view of a PhoneCodeFragment on each timer tick. While whole seconds remain,
 * it shows the countdown text in black and blocks clicks. At zero, it switches to the blue retry
 * text and makes the view clickable again.
 */
package com.ak.app.ui.fragment.login;

import com.aikesaisi.lx.R;
import com.hs.suite.util.os.CountdownTimer;

import java.util.concurrent.TimeUnit;

class CountdownListener implements CountdownTimer.TickListener {
    final PhoneCodeFragment fragment;

    CountdownListener(PhoneCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisLeft) {
        // toSeconds truncates, so 1500 ms gives 1 and 999 ms gives 0, which already counts as
        // finished and shows the retry state.
        int sec = (int) TimeUnit.MILLISECONDS.toSeconds(millisLeft);
        if (sec > 0) {
            fragment.countdownView.setTextColor(fragment.getResources()
                    .getColor(R.color.ak_color_txt_black_h3));
            fragment.countdownView.setText(fragment.getString(R.string.login_phone_code_countdown, sec));
            fragment.countdownView.setClickable(false);
        } else {
            fragment.countdownView.setTextColor(fragment.getResources()
                    .getColor(R.color.ak_color_blue));
            fragment.countdownView.setText(fragment.getString(R.string.login_phone_code_retry));
            fragment.countdownView.setClickable(true);
        }
    }
}
