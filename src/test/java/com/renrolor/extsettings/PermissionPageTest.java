/*
 * Launches without granted permissions, so the permission page, index 2, opens. It then clicks
 * each row and reads the intent that row starts. The opened helper also asserts
 * exec_permission_flag after every click. The first case leaves with Home as the settings screen
 * opens, brings the activity back through restart, start and resume, and expects it still alive
 * and Skip to open page 1. The autostart row depends on the reported manufacturer and on whether
 * the package manager knows the vendor activity.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The permission page's rows open their settings screens; Skip opens the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PermissionPageTest extends PageTestBase {

	@Test
	public void each_row_opens_its_settings_screen_and_skip_opens_the_main_page() throws Exception {
		MainActivity activity = launch();
		assertEquals(2, activity.activity_page_index);
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, opened(activity, R.id.checkedTextView_permission_usage_state).getAction());
		Intent overlay = opened(activity, R.id.checkedTextView_permission_float_window);
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
		// The overlay screen is opened for this app's own package through a package: data URI.
		assertEquals("package:com.renrolor.extsettings", overlay.getDataString());
		assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
				opened(activity, R.id.checkedTextView_permission_ignore_battery_optimization).getAction());

		// Coming back from a settings screen does not close the app.
		leave_with_home();
		// Leaving for a settings screen must not finish the activity.
		assertFalse(activity.isFinishing());
		// The activity comes back through restart, start and resume, as on returning from the
		// settings screen.
		controller.restart().start().resume();
		idle(300);
		click(activity, R.id.textView_permission_skip);
		assertEquals(1, activity.activity_page_index);
	}

	@Test
	public void autostart_opens_the_vendor_screen_only_where_it_exists() {
		ShadowBuild.setManufacturer("xiaomi");
		MainActivity activity = launch();
		View autostart = activity.findViewById(R.id.checkedTextView_permission_boot);
		assertEquals(View.VISIBLE, autostart.getVisibility());
		click(activity, R.id.checkedTextView_permission_boot);
		// Without the vendor activity registered, the click starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName vendor = new ComponentName("com.miui.securitycenter",
				"com.miui.permcenter.autostart.AutoStartManagementActivity");
		// Once the package manager knows the vendor activity, the same row opens it by component.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(vendor);
		assertEquals(vendor, opened(activity, R.id.checkedTextView_permission_boot).getComponent());
	}

	@Test
	public void granted_permissions_are_ticked() {
		grant_permissions();
		prefs().edit().putBoolean("permission_dont_show_again", true).commit();
		MainActivity activity = launch();
		MenuTest.menu(activity, R.id.action_permission_page);
		for (int id : new int[] { R.id.checkedTextView_permission_usage_state, R.id.checkedTextView_permission_float_window,
				R.id.checkedTextView_permission_ignore_battery_optimization })
			assertTrue(((CheckedTextView) activity.findViewById(id)).isChecked());
		// The don't-show-again box reflects the stored true.
		assertTrue(((CheckBox) activity.findViewById(R.id.checkBox_permission_dont_show_again)).isChecked());
	}

	static Intent opened(MainActivity activity, int row) {
		click(activity, row);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The flag is asserted after every row, so each screen opened this way must leave it set.
		assertTrue(activity.exec_permission_flag);
		return intent;
	}
}
