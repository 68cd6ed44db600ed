/*
 * Opens the edge gesture page from the main page, checks how many actions each of its three
 * spinners offers, and reads back the int that each selection writes to the shared preferences. A
 * second case moves the install time past the trial with a stored swipe choice of 3. It then
 * expects the swipe spinner cut to the single control dialog entry, with the back and hold
 * spinners disabled. The spinner and select helpers are static so that other page tests can reuse
 * them.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The edge gesture page's three spinners save their actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class EdgeGesturePageTest extends PageTestBase {

	@Test
	public void each_spinner_saves_its_action() {
		MainActivity activity = open_main();
		click(activity, R.id.textView_edge_gesture_title_activity);
		// Index 8 is the edge gesture page.
		assertEquals(8, activity.activity_page_index);
		Spinner swipe = spinner(activity, R.id.spinner_edge_swipe_gesture);
		Spinner back = spinner(activity, R.id.spinner_edge_swipe_back);
		Spinner hold = spinner(activity, R.id.spinner_edge_swipe_hold);
		assertEquals(4, swipe.getCount());
		assertEquals(4, back.getCount());
		assertEquals(5, hold.getCount());
		assertEquals("Move edge bar postion", hold.getItemAtPosition(4));

		select(swipe, 3);
		select(back, 2);
		select(hold, 0);
		// The default -1 is outside every spinner's range, so a key that was never written fails
		// instead of passing. This matters most for the hold check, where the chosen position is
		// 0.
		assertEquals(3, prefs().getInt("swipe_gesture_flag", -1));
		assertEquals(2, prefs().getInt("swipe_back_flag", -1));
		assertEquals(0, prefs().getInt("swipe_hold_flag", -1));
	}

	@Test
	public void past_the_trial_only_the_control_dialog_is_offered() {
		install_hours_ago(100);
		prefs().edit().putInt("swipe_gesture_flag", 3).commit();
		MainActivity activity = open_main();
		click(activity, R.id.textView_edge_gesture_title_activity);
		Spinner swipe = spinner(activity, R.id.spinner_edge_swipe_gesture);
		assertEquals(1, swipe.getCount());
		assertEquals("Control dialog", swipe.getSelectedItem());
		assertTrue(swipe.isEnabled());
		assertFalse(spinner(activity, R.id.spinner_edge_swipe_back).isEnabled());
		assertFalse(spinner(activity, R.id.spinner_edge_swipe_hold).isEnabled());
	}

	static Spinner spinner(MainActivity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	static void select(Spinner spinner, int position) {
		// The short idle lets queued work, such as the selection listener, run before the caller
		// reads the preferences.
		spinner.setSelection(position);
		idle(50);
	}
}
