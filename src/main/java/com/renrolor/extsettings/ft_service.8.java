package com.renrolor.extsettings;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Almost all state is static so the control dialog and edge windows share it with this service.
 * The -1 values mean a baseline that has not been recorded yet.
 */
public class ft_service extends Service {

    /**
     * Selects the matching path in execute_sub. Only 0 and 1 are handled.
     */
    public static int use_packname_classname_flag=0;

    public static boolean had_exclude_flag=false;
    public static boolean force_this_suspend_flag=false;
    public static boolean force_control_dialog_with_suspend_flag=false;
    public static String entry_foregroundProcess="";
    public static int reduce_loop_flag=0;

    public static boolean foreground_match_list_flag=false; //是否有在幫派清單中
    public static boolean foreground_match_list_flag_temp=false;
    public static int normal_media_volume =-1;
    public static int normal_ring_volume =-1;
    public static int normal_alarm_volume =-1;


    public static int seekbar_adj_before_media_volume=-1;
    public static boolean seekbar_adj_before_media_volume_changed=false;

    public static int seekbar_adj_before_ring_volume=-1;
    public static boolean seekbar_adj_before_ring_volume_changed=false;

    public static int seekbar_adj_before_alarm_volume =-1;
    public static boolean seekbar_adj_before_alarm_volume_changed=false;

    public static boolean enable_ring_volume_option=false;
    public static boolean enable_alarm_volume_option=false;

    public static boolean limit_hide_edgebar_update_edge =true;
    public static boolean enable_bluetooth=false;
    public static int default_bluetooth=-1;




    public static float vertical_brightness_cal_y =0;
    public static float vertical_volume_music_cal_y =0;
    public static int vertical_volume_music_max=10;
    public static boolean vertical_theme_flag = false;
    /**
     * Divisor for bar positions in execute_sub, so it must be nonzero.
     */
    public static int vertical_height=250;

    int bluetooth_state;



    public static SharedPreferences settings;
    public static dialog_class control_dialog_box;
    public static edge_float_window edge_float1,edge_float2;
    long screen_on_time=0;
    long control_dialog_show_time=0;
    public static long control_dialog_cancel_button_time =0;

    public static boolean open_control_float_when_trigger=true;

    public static int default_volume_media=-1;
    public static int default_volume_ring=-1;
    public static int default_volume_alarm=-1;
    public static int default_volume_ring_mode=-1;

    AudioManager audioManager=null;
    boolean had_refresh_edgebar=true;

    public static boolean had_change_media_volume=false;
    public static boolean had_change_ring_volume=false;
    public static boolean had_change_alarm_volume=false;

    boolean foreground_match_list_flag_before=false;

    long execute_sub_time=0;

    String save_default_volume_name="";
    String remember_foregroundProcess="";
    String execute_sub_rotate_flag="";
    String execute_sub_brightness_flag="";
    String execute_sub_volume_media_flag="";
    String execute_sub_volume_ring_flag="";
    String execute_sub_volume_alarm_flag="";
    String execute_sub_pop_control_flag="";
    String execute_sub_exclude_flag="";
    String execute_sub_keep_screen_on_flag="";
    String execute_sub_bluetooth_flag="";
    boolean execute_sub_is_temp=true;
    int volume_media_normal_temp=-1;
    int volume_ring_normal_temp=-1;
    int volume_alarm_normal_temp=-1;
    int entry_brightness_value=-1;
    String foregroundProcess_name="";
    long clear_edge_float_time=0;
    /**
     * Milliseconds, compared against System.currentTimeMillis() differences.
     */
    long clear_edge_float_time_limit_value=300;




    /**
     * Applies the settings of the list entry matching foreground. The temp list is tried before
     * the permanent list. On no match or an exclude entry it restores baselines and returns.
     * Otherwise it applies orientation, brightness, keep-screen-on, Bluetooth and volumes, may pop
     * the control dialog, and updates the notification.
     */
    private void execute_sub(String foreground)
    {

        execute_sub_time=System.currentTimeMillis();

        // The flags are cleared so an entry without a field leaves it empty. Integer.parseInt("")
        // then throws and that setting is skipped, while Boolean.parseBoolean("") gives false.
        execute_sub_rotate_flag="";
        execute_sub_brightness_flag="";
        execute_sub_volume_media_flag="";
        execute_sub_volume_ring_flag="";
        execute_sub_volume_alarm_flag="";
        execute_sub_pop_control_flag="";
        execute_sub_exclude_flag="";
        execute_sub_keep_screen_on_flag="";
        execute_sub_bluetooth_flag="";


        // Within 500 ms of the control dialog being shown or cancelled, the baselines are left
        // alone so the values from before the dialog survive. Otherwise all four volume baselines
        // take the seekbar_adj_before value. If that is still -1, the restore code below sees a
        // negative default and reads the current stream volume instead of setting it.
        if(  System.currentTimeMillis() - control_dialog_cancel_button_time > 500 &&
                System.currentTimeMillis() - control_dialog_show_time > 500   )
        {
            volume_media_normal_temp=default_volume_media = normal_media_volume = seekbar_adj_before_media_volume ;
            volume_ring_normal_temp=default_volume_ring = normal_ring_volume = seekbar_adj_before_ring_volume ;
            volume_alarm_normal_temp=default_volume_alarm = normal_alarm_volume = seekbar_adj_before_alarm_volume ;
        }

        String temp="";
        //判別目前前景是否存在快捷幫派清單
        try
        {
            // Any value other than 0 or 1 leaves temp empty. Nothing then matches and the restore
            // path runs. An exception here has the same result.
            switch (use_packname_classname_flag)
            {
                case 0:
                    execute_sub_is_temp=true;
                    temp=settings.getString("foreground_list_temp","");
                    if( check_name_match_string(temp,foreground).trim().length()<=0)
                    {
                        temp=settings.getString("foreground_list","");
                        execute_sub_is_temp=false;
                    }
                    else
                    {
                        // The temp list is consumed as soon as it matches, so it applies for one
                        // run only. temp still holds the string read above for this run.
                        settings.edit().putString("foreground_list_temp","").commit();
                    }
                    break;

                case 1:
                    execute_sub_is_temp=true;
                    temp=settings.getString("foreground_list_temp","");
                    // Unlike case 0, this path does not clear foreground_list_temp. The matched
                    // name replaces foreground, so the per-entry match, entry_foregroundProcess
                    // and remember_foregroundProcess all use it.
                    String matched=check_name_match("foreground_list_temp",foreground);
                    if( matched.trim().length()<=0)
                    {
                        temp=settings.getString("foreground_list","");
                        matched=check_name_match("foreground_list",foreground);
                        execute_sub_is_temp=false;
                    }
                    if( matched.trim().length()>0)
                    {
                        foreground=matched;
                    }

                    break;

            }
        }
        catch (Exception e) {
        }



        try {
            // each entry: name,rotate,brightness,pop_control,media,ring,alarm,keep_screen_on,exclude,bluetooth
            String[] entry=temp.split(";");

            // The loop does not stop at the first match, so when several entries match, the last
            // one wins. Each field is only overwritten when that entry has it. A short later entry
            // therefore keeps the trailing fields of an earlier matching entry.
            for(int k=0;k<entry.length;k++)
            {


                if(check_name_match_single_string(entry[k],foreground))
                {

                    String[] property;
                    property = entry[k].split(",");
                    // Each field is read in its own try so a short entry still yields its leading
                    // fields. A missing index throws ArrayIndexOutOfBoundsException and leaves the
                    // field unchanged.
                    try {
                        execute_sub_rotate_flag = property[1].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_brightness_flag = property[2].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_pop_control_flag=property[3].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_volume_media_flag = property[4].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_volume_ring_flag = property[5].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_volume_alarm_flag = property[6].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_keep_screen_on_flag = property[7].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_exclude_flag = property[8].trim();
                    } catch (Exception e) {

                    }
                    try {
                        execute_sub_bluetooth_flag = property[9].trim();
                    } catch (Exception e) {

                    }

                }
            }






            // This is the no-match path, also taken when the entry is marked exclude while the
            // dialog is hidden. It resets the per-app state, restores baselines and the dialog,
            // then returns.
            if (check_name_match_string(temp, foreground).trim().length() <= 0 ||
                    (Boolean.parseBoolean(execute_sub_exclude_flag)&&!control_dialog_box.dialog.isShowing()))
            {
                foreground_match_list_flag =false;
                foreground_match_list_flag_temp=false;
                entry_foregroundProcess="";
                entry_brightness_value=-1;
                remember_foregroundProcess="";
                seekbar_adj_before_media_volume_changed=false;
                seekbar_adj_before_ring_volume_changed=false;
                seekbar_adj_before_alarm_volume_changed=false;
                // The temp list is cleared on this path too, so a pending temporary entry does not
                // outlive a non-matching run.
                settings.edit().putString("foreground_list_temp","").commit();
                //情境設定
                try {

                    if(Boolean.parseBoolean(execute_sub_exclude_flag))
                    {
                        force_this_suspend_flag=true;
                        reduce_loop_flag=0;
                        had_exclude_flag=true;
                        edge_float1.update_edge(false);
                        edge_float2.update_edge(false);
                        if(check_locale_language("zh"))
                        {
                            update_notification_small_icon(R.drawable.ext_settings_notify_match5, tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) +" " + "列入黑名單");
                        }
                        else
                        {
                            update_notification_small_icon(R.drawable.ext_settings_notify_match5, tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) + " is blacklisted");
                        }
                    }
                    else if(execute_sub_is_temp==false)
                    {

                        had_exclude_flag=false;
                        edge_float1.update_edge(false);
                        edge_float2.update_edge(false);
                        if(check_locale_language("zh"))
                        {
                            update_notification_small_icon(R.drawable.ext_settings_notify_no_match5, "目前閒置中");
                        }
                        else
                        {
                            update_notification_small_icon(R.drawable.ext_settings_notify_no_match5, "Currently idle");
                        }
                    }
                    else if(execute_sub_is_temp==true)
                    {

                        if(check_locale_language("zh"))
                        {
                            update_notification_small_icon(R.drawable.ext_settings_notify_match5, "已標記 " + tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) + " " + "爲臨時");
                        }
                        else
                        {
                            update_notification_small_icon(R.drawable.ext_settings_notify_match5, "Applied to " + tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) + " for temporary");
                        }
                    }

                } catch (Exception e) {

                }


                //藍牙

                try {
                    if(enable_bluetooth)
                    {
                        // default_bluetooth uses -1 for not yet recorded, so the first pass stores
                        // bluetooth_state instead of switching. 0 means off and 1 means on.
                        if (default_bluetooth >= 0) {
                            if(default_bluetooth==0)
                            {
                                bluetooth_off();
                            }
                            else if(default_bluetooth==1)
                            {
                                bluetooth_on();
                            }

                        } else {
                            default_bluetooth = bluetooth_state;
                        }
                    }

                } catch (Exception e) {

                }



                //音量
                if(save_default_volume_name.trim().length()>0)
                {
                    try
                    {
                        // A negative default means no baseline was recorded. The current volume is
                        // captured instead of being overwritten.
                        if (default_volume_media >= 0) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normal_media_volume, 0);
                        } else {
                            default_volume_media=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }

                    } catch (Exception e) {

                    }
                    try {
                        if(enable_ring_volume_option)
                        {
                            if (default_volume_ring >= 0) {
                                // The ring stream is only written in normal ringer mode. The saved
                                // ringer mode is then put back separately.
                                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                    audioManager.setStreamVolume(AudioManager.STREAM_RING, normal_ring_volume, 0);
                                }
                                if(audioManager.getRingerMode()!=default_volume_ring_mode)
                                {
                                    audioManager.setRingerMode(default_volume_ring_mode);
                                }
                            } else {
                                default_volume_ring=audioManager.getStreamVolume(AudioManager.STREAM_RING);
                            }
                        }

                    } catch (Exception e) {

                    }
                    try {
                        if(enable_alarm_volume_option)
                        {
                            if (default_volume_alarm >= 0) {
                                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, normal_alarm_volume, 0);
                            } else {
                                default_volume_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                            }
                        }

                    } catch (Exception e) {

                    }

                }
                else
                {
                    // Within 500 ms of the dialog's cancel button, any difference between the
                    // dialog controls and the live stream is taken as the user's new baseline
                    // before the stream is reset to it.
                    if(System.currentTimeMillis() - control_dialog_cancel_button_time < 500   )
                    {
                        if(enable_ring_volume_option)
                        {
                            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                audioManager.setStreamVolume(AudioManager.STREAM_RING, normal_ring_volume, 0);
                            }
                            try {
                                if(audioManager.getRingerMode()!=default_volume_ring_mode)
                                {
                                    audioManager.setRingerMode(default_volume_ring_mode);
                                }
                            } catch (Exception e) {

                            }
                        }


                        try {
                            if(vertical_theme_flag)
                            {
                                // Derives the level shown by the vertical bar. With height 250,
                                // cal_y 100 and max 10, (150/250)*10 gives 6. If this matches the
                                // live stream volume, the baseline stays. Otherwise the live
                                // volume becomes the new baseline, but only while the dialog is
                                // showing.
                                if (  (int) ((vertical_height - vertical_volume_music_cal_y) / vertical_height * vertical_volume_music_max) == (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))  ) {

                                }
                                else if( control_dialog_box.dialog.isShowing() )
                                {
                                    default_volume_media=normal_media_volume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                            else
                            {
                                if (((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress() == audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {

                                }
                                else
                                {
                                    default_volume_media=normal_media_volume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }

                        } catch (Exception e) {

                        }

                        // This call has no try of its own. If it throws, control falls to the
                        // outer catch and returns, which skips the dialog reset and
                        // clear_edge_float below.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normal_media_volume, 0);

                        if(enable_alarm_volume_option) {
                            try {

                                if (((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress() == audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) {

                                } else {
                                    default_volume_alarm = normal_alarm_volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                                }

                            } catch (Exception e) {

                            }
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, normal_alarm_volume, 0);
                        }

                    }
                    else
                    {
                        // This is the plain no-match case. A stream is restored only when an entry
                        // changed it (the had_change_* flag) and more than 500 ms have passed
                        // since screen_on_time. The flag is cleared once the stream is restored.
                        try {
                            if (default_volume_media >= 0) {
                                if(System.currentTimeMillis() - screen_on_time > 500  )
                                {
                                    if(had_change_media_volume)
                                    {
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normal_media_volume, 0);
                                        had_change_media_volume=false;
                                    }

                                }

                            } else {
                                default_volume_media=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if(enable_ring_volume_option)
                            {
                                if (default_volume_ring >= 0) {
                                    if(System.currentTimeMillis() - screen_on_time > 500  )
                                    {
                                        // Ring is also restored when an earlier entry changed it,
                                        // because an entry switches the ringer to normal mode
                                        // before setting the ring volume.
                                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ||
                                                had_change_ring_volume) {
                                            audioManager.setStreamVolume(AudioManager.STREAM_RING, normal_ring_volume, 0);
                                            had_change_ring_volume=false;
                                        }
                                        if(audioManager.getRingerMode()!=default_volume_ring_mode)
                                        {
                                            audioManager.setRingerMode(default_volume_ring_mode);
                                        }
                                    }

                                } else {
                                    default_volume_ring =audioManager.getStreamVolume(AudioManager.STREAM_RING);
                                }
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if(enable_alarm_volume_option)
                            {
                                if (default_volume_alarm >= 0) {

                                    if(System.currentTimeMillis() - screen_on_time > 500  )
                                    {
                                        if(had_change_alarm_volume)
                                        {
                                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, normal_alarm_volume, 0);
                                            had_change_alarm_volume=false;
                                        }

                                    }

                                } else {
                                    default_volume_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                                }
                            }

                        } catch (Exception e) {

                        }

                    }

                }






                save_default_volume_name="";
                try {
                    if(vertical_theme_flag)
                    {
                        // Resets the brightness bar to its midpoint. vertical_height/2 is integer
                        // division, so 251 gives 125, and the fraction passed on is 0.5 for even
                        // heights.
                        vertical_brightness_cal_y =vertical_height /2;
                        if ( vertical_brightness_cal_y <0) { vertical_brightness_cal_y =0;} else if (vertical_brightness_cal_y >vertical_height) { vertical_brightness_cal_y =vertical_height;}

                        mod_vertical_bar_height(0,
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),
                                vertical_brightness_cal_y );
                        seek_brightness_sub( vertical_brightness_cal_y / vertical_height);
                    }
                    else
                    {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_brightness)).setProgress(5);
                    }


                    ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(false);
                } catch (Exception e) {

                }
                try {
                    if(vertical_theme_flag)
                    {

                        // This is integer arithmetic before the float store. With height 250, max
                        // 10 and volume 4: 250 - 4*250/10 = 150. With volume -1: 250 + 25 = 275,
                        // which is clamped to 250, giving level 0. vertical_volume_music_max must
                        // be nonzero, or this throws and the catch skips the bar update.
                        vertical_volume_music_cal_y =vertical_height- (default_volume_media *(vertical_height)/vertical_volume_music_max);
                        if ( vertical_volume_music_cal_y <0) { vertical_volume_music_cal_y =0;} else if (vertical_volume_music_cal_y >vertical_height) { vertical_volume_music_cal_y =vertical_height;}
                        mod_vertical_bar_height(1,
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),
                                vertical_volume_music_cal_y );


                        // Converts the bar position back to a level with truncation, so the round
                        // trip can lose one step. With height 250, max 7 and volume 3: 3*250/7 =
                        // 107, so y = 143, and 7*(107/250) = 2.99, which truncates to 2.
                        seek_volume_music_sub((int) (vertical_volume_music_max *((vertical_height- vertical_volume_music_cal_y)/ vertical_height)));
                    }
                    else
                    {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(default_volume_media);
                    }



                    ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(false);
                } catch (Exception e) {

                }
                try {
                    if(enable_ring_volume_option)
                    {
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(false);
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(default_volume_ring);
                    }

                } catch (Exception e) {

                }
                try {
                    if(enable_alarm_volume_option)
                    {
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(false);
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(default_volume_alarm);
                    }

                } catch (Exception e) {

                }





                // && binds tighter than ||, so this reads as (had_refresh_edgebar and more than
                // clear_edge_float_time_limit_value ms since clear_edge_float_time) or any window
                // override still set. Both -1 checks compare against the LayoutParams "no
                // override" value, so leftover brightness, orientation or keep-screen-on from a
                // matched entry always triggers clear_edge_float().
                if (had_refresh_edgebar && System.currentTimeMillis()-clear_edge_float_time >clear_edge_float_time_limit_value ||
                        edge_float1.mLayoutParams.screenBrightness !=-1  ||
                        edge_float1.mLayoutParams.screenOrientation !=-1  ||
                        (edge_float1.mLayoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) >0  )
                {
                    clear_edge_float();
                }
                return;
            }




            // The previous match state is kept before it is overwritten. The media and alarm
            // branches below use it to restore baselines when moving from one matched entry to
            // another that leaves the stream unset.
            foreground_match_list_flag_before=foreground_match_list_flag;
            foreground_match_list_flag=true;
            foreground_match_list_flag_temp=true;
            entry_foregroundProcess=foreground;
            // Settings.System.getInt throws when the brightness setting is missing. The outer
            // catch then returns before any entry setting is applied.
            entry_brightness_value= Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return;
        }



        //情境設定
        try {
            // The two edge windows are created lazily on the first match. Only edge_float1's
            // LayoutParams carry orientation, brightness and keep-screen-on.
            if(edge_float1==null)
            {
                edge_float1=new edge_float_window();
                edge_float1.show_float_window(getApplicationContext(),R.layout.edge_float_window, "float_window_show_string",(WindowManager) this.getSystemService(WINDOW_SERVICE),(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE),getResources().getConfiguration().orientation,1,false);
                edge_float1.update_edge(true);


                edge_float1.float_area.setVisibility(View.VISIBLE);
            }
            if(edge_float2==null)
            {
                edge_float2=new edge_float_window();
                edge_float2.show_float_window(getApplicationContext(),R.layout.edge_float_window, "float_window_show_string",(WindowManager) this.getSystemService(WINDOW_SERVICE),(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE),getResources().getConfiguration().orientation,2,false);
                edge_float2.update_edge(true);


                edge_float2.float_area.setVisibility(View.VISIBLE);
            }


            try {
                // An empty or non-numeric rotate field throws here, which also skips
                // hide_edge_update_all_edge and leaves limit_hide_edgebar_update_edge unchanged.
                int rotate_normal=Integer.parseInt(execute_sub_rotate_flag);




                hide_edge_update_all_edge();



                // The keys are degrees, plus -1 for sensor and -2 for unspecified. Any other
                // number leaves the orientation as it was but still clears
                // limit_hide_edgebar_update_edge.
                switch (rotate_normal) {
                    case 0:
                        edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case 90:
                        edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case 180:
                        edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    case 270:
                        edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    case -1:
                        edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                        break;
                    case -2:
                        edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                        break;

                }
                limit_hide_edgebar_update_edge =false;

            } catch (Exception e) {
            }




            try {

                // An empty field throws, so the params keep whatever brightness they already hold.
                edge_float1.mLayoutParams.screenBrightness=Float.parseFloat(execute_sub_brightness_flag);
            } catch (Exception e) {

            }

            try {

                if (Boolean.parseBoolean(execute_sub_keep_screen_on_flag))
                {

                    edge_float1.mLayoutParams.flags|= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                }
                else
                {

                    // This replaces the whole flags value rather than only clearing
                    // FLAG_KEEP_SCREEN_ON. Any other flag added elsewhere is dropped here.
                    edge_float1.mLayoutParams.flags=(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                }
            } catch (Exception e) {

            }



            //藍牙
            try {
                if(enable_bluetooth)
                {
                    // -1 returns Bluetooth to the recorded default, 0 turns it off and 1 turns it
                    // on. An empty field throws and leaves Bluetooth unchanged.
                    if (Integer.parseInt(execute_sub_bluetooth_flag) == -1) {
                        if(default_bluetooth==0)
                        {
                            bluetooth_off();
                        }
                        else if(default_bluetooth==1)
                        {
                            bluetooth_on();
                        }
                    } else{
                        if (Integer.parseInt(execute_sub_bluetooth_flag) == 0) {

                            bluetooth_off();


                        } else if (Integer.parseInt(execute_sub_bluetooth_flag) == 1) {

                            bluetooth_on();


                        }

                    }
                }

            } catch (Exception e) {

            }

            //音量設定
            try {
                if(enable_ring_volume_option) {
                    try {
                        // A non-negative level forces normal ringer mode first so the ring volume
                        // takes effect. It also sets had_change_ring_volume so the no-match path
                        // restores it later.
                        if (Integer.parseInt(execute_sub_volume_ring_flag) >= 0) {
                            try {
                                had_change_ring_volume=true;
                                ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(true);
                                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                                audioManager.setStreamVolume(AudioManager.STREAM_RING, Integer.parseInt(execute_sub_volume_ring_flag), 0);
                                ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(Integer.parseInt(execute_sub_volume_ring_flag));

                            } catch (Exception e3) {
                                // Shows the exception message to the user instead of failing
                                // silently. The ring checkbox stays checked.
                                show_toast(e3.getMessage());
                            }

                        } else {

                            ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(false);
                            // A negative ring field only restores the baseline right after the
                            // dialog was cancelled, and only once a baseline exists.
                            if (System.currentTimeMillis() - control_dialog_cancel_button_time < 500 && normal_ring_volume >= 0) {
                                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != normal_ring_volume) {
                                    audioManager.setStreamVolume(AudioManager.STREAM_RING, normal_ring_volume, 0);

                                }
                                if(audioManager.getRingerMode()!=default_volume_ring_mode)
                                {
                                    audioManager.setRingerMode(default_volume_ring_mode);
                                }
                            }
                        }


                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (Integer.parseInt(execute_sub_volume_media_flag) >= 0) {
                    had_change_media_volume=true;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(execute_sub_volume_media_flag), 0);
                    if(vertical_theme_flag)
                    {
                        vertical_volume_music_cal_y =vertical_height- (Integer.parseInt(execute_sub_volume_media_flag) *(vertical_height)/vertical_volume_music_max);
                        if ( vertical_volume_music_cal_y <0) { vertical_volume_music_cal_y =0;} else if (vertical_volume_music_cal_y >vertical_height) { vertical_volume_music_cal_y =vertical_height;}
                        mod_vertical_bar_height(1,
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),
                                vertical_volume_music_cal_y );

                        seek_volume_music_sub((int) (vertical_volume_music_max *((vertical_height- vertical_volume_music_cal_y)/ vertical_height)));
                    }
                    else
                    {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(Integer.parseInt(execute_sub_volume_media_flag));
                    }



                    ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
                } else {
                    // Media is restored when the dialog was just cancelled or the previous run
                    // also matched, and only when a baseline exists.
                    if ((System.currentTimeMillis() - control_dialog_cancel_button_time < 500 ||foreground_match_list_flag_before ) && normal_media_volume >= 0) {
                        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != normal_media_volume) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normal_media_volume, 0);
                        }
                    }

                    ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(false);
                }
            } catch (Exception e) {
            }
            if(enable_alarm_volume_option) {
                try {
                    if (Integer.parseInt(execute_sub_volume_alarm_flag) >= 0) {
                        had_change_alarm_volume=true;
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(true);
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Integer.parseInt(execute_sub_volume_alarm_flag), 0);
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(Integer.parseInt(execute_sub_volume_alarm_flag));
                    } else {
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(false);
                        // Alarm follows the same restore rule as media.
                        if (System.currentTimeMillis() - control_dialog_cancel_button_time < 500 || foreground_match_list_flag_before) {
                            if (normal_alarm_volume >= 0) {
                                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, normal_alarm_volume, 0);
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }

            edge_float1.update_edge(true);

            edge_float2.update_edge(true);





        } catch (Exception e) {

        }

        try {
            // The dialog pops only on the first run for a given name. The no-match path clears
            // remember_foregroundProcess, so returning to the app can pop it again.
            if(open_control_float_when_trigger &&!remember_foregroundProcess.equals(foreground))
            {
                remember_foregroundProcess=foreground;



                if(Boolean.parseBoolean(execute_sub_pop_control_flag)) {

                    if (control_dialog_box.dialog.isShowing() == false) {
                        initial_control_dialog();
                        force_control_dialog_with_suspend_flag=false;
                        control_dialog_box.show();

                    }
                }

            }
        } catch (Exception e)
        {}

        try {
            // Sets the final notification: blacklisted, temporary, or applied permanently. The
            // permanent branch also clears had_exclude_flag and passes false to both edges.
            if(Boolean.parseBoolean(execute_sub_exclude_flag)&&!control_dialog_box.dialog.isShowing())
            {
                force_this_suspend_flag=true;
                reduce_loop_flag=0;
                had_exclude_flag=true;
                edge_float1.update_edge(false);
                edge_float2.update_edge(false);
                if(check_locale_language("zh"))
                {
                    update_notification_small_icon(R.drawable.ext_settings_notify_match5, tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) +" " + "列入黑名單");
                }
                else
                {
                    update_notification_small_icon(R.drawable.ext_settings_notify_match5, tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) + " is blacklisted");
                }
            }
            else if(execute_sub_is_temp==true)
            {

                if(check_locale_language("zh"))
                {
                    update_notification_small_icon(R.drawable.ext_settings_notify_match5, "已標記 " + tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) + " " + "爲臨時");
                }
                else
                {
                    update_notification_small_icon(R.drawable.ext_settings_notify_match5, "Applied to " + tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()) + " for temporary");
                }
            }
            else
            {
                had_exclude_flag=false;
                edge_float1.update_edge(false);
                edge_float2.update_edge(false);
                if(check_locale_language("zh"))
                {
                    update_notification_small_icon(R.drawable.ext_settings_notify_match5, "已標記 " + tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()));
                }
                else
                {
                    update_notification_small_icon(R.drawable.ext_settings_notify_match5, "Applied to " + tools.convert_packagename_appname(foregroundProcess_name,getApplicationContext()));
                }
            }
        } catch (Exception e) {

        }




    }





}
