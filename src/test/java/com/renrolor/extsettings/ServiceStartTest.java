/*
 * Drives the service through the base class's start, messages and foreground changes, and checks
 * the notification, the two overlay bars and the screen broadcasts. The notification title tells
 * the state: Ext Settings right after start, Currently idle with a launcher in front, and Applied
 * to plus the label for a listed app. Screen off sets both bars' alpha to 0 and stops polling, so
 * a listed game coming forward changes nothing until screen on.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service's start and stop, and screen off and on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ServiceStartTest extends ServiceTestBase {

	@Test
	public void main_start_shows_bars_and_notification_and_polls_until_main_stop() {
		start_service();
		assertEquals("Ext Settings", notification_title());
		// The two overlay views are edge bars 1 and 2.
		assertEquals(2, overlay_views().size());
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));

		bring_to_front("com.example.launcher");
		assertEquals("Currently idle", notification_title());

		send("main-stop");
		assertEquals(0, overlay_views().size());
		// main-stop removes both bars, and the service stops itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void screen_off_stops_polling_and_hides_bars_screen_on_brings_both_back() throws Exception {
		install_app("com.example.game", "Game");
		prefs().edit().putString("foreground_list", record("com.example.game", 90, -1f, false, -1, false, false)).commit();
		start_service();
		bring_to_front("com.example.launcher");

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertEquals(0f, bar(1).alpha, 0);
		assertEquals(0f, bar(2).alpha, 0);
		bring_to_front("com.example.game");
		// The title stays idle because polling stopped with the screen.
		assertEquals("Currently idle", notification_title());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(300);
		// Screen on resumes polling, and the game record is applied.
		assertEquals("Applied to Game", notification_title());
		Thread.sleep(600); // the bars show again 500 ms (wall clock) after the screen came on
		idle(200);
		assertEquals(1f, bar(1).alpha, 0);
		assertEquals(1f, bar(2).alpha, 0);
	}

	@Test
	public void screen_on_past_the_trial_counts_a_use_within_it_does_not() {
		install_hours_ago(100);
		start_service();
		int launched = prefs().getInt("free_count", 0);
		// Starting past the trial already counted at least one use.
		assertTrue(launched > 0);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(0);
		// Trace: with the count at n after the start, a screen-on past the trial gives n+1.
		assertEquals(launched + 1, prefs().getInt("free_count", 0));

		install_hours_ago(1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(0);
		// Moving the install time inside the trial makes the next screen-on reset the count to 0.
		assertEquals(0, prefs().getInt("free_count", 0));
	}

	@Test
	public void with_the_notification_off_the_service_runs_without_going_foreground() {
		prefs().edit().putBoolean("show_notifybar_flag", false).commit();
		start_service();
		// No notification is posted, yet both bars show and the service keeps running.
		assertEquals(null, notification());
		assertEquals(2, overlay_views().size());
		assertFalse(shadowOf(service).isStoppedBySelf());
	}
}
