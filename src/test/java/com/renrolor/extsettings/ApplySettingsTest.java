package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: a listed app in front gets its record; leaving restores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ApplySettingsTest extends ServiceTestBase {

	@Test
	public void listed_app_in_front_gets_its_settings_and_leaving_restores() {
		install("com.example.game", "Game");
		prefs().edit().putString("foreground_list", record("com.example.game", 90, 0.3f, false, 3, true, false)).commit();
		start_service();
		bring_to_front("com.example.launcher");

		bring_to_front("com.example.game");
		WindowManager.LayoutParams window = bar(1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, window.screenOrientation);
		assertEquals(0.3f, window.screenBrightness, 0.001);
		assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(3, music_volume());
		assertEquals("Applied to Game", notification_title());

		bring_to_front("com.example.launcher");
		window = bar(1);
		assertEquals(7, music_volume());
		assertEquals("Currently idle", notification_title());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, window.screenOrientation);
		assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void excluded_app_parks_both_bars_and_says_blacklisted() {
		install("com.example.bank", "Bank");
		prefs().edit().putString("foreground_list", record("com.example.bank", -2, -1f, false, -1, false, true)).commit();
		start_service();
		bring_to_front("com.example.bank");
		assertEquals("Bank is blacklisted", notification_title());
		for (int n = 1; n <= 2; n++) {
			assertEquals(1, bar(n).width);
			assertEquals(1, bar(n).height);
			assertEquals(720, bar(n).x);
		}
	}
}
