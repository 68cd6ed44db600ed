/*
 * Works MainActivity's edge bar pages through PageTestBase's open_main, click and press_back. seek
 * sets a SeekBar and then runs 50 ms of looper time. Each page uses a preview edge_float_window
 * held on the activity: page 4 uses edge_float1 and page 5 uses edge_float2. The preview's layout
 * params and strip background follow the seek bars and palette blocks at once. Values are saved
 * when the page is left with Back or Home. Each test then reads either the stored keys or a fresh
 * launch of the activity, whose seek bars and preview must show the saved values. palette_block
 * finds a colour swatch by index in three rows of four.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The edge bar pages, their live preview, and what Back and Home save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class EdgeBarPageTest extends PageTestBase {

	@Test
	public void left_bar_settings_show_on_the_preview_and_survive_back_and_a_relaunch() {
		MainActivity activity = open_main();
		click(activity, R.id.textView_edgebar_settings1);
		assertEquals(4, activity.activity_page_index);
		edge_float_window preview = activity.edge_float1;
		// The preview window is attached while the page is open; after Back it is gone, as checked
		// below.
		assertTrue(preview.float_area.isAttachedToWindow());

		// Tapping the icon turns the bar off: after relaunch the switch is unchecked.
		click(activity, R.id.textView_show_edgebar_edgebar_settings_icon);
		seek(activity, R.id.seekBar_edge_size_edgebar_settings, 300);
		seek(activity, R.id.seekBar_edge_width_edgebar_settings, 10);
		seek(activity, R.id.seekBar_edge_position_edgebar_settings, 200);
		// Size sets the preview's height, width sets its width and position sets its y, each in
		// the same units as the seek value.
		assertEquals(300, preview.mLayoutParams.height);
		assertEquals(10, preview.mLayoutParams.width);
		assertEquals(200, preview.mLayoutParams.y);

		palette_block(activity, 5).performClick();
		seek(activity, R.id.seekBar_pick_color_match_transparent_edgebar_settings, 0x80);
		// Alpha 0x80 replaces the top byte of palette entry 5, so the preview colour is 0x80
		// followed by that entry's RGB.
		assertEquals(0x80000000 | (ft_service.pick_color_array_value[5] & 0xffffff), preview_color(preview));
		click(activity, R.id.radioButton_edgebar_color_no_match_edgebar_settings);
		// Picking a colour for the no-match radio saves a second colour. It changes neither the
		// width nor the colour the preview shows after relaunch.
		palette_block(activity, 2).performClick();
		assertEquals(10, preview.mLayoutParams.width);

		press_back(activity);
		assertEquals(1, activity.activity_page_index);
		// float_area may be null once the page is left, so the check accepts either null or
		// detached.
		assertFalse(preview.float_area != null && preview.float_area.isAttachedToWindow());

		// A new activity in the same app reads the same preferences, and statics are not reset
		// within a test.
		MainActivity again = launch();
		click(again, R.id.textView_edgebar_settings1);
		assertFalse(((Switch) again.findViewById(R.id.switch_show_edgebar_edgebar_settings)).isChecked());
		assertEquals(300, progress(again, R.id.seekBar_edge_size_edgebar_settings));
		assertEquals(10, progress(again, R.id.seekBar_edge_width_edgebar_settings));
		assertEquals(200, progress(again, R.id.seekBar_edge_position_edgebar_settings));
		assertEquals(0x80, progress(again, R.id.seekBar_pick_color_match_transparent_edgebar_settings));
		assertEquals(5, prefs().getInt("edgebar_left_match_color", -1));
		assertEquals(2, prefs().getInt("edgebar_left_no_match_color", -1));
		assertEquals(0x80000000 | (ft_service.pick_color_array_value[5] & 0xffffff), preview_color(again.edge_float1));
	}

	@Test
	public void a_width_left_with_home_survives_a_relaunch() throws Exception {
		MainActivity activity = open_main();
		click(activity, R.id.textView_edgebar_settings1);
		seek(activity, R.id.seekBar_edge_width_edgebar_settings, 7);
		// Leaving with Home must save the same way Back does, and it also finishes the activity.
		leave_with_home();
		assertTrue(activity.isFinishing());

		MainActivity again = launch();
		click(again, R.id.textView_edgebar_settings1);
		assertEquals(7, progress(again, R.id.seekBar_edge_width_edgebar_settings));
		// The restored width goes straight into the new preview's params.
		assertEquals(7, again.edge_float1.mLayoutParams.width);
	}

	@Test
	public void right_bar_saves_its_own_keys_on_back() {
		MainActivity activity = open_main();
		click(activity, R.id.textView_edgebar_settings2);
		assertEquals(5, activity.activity_page_index);
		assertNotNull(activity.edge_float2);
		seek(activity, R.id.seekBar_edge_width_edgebar_settings, 12);
		click(activity, R.id.radioButton_edgebar_color_move_edgebar_settings);
		assertTrue(((RadioButton) activity.findViewById(R.id.radioButton_edgebar_color_move_edgebar_settings)).isChecked());
		palette_block(activity, 11).performClick();
		press_back(activity);
		// The right page writes the keys with _2 and right_ in their names. The left move colour
		// stays at 10.
		assertEquals(12, prefs().getInt("edgebar_width_2", -1));
		assertEquals(11, prefs().getInt("edgebar_right_move_color", -1));
		assertEquals(10, prefs().getInt("edgebar_left_move_color", -1));
	}

	/** The palette block of this colour index: four to a row. */
	static LinearLayout palette_block(MainActivity activity, int index) {
		int[] rows = { R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
				R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
				R.id.LinearLayout_pick_color_match_line3_edgebar_settings };
		// Index / 4 picks the row and index % 4 the child: 5 is the second row, child 1, and 11 is
		// the third row, child 3. Any index above 11 runs past the three rows.
		return (LinearLayout) ((LinearLayout) activity.findViewById(rows[index / 4])).getChildAt(index % 4);
	}

	static void seek(MainActivity activity, int id, int value) {
		((SeekBar) activity.findViewById(id)).setProgress(value);
		idle(50);
	}

	static int progress(MainActivity activity, int id) {
		return ((SeekBar) activity.findViewById(id)).getProgress();
	}

	static int preview_color(edge_float_window preview) {
		// The preview strip's background is a GradientDrawable, whereas EdgeBarTest reads a
		// ColorDrawable from the service's bars.
		return ((GradientDrawable) preview.linearlayout_gesture.getBackground()).getColor().getDefaultColor();
	}
}
