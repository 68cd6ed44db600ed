package com.renrolor.extsettings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends Activity {

    Handler handler_pop_message = null;
    int theme_background_resource_temp_brightness = -1;
    int theme_background_resource_temp_volume_music = -1;
    dialog_class control_dialog_box = null;

    float vertical_brightness_now_motion_x = 0;
    float vertical_brightness_now_trans_x = 0;
    float vertical_brightness_now_motion_y = 0;
    float vertical_brightness_now_trans_y = 0;
    float vertical_volume_music_now_motion_x = 0;
    float vertical_volume_music_now_trans_x = 0;
    float vertical_volume_music_now_motion_y = 0;
    float vertical_volume_music_now_trans_y = 0;


    /**
     * Returns the layout for ft_service.control_dialog_theme_flag. It also sets the ft_service
     * theme fields that the touch and pop-up code read. Flags 13 to 16 reuse the layouts of 9 to
     * 12 and turn promptly_mode on. Any other flag returns the default layout and leaves every
     * ft_service theme field as it was.
     */
    public int select_theme() {
        int select_layout = 0;
        try {
            // Assigned before the checks, so the return after the catch yields the default layout
            // if an exception escapes.
            select_layout = R.layout.control_float_window;
            if (ft_service.control_dialog_theme_flag == 0) { //default
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = true;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window;
            } else if (ft_service.control_dialog_theme_flag == 1) { //theme1
                select_layout = R.layout.control_float_window_theme1;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = true;
                ft_service.theme_had_background = 2;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme1;
            } else if (ft_service.control_dialog_theme_flag == 2) { //theme2
                select_layout = R.layout.control_float_window_theme2;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = true;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme2;
            } else if (ft_service.control_dialog_theme_flag == 3) { //theme3
                select_layout = R.layout.control_float_window_theme3;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme3;
            } else if (ft_service.control_dialog_theme_flag == 4) { //theme4
                select_layout = R.layout.control_float_window_theme4;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme4;
            } else if (ft_service.control_dialog_theme_flag == 5) { //theme5
                select_layout = R.layout.control_float_window_theme5;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme5;
            } else if (ft_service.control_dialog_theme_flag == 6) { //theme6
                select_layout = R.layout.control_float_window_theme6;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 2;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme6;
            } else if (ft_service.control_dialog_theme_flag == 7) { //theme7
                select_layout = R.layout.control_float_window_theme7;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme7;
            } else if (ft_service.control_dialog_theme_flag == 8) { //theme8
                select_layout = R.layout.control_float_window_theme8;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 0;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme8;
            } else if (ft_service.control_dialog_theme_flag == 9) { //theme9
                select_layout = R.layout.control_float_window_theme9;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme9;
            } else if (ft_service.control_dialog_theme_flag == 10) { //theme10
                select_layout = R.layout.control_float_window_theme10;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 4;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme10;
            } else if (ft_service.control_dialog_theme_flag == 11) { //theme11
                select_layout = R.layout.control_float_window_theme11;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 2;
                // theme_thin_vertical_bar 0 and 1 choose the two thin-bar styles in
                // mod_vertical_bar_height. Any negative value keeps the tinted-bitmap bar.
                ft_service.theme_thin_vertical_bar = 0;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme11;
            } else if (ft_service.control_dialog_theme_flag == 12) { //theme12
                select_layout = R.layout.control_float_window_theme12;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 3;
                ft_service.theme_thin_vertical_bar = 1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme12;
            } else if (ft_service.control_dialog_theme_flag == 13) { //theme9 promptly
                select_layout = R.layout.control_float_window_theme9;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme9;
            } else if (ft_service.control_dialog_theme_flag == 14) { //theme10 promptly
                select_layout = R.layout.control_float_window_theme10;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 4;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme10;
            } else if (ft_service.control_dialog_theme_flag == 15) { //theme11 promptly
                select_layout = R.layout.control_float_window_theme11;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 2;
                ft_service.theme_thin_vertical_bar = 0;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme11;
            } else if (ft_service.control_dialog_theme_flag == 16) { //theme12 promptly
                select_layout = R.layout.control_float_window_theme12;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 3;
                ft_service.theme_thin_vertical_bar = 1;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme12;
            } else {
                return R.layout.control_float_window;
            }
        } catch (Exception e) {
        }
        return select_layout;
    }


    /**
     * Shows pop_message in the dialog's pop-up box next to button_obj and hides it after 2
     * seconds. app_or_option 0 puts it above the button. 1 puts it right of or above the button,
     * depending on ft_service.theme_app_icon_position. Any other value keeps the position from the
     * previous call.
     */
    private void show_pop_message(View button_obj, String pop_message, int app_or_option) {
        try {

            int[] location = new int[2];

            button_obj.getLocationInWindow(location);

            TextView pop_message_obj_1 = (TextView) control_dialog_box.dialog.findViewById(R.id.textView_control_pop_message_1);
            TextView pop_message_obj_2 = (TextView) control_dialog_box.dialog.findViewById(R.id.textView_control_pop_message_2);
            LinearLayout linearLayout_pop_message_obj = (LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_pop_message);
            final TextView pop_message_obj_1_temp = pop_message_obj_1;
            final TextView pop_message_obj_2_temp = pop_message_obj_2;
            final LinearLayout linearLayout_pop_message_obj_temp = linearLayout_pop_message_obj;
            // Raises the box above its siblings so it draws over the controls.
            linearLayout_pop_message_obj.bringToFront();

            pop_message_obj_1.setText(" " + pop_message + " ");
            pop_message_obj_2.setText("");

            if (app_or_option == 0) { //pop above the button
                linearLayout_pop_message_obj.setY(location[1] - button_obj.getHeight());
                linearLayout_pop_message_obj.setX(location[0]);

            } else if (app_or_option == 1) { //pop right of the button, or above it
                if (ft_service.theme_app_icon_position == 0) {
                    linearLayout_pop_message_obj.setY(location[1]);
                    // Starts 1.2 button widths from the button's left edge, which leaves a gap of
                    // a fifth of the button width.
                    linearLayout_pop_message_obj.setX(location[0] + (int) (button_obj.getWidth() * 1.2f));
                } else if (ft_service.theme_app_icon_position == 1) {
                    linearLayout_pop_message_obj.setY(location[1] - button_obj.getHeight());
                    linearLayout_pop_message_obj.setX(location[0]);
                }
            }

            try { //auto correct position if out of dialog size
                // measure(0, 0) asks for an UNSPECIFIED size. This gives the width the text needs
                // on one line, before the box is laid out.
                linearLayout_pop_message_obj.measure(0, 0);
                int pop_message_width = linearLayout_pop_message_obj.getMeasuredWidth();

                final int[] location_last = new int[2];
                ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).getLocationInWindow(location_last);
                int pop_message_pro_x = location_last[0];
                int pop_message_pro_width = ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
                if (app_or_option == 0) { //check pop_message is over the limit of dialog with horizontal screen
                    if (location[0] + pop_message_width > pop_message_pro_x + pop_message_pro_width) { //if over the window dialog_x+width
                        // Moves the box left so its right edge lines up with the right edge of
                        // LinearLayout_control_block.
                        linearLayout_pop_message_obj.setX(pop_message_pro_x + pop_message_pro_width - pop_message_width);
                    }
                } else if (app_or_option == 1) {
                    if (ft_service.theme_app_icon_position == 0) { //check pop_message is over the limit of dialog with horizontal screen
                        if (linearLayout_pop_message_obj.getX() + pop_message_width > pop_message_pro_x + pop_message_pro_width) { //if over the window dialog_x+width
                            // The right-hand placement is not moved; the text is broken after the
                            // second period instead. split takes a regex, so the dot is escaped.
                            // "A.B.C.D" becomes "A.B.\nC.D". A message that splits into fewer than
                            // three parts is set as passed, without the padding spaces added
                            // above.
                            String[] pop_message_array = pop_message.split("\\.");
                            if (pop_message_array.length >= 3) { //add new line after the second "."
                                pop_message = pop_message_array[0] + "." +
                                        pop_message_array[1] + "." + "\n";
                                for (int pop_message_index = 2; pop_message_index < pop_message_array.length - 1; pop_message_index++) {
                                    pop_message += pop_message_array[pop_message_index] + ".";
                                }
                                pop_message += pop_message_array[pop_message_array.length - 1];
                            }
                            pop_message_obj_1.setText(pop_message);
                        }
                    } else if (ft_service.theme_app_icon_position == 1) {
                        if (location[0] + pop_message_width > pop_message_pro_x + pop_message_pro_width) {
                            linearLayout_pop_message_obj.setX(pop_message_pro_x + pop_message_pro_width - pop_message_width);
                        }
                    }
                }
            } catch (Exception e) {
            }
            pop_message_obj_2.setVisibility(View.GONE);
            linearLayout_pop_message_obj.setVisibility(View.VISIBLE);

            try {
                if (handler_pop_message != null) {
                    // Cancels the pending hide from an earlier message so it cannot clear this one
                    // early. Each message gets the full 2 seconds.
                    handler_pop_message.removeCallbacksAndMessages(null);
                    handler_pop_message = null;
                }
            } catch (Exception e) {
            }
            if (handler_pop_message == null) {
                // new Handler() binds to the calling thread's Looper, so the hide runs on the
                // thread that showed the message.
                handler_pop_message = new Handler();
                handler_pop_message.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pop_message_obj_1_temp.setText("");
                            pop_message_obj_2_temp.setText("");
                            // INVISIBLE rather than GONE keeps the box's space in the layout.
                            linearLayout_pop_message_obj_temp.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }, 2000); //2000 ms == 2s
            }

        } catch (Exception e) {
        }
    }




    /**
     * Drag handler for the vertical brightness bar. ACTION_DOWN records the finger and bar
     * positions. ACTION_MOVE sets ft_service.vertical_brightness_cal_y within 0..vertical_height,
     * redraws the bar and checks the brightness checkbox. All other actions are ignored.
     */
    private void vertical_touch_sub_brightness(MotionEvent motionEvent_obj) {
        try {
            if (motionEvent_obj.getAction() == MotionEvent.ACTION_DOWN) {
                vertical_brightness_now_motion_y = motionEvent_obj.getRawY();
                vertical_brightness_now_trans_y = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationY();
                if (ft_service.theme_thin_vertical_bar >= 0) {
                    // Thin-bar themes place the knob at y*(H-S)/H (see mod_vertical_bar_height).
                    // This maps the stored translation back to the 0..vertical_height drag range.
                    // With H=300 and S=60, a translation of 120 becomes 120*300/240 = 150.
                    vertical_brightness_now_trans_y = (((vertical_brightness_now_trans_y * ft_service.vertical_height) / (ft_service.vertical_height - ft_service.vertical_seek_bar_height)));
                }
                // The converted start position is clamped to the same range as the drag value, so
                // a move cannot begin outside the bar.
                if (vertical_brightness_now_trans_y < 0) {
                    vertical_brightness_now_trans_y = 0;
                } else if (vertical_brightness_now_trans_y > ft_service.vertical_height) {
                    vertical_brightness_now_trans_y = ft_service.vertical_height;
                }

                vertical_brightness_now_motion_x = motionEvent_obj.getRawX();
                vertical_brightness_now_trans_x = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationX();
            } else if (motionEvent_obj.getAction() == MotionEvent.ACTION_MOVE) {
                // Keeps the gap between the finger and the bar position recorded on ACTION_DOWN,
                // so the bar does not jump to the finger. A press at rawY 500 with a position of
                // 100, followed by a move to 530, gives 130.
                ft_service.vertical_brightness_cal_y = motionEvent_obj.getRawY() - (vertical_brightness_now_motion_y - vertical_brightness_now_trans_y);
                if (ft_service.vertical_brightness_cal_y < 0) {
                    ft_service.vertical_brightness_cal_y = 0;
                } else if (ft_service.vertical_brightness_cal_y > ft_service.vertical_height) {
                    ft_service.vertical_brightness_cal_y = ft_service.vertical_height;
                }
                mod_vertical_bar_height(
                        0,
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),
                        ft_service.vertical_brightness_cal_y
                );
                // Dragging turns the brightness checkbox on. The volume handler does this only
                // while the dialog is showing.
                if (!((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
                    ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Media-volume counterpart of the brightness drag handler; it passes index 1 to
     * mod_vertical_bar_height.
     */
    private void vertical_touch_sub_volume_music(MotionEvent motionEvent_obj) {
        try {
            if (motionEvent_obj.getAction() == MotionEvent.ACTION_DOWN) {
                vertical_volume_music_now_motion_y = motionEvent_obj.getRawY();
                vertical_volume_music_now_trans_y = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationY();
                if (ft_service.theme_thin_vertical_bar >= 0) {
                    // Same inverse scaling as the brightness bar: turns the thin-bar knob
                    // translation back into the 0..vertical_height drag range.
                    vertical_volume_music_now_trans_y = (((vertical_volume_music_now_trans_y * ft_service.vertical_height) / (ft_service.vertical_height - ft_service.vertical_seek_bar_height)));
                }
                if (vertical_volume_music_now_trans_y < 0) {
                    vertical_volume_music_now_trans_y = 0;
                } else if (vertical_volume_music_now_trans_y > ft_service.vertical_height) {
                    vertical_volume_music_now_trans_y = ft_service.vertical_height;
                }
                vertical_volume_music_now_motion_x = motionEvent_obj.getRawX();
                vertical_volume_music_now_trans_x = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationX();
                // Set on every press of the volume bar, before any move happens.
                if (ft_service.seekbar_adj_before_media_volume_changed == false) {
                    ft_service.seekbar_adj_before_media_volume_changed = true;
                }
            } else if (motionEvent_obj.getAction() == MotionEvent.ACTION_MOVE) {
                // Same offset rule as brightness: the new position is the start position plus the
                // finger's travel since ACTION_DOWN.
                ft_service.vertical_volume_music_cal_y = motionEvent_obj.getRawY() - (vertical_volume_music_now_motion_y - vertical_volume_music_now_trans_y);
                if (ft_service.vertical_volume_music_cal_y < 0) {
                    ft_service.vertical_volume_music_cal_y = 0;
                } else if (ft_service.vertical_volume_music_cal_y > ft_service.vertical_height) {
                    ft_service.vertical_volume_music_cal_y = ft_service.vertical_height;
                }
                mod_vertical_bar_height(
                        1,
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),
                        ft_service.vertical_volume_music_cal_y
                );
                if (control_dialog_box.dialog.isShowing()) {
                    if (!((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws one vertical bar for a position in 0..vertical_height. index 0 is brightness and 1
     * is media volume; index only chooses which cached background id is updated.
     */
    private void mod_vertical_bar_height(final int index, final View main_view, final View second_view, final float math_current_y) {
        try {
            // The update is posted even when already on the main thread, so it runs after the
            // current touch event returns. math_current_y is captured as a value, so later moves
            // do not change a pending update.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ft_service.theme_thin_vertical_bar >= 0) {
                            if (ft_service.theme_thin_vertical_bar == 0) {
                                if (index == 0) {
                                    // The cached resource id means the thin backgrounds and knob
                                    // width are applied only once per bar. The value -1 means
                                    // nothing has been applied yet.
                                    if (theme_background_resource_temp_brightness != R.drawable.radius_control_dialog_888888_thin_vertical) {
                                        theme_background_resource_temp_brightness = R.drawable.radius_control_dialog_888888_thin_vertical;
                                        second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second);
                                        main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical);
                                        main_view.requestLayout();
                                        second_view.getLayoutParams().width = ft_service.vertical_seek_bar_height;
                                    }
                                } else if (index == 1) {
                                    if (theme_background_resource_temp_volume_music != R.drawable.radius_control_dialog_888888_thin_vertical) {
                                        theme_background_resource_temp_volume_music = R.drawable.radius_control_dialog_888888_thin_vertical;
                                        second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second);
                                        main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical);
                                        main_view.requestLayout();
                                        second_view.getLayoutParams().width = ft_service.vertical_seek_bar_height;
                                    }
                                }
                            } else if (ft_service.theme_thin_vertical_bar == 1) {
                                // Unlike the thin_vertical_bar == 0 style, this branch sets the
                                // backgrounds and new layout params on every move, even though the
                                // cached id is recorded.
                                if (index == 0) {
                                    theme_background_resource_temp_brightness = R.drawable.radius_control_dialog_888888_thin_vertical_circle;
                                    second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second2);
                                    main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_circle);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                    // The bar is inset by a third of vertical_width at top and
                                    // bottom. Its width becomes the knob size.
                                    params.setMargins(0, ft_service.vertical_width / 3, 0, ft_service.vertical_width / 3);
                                    params.width = ft_service.vertical_seek_bar_height;
                                    main_view.setLayoutParams(params);
                                    main_view.requestLayout();
                                    // In this style the knob's height is set, while the
                                    // thin_vertical_bar == 0 style sets its width.
                                    second_view.getLayoutParams().height = ft_service.vertical_seek_bar_height;
                                } else if (index == 1) {
                                    theme_background_resource_temp_volume_music = R.drawable.radius_control_dialog_888888_thin_vertical_circle;
                                    second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second2);
                                    main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_circle);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                    params.setMargins(0, ft_service.vertical_width / 3, 0, ft_service.vertical_width / 3);
                                    params.width = ft_service.vertical_seek_bar_height;
                                    main_view.setLayoutParams(params);
                                    main_view.requestLayout();
                                    second_view.getLayoutParams().height = ft_service.vertical_seek_bar_height;
                                }
                            }
                            // Scales the drag position so the knob, which is
                            // vertical_seek_bar_height tall, stays inside the bar. With
                            // vertical_height 300 and a knob of 60, a drag value of 300 places the
                            // knob at 240 instead of past the end. The touch handlers undo this
                            // scaling on ACTION_DOWN.
                            float convert_to_gradient = (math_current_y * (ft_service.vertical_height - ft_service.vertical_seek_bar_height)) / (ft_service.vertical_height);
                            second_view.setTranslationY(convert_to_gradient);
                            second_view.requestLayout();
                        } else {
                            second_view.setTranslationY(math_current_y);
                            second_view.requestLayout();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (ft_service.theme_thin_vertical_bar < 0) {
                            // Non-thin themes restore the stroke drawable before the cache is
                            // taken, then replace it with the tinted bitmap.
                            main_view.setBackgroundResource(R.drawable.radius_control_dialog_stroke_gray_black_vertical_bar);
                            main_view.requestLayout();
                            main_view.setDrawingCacheEnabled(true);
                            // The cache is scaled to vertical_height rows, so a row index uses the
                            // same units as math_current_y and the comparison below needs no
                            // conversion. Only pixels exactly equal to Color.BLACK or #71C1C1
                            // change; other shades from the drawable stay as they are.
                            Bitmap src_bitmap = Bitmap.createScaledBitmap(main_view.getDrawingCache(), main_view.getWidth(), ft_service.vertical_height, false);
                            main_view.setDrawingCacheEnabled(false);
                            int[] pixels_src = new int[src_bitmap.getHeight() * src_bitmap.getWidth()];
                            src_bitmap.getPixels(pixels_src, 0, src_bitmap.getWidth(), 0, 0, src_bitmap.getWidth(), src_bitmap.getHeight());
                            // rows below the current position are tinted, rows above are reset to black
                            for (int counter_height = 0; counter_height < src_bitmap.getHeight(); counter_height++) {
                                // Every row is visited on each call, so moving the bar up or down
                                // recolours whatever tint an earlier call left.
                                if (math_current_y <= counter_height) {
                                    for (int counter_width = 0; counter_width < src_bitmap.getWidth(); counter_width++) {
                                        // Row-major index, matching the row stride of getWidth()
                                        // passed to getPixels and setPixels.
                                        int ap = (src_bitmap.getWidth() * counter_height) + counter_width;
                                        if (pixels_src[ap] == Color.BLACK) {
                                            pixels_src[ap] = Color.parseColor("#71C1C1");
                                        }
                                    }
                                } else {
                                    for (int counter_width = 0; counter_width < src_bitmap.getWidth(); counter_width++) {
                                        int ap = (src_bitmap.getWidth() * counter_height) + counter_width;
                                        if (pixels_src[ap] == Color.parseColor("#71C1C1"))
                                        {
                                            pixels_src[ap] = Color.BLACK;
                                        }
                                    }
                                }
                            }
                            src_bitmap.setPixels(pixels_src, 0, src_bitmap.getWidth(), 0, 0, src_bitmap.getWidth(), src_bitmap.getHeight());
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), src_bitmap);
                            main_view.setBackground(bitmapDrawable);
                            main_view.requestLayout();
                            main_view.invalidate();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
