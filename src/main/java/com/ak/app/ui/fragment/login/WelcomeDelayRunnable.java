/*
 * Moves a WelcomeFragment on to login by calling goToLogin when run.
 */
package com.ak.app.ui.fragment.login;

class WelcomeDelayRunnable implements Runnable {
    final WelcomeFragment fragment;

    WelcomeDelayRunnable(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.goToLogin();
    }
}
