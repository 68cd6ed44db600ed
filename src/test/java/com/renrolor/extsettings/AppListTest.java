/*
 * Robolectric tests of the per-app list page. Picking an app opens an editor whose controls are
 * saved to the foreground_list preference as one comma-separated record ending in ';', and stored
 * records load back into that editor. The records maps and notes are written straight to the
 * preferences before the page opens. Each test then checks the saved string, the row count of
 * listview_match_list and what the editor shows. The helpers at the end drive the list, its popup
 * menu and the editor's check boxes.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The app list page, the app picker and the per-app editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppListTest extends PageTestBase {
	static final String maps = "com.example.maps,90,0.7,true,5,-1,-1,true,false,-1";
	static final String notes = "com.example.notes,-2,-1.0,false,-1,-1,-1,false,false,-1";

	@Test
	public void a_picked_app_gets_the_record_set_in_the_editor() throws Exception {
		install_app("com.example.maps", "Maps");
		MainActivity activity = open_main();
		click(activity, R.id.textView_match_list_title_activity);
		pick_app(activity, "Maps");
		Dialog editor = activity.control_dialog_box.dialog;
		assertTrue(editor.isShowing());
		// Brightness progress 7 is saved as the third field, 0.7, and media volume 5 as the fifth,
		// as the expected string below shows.
		check(editor, R.id.checkbox_control_rotate_90);
		((SeekBar) editor.findViewById(R.id.seekBar_control_brightness)).setProgress(7);
		((SeekBar) editor.findViewById(R.id.seekBar_control_volume_media)).setProgress(5);
		check(editor, R.id.checkBox_control_keep_screen_on);
		check(editor, R.id.checkBox_control_exclude);
		((Switch) editor.findViewById(R.id.switch_control_pop_control_float)).setChecked(true);
		editor.findViewById(R.id.button_control_ok).performClick();

		assertFalse(editor.isShowing());
		// Against maps only the ninth field differs, false to true, so that is where the exclude
		// box lands.
		assertEquals("com.example.maps,90,0.7,true,5,-1,-1,true,true,-1;", prefs().getString("foreground_list", ""));
		assertEquals(1, count(rows(activity)));
		// Back leaves the list, and the main page then names the installed app by its label, not
		// its package.
		press_back(activity);
		assertEquals("Maps", MainPageTest.subtext(activity));
	}

	@Test
	public void the_editor_shows_the_record_cancel_keeps_it_and_remove_deletes_it() throws Exception {
		install_app("com.example.maps", "Maps");
		install_app("com.example.notes", "Notes");
		prefs().edit().putString("foreground_list", notes + ";" + maps + ";").commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_match_list_title_activity);
		tap_row(rows(activity), "Maps");
		Dialog editor = activity.control_dialog_box.dialog;
		assertTrue(checked(editor, R.id.checkbox_control_rotate_90));
		assertEquals(7, ((SeekBar) editor.findViewById(R.id.seekBar_control_brightness)).getProgress());
		assertEquals(5, ((SeekBar) editor.findViewById(R.id.seekBar_control_volume_media)).getProgress());
		assertTrue(checked(editor, R.id.checkBox_control_keep_screen_on));
		assertFalse(checked(editor, R.id.checkBox_control_exclude));
		assertTrue(((Switch) editor.findViewById(R.id.switch_control_pop_control_float)).isChecked());

		// A change followed by cancel must leave the stored string as it was.
		check(editor, R.id.checkbox_control_rotate_0);
		editor.findViewById(R.id.button_control_cancel).performClick();
		assertFalse(editor.isShowing());
		assertEquals(notes + ";" + maps + ";", prefs().getString("foreground_list", ""));

		tap_row(rows(activity), "Maps");
		editor = activity.control_dialog_box.dialog;
		assertEquals(View.VISIBLE, editor.findViewById(R.id.imageview_control_remove_now_settings).getVisibility());
		// Remove writes at once, with no OK, and the list drops to one row.
		editor.findViewById(R.id.imageview_control_remove_now_settings).performClick();
		assertEquals(notes + ";", prefs().getString("foreground_list", ""));
		assertEquals(1, count(rows(activity)));
	}

	@Test
	public void a_short_record_opens_with_what_it_holds_and_ok_writes_it_whole() throws Exception {
		install_app("com.example.maps", "Maps");
		install_app("com.example.notes", "Notes");
		// This record holds only the package and the rotation, so the editor must fill the rest
		// with its defaults.
		prefs().edit().putString("foreground_list", "com.example.maps,270;" + notes + ";").commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_match_list_title_activity);
		assertEquals(2, count(rows(activity)));
		tap_row(rows(activity), "Maps");
		Dialog editor = activity.control_dialog_box.dialog;
		assertTrue(checked(editor, R.id.checkbox_control_rotate_270));
		assertFalse(checked(editor, R.id.checkBox_control_brightness));
		editor.findViewById(R.id.button_control_ok).performClick();
		// OK writes all ten fields, with -1.0 and false for the unset ones, and the saved record
		// moves after notes.
		assertEquals(notes + ";com.example.maps,270,-1.0,false,-1,-1,-1,false,false,-1;", prefs().getString("foreground_list", ""));
	}

	@Test
	public void long_press_offers_edit_and_delete() throws Exception {
		install_app("com.example.maps", "Maps");
		install_app("com.example.notes", "Notes");
		prefs().edit().putString("foreground_list", notes + ";" + maps + ";").commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_match_list_title_activity);

		// Position 1 is maps, because rows follow the stored order, so the editor shows its 90
		// rotation.
		choose(long_press(activity, 1), "Edit");
		assertTrue(activity.control_dialog_box.dialog.isShowing());
		assertTrue(checked(activity.control_dialog_box.dialog, R.id.checkbox_control_rotate_90));
		activity.control_dialog_box.dialog.cancel();
		idle(50);

		// Position 0 is notes, and deleting it leaves only the maps record.
		choose(long_press(activity, 0), "Delete");
		assertEquals(maps + ";", prefs().getString("foreground_list", ""));
		assertEquals(1, count(rows(activity)));
	}

	@Test
	public void past_the_trial_the_list_keeps_three_apps() throws Exception {
		// The install is 100 hours back and four records are stored, but the summary lists only
		// the first three, in stored order. None of these packages is installed, so they show as
		// stored.
		install_hours_ago(100);
		install_app("com.example.five", "Five");
		String list = "";
		for (String app : new String[] { "one", "two", "three", "four" })
			list += "com.example." + app + ",-2,-1.0,false,-1,-1,-1,false,false,-1;";
		prefs().edit().putString("foreground_list", list).commit();
		MainActivity activity = open_main();
		assertEquals("com.example.one, com.example.two, com.example.three", MainPageTest.subtext(activity));

		click(activity, R.id.textView_match_list_title_activity);
		// The add icon is hidden, but a click still reaches it and must show the limit toast
		// instead of the picker.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageview_add_list).getVisibility());
		click(activity, R.id.imageview_add_list);
		assertEquals("Free version is limited to three items", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.ds_select_col_app.sdialog_select.dialog.isShowing());
	}

	static ListView rows(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.listview_match_list);
	}

	static int count(ListView list) {
		// A list with no adapter yet counts as empty.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static PopupMenu long_press(MainActivity activity, int position) {
		ListView list = rows(activity);
		// A fresh row is built with no recycled view, and the long-click listener is called
		// directly rather than through a touch.
		View row = list.getAdapter().getView(position, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	/** Taps the popup item with this title, which must be offered. */
	static void choose(PopupMenu popup, String title) {
		for (int i = 0; i < popup.getMenu().size(); i++) {
			MenuItem item = popup.getMenu().getItem(i);
			// Hidden items are skipped, so an item that exists but is not offered fails just like
			// a missing one.
			if (item.isVisible() && title.equals(item.getTitle().toString())) {
				org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
				idle(50);
				return;
			}
		}
		throw new AssertionError("no popup item " + title);
	}

	static void check(Dialog dialog, int id) {
		((CheckBox) dialog.findViewById(id)).setChecked(true);
	}

	static boolean checked(Dialog dialog, int id) {
		return ((CheckBox) dialog.findViewById(id)).isChecked();
	}
}
