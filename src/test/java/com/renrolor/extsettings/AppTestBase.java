/*
 * Gives each Robolectric test the same starting app. Before each test, every non-static-final
 * field of the listed app classes is set back to the value captured the first time the set-up ran.
 * The app's install time is then set to one hour ago. The other helpers fake what the shadow
 * package manager, settings, usage stats and power manager report. They also start MainActivity
 * from its launcher intent and run the main looper, and they read the service intents recorded by
 * the shadow application. Subclasses call these helpers before launch or before starting the
 * service, and the tests then read the results from preferences and views.
 */
package com.renrolor.extsettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Shared set-up: the app's statics as at class load, the install time, the granted permissions, a launch. */
public abstract class AppTestBase {
	/**
	 * Only these classes have their mutable statics reset; statics in any other class carry over
	 * from one test to the next.
	 */
	static final Class<?>[] app_classes = { ft_service.class, MainActivity.class, edge_float_window.class,
			dialog_col_app_class.class, tools.class };
	/**
	 * Maps each field to its captured value. It stays null until the first reset_app_state and is
	 * then reused by every later test.
	 */
	static Map<Field, Object> initial_statics;

	Application app;

	@Before
	public void reset_app_state() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The capture happens once, before any test body has run, so later tests get back those
		// values rather than whatever an earlier test left.
		if (initial_statics == null) {
			initial_statics = new HashMap<>();
			for (Class<?> c : app_classes)
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						initial_statics.put(f, f.get(null));
					}
		}
		// This also runs on the first test, where it writes back the values it has just read.
		for (Map.Entry<Field, Object> e : initial_statics.entrySet())
			e.getKey().set(null, e.getValue());
		// Every test starts one hour after install. Tests that need the trial over call
		// install_hours_ago(100) afterwards, and 100 h is past 72.
		install_hours_ago(1);
	}

	/** Sets the app's own install record, which decides the 72-hour trial. */
	void install_hours_ago(long hours) {
		// The shadow returns its stored PackageInfo, so setting fields on it changes what the
		// package manager reports later.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// For example, 100 hours sets both times to 360,000,000 ms before now.
		info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis() - hours * 3600_000L;
	}

	/** An app with an icon and a launcher activity, as the picker finds it. */
	void install_app(String package_name, String label) {
		ApplicationInfo application = new ApplicationInfo();
		application.packageName = package_name;
		// loadLabel returns nonLocalizedLabel when it is set, so the label needs no resources.
		application.nonLocalizedLabel = label;
		PackageInfo info = new PackageInfo();
		info.packageName = package_name;
		info.applicationInfo = application;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(info);
		pm.setApplicationIcon(package_name, new ColorDrawable(Color.GREEN));
		ComponentName main = new ComponentName(package_name, package_name + ".Main");
		// The activity and its MAIN/LAUNCHER filter make the package show up when launcher
		// activities are queried.
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, and "DATA" is the preference file every test reads and writes.
		return app.getSharedPreferences("DATA", 0);
	}

	/** What a user grants in the settings screens the permission page opens. */
	void grant_permissions() {
		ShadowSettings.setCanDrawOverlays(true);
		long now = System.currentTimeMillis();
		// Records one usage entry for "com.example.front" covering the last minute, so a usage
		// query over that window is not empty.
		shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
				UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
						.setPackageName("com.example.front").setFirstTimeStamp(now - 60_000).setLastTimeStamp(now)
						.setTotalTimeInForeground(60_000).build());
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
				.setIgnoringBatteryOptimizations(app.getPackageName(), true);
	}

	/** Starts MainActivity as the launcher does and runs what its resume posts. */
	MainActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start, post-create, resume and visible before
		// the looper runs.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Runs anything posted with a delay of up to 300 ms.
		idle(300);
		return controller.get();
	}

	static void idle(long ms) {
		// Moves the main looper's clock ahead by ms and runs the tasks that come due. The idle()
		// after it then runs whatever is queued at the new time. With idle(0), only work that is
		// already due runs.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The "service_message" of the last intent started for ft_service. */
	String last_service_message() {
		Intent intent = shadowOf(app).getNextStartedService();
		String message = null;
		// The loop drains the whole queue and keeps the last message. It returns null when no
		// intent was recorded, and it leaves nothing for later calls to read.
		while (intent != null) {
			// An intent without the extra sets message back to null.
			message = intent.getStringExtra("service_message");
			intent = shadowOf(app).getNextStartedService();
		}
		return message;
	}
}
