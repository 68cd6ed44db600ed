package com.renrolor.extsettings;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import java.lang.reflect.Method;

/*
 * Service that shows the edge bar float windows, hides them while the keyboard is showing,
 * and polls the audio and bluetooth state to keep the control settings in step with the system.
 */
public class ft_service extends Service {
    /**
     * Read by the timer for "edgebar_width_1" and "edgebar_width_2". While it is null, the width
     * steps fail silently through their catches.
     */
    public static SharedPreferences settings;

    /**
     * Fallback source for the edge widths when no width is saved: 720 / 64 = 11 by integer
     * division.
     */
    public static int display_real_width = 720;

    /**
     * View and touch widths of the left bar (edge_float1). The right pair belongs to edge_float2.
     * A view width of 0 with a touch width of 1 marks a bar hidden for the keyboard.
     */
    public static int edgebar_left_view_width = 8;
    public static int edgebar_left_touch_width = 40;

    public static int edgebar_right_view_width = 8;
    public static int edgebar_right_touch_width = 40;

    /**
     * -1 means no reading has been taken yet. The ring step probes the system only while
     * normal_ring_volume is still -1.
     */
    public static int normal_media_volume = -1;
    public static int normal_ring_volume = -1;
    public static int normal_alarm_volume = -1;

    /**
     * Seekbar starting values. The else-branch resync in the timer leaves them alone while the
     * matching _changed flag is set.
     */
    public static int seekbar_adj_before_media_volume = -1;
    public static boolean seekbar_adj_before_media_volume_changed = false;
    public static int seekbar_adj_before_ring_volume = -1;
    public static boolean seekbar_adj_before_ring_volume_changed = false;
    public static int seekbar_adj_before_alarm_volume = -1;
    public static boolean seekbar_adj_before_alarm_volume_changed = false;

    /**
     * When set, the bars get view width 0 but keep their full touch width, so they vanish yet
     * still take touches, unless a showing keyboard hides them further.
     */
    public static boolean force_hide_edgebar_flag = false;
    public static boolean foreground_match_list_flag = false;

    public static int default_volume_ring_mode = -1;

    public static boolean enable_ring_volume_option = false;
    public static boolean enable_alarm_volume_option = false;

    public static int default_bluetooth = -1;
    public static boolean enable_bluetooth = false;

    public static int default_volume_media = -1;
    public static int default_volume_ring = -1;
    public static int default_volume_alarm = -1;

    /**
     * Millisecond timestamps from System.currentTimeMillis(). The timer compares them against
     * fixed gaps of 100 to 700 ms, and at 0 every gap check passes.
     */
    public static long control_dialog_cancel_button_time = 0;
    public static long control_dialog_temp_button_time = 0;
    public static long control_dialog_ok_button_time = 0;

    /**
     * A fully transparent bar gets alpha 1.0 back only once this is more than
     * refresh_edgebar_alpha_limit_time ms in the past.
     */
    public static long trigger_edgebar_alpha = 0;

    public static boolean limit_hide_edgebar_update_edge = true;

    /**
     * When false, a showing keyboard no longer hides the bars.
     */
    public static boolean detect_keyboard_showed_flag = true;

    public static edge_float_window edge_float1;
    public static edge_float_window edge_float2;

    AudioManager audioManager = null;

    long refresh_edgebar_alpha_limit_time = 150;
    int bluetooth_state = 0;
    long screen_on_time = 0;
    long control_dialog_show_time = 0;

    /**
     * Rebuilds both bars. Window 1 keeps the screen orientation and keep-screen-on flag of the
     * window it replaces.
     */
    private void clear_edge_float_brightness() {
        try {
            // edge_float1 is read before its null check, so it must exist here. Otherwise the
            // outer catch ends the method and neither bar is rebuilt.
            int html_window_orientation = edge_float1.mLayoutParams.screenOrientation;
            // Only the keep-screen-on bit is carried over. All other flags come from the new
            // window.
            int html_window_keep_screen_on = edge_float1.mLayoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            try {
                if (edge_float1 != null) { // just simply remove it
                    edge_float1.remove_float();
                    edge_float1 = null;
                }
            } catch (Exception e) {
            }
            if (edge_float1 == null) {
                edge_float1 = new edge_float_window();
                edge_float1.show_float_window(getApplicationContext(), R.layout.edge_float_window, "float_window_show_string", (WindowManager) getSystemService(Context.WINDOW_SERVICE), (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getResources().getConfiguration().orientation, 1, false);
                // Cleared before update_edge on the new left bar. The timer sets it back to true
                // when it restores a bar's alpha.
                limit_hide_edgebar_update_edge = false;
                edge_float1.mLayoutParams.screenOrientation = html_window_orientation;
                edge_float1.mLayoutParams.flags = edge_float1.mLayoutParams.flags | html_window_keep_screen_on;
                edge_float1.update_edge(true);
                edge_float1.float_area.setVisibility(View.VISIBLE);
            }
            try {
                if (edge_float2 != null) { // just simply remove it
                    edge_float2.remove_float();
                    edge_float2 = null;
                }
            } catch (Exception e) {
            }
            if (edge_float2 == null) {
                edge_float2 = new edge_float_window();
                edge_float2.show_float_window(getApplicationContext(), R.layout.edge_float_window, "float_window_show_string", (WindowManager) getSystemService(Context.WINDOW_SERVICE), (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getResources().getConfiguration().orientation, 2, false);
                edge_float2.update_edge(true);
                edge_float2.float_area.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same rebuild without carrying any window settings over. A null edge_float1 skips the removal
     * and still gets a new window.
     */
    private void clear_edge_float() {
        try {
            if (edge_float1 != null) { // just simply remove it
                edge_float1.remove_float();
                edge_float1 = null;
            }
        } catch (Exception e) {
        }
        try {
            if (edge_float1 == null) {
                edge_float1 = new edge_float_window();
                // Window ids 1 and 2 pair with the left and right widths the timer writes for
                // edge_float1 and edge_float2.
                edge_float1.show_float_window(getApplicationContext(), R.layout.edge_float_window, "float_window_show_string", (WindowManager) getSystemService(Context.WINDOW_SERVICE), (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getResources().getConfiguration().orientation, 1, false);

                edge_float1.update_edge(true);
                edge_float1.float_area.setVisibility(View.VISIBLE);
            }
            try {
                if (edge_float2 != null) { // just simply remove it
                    edge_float2.remove_float();
                    edge_float2 = null;
                }
            } catch (Exception e) {
            }
            if (edge_float2 == null) {
                edge_float2 = new edge_float_window();
                edge_float2.show_float_window(getApplicationContext(), R.layout.edge_float_window, "float_window_show_string", (WindowManager) getSystemService(Context.WINDOW_SERVICE), (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getResources().getConfiguration().orientation, 2, false);
                edge_float2.update_edge(true);
                edge_float2.float_area.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads a hidden API through reflection. Any failure, including the method being absent,
     * counts as no keyboard.
     */
    public boolean detect_keyboard_showed() {
        try {
            boolean flag = false;
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // hidden API, reached by reflection
            Method method = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            int count = ((Integer) method.invoke(inputMethodManager)).intValue();
            // A visible height above 0 counts as shown.
            if (count > 0) {
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            return false;
        }
    }

    public static dialog_class control_dialog_box;

    String execute_sub_volume_media_flag = "";
    String execute_sub_volume_ring_flag = "";
    String execute_sub_volume_alarm_flag = "";
    String execute_sub_bluetooth_flag = "";

    long execute_sub_time = 0;

    int bluetooth_normal_temp = -1;
    int volume_media_normal_temp = -1;
    int volume_ring_normal_temp = -1;
    int volume_alarm_normal_temp = -1;


    /**
     * One timer tick. It restores faded bars, hides or restores the bars around the keyboard, then
     * syncs the default volume and bluetooth values with the system.
     */
    public void timer_interval_process_sub_no_reduce_loop() {
        try {
            // The three gaps hold a bar transparent for 150 ms after a trigger, 500 ms after
            // screen on and 100 ms after a cancel press.
            if (System.currentTimeMillis() - trigger_edgebar_alpha > refresh_edgebar_alpha_limit_time) {
                if (System.currentTimeMillis() - screen_on_time > 500) {
                    if (System.currentTimeMillis() - control_dialog_cancel_button_time > 100) {
                        if (edge_float1.mLayoutParams.alpha <= 0.0F) {
                            edge_float1.mLayoutParams.alpha = (float) 1.0;
                            try {
                                if (edge_float1.mWindowManager != null) {
                                    edge_float1.mWindowManager.updateViewLayout(edge_float1.float_area, edge_float1.mLayoutParams);
                                }
                            } catch (Exception e) {
                            }
                            limit_hide_edgebar_update_edge = true;
                        }
                        if (edge_float2.mLayoutParams.alpha <= 0.0F) {
                            edge_float2.mLayoutParams.alpha = (float) 1.0;
                            try {
                                if (edge_float2.mWindowManager != null) {
                                    edge_float2.mWindowManager.updateViewLayout(edge_float2.float_area, edge_float2.mLayoutParams);
                                }
                            } catch (Exception e) {
                            }
                            limit_hide_edgebar_update_edge = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        try {
            boolean keyboard_showed = detect_keyboard_showed();
            // && binds before ||, so this reads as (keyboard shown and hiding enabled) or forced
            // hide.
            if (keyboard_showed && detect_keyboard_showed_flag || force_hide_edgebar_flag) {
                try {
                    if (!force_hide_edgebar_flag) {
                        // update_edge runs only when a width actually changes, not on every tick.
                        if (edgebar_left_view_width != 0 || edgebar_left_touch_width != 1) {
                            edgebar_left_view_width = 0;
                            edgebar_left_touch_width = 1;
                            edge_float1.update_edge(false);
                        }
                    } else {
                        if (keyboard_showed && detect_keyboard_showed_flag) {
                            if (edgebar_left_view_width != 0 || edgebar_left_touch_width != 1) {
                                edgebar_left_view_width = 0;
                                edgebar_left_touch_width = 1;
                                edge_float1.update_edge(false);
                            }
                        } else {
                            // Forced hide without a keyboard: view width 0, but the touch width is
                            // kept as width plus block.
                            int edgeWidth = settings.getInt("edgebar_width_1", -1); //-1 as default value
                            if (edgeWidth < 0) {
                                edgeWidth = display_real_width / 64; ///64
                            }
                            // The touch area is the width plus its square, with the square capped
                            // at 32. With 720 / 64 = 11, the square 121 is capped, giving 11 + 32
                            // = 43. With a saved width of 4 it is 4 + 16 = 20.
                            int temp_block_size = edgeWidth * edgeWidth;
                            if (temp_block_size > 32) {
                                temp_block_size = 32;
                            }
                            if (edgebar_left_view_width != 0 || edgebar_left_touch_width != edgeWidth + temp_block_size) {
                                edgebar_left_view_width = 0;
                                edgebar_left_touch_width = edgeWidth + temp_block_size;
                                edge_float1.update_edge(false);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                if (!force_hide_edgebar_flag) {
                    if (edgebar_right_view_width != 0 || edgebar_right_touch_width != 1) {
                        edgebar_right_view_width = 0;
                        edgebar_right_touch_width = 1;
                        edge_float2.update_edge(false);
                    }
                } else { // force_hide_edgebar_flag
                    if (keyboard_showed && detect_keyboard_showed_flag) {
                        if (edgebar_right_view_width != 0 || edgebar_right_touch_width != 1) {
                            edgebar_right_view_width = 0;
                            edgebar_right_touch_width = 1;
                            edge_float2.update_edge(false);
                        }
                    } else {
                        int edgeWidth = settings.getInt("edgebar_width_2", -1); //-1 as default value
                        if (edgeWidth < 0) {
                            edgeWidth = display_real_width / 64; ///64
                        }
                        int temp_block_size = edgeWidth * edgeWidth;
                        if (temp_block_size > 32) {
                            temp_block_size = 32;
                        }
                        if (edgebar_right_view_width != 0 || edgebar_right_touch_width != edgeWidth + temp_block_size) {
                            edgebar_right_view_width = 0;
                            edgebar_right_touch_width = edgeWidth + temp_block_size;
                            edge_float2.update_edge(false);
                        }
                    }
                }
            } else {
                try {
                    // Either hidden marker (view 0 or touch 1) triggers a reload of the saved
                    // width, so leaving a keyboard hide or a forced hide restores the bar.
                    if (edgebar_left_view_width == 0 || edgebar_left_touch_width == 1) {
                        edgebar_left_view_width = settings.getInt("edgebar_width_1", -1); //-1 as default value
                        if (edgebar_left_view_width < 0) {
                            edgebar_left_view_width = display_real_width / 64; ///64;
                        }
                        int temp_block_size = edgebar_left_view_width * edgebar_left_view_width;
                        if (temp_block_size > 32) {
                            temp_block_size = 32;
                        }
                        edgebar_left_touch_width = edgebar_left_view_width + temp_block_size;
                        edge_float1.update_edge(false);
                    }
                } catch (Exception e) {
                }
                if (edgebar_right_view_width == 0 || edgebar_right_touch_width == 1) {
                    edgebar_right_view_width = settings.getInt("edgebar_width_2", -1); //-1 as default value
                    if (edgebar_right_view_width < 0) {
                        edgebar_right_view_width = display_real_width / 64; ///64;
                    }
                    int temp_block_size = edgebar_right_view_width * edgebar_right_view_width;
                    if (temp_block_size > 32) {
                        temp_block_size = 32;
                    }
                    edgebar_right_touch_width = edgebar_right_view_width + temp_block_size;
                    edge_float2.update_edge(false);
                }
            }
        } catch (Exception e) {
        }

        try {
            // System changes are tracked only while foreground_match_list_flag is set and more
            // than 500 ms have passed since execute_sub_time. Otherwise the else branch resyncs
            // the defaults each tick.
            if (System.currentTimeMillis() - execute_sub_time > 500 && foreground_match_list_flag) {
                if (enable_bluetooth) {
                    try {
                        // Comparing with the last seen value makes each branch act once per system
                        // change, not on every tick.
                        if (bluetooth_state != bluetooth_normal_temp) {
                            bluetooth_normal_temp = bluetooth_state;
                            boolean checkBox_flag_value = false;
                            try {
                                // A flag string that parses to 0 or more counts as a checked box.
                                // Anything non-numeric or negative counts as unchecked.
                                if (Integer.parseInt(execute_sub_bluetooth_flag) >= 0) {
                                    checkBox_flag_value = true;
                                }
                            } catch (Exception e) {
                            }
                            if (!control_dialog_box.dialog.isShowing() && !checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                                default_bluetooth = bluetooth_normal_temp;
                            }
                        }
                    } catch (Exception e) {
                    }


                }


                try {
                    int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (current != volume_media_normal_temp) {
                        volume_media_normal_temp = current;
                        boolean checkBox_flag_value = false;
                        try {
                            // The dialog's checkbox takes priority. The flag string is consulted
                            // only when reading the checkbox throws.
                            checkBox_flag_value = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked();
                        } catch (Exception e) {
                            try {
                                if (Integer.parseInt(execute_sub_volume_media_flag) >= 0) {
                                    checkBox_flag_value = true;
                                }
                            } catch (Exception e2) {
                            }
                        }

                        // The media default follows the system only after 700 ms past
                        // execute_sub_time and when no seekbar change is pending. The seekbar
                        // start value also waits 500 ms after the dialog was shown or a temp or OK
                        // press.
                        if (!seekbar_adj_before_media_volume_changed && System.currentTimeMillis() - execute_sub_time > 700 && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                            normal_media_volume = current;
                            default_volume_media = normal_media_volume;

                            if (System.currentTimeMillis() - control_dialog_show_time > 500 && System.currentTimeMillis() - control_dialog_temp_button_time > 500 && System.currentTimeMillis() - control_dialog_ok_button_time > 500) {
                                seekbar_adj_before_media_volume = normal_media_volume;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    if (enable_ring_volume_option) {
                        int currentRing = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                        // A ringer mode change also counts as a change, even if the ring volume is
                        // the same.
                        if (currentRing != volume_ring_normal_temp || audioManager.getRingerMode() != default_volume_ring_mode) {
                            volume_ring_normal_temp = currentRing;
                            boolean checkBox_flag_value = false;
                            try {
                                checkBox_flag_value = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked();
                            } catch (Exception e) {
                                try {
                                    if (Integer.parseInt(execute_sub_volume_ring_flag) >= 0) {
                                        checkBox_flag_value = true;
                                    }
                                } catch (Exception e2) {
                                }
                            }
                            if (!control_dialog_box.dialog.isShowing() && checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                                default_volume_ring = currentRing;
                                // Only a reading taken in normal ringer mode is kept as the normal
                                // ring volume.
                                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                    normal_ring_volume = default_volume_ring;
                                    seekbar_adj_before_ring_volume = normal_ring_volume;
                                }

                                // The mode is saved before the probe below so it can be put back
                                // afterwards.
                                default_volume_ring_mode = audioManager.getRingerMode();
                                // With no normal reading yet, this switches to normal mode just
                                // long enough to read the ring volume, then restores the saved
                                // mode.
                                if (normal_ring_volume == -1) {
                                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                                    normal_ring_volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                                    audioManager.setRingerMode(default_volume_ring_mode);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                }

                // This has no try of its own. An exception here is caught by the outer catch,
                // which ends the tick.
                if (enable_alarm_volume_option) {
                    int currentAlarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    if (currentAlarm != this.volume_alarm_normal_temp) {
                        this.volume_alarm_normal_temp = currentAlarm;
                        boolean checkBox_flag_value = false;
                        try {
                            checkBox_flag_value = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked();
                        } catch (Exception e) {
                            try {
                                if (Integer.parseInt(execute_sub_volume_alarm_flag) >= 0) {
                                    checkBox_flag_value = true;
                                }
                            } catch (Exception e2) {
                            }
                        }


                        if (!control_dialog_box.dialog.isShowing() && !checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                            default_volume_alarm = currentAlarm;
                            normal_alarm_volume = default_volume_alarm;
                            seekbar_adj_before_alarm_volume = normal_alarm_volume;
                        }
                    }
                }
            } else {
                // Here the defaults are copied from the system every tick, unless the flag string
                // marks the stream as held or a cancel press was within 500 ms.
                try {
                    if (enable_bluetooth && !control_dialog_box.dialog.isShowing()) {
                        boolean checkBox_flag_value = false;
                        try {
                            if (Integer.parseInt(execute_sub_bluetooth_flag) >= 0) {
                                checkBox_flag_value = true;
                            }
                        } catch (Exception e) {
                        }
                        if (!checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                            bluetooth_normal_temp = bluetooth_state;
                            default_bluetooth = bluetooth_normal_temp;
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    boolean checkBox_flag_value = false;
                    try {
                        if (Integer.parseInt(execute_sub_volume_media_flag) >= 0) {
                            checkBox_flag_value = true;
                        }
                    } catch (Exception e) {
                    }
                    if (!checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                        volume_media_normal_temp = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        default_volume_media = volume_media_normal_temp;
                        normal_media_volume = default_volume_media;
                        // A pending seekbar change keeps its starting value.
                        if (!seekbar_adj_before_media_volume_changed) {
                            seekbar_adj_before_media_volume = normal_media_volume;
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    if (enable_alarm_volume_option) {
                        boolean checkBox_flag_value = false;
                        try {
                            if (Integer.parseInt(execute_sub_volume_alarm_flag) >= 0) {
                                checkBox_flag_value = true;
                            }
                        } catch (Exception e) {
                        }
                        if (!checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                            volume_alarm_normal_temp = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                            default_volume_alarm = volume_alarm_normal_temp;
                            normal_alarm_volume = default_volume_alarm;
                            if (!seekbar_adj_before_alarm_volume_changed) {
                                seekbar_adj_before_alarm_volume = normal_alarm_volume;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                if (enable_ring_volume_option) {
                    boolean checkBox_flag_value = false;
                    try {
                        if (Integer.parseInt(execute_sub_volume_ring_flag) >= 0) {
                            checkBox_flag_value = true;
                        }
                    } catch (Exception e) {
                    }
                    if (!checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                        volume_ring_normal_temp = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                        default_volume_ring = volume_ring_normal_temp;
                        normal_ring_volume = default_volume_ring;
                        if (!seekbar_adj_before_ring_volume_changed) {
                            seekbar_adj_before_ring_volume = normal_ring_volume;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
