package com.renrolor.extsettings;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

public class ft_service extends Service {
    /**
     * -1 until a pre-adjustment volume is stored; it is written back to STREAM_MUSIC when exclude
     * is checked.
     */
    public static int seekbar_adj_before_media_volume = -1;
    public static boolean seekbar_adj_before_media_volume_changed = false;
    public static int seekbar_adj_before_ring_volume = -1;
    public static int seekbar_adj_before_alarm_volume = -1;
    public static boolean enable_ring_volume_option = false;
    public static boolean enable_alarm_volume_option = false;
    public static dialog_class control_dialog_box = null;
    public static int imageview_bluetooth_index = -1;
    /**
     * Bar levels are measured down from the top in 0..vertical_height, so 0 means full.
     */
    public static float vertical_brightness_cal_y = 0;
    public static float vertical_volume_music_cal_y = 0;
    public static int vertical_volume_music_max = 10;
    public static boolean vertical_theme_flag = false;
    public static int vertical_seek_bar_height = -1;
    public static int vertical_width = 120;
    public static int vertical_height = 250;
    /**
     * Below 0, the bar is a stroke drawable filled by recolouring pixels. 0 and 1 are thin-bar
     * styles with a moving thumb.
     */
    public static int theme_thin_vertical_bar = -1;
    AudioManager audioManager = null;
    public static long trigger_timer_time = 0;
    int theme_background_resource_temp_brightness = -1;
    int theme_background_resource_temp_volume_music = -1;
    String col_control_dialog_content_change_string = "";
    long control_dialog_show_time = 0;

    /**
     * Drives the vertical media-volume bar from touch events. ACTION_DOWN records the starting
     * point, and ACTION_MOVE redraws the bar and sets STREAM_MUSIC. Other actions are ignored.
     */
    private void vertical_touch_sub_volume_music(MotionEvent event) {
        // Any failure, such as control_dialog_box or its dialog being null, ends handling of the
        // event silently.
        try {
            if (event.getAction()==MotionEvent.ACTION_DOWN){
                vertical_volume_music_now_motion_y = event.getRawY();
                vertical_volume_music_now_trans_y = ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationY();
                if (theme_thin_vertical_bar>=0){
                    // Undo the scaling applied in mod_vertical_bar_height so the starting level is
                    // back in bar units. With vertical_height 250 and vertical_seek_bar_height 50,
                    // a translation of 100 becomes 100*250/200 = 125.
                    vertical_volume_music_now_trans_y = vertical_volume_music_now_trans_y *vertical_height/(vertical_height-vertical_seek_bar_height);
                }
                // Clamp the starting level into 0..vertical_height, the same range the move step
                // uses.
                if (vertical_volume_music_now_trans_y<0){
                    vertical_volume_music_now_trans_y=0;
                }else if (vertical_volume_music_now_trans_y>vertical_height){
                    vertical_volume_music_now_trans_y=vertical_height;
                }
                vertical_volume_music_now_motion_x = event.getRawX();
                vertical_volume_music_now_trans_x = ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationX();
                // Marks the media volume as touched from the first touch-down onward; nothing here
                // clears it.
                if (!seekbar_adj_before_media_volume_changed) seekbar_adj_before_media_volume_changed = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE ){
                // Keeps the drag relative. The level moves by exactly as far as the finger has
                // moved since ACTION_DOWN, so touching the bar does not make it jump to the
                // finger.
                vertical_volume_music_cal_y = event.getRawY() -(vertical_volume_music_now_motion_y-vertical_volume_music_now_trans_y);
                if (vertical_volume_music_cal_y <0){
                    vertical_volume_music_cal_y =0;
                }else if (vertical_volume_music_cal_y>vertical_height){
                    vertical_volume_music_cal_y=vertical_height;
                }
                mod_vertical_bar_height(1,
                                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)),
                                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)),
                                        vertical_volume_music_cal_y );
                if (control_dialog_box.dialog.isShowing()) {
                    // Refreshed on every move while the dialog is shown, so this holds the time of
                    // the latest drag.
                    trigger_timer_time = System.currentTimeMillis();
                    // An unchecked box blocks volume changes. A drag that starts more than 500 ms
                    // after the dialog appeared checks the box instead, and the next move event
                    // then sets the volume.
                    if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                        if (audioManager==null) audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // cal_y counts down from the top, so the volume is the filled share below
                        // it times the maximum, truncated. A bar 250 high with cal_y 100 and max
                        // 10 gives 6. Full volume needs cal_y to be exactly 0.
                        if (control_dialog_box.dialog.isShowing())
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(vertical_volume_music_max *((vertical_height-vertical_volume_music_cal_y)/vertical_height)), 0);
                    } else if (System.currentTimeMillis() - control_dialog_show_time > 500) {
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws a vertical bar at level linearlayout_height, where 0 is full and vertical_height is
     * empty. type 0 is brightness and 1 is media volume; they differ only in which cached
     * background id is updated. The style comes from theme_thin_vertical_bar.
     */
    private void mod_vertical_bar_height(int type, View view_vertical_seek_bar_main,View view_vertical_seek_bar_second,float linearlayout_height){
        try {
            if (theme_thin_vertical_bar>=0){
                if (theme_thin_vertical_bar==0){
                    if (type==0) {
                        // Backgrounds and width are applied once per bar, and the cached id skips
                        // this work on later moves.
                        if (theme_background_resource_temp_brightness!= R.drawable.radius_control_dialog_888888_thin_vertical) {
                            theme_background_resource_temp_brightness = R.drawable.radius_control_dialog_888888_thin_vertical;
                            view_vertical_seek_bar_second.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second);
                            view_vertical_seek_bar_main.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical);
                            view_vertical_seek_bar_main.requestLayout();
                            view_vertical_seek_bar_second.getLayoutParams().width= vertical_seek_bar_height;
                        }
                    }else if (type==1) {
                        if (theme_background_resource_temp_volume_music!= R.drawable.radius_control_dialog_888888_thin_vertical) {
                            theme_background_resource_temp_volume_music = R.drawable.radius_control_dialog_888888_thin_vertical;
                            view_vertical_seek_bar_second.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second);
                            view_vertical_seek_bar_main.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical);
                            view_vertical_seek_bar_main.requestLayout();
                            view_vertical_seek_bar_second.getLayoutParams().width= vertical_seek_bar_height;
                        }
                    }
                }else if (theme_thin_vertical_bar==1){
                    if (type==0) {
                        theme_background_resource_temp_brightness = R.drawable.radius_control_dialog_888888_thin_vertical_circle;
                        view_vertical_seek_bar_second.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second2);
                        view_vertical_seek_bar_main.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_circle);
                        LinearLayout.LayoutParams theme_seek_bar_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // The thumb track is inset by a third of vertical_width at top and bottom;
                        // 120 gives 40 on each side, using integer division.
                        theme_seek_bar_layout_params.setMargins(0, vertical_width /3,0, vertical_width /3);
                        theme_seek_bar_layout_params.width = vertical_seek_bar_height;
                        view_vertical_seek_bar_main.setLayoutParams(theme_seek_bar_layout_params);
                        view_vertical_seek_bar_main.requestLayout();
                        view_vertical_seek_bar_second.getLayoutParams().height= vertical_seek_bar_height;
                    }else if (type==1){
                        theme_background_resource_temp_volume_music = R.drawable.radius_control_dialog_888888_thin_vertical_circle;
                        view_vertical_seek_bar_second.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second2);
                        view_vertical_seek_bar_main.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_circle);
                        LinearLayout.LayoutParams theme_seek_bar_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        theme_seek_bar_layout_params.setMargins(0, vertical_width /3,0, vertical_width /3);
                        theme_seek_bar_layout_params.width = vertical_seek_bar_height;
                        view_vertical_seek_bar_main.setLayoutParams(theme_seek_bar_layout_params);
                        view_vertical_seek_bar_main.requestLayout();
                        view_vertical_seek_bar_second.getLayoutParams().height= vertical_seek_bar_height;
                    }
                }
                // Map the level range 0..vertical_height onto 0..(vertical_height -
                // vertical_seek_bar_height) so the thumb never slides past the bottom. A level of
                // 125 with heights 250 and 50 gives 100. The touch handler reverses this on
                // ACTION_DOWN.
                view_vertical_seek_bar_second.setTranslationY((linearlayout_height*(vertical_height -vertical_seek_bar_height)/vertical_height));
                view_vertical_seek_bar_second.requestLayout();
            } else {
                view_vertical_seek_bar_second.setTranslationY(linearlayout_height);
                view_vertical_seek_bar_second.requestLayout();
            }
        } catch (Exception e) {
        }
        // This is a separate try, so a failure in the thin-bar branch does not skip the fill.
        try {
            if (theme_thin_vertical_bar<0) {
                // If the capture or the scaling throws, the view keeps this plain stroke
                // background.
                view_vertical_seek_bar_main.setBackgroundResource(R.drawable.radius_control_dialog_stroke_gray_black_vertical_bar);
                view_vertical_seek_bar_main.requestLayout();
                view_vertical_seek_bar_main.setDrawingCacheEnabled(true);
                // Scaling to vertical_height rows makes row y line up with level units, so the
                // level can be compared directly with y.
                Bitmap bitmap_temp = Bitmap.createScaledBitmap(view_vertical_seek_bar_main.getDrawingCache(), view_vertical_seek_bar_main.getWidth(), vertical_height, false);
                view_vertical_seek_bar_main.setDrawingCacheEnabled(false);
                int pixels[] = new int[bitmap_temp.getHeight()*bitmap_temp.getWidth()];
                bitmap_temp.getPixels(pixels, 0, bitmap_temp.getWidth(), 0, 0, bitmap_temp.getWidth(), bitmap_temp.getHeight());
                // rows at or below the level are filled, rows above are reset to black
                for (int y = 0; y < bitmap_temp.getHeight(); y++)//y的循环是位图的高
                {
                    // Only pixels that are exactly 0xFF000000 or 0xFF71C1C1 are swapped, so any
                    // other colour, such as the stroke, is kept. Swapping in both directions gives
                    // the right fill whether the cache holds the plain drawable or the previously
                    // filled bitmap.
                    if (linearlayout_height <= y) {
                        for (int x = 0; x < bitmap_temp.getWidth(); x++)//x的循环是位图的宽
                        {
                            int index = y * bitmap_temp.getWidth() + x;
                            if (pixels[index] == 0xFF000000) {
                                pixels[index] = 0xFF71C1C1;
                            }
                        }
                    } else {
                        for (int x = 0; x < bitmap_temp.getWidth(); x++)//x的循环是位图的宽
                        {
                            int index = y * bitmap_temp.getWidth() + x;
                            if (pixels[index] == 0xFF71C1C1) {
                                pixels[index] = 0xFF000000;
                            }
                        }
                    }
                }
                bitmap_temp.setPixels(pixels, 0, bitmap_temp.getWidth(), 0, 0, bitmap_temp.getWidth(), bitmap_temp.getHeight());
                view_vertical_seek_bar_main.setBackground(new BitmapDrawable(getResources(), bitmap_temp));
                view_vertical_seek_bar_main.requestLayout();
                view_vertical_seek_bar_main.invalidate();
            }
        } catch (Exception e) {
        }
    }

    // Stores a snapshot of the control dialog's current state for later comparison
    private void col_control_dialog_content_change(){
        boolean exclude_check=false;
        try {
            exclude_check = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_exclude)).isChecked();
        } catch (Exception e) {
        }
        boolean keep_screen_on_check=false;
        try {
            keep_screen_on_check = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
        } catch (Exception e) {
        }
        int bluetooth_check=-1;
        try {
            bluetooth_check = imageview_bluetooth_index;
        } catch (Exception e) {
        }
        // -2 means no rotation box is checked; -1 stands for the default box.
        int rotate_check=-2;
        try {
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()) {
                rotate_check = -1;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()) {
                rotate_check = 0;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()) {
                rotate_check = 90;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()) {
                rotate_check = 180;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()) {
                rotate_check = 270;
            }
        } catch (Exception e) {
        }

        // -1 when brightness is off. Otherwise it is a 0..1 fraction: the vertical theme uses the
        // bar level (250 high with cal_y 50 gives 0.8), and the other theme uses progress/10 (7
        // gives 0.7).
        float brightness_check=-1;
        try {
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
                if (vertical_theme_flag)brightness_check = (vertical_height-vertical_brightness_cal_y)/vertical_height;
                else brightness_check = (float) ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10;
            }
        } catch (Exception e) {
        }
        boolean pop_control_float_check=false;
        try {
            pop_control_float_check = ((Switch) control_dialog_box.dialog.findViewById(R.id.switch_control_pop_control_float)).isChecked();
        } catch (Exception e) {
        }
        // -1 when media volume is off or cannot be read. In the vertical theme it reads the
        // stream, which throws and leaves -1 if no drag has created audioManager yet.
        int volume_media_check=-1;
        try {
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                if (vertical_theme_flag)volume_media_check = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                else volume_media_check = ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress();
                // Side effect: with exclude checked, taking the snapshot also restores the stream
                // to its volume from before adjustment. The ring and alarm blocks do the same.
                if (exclude_check) {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekbar_adj_before_media_volume, 0);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        int volume_ring_check=-1;
        try {
            if (enable_ring_volume_option && ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
                volume_ring_check = ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress();
                if (exclude_check) {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, seekbar_adj_before_ring_volume, 0);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        int volume_alarm_check=-1;
        try {
            if (enable_alarm_volume_option && ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
                volume_alarm_check = ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress();
                if (exclude_check) {
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekbar_adj_before_alarm_volume, 0);
                }
            }
        } catch (Exception e) {
        }
        try {
            // The field order and format here must match what check_control_dialog_content_change
            // rebuilds. Change both together, or every comparison will report a change.
            col_control_dialog_content_change_string = String.valueOf(exclude_check)+","+String.valueOf(keep_screen_on_check)+","+
                    String.valueOf(bluetooth_check)+","+String.valueOf(rotate_check)+","+
                    String.valueOf(brightness_check)+","+String.valueOf(pop_control_float_check)+","+
                    String.valueOf(volume_media_check)+","+String.valueOf(volume_ring_check)+","+
                    String.valueOf(volume_alarm_check);
        } catch (Exception e) {
        }
    }

    // Returns true when the control dialog's state differs from the stored snapshot
    private boolean check_control_dialog_content_change(){
        boolean exclude_check=false;
        try {
            exclude_check = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_exclude)).isChecked();
        } catch (Exception e) {
        }
        boolean keep_screen_on_check=false;
        try {
            keep_screen_on_check = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
        } catch (Exception e) {
        }
        int bluetooth_check=-1;
        try {
            bluetooth_check = imageview_bluetooth_index;
        } catch (Exception e) {
        }
        int rotate_check=-2;
        try {
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()) {
                rotate_check = -1;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()) {
                rotate_check = 0;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()) {
                rotate_check = 90;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()) {
                rotate_check = 180;
            } else if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()) {
                rotate_check = 270;
            }
        } catch (Exception e) {
        }

        float brightness_check=-1;
        try {
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
                if (vertical_theme_flag)brightness_check = (vertical_height-vertical_brightness_cal_y)/vertical_height;
                else brightness_check = (float) ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10;
            }
        } catch (Exception e) {
        }
        boolean pop_control_float_check=false;
        try {
            pop_control_float_check = ((Switch) control_dialog_box.dialog.findViewById(R.id.switch_control_pop_control_float)).isChecked();
        } catch (Exception e) {
        }
        int volume_media_check=-1;
        try {
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                if (vertical_theme_flag)volume_media_check = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                else volume_media_check = ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress();
                // Comparing also restores volumes when exclude is checked, so calling this method
                // changes device volume too.
                if (exclude_check) {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekbar_adj_before_media_volume, 0);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        int volume_ring_check=-1;
        try {
            if (enable_ring_volume_option && ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
                volume_ring_check = ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress();
                if (exclude_check) {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, seekbar_adj_before_ring_volume, 0);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        int volume_alarm_check=-1;
        try {
            if (enable_alarm_volume_option && ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
                volume_alarm_check = ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress();
                if (exclude_check) {
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekbar_adj_before_alarm_volume, 0);
                }
            }
        } catch (Exception e) {
        }
        // The snapshot and the current state are compared as strings. An exception here reports no
        // change.
        boolean return_bool=false;
        try {
            return_bool = !(String.valueOf(exclude_check)+","+String.valueOf(keep_screen_on_check)+","+
                    String.valueOf(bluetooth_check)+","+String.valueOf(rotate_check)+","+
                    String.valueOf(brightness_check)+","+String.valueOf(pop_control_float_check)+","+
                    String.valueOf(volume_media_check)+","+String.valueOf(volume_ring_check)+","+
                    String.valueOf(volume_alarm_check))
                    .equals(col_control_dialog_content_change_string);
        } catch (Exception e) {
        }
        return return_bool;
    }

    float vertical_volume_music_now_motion_x = 0;
    float vertical_volume_music_now_trans_x = 0;
    /**
     * Raw Y and translation captured at ACTION_DOWN; the drag is measured as an offset from these.
     */
    float vertical_volume_music_now_motion_y = 0;
    float vertical_volume_music_now_trans_y = 0;


}
