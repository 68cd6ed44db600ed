/*
 * Runs the service with a listed game in front and checks the two edge bar windows, their colours,
 * and the first bar's gesture strip. touch sends synthetic MotionEvents straight to edge_float1's
 * strip. swipe, swipe_and_back and hold build gesture shapes from these and run the looper so
 * timed actions fire. The actions are chosen by the "swipe_gesture_flag" and "swipe_hold_flag"
 * preferences, written before the service starts or resent with "main-start". Rotation is
 * simulated by changing the qualifiers, and for reverse landscape the display rotation too, then
 * calling onConfigurationChanged on the service directly. Colours are checked as entries of
 * ft_service.pick_color_array_value with the alpha byte replaced. The trial tests check that, once
 * the trial is over, only a plain swipe still acts.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowVibrator;

/** The edge bars' windows, colours, gestures, vibration and rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class EdgeBarTest extends ServiceTestBase {
	static final String GAME = "com.example.game";

	int colour(int n) {
		// Any n other than 1 selects the second bar.
		edge_float_window bar = n == 1 ? ft_service.edge_float1 : ft_service.edge_float2;
		return ((ColorDrawable) bar.linearlayout_gesture.getBackground()).getColor();
	}

	void touch(int action, float x, float y) {
		View strip = ft_service.edge_float1.linearlayout_gesture;
		long now = SystemClock.uptimeMillis();
		// downTime and eventTime are both now, so time passes between events only through the
		// looper idles, not through the events themselves.
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger on the left bar moving right: down, moves, up where it stopped. */
	void swipe() {
		// The finger stays at y 1200 and moves from x 5 out to 120.
		touch(MotionEvent.ACTION_DOWN, 5, 1200);
		touch(MotionEvent.ACTION_MOVE, 60, 1200);
		touch(MotionEvent.ACTION_MOVE, 120, 1200);
		touch(MotionEvent.ACTION_UP, 120, 1200);
		idle(0);
	}

	/** Out along the bar's side and most of the way back: a swipe back. */
	void swipe_and_back() {
		touch(MotionEvent.ACTION_DOWN, 5, 1200);
		touch(MotionEvent.ACTION_MOVE, 120, 1200);
		// From 120 the finger comes back to 30, most of the way to where it started.
		touch(MotionEvent.ACTION_MOVE, 30, 1200);
		touch(MotionEvent.ACTION_UP, 30, 1200);
		idle(0);
	}

	/** Down, a move past the swipe limit, then the finger stays: a hold after 750 ms. */
	void hold() {
		touch(MotionEvent.ACTION_DOWN, 5, 1200);
		touch(MotionEvent.ACTION_MOVE, 60, 1200);
		// 800 ms is past the 750 ms hold time.
		idle(800);
	}

	void start_in_game() {
		install_app(GAME, "Game");
		// The record sets music volume 3, so a pause shows up as the volume going back to 7.
		prefs().edit().putString("foreground_list", record(GAME, -2, -1f, false, 3, false, false)).commit();
		start_service();
		bring_to_front("com.example.launcher");
		bring_to_front(GAME);
	}

	@Test
	public void each_bar_shows_on_its_side_with_its_saved_size_position_width_and_colour() {
		// Transparency 128 is alpha 0x80 and 64 is alpha 0x40, as the colour asserts below show.
		prefs().edit().putInt("edgebar_size_1", 300).putInt("float_window_pos_y_1", 200).putInt("edgebar_width_1", 4)
				.putInt("edgebar_left_no_match_color", 2).putInt("edgebar_left_no_match_transparent", 128)
				.putInt("edgebar_left_match_color", 6)
				.putInt("edgebar_size_2", 500).putInt("float_window_pos_y_2", 600).putInt("edgebar_width_2", 9)
				.putInt("edgebar_right_no_match_color", 11).putInt("edgebar_right_no_match_transparent", 64)
				.putString("foreground_list", record(GAME, -2, -1f, false, -1, false, false)).commit();
		install_app(GAME, "Game");
		start_service();
		WindowManager.LayoutParams left = bar(1), right = bar(2);
		assertEquals(0, left.x);
		assertEquals(200, left.y);
		assertEquals(300, left.height);
		assertEquals(4 + 16, left.width); // the touch area: the width plus its square, at most 32 more
		assertEquals(4, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
		assertEquals(0x80000000 | (ft_service.pick_color_array_value[2] & 0xFFFFFF), colour(1));

		// The right bar sits at x 720, the screen's pixel width at 360dp and xhdpi.
		assertEquals(720, right.x);
		assertEquals(600, right.y);
		assertEquals(500, right.height);
		// 9 squared is 81, which is above the cap of 32, so the touch area is 9 + 32 = 41.
		assertEquals(9 + 32, right.width);
		assertEquals(9, ft_service.edge_float2.linearlayout_gesture.getLayoutParams().width);
		assertEquals(0x40000000 | (ft_service.pick_color_array_value[11] & 0xFFFFFF), colour(2));

		bring_to_front(GAME);
		// With the game in front, the left bar switches to match colour 6 at full alpha.
		assertEquals(0xFF000000 | (ft_service.pick_color_array_value[6] & 0xFFFFFF), colour(1));
	}

	void start_in_game(String gesture_key, int action) {
		prefs().edit().putInt(gesture_key, action).commit();
		start_in_game();
	}

	boolean dialog_showing() {
		return ft_service.control_dialog_box.dialog.isShowing();
	}

	@Test
	public void a_swipe_opens_the_control_dialog() {
		start_in_game();
		swipe();
		assertTrue(dialog_showing());
	}

	@Test
	public void a_swipe_set_to_pause_once_pauses_the_app_in_front() {
		// Swipe flag 1 pauses once; the tests below use 2 for the dialog plus a pause and 3 for
		// hide once.
		start_in_game("swipe_gesture_flag", 1);
		swipe();
		idle(300);
		assertFalse(dialog_showing());
		assertEquals("Game is paused", notification_title());
		assertEquals(7, music_volume());
	}

	@Test
	public void pause_once_after_the_screen_was_off_and_on_still_restores_the_users_volume() {
		start_in_game("swipe_gesture_flag", 1);
		// Turning the screen off and on before the pause must not change the volume it restores.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(300);
		swipe();
		idle(300);
		assertEquals("Game is paused", notification_title());
		assertEquals(7, music_volume());
	}

	@Test
	public void a_swipe_set_to_dialog_and_pause_does_both() {
		start_in_game("swipe_gesture_flag", 2);
		swipe();
		idle(300);
		assertTrue(dialog_showing());
		assertEquals("Game is paused", notification_title());
	}

	@Test
	public void a_swipe_set_to_hide_once_hides_the_bars_and_the_next_swipe_shows_them() {
		start_in_game("swipe_gesture_flag", 3);
		swipe();
		idle(300);
		assertEquals(0, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
		swipe();
		idle(300);
		// The second swipe brings the strip back to its 11 px width.
		assertEquals(11, ft_service.edge_float1.linearlayout_gesture.getLayoutParams().width);
	}

	@Test
	public void swipe_back_and_hold_run_their_own_actions_within_the_trial() {
		prefs().edit().putInt("swipe_hold_flag", 0).commit(); // swipe back keeps its default, pause once
		start_in_game();
		swipe_and_back();
		idle(300);
		assertFalse(dialog_showing());
		assertEquals("Game is paused", notification_title());

		hold();
		// With swipe_hold_flag 0, a hold opens the control dialog.
		assertTrue(dialog_showing());
	}

	@Test
	public void hold_then_move_drags_the_bar_in_its_move_colour_and_saves_its_position() {
		start_in_game();
		hold();
		touch(MotionEvent.ACTION_MOVE, 5, 900);
		// No size is saved, so the bar is 360 tall; centring it on y 900 puts its top at 900 - 180
		// = 720.
		assertEquals(900 - 360 / 2, bar(1).y);
		assertEquals(900 - 360 / 2, prefs().getInt("float_window_pos_y_1", -1));
		// While being dragged, the bar shows palette entry 10 at full alpha. After the finger
		// lifts it goes back to entry 8.
		assertEquals(0xFF000000 | (ft_service.pick_color_array_value[10] & 0xFFFFFF), colour(1));
		touch(MotionEvent.ACTION_UP, 5, 900);
		assertEquals(0xFF000000 | (ft_service.pick_color_array_value[8] & 0xFFFFFF), colour(1));
	}

	@Test
	public void in_reverse_landscape_a_dragged_bar_is_centred_under_the_finger() {
		prefs().edit().putInt("edgebar_size_1", 400).commit();
		start_in_game();
		RuntimeEnvironment.setQualifiers("+land");
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		// The rotation change is passed to the service directly, as the system would on a
		// configuration change.
		service.onConfigurationChanged(app.getResources().getConfiguration());
		idle(0);
		hold();
		touch(MotionEvent.ACTION_MOVE, 900, 1200);
		assertEquals(900 - 400 / 2, bar(1).x); // mirrored: x = 1440 - position - 400
		// The stored position is 1440 - 900 - 200 = 340, and 1440 - 340 - 400 = 700 gives back the
		// x above.
		assertEquals(1440 - 900 - 400 / 2, prefs().getInt("float_window_pos_y_1", -1));
	}

	@Test
	public void past_the_trial_a_swipe_only_opens_the_dialog_and_swipe_back_and_hold_are_off() {
		install_hours_ago(100);
		prefs().edit().putInt("swipe_hold_flag", 0).commit();
		start_in_game("swipe_gesture_flag", 1);
		swipe_and_back();
		hold();
		assertFalse(dialog_showing());
		// Past the trial, neither swipe back nor hold pauses or opens anything, so the game's
		// record is still applied.
		assertEquals("Applied to Game", notification_title());

		swipe();
		// Even with flag 1 set to pause once, past the trial the swipe only opens the dialog.
		assertTrue(dialog_showing());
	}

	@Test
	public void each_action_vibrates_for_the_saved_length_or_not_at_all() {
		// Vibration level 2 gives a 100 ms vibration, as the asserts below show.
		prefs().edit().putInt("vibration_level", 2).commit();
		start_in_game();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		touch(MotionEvent.ACTION_DOWN, 5, 1000); // down along the bar and back: swipe back, pause once
		touch(MotionEvent.ACTION_MOVE, 5, 1100);
		touch(MotionEvent.ACTION_MOVE, 5, 1020);
		touch(MotionEvent.ACTION_UP, 5, 1020);
		idle(300);
		assertEquals("Game is paused", notification_title());
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// Clearing the shadow's record means the next reading comes from the swipe alone.
		ShadowVibrator.reset();
		swipe();
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		prefs().edit().putBoolean("had_hapticfeedback", true).commit(); // the bar's haptic feedback instead
		// "main-start" is resent so that the service uses the changed preference on the next
		// swipe.
		send("main-start");
		ShadowVibrator.reset();
		swipe();
		assertEquals(0, shadowOf(vibrator).getMilliseconds());

		prefs().edit().putBoolean("had_hapticfeedback", false).putBoolean("had_vibration", false).commit();
		send("main-start");
		// No reset is needed here because the last reading was already 0.
		swipe();
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void landscape_lays_the_bars_along_the_bottom_edge_and_moves_the_dialog_to_its_landscape_place() {
		// Dialog offsets are saved for rotation 0 and for rotation 90.
		prefs().edit().putInt("control_dialog_y_0", 100).putInt("control_dialog_y_90", 50).commit();
		start_in_game();
		swipe();
		View block = ft_service.control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block);
		assertEquals(100f, block.getTranslationY(), 0);

		RuntimeEnvironment.setQualifiers("+land");
		service.onConfigurationChanged(app.getResources().getConfiguration());
		idle(0);
		for (int n = 1; n <= 2; n++) {
			assertEquals(360, bar(n).width);
			assertEquals(43, bar(n).height);
			assertEquals(720, bar(n).y);
			// In landscape both bars lie flat: 360 long and 43 thick, where 43 is the default
			// width 11 plus the cap of 32 (11 squared is 121). They sit at y 720, the bottom of
			// the 720 px high landscape screen.
			assertEquals(1080, bar(n).x);
		}
		// The rotation-90 offset of 50 is applied along X, and the Y offset goes back to 0.
		assertEquals(50f, block.getTranslationX(), 0);
		assertEquals(0f, block.getTranslationY(), 0);
	}
}
