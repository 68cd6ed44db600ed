/*
 * Drives MainActivity's theme page under Robolectric and checks what a tapped row stores in the
 * preferences and shows on screen. The first test walks all 13 theme rows. Each tap returns to
 * page 1, stores the row index as control_dialog_theme_flag and sets every rotation's dialog y to
 * -9999. The per-app editor then opens in that theme's layout and saves its record. open_themes is
 * the shared step that opens the list and asserts page index 3.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The theme page saves the chosen look of the control dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ThemePageTest extends PageTestBase {

	@Test
	public void a_tapped_theme_is_saved_and_the_editor_opens_with_it() throws Exception {
		install_app("com.example.maps", "Maps");
		// The stored record and a nonzero y for rotation 90 give the later asserts something to
		// overwrite: the record's rotation field, and a y that must become -9999.
		prefs().edit().putString("foreground_list", "com.example.maps,0,-1.0,false,-1,-1,-1,false,false,-1;")
				.putInt("control_dialog_y_90", 120).commit();
		MainActivity activity = open_main();
		ListView themes = open_themes(activity);
		assertEquals(13, themes.getAdapter().getCount());
		for (int i = 0; i < 13; i++) {
			View row = themes.getAdapter().getView(i, null, themes);
			assertEquals("Theme " + (i + 1), ((TextView) row.findViewById(R.id.adapter_row_title)).getText().toString());
			Drawable preview = ((ImageView) row.findViewById(R.id.adapter_row_icon)).getDrawable();
			assertTrue("preview " + (i + 1), preview != null && preview.getIntrinsicWidth() > 0);
		}

		// Each theme's layout opens in the per-app editor, and its OK saves the record.
		for (int flag = 0; flag < 13; flag++) {
			// The first pass reuses the list opened above; later passes reopen it, since each tap
			// leaves the theme page for page 1.
			tap_row(flag == 0 ? themes : open_themes(activity), "Theme " + (flag + 1));
			assertEquals(1, activity.activity_page_index);
			assertEquals(flag, prefs().getInt("control_dialog_theme_flag", -1));
			for (String rotation : new String[] { "0", "90", "180", "270" })
				assertEquals(-9999, prefs().getInt("control_dialog_y_" + rotation, 0));
			assertEquals(activity.control_dialog_theme_flag_theme_string2[flag],
					((TextView) activity.findViewById(R.id.textView_theme_title_activity_subtext)).getText().toString());

			click(activity, R.id.textView_match_list_title_activity);
			tap_row(AppListTest.rows(activity), "Maps");
			Dialog editor = activity.control_dialog_box.dialog;
			assertTrue(editor.isShowing());
			// Flags 9 to 12 use the vertical control layout: for flag 10 the view exists, for flag
			// 4 it does not.
			assertEquals(flag >= 9, editor.findViewById(R.id.linearlayout_control_dialog_vertical) != null);
			// Even flags check rotate 90 and odd ones rotate 180, so each pass must rewrite the
			// rotation field left by the one before; flag 3 expects the record to start with
			// com.example.maps,180,.
			String rotation = flag % 2 == 0 ? "90" : "180";
			AppListTest.check(editor, flag % 2 == 0 ? R.id.checkbox_control_rotate_90 : R.id.checkbox_control_rotate_180);
			editor.findViewById(R.id.button_control_ok).performClick();
			assertFalse(editor.isShowing());
			assertTrue(prefs().getString("foreground_list", "").startsWith("com.example.maps," + rotation + ","));
			press_back(activity);
		}
	}

	@Test
	public void past_the_trial_the_first_theme_is_saved() {
		// Installed 100 hours ago, past the trial, so the tapped Theme 10 is not kept and flag 0
		// replaces the preset 4.
		install_hours_ago(100);
		MainActivity activity = open_main();
		prefs().edit().putInt("control_dialog_theme_flag", 4).commit();
		tap_row(open_themes(activity), "Theme 10");
		assertEquals(0, prefs().getInt("control_dialog_theme_flag", -1));
		assertEquals("Simple - Reduce",
				((TextView) activity.findViewById(R.id.textView_theme_title_activity_subtext)).getText().toString());
	}

	static ListView open_themes(MainActivity activity) {
		click(activity, R.id.textView_theme_title_activity);
		assertEquals(3, activity.activity_page_index);
		return (ListView) activity.findViewById(R.id.listview_match_list_theme_choice);
	}
}
