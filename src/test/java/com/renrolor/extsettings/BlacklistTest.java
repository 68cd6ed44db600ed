/*
 * Opens the blacklist page from the main page and picks apps through PageTestBase.pick_app. After
 * each step it compares the raw "foreground_list" text. Picking an app that has no record appends
 * a new one with default fields and the exclude flag set. Picking an app that already has a record
 * flips only that flag. Delete in a row's popup flips the flag back and leaves the record in
 * place. tap builds a row through the list's adapter and clicks it, then returns the popup that
 * the click showed.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** The blacklist page adds an app's record with exclude set, and Delete clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BlacklistTest extends PageTestBase {
	/**
	 * A full ten-field record in which the second-to-last field, false, is the exclude flag that a
	 * blacklist pick turns to true.
	 */
	static final String maps = "com.example.maps,90,0.7,true,5,-1,-1,true,false,-1";

	@Test
	public void a_picked_app_is_blacklisted_and_delete_clears_it() throws Exception {
		install_app("com.example.maps", "Maps");
		install_app("com.example.notes", "Notes");
		prefs().edit().putString("foreground_list", maps + ";").commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_blacklist_list_title_activity);
		assertEquals(7, activity.activity_page_index);
		// Maps has a record but its flag is false, so the page lists no rows.
		assertEquals(0, AppListTest.count(rows(activity)));

		pick_app(activity, "Notes");
		// Notes had no record, so one is appended with the default fields seen here and the flag
		// true.
		assertEquals(maps + ";com.example.notes,-2,-1.0,false,-1,-1,-1,false,true,-1;", list());
		pick_app(activity, "Maps");
		// Maps keeps its place and all its other fields; only the flag changes.
		assertEquals(maps.replace("true,false,-1", "true,true,-1") + ";com.example.notes,-2,-1.0,false,-1,-1,-1,false,true,-1;", list());
		assertEquals(2, AppListTest.count(rows(activity)));

		// Row 0 here is Maps: after Delete its record is back to its original text, while Notes
		// stays blacklisted.
		AppListTest.choose(tap(activity, 0), "Delete");
		assertEquals(maps + ";com.example.notes,-2,-1.0,false,-1,-1,-1,false,true,-1;", list());
		assertEquals(1, AppListTest.count(rows(activity)));
	}

	@Test
	public void delete_clears_the_tapped_row_when_one_label_holds_another() throws Exception {
		install_app("com.example.beta", "Browser Beta");
		install_app("com.example.browser", "Browser");
		String beta = "com.example.beta,-2,-1.0,false,-1,-1,-1,false,true,-1";
		String browser = "com.example.browser,-2,-1.0,false,-1,-1,-1,false,true,-1";
		prefs().edit().putString("foreground_list", beta + ";" + browser + ";").commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_blacklist_list_title_activity);
		PopupMenu popup = tap(activity, 1);
		// Blacklist rows offer no Edit item.
		assertFalse(popup.getMenu().findItem(R.id.action_edit).isVisible());
		AppListTest.choose(popup, "Delete");
		// Only Browser, the tapped row, has its flag cleared; its record stays in the list.
		assertEquals(beta + ";" + browser.replace("false,true,-1", "false,false,-1") + ";", list());
	}

	@Test
	public void past_the_trial_only_listed_apps_can_be_blacklisted() throws Exception {
		install_hours_ago(100);
		install_app("com.example.maps", "Maps");
		install_app("com.example.notes", "Notes");
		prefs().edit().putString("foreground_list", maps + ";").commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_blacklist_list_title_activity);
		pick_app(activity, "Notes");
		// Past the trial, Notes has no record, so nothing is added. Maps is already listed, so its
		// flag still flips.
		assertEquals(maps + ";", list());
		pick_app(activity, "Maps");
		assertEquals(maps.replace("true,false,-1", "true,true,-1") + ";", list());
	}

	String list() {
		return prefs().getString("foreground_list", "");
	}

	static ListView rows(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.listview_blacklist_list);
	}

	static PopupMenu tap(MainActivity activity, int position) {
		ListView list = rows(activity);
		// Passing a null convertView builds a fresh row. performItemClick calls the list's item
		// click listener with id equal to position.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		// This returns the most recently shown popup, so it is only this row's menu if the click
		// opened one.
		return ShadowPopupMenu.getLatestPopupMenu();
	}
}
