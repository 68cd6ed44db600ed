/*
 * Drives the service's control dialog, which is reached through the static
 * ft_service.control_dialog_box, after a listed app comes to the front. start_in installs the app,
 * stores the list, starts the service and switches from a launcher to the app. The click helper
 * presses a view by id and runs due looper work before the assertion. The tests check the live
 * effects on the first bar's window params and on the music volume. They also check what OK,
 * Cancel and Temporary write to "foreground_list" and "foreground_list_temp", and the dialog
 * offset saved on drag. Further tests cover the remove icon's popup actions, the notification's
 * content intent, and the ACTION_CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey".
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** The live control dialog, the notification tap, and the Home key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ControlDialogTest extends ServiceTestBase {
	static final String GAME = "com.example.game";

	Dialog dialog() {
		// The dialog is held in a static of ft_service. AppTestBase resets it between tests along
		// with the class's other mutable statics.
		return ft_service.control_dialog_box.dialog;
	}

	void click(int id) {
		dialog().findViewById(id).performClick();
		// idle(0) runs only work that is already due; actions posted with a delay need the longer
		// idles that some tests add.
		idle(0);
	}

	void start_in(String pkg, String label, String list) {
		install_app(pkg, label);
		prefs().edit().putString("foreground_list", list).commit();
		start_service();
		// Starting from the launcher makes the app's arrival below a switch of the front app.
		bring_to_front("com.example.launcher");
		bring_to_front(pkg);
	}

	void start_in_game(String list) {
		start_in(GAME, "Game", list);
	}

	@Test
	public void pops_on_entry_applies_a_rotation_at_once_and_ok_saves_the_record() {
		// With this record, the dialog pops up when the game comes to the front.
		start_in_game(record(GAME, -2, -1f, true, -1, false, false));
		assertTrue(dialog().isShowing());

		click(R.id.checkbox_control_rotate_90);
		// The rotation is applied while the dialog is still open, but it is not saved until OK.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bar(1).screenOrientation);
		assertTrue(dialog().isShowing());

		click(R.id.button_control_ok);
		assertFalse(dialog().isShowing());
		// OK writes the record back with its rotation field set to 90 and a trailing ";".
		assertEquals(GAME + ",90,-1.0,true,-1,-1,-1,false,false,-1;", prefs().getString("foreground_list", ""));
	}

	@Test
	public void its_seek_bars_set_brightness_and_media_volume_live() {
		start_in_game(record(GAME, -2, 0.3f, true, 3, false, false));
		((SeekBar) dialog().findViewById(R.id.seekBar_control_brightness)).setProgress(8);
		((SeekBar) dialog().findViewById(R.id.seekBar_control_volume_media)).setProgress(9);
		idle(0);
		assertEquals(0.8f, bar(1).screenBrightness, 0.001);
		assertEquals(9, music_volume());
	}

	@Test
	public void cancel_drops_a_live_change_and_keeps_the_record() {
		// The record says rotation 0. Rotating to 270 live gives reverse landscape, and Cancel
		// returns to portrait without touching the stored text.
		start_in_game(record(GAME, 0, -1f, true, -1, false, false));
		click(R.id.checkbox_control_rotate_270);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, bar(1).screenOrientation);
		click(R.id.button_control_cancel);
		// Closing happens after a delay, so 500 ms are run before checking.
		idle(500);
		assertFalse(dialog().isShowing());
		assertEquals(record(GAME, 0, -1f, true, -1, false, false), prefs().getString("foreground_list", ""));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, bar(1).screenOrientation);
	}

	@Test
	public void dragging_the_app_icon_moves_the_dialog_and_the_next_dialog_opens_there() {
		start_in_game(record(GAME, -2, -1f, true, -1, false, false));
		View icon = dialog().findViewById(R.id.imageView_control_foreground_icon);
		long now = SystemClock.uptimeMillis();
		// Down at y 500 and up at y 580 is an 80 px drag. It is saved under the rotation-0 key,
		// and the -9999 default makes a missing key fail.
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 580, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 580, 0));
		assertEquals(80, prefs().getInt("control_dialog_y_0", -9999));

		click(R.id.button_control_cancel);
		// The "notibar" message reopens the dialog, which starts at the saved 80 px offset.
		send("notibar");
		assertEquals(80f, dialog().findViewById(R.id.LinearLayout_control_block).getTranslationY(), 0);
	}

	@Test
	public void temporary_saves_one_record_used_once() {
		start_in_game(record(GAME, -2, -1f, true, -1, false, false));
		click(R.id.checkbox_control_rotate_270);
		// Temporary writes only to "foreground_list_temp" and leaves the main list as it was.
		click(R.id.button_control_temporary);
		assertEquals(GAME + ",270,-1.0,true,-1,-1,-1,false,false,-1;", prefs().getString("foreground_list_temp", ""));
		assertEquals(record(GAME, -2, -1f, true, -1, false, false), prefs().getString("foreground_list", ""));

		idle(500);
		// After 500 ms the temporary record is applied, and the title says so.
		assertEquals("Applied to Game for temporary", notification_title());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, bar(1).screenOrientation);
		// The temporary record is used once: its key is emptied after applying.
		assertEquals("", prefs().getString("foreground_list_temp", ""));
	}

	@Test
	public void the_dialog_shows_the_record_of_its_own_app_not_one_whose_name_starts_alike() {
		install_app("com.whatsapp.w4b", "Business");
		// "com.whatsapp" is a prefix of "com.whatsapp.w4b". The dialog must show the 90 and volume
		// 4 from the record with the exact name, not the 270 and 9.
		start_in("com.whatsapp", "Chat", record("com.whatsapp", 90, -1f, true, 4, false, false)
				+ record("com.whatsapp.w4b", 270, -1f, true, 9, false, false));
		assertTrue(dialog().isShowing());
		assertTrue(((CheckBox) dialog().findViewById(R.id.checkbox_control_rotate_90)).isChecked());
		assertFalse(((CheckBox) dialog().findViewById(R.id.checkbox_control_rotate_270)).isChecked());
		assertEquals(4, ((SeekBar) dialog().findViewById(R.id.seekBar_control_volume_media)).getProgress());
		assertEquals(4, music_volume());
	}

	/** The remove icon's menu, a moment after the dialog opened. */
	PopupMenu remove_menu() {
		idle(300);
		click(R.id.imageview_control_remove_now_settings);
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	@Test
	public void remove_menu_pauses_once_then_deletes_the_record() {
		start_in_game(record(GAME, -2, -1f, true, 3, false, false));
		assertEquals(3, music_volume());
		// performIdentifierAction runs the item's handler just as tapping it would.
		remove_menu().getMenu().performIdentifierAction(R.id.action_pause_once, 0);
		idle(300);
		assertFalse(dialog().isShowing());
		assertEquals("Game is paused", notification_title());
		// Pausing closes the dialog and puts the volume back from 3 to 7.
		assertEquals(7, music_volume());

		// The dialog was closed by the pause, so it is reopened before the second menu action.
		send("notibar");
		remove_menu().getMenu().performIdentifierAction(R.id.action_delete_this_setting, 0);
		idle(500);
		// Deleting the game's only record leaves the list empty and the service idle.
		assertEquals("", prefs().getString("foreground_list", ""));
		assertEquals("Currently idle", notification_title());
	}

	/** Hide once runs the bars through the code the keyboard uses (KeyboardTest): hidden, then back. */
	@Test
	public void hide_once_hides_the_bars_until_another_app_comes_to_the_front() {
		start_in_game(record(GAME, -2, -1f, true, -1, false, false));
		remove_menu().getMenu().performIdentifierAction(R.id.action_hide_once, 0);
		idle(300);
		// Hide once sets both gesture strips to width 0. Bringing another app to the front sets
		// them back to 11 px.
		assertEquals(0, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
		assertEquals(0, ft_service.edge_float2.linearlayout_gesture.getLayoutParams().width);

		bring_to_front("com.example.launcher");
		assertEquals(11, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
		assertEquals(11, ft_service.edge_float2.linearlayout_gesture.getLayoutParams().width);
	}

	@Test
	public void past_the_trial_ok_adds_no_fourth_app_but_still_edits_a_listed_one() {
		install_hours_ago(100);
		String others = record("a.one", 0, -1f, false, -1, false, false) + record("a.two", 0, -1f, false, -1, false, false);
		// With two other records, the game makes three, the most kept past the trial, so OK still
		// edits it.
		start_in_game(others + record(GAME, -2, -1f, true, -1, false, false));
		click(R.id.checkbox_control_rotate_90);
		click(R.id.button_control_ok);
		assertTrue(prefs().getString("foreground_list", "").endsWith(GAME + ",90,-1.0,true,-1,-1,-1,false,false,-1;"));

		// A new app would be a fourth record past the trial, so OK leaves the dialog open and
		// stores nothing.
		install_app("com.example.new", "New");
		bring_to_front("com.example.new");
		send("notibar");
		click(R.id.button_control_ok);
		assertTrue(dialog().isShowing());
		assertFalse(prefs().getString("foreground_list", "").contains("com.example.new"));
	}

	@Test
	public void notification_tap_opens_the_dialog_and_home_closes_it() throws Exception {
		start_in_game(record(GAME, 90, -1f, false, -1, false, false));
		assertFalse(dialog().isShowing());

		// Sending the PendingIntent makes the shadow record a service start. The test then
		// delivers that intent to the running service with start id 3.
		notification().contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedService();
		controller.withIntent(tap).startCommand(0, 3);
		idle(0);
		assertTrue(dialog().isShowing());

		// The "homekey" reason extra is what closes the dialog here; the broadcast is run through
		// the looper before the check.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle(0);
		assertFalse(dialog().isShowing());
	}
}
