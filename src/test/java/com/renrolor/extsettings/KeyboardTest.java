/*
 * Checks that the service narrows both edge bars' gesture areas to zero width while the input
 * method window reports a visible height. It also checks that the width returns to 11 once the
 * height drops to 0, and that the bars stay when detect_keyboard_showed_flag is false. The
 * shadow's static height is the only input the service sees, so each test sets it before starting
 * the service and again between the idle waits.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The edge bars hide while the keyboard shows, when "hide edge bar" is on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = KeyboardTest.ShadowKeyboard.class)
public class KeyboardTest extends ServiceTestBase {

	/** The device's input method window: the host reports none, so the test says how tall it is. */
	@Implements(InputMethodManager.class)
	public static class ShadowKeyboard extends ShadowInputMethodManager {
		/**
		 * Static so that the test can change the reported height while the service keeps running.
		 */
		static int height;

		@Implementation
		protected int getInputMethodWindowVisibleHeight() {
			return height;
		}
	}

	@Test
	public void the_bars_hide_while_the_keyboard_shows() {
		ShadowKeyboard.height = 0;
		start_service();
		ShadowKeyboard.height = 600;
		// 300 ms of looper time gives the service a chance to see the new height before the widths
		// are read.
		idle(300);
		assertEquals(0, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
		assertEquals(0, ft_service.edge_float2.linearlayout_gesture.getLayoutParams().width);

		ShadowKeyboard.height = 0;
		idle(300);
		assertEquals(11, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
		assertEquals(11, ft_service.edge_float2.linearlayout_gesture.getLayoutParams().width);
	}

	@Test
	public void with_hide_edge_bar_off_the_bars_stay() {
		ShadowKeyboard.height = 600;
		prefs().edit().putBoolean("detect_keyboard_showed_flag", false).commit();
		start_service();
		idle(300);
		assertEquals(11, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
	}
}
