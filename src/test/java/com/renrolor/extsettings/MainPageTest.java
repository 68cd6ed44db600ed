/*
 * Checks what the main page writes to the preferences, and what it tells the service, when the
 * user leaves it with Home or Back. Each click moves a switch away from its default, and each flag
 * is read back with the opposite value as default, so only a real write passes. Calling
 * last_service_message() once before leaving clears older messages, so the later check sees only
 * what leaving sent. The app-list case expects a foreground_list's labels, in order, for installed
 * apps, with the package name for a missing app and nothing for blank or empty records.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main page's switches, saved on leaving, its app-list row, and Back from a sub-page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MainPageTest extends PageTestBase {

	@Test
	public void switches_and_vibration_length_are_saved_on_leaving_and_the_service_started() throws Exception {
		MainActivity activity = open_main();
		// The row's label is clicked rather than its switch, yet show_notifybar_flag is still
		// expected to become false.
		click(activity, R.id.textView_show_notifybar_icon);
		click(activity, R.id.switch_hide_keyboard);
		click(activity, R.id.switch_vibrate_hapticfeedback_vibration);
		click(activity, R.id.switch_vibrate_hapticfeedback_hapticfeedback);
		((Spinner) activity.findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setSelection(2);
		last_service_message();
		// leave_with_home sleeps over a second first, because a save within the first second after
		// the resume is skipped.
		leave_with_home();

		assertFalse(prefs().getBoolean("show_notifybar_flag", true));
		assertFalse(prefs().getBoolean("detect_keyboard_showed_flag", true));
		assertFalse(prefs().getBoolean("had_vibration", true));
		assertTrue(prefs().getBoolean("had_hapticfeedback", false));
		assertEquals(2, prefs().getInt("vibration_level", 0));
		assertTrue(prefs().getBoolean("service_on_flag", false));
		assertEquals("main-start", last_service_message());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void with_the_service_switched_off_leaving_starts_nothing() throws Exception {
		MainActivity activity = open_main();
		click(activity, R.id.textView_service_subtext);
		last_service_message();
		leave_with_home();
		assertFalse(prefs().getBoolean("service_on_flag", true));
		// Null means that leaving sent no message to the service at all, not even a stop.
		assertNull(last_service_message());
	}

	@Test
	public void the_app_list_row_names_the_listed_apps_and_skips_empty_records() {
		install_app("com.example.maps", "Maps");
		install_app("com.example.notes", "Notes");
		// The records are, in turn: maps, one with a blank package, an empty one between two
		// semicolons, notes, and one for a package that is not installed.
		prefs().edit().putString("foreground_list", "com.example.maps,0,-1.0,false,-1,-1,-1,false,false,-1;"
				+ " ,90,-1.0,false,-1,-1,-1,false,false,-1;;com.example.notes,-2,0.5,false,3,-1,-1,true,false,-1;"
				+ "com.example.gone,-2,-1.0,false,-1,-1,-1,false,false,-1;").commit();
		MainActivity activity = open_main();
		// Trace: maps and notes resolve to their labels, the blank and empty records add nothing,
		// and com.example.gone is not installed, so it shows as its package name.
		assertEquals("Maps, Notes, com.example.gone", subtext(activity));
	}

	@Test
	public void back_on_a_sub_page_saves_the_main_switches_and_returns() {
		MainActivity activity = open_main();
		click(activity, R.id.switch_vibrate_hapticfeedback_vibration);
		click(activity, R.id.switch_show_notifybar);
		click(activity, R.id.textView_edge_gesture_title_activity);
		assertEquals(8, activity.activity_page_index);
		// Back on page 8 returns to page 1 without finishing, and the two switch changes are saved
		// on the way.
		press_back(activity);
		assertEquals(1, activity.activity_page_index);
		assertFalse(activity.isFinishing());
		assertFalse(prefs().getBoolean("had_vibration", true));
		assertFalse(prefs().getBoolean("show_notifybar_flag", true));
		// The switch itself still shows off after the return.
		assertFalse(((Switch) activity.findViewById(R.id.switch_show_notifybar)).isChecked());

		// A second Back, now on the main page, finishes the activity.
		press_back(activity);
		assertTrue(activity.isFinishing());
	}

	static String subtext(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.textView_match_list_title_activity_subtext)).getText().toString();
	}
}
