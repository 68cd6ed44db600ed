/*
 * Taps options-menu items through Robolectric and checks the page, dialog or started intent each
 * one leads to. The menu helper first asks onPrepareOptionsMenu whether the item is visible, so a
 * test fails on an item the page hides instead of clicking it anyway. Reset is checked in two
 * rounds. The negative button keeps foreground_list. Only the positive button removes the saved
 * keys, writes display_real_width again, and returns to the main page with None in the app-list
 * row. On a sub-page the helper also shows which items are hidden.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options menu of the main page and the remind page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MenuTest extends PageTestBase {

	@Test
	public void remind_shows_all_four_sections() {
		MainActivity activity = open_main();
		menu(activity, R.id.action_remind);
		// Index 9 is the remind page.
		assertEquals(9, activity.activity_page_index);
		String text = ((TextView) activity.findViewById(R.id.textView_remind_content)).getText().toString();
		for (String section : new String[] { "Autostart permission :", "Usage state permission :",
				"System alert window permission :", "Ignore battery optimization :" })
			assertTrue(section, text.contains(section));
	}

	@Test
	public void reset_all_clears_the_settings_only_after_the_confirm() {
		MainActivity activity = open_main();
		prefs().edit().putString("foreground_list", "com.example.maps,0,-1.0,false,-1,-1,-1,false,false,-1;")
				.putBoolean("had_vibration", false).commit();
		menu(activity, R.id.action_reset_all_settings);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// Showing the confirm dialog alone changes nothing.
		assertFalse(prefs().getString("foreground_list", "").isEmpty());

		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(prefs().getString("foreground_list", "").isEmpty());

		menu(activity, R.id.action_reset_all_settings);
		confirm_latest_dialog();
		assertFalse(prefs().contains("foreground_list"));
		assertFalse(prefs().contains("had_vibration"));
		// display_real_width is expected above 0 after the clear, so the confirmed reset writes
		// the screen width again.
		assertTrue(prefs().getInt("display_real_width", 0) > 0);
		assertEquals(1, activity.activity_page_index);
		// With the list cleared, the app-list row reads None.
		assertEquals("None", ((TextView) activity.findViewById(R.id.textView_match_list_title_activity_subtext)).getText().toString());
	}

	@Test
	public void guide_pro_version_and_about_open_their_pages() {
		MainActivity activity = open_main();
		menu(activity, R.id.action_demo);
		Intent guide = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, guide.getAction());
		assertEquals("https://help-site.example/guide-en.html", guide.getDataString());

		menu(activity, R.id.action_purchase);
		// The purchase item opens the store entry of the pro package.
		assertEquals("market://details?id=com.renrolor.extsettings_pro", shadowOf(activity).getNextStartedActivity().getDataString());

		menu(activity, R.id.action_about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("Ext Settings", shadowOf(about).getTitle().toString());
		String message = shadowOf(about).getMessage().toString();
		// The message must carry the version line and the labels of both install dates.
		assertTrue(message, message.contains("Version : 1.0\n") && message.contains("First installation") && message.contains("Last update"));
	}

	@Test
	public void permissions_opens_the_permission_page_and_import_stays_hidden() {
		MainActivity activity = open_main();
		// The import item is hidden on the main page too.
		assertFalse(visible(activity, R.id.action_force_get_free_version_settings_data));
		menu(activity, R.id.action_permission_page);
		assertEquals(2, activity.activity_page_index);
		assertTrue(activity.findViewById(R.id.checkedTextView_permission_usage_state).isShown());
		// On a sub-page only About is offered.
		assertFalse(visible(activity, R.id.action_reset_all_settings));
		assertTrue(visible(activity, R.id.action_about));
	}

	/** Opens the options menu as the user does and taps the item, which must be offered. */
	static void menu(MainActivity activity, int id) {
		// A hidden item fails here instead of being clicked, which a user could not do.
		assertTrue("menu item not offered", visible(activity, id));
		shadowOf(activity).clickMenuItem(id);
		idle(50);
	}

	static boolean visible(MainActivity activity, int id) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Visibility is set in onPrepareOptionsMenu, so it is run on the menu before the item is
		// read.
		activity.onPrepareOptionsMenu(menu);
		// Menu.findItem returns null for an id that is not in the menu, so an unknown id throws
		// here.
		return menu.findItem(id).isVisible();
	}
}
