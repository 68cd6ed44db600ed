/*
 * Launches MainActivity again and again against stored preferences. It checks which page opens,
 * how the don't-show-again box and the all-granted flag change that, and how the free_count launch
 * counter behaves on either side of the trial set by install_hours_ago. Upgrade dialogs are
 * counted by title among all shown dialogs, so ShadowDialog.reset() between launches keeps one
 * launch's dialog from being counted at the next. The last case installs the pro package and
 * expects an uninstall prompt in place of the upgrade dialog.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The page a launch shows, the 72-hour trial, and the free version's dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchTest extends PageTestBase {
	/**
	 * These are the three sub-page labels that must be hidden within the trial and must be visible
	 * and open the upgrade dialog past it.
	 */
	static final int[] upgrade_labels = { R.id.textView_edge_gesture_upgrade_to_pro_version,
			R.id.textView_match_list_upgrade_to_pro_version, R.id.textView_theme_upgrade_to_pro_version };

	@Test
	public void dont_show_again_skips_the_permission_page() {
		MainActivity first = launch();
		// With nothing granted, a launch opens page 2, the permission page.
		assertEquals(2, first.activity_page_index);
		click(first, R.id.checkBox_permission_dont_show_again);
		assertTrue(prefs().getBoolean("permission_dont_show_again", false));

		MainActivity second = launch();
		assertEquals(1, second.activity_page_index);
		// The second launch skips to the main page, and the service is sent main-stop.
		assertEquals("main-stop", last_service_message());
	}

	@Test
	public void once_all_were_granted_the_main_page_shows_and_asks_again_for_what_is_missing() {
		prefs().edit().putBoolean("all_permission_ok", true).commit();
		MainActivity activity = launch();
		assertEquals(1, activity.activity_page_index);
		// A second of looper time lets queued activity starts happen before the started intents
		// are drained.
		idle(1000);
		Set<String> opened = new HashSet<>();
		// The intents are collected as a set of actions, so their order and any repeats don't
		// matter.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;)
			opened.add(intent.getAction());
		assertEquals(Set.of(Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION), opened);
	}

	@Test
	public void past_the_trial_each_launch_counts_and_the_sixth_offers_the_upgrade() {
		install_hours_ago(100);
		grant_permissions();
		for (int n = 1; n <= 7; n++) {
			launch();
			assertEquals(n, prefs().getInt("free_count", 0));
			// Trace: free_count goes 1 to 7, one per launch, and only the sixth launch shows an
			// upgrade dialog.
			assertEquals("launch " + n, n == 6 ? 1 : 0, upgrade_dialogs());
			ShadowDialog.reset();
		}
	}

	@Test
	public void within_the_trial_the_count_is_reset_and_nothing_is_limited() {
		install_hours_ago(100);
		launch();
		assertEquals(1, prefs().getInt("free_count", 0));
		// Moving the install time back inside the trial makes the next launch reset the counter
		// from 1 to 0.
		install_hours_ago(1);
		MainActivity activity = open_main();
		assertEquals(0, prefs().getInt("free_count", -1));
		for (int id : upgrade_labels)
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		assertEquals(0, upgrade_dialogs());
	}

	@Test
	public void past_the_trial_the_limited_labels_and_the_notice_open_the_upgrade_dialog() {
		install_hours_ago(100);
		MainActivity activity = open_main();
		for (int id : upgrade_labels) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
			click(activity, id);
		}
		click(activity, R.id.textView_bottom_notice_main_activity);
		// The three labels plus the bottom notice give 4 upgrade dialogs.
		assertEquals(4, upgrade_dialogs());
	}

	@Test
	public void with_the_pro_version_installed_the_free_one_asks_to_be_removed() {
		install_app("com.renrolor.extsettings_pro", "Ext Settings Pro");
		install_hours_ago(100);
		grant_permissions();
		for (int n = 1; n <= 6; n++)
			launch();
		assertEquals(0, upgrade_dialogs());
		Dialog uninstall = ShadowDialog.getLatestDialog();
		assertEquals("Uninstall free version", shadowOf(uninstall).getTitle().toString());
		uninstall.cancel();
		idle(50);
		// With true as the default, the check passes only if cancelling the prompt wrote false.
		assertFalse(prefs().getBoolean("void_settins", true));
	}

	static int upgrade_dialogs() {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if ("Upgrade to Pro version".equals(String.valueOf(shadowOf(dialog).getTitle())))
				count++;
		return count;
	}
}
