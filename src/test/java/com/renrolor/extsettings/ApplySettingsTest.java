/*
 * Installs fake apps, writes a "foreground_list" string, starts the service through
 * ServiceTestBase, and then changes which app is in front. After each switch, the tests read the
 * first bar's window params, the music volume and the notification title. Records are built with
 * record or written as raw text. The raw form checks how the service handles fields it cannot
 * parse. The trial tests set the install time 100 hours back and check that only the first three
 * stored records remain and take effect.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listed app in front gets its record; leaving restores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ApplySettingsTest extends ServiceTestBase {

	@Test
	public void listed_app_in_front_gets_its_settings_and_leaving_restores() {
		install_app("com.example.game", "Game");
		// The game's record asks for a 90-degree turn, brightness 0.3, music volume 3 and
		// keep-screen-on, which is exactly what the assertions below check.
		prefs().edit().putString("foreground_list", record("com.example.game", 90, 0.3f, false, 3, true, false)).commit();
		start_service();
		// An unlisted app is put in front first, so the game's arrival below is a switch away from
		// the idle state.
		bring_to_front("com.example.launcher");

		bring_to_front("com.example.game");
		// Orientation, brightness and the keep-screen-on flag are all read from the first bar's
		// window params.
		WindowManager.LayoutParams window = bar(1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, window.screenOrientation);
		assertEquals(0.3f, window.screenBrightness, 0.001);
		assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(3, music_volume());
		assertEquals("Applied to Game", notification_title());

		bring_to_front("com.example.launcher");
		window = bar(1);
		// The volume goes back to 7, the level seen in these tests whenever no record's volume
		// applies.
		assertEquals(7, music_volume());
		assertEquals("Currently idle", notification_title());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, window.screenOrientation);
		assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void excluded_app_parks_both_bars_and_says_blacklisted() {
		install_app("com.example.bank", "Bank");
		// The last argument sets the exclude flag, with no other setting asked for.
		prefs().edit().putString("foreground_list", record("com.example.bank", -2, -1f, false, -1, false, true)).commit();
		start_service();
		bring_to_front("com.example.bank");
		assertEquals("Bank is blacklisted", notification_title());
		for (int n = 1; n <= 2; n++) {
			assertEquals(1, bar(n).width);
			assertEquals(1, bar(n).height);
			// Both bars are shrunk to 1×1 at x 720, which is the pixel width of a 360dp screen at
			// xhdpi (2 px per dp).
			assertEquals(720, bar(n).x);
		}
	}

	@Test
	public void a_record_with_unreadable_fields_applies_the_fields_it_can_read() {
		install_app("com.example.game", "Game");
		// Only 0.6 parses as a number. "sideways", "maybe" and "loud" leave orientation
		// unspecified and the volume at 7, yet the record still counts as applied.
		prefs().edit().putString("foreground_list", "com.example.game,sideways,0.6,maybe,loud;").commit();
		start_service();
		bring_to_front("com.example.game");
		assertEquals("Applied to Game", notification_title());
		assertEquals(0.6f, bar(1).screenBrightness, 0.001);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, bar(1).screenOrientation);
		assertEquals(7, music_volume());
	}

	@Test
	public void past_the_trial_only_the_first_three_records_apply() {
		install_hours_ago(100);
		install_app("com.example.fourth", "Fourth");
		prefs().edit().putString("foreground_list", record("a.one", 0, -1f, false, -1, false, false)
				+ record("a.two", 0, -1f, false, -1, false, false) + record("a.three", 0, -1f, false, -1, false, false)
				+ record("com.example.fourth", 90, -1f, false, 2, false, false)).commit();
		start_service();
		// Starting the service trims the stored list to three records, so the fourth app's record
		// is dropped.
		assertEquals(3, prefs().getString("foreground_list", "").split(";").length);
		bring_to_front("com.example.fourth");
		// With its record gone, the fourth app leaves the service idle and the volume unchanged.
		assertEquals("Currently idle", notification_title());
		assertEquals(7, music_volume());
	}
}
