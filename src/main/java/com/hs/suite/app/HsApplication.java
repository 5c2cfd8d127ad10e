/*
 * Keeps a process-wide reference to the application and tracks its activities through lifecycle
 * callbacks registered in onCreate. The tracker holds each created activity until it is destroyed,
 * so finishAllActivities can close them all. It also turns resume and stop callbacks into the app
 * foreground and background hooks, which subclasses override.
 */
package com.hs.suite.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hs.suite.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HsApplication extends Application {
	private ActivityTracker activityTracker;

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static HsApplication instance;

	public static HsApplication getInstance() {
		return instance;
	}

	private static class ActivityTracker implements ActivityLifecycleCallbacks {
		private List<Activity> activities = new ArrayList<>();
		private int resumeCount;
		private WeakReference<Activity> foregroundActivity;
		private HsApplication app;

		public ActivityTracker(HsApplication app) {
			this.app = app;
		}

		public void finishAllActivities() {
			// Iterates over a copy because finishing an activity later leads to
			// onActivityDestroyed removing it from the live list.
			ArrayList<Activity> activitiesToDestroy = new ArrayList<>(this.activities);
			for (Activity act : activitiesToDestroy) {
				if (act == null || act.isFinishing() || act.isDestroyed()) {
					continue;
				}

				act.finish();
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activities.add(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			resumeCount++;

			// Example: activity A resumes while no foreground reference is held, so the foreground
			// hook fires; when A opens B, B resumes while A is still held, so no event fires and B
			// replaces A as the reference.
			if (foregroundActivity == null) {
				Logger.debug("app come foreground");
				app.onAppForeground();
			}

			foregroundActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Only the stop of the most recently resumed activity counts: in the example, A
			// stopping after B resumed changes nothing, while pressing home stops B and fires the
			// background hook.
			if (foregroundActivity != null && foregroundActivity.get() == activity) {
				Logger.debug("app come background");
				foregroundActivity = null;
				app.onAppBackground();
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
		}
	}

	public void finishAllActivities() {
		activityTracker.finishAllActivities();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		activityTracker = new ActivityTracker(this);
		registerActivityLifecycleCallbacks(activityTracker);
	}

	public void onAppForeground() {
	}

	public void onAppBackground() {
	}
}
