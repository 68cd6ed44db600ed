package com.renrolor.extsettings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The service as the app runs it: started by MainActivity's pause, fed usage events, ticking. */
public abstract class ServiceTestBase extends AppTestBase {
	ServiceController<ft_service> controller;
	ft_service service;

	/** Launches MainActivity, leaves it, and runs the intent its pause sends to ft_service. */
	ft_service start_service() {
		// A phone always has a brightness setting and some media volume; the host starts without.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		grant_permissions();
		MainActivity main = launch();
		ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
		Intent intent = null;
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
			intent = i;
		controller = Robolectric.buildService(ft_service.class, intent).create().startCommand(0, 1);
		service = controller.get();
		idle(300);
		return service;
	}

	/** Sends the service an intent the way a notification's PendingIntent or the activity does. */
	void send(String message) {
		Intent intent = new Intent(app, ft_service.class).putExtra("service_message", message);
		controller.withIntent(intent).startCommand(0, 2);
		idle(0);
	}

	/** A usage event that brings pkg to the front now, then the polling ticks. */
	void bring_to_front(String pkg) {
		UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
				.setClass(pkg + ".Main").setTimeStamp(System.currentTimeMillis())
				.setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
		idle(500);
	}

	/** The overlay windows in the WindowManager: the two edge bars, and the control dialog while it shows. */
	List<View> overlay_views() {
		List<View> views = new ArrayList<>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
				views.add(v);
		return views;
	}

	/** The window of edge bar n (1 left, 2 right) as the WindowManager holds it. */
	WindowManager.LayoutParams bar(int n) {
		edge_float_window bar = n == 1 ? ft_service.edge_float1 : ft_service.edge_float2;
		assertTrue(overlay_views().contains(bar.float_area));
		return (WindowManager.LayoutParams) bar.float_area.getLayoutParams();
	}

	Notification notification() {
		return shadowOf(service).getLastForegroundNotification();
	}

	String notification_title() {
		return notification().extras.getString(Notification.EXTRA_TITLE);
	}

	AudioManager audio() {
		return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	int music_volume() {
		return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	static String record(String pkg, int rotate, float brightness, boolean pop, int media, boolean keep_on,
			boolean exclude) {
		return pkg + "," + rotate + "," + brightness + "," + pop + "," + media + ",-1,-1," + keep_on + "," + exclude
				+ ",-1;";
	}
}
