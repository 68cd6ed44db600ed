/*
 * Runs a long-lived service that watches the foreground app and applies per-app orientation,
 * brightness, keep-screen-on, Bluetooth and volume records, kept as ";"-separated strings in the
 * "DATA" preferences. CountdownTimer polls the foreground name about every 100 ms. Once a new name
 * settles it calls execute_sub, which prefers "foreground_list_temp" over "foreground_list" and
 * writes the record into edge_float1's window parameters and AudioManager. A floating control
 * dialog built by initial_control_dialog edits and saves the current app's record. Timer, dialog
 * listeners, notification actions and the screen receiver share static fields and coordinate
 * through timestamps, and onStartCommand must run first.
 */
package com.renrolor.extsettings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.Surface;
import android.view.WindowManager;
import java.lang.reflect.Field;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.VibrationEffect;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;
import android.widget.Switch;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import java.lang.reflect.Method;
import android.os.IBinder;

public class ft_service extends Service
{
/**
 * Read from the stored "service_on_flag" by load_main_settings. When it is true, onStartCommand
 * starts the receivers, timer and dialog; when it is false, it calls stop_service_sub.
 * load_main_settings can also force it to false at run time without changing the stored value.
 */
public static boolean service_on_flag=true;
	
	

    /**
     * Set to this service on every start command. The static helpers vibrate_hapticfeedback and
     * show_toast, and the control dialog, use it as their Context. Calling them before the first
     * start command therefore fails inside their own catch blocks.
     */
    public static Context main_context;
    /**
     * The "DATA" preferences shared by the whole class. Several methods reopen it when it is null,
     * because static members, receivers and lifecycle callbacks can reach it in any order.
     */
    public static SharedPreferences settings;
    public static long activity_main_resume_pause_time=0;
    /**
     * Feedback switches loaded by load_main_settings and read by vibrate_hapticfeedback.
     * had_vibration false turns feedback off. had_hapticfeedback true uses a view haptic instead
     * of the vibrator. vibration_level 0, 1 or 2 selects 25, 50 or 100 ms.
     */
    public static boolean had_vibration=true;
    public static boolean had_hapticfeedback=false;
    public static int vibration_level=0;
    
    
	/**
	 * Selects how foreground apps are named: 0 uses the package name alone, 1 uses
	 * "package####class". Every lookup, save and delete in this class branches on it. When it is
	 * 0, check_use_packname_classname_with_convert strips the "####class" part from saved entries.
	 */
	public static int use_packname_classname_flag=0;
	/**
	 * When true, the timer collapses both edge bars to a 1 px touch strip while the soft keyboard
	 * reports a visible height above zero.
	 */
	public static boolean detect_keyboard_showed_flag=true;
	/**
	 * When false, check_locale_language always answers false, so every label and notification text
	 * falls back to English.
	 */
	public static boolean enable_locale_language=true;
	/**
	 * Gates the Bluetooth state receiver, the dialog's Bluetooth button and every bluetooth_on or
	 * bluetooth_off call. load_main_settings does not read it.
	 */
	public static boolean enable_bluetooth=false;
	/**
	 * True while the service is paused from the notification or stopped. Each timer tick then
	 * skips all work and instead clears foregroundProcess_name. The first tick after resuming
	 * therefore sees a changed name and applies the current app's record again.
	 */
	public static boolean service_suspend=false;
	

	/**
	 * Settling delay for a new foreground name. With delay_execute_value 1, the first tick that
	 * sees a new name only hides the edge bars and raises the count to 1; the second tick that
	 * still sees it applies the record. Only a tick that sees the already applied name resets the
	 * count to 0.
	 */
	int delay_execute_cnt=0;
	int delay_execute_value=1;
	boolean delay_execute_flag=true;

    /**
     * Screen on/off receiver. onStartCommand registers it only while it is null, so repeated start
     * commands do not stack registrations.
     */
    ScreenBroadcastReceiver mScreenReceiver;
	
    /**
     * Watcher whose listener only refreshes trigger_timer_time on home presses. It is created once
     * per start while null and released in stop_service_sub.
     */
    HomeWatcher mHomeWatcher =null;
	AudioManager audioManager =null;
	
	/**
	 * Theme number from 0 to 16 chosen in the settings. initial_control_dialog maps it to a layout
	 * and the theme flags. load_main_settings forces it to 0 for an expired free version.
	 */
	public static int control_dialog_theme_flag=0;
	
	
	
	
	/**
	 * The trimmed "service_message" extra of the current start command. Its prefix picks the
	 * action in onStartCommand, and it stays empty when the extra is missing.
	 */
	String service_message="";
	/**
	 * Startup marker kept in preferences. The foreground starters write 1 before calling
	 * startForeground and 2 after it returns. onCreate defers the start by 10 ms when it reads 2
	 * and starts at once otherwise. Any value other than 2 makes the starters pick a random
	 * notification id.
	 */
	int start_foregroundservice_error=2;
	
	/**
	 * When true, the notification gets custom views with Settings and Stop buttons. Otherwise it
	 * is a plain title with a tap action, and remoteViews and remoteViews_min stay null.
	 */
	boolean enhance_statusbar=false;
	
    /**
     * Created together with the service object, which Android constructs on the main thread, so
     * CountdownTimer and everything it calls run there. timer_delay is the gap between ticks in
     * milliseconds.
     */
    Handler handler=new Handler();
    int timer_cnt=0;
    int timer_delay=100;
    
	/**
	 * When true, every screen-on forces the current app's record to be applied again and lets its
	 * dialog pop up once more.
	 */
	boolean display_on_trigger=false;
	
	/**
	 * Layout resource for the control dialog. select_theme_flag_temp holds the layout the dialog
	 * was last built with, starting at -1. initial_control_dialog rebuilds the dialog only when
	 * the two differ.
	 */
	int select_theme_flag=R.layout.control_float_window;
	int select_theme_flag_temp=-1;

	
	
	/**
	 * Raw touch position and bar translation captured on ACTION_DOWN for the vertical brightness
	 * and music bars. ACTION_MOVE measures the finger's travel from these values.
	 */
	float vertical_brightness_now_motion_x=0,vertical_brightness_now_trans_x=0;
	float vertical_brightness_now_motion_y=0,vertical_brightness_now_trans_y=0;
	float vertical_volume_music_now_motion_x=0,vertical_volume_music_now_trans_x=0;
	float vertical_volume_music_now_motion_y=0,vertical_volume_music_now_trans_y=0;
	
	/**
	 * Set by the popup menu actions just before they dismiss the dialog. The promptly-mode dismiss
	 * and cancel listeners then skip their automatic save, and they reset the flag afterwards.
	 */
	boolean promptly_mask_flag=false;
	
	/**
	 * Used by the layout listener in show(). update_vertical_linear_time stores the show time once
	 * the bar height is accepted, so the height is accepted at most once per show.
	 * update_vertical_linear_height_temp holds the height seen on the previous layout pass.
	 */
	long update_vertical_linear_time=0;
	int update_vertical_linear_height_temp=0;
	
	
	
	
	
	
	/**
	 * Fields of the current app's record as parsed in show(). The defaults mean "not set":
	 * rotation -2, brightness "-1.0f" (Float.parseFloat accepts the f suffix and yields -1),
	 * volumes -1, booleans false and Bluetooth -1.
	 */
	String packagename_temp="",rotate_temp="-2",brightness_temp="-1.0f",volume_media_temp="-1",volume_ring_temp="-1",volume_alarm_temp="-1",pop_control_temp="false",exclude_temp="false",keep_screen_on_temp="false",bluetooth_temp="-1";
	
	/**
	 * Labels of the edit dialog. item_click_sub chooses its action by comparing the tapped label
	 * with fixed texts, so changing a label changes which branch runs.
	 */
	String[] edit_delete_string={"Pause once","Delete this setting"};
	
	/**
	 * Edit dialog built on the first edit_delete_item call and reused for every later call.
	 */
	dialog_select_class ds_edit_delete_item=null;
	
	
	
	/**
	 * Whether the app handled by the previous execute_sub call matched a record. When a matched
	 * app without its own music or alarm volume follows another matched app, this is used to
	 * restore the normal volume.
	 */
	boolean foreground_match_list_flag_before=false;
	/**
	 * Time of the last execute_sub call. The timer waits 500 to 700 ms after it before treating
	 * volume or Bluetooth changes as new user defaults, so the record's own changes are not
	 * learned as defaults.
	 */
	long execute_sub_time=0;
	/**
	 * execute_sub takes a separate volume-restore path when this is not empty, and empties it
	 * afterwards.
	 */
	String save_default_volume_name="";
	/**
	 * Last app the dialog popped up for automatically. The dialog pops only once per app until
	 * this is cleared, which happens on an unmatched app or a screen-on with display_on_trigger.
	 */
	String remember_foregroundProcess="";
	/**
	 * Raw fields of the record matched by the last execute_sub call, each empty when there is no
	 * match or the field is missing. The timer parses them to tell which streams and whether
	 * Bluetooth the record controls.
	 */
	String execute_sub_rotate_flag="",execute_sub_brightness_flag="",execute_sub_volume_media_flag="",execute_sub_volume_ring_flag="",execute_sub_volume_alarm_flag="",execute_sub_pop_control_flag="",
	execute_sub_exclude_flag="",execute_sub_keep_screen_on_flag="",execute_sub_bluetooth_flag="";
	/**
	 * True when the last lookup took the record from "foreground_list_temp". It selects the
	 * "temporary" notification text.
	 */
	boolean execute_sub_is_temp=true;
	
	/**
	 * Last observed Bluetooth state and stream volumes; the timer compares current values with
	 * them to notice outside changes. rotation_temp is the display rotation seen on the previous
	 * reduced tick.
	 */
	int bluetooth_normal_temp=-1;
	int volume_media_normal_temp=-1;
	int volume_ring_normal_temp=-1;
	int volume_alarm_normal_temp=-1;
	int rotation_temp=-1;
	/**
	 * When the brightness override was last removed. For 500 ms after it, the timer does not move
	 * the brightness controls.
	 */
	long brightness_mask_time=0;

	/**
	 * Values to restore when leaving a matched app. -1 means not captured yet, and the next
	 * unmatched execute_sub or timer tick then reads the current value. A "main-start" command
	 * resets them all to -1.
	 */
	public static int default_bluetooth=-1;
	public static int default_volume_alarm=-1;
	public static int default_volume_media=-1;
	public static int default_volume_ring=-1;
	/**
	 * Ringer mode to restore together with the ring volume. The timer captures it while the ring
	 * volume is not controlled by a record.
	 */
	public static int default_volume_ring_mode=-1;

	/**
	 * Volume a stream returns to when it is released, for example when its checkbox is cleared or
	 * a matched app without that stream follows.
	 */
	public static int normal_alarm_volume=-1;
	public static int normal_media_volume=-1;
	public static int normal_ring_volume=-1;

	/**
	 * Volume each stream had before the user adjusted it in the dialog. The matching *_changed
	 * flag turns true on the first drag, and from then on the timer stops overwriting the stored
	 * value. show() resets the flags.
	 */
	public static int seekbar_adj_before_alarm_volume=-1;
	public static boolean seekbar_adj_before_alarm_volume_changed;
	public static int seekbar_adj_before_media_volume=-1;
	public static boolean seekbar_adj_before_media_volume_changed;
	public static int seekbar_adj_before_ring_volume=-1;
	public static boolean seekbar_adj_before_ring_volume_changed;

	/**
	 * The ring and alarm controls are shown and driven only when these are true. Both start false,
	 * and nothing in this class sets them.
	 */
	public static boolean enable_ring_volume_option=false;
	public static boolean enable_alarm_volume_option=false;

	/**
	 * Set when a record changed that stream. Leaving for an unmatched app restores the stream once
	 * and clears the flag.
	 */
	public static boolean had_change_media_volume=false;
	public static boolean had_change_ring_volume=false;
	public static boolean had_change_alarm_volume=false;

    
	// 0 = bluetooth off or turning off, 1 = on or turning on
	int bluetooth_state=0;
	
	/**
	 * Maps adapter state broadcasts onto bluetooth_state. A missing state extra yields
	 * BluetoothAdapter.ERROR, which matches no case and leaves the value unchanged.
	 */
	private final BroadcastReceiver mBroadcastReceiver_bluetooth = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
	    try{
            final String action = intent.getAction();
    
			if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
			{  
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
					case BluetoothAdapter.STATE_OFF:
						bluetooth_state=0;
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						bluetooth_state=1;
						break;
					case BluetoothAdapter.STATE_ON:
						bluetooth_state=1;
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						bluetooth_state=0;
						break;
                }
                        
            }
	    }catch(Exception e){}
        }
    };
	
	
	
	/**
	 * Notification builders kept so update_notification_small_icon and process_notifybar_event can
	 * change and re-post them. notification_26 is used from Android O on, notification_old before
	 * it.
	 */
	NotificationCompat.Builder notification_old=null;
	Notification.Builder notification_26=null;
	RemoteViews remoteViews=null;
	RemoteViews remoteViews_min=null;
	

	
	/**
	 * Pending hide of the pop message. show_pop_message drops any earlier one, so each new message
	 * stays visible for its full 2 s.
	 */
	Handler handler_pop_message=null;
	BluetoothAdapter mBluetoothAdapter=null;

	/**
	 * Background drawable last applied to each vertical bar. Thin-bar theme 0 sets its backgrounds
	 * only when this differs, and rebuilding the dialog resets both fields to -1.
	 */
	int theme_background_resource_temp_brightness=-1;
	int theme_background_resource_temp_volume_music=-1;

	
	public static int[] pick_color_array_value=
	{
		-56832,
		-2080672,
		-5217648,
		-7847840,
		-2133984,
		-1007616,
		
		-12277078,
		-16729696,
		-8339328,
		-14513955,
		-10057524,
		-6710887,
	};
	/**
	 * Snapshot string written by col_control_dialog_content_change and compared by
	 * check_control_dialog_content_change to decide whether promptly mode must save.
	 */
	String col_control_dialog_content_change_string="";
	
	/**
	 * Raw touch position and block translation at ACTION_DOWN on the app icon, used to drag the
	 * dialog block.
	 */
	float now_motion_y=0;
	float now_trans_y=0;
	float now_motion_x=0;
	float now_trans_x=0;
	/**
	 * Enables dragging the dialog by its app icon and restoring the saved block position for each
	 * display rotation.
	 */
	boolean use_adj_control_dialog_position_flag=true;
	
	

	public static float screen_size_ratio=(float)720/720;

	LinearLayout.LayoutParams control_dialog_layoutParams=null;
	/**
	 * Time show() last ran. For 500 ms after it, seek bar callbacks do not auto-check their boxes
	 * and execute_sub does not reset the volume baselines. Values written while filling the dialog
	 * are therefore not taken as user input.
	 */
	long control_dialog_show_time=0;
	
	/**
	 * Long-press detection on the app icon. handler_touch_image holds the pending 500 ms check.
	 * touch_flag is 0 after ACTION_DOWN and 2 after ACTION_UP. The check fires only if the finger
	 * moved less than float_touch_limit_length pixels in each axis.
	 */
	Handler handler_touch_image=null;
	boolean had_longpress=false;
	int touch_flag=-1;
	float float_touch_limit_length=5;
	/**
	 * Time the dialog block's background was last reapplied. The layout listener reapplies it at
	 * most every 500 ms.
	 */
	long LinearLayout_control_block_change_time=0;
	

	
	public static int sensor_orientation;
	/**
	 * Screen sizes in pixels. They stay at 720x1280 until load_display_size_vaule reads the stored
	 * values.
	 */
	public static int main_rec_width=720,main_rec_height=1280;
	public static int main_camera_preview_width=720,main_camera_preview_height=1280;
	public static int main_display_preview_width=720,main_display_preview_height=1280;
	
	public static int glsurfaceview_width=720,glsurfaceview_height=1280;
	public static int glsurfaceview_width_active=720,glsurfaceview_height_active=1280;
	public static int display_width=720,display_height=1280;
	public static int display_real_width=720,display_real_height=1280;
	/**
	 * Navigation bar height, added when keeping the dragged dialog above the bottom edge.
	 */
	public static int display_height_navibar_height=0,relatvelayout_main_display_preview_height=0;
	public static int display_height_notibar=0;
	public static boolean display_real_equ_normal_flag=false;
	public static int min_float_width=100;


	/**
	 * The two edge bar windows: 1 for the left bar and 2 for the right. edge_float1's layout
	 * parameters also carry the applied orientation, brightness and keep-screen-on flag, so
	 * replacing that window drops those settings.
	 */
	public static edge_float_window edge_float1;
	public static edge_float_window edge_float2;

	public static boolean show_edgebar_1_flag=true;
	public static boolean show_edgebar_2_flag=true;

	/**
	 * Appearance of each edge bar, loaded by load_main_settings with defaults 8, 9 and 10 for the
	 * colors and 255 for the transparencies.
	 */
	public static int edgebar_left_match_color=8;
	public static int edgebar_left_match_transparent=255;
	public static int edgebar_left_move_color=10;
	public static int edgebar_left_move_transparent=255;
	public static int edgebar_left_no_match_color=9;
	public static int edgebar_left_no_match_transparent=255;
	/**
	 * Edge bar geometry. The touch width is the view width plus the square of the view width
	 * capped at 32. On a 720 px wide screen, the default view width is 720/64 = 11, so the touch
	 * width is 11 + 32 = 43. A position or size of -1 is replaced with a default when loaded.
	 */
	public static int edgebar_left_position=-1;
	public static int edgebar_left_size=-1;
	public static int edgebar_left_touch_width=40;
	public static int edgebar_left_view_width=8;
	public static int edgebar_right_match_color=8;
	public static int edgebar_right_match_transparent=255;
	public static int edgebar_right_move_color=10;
	public static int edgebar_right_move_transparent=255;
	public static int edgebar_right_no_match_color=9;
	public static int edgebar_right_no_match_transparent=255;
	public static int edgebar_right_position=-1;
	public static int edgebar_right_size=-1;
	public static int edgebar_right_touch_width=40;
	public static int edgebar_right_view_width=8;


	/**
	 * show_notifybar_flag decides whether onCreate starts the service in the foreground with a
	 * notification. The Cancel button dismisses only when more than 100 ms have passed since
	 * open_control_float_time.
	 */
	public static boolean show_notifybar_flag=true;
	public static long open_control_float_time=0;
	/**
	 * Allows execute_sub to open the dialog by itself for records whose pop field is true.
	 */
	public static boolean open_control_float_when_trigger=true;
	
	
	/**
	 * Largest raw screen brightness value. The timer divides the system brightness by this value
	 * plus one to get the window brightness fraction.
	 */
	public static int brightness_max_value=-1;
	
	/**
	 * The single control dialog, shared by the timer, the notification actions and the home
	 * watcher.
	 */
	public static dialog_class control_dialog_box;

	/**
	 * Times the Cancel, Temporary and OK buttons were last used. Many paths skip or change their
	 * work within 500 ms of these times.
	 */
	public static long control_dialog_cancel_button_time=0;
	public static long control_dialog_temp_button_time=0;
	public static long control_dialog_ok_button_time=0;
	
	
	public static Vibrator vt;
	
	
	
   /**
    * Cleared before each update_edge(true) call by hide_edge_update_all_edge, and set again when
    * an edge window's alpha is restored. The edge window code reads it.
    */
   public static boolean limit_hide_edgebar_update_edge=true;
   public static int swipe_gesture_flag=0;
   public static int swipe_back_flag=1;
   public static int swipe_hold_flag=4;

   
   
   NotificationManager notificationManager;
   
   

	/**
	 * Theme properties set by initial_control_dialog. Icon position 1 puts pop messages above the
	 * icon. Seek bar text enables translated labels. Background -1 means none, and 0 to 4 pick a
	 * drawable. Thin vertical bar -1 means a full bar, and 0 or 1 picks a thin style.
	 */
	public static int theme_app_icon_position=0;

	public static boolean theme_is_seekbar_text=false;
	
	public static int theme_had_background=-1;
	
	public static int theme_thin_vertical_bar=-1;
	
	
	
	
	
	/**
	 * Set for themes 13 to 16. The button row is hidden, and closing the dialog saves changes by
	 * clicking OK.
	 */
	public static boolean promptly_mode=false;
	
	/**
	 * Fill level of each vertical bar in pixels from its top: 0 is full and vertical_height is
	 * empty. vertical_volume_music_max holds the music stream's maximum so levels convert to
	 * volumes.
	 */
	public static float vertical_brightness_cal_y=0,vertical_volume_music_cal_y=0;
	public static int vertical_volume_music_max=10;
	public static boolean vertical_theme_flag=false;
	
	/**
	 * Thin-bar thickness in pixels. show() uses 57 when no positive value is stored.
	 */
	public static int vertical_seek_bar_height=-1;
	/**
	 * Vertical bar size. update_vertical_size_sub derives it from the screen size, and the layout
	 * listener replaces the height with the measured one.
	 */
	public static int vertical_width=120,vertical_height=250;
	

	
	
	
	
	/**
	 * When an edge bar's alpha was last changed. The timer restores a zero alpha only 150 ms after
	 * it.
	 */
	public static long trigger_edgebar_alpha=0;

	
	/**
	 * Free-version limits. free_count above 0 means the trial has run out. The service then trims
	 * the saved list to three entries, forces theme 0 and disables swipe gestures.
	 */
	public static boolean limit_service_by_purchase=true;
	public static int free_count=0;
	final static int limit_free_hours = 72;
	final static String purchase_version_packname="com.renrolor.extsettings_pro";
	

	/**
	 * Whether the current app matched a record. The _temp copy keeps the value across a pause so
	 * show() can restore it.
	 */
	public static boolean foreground_match_list_flag=false;
	/**
	 * True while the current app is blacklisted. The pause path then leaves volumes, Bluetooth and
	 * edge windows as they are.
	 */
	public static boolean had_exclude_flag=false;
	/**
	 * One-shot requests read by timer_interval_process_sub. force_this_suspend_flag pauses the
	 * current app's record and restores defaults. force_refresh_parameter_flag re-applies the
	 * record through execute_parameter.
	 */
	public static boolean force_this_suspend_flag=false;
	/**
	 * When true, show() only fills the dialog controls and leaves orientation, brightness and
	 * keep-screen-on untouched. Both callers of control_dialog_box.show() in this class set it to
	 * false first.
	 */
	public static boolean force_control_dialog_with_suspend_flag=false;
	public static boolean force_refresh_parameter_flag=false;
	/**
	 * Name of the matched record, empty when none. The OK button's free-version check tests
	 * whether this name is already saved.
	 */
	public static String entry_foregroundProcess="";

	
	/**
	 * Count of ticks that saw no new foreground name. Once it reaches 8,
	 * timer_interval_process_sub runs only when the count is a multiple of 10. A quiet app is then
	 * rechecked about once a second instead of every tick.
	 */
	public static int reduce_loop_flag=0;
	boolean enable_reduce_loop=true;
	/**
	 * Within 500 ms after this time, a name change leaves force_hide_edgebar_flag as it is.
	 */
	public static long force_swipe_suspend_time=0;
	boolean had_refresh_edgebar=true;
	
		
	/**
	 * After a dialog dismiss, the timer reschedules every 1 ms for
	 * clear_edge_float_time_limit_value ms, then returns to timer_delay.
	 */
	long refresh_edgebar_alpha_limit_time=150;
	
	long clear_edge_float_time=0;
	long clear_edge_float_time_limit_value=300;
	
	/**
	 * Name last applied by execute_sub. Each tick compares it with the detected name to find a
	 * change.
	 */
	String foregroundProcess_name="";
	// Polls the foreground app and applies its settings once it has changed
    private Runnable CountdownTimer = new Runnable() 
	{ 
            // Each tick runs the per-tick edge and volume work, then the reduced per-app work,
            // then name detection, and finally reschedules itself. A screen-off (screen_flag 0)
            // ends the chain. Only the screen receiver or a start command posts it again.
            public void run()
			{ 
			try{

			if((System.currentTimeMillis()-trigger_timer_time)>10000)
			{
				timer_delay=100;
			}
			else
			{
				timer_delay=100;
			}


			try{

			// While suspended, or after a save or cancel asked for a reset, the tick skips
			// detection. The else branch clears the applied name so the next tick treats the
			// current app as new.
			if((!service_suspend)&&(!reset_foregroundProcess_name))
			{
				

						timer_interval_process_sub_no_reduce_loop();

				
				// Example: counter values 0 to 7 run the reduced work every tick, 8 and 9 skip it,
				// 10 runs it, 11 to 19 skip it, 20 runs it, and so on.
				if((reduce_loop_flag<8)||(!enable_reduce_loop))
				{
					timer_interval_process_sub();
				}
				else
				{
					if(reduce_loop_flag%10==0)
					{
						timer_interval_process_sub();
					}
				}

						

				
			
			String foregroundProcess="";
			// Package mode keeps the last known name when detection returns null, so a failed read
			// never looks like an app change.
			if(use_packname_classname_flag==0)
			{
				foregroundProcess = tools.getForegroundProcess_name(getApplicationContext());
				
				if(foregroundProcess!=null) longTime_fname_temp=foregroundProcess;
				else foregroundProcess=longTime_fname_temp;
			}
			else
			if(use_packname_classname_flag==1)
			{
				foregroundProcess = tools.getForegroundProcess_name(getApplicationContext());
				String foregroundProcess_classname = tools.getForegroundProcess_classname(getApplicationContext());
				// Class mode needs both parts. A name such as
				// "com.example.app####com.example.app.MainActivity" is built only when both the
				// package and the class were read; otherwise the last known name is kept.
				if((foregroundProcess!=null)&&(foregroundProcess_classname!=null))
				{
					foregroundProcess=foregroundProcess+"####"+foregroundProcess_classname;
					longTime_fname_temp=foregroundProcess;
				}
				else foregroundProcess=longTime_fname_temp;
			}
			
			

			if(foregroundProcess!=null)
			{
				if(!foregroundProcess_name.equals(foregroundProcess))
				{
					
					// A new name restarts the reduced-work counter, so the first ticks for the new
					// app run at full rate.
					reduce_loop_flag=0;
					
					
					
					
					if(!delay_execute_flag)
					{
							foregroundProcess_name=foregroundProcess;
							
							trigger_timer_time=System.currentTimeMillis();
							
							// Within 500 ms of a swipe suspend, a pending force-hide stays in
							// place. Otherwise it is cleared, except that
							// limit_force_hide_edgebar_flag_once spares it once and is consumed.
							if(System.currentTimeMillis()-force_swipe_suspend_time>500) 
							{
								if(!limit_force_hide_edgebar_flag_once) force_hide_edgebar_flag=false;
								else limit_force_hide_edgebar_flag_once=false;
							}
							
							
							// foregroundProcess_name is updated before execute_sub, so later ticks
							// see the name as applied even if execute_sub throws part way.
							execute_sub(foregroundProcess_name);
							
					}
					else 
					{

		
							// Delayed path: applies only once the counter has reached
							// delay_execute_value. With the value 1, that is the second tick that
							// sees the new name.
							if(delay_execute_cnt>=delay_execute_value)
							{
							foregroundProcess_name=foregroundProcess;
							
							trigger_timer_time=System.currentTimeMillis();
							if(System.currentTimeMillis()-force_swipe_suspend_time>500) 
							{
								if(!limit_force_hide_edgebar_flag_once) force_hide_edgebar_flag=false;
								else limit_force_hide_edgebar_flag_once=false;
							}
							
							execute_sub(foregroundProcess_name);
							}
							else 
							{
								// On the first tick the bars are hidden. When the dialog was
								// neither shown nor closed in the last 500 ms, both bars also drop
								// to zero view width while keeping their normal touch width.
								hide_edge_update_all_edge();

								if(((System.currentTimeMillis()-control_dialog_show_time)>500)&&((System.currentTimeMillis()-control_dialog_cancel_button_time)>500))
								{
									try{
									int edgebar_width=settings.getInt("edgebar_width_1",-1);
									// Same geometry as load_main_settings: a missing stored width
									// becomes display_real_width/64, and the touch width adds its
									// square capped at 32.
									if(edgebar_width<0) edgebar_width=display_real_width/64;
									int edgebar_width_add=edgebar_width*edgebar_width;
									if(edgebar_width_add>32) edgebar_width_add=32;
									if((edgebar_left_view_width!=0)||(edgebar_left_touch_width!=edgebar_width+edgebar_width_add))
									{
										edgebar_left_view_width=0;
										edgebar_left_touch_width=edgebar_width+edgebar_width_add;
										edge_float1.update_edge(false);
									}
									}catch(Exception e){}
									
									try{
									int edgebar_width=settings.getInt("edgebar_width_2",-1);
									if(edgebar_width<0) edgebar_width=display_real_width/64;
									int edgebar_width_add=edgebar_width*edgebar_width;
									if(edgebar_width_add>32) edgebar_width_add=32;
									if((edgebar_right_view_width!=0)||(edgebar_right_touch_width!=edgebar_width+edgebar_width_add))
									{
										edgebar_right_view_width=0;
										edgebar_right_touch_width=edgebar_width+edgebar_width_add;
										edge_float2.update_edge(false);
									}
									}catch(Exception e){}
								}

								
							}

							
						// Counts ticks spent on a pending name. It is reset only by a tick that
						// sees the applied name, so after applying it keeps rising until then.
						delay_execute_cnt++;
					}
					
				}
				else
				{
					// An unchanged name resets the settling count and feeds the reduced-work
					// counter.
					delay_execute_cnt=0;
					reduce_loop_flag++;
				}
			}
			
			
			
			
				
					
			}
			else
			{
					// The reset request is consumed here. Clearing the names and the brightness
					// snapshot makes the next tick run execute_sub for the current app again, for
					// example after OK, Cancel or Delete.
					reset_foregroundProcess_name=false;
					foregroundProcess_name="";
					entry_foregroundProcess="";
					entry_brightness_value=-1;
					
					trigger_timer_time=System.currentTimeMillis();
					timer_delay=100;
			}

			}catch(Exception e){}
			
					// Screen off sets screen_flag to 0, which ends the chain. The initial -1 and
					// screen-on value 1 keep it running.
					if(screen_flag != 0)	
					{
						// For 300 ms after a dismiss, the next tick comes after 1 ms, so the bars
						// and defaults settle quickly.
						if((System.currentTimeMillis()-clear_edge_float_time)<clear_edge_float_time_limit_value)
							handler.postDelayed(this,1);
						else
							handler.postDelayed(this,timer_delay); 
					}

			}catch(Exception e){
				try{
						if((System.currentTimeMillis()-clear_edge_float_time)<clear_edge_float_time_limit_value)
							handler.postDelayed(this,1);
						else
							handler.postDelayed(this,timer_delay); 
				}catch(Exception e2){}
			}

            }
    };
	
	
	

	
	
	
	/**
	 * Copy of foreground_match_list_flag that show() restores. The pause path stores the value it
	 * replaces here.
	 */
	public static boolean foreground_match_list_flag_temp=false;
	/**
	 * Refreshed by nearly every user action and state change, and compared against by the timer.
	 */
	public static long trigger_timer_time=0;
	/**
	 * One-shot request for the timer to forget the applied name and run execute_sub again for the
	 * current app.
	 */
	public static boolean reset_foregroundProcess_name=false;
	


	public static boolean use_diff_dir_swipe_gestures=false;


	public static int imageview_bluetooth_index=-1;
	

	/**
	 * -1 before any broadcast, 1 after screen on and 0 after screen off. The value 0 stops the
	 * timer from rescheduling.
	 */
	int screen_flag=-1;
	
	/**
	 * Time of the last screen-on. Volume restores and alpha restores wait 500 ms after it.
	 */
	long screen_on_time=0;
	
	
	/**
	 * While true, the timer keeps the edge bars at zero view width. The popup's hide action sets
	 * it, and a new foreground app clears it.
	 */
	public static boolean force_hide_edgebar_flag=false;
	public static boolean limit_force_hide_edgebar_flag_once=false;
	
	
	/**
	 * Last foreground name read successfully, in the current naming mode. The dialog, the delete
	 * actions and the pop messages use it as the current app.
	 */
	public static String longTime_fname_temp="";
	/**
	 * System brightness when the record was applied. The timer re-derives the window brightness
	 * when the system value moves away from it.
	 */
	int entry_brightness_value=-1;


    /**
     * Handles every start command. A "notibar..." message runs a notification action and
     * "main-stop" stops the service. Any other message reloads settings and sizes and, when the
     * service is on, registers receivers, restarts the timer and rebuilds the dialog. The whole
     * body sits in one try, so a failure in any step silently skips the remaining steps.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if (settings == null) {
                settings = getSharedPreferences("DATA", MODE_PRIVATE);
            }

            if (vt == null) {
                vt = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }

            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }

            main_context = this;

            service_message = "";

            try {
                // A missing extra or a null intent throws here and leaves the message empty.
                // Restarts after START_STICKY arrive with a null intent and so take the default
                // path.
                service_message = intent.getStringExtra("service_message").trim();
            } catch (Exception ignored) {
            }

            // Prefix test: "notibar" also covers "notibar-stop", "notibar-exit" and
            // "notibar-setting", which process_notifybar_event tells apart.
            if ((service_message.indexOf("notibar")) == 0) {

                tools.collapse_statusbar(this);

                process_notifybar_event(service_message);
            } else if ((service_message.indexOf("main-stop")) == 0) {
                stop_service_sub();
            } else {

                // The brightness maximum, settings and sizes are loaded before the dialog is
                // built. load_main_settings may switch service_on_flag off before it is tested
                // below.
                get_brightness_max_value();

                load_main_settings();
                load_display_size_vaule();

                // A main-start clears the captured defaults so they are read again from the
                // current state. It also recreates the edge windows without any applied setting.
                if ((service_message.indexOf("main-start")) == 0) {
                    service_suspend = false;

                    default_bluetooth = -1;

                    default_volume_media = -1;
                    default_volume_ring = -1;
                    default_volume_alarm = -1;

                    clear_edge_float();
                }

                if (service_on_flag) {

                    try {
                        // Registered only while null, so repeated start commands do not add
                        // receivers.
                        if (mScreenReceiver == null) {
                            mScreenReceiver = new ScreenBroadcastReceiver();
                            final IntentFilter filter = new IntentFilter();
                            filter.addAction(Intent.ACTION_SCREEN_ON);
                            filter.addAction(Intent.ACTION_SCREEN_OFF);
                            registerReceiver(mScreenReceiver, filter);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (enable_bluetooth) {
                            final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                            registerReceiver(mBroadcastReceiver_bluetooth, filter);
                        }
                    } catch (Exception e) {
                    }

                    // restart the countdown timer on the service's own handler, from the main thread
                    try {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Removing the callback first keeps a single timer chain even
                                    // when start commands repeat.
                                    ft_service.this.handler.removeCallbacks(CountdownTimer);
                                } catch (Exception ignored) {
                                }
                                try {
                                    ft_service.this.handler.postDelayed(CountdownTimer, 100);
                                    trigger_timer_time = System.currentTimeMillis();
                                } catch (Exception ignored) {
                                }
                            }
                        });

                    } catch (Exception ignored) {
                    }

                    try {
                        if (mHomeWatcher == null) {
                            mHomeWatcher = new HomeWatcher(this);
                            // Home presses only refresh trigger_timer_time. The timer's own
                            // foreground check notices the change of app.
                            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

                                @Override
                                public void onHomePressed() {
                                    trigger_timer_time = System.currentTimeMillis();
                                }

                                @Override
                                public void onHomeLongPressed() {
                                    trigger_timer_time = System.currentTimeMillis();
                                }
                            });

                            mHomeWatcher.startWatch();
                        }
                    } catch (Exception ignored) {
                    }

                    // The dialog is built or rebuilt for the current theme before the home watcher
                    // can cancel it.
                    initial_control_dialog();

                    start_detect_Home_button();
                } else {
                    // A false service_on_flag, from the stored setting or the installed-package
                    // check, stops everything.
                    stop_service_sub();
                }
            }
        } catch (Exception ignored) {
        }

        // START_STICKY asks the system to recreate the service after it is killed. The restart's
        // start command comes with a null intent.
        return START_STICKY;

    }


    /**
     * Starts the service in the foreground unless the notification is turned off. When the stored
     * marker is 2, the default and the value after a clean start, the start is posted 10 ms later.
     * Any other marker starts at once. If reading the marker fails, the outer catch starts at once
     * too.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        try{
            if (settings == null) {
                settings = getSharedPreferences("DATA", MODE_PRIVATE);
            }
            show_notifybar_flag=settings.getBoolean("show_notifybar_flag",true);
       }catch (Exception e){}

      try{
          start_foregroundservice_error = settings.getInt("start_foregroundservice_error", 2);
      }catch (Exception e){}

      try{
         if(!show_notifybar_flag) return;

         // If the delayed start throws, marker 1 is stored, so the next onCreate starts
         // immediately and with a random notification id.
         if(start_foregroundservice_error == 2) {
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {

                     try {
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                             start_ForegroundService26();
                         } else {
                             start_ForegroundService_old();
                         }

                     } catch (Exception e) {
                         try {
                             settings.edit().putInt("start_foregroundservice_error", 1).commit();
                         } catch (Exception e1) {
                         }
                     }
                 }

             }, 10);
             return;
         }

      }catch(Exception e) {

          try {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  start_ForegroundService26();
              } else {
                  start_ForegroundService_old();
              }
          }catch (Exception ee){}
          return;
      }

      try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              start_ForegroundService26();
          } else {
              start_ForegroundService_old();
          }
      } catch (Exception e) {
      }
    }


    /**
     * True only when this app's own package name equals the paid package name literal; any failure
     * answers false.
     */
    public boolean is_purchase_version() {
        boolean result = false;
        try {
            if (getPackageName().equals("com.renrolor.extsettings_pro")) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    /**
     * Refreshes both edge bars and moves the dialog block to the position saved for the current
     * rotation. Rotations 0 and 180 restore a Y translation, and 90 and 270 restore an X
     * translation, with the other axis set to 0. -9999 means nothing was saved and returns the
     * block to its layout position.
     */
    private void process_onConfig_sub() {
        try {
            if (edge_float1 != null) {
                edge_float1.update_edge(false);
            }
        } catch (Exception ignored) {
        }

        try {
            if (edge_float2 != null) {
                edge_float2.update_edge(false);
            }
        } catch (Exception ignored) {
        }

        try {
            if (use_adj_control_dialog_position_flag) {
                int saved_y_pos = -9999;
                if (settings == null) {
                    settings = getSharedPreferences("DATA", MODE_PRIVATE);
                }
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Keys "control_dialog_y_0", "_90", "_180" and "_270" are the same ones written
                // when an icon drag ends and read by show().
                if (display.getRotation() == Surface.ROTATION_0) {
                    saved_y_pos = settings.getInt("control_dialog_y_0", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                } else if (display.getRotation() == Surface.ROTATION_90) {
                    saved_y_pos = settings.getInt("control_dialog_y_90", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                } else if (display.getRotation() == Surface.ROTATION_180) {
                    saved_y_pos = settings.getInt("control_dialog_y_180", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                } else if (display.getRotation() == Surface.ROTATION_270) {
                    saved_y_pos = settings.getInt("control_dialog_y_270", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                }

            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        process_onConfig_sub();
    }


    /**
     * Creates a new watcher on every call; its home press cancels the dialog if it is showing.
     * onStartCommand calls this on each start while the service is on.
     */
    public void start_detect_Home_button() {

        try {

            HomeWatcher dialog_home_watcher = new HomeWatcher(this);
            dialog_home_watcher.setOnHomePressedListener(new OnHomePressedListener() {

                @Override
                public void onHomePressed() {
                    if (control_dialog_box != null && control_dialog_box.dialog.isShowing()) {
                        control_dialog_box.dialog.cancel();
                    }
                }

                @Override
                public void onHomeLongPressed() {
                }
            });
            dialog_home_watcher.startWatch();

        } catch (Exception e) {
        }
    }


    /**
     * Finds the brightness maximum. It first reads the PowerManager field by reflection and
     * accepts it when it lies between 1 and 10240. Otherwise it estimates the maximum from the
     * current system brightness. The result goes into brightness_max_value and the
     * "brightness_max_value" preference.
     */
    public void get_brightness_max_value() {

        int BRIGHTNESS_ON = -1;
        int ret = -1;

        // read the hidden PowerManager.BRIGHTNESS_ON value by reflection
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                for (Field f : pm.getClass().getDeclaredFields()) {
                    if (f.getName().equals("BRIGHTNESS_ON")) {
                        f.setAccessible(true);
                        try {
                            BRIGHTNESS_ON = (Integer) f.get(pm);
                        } catch (Exception error) {
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        try {
            if ((BRIGHTNESS_ON > 0) && (BRIGHTNESS_ON <= 10240)) {
                brightness_max_value = BRIGHTNESS_ON;
                if (settings == null) {
                    settings = getSharedPreferences("DATA", MODE_PRIVATE);
                }
                if (settings.getInt("brightness_max_value", -1) != brightness_max_value) {
                    settings.edit().putInt("brightness_max_value", brightness_max_value).commit();
                }
            } else {
                // otherwise round the current brightness up to the next 256 step and keep the largest seen
                ret = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // Rounds up to the next value of the form 256k - 1. Example: a current brightness
                // of 300 becomes 511, and 100 becomes 255. Values above 4095 are kept as read.
                if (ret <= 255) {
                    ret = 255;
                } else if (ret <= 511) {
                    ret = 511;
                } else if (ret <= 767) {
                    ret = 767;
                } else if (ret <= 1023) {
                    ret = 1023;
                } else if (ret <= 1279) {
                    ret = 1279;
                } else if (ret <= 1535) {
                    ret = 1535;
                } else if (ret <= 1791) {
                    ret = 1791;
                } else if (ret <= 2047) {
                    ret = 2047;
                } else if (ret <= 2303) {
                    ret = 2303;
                } else if (ret <= 2559) {
                    ret = 2559;
                } else if (ret <= 2815) {
                    ret = 2815;
                } else if (ret <= 3071) {
                    ret = 3071;
                } else if (ret <= 3327) {
                    ret = 3327;
                } else if (ret <= 3583) {
                    ret = 3583;
                } else if (ret <= 3839) {
                    ret = 3839;
                } else if (ret <= 4095) {
                    ret = 4095;
                }

                brightness_max_value = ret;
                if (settings == null) {
                    settings = getSharedPreferences("DATA", MODE_PRIVATE);
                }
                // The stored estimate only grows. With 1023 stored and 511 estimated, 1023 is kept
                // and used.
                ret = settings.getInt("brightness_max_value", -1);
                if (ret < brightness_max_value) {
                    settings.edit().putInt("brightness_max_value", brightness_max_value).commit();
                } else {
                    brightness_max_value = ret;
                }

            }
        } catch (Exception e) {
        }

    }


    /**
     * Pauses the service and releases what it holds: receivers, home watcher, timer, both edge
     * windows and the dialog, then stops itself. service_suspend is set first, so a timer tick
     * that still runs does no work.
     */
    public void stop_service_sub() {
        service_suspend = true;

        try {
            if (enable_bluetooth) {
                // Unregistered only when enable_bluetooth is true, the same condition used for
                // registering it.
                unregisterReceiver(mBroadcastReceiver_bluetooth);
            }
        } catch (Exception e) {
        }

        try {
            // Cleared so that a later start command registers them again.
            if (mScreenReceiver != null) {
                unregisterReceiver(mScreenReceiver);
                mScreenReceiver = null;
            }
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
                mHomeWatcher = null;
            }
        } catch (Exception e) {
        }

        try {
            // Without this, the posted CountdownTimer would keep rescheduling itself after
            // stopSelf.
            handler.removeCallbacks(CountdownTimer);
        } catch (Exception ignored) {
        }

        try {
            // Removing the edge windows also drops any applied orientation, brightness or
            // keep-screen-on.
            if (edge_float1 != null) {
                edge_float1.remove_float();
                edge_float1 = null;
            }
        } catch (Exception ignored) {
        }

        try {
            if (edge_float2 != null) {
                edge_float2.remove_float();
                edge_float2 = null;
            }
        } catch (Exception ignored) {
        }

        try {
            // Only the window is dismissed. control_dialog_box stays, so a later start reuses it.
            control_dialog_box.dialog.dismiss();
        } catch (Exception ignored) {
        }

        try {
            stopSelf();
        } catch (Exception ignored) {
        }
    }


    /**
     * Runs a notification action. "notibar-stop" toggles service_suspend and swaps the button
     * label. "notibar-exit" ends the process. "notibar-setting" opens MainActivity. Plain
     * "notibar" opens the dialog. The generic prefix is tested last because every other message
     * starts with it too.
     */
    public void process_notifybar_event(String notify_message) {

        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }

            if ((notify_message.indexOf("notibar-stop")) == 0) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Pausing clears the edge windows, so orientation and brightness overrides go
                    // away at once. Resuming only clears the flag and lets the next tick apply the
                    // current record.
                    if (!service_suspend) {
                        service_suspend = true;
                        clear_edge_float();

                        try {
                            control_dialog_box.dialog.dismiss();
                        } catch (Exception e) {
                        }

                        try {
                            if (check_locale_language("zh") == true) {
                                // The label shows what the next tap does: "Start" while paused,
                                // "Stop" while running.
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "開始");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "開始");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Start");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Start");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        service_suspend = false;

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "停止");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "停止");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Stop");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Stop");
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Re-posting under id 1 refreshes the notification with the new label.
                    notificationManager.notify(1, notification_26.build());
                } else {
                    if (!service_suspend) {
                        service_suspend = true;
                        clear_edge_float();

                        try {
                            control_dialog_box.dialog.dismiss();
                        } catch (Exception e) {
                        }

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "開始");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "開始");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Start");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Start");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        service_suspend = false;

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "停止");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "停止");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Stop");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Stop");
                            }
                        } catch (Exception e) {
                        }
                    }

                    notificationManager.notify(1, notification_old.build());
                }
            } else if ((notify_message.indexOf("notibar-exit")) == 0) {
                clear_edge_float();

                try {
                    stopSelf();
                } catch (Exception ignored) {
                }

                // System.exit ends the whole process right after stopSelf, including any posted
                // timer tick.
                System.exit(0);
            } else if ((notify_message.indexOf("notibar-setting")) == 0) {
                clear_edge_float();
                tools.startActivity_use_PendingIntent(getApplicationContext(), MainActivity.class);
            } else if ((notify_message.indexOf("notibar")) == 0) {
                // Opens the dialog only when it is not already showing. It vibrates, rebuilds for
                // the current theme, then shows with full effects so the stored orientation and
                // brightness apply.
                if (!control_dialog_box.dialog.isShowing()) {

                    vibrate_hapticfeedback();
                    initial_control_dialog();

                    force_control_dialog_with_suspend_flag = false;
                    control_dialog_box.show();
                }
            }

        } catch (Exception ignored) {
        }
    }
    
    /**
     * Static so dialog callbacks can call it. With had_hapticfeedback, it performs the haptic on
     * edge_float1's view and so needs that window to exist. Otherwise it vibrates through
     * main_context. Any failure is ignored.
     */
    public static void vibrate_hapticfeedback(){
        try{
            if(!had_vibration)
                return;
            if(had_hapticfeedback){
                edge_float1.float_area.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                return;
            }
            long vibrate_ms=25;
            // Levels 0, 1 and 2 give 25, 50 and 100 ms; any other level keeps 25 ms.
            if(vibration_level==0)
                vibrate_ms=25;
            else if(vibration_level==1)
                vibrate_ms=50;
            else if(vibration_level==2)
                vibrate_ms=100;
            
            Vibrator v = (Vibrator) main_context.getSystemService(VIBRATOR_SERVICE);
            // VibrationEffect exists from Android O on; older versions take the duration directly.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                v.vibrate(VibrationEffect.createOneShot(vibrate_ms,VibrationEffect.DEFAULT_AMPLITUDE));
            else
                v.vibrate(vibrate_ms);      
        }catch (Exception ee){}
    }
    
    /**
     * Copies the stored preferences into the static fields read by the timer and dialog, applies
     * the free-version limits, and converts saved names to the current naming mode. Each setting
     * has its own try, so one bad value leaves the others loaded. The fallback edge sizes use
     * display_real_width and display_real_height as they stand when this runs.
     */
    private void load_main_settings() {
        try{
            if(settings == null){
                settings = this.getSharedPreferences("DATA",MODE_PRIVATE);
            }
        }catch (Exception e) {  }
        
        try{
            use_diff_dir_swipe_gestures=false;
            if(settings.getBoolean("superuser_flag",false)){
                use_diff_dir_swipe_gestures=true;
            }
        }catch (Exception e) {  }
        
        // free version: keep only the first three foreground list entries
        try{
            free_count=settings.getInt("free_count",0);
        }catch (Exception e) {  }
        try{
            // Example: the list "a,...;b,...;c,...;d,...;" is rewritten as "a,...;b,...;c,...;".
            // Empty entries among the first three are dropped, and the result is stored on every
            // call.
            if(free_count>0){
                if(!is_purchase_version()){
                    String tmp6=settings.getString("foreground_list","");
                    String[] tmp_array=tmp6.split(";");
                    int useCount=3;
                    if(tmp_array.length<useCount) useCount=tmp_array.length;
                    String tmp_tmp_list_str="";
                    for(int kk=0;kk<useCount;kk++){
                        if(tmp_array[kk].trim().length()>0)
                            tmp_tmp_list_str+=tmp_array[kk]+";";
                    }
                    settings.edit().putString("foreground_list",tmp_tmp_list_str).commit();
                }
            }
        }catch (Exception e) {  }

        try{
            ft_service.service_on_flag=settings.getBoolean("service_on_flag",true);
            // When the purchase check fails and limiting is on, the service is switched off while
            // the package "com.renrolor.extsettings_pro" is installed. This changes only the
            // field, not the stored flag.
            if( !is_purchase_version() && limit_service_by_purchase ){
                if( tools.checkForInstalledApp(getApplicationContext(),"com.renrolor.extsettings_pro") ){
                    ft_service.service_on_flag=false;
                }
            }
        }catch (Exception e) {  }
        
        try{
            had_vibration=settings.getBoolean("had_vibration",true);
        }catch (Exception e) {  }

        try{
            had_hapticfeedback=settings.getBoolean("had_hapticfeedback",false);
        }catch (Exception e) {  }

        try{ vibration_level=settings.getInt("vibration_level",0);    }catch (Exception e) {  }

        try{
            ft_service.swipe_gesture_flag=settings.getInt("swipe_gesture_flag",0);
            
            // Swipe gestures, and below that custom themes, are forced off for an expired free
            // version.
            if(free_count>0){
                if(!is_purchase_version()){
                    swipe_gesture_flag=0;
                }
            }
        }catch (Exception e) {  }
        
        try{
            ft_service.swipe_back_flag=settings.getInt("swipe_back_flag",1);
        }catch (Exception e) {  }
        
        try{
            ft_service.swipe_hold_flag=settings.getInt("swipe_hold_flag",4);
        }catch (Exception e) {  }
        
        try{
            ft_service.detect_keyboard_showed_flag=settings.getBoolean("detect_keyboard_showed_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.show_notifybar_flag=settings.getBoolean("show_notifybar_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.show_edgebar_1_flag=settings.getBoolean("show_edgebar_1_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.show_edgebar_2_flag=settings.getBoolean("show_edgebar_2_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.control_dialog_theme_flag=settings.getInt("control_dialog_theme_flag",0);
            if(free_count>0){
                if(!is_purchase_version()){
                    control_dialog_theme_flag=0;
                }
            }
        }catch (Exception e) {  }
        
        try{
            // Example on 720x1280: size -1 becomes 320. Width -1 becomes 11, with a touch width of
            // 43. Position -1 becomes 1280 - 320 = 960, so the bar ends at the screen bottom.
            ft_service.edgebar_left_size=settings.getInt("edgebar_size_1",-1);
            if(ft_service.edgebar_left_size<0) ft_service.edgebar_left_size=ft_service.display_real_height/4;
            
            ft_service.edgebar_left_view_width=settings.getInt("edgebar_width_1",-1);
            if(ft_service.edgebar_left_view_width<0) ft_service.edgebar_left_view_width=ft_service.display_real_width/64;
            int edgebar_width_add=ft_service.edgebar_left_view_width*ft_service.edgebar_left_view_width;
            if( edgebar_width_add>32 ) edgebar_width_add=32;
            ft_service.edgebar_left_touch_width=ft_service.edgebar_left_view_width+edgebar_width_add;
            
            ft_service.edgebar_left_position=settings.getInt("float_window_pos_y_1",-1);
            if(ft_service.edgebar_left_position<0) ft_service.edgebar_left_position=ft_service.display_real_height-ft_service.edgebar_left_size;

        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_size=settings.getInt("edgebar_size_2",-1);
            if(ft_service.edgebar_right_size<0) ft_service.edgebar_right_size=ft_service.display_real_height/4;
            
            ft_service.edgebar_right_view_width=settings.getInt("edgebar_width_2",-1);
            if(ft_service.edgebar_right_view_width<0) ft_service.edgebar_right_view_width=ft_service.display_real_width/64;
            
            int edgebar_width_add=ft_service.edgebar_right_view_width*ft_service.edgebar_right_view_width;
            if( edgebar_width_add>32 ) edgebar_width_add=32;
            ft_service.edgebar_right_touch_width=ft_service.edgebar_right_view_width+edgebar_width_add;
            
            ft_service.edgebar_right_position=settings.getInt("float_window_pos_y_2",-1);
            if(ft_service.edgebar_right_position<0) ft_service.edgebar_right_position=ft_service.display_real_height-ft_service.edgebar_right_size;

        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_match_color=settings.getInt("edgebar_left_match_color",8);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_no_match_color=settings.getInt("edgebar_left_no_match_color",9);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_move_color=settings.getInt("edgebar_left_move_color",10);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_match_color=settings.getInt("edgebar_right_match_color",8);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_no_match_color=settings.getInt("edgebar_right_no_match_color",9);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_move_color=settings.getInt("edgebar_right_move_color",10);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_match_transparent=settings.getInt("edgebar_left_match_transparent",255);
        }catch (Exception e) {  }

        try{
            ft_service.edgebar_left_no_match_transparent=settings.getInt("edgebar_left_no_match_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_move_transparent=settings.getInt("edgebar_left_move_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_match_transparent=settings.getInt("edgebar_right_match_transparent",255);
        }catch (Exception e) {  }

        try{
            ft_service.edgebar_right_no_match_transparent=settings.getInt("edgebar_right_no_match_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_move_transparent=settings.getInt("edgebar_right_move_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.vertical_seek_bar_height=settings.getInt("vertical_seek_bar_height",-1);
        }catch (Exception e) {  }
        
        // Runs last, so saved class-mode names are stripped whenever the service is in
        // package-name mode.
        check_use_packname_classname_with_convert();
    } 
    /**
     * Changes the notification icon and title, resets the tap hint to the current language, and
     * re-posts it through startForeground with id 1. Does nothing before a builder exists.
     */
    public void update_notification_small_icon(int icon_id, String mytext){
        try{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                if(notification_26!=null){
                    notification_26.setSmallIcon(icon_id);
                    notification_26.setContentTitle(mytext);
                    
                    try{
                        if(check_locale_language("zh")){
                                notification_26.setContentText("點擊開啟控制視窗");
                        }else{
                                notification_26.setContentText("Tap to open control dialog");
                        }
                    }catch (Exception ee){}
                    
                    this.startForeground(1, notification_26.build());
                }
            }else{
                if(notification_old!=null){
                    notification_old.setSmallIcon(icon_id);
                    notification_old.setContentTitle(mytext);
                    
                    try{
                        if(check_locale_language("zh")){
                                notification_old.setContentText("點擊開啟控制視窗");
                        }else{
                                notification_old.setContentText("Tap to open control dialog");
                        }
                    }catch (Exception ee){}
                    
                    this.startForeground(1, notification_old.build());
                }
            }
        }catch (Exception e) {}
    }
    
    /**
     * Starts the foreground notification before Android O. Marker 1 is stored before
     * startForeground and 2 after it, so a crash in between leaves 1 for the next onCreate.
     */
    public void start_ForegroundService_old(){
        try{
            if(settings == null){
                settings = this.getSharedPreferences("DATA",MODE_PRIVATE);
            }
            settings.edit().putInt("start_foregroundservice_error",1).commit();
        }catch (Exception e) {  }
        try{
            
            String contentTitle = getString(R.string.app_name);

            Intent notificationIntent = new Intent(this, ft_service.class);
            notificationIntent.putExtra("service_message","notibar");
            // Request codes 1 to 4 keep the pending intents apart. With the same code and an equal
            // intent, FLAG_UPDATE_CURRENT would reuse one pending intent and overwrite its extra.
            PendingIntent pendingIntent = PendingIntent.getService(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            if(enhance_statusbar){
                remoteViews = new RemoteViews(getPackageName(), R.layout.notibar_button);
                remoteViews_min = new RemoteViews(getPackageName(), R.layout.notibar_button_min);

                Intent notifyIntent_settings = new Intent(this, ft_service.class);
                notifyIntent_settings.putExtra("service_message","notibar-setting");                    
                PendingIntent pending_notifyIntent_settings=PendingIntent.getService(this, 4, notifyIntent_settings, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_stop = new Intent(this, ft_service.class);
                notifyIntent_stop.putExtra("service_message","notibar-stop");                    
                PendingIntent pending_notifyIntent_stop=PendingIntent.getService(this, 2, notifyIntent_stop, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_exit = new Intent(this, ft_service.class);
                notifyIntent_exit.putExtra("service_message","notibar-exit");                    
                PendingIntent.getService(this, 3, notifyIntent_exit, PendingIntent.FLAG_UPDATE_CURRENT);

                // 各語系支援
                try{
                    if(check_locale_language("zh")){
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"停止");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"停止");
                    }else{
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"Stop");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"Stop");
                    }
                }catch (Exception e2){}

                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);
                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);
                
                // Custom small and big views carry the Settings and Stop buttons, and a tap on the
                // body sends "notibar".
                notification_old = new NotificationCompat.Builder(this)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContent(remoteViews_min)
                        .setCustomBigContentView(remoteViews)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }else{
                notification_old = new NotificationCompat.Builder(this)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }

            Notification notification =notification_old.build();
            
            int notification_id=1;

            // after a failed start, use a random notification id
            try{
                if(start_foregroundservice_error!=2){
                    // After a failed start, a random id from 1 to 999 is used. 0 is replaced
                    // because startForeground does not accept the id 0.
                    notification_id=(int)(Math.random()*1000 % 1000);
                    if(notification_id<=0)
                        notification_id=1;
                }
            }catch (Exception e) {  }
            this.startForeground(notification_id,notification);
            
            settings.edit().putInt("start_foregroundservice_error",2).commit();
        }catch (Exception e) {
        }
    }
    
    /**
     * From Android O on, creates the "AppName" channel at low importance with lights, vibration
     * and sound off. It then builds the notification on that channel and starts in the foreground,
     * using the same start marker as the older path.
     */
    public void start_ForegroundService26(){
        try{
            if(settings == null){
                settings = this.getSharedPreferences("DATA",MODE_PRIVATE);
            }
            settings.edit().putInt("start_foregroundservice_error",1).commit();
        }catch (Exception e) {  }
        
        try{
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String contentTitle = getString(R.string.app_name);
            String contentText = getString(R.string.app_name);

            String channelId = "AppName";
            String channelName = contentTitle;
            String channelDesc = contentText;
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
            NotificationManager.IMPORTANCE_LOW); //設定IMPORTANCE_DEFAULT以上,才會有聲音.
            channel.setDescription(channelDesc);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
         
            Intent notificationIntent = new Intent(this, ft_service.class);
            notificationIntent.putExtra("service_message","notibar");
            PendingIntent pendingIntent = PendingIntent.getService(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            if(enhance_statusbar){
                remoteViews = new RemoteViews(getPackageName(), R.layout.notibar_button);
                remoteViews_min = new RemoteViews(getPackageName(), R.layout.notibar_button_min);
                
                Intent notifyIntent_settings = new Intent(this, ft_service.class);
                notifyIntent_settings.putExtra("service_message","notibar-setting");
                PendingIntent pending_notifyIntent_settings=PendingIntent.getService(this, 4, notifyIntent_settings, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_stop = new Intent(this, ft_service.class);
                notifyIntent_stop.putExtra("service_message","notibar-stop");
                PendingIntent pending_notifyIntent_stop=PendingIntent.getService(this, 2, notifyIntent_stop, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_exit = new Intent(this, ft_service.class);
                notifyIntent_exit.putExtra("service_message","notibar-exit");
                PendingIntent.getService(this, 3, notifyIntent_exit, PendingIntent.FLAG_UPDATE_CURRENT);

                // 各語系支援
                try{
                    if(check_locale_language("zh")){
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"停止");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"停止");
                    }else{
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"Stop");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"Stop");
                    }
                }catch (Exception e2){}

                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);

                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);
                
                int icon_id= R.drawable.ext_settings5;
                
                if(is_purchase_version())
                    icon_id=R.drawable.ext_settings6;

                Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), icon_id);
                // Doubling the bitmap density makes the logo scale to half size when drawn in the
                // notification view.
                bitmap1.setDensity(bitmap1.getDensity()*2);
                remoteViews.setImageViewBitmap(R.id.imageView_notibar_logo, bitmap1);
                
                notification_26 = new Notification.Builder(getApplicationContext(),channelId)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContent(remoteViews)
                        .setCustomBigContentView(remoteViews);                
            }else{
                notification_26 = new Notification.Builder(getApplicationContext(),channelId)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_MAX);
            }

            int notification_id=1;

            // after a failed start, use a random notification id
            try{
                if(start_foregroundservice_error!=2){
                    notification_id=(int)(Math.random()*1000 % 1000);
                    if(notification_id<=0)
                        notification_id=1;
                }
            }catch (Exception e) {  }

            this.startForeground(notification_id,notification_26.build());
            
            settings.edit().putInt("start_foregroundservice_error",2).commit();

        }catch (Exception e) {
        }
    }

	// When only package names are used, strips the "####class" part from the names in foreground_list.
	public void check_use_packname_classname_with_convert() {
		String new_foreground_list = "";
		try {
			if (use_packname_classname_flag == 0) {
				String old_foreground_list = settings.getString("foreground_list", "");
				if (old_foreground_list.indexOf("####") != -1) {
					String[] old_foreground_list_array = old_foreground_list.split(";");
					for (int fi = 0; fi < old_foreground_list_array.length; fi++) {
						// The entry's name is the text before its first comma. An entry with no
						// comma throws and abandons the whole conversion without writing. Example:
						// "pkg####cls,90,..." becomes "pkg,90,...".
						String item_name = old_foreground_list_array[fi].substring(0, old_foreground_list_array[fi].indexOf(","));
						if (item_name.indexOf("####") != -1) {
							new_foreground_list = new_foreground_list + old_foreground_list_array[fi].replace(item_name, item_name.split("####")[0]) + ";";
						} else {
							new_foreground_list = new_foreground_list + old_foreground_list_array[fi] + ";";
						}
					}
					settings.edit().putString("foreground_list", new_foreground_list).commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reads screen metrics stored elsewhere, falling back to 720x1280 and zero bar heights, then
	 * resizes the vertical bars.
	 */
	private void load_display_size_vaule() {
		try {
			if (settings == null) {
				settings = getSharedPreferences("DATA", MODE_PRIVATE);
			}
		} catch (Exception e) {

		}
		try {
			display_height = settings.getInt("display_height", 1280);
			display_width = settings.getInt("display_width", 720);
		} catch (Exception e) {

		}
		try {
			display_height_notibar = settings.getInt("display_height_notibar", 0);
		} catch (Exception e) {

		}
		try {
			display_real_height = settings.getInt("display_real_height", 1280);
			display_real_width = settings.getInt("display_real_width", 720);
		} catch (Exception e) {

		}
		try {
			display_real_equ_normal_flag = settings.getBoolean("display_real_equ_normal_flag", false);
		} catch (Exception e) {

		}
		try {
			display_height_navibar_height = settings.getInt("display_height_navibar_height", 0);
		} catch (Exception e) {

		}
		update_vertical_size_sub();
	}

	/**
	 * Example on 720x1280: width 720/6.2 = 116 and height 1280/5.2 = 246. A height stored under
	 * the stored theme number, written by the dialog's layout listener, replaces the computed
	 * height.
	 */
	private void update_vertical_size_sub() {
		try {
			vertical_width = (int) ((float) display_real_width / 6.2f);
			vertical_height = (int) ((float) display_real_height / 5.2f);
			if (settings == null) {
				settings = getSharedPreferences("DATA", MODE_PRIVATE);
			}
			int theme_flag = settings.getInt("control_dialog_theme_flag", 0);
			int theme_height = settings.getInt("vertical_theme_height" + String.valueOf(theme_flag), -1);
			if (theme_height > 0) {
				vertical_height = theme_height;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Prefix test on the locale from tools.get_locale_language, so a value starting with "zh"
	 * matches "zh". Returns false on any failure or when locale use is turned off.
	 */
	public static boolean check_locale_language(String language) {
		boolean match_flag = false;
		try {
			if (tools.get_locale_language().trim().indexOf(language) == 0 && enable_locale_language) {
				match_flag = true;
			}
		} catch (Exception e) {

		}
		return match_flag;
	}

	/**
	 * Posts to the main looper so any thread may call it. It needs main_context to be set.
	 */
	public static void show_toast(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Toast.makeText(ft_service.main_context, message, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Shows a short label near view for 2 s. Direction 0 places it one view height above the view.
	 * Direction 1 follows theme_app_icon_position: 0 puts it 1.2 view widths to the right of the
	 * view, and 1 puts it above.
	 */
	private void show_pop_message(View view, String pop_message, int direction) {
		try {
			int[] view_location = new int[2];
			view.getLocationInWindow(view_location);

			TextView pop_text_1 = (TextView) control_dialog_box.dialog.findViewById(R.id.textView_control_pop_message_1);
			TextView pop_text_2 = (TextView) control_dialog_box.dialog.findViewById(R.id.textView_control_pop_message_2);

			final LinearLayout pop_ll = (LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_pop_message);
			pop_ll.bringToFront();

			final TextView pop_text_1_final = pop_text_1;
			final TextView pop_text_2_final = pop_text_2;

			pop_text_1_final.setText(" " + pop_message + " ");

			pop_text_2_final.setText("");

			if (direction == 0) {
				pop_ll.setY(view_location[1] - view.getHeight());
				pop_ll.setX(view_location[0]);

			} else if (direction == 1) {
					if (theme_app_icon_position == 0) {
						pop_ll.setY(view_location[1]);
						pop_ll.setX(view_location[0] + (int) ((float)view.getWidth()*1.2f));

					} else if (theme_app_icon_position == 1) {
						pop_ll.setY(view_location[1] - view.getHeight());
						pop_ll.setX(view_location[0]);

					}
			}

			// keep the message inside the control block, or wrap a long package name
			try {
				// Measuring with UNSPECIFIED gives the label's natural width before the clamp.
				// Direction 0, and direction 1 with the icon on top, shift the label left so its
				// right edge stays at the block's right edge.
				pop_ll.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

				int[] foreground_block_location = new int[2];
		    	LinearLayout linearlayout_control_block = (LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block);
		    	linearlayout_control_block.getLocationInWindow(foreground_block_location);
				int linearlayout_control_block_location = foreground_block_location[0] + linearlayout_control_block.getWidth();

				if (direction == 0) {
					if (view_location[0] + pop_ll.getMeasuredWidth() > linearlayout_control_block_location) {
						pop_ll.setX(linearlayout_control_block_location - pop_ll.getMeasuredWidth());
					}
				} else if (direction == 1) {
						if (theme_app_icon_position == 0) {
							if (((pop_ll.getX() + pop_ll.getMeasuredWidth()) > linearlayout_control_block_location)) {
								// With the icon on the left, the label is not moved but wrapped
								// after the second dot. "com.example.app.name" becomes
								// "com.example." and "app.name" on two lines. Names with fewer
								// than three parts are shown unchanged.
								String real_pack_class_name = pop_message;
								String[] from_pack_class_name_array = real_pack_class_name.split("\\.");
								int from_pack_class_name_array_length = from_pack_class_name_array.length;
								if (from_pack_class_name_array_length >= 3) {
									String new_pack_class_name_temp = from_pack_class_name_array[0] + "." + from_pack_class_name_array[1] + ".\n";
									for (int pi = 2; pi < from_pack_class_name_array_length - 1; pi++) {
										new_pack_class_name_temp = new_pack_class_name_temp + from_pack_class_name_array[pi] + ".";
									}
									real_pack_class_name = new_pack_class_name_temp + from_pack_class_name_array[from_pack_class_name_array_length - 1];
								}
								pop_text_1_final.setText(real_pack_class_name);
							}
						} else if (theme_app_icon_position == 1) {
							if (view_location[0] + pop_ll.getMeasuredWidth() > linearlayout_control_block_location) {
								pop_ll.setX(linearlayout_control_block_location - pop_ll.getMeasuredWidth());
							}
						}
				}
			} catch (Exception e) {

			}

			pop_text_2_final.setVisibility(View.GONE);

			pop_ll.setVisibility(View.VISIBLE);

			try {
				// Cancels the earlier hide so it cannot blank this newer message early.
				if (handler_pop_message != null) {
					handler_pop_message.removeCallbacksAndMessages(null);
					handler_pop_message = null;
	            }
			} catch (Exception e) {

			}

			if (handler_pop_message == null) {
				handler_pop_message = new Handler();
				handler_pop_message.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							pop_text_1_final.setText("");
							pop_text_2_final.setText("");

							pop_ll.setVisibility(View.INVISIBLE);

						}catch (Exception e) {

						}
					}
				}, 2*1000);

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Shows the more-options menu. Pause once and Delete are offered only when the app icon is
	 * fully opaque, which show() sets when the current app has a saved record.
	 */
	private void pop_choise(View view) {
		try {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(ft_service.this, R.style.Pop_edit_delete_item);
			PopupMenu popup = new PopupMenu(wrapper, view);

			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.main, popup.getMenu());

			try {
		    	if (check_locale_language("zh")) {
		    		popup.getMenu().findItem(R.id.action_pause_once).setTitle("暫停一次");
		    		popup.getMenu().findItem(R.id.action_hide_once).setTitle("隱藏一次");
		    		popup.getMenu().findItem(R.id.action_delete_this_setting).setTitle("刪除");
		    	}
			} catch (Exception e) {

			}

			try {
				if (((ImageView)control_dialog_box.dialog.findViewById(R.id.imageView_control_foreground_icon)).getImageAlpha() == 255) {
					popup.getMenu().findItem(R.id.action_pause_once).setVisible(true);
					popup.getMenu().findItem(R.id.action_delete_this_setting).setVisible(true);
				} else {
					popup.getMenu().findItem(R.id.action_pause_once).setVisible(false);
					popup.getMenu().findItem(R.id.action_delete_this_setting).setVisible(false);
				}
			} catch (Exception e) {

			}

			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					popup.setForceShowIcon(true);
				}
			} catch (Exception e) {

			}

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					try {
						if (item.getItemId() == R.id.action_pause_once) {

							action_pause_inside:
							{

								// Pause once: force_this_suspend_flag makes the next reduced tick
								// restore defaults and clear the edge windows. Resetting the
								// counter makes that tick come at once.
								promptly_mask_flag = true;

								try {
									control_dialog_box.dialog.dismiss();
								} catch (Exception e2) {

								}
								force_this_suspend_flag = true;
								reduce_loop_flag = 0;

							}

						} else if (item.getItemId() == R.id.action_hide_once) {

							action_hide_inside:
							{

								// Hide once: force_hide_edgebar_flag keeps both bars at zero view
								// width until the next foreground app clears it.
								promptly_mask_flag = true;

								try {
									control_dialog_box.dialog.dismiss();
								} catch (Exception e2) {

								}
								force_hide_edgebar_flag = true;
								reduce_loop_flag = 0;

							}

						} else if (item.getItemId() == R.id.action_delete_this_setting) {

							action_delete_inside:
							{
								// Delete: the record is dropped from "foreground_list", and the
								// name reset makes the timer treat the app as unmatched on its
								// next tick.
								force_this_suspend_flag = true;
								reduce_loop_flag = 0;

								promptly_mask_flag = true;

								try {
									control_dialog_box.dialog.dismiss();
								} catch (Exception e2) {

								}

								trigger_timer_time = System.currentTimeMillis();
								control_dialog_cancel_button_time = System.currentTimeMillis();

					        	String old_foreground_list = settings.getString("foreground_list", "");
					    		String new_foreground_list = "";

					    		// keep every entry except the one of the current foreground app
					    		String[] old_foreground_list_array = old_foreground_list.split(";");
					    		for (int fi = 0; fi < old_foreground_list_array.length; fi++) {
					    			if (use_packname_classname_flag == 0) {
					    				if (!check_name_match_single_string(old_foreground_list_array[fi], longTime_fname_temp) && !(old_foreground_list_array[fi].trim().length() <= 0)) {
					    					new_foreground_list = new_foreground_list + old_foreground_list_array[fi] + ";";
					    				}
					    			} else if (use_packname_classname_flag == 1) {
					    				// In class mode, entries stored under the full
					    				// "package####class" name and under the package alone are
					    				// both removed.
					    				String[] longTime_fname_temp_array = longTime_fname_temp.split("####");

					    				if (!check_name_match_single_string(old_foreground_list_array[fi], longTime_fname_temp) && !check_name_match_single_string(old_foreground_list_array[fi], longTime_fname_temp_array[0]) && !(old_foreground_list_array[fi].trim().length() <= 0)) {
					    					new_foreground_list = new_foreground_list + old_foreground_list_array[fi] + ";";
					    				}
					    			}
					    		}
					    		settings.edit().putString("foreground_list", new_foreground_list).commit();

					    		check_use_packname_classname_with_convert();

					    		reset_foregroundProcess_name = true;

							}

						}

					} catch (Exception e) {

					}
					return true;
				}

			});

			popup.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Saves an image of the dialog block under /temp on external storage, named from the theme
	 * number plus one, with "cw" for Chinese and "w" otherwise. It is compressed as WEBP at
	 * quality 10. A toast shows the path, or the error message on failure.
	 */
	private void create_snapshot() {
		try {

	    	LinearLayout linearlayout_control_block = (LinearLayout) control_dialog_box.dialog.getWindow().getDecorView().getRootView().findViewById(R.id.LinearLayout_control_block);

	    	linearlayout_control_block.setDrawingCacheEnabled(true);

	    	Bitmap bitmap_temp = linearlayout_control_block.getDrawingCache();

	    	float sca = (float) 1;

	    	Bitmap bitmap = Bitmap.createScaledBitmap(bitmap_temp, (int)((float)bitmap_temp.getWidth()/sca), (int)((float)bitmap_temp.getHeight()/sca), false);

	    	linearlayout_control_block.setDrawingCacheEnabled(false);

	    	String snapshot_name = "/temp/theme" + String.valueOf(control_dialog_theme_flag + 1) + "w.png";

    		if (check_locale_language("zh")) {
    			snapshot_name = "/temp/theme" + String.valueOf(control_dialog_theme_flag + 1) + "cw.png";
    	    }

	    	String fname = Environment.getExternalStorageDirectory() + snapshot_name;
	    	File file;

	    	try {

	    	    file = new File(fname);
	    	    file.createNewFile();
	    	    FileOutputStream foStream = new FileOutputStream(file);
	    	    int snapshot_quality = 10;

    	    	show_toast(fname);
	    		bitmap.compress(Bitmap.CompressFormat.WEBP, snapshot_quality, foStream);

    	    	foStream.flush();
    	    	foStream.close();

	    	} catch (Exception e) {
	    		show_toast(e.getMessage());
	    	}

		} catch (Exception e) {

		}
	}

	/**
	 * Turns Bluetooth on when enable_bluetooth is set and the adapter is off. On a device without
	 * Bluetooth the adapter is null, and the call fails inside the catch.
	 */
	private void bluetooth_on() {
		try {
			if (enable_bluetooth)
			bluetooth_on_inside:
			{
				if (mBluetoothAdapter == null) {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}

				if (!mBluetoothAdapter.isEnabled()) {
		            mBluetoothAdapter.enable();
		        }

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Counterpart of bluetooth_on: turns the adapter off when it is on, under the same conditions.
	 */
	private void bluetooth_off() {
		try {
			if (enable_bluetooth)
			bluetooth_off_inside:
			{
				if (mBluetoothAdapter == null) {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}

				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
		        }
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Refreshes both edge windows with update_edge(true), right bar first, clearing
	 * limit_hide_edgebar_update_edge before each call. A missing right window stops the left one
	 * from being refreshed.
	 */
	private void hide_edge_update_all_edge() {
		try {
			limit_hide_edgebar_update_edge = false;

			edge_float2.update_edge(true);

			limit_hide_edgebar_update_edge = false;

			edge_float1.update_edge(true);
		} catch (Exception e) {

		}
	}

	/**
	 * Reacts to a music level set from code. When the media box is checked, it only makes sure
	 * audioManager exists. When the box is unchecked and more than 500 ms have passed since
	 * show(), it checks the box, and the checkbox listener then sets the volume.
	 */
	private void seek_volume_music_sub(int volume_level) {
		try {
        	if (control_dialog_box.dialog.isShowing())
        	main_do_section:
        	{
        		trigger_timer_time = System.currentTimeMillis();

        		CheckBox special_control_flag = (CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media);

        		if (special_control_flag.isChecked()) {

					if (audioManager == null) {
						audioManager = (AudioManager) ft_service.this.getSystemService(Context.AUDIO_SERVICE);
					}
					control_dialog_box.dialog.isShowing();

        		} else {
        			if (System.currentTimeMillis() - control_dialog_show_time > 500) {
        				special_control_flag.setChecked(true);
        			}
        		}
        	}
		} catch (Exception e) {

		}
	}

	/**
	 * Drag handling for the vertical brightness bar. ACTION_DOWN records the finger and the bar's
	 * level. ACTION_MOVE shifts the level by the finger's travel, clamps it to 0..vertical_height,
	 * redraws the bar and, when the brightness box is checked, sets edge_float1's brightness to 1
	 * - level/height.
	 */
	private void vertical_touch_sub_brightness(MotionEvent event) {
		try {

	      	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      		vertical_brightness_now_motion_y = event.getRawY();
	      		vertical_brightness_now_trans_y = ((LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationY();

	      		// a thin bar is shorter by the seek bar height, so scale its offset back to the full height
	      		if (theme_thin_vertical_bar >= 0) {
	      			// Example: height 246 and a 57 px seek bar leave 189 px of travel, so a
	      			// translation of 94.5 maps back to a level of 123.
	      			vertical_brightness_now_trans_y = (vertical_brightness_now_trans_y*ft_service.vertical_height)/((ft_service.vertical_height - vertical_seek_bar_height));
	      		}

	      		if (vertical_brightness_now_trans_y < 0) {
					vertical_brightness_now_trans_y = 0;
				} else {
					if (vertical_brightness_now_trans_y > ft_service.vertical_height) {
						vertical_brightness_now_trans_y = ft_service.vertical_height;
					}
				}

	      		vertical_brightness_now_motion_x = event.getRawX();
	      		vertical_brightness_now_trans_x = ((LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationX();

		    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		    	// Level = current Y - (down Y - level at down). Moving the finger 30 px down from
		    	// a level of 100 gives 130.
		    	vertical_brightness_cal_y = event.getRawY() - (vertical_brightness_now_motion_y - vertical_brightness_now_trans_y);


				if (vertical_brightness_cal_y < 0) {
					vertical_brightness_cal_y = 0;
				} else {
					if (vertical_brightness_cal_y > ft_service.vertical_height) {
						vertical_brightness_cal_y = ft_service.vertical_height;
					}
				}

      			mod_vertical_bar_height(0, (LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main)
        				, (LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)
        				, vertical_brightness_cal_y);

				trigger_timer_time = System.currentTimeMillis();

	        	if (((CheckBox)control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()){

	        		// Example: a level of 61.5 out of 246 gives brightness 0.75; level 0 is full
	        		// brightness.
	        		edge_float1.mLayoutParams.screenBrightness = 1 - vertical_brightness_cal_y/(float)ft_service.vertical_height;
	        		edge_float1.update_edge(false);

	        	} else {
	        		// Dragging while the box is unchecked checks it after the 500 ms show grace,
	        		// and the checkbox listener applies the brightness.
	        		if (System.currentTimeMillis() - control_dialog_show_time > 500) {
	        			if (control_dialog_box.dialog.isShowing())
	        				((CheckBox)control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
	        		}
	        	}

		    }

		} catch (Exception e) {

		}
	}

    /**
     * Same drag model as the brightness bar, for the music volume. ACTION_DOWN also marks the
     * media level as adjusted by the user, so the timer stops overwriting the pre-adjustment
     * volume.
     */
    private void vertical_touch_sub_volume_music(MotionEvent event) {
        try {
            if (event.getAction()==MotionEvent.ACTION_DOWN){
                vertical_volume_music_now_motion_y = event.getRawY();
                vertical_volume_music_now_trans_y = ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationY();
                if (theme_thin_vertical_bar>=0){
                    vertical_volume_music_now_trans_y = vertical_volume_music_now_trans_y *vertical_height/(vertical_height-vertical_seek_bar_height);
                }
                if (vertical_volume_music_now_trans_y<0){
                    vertical_volume_music_now_trans_y=0;
                }else if (vertical_volume_music_now_trans_y>vertical_height){
                    vertical_volume_music_now_trans_y=vertical_height;
                }
                vertical_volume_music_now_motion_x = event.getRawX();
                vertical_volume_music_now_trans_x = ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationX();
                if (!seekbar_adj_before_media_volume_changed) seekbar_adj_before_media_volume_changed = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE ){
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
                    trigger_timer_time = System.currentTimeMillis();
                    if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                        if (audioManager==null) audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // Example: max 15, height 246 and level 100 give 15 * 146 / 246 = 8.9,
                        // truncated to volume 8.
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
     * Draws a vertical bar at level linearlayout_height. Thin themes move the second view, scaled
     * to the shorter travel. The full-bar theme moves it directly and then recolors the main
     * view's image. type 0 means brightness and 1 means music; it only selects which background
     * cache is updated.
     */
    private void mod_vertical_bar_height(int type, View view_vertical_seek_bar_main,View view_vertical_seek_bar_second,float linearlayout_height){
        try {
            if (theme_thin_vertical_bar>=0){
                if (theme_thin_vertical_bar==0){
                    if (type==0) {
                        // Theme 0 sets its backgrounds and size only once per dialog build,
                        // guarded by the cached drawable id. Theme 1 replaces them on every call.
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
                // Example: height 246, thin bar 57 and level 123 give a translation of 123 * 189 /
                // 246 = 94.5, so the knob stays inside the bar.
                view_vertical_seek_bar_second.setTranslationY((linearlayout_height*(vertical_height -vertical_seek_bar_height)/vertical_height));
                view_vertical_seek_bar_second.requestLayout();
            } else {
                view_vertical_seek_bar_second.setTranslationY(linearlayout_height);
                view_vertical_seek_bar_second.requestLayout();
            }
        } catch (Exception e) {
        }
        try {
            if (theme_thin_vertical_bar<0) {
                view_vertical_seek_bar_main.setBackgroundResource(R.drawable.radius_control_dialog_stroke_gray_black_vertical_bar);
                view_vertical_seek_bar_main.requestLayout();
                view_vertical_seek_bar_main.setDrawingCacheEnabled(true);
                // The cached drawing is scaled to vertical_height rows, so a row index equals a
                // level in pixels.
                Bitmap bitmap_temp = Bitmap.createScaledBitmap(view_vertical_seek_bar_main.getDrawingCache(), view_vertical_seek_bar_main.getWidth(), vertical_height, false);
                view_vertical_seek_bar_main.setDrawingCacheEnabled(false);
                int pixels[] = new int[bitmap_temp.getHeight()*bitmap_temp.getWidth()];
                bitmap_temp.getPixels(pixels, 0, bitmap_temp.getWidth(), 0, 0, bitmap_temp.getWidth(), bitmap_temp.getHeight());
                // rows at or below the level are filled, rows above are reset to black
                for (int y = 0; y < bitmap_temp.getHeight(); y++)//y的循环是位图的高
                {
                    if (linearlayout_height <= y) {
                        for (int x = 0; x < bitmap_temp.getWidth(); x++)//x的循环是位图的宽
                        {
                            int index = y * bitmap_temp.getWidth() + x;
                            // Only exact opaque-black pixels and exact fill pixels are swapped, so
                            // other colors survive repeated redraws at different levels.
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
        // Reads the controls in the same order and format as check_control_dialog_content_change:
        // exclude, keep screen on, Bluetooth, rotation, brightness, pop, media, ring, alarm. As
        // with the save buttons, an exclude tick also sets the checked streams back to their
        // pre-adjustment volumes.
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
                // Rotation -1 means auto and -2 means no box ticked; the first ticked box wins.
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
                // Brightness is the vertical fill fraction or the seek progress divided by 10, and
                // -1 when unchecked.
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
        // Builds the same nine fields as the snapshot, so both methods must change together. Any
        // field that differs reports a change.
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
        boolean return_bool=false;
        try {
            // Example: with only the brightness moved from 0.5 to 0.6, the strings differ in the
            // fifth field and the method returns true.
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
	
	/**
	 * Maps control_dialog_theme_flag to a layout and the theme flags. It rebuilds
	 * control_dialog_box when the layout changed or the dialog does not exist yet. Themes 13 to 16
	 * reuse the layouts of 9 to 12 with promptly_mode on, so switching within those pairs updates
	 * the flags without a rebuild. A number outside 0 to 16 keeps the previous layout and flags.
	 */
	public void initial_control_dialog() {
		boolean theme_parameter_changed=false;
        
        try {
			//control dialog xml select
			if(control_dialog_theme_flag==0) {
				select_theme_flag=R.layout.control_float_window;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=true;theme_had_background=-1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==1) {
				select_theme_flag=R.layout.control_float_window_theme1;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=true;theme_had_background=2;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==2) {
				select_theme_flag=R.layout.control_float_window_theme2;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=true;theme_had_background=-1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==3) {
				select_theme_flag=R.layout.control_float_window_theme3;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=false;theme_had_background=-1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==4) {
				select_theme_flag=R.layout.control_float_window_theme4;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=false;theme_had_background=-1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==5) {
				select_theme_flag=R.layout.control_float_window_theme5;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=false;theme_had_background=-1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==6) {
				select_theme_flag=R.layout.control_float_window_theme6;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=false;theme_had_background=2;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==7) {
				select_theme_flag=R.layout.control_float_window_theme7;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=false;theme_had_background=-1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==8) {
				select_theme_flag=R.layout.control_float_window_theme8;
				vertical_theme_flag=false;theme_app_icon_position=0;theme_is_seekbar_text=false;theme_had_background=0;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==9) {
				select_theme_flag=R.layout.control_float_window_theme9;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=1;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==10) {
				select_theme_flag=R.layout.control_float_window_theme10;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=4;theme_thin_vertical_bar=-1;promptly_mode=false;
			} else if(control_dialog_theme_flag==11) {
				select_theme_flag=R.layout.control_float_window_theme11;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=2;theme_thin_vertical_bar=0;promptly_mode=false;
			} else if(control_dialog_theme_flag==12) {
				select_theme_flag=R.layout.control_float_window_theme12;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=3;theme_thin_vertical_bar=1;promptly_mode=false;
			} else if(control_dialog_theme_flag==13) {
				select_theme_flag=R.layout.control_float_window_theme9;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=1;theme_thin_vertical_bar=-1;promptly_mode=true;
			} else if(control_dialog_theme_flag==14) {
				select_theme_flag=R.layout.control_float_window_theme10;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=4;theme_thin_vertical_bar=-1;promptly_mode=true;
			} else if(control_dialog_theme_flag==15) {
				select_theme_flag=R.layout.control_float_window_theme11;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=2;theme_thin_vertical_bar=0;promptly_mode=true;
			} else if(control_dialog_theme_flag==16) {
				select_theme_flag=R.layout.control_float_window_theme12;
				vertical_theme_flag=true;theme_app_icon_position=1;theme_is_seekbar_text=false;theme_had_background=3;theme_thin_vertical_bar=1;promptly_mode=true;
			}
			//control dialog xml changed
			if(select_theme_flag_temp!=select_theme_flag) {
				select_theme_flag_temp=select_theme_flag;
				theme_parameter_changed=true;//re-init control_dialog_box
			}
		} catch (Exception e0) {}
        
        try {
			if(control_dialog_box==null || theme_parameter_changed==true) {
				// A new dialog starts with no cached bar backgrounds, so thin-bar theme 0 sets
				// them again.
				theme_background_resource_temp_brightness=-1;
				theme_background_resource_temp_volume_music=-1;
				// The subclass's show() fills the dialog from the current app's record and applies
				// its effects. set_listview_adapter attaches the listeners after the base class's
				// own setup.
				control_dialog_box = new dialog_class(main_context, select_theme_flag, "Control dialog") {
					@Override
					public void show() {
						// Opening the dialog restores the match flag, lets the bars update, ends
						// any forced hide and runs the reduced work at full rate.
						foreground_match_list_flag=foreground_match_list_flag_temp;
						limit_hide_edgebar_update_edge=true;
						force_hide_edgebar_flag=false;
						reduce_loop_flag=0;
						control_dialog_show_time=System.currentTimeMillis();
						
						trigger_timer_time=System.currentTimeMillis();
						// A normal open asks the timer to run execute_sub for the current app
						// again on its next tick.
						if(force_control_dialog_with_suspend_flag==false) {
							reset_foregroundProcess_name=true;
						}
						
						// Each open starts with no user adjustment recorded, so the timer may
						// refresh the pre-adjustment volumes until the user drags a control.
						seekbar_adj_before_media_volume_changed=false;
						seekbar_adj_before_ring_volume_changed=false;
						seekbar_adj_before_alarm_volume_changed=false;
						
						// The record fields are reset to "not set" before reading, so an app
						// without a record shows empty controls.
						String icon_package_name="";
						packagename_temp="";
						rotate_temp="-2";
						brightness_temp="-1.0f";
						volume_media_temp="-1";
						volume_ring_temp="-1";
						volume_alarm_temp="-1";
						pop_control_temp="false";
						exclude_temp="false";
						keep_screen_on_temp="false";
						bluetooth_temp="-1";
						
						if(vertical_seek_bar_height<=0) {
							vertical_seek_bar_height=57;
						}
				        
				        //vertical volume
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
								@Override
								public void onLayoutChange(View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
									// Layout passes within the first second after show() decide
									// the bar height.
									if(System.currentTimeMillis()-control_dialog_show_time<1000) {
										try {
											if(update_vertical_linear_time!=control_dialog_show_time){//only once per show
												int mainlinear_height=((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).getHeight();	
												if(mainlinear_height>0) {
													// Both bars are redrawn at their current levels on
													// each pass until the height is accepted.
													mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),vertical_brightness_cal_y);
													mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
													//the height counts once it is the same on two layouts in a row
													if(update_vertical_linear_height_temp==mainlinear_height) {
														update_vertical_linear_time=control_dialog_show_time;
														vertical_height=mainlinear_height;
														
														try {
															if(settings==null) {
																settings=getSharedPreferences("DATA", MODE_PRIVATE);
															}
															int read_settings_vertical_height=settings.getInt("vertical_theme_height"+String.valueOf(control_dialog_theme_flag), -1);
															if(read_settings_vertical_height<0) {
																settings.edit().putInt("vertical_theme_height"+String.valueOf(control_dialog_theme_flag), vertical_height).commit();
															}
														} catch (Exception e0) {}
														try {
															// Example: brightness 0.8 with height 246 gives
															// level 246 - 196.8 = 49.2. An unset brightness uses
															// 0.5, giving level 123.
															float temp_float=Float.parseFloat(brightness_temp);
															if(temp_float<0)temp_float=0.5f;
															vertical_brightness_cal_y=vertical_height-(vertical_height*temp_float);//from brightness to linear height
														} catch (Exception e0) {
															try {vertical_brightness_cal_y=vertical_height-(vertical_height*0.5f);} catch (Exception e1) {}//default
														}
														if(vertical_brightness_cal_y<0f)vertical_brightness_cal_y=0f;
														else if(vertical_brightness_cal_y>vertical_height)vertical_brightness_cal_y=vertical_height;
														mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),vertical_brightness_cal_y);
														
														//init volume music vertical bar height
														try {
															// Example: stored volume 5 of max 15 with height 246
															// gives level 246 - 82 = 164. An unset volume uses
															// the current music volume.
															float temp_float=Float.parseFloat(volume_media_temp);
															if(temp_float<0)
															{
																AudioManager audioManager=(AudioManager) getSystemService(Service.AUDIO_SERVICE);
																vertical_volume_music_cal_y=vertical_height-(vertical_height*audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/vertical_volume_music_max);}
															else vertical_volume_music_cal_y=vertical_height-(vertical_height*temp_float/vertical_volume_music_max);//from volume_music to linear height													
														} catch (Exception e0) {
															try {
																AudioManager audioManager=(AudioManager) getSystemService(Service.AUDIO_SERVICE);
																vertical_volume_music_cal_y=vertical_height-(vertical_height*audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/vertical_volume_music_max);
															} catch (Exception e1) {}
														}
														if(vertical_volume_music_cal_y<0f)vertical_volume_music_cal_y=0f;
														else if(vertical_volume_music_cal_y>vertical_height)vertical_volume_music_cal_y=vertical_height;
														mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
													}else update_vertical_linear_height_temp=mainlinear_height;
												}
											}
										} catch (Exception e) {}
									}
								}
							});
						}catch (Exception e){}
						
						// The vertical area is two bars wide and one bar high.
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical)).getLayoutParams().width=vertical_width*2;
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical)).getLayoutParams().height=vertical_height;
							
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main)).getLayoutParams().width=vertical_width;
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).getLayoutParams().width=vertical_width;
							
							// The second view is the thin knob, shown only for thin-bar themes.
							if(theme_thin_vertical_bar>=0) {//thin vertical bar enabled
								((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).setVisibility(View.VISIBLE);
								((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).setVisibility(View.VISIBLE);
							} else{
								((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).setVisibility(View.INVISIBLE);
								((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).setVisibility(View.INVISIBLE);
							}
						}catch (Exception e){}
						
						//promptly mode hides the buttons
						try {
							if(promptly_mode) {
								((LinearLayout)dialog.findViewById(R.id.linearlayout_button_control_group)).setVisibility(View.GONE);
							} else{
								((LinearLayout)dialog.findViewById(R.id.linearlayout_button_control_group)).setVisibility(View.VISIBLE);
							}
						}catch (Exception e){}
						
						try{
							// Ring and alarm rows are made visible only when their options are on.
							// show() does not hide them when the options are off.
							if(enable_ring_volume_option==true) {
								try {
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setVisibility(View.VISIBLE);
								}catch (Exception e){}
								try {
									LinearLayout LinearLayout_control_volume_ring=(LinearLayout)dialog.findViewById(R.id.LinearLayout_control_ring_volume);
									LinearLayout_control_volume_ring.setVisibility(View.VISIBLE);
								}catch (Exception e){}
								
								((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setVisibility(View.VISIBLE);
							}
						}catch (Exception e){}
						
						try{
							if(enable_alarm_volume_option==true) {
								try {
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setVisibility(View.VISIBLE);
								}catch (Exception e){}
								try {
									LinearLayout LinearLayout_control_alarm_volume=(LinearLayout)dialog.findViewById(R.id.LinearLayout_control_alarm_volume);
									LinearLayout_control_alarm_volume.setVisibility(View.VISIBLE);
								}catch (Exception e){}
								
								((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setVisibility(View.VISIBLE);
							}
						}catch (Exception e){}
						
						//restore the saved dialog position for the current rotation
						try {
							if(use_adj_control_dialog_position_flag) {
								if(settings==null) {
									settings=getSharedPreferences("DATA", MODE_PRIVATE);
								}
								int rotation=((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
								if(rotation==Surface.ROTATION_0) {
									int p_y=settings.getInt("control_dialog_y_0", -9999);
									if(p_y!=-9999) {
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY((float)p_y);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									} else{
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									}
								} else if(rotation==Surface.ROTATION_90){
									int p_y=settings.getInt("control_dialog_y_90", -9999);
									if(p_y!=-9999) {
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX((float)p_y);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
									} else{
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									}
								} else if(rotation==Surface.ROTATION_180){
									int p_y=settings.getInt("control_dialog_y_180", -9999);
									if(p_y!=-9999) {
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY((float)p_y);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									} else{
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									}
								} else if(rotation==Surface.ROTATION_270){
									int p_y=settings.getInt("control_dialog_y_270", -9999);
									if(p_y!=-9999) {
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX((float)p_y);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
									} else{
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									}
								}
							}
						}catch (Exception e){}
						
						try {
							LinearLayout LinearLayout_control_block=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block));
							// The block takes 90% of the screen width: 648 px on a 720 px screen.
							LinearLayout_control_block.getLayoutParams().width=display_real_width-(display_real_width/10);
						}catch (Exception e){}
						
						try {
							//read the saved settings of the current app
							String compare_string=longTime_fname_temp;
							String foreground_list_temp_string="";
							try {
								// In package mode, the temporary list is used when it holds the
								// name; otherwise the saved list is used.
								if(use_packname_classname_flag==0){
									foreground_list_temp_string=settings.getString("foreground_list_temp", "");
									if(check_name_match_string(foreground_list_temp_string,compare_string).trim().length()<=0) {
										foreground_list_temp_string=settings.getString("foreground_list", "");
									}
								}else if(use_packname_classname_flag==1){
									// In class-name mode, the name is first resolved against the
									// temporary list, then against the saved list. A resolved name
									// replaces compare_string for the name match below. If
									// neither list matches, compare_string stays unchanged.
									String convert_match_string=check_name_match("foreground_list_temp",compare_string);
									foreground_list_temp_string=settings.getString("foreground_list_temp", "");
									if(convert_match_string.trim().length()<=0) {//not in the temporary list, try the saved list
										foreground_list_temp_string=settings.getString("foreground_list", "");
										convert_match_string=check_name_match("foreground_list",compare_string);
									}
									if(convert_match_string.trim().length()>0) {
										compare_string=convert_match_string;
									}
								}
							}catch (Exception e){}
							// Entries are separated by ";" and fields by ",". An entry is taken
							// when its first field is compare_string. The loop does not stop at the
							// first hit, so a later matching entry overwrites an earlier one.
							String[] temp_array=foreground_list_temp_string.split(";");
							for(int i=0;i<temp_array.length;i++) {
								try {
									if(temp_array[i].trim().indexOf(compare_string.trim()+",")==0) {
										String[] info_array=temp_array[i].split(",");
										// Fields by index: 0 name, 1 rotation, 2 brightness, 3
										// pop, 4 media, 5 ring, 6 alarm, 7 keep screen on, 8
										// exclude, 9 Bluetooth. A shorter record throws at its
										// first missing index and keeps the fields read before it.
										packagename_temp=info_array[0];
										rotate_temp=info_array[1];
										brightness_temp=info_array[2];
										pop_control_temp=info_array[3];
										volume_media_temp=info_array[4];
										volume_ring_temp=info_array[5];
										volume_alarm_temp=info_array[6];
										keep_screen_on_temp=info_array[7];
										exclude_temp=info_array[8];
										bluetooth_temp=info_array[9];
									}
								}catch (Exception e){}
							}
						
							try {
								// Stored rotations 0, 90, 180 and 270 map to portrait, landscape,
								// reverse portrait and reverse landscape. -1 maps to the sensor
								// and -2 to unspecified. An unparsable value changes nothing.
								int rotate_data=Integer.parseInt(rotate_temp);
								if(rotate_data==0) {
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(true);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
									// With force_control_dialog_with_suspend_flag set, show() only
									// sets the checkboxes to the stored rotation. The window
									// orientation of edge_float1 is left as it is. The same holds
									// for brightness and keep-screen-on.
									if(!force_control_dialog_with_suspend_flag) {
										edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ;
										hide_edge_update_all_edge();
									}
								} else if(rotate_data==90) {
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(true);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
									if(!force_control_dialog_with_suspend_flag) {
										edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE  ;
										hide_edge_update_all_edge();
									}
								} else if(rotate_data==180) {
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(true);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
									if(!force_control_dialog_with_suspend_flag) {
										edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT  ;
										hide_edge_update_all_edge();
									}
								} else if(rotate_data==270) {
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(true);
									if(!force_control_dialog_with_suspend_flag) {
										edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE  ;
										hide_edge_update_all_edge();
									}
								} else if(rotate_data==-1) {//auto rotate
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(true);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
									if(!force_control_dialog_with_suspend_flag) {
										edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
										hide_edge_update_all_edge();
									}
								} else if(rotate_data==-2) {//not set
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
									((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
									if(!force_control_dialog_with_suspend_flag) {
										// "Not set" releases any forced orientation, the same as
										// clearing every rotation box.
										edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
										hide_edge_update_all_edge();
									}
								}
							}catch (Exception e0){
							}
						
							try {
								float brightness_data=Float.parseFloat(brightness_temp);
								// Brightness is stored as a fraction from 0 to 1. The horizontal
								// seek bar uses tenths, so 0.6 becomes progress 6.
								if(brightness_data>=0) {
									if(vertical_theme_flag) {//vertical theme
										vertical_brightness_cal_y=vertical_height-(vertical_height*brightness_data);
										if(vertical_brightness_cal_y<0f)vertical_brightness_cal_y=0f;
										else if(vertical_brightness_cal_y>vertical_height)vertical_brightness_cal_y=vertical_height;
										mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),vertical_brightness_cal_y);
										seek_brightness_sub((vertical_height-vertical_brightness_cal_y)/vertical_height);
									} else{
										((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).setProgress((int)(brightness_data*10));
									}
									((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
									if(!force_control_dialog_with_suspend_flag) {
										if(vertical_theme_flag) {//vertical theme
											edge_float1.mLayoutParams.screenBrightness=(vertical_height-vertical_brightness_cal_y)/vertical_height;
										} else{
											edge_float1.mLayoutParams.screenBrightness=((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10f;
										}
										edge_float1.update_edge(true);
									}
								} else{
									// With no stored brightness, the control is set to the middle
									// and unchecked.
									if(vertical_theme_flag) {//vertical theme
										vertical_brightness_cal_y=vertical_height/2;
										if(vertical_brightness_cal_y<0f)vertical_brightness_cal_y=0f;
										else if(vertical_brightness_cal_y>vertical_height)vertical_brightness_cal_y=vertical_height;
										mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),vertical_brightness_cal_y);
										seek_brightness_sub((vertical_brightness_cal_y)/vertical_height);
									} else{
										((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).setProgress(5);
									}
									((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(false);
									if(!force_control_dialog_with_suspend_flag) {
										// brightness_mask_time records when the brightness
										// override was removed.
										brightness_mask_time=System.currentTimeMillis();
										clear_edge_float_brightness();
									}
								}
							}catch (Exception e0){
							}
						
							try{
								if(enable_bluetooth==true) {
									imageview_bluetooth_index=Integer.parseInt(bluetooth_temp);
									// -1 shows the unchecked icon, 0 the off icon and any other
									// value the on icon. The icon is one eighth of the screen
									// width square, 90 px on a 720 px screen.
									if(imageview_bluetooth_index==-1) {
										((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_unchecked);
									}else if(imageview_bluetooth_index==0) {
										((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_off);
									} else{
										((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_on);
									}
									((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).getLayoutParams().width=display_real_width/8;
									((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).getLayoutParams().height=display_real_width/8;
								}
							}catch (Exception e){
							}
							if(!vertical_theme_flag) {
								//control exclude
								try {
									((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).getLayoutParams().width=display_real_width/8;
									((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).getLayoutParams().height=display_real_width/8;
								}catch (Exception e){
								}
								//keep screen on
								try {
									((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).getLayoutParams().width=display_real_width/8;
									((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).getLayoutParams().height=display_real_width/8;
								}catch (Exception e){
								}
							}
							try {
								int volume_data=Integer.parseInt(volume_media_temp);
								// For a stored music volume, the control shows it, the box is
								// ticked and the stream is set to it. Example vertical level for
								// volume 6 of 15 at height 246: 246 - 1476/15 = 246 - 98 = 148,
								// using integer division.
								if(volume_data>=0) {
									if(vertical_theme_flag) {//vertical theme
										vertical_volume_music_cal_y=vertical_height-(vertical_height*volume_data/vertical_volume_music_max);
										if(vertical_volume_music_cal_y<0f)vertical_volume_music_cal_y=0f;
										else if(vertical_volume_music_cal_y>vertical_height)vertical_volume_music_cal_y=vertical_height;
										mod_vertical_bar_height(1,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
										seek_volume_music_sub((int)((vertical_volume_music_max)*((vertical_height-vertical_volume_music_cal_y)/vertical_height)));
									} else{
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(volume_data);
									}
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
									audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume_data, 0);
								}else{
									// With no stored volume, the control shows the captured
									// default and the music stream is set back to it.
									if(vertical_theme_flag) {//vertical theme
										vertical_volume_music_cal_y=vertical_height-(vertical_height*default_volume_media/vertical_volume_music_max);
										if(vertical_volume_music_cal_y<0f)vertical_volume_music_cal_y=0f;
										else if(vertical_volume_music_cal_y>vertical_height)vertical_volume_music_cal_y=vertical_height;
										mod_vertical_bar_height(1,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
										seek_volume_music_sub((int)((vertical_volume_music_max)*((vertical_height-vertical_volume_music_cal_y)/vertical_height)));
									} else{
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(default_volume_media);
									}
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(false);
									audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, default_volume_media, 0);
								}	
							}catch (Exception e0){
							}
							try {
								// Ring and alarm follow the same rule as music when their options
								// are on.
								if(enable_ring_volume_option==true) {
									int volume_data=Integer.parseInt(volume_ring_temp);
									if(volume_data>=0) {
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(true);
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(volume_data);
										audioManager.setStreamVolume(AudioManager.STREAM_RING, volume_data, 0);
									}else{
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(false);
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(default_volume_ring);
										audioManager.setStreamVolume(AudioManager.STREAM_RING, default_volume_ring, 0);
									}
								}
							}catch (Exception e0){
							}
							try {
								if(enable_alarm_volume_option==true) {
									int volume_data=Integer.parseInt(volume_alarm_temp);
									if(volume_data>=0) {
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(true);
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(volume_data);
										audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume_data, 0);
									}else{
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(false);
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(default_volume_alarm);
										audioManager.setStreamVolume(AudioManager.STREAM_ALARM, default_volume_alarm, 0);
									}
								}
							}catch (Exception e0){
							}
							// Pop, exclude and keep screen on parse the stored text as booleans.
							// Anything other than "true", ignoring case, reads as false.
							try {
								((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).setChecked(Boolean.parseBoolean(pop_control_temp.trim()));
							}catch (Exception e0){
							}
							try {
								((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).setChecked(Boolean.parseBoolean(exclude_temp.trim()));
							}catch (Exception e0){
							}
							((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).setChecked(Boolean.parseBoolean(keep_screen_on_temp.trim()));
							if(!force_control_dialog_with_suspend_flag) {
								if(Boolean.parseBoolean(keep_screen_on_temp.trim())==true) {
									edge_float1.mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
								}else{
									// Clearing keep-screen-on rebuilds the flags from three fixed
									// values instead of removing only FLAG_KEEP_SCREEN_ON. Any
									// other flag on edge_float1 is dropped too. The same applies
									// in the keep-screen-on checkbox listener.
									edge_float1.mLayoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | 
											WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | 
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
								}
								edge_float1.update_edge(false);
							}
						}catch (Exception e0){
						}
						//load foreground process app_icon
						try {
							// The icon comes from the package part of the current name. A name the
							// package manager does not know throws and skips the icon and its
							// alpha.
							if(use_packname_classname_flag==0){
								icon_package_name=longTime_fname_temp;
							}else if(use_packname_classname_flag==1){//classname
								icon_package_name=longTime_fname_temp.split("####")[0];
							}
				            Drawable icon = getPackageManager().getApplicationIcon(icon_package_name); 
				            ((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageDrawable(icon);
				            try {
				            	((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).getLayoutParams().width=display_real_width/7;
								((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).getLayoutParams().height=display_real_width/7;
							} catch (Exception e) {
							}
				            // Alpha 255 marks an app with a saved record and 96 one without.
				            // pop_choise reads it to decide which menu items to offer.
				            if(packagename_temp.trim().length()>0) {
				            	((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageAlpha(255);
				            	((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setVisibility(View.VISIBLE);
				            } else{
				            	((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageAlpha(96);
				            	((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setVisibility(View.VISIBLE);
				            }
						} catch (Exception e0) {
						}
						try {
							if(check_locale_language("zh")) {
								// Translated checkbox labels are set only for themes whose layout
								// shows text next to the seek bars.
								if(theme_is_seekbar_text) {
									try{
										((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setText("亮度");
									}catch (Exception e) {
									}
									try{
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setText("音樂");
									}catch (Exception e) {
									}
									try{
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setText("鈴聲");
									}catch (Exception e) {
									}
									try{
										((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setText("鬧鐘");
									}catch (Exception e) {
									}
								}
								((Button)dialog.findViewById(R.id.button_control_cancel)).setText("取消");
								((Button)dialog.findViewById(R.id.button_control_temporary)).setText("臨時");
								((Button)dialog.findViewById(R.id.button_control_ok)).setText("確定");
							}
						}catch (Exception e) {
						}
						
						super.show();
						
						try {
							// The snapshot is posted, so it runs after this call returns and after
							// work already queued on the main thread. It then records the controls
							// as shown.
							new Handler(Looper.getMainLooper()).post(new Runnable() {

								@Override
								public void run() {
									col_control_dialog_content_change();
								}
							});
						}catch (Exception e) {
						}
					}
					//set listener
					@Override
					public void set_listview_adapter() {
				        // Base setup runs first. Everything below only attaches listeners and sets
				        // seek bar limits.
				        super.set_listview_adapter();
						// Touches on a bar and on its surrounding frame drive the same handler and
						// are consumed.
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main)).setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View p1, MotionEvent p2) {
									vertical_touch_sub_brightness(p2);
									return true;
								}
							});
						}catch (Exception e){}
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_frame)).setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View p1, MotionEvent p2) {
									vertical_touch_sub_brightness(p2);
									return true;
								}
							});
						}catch (Exception e){}
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View p1, MotionEvent p2) {
									vertical_touch_sub_volume_music(p2);
									return true;
								}
							});
						}catch (Exception e){}
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_frame)).setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View p1, MotionEvent p2) {
									vertical_touch_sub_volume_music(p2);
									return true;
								}
							});
						}catch (Exception e){}
						try{
							if(audioManager==null) {
								audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							}
							if(vertical_theme_flag) {//vertical theme
								// Vertical themes keep the music maximum for converting levels;
								// other themes give it to the seek bar.
								vertical_volume_music_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
							} else{
								((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
							}
							if(enable_alarm_volume_option==true) {
								((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
							}
							if(enable_ring_volume_option==true) {
								((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
							}
						}catch (Exception e0){
						}
						try {
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface arg0) {
									// Dismissing by any route records the time, which makes the
									// timer tick every 1 ms for a moment. It also refreshes the
									// bars and moves the baselines of checked streams back to
									// their pre-adjustment volumes.
									clear_edge_float_time=System.currentTimeMillis();
									control_dialog_cancel_button_time=System.currentTimeMillis();
									hide_edge_update_all_edge();
									
									//keep the volumes from before the adjustment
									try{
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
											volume_media_normal_temp=seekbar_adj_before_media_volume;
											default_volume_media=seekbar_adj_before_media_volume;
											normal_media_volume=seekbar_adj_before_media_volume;
										}
									}catch (Exception e){
									}
									try{
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
											volume_ring_normal_temp=seekbar_adj_before_ring_volume;
											default_volume_ring=seekbar_adj_before_ring_volume;
											normal_ring_volume=seekbar_adj_before_ring_volume;
										}
									}catch (Exception e){
									}
									try{
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
											volume_alarm_normal_temp=seekbar_adj_before_alarm_volume;
											default_volume_alarm=seekbar_adj_before_alarm_volume;
											normal_alarm_volume=seekbar_adj_before_alarm_volume;
										}
									}catch (Exception e){
									}
									
									// Promptly mode saves on close when something changed, unless
									// a menu action set promptly_mask_flag.
									if(promptly_mode) {//closing saves the changes
										if(!promptly_mask_flag && check_control_dialog_content_change()){
											((Button)dialog.findViewById(R.id.button_control_ok)).performClick();
										}
										promptly_mask_flag=false;
									}
								}
							});
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
									// Dialog.cancel also dismisses, so the dismiss listener runs
									// after this as well. Outside promptly mode, a cancel behaves
									// like the Cancel button.
									try {
										trigger_timer_time=System.currentTimeMillis();
										control_dialog_cancel_button_time=System.currentTimeMillis();
										if(promptly_mode) {//closing saves the changes
											if(!promptly_mask_flag && check_control_dialog_content_change()){
												((Button)dialog.findViewById(R.id.button_control_ok)).performClick();
											}
											promptly_mask_flag=false;
										} else{
											((Button)dialog.findViewById(R.id.button_control_cancel)).performClick();
										}
									} catch (Exception e) {
									}
								}
							});
						
							if(theme_had_background>=0) {
								((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
									@Override
									public void onLayoutChange(View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
										try {
											// Each background style is reapplied at most every 500
											// ms and pins the block's current size, so later
											// content changes do not resize it.
											if(theme_had_background==0) {
												if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500) {
													LinearLayout_control_block_change_time=System.currentTimeMillis();//update interval
													int ori_view_height=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
													int ori_view_width=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_stroke_background);
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=ori_view_height;//avoid flex vertical when contentlen changed
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=ori_view_width;//avoid flex vertical when contentlen changed
												}
											} else if (theme_had_background==1) {
												if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500) {
													LinearLayout_control_block_change_time=System.currentTimeMillis();//update interval
													int ori_view_height=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
													int ori_view_width=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_nostroke_background);
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=ori_view_height;//avoid flex vertical when contentlen changed
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=ori_view_width;//avoid flex vertical when contentlen changed
												}
											} else if (theme_had_background==2) {
												if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500) {
													LinearLayout_control_block_change_time=System.currentTimeMillis();//update interval
													int ori_view_height=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
													int ori_view_width=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_stroke_gray_black_background);
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=ori_view_height;//avoid flex vertical when contentlen changed
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=ori_view_width;//avoid flex vertical when contentlen changed
												}
											} else if (theme_had_background==3) {
												if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500) {
													LinearLayout_control_block_change_time=System.currentTimeMillis();//update interval
													int ori_view_height=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
													int ori_view_width=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_nostroke_background2);
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=ori_view_height;//avoid flex vertical when contentlen changed
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=ori_view_width;//avoid flex vertical when contentlen changed
												}
											} else if (theme_had_background==4) {
												if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500) {
													LinearLayout_control_block_change_time=System.currentTimeMillis();//update interval
													int ori_view_height=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
													int ori_view_width=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_nostroke_background3);
													
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=ori_view_height;//avoid flex vertical when contentlen changed
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=ori_view_width;//avoid flex vertical when contentlen changed
												}
											}
										} catch (Exception e){
										}
									}
								});
							}
						
					        try {
								((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_void_area1)).setOnClickListener (new View.OnClickListener(){
									@Override
									public void onClick(View p1) {
										try {
											trigger_timer_time=System.currentTimeMillis();
											control_dialog_cancel_button_time=System.currentTimeMillis();
											((Button)dialog.findViewById(R.id.button_control_cancel)).performClick();
										} catch (Exception e) {
										}
									}
								});
							} catch (Exception e) {
							}
							
					        try {
								((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_void_area2)).setOnClickListener (new View.OnClickListener(){
									@Override
									public void onClick(View p1) {
										try {
											trigger_timer_time=System.currentTimeMillis();
											control_dialog_cancel_button_time=System.currentTimeMillis();
											((Button)dialog.findViewById(R.id.button_control_cancel)).performClick();
										} catch (Exception e) {
										}
									}
								});
							} catch (Exception e) {
							}
						
							if(use_adj_control_dialog_position_flag) {
								//dragging the app icon moves the dialog, long press shows the app name
								((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setOnTouchListener(new View.OnTouchListener()
								{
									@Override
									public boolean onTouch(View v, MotionEvent event)
									{
										trigger_timer_time=System.currentTimeMillis();
										
										try{
											
											// ACTION_DOWN records the start and schedules the
											// long-press check 500 ms later. Only one check is
											// pending at a time.
											if (event.getAction() == MotionEvent.ACTION_DOWN)
											{
												now_motion_y = event.getRawY();
												now_trans_y=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationY();
												
												now_motion_x = event.getRawX();
												now_trans_x=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationX();
												touch_flag=0;
												had_longpress=false;
												if(handler_touch_image==null){
													handler_touch_image=new Handler();
													handler_touch_image.postDelayed(new Runnable() {
														  @Override
														  public void run() {
															try {
																// A long press needs the finger within 5 px of its
																// start in both axes and no ACTION_UP yet. It shows
																// the app name and vibrates.
																if(Math.abs(now_motion_x-event.getRawX())<float_touch_limit_length && Math.abs(now_motion_y-event.getRawY())<float_touch_limit_length && touch_flag<2){
																	had_longpress=true;
																	try {
																		if(handler_touch_image!=null){handler_touch_image.removeCallbacksAndMessages(null);handler_touch_image=null;}
																	}catch (Exception e) {
																	}
																	try {
																		if(use_packname_classname_flag==0){
																			show_pop_message(v,tools.convert_packagename_appname(longTime_fname_temp,getApplicationContext()),1);
																		}else if(use_packname_classname_flag==1){//classname
																			String longTime_pkgname_temp=longTime_fname_temp.split("####")[0];
																			show_pop_message(v,tools.convert_packagename_appname(longTime_pkgname_temp,getApplicationContext()),1);
																		}
																	}catch (Exception e) {
																	}
																	vibrate_hapticfeedback();
																}
															}catch (Exception e) {
															}
														  }
													}, 500);
												}
												
											}
											else if (event.getAction() == MotionEvent.ACTION_MOVE)
											{
												int rotation =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
												// Portrait rotations move the block vertically and
												// landscape rotations move it horizontally, always
												// resetting the other axis.
												if(rotation==Surface.ROTATION_0) {
													float p_y=event.getRawY()-now_motion_y+now_trans_y;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
													//keep below the top edge
													try {
														// Keeps the block's top at or below 0 by adding back
														// how far it went above.
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY());
														}
													}catch (Exception e){}
													//keep above the navigation bar
													float real_check_y=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight()+display_height_navibar_height;
													// Example: real height 1280, navigation bar 96, and
													// a block 500 high at Y 800 give 1396, so the block
													// moves up by 116.
													if(real_check_y>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y-(real_check_y-display_real_height));
													}
												}else if(rotation==Surface.ROTATION_90) {
													float p_x=event.getRawX()-now_motion_x+now_trans_x;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
													try {
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX());
														}
													}catch (Exception e){}
													float real_check_x=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth()+display_height_navibar_height;
													if(real_check_x>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x-(real_check_x-display_real_height));
													}
												}else if(rotation==Surface.ROTATION_180) {
													float p_y=event.getRawY()-now_motion_y+now_trans_y;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
													try {
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY());
														}
													}catch (Exception e){}
													float real_check_y=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight()+display_height_navibar_height;
													if(real_check_y>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y-(real_check_y-display_real_height));
													}
												}else if(rotation==Surface.ROTATION_270) {
													float p_x=event.getRawX()-now_motion_x+now_trans_x;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
													try {
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX());
														}
													}catch (Exception e){}
													float real_check_x=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth()+display_height_navibar_height;
													if(real_check_x>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x-(real_check_x-display_real_height));
													}
												}
												
											}
											else if (event.getAction() == MotionEvent.ACTION_UP)
											{
												// ACTION_UP cancels a pending long press and saves
												// the translation under the key for the current
												// rotation.
												touch_flag=2;
												try {
													if(handler_touch_image!=null){handler_touch_image.removeCallbacksAndMessages(null);handler_touch_image=null;}
												}catch (Exception e) {
												}
												//save the dialog position for the current rotation
												try {
													int rotation =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
													if(rotation==Surface.ROTATION_0) {
														settings.edit().putInt("control_dialog_y_0", (int)((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationY()).commit();
													}else if(rotation==Surface.ROTATION_90) {
														settings.edit().putInt("control_dialog_y_90", (int)((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationX()).commit();
													}else if(rotation==Surface.ROTATION_180) {
														settings.edit().putInt("control_dialog_y_180", (int)((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationY()).commit();
													}else if(rotation==Surface.ROTATION_270) {
														settings.edit().putInt("control_dialog_y_270", (int)((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationX()).commit();
													}
												} catch (Exception e) {
												}
												had_longpress=false;
											}
										}
										catch (Exception e){
										}
										
										return true;
									}
								});
							}
							
							try {
								if(enable_bluetooth==true) {
									//cycle: unchecked -> off -> on -> unchecked
									((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setOnClickListener(new View.OnClickListener(){
										@Override
										public void onClick(View p1) {
											try {
												// The index cycles from -1 to 0 to 1 and back to -1.
												// Returning to -1 restores the captured default
												// Bluetooth state if one exists.
												if(imageview_bluetooth_index==-1) {
													imageview_bluetooth_index=0;
													bluetooth_off();
													((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_off);
												}else if(imageview_bluetooth_index==0) {
													imageview_bluetooth_index=1;
													bluetooth_on();
													((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_on);
												}else{
													imageview_bluetooth_index=-1;
													if(default_bluetooth==0) {
														bluetooth_off();
													}else if(default_bluetooth==1) {
														bluetooth_on();
													}
													((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_unchecked);
												}
											} catch (Exception e) {
											}
										}
									});
								}
							}catch (Exception e){
							}
							// Long presses on the Bluetooth button and the other controls below
							// only show the control's label through show_pop_message.
							try {
								if(enable_bluetooth==true) {
									((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setOnLongClickListener(new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View view) {
											try {
												if(check_locale_language("zh")) {
													show_pop_message(view,"藍牙",0);
												} else{
													show_pop_message(view,"Bluetooth",0);
												}
											} catch (Exception e) {
											}
											return true;
										}
									});
								}
							}catch (Exception e){
							}
							((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"彈出控制視窗",0);
										} else{
											show_pop_message(view,"Pop this control dialog",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((Button)dialog.findViewById(R.id.button_control_temporary)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"設定爲臨時",0);
										} else{
											show_pop_message(view,"Temporary settings",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"自動旋轉",0);
										} else{
											show_pop_message(view,"Auto rotate",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"旋轉 0",0);
										} else{
											show_pop_message(view,"Rotate 0",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"旋轉 90",0);
										} else{
											show_pop_message(view,"Rotate 90",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"旋轉 180",0);
										} else{
											show_pop_message(view,"Rotate 180",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"旋轉 270",0);
										} else{
											show_pop_message(view,"Rotate 270",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((RelativeLayout)dialog.findViewById(R.id.RelativeLayout_control_gesture_main)).setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View p1) {
									// A tap on the background closes the dialog without saving and
									// asks the timer to re-apply the current record.
									try {
										trigger_timer_time=System.currentTimeMillis();
										control_dialog_cancel_button_time=System.currentTimeMillis();
										reset_foregroundProcess_name=true;
										dialog.dismiss();
									}catch (Exception e){
									}
								}
							});
							
							//swallow clicks on the block so they do not reach the area behind
							((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View p1) {
								}
							});
							
							((Button)dialog.findViewById(R.id.button_control_cancel)).setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View p1) {
									// Cancel keeps nothing from the dialog. Checked streams'
									// baselines return to their pre-adjustment volumes, and the
									// name reset makes the timer re-apply the saved record. Within
									// 100 ms of open_control_float_time the dialog stays open.
									vibrate_hapticfeedback();
									try{
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
											volume_media_normal_temp=seekbar_adj_before_media_volume;
											default_volume_media=seekbar_adj_before_media_volume;
											normal_media_volume=seekbar_adj_before_media_volume;
										}
									}catch (Exception e){
									}
									try{
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
											volume_ring_normal_temp=seekbar_adj_before_ring_volume;
											default_volume_ring=seekbar_adj_before_ring_volume;
											normal_ring_volume=seekbar_adj_before_ring_volume;
										}
									}catch (Exception e){
									}
									try{
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
											volume_alarm_normal_temp=seekbar_adj_before_alarm_volume;
											default_volume_alarm=seekbar_adj_before_alarm_volume;
											normal_alarm_volume=seekbar_adj_before_alarm_volume;
										}
									}catch (Exception e){
									}
									
									try {
										trigger_timer_time=System.currentTimeMillis();
										control_dialog_cancel_button_time=System.currentTimeMillis();
										hide_edge_update_all_edge();
										if(System.currentTimeMillis()-open_control_float_time>100) {
											reset_foregroundProcess_name=true;
											dialog.dismiss();
										}
									}catch (Exception e){
									}
								}
							});
							((Button)dialog.findViewById(R.id.button_control_temporary)).setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View p1) {
									// Temporary: builds a record from the controls and stores it
									// as the only entry of "foreground_list_temp", replacing any
									// earlier one. execute_sub prefers it over the saved list and,
									// in package mode, empties it once it has been used.
									vibrate_hapticfeedback();
									trigger_timer_time=System.currentTimeMillis();
									control_dialog_temp_button_time=System.currentTimeMillis();
									//store the current settings in the temporary list
									String foregroundProcessName=longTime_fname_temp;
									boolean limit_exclude=false;
									try{
										limit_exclude=((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).isChecked();
									}catch (Exception e){
									}
									try {
										boolean limit_keep_on=false;
										try{
											limit_keep_on=((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
										}catch (Exception e){
										}
										
										int limit_bluetooth=imageview_bluetooth_index;
										// Rotation -1 means auto and -2 means no box ticked; the
										// first ticked box wins.
										int limit_rotate=-2;
										try {
											if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()) {
												limit_rotate=-1;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()) {
												limit_rotate=0;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()) {
												limit_rotate=90;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()) {
												limit_rotate=180;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()) {
												limit_rotate=270;
											}
										} catch (Exception e) {
										}
										
										boolean limit_pop_control=false;
										try {
											limit_pop_control=((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).isChecked();
										} catch (Exception e) {
										}
										
										float limit_bright=-1f;
										try {
											if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
												if(vertical_theme_flag) {//vertical theme
													limit_bright=(vertical_height-vertical_brightness_cal_y)/vertical_height;
												} else{
													limit_bright=((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10f;
												}
											}
										} catch (Exception e) {
										}
										
										int limit_music=-1;
										try {
											if( ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
												if(vertical_theme_flag) {//vertical theme
													limit_music=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
												} else{
													limit_music=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress();
												}
												// An exclude tick records the volumes but puts the
												// streams back to their pre-adjustment values.
												if(limit_exclude) {
													try {
														audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekbar_adj_before_media_volume, 0);
													} catch (Exception e) {
													}
												}
											}
										} catch (Exception e) {
										}
										
										int limit_ring=-1;
										try {
											if(enable_ring_volume_option==true && ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
												limit_ring=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress();
												if(limit_exclude) {
													try {
														audioManager.setStreamVolume(AudioManager.STREAM_RING, seekbar_adj_before_ring_volume, 0);
													} catch (Exception e) {
													}
												}
											}
										} catch (Exception e) {
										}
										
										int limit_alarm=-1;
										try {
											if(enable_alarm_volume_option==true && ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
												limit_alarm=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress();
												if(limit_exclude) {
													audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekbar_adj_before_alarm_volume, 0);
												}
											}
										} catch (Exception e) {
										}
										
										// Example record:
										// "com.example.app,90,0.5,false,8,-1,-1,true,false,-1;".
										// Unset values are written as -1, and an unset brightness
										// as "-1.0".
										String foreground_info=String.valueOf(limit_rotate)+","+String.valueOf(limit_bright)+","+String.valueOf(limit_pop_control)+","+String.valueOf(limit_music)+","+String.valueOf(limit_ring)+","+String.valueOf(limit_alarm)+","+String.valueOf(limit_keep_on)+","+ String.valueOf(limit_exclude)+","+ String.valueOf(limit_bluetooth)+";";
										String convert_foreground_list=foregroundProcessName+","+foreground_info;
										settings.edit().putString("foreground_list_temp", convert_foreground_list).commit();
                                        reset_foregroundProcess_name=true;
										dialog.dismiss();
									} catch (Exception e) {
									}
								}
							});
							((Button)dialog.findViewById(R.id.button_control_ok)).setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View p1) {
									// OK saves the controls as the current app's record in
									// "foreground_list", replacing its earlier entry.
									vibrate_hapticfeedback();
									//free version: limited number of saved apps
									boolean limit_flag=false;
									try {
										// Example: with three saved entries in an expired free
										// version, OK shows "Limited" unless the matched name is
										// already one of them. "a;b;c;".split(";") gives three
										// parts because trailing empty strings are dropped.
										if(free_count>0 && is_purchase_version()==false) {
											String string=settings.getString("foreground_list", "");
											if(string.split(";").length>=3) {
												//only apps that are already in the list may be changed
												if(check_name_match_string(string,entry_foregroundProcess).trim().length()<=0) {
													limit_flag=true;
												}
											}
										}
									} catch (Exception e) {
									}
									if(limit_flag) {
										try {
											if(check_locale_language("zh")) {
												show_pop_message((Button)dialog.findViewById(R.id.button_control_ok),"部分限制",0);
											}else{
												show_pop_message((Button)dialog.findViewById(R.id.button_control_ok),"Limited",0);
											}
										} catch (Exception e) {
										}
									}
									if(limit_flag==false) {
										control_dialog_ok_button_time=System.currentTimeMillis();
										trigger_timer_time=System.currentTimeMillis();
										// The pre-adjustment volumes become the baselines to
										// return to when this app is left.
										volume_media_normal_temp=seekbar_adj_before_media_volume;
										default_volume_media=seekbar_adj_before_media_volume;
										normal_media_volume=seekbar_adj_before_media_volume;
										volume_ring_normal_temp=seekbar_adj_before_ring_volume;
										default_volume_ring=seekbar_adj_before_ring_volume;
										normal_ring_volume=seekbar_adj_before_ring_volume;
										volume_alarm_normal_temp=seekbar_adj_before_alarm_volume;
										default_volume_alarm=seekbar_adj_before_alarm_volume;
										normal_alarm_volume=seekbar_adj_before_alarm_volume;
										
										String foregroundProcessName;
										String foreground_temp_list="";
										//keep every entry except the one of the current app
										try {
											foregroundProcessName=longTime_fname_temp;
											String foreground_list=settings.getString("foreground_list", "");
											String[] temp_array=foreground_list.split(";");
											if(use_packname_classname_flag==0) {
												for(int i=0;i<temp_array.length;i++)
												{
													if(check_name_match_single_string(temp_array[i],foregroundProcessName)==false) {
														if(temp_array[i].trim().length()>0) {//skip empty entries
															foreground_temp_list=foreground_temp_list+temp_array[i].trim()+";";
														}
													}
												}
											} else if(use_packname_classname_flag==1) {//class name
												// In class mode, the entry is found by exact name.
												// When there is none, the whole list is kept and the
												// new record is appended.
												String convert_match_string2=check_name_match("foreground_list",foregroundProcessName);
												if(convert_match_string2.trim().length()>0) {
													for(int i=0;i<temp_array.length;i++)
													{
														if(check_name_match_single_string(temp_array[i],convert_match_string2)==false) {
															if(temp_array[i].trim().length()>0) {//skip empty entries
																foreground_temp_list=foreground_temp_list+temp_array[i].trim()+";";
															}
														}
													}
												} else{
													foreground_temp_list=foreground_list;
												}
											}
										} catch (Exception e) {
											// Any failure while rebuilding the list stops the
											// save, leaving the stored list and the dialog
											// unchanged.
											return;
										}
										
										boolean limit_exclude=false;
										try{
											limit_exclude=((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).isChecked();
										}catch (Exception e){
										}
										boolean limit_keep_on=false;
										try{
											limit_keep_on=((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
										}catch (Exception e){
										}
										
										int limit_bluetooth=imageview_bluetooth_index;
										int limit_rotate=-2;
										try {
											if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()) {
												limit_rotate=-1;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()) {
												limit_rotate=0;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()) {
												limit_rotate=90;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()) {
												limit_rotate=180;
											}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()) {
												limit_rotate=270;
											}
										} catch (Exception e) {
										}
										float limit_bright=-1f;
										try {
											if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
												if(vertical_theme_flag) {//vertical theme
													limit_bright=(vertical_height-vertical_brightness_cal_y)/vertical_height;
												} else{
													limit_bright=((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10f;
												}
											}
										} catch (Exception e) {
										}
										
										boolean limit_pop_control=false;
										try {
											limit_pop_control=((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).isChecked();
										} catch (Exception e) {
										}
										
										int limit_music=-1;
										try {
											if( ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
												if(vertical_theme_flag) {//vertical theme
													limit_music=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
												} else{
													limit_music=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress();
												}
												if(limit_exclude) {
													try {
														audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekbar_adj_before_media_volume, 0);
													} catch (Exception e) {
													}
												}
											}
										} catch (Exception e) {
										}
										
										int limit_ring=-1;
										try {
											if(enable_ring_volume_option==true && ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
												limit_ring=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress();
												if(limit_exclude) {
													try {
														audioManager.setStreamVolume(AudioManager.STREAM_RING, seekbar_adj_before_ring_volume, 0);
													} catch (Exception e) {
													}
												}
											}
										} catch (Exception e) {
										}
										
										int limit_alarm=-1;
										try {
											if(enable_alarm_volume_option==true && ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
												limit_alarm=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress();
												if(limit_exclude) {
													try {
														audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekbar_adj_before_alarm_volume, 0);
													} catch (Exception e) {
													}
												}
											}
										} catch (Exception e) {
										}
										
										try {
											String foreground_info=String.valueOf(limit_rotate)+","+String.valueOf(limit_bright)+","+String.valueOf(limit_pop_control)+","+String.valueOf(limit_music)+","+String.valueOf(limit_ring)+","+String.valueOf(limit_alarm)+","+String.valueOf(limit_keep_on)+","+ String.valueOf(limit_exclude)+","+ String.valueOf(limit_bluetooth)+";";
											String convert_foreground_list=foregroundProcessName+","+foreground_info;
											// The record goes to the end of the list. The
											// conversion and the name reset make the timer apply
											// it on its next tick.
											settings.edit().putString("foreground_list", foreground_temp_list+convert_foreground_list).commit();
											check_use_packname_classname_with_convert();
                                            reset_foregroundProcess_name=true;
											dialog.dismiss();
										} catch (Exception e) {
										}
									}
								}
							});
							((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View p1) {
									trigger_timer_time=System.currentTimeMillis();
									control_dialog_cancel_button_time=System.currentTimeMillis();
									// Opens the menu with Pause once, Hide once and Delete.
									pop_choise(p1);
								}
							});
							
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try{
										// The five rotation boxes act as a radio group. setChecked
										// on a box already in that state fires nothing, so only
										// boxes that flip re-enter these listeners. Unchecking one
										// while another is ticked changes no orientation.
										hide_edge_update_all_edge();
										if(p2==true) {
											trigger_timer_time=System.currentTimeMillis();
											try {
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(true);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
											}catch (Exception e){
											}
											// The change is posted: the dialog is hidden, the
											// orientation is set on edge_float1 and pushed, and
											// then the dialog is shown again.
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()==false)
										{
											// Unticking the last box releases the forced
											// orientation.
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}
									}catch (Exception e){
									}
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try{
										hide_edge_update_all_edge();
										if(p2==true) {
											trigger_timer_time=System.currentTimeMillis();
											try {
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(true);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
											}catch (Exception e){
											}
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()==false)
										{
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}
									}catch (Exception e){
									}
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try{
										hide_edge_update_all_edge();
										if(p2==true) {
											trigger_timer_time=System.currentTimeMillis();
											try {
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(true);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
											}catch (Exception e){
											}
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE  ;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()==false)
										{
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}
									}catch (Exception e){
									}
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try{
										hide_edge_update_all_edge();
										if(p2==true) {
											trigger_timer_time=System.currentTimeMillis();
											try {
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(true);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
											}catch (Exception e){
											}
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT  ;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()==false)
										{
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}
									}catch (Exception e){
									}
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try{
										hide_edge_update_all_edge();
										if(p2==true) {
											trigger_timer_time=System.currentTimeMillis();
											try {
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(true);
											}catch (Exception e){
											}
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE  ;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()==false
										&& ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()==false)
										{
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													try {
														control_dialog_box.dialog.hide();
													} catch (Exception e) {
													}
													try {
														edge_float1.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
														hide_edge_update_all_edge();
														control_dialog_box.dialog.show();
													} catch (Exception e) {
													}
												}
											});
										}
									}catch (Exception e){
									}
								}
							});
								
							((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									trigger_timer_time=System.currentTimeMillis();
									try {
										// Checking applies the current control value as the window
										// brightness. Unchecking recreates the edge windows to
										// drop the brightness while keeping orientation and
										// keep-screen-on.
										if(p2) {
											if(vertical_theme_flag) {//vertical theme
												edge_float1.mLayoutParams.screenBrightness=(vertical_height-vertical_brightness_cal_y)/vertical_height;
											} else{
												edge_float1.mLayoutParams.screenBrightness=((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10f;
											}
											edge_float1.update_edge(true);
										} else {
											brightness_mask_time=System.currentTimeMillis();
											clear_edge_float_brightness();
										}
									}catch (Exception e){
									}
								}
							});
							
							((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									trigger_timer_time=System.currentTimeMillis();
									try {
										if(audioManager==null) {
											audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
										}
										// Checking sets the music stream from the control, and
										// unchecking returns it to normal_media_volume. Nothing
										// changes while the dialog is hidden.
										if(p2) {
											if(control_dialog_box.dialog.isShowing()) {
												if(vertical_theme_flag) {//vertical theme
													int volume_progress_data=(int)((vertical_height-vertical_volume_music_cal_y)/vertical_height*vertical_volume_music_max);
													audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume_progress_data, 0);
												} else{
													audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress(), 0);
												}
											}
										} else{
											if(control_dialog_box.dialog.isShowing()) {
												audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normal_media_volume, 0);
											}
										}
									}catch (Exception e){
									}
								}
							});
							try{
								if(enable_ring_volume_option==true) {
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton p1, boolean p2) {
											if(enable_ring_volume_option==true) {
												trigger_timer_time=System.currentTimeMillis();
												try {
													if(audioManager==null) {
														audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
													}
													// Unchecking also restores the saved ringer mode. A
													// refusal, for example during do not disturb, is
													// reported next to the checkbox.
													if(p2) {
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_RING, ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress(), 0);
														}
													} else{
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_RING, normal_ring_volume, 0);
															audioManager.setRingerMode(default_volume_ring_mode);
														}
													}
												}catch (Exception e){
													try {
														if(control_dialog_box.dialog.isShowing()) {
															if(check_locale_language("zh")) {
																show_pop_message((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring),"勿擾模式下無法修改",0);
															} else{
																show_pop_message((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring),"not allowed to change\n do not disturb state",0);
															}
														}
													}catch (Exception e00){
													}
												}
											}
										}
									});
								}
								if(enable_alarm_volume_option==true) {
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton p1, boolean p2) {
											if(enable_alarm_volume_option==true) {
												trigger_timer_time=System.currentTimeMillis();
												try {
													if(audioManager==null) {
														audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
													}
													if(p2) {
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_ALARM, ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress(), 0);
														}
													} else{
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_ALARM, normal_alarm_volume, 0);
														}
													}
													
												}catch (Exception e){
												}
											}
										}
									});
								}
							}catch (Exception e0){}
								
							((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
							{
								@Override
								public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
									trigger_timer_time=System.currentTimeMillis();
									try {
										// Progress is in tenths, so 7 gives brightness 0.7.
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
											edge_float1.mLayoutParams.screenBrightness= progress/10f;
											edge_float1.update_edge(false);
										}else{
											//ignore progress set while the dialog is being shown
											if(System.currentTimeMillis()-control_dialog_show_time>500) {
												if(control_dialog_box.dialog.isShowing()) {
													((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
												}
											}
										}
									}catch (Exception e){}
								}

								@Override
								public void onStartTrackingTouch(SeekBar seekBar) {
								}

								@Override
								public void onStopTrackingTouch(SeekBar seekBar) {
								}
							});
							((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
							{
								@Override
								public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
									trigger_timer_time=System.currentTimeMillis();
									try {
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
											if(audioManager==null) {
												audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
											}
											if(control_dialog_box.dialog.isShowing()) {
												audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
											}
										}else{
											//ignore progress set while the dialog is being shown
											if(System.currentTimeMillis()-control_dialog_show_time>500) {
												((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
											}
										}
									}catch (Exception e){}
								}

								@Override
								public void onStartTrackingTouch(SeekBar seekBar) {
									try {
										// The first drag marks the media stream as adjusted, so
										// the timer leaves the pre-adjustment volume as it was.
										if(seekbar_adj_before_media_volume_changed==false) {
											seekbar_adj_before_media_volume_changed=true;
										}
									}catch (Exception e){
									}
								}
								
								@Override
								public void onStopTrackingTouch(SeekBar seekBar) {
									
								}
							});
							try{
								if(enable_ring_volume_option==true) {
									((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
									{
										@Override
										public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
											if(enable_ring_volume_option==true) {//double check
												trigger_timer_time=System.currentTimeMillis();
												try {
													if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
														if(audioManager==null)audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
														if(control_dialog_box.dialog.isShowing()) {
															try {
																// The ringer is set to normal first so the ring
																// volume can take effect.
																audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
															}catch (Exception e){
															}
															audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
														}
													}else{
														if(System.currentTimeMillis()-control_dialog_show_time>500) {
															((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(true);
														}
													}
												}catch (Exception e){
													try {
														if(control_dialog_box.dialog.isShowing()) {
															if(check_locale_language("zh")) {
																show_pop_message((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring),"勿擾模式下無法修改",0);
															} else{
																show_pop_message((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring),"not allowed to change\n do not disturb state",0);
															}
														}
													}catch (Exception e00){
													}
												}
											}
										}
										
										
										@Override
										public void onStartTrackingTouch(SeekBar seekBar) {
											try {
												if(enable_ring_volume_option==true) {
													if(seekbar_adj_before_ring_volume_changed==false) {
														seekbar_adj_before_ring_volume_changed=true;
													}
												}
											}catch (Exception e){
											}
										}
										@Override
										public void onStopTrackingTouch(SeekBar seekBar) {
										}
									});
								}
								
								if(enable_alarm_volume_option==true) {
									((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
									{
										@Override
										public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
											if(enable_alarm_volume_option==true) {//double check
												trigger_timer_time=System.currentTimeMillis();
												try {
													if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
														if(audioManager==null)audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
														}
													}else{
														if(System.currentTimeMillis()-control_dialog_show_time>500) {
															((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(true);
														}
													}
												}catch (Exception e){
												}
											}
										}

										@Override
										public void onStartTrackingTouch(SeekBar seekBar) {
											try {
												if(enable_alarm_volume_option==true) {
													if(seekbar_adj_before_alarm_volume_changed==false) {
														seekbar_adj_before_alarm_volume_changed=true;
													}
												}
											}catch (Exception e){
											}
										}
										@Override
										public void onStopTrackingTouch(SeekBar seekBar) {
										}
									});
								}
							}catch (Exception e0){}
							
							((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"列入黑名單",0);
										} else{
											show_pop_message(view,"Add to blacklist",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try {
										if(p2==true) {
											edge_float1.mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
										}else{
											edge_float1.mLayoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | 
												WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | 
												WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
										}
										edge_float1.update_edge(false);
									}catch (Exception e){
									}
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"保時螢幕開啓",0);
										} else{
											show_pop_message(view,"Keep screen ON",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"亮度",0);
										} else{
											show_pop_message(view,"Brightness",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"音量 - 音樂",0);
										} else{
											show_pop_message(view,"Volume - music",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
							try{
								((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View view) {
										try {
											if(check_locale_language("zh")) {
												show_pop_message(view,"音量 - 鈴聲",0);
											} else{
												show_pop_message(view,"Volume - ring",0);
											}
										} catch (Exception e) {
										}
										return true;
									}
								});
								((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View view) {
										try {
											if(check_locale_language("zh")) {
												show_pop_message(view,"音量 - 鬧鍾",0);
											} else{
												show_pop_message(view,"Volume - alarm",0);
											}
										} catch (Exception e) {
										}
										return true;
									}
								});
							}catch (Exception e){
							}
							((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									try {
										if(check_locale_language("zh")) {
											show_pop_message(view,"更多選項",0);
										} else{
											show_pop_message(view,"More settings",0);
										}
									} catch (Exception e) {
									}
									return true;
								}
							});
						}catch (Exception e){
						}
					}
				};
			}
			
		} catch (Exception e) {
		}
    }
	
	/**
	 * Shows a list dialog to pause or delete the current app's setting. The dialog is built once.
	 * item_click_sub picks the action by the tapped label, and Delete removes the record the same
	 * way as the popup menu.
	 */
	public void edit_delete_item() {
		try{
			if(ds_edit_delete_item==null){
				try{
					String temp_title="Edit Item";
					if(check_locale_language("zh")){
						temp_title="編輯項目";
					}
					ds_edit_delete_item=new dialog_select_class(getApplicationContext(),temp_title,edit_delete_string,24,"","","",0){
						public void item_click_sub(View view,int pos,int txtint){
							try{
								
								if(edit_delete_string[pos].equals("Add") || edit_delete_string[pos].equals("新增")){
								}else if(edit_delete_string[pos].equals("Pause once") || edit_delete_string[pos].equals("暫停一次")){
									try{control_dialog_box.dialog.dismiss();}catch(Exception e){}
									force_this_suspend_flag=true;
									reduce_loop_flag=0;
								}else if(edit_delete_string[pos].equals("Delete this setting") || edit_delete_string[pos].equals("刪除設定")){
									force_this_suspend_flag=true;
									reduce_loop_flag=0;
									try{control_dialog_box.dialog.dismiss();}catch(Exception e){}
									ft_service.trigger_timer_time=System.currentTimeMillis();
									control_dialog_cancel_button_time=System.currentTimeMillis();
									String str="";
									String[] token=settings.getString("foreground_list", "").split(";");
									if(use_packname_classname_flag==0){
										for(int i=0;i<token.length;i++){
											if(!check_name_match_single_string(token[i], longTime_fname_temp) &&
													token[i].trim().length()>0){
												str+=(token[i]+";");
											}
										}
									}else if(use_packname_classname_flag==1){
										String[] token_temp=longTime_fname_temp.split("####");
										for(int i=0;i<token.length;i++){
											if(!check_name_match_single_string(token[i],longTime_fname_temp) &&
													!check_name_match_single_string(token[i],token_temp[0]) &&
													token[i].trim().length()>0){
												str+=(token[i]+";");
											}
										}
									}
									settings.edit().putString("foreground_list", str).commit();
									check_use_packname_classname_with_convert();
									reset_foregroundProcess_name=true;

								}else if(edit_delete_string[pos].equals("Delete all") || edit_delete_string[pos].equals("全部刪除")){
								}
							}catch(Exception e){}
							try{ds_edit_delete_item.sdialog_select.dialog.cancel();}catch(Exception e){}
						}
						public void on_cancel_sub(){
							super.on_cancel_sub();
						}
						public void linearlayout_on_cancel_sub(){
							super.linearlayout_on_cancel_sub();
						}
						public void checkbox_change_sub(View view,boolean isChecked){
							super.checkbox_change_sub(view,isChecked);
						}
					};

				}catch(Exception e){}
			}

			// -1 clears the previous selection before the dialog is shown again.
			ds_edit_delete_item.item_select_index=-1;
			ds_edit_delete_item.set_dialog_select(display_real_height,display_real_width,
					"",false,null,0);
		}catch(Exception e){}
	}
	
	/**
	 * Looks up the current foreground name and applies its stored record to the edge windows. The
	 * temporary list "foreground_list_temp" is checked first and wins over "foreground_list";
	 * execute_sub_is_temp records which list was used. Each list is ";"-separated records, each
	 * record
	 * "name,orientation,brightness,pop_control,volume_media,volume_ring,volume_alarm,keep_screen_on,exclude", e.g.
	 * "app,90,0.5,...".
	 */
	private void execute_parameter(String temp_foregroundProcess){
		try{
			String temp_foregroundProcess_convert_name=temp_foregroundProcess;
			String temp_string_str="";

			// The mode is read once, so both lookups use the same naming.
			int temp_use_packname_classname_flag = use_packname_classname_flag;
			{
				if (temp_use_packname_classname_flag == 0) {
					execute_sub_is_temp = true;
					temp_string_str = settings.getString("foreground_list_temp", "");
					if (check_name_match_string(temp_string_str, temp_foregroundProcess).trim().length() <= 0) {
						//然后获得preference的值
						temp_string_str = settings.getString("foreground_list", "");
						execute_sub_is_temp = false;
					}
				} else if (temp_use_packname_classname_flag == 1) {
					// In class mode the looked-up name replaces the raw one. When neither list has
					// it, the raw name is used, and no match is found below.
					execute_sub_is_temp = true;
					temp_foregroundProcess_convert_name =
							check_name_match("foreground_list_temp", temp_foregroundProcess);
					temp_string_str = settings.getString("foreground_list_temp", "");
					if (temp_foregroundProcess_convert_name.trim().length() <= 0) {
						//然后获得preference的值
						temp_string_str = settings.getString("foreground_list", "");
						temp_foregroundProcess_convert_name =
								check_name_match("foreground_list", temp_foregroundProcess);
						execute_sub_is_temp = false;
					}
					if (temp_foregroundProcess_convert_name.trim().length() <= 0) {
						//是找不到preference的项目
						//找不到就使用默认使用前景
						temp_foregroundProcess_convert_name = temp_foregroundProcess;
					}

				}
			}
			
			if(check_name_match_string(temp_string_str,

					temp_foregroundProcess_convert_name

					).trim().length()>0){
				{
					entry_foregroundProcess=temp_foregroundProcess_convert_name;
					
					
					// Snapshot of the system brightness, compared by the timer to notice outside
					// brightness changes.
					entry_brightness_value= Settings.System.getInt(
							getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
					
					// Edge windows are created when missing, because the record is written into
					// edge_float1's parameters.
					if(edge_float1==null){
						edge_float1=new edge_float_window();
						
						
						edge_float1.show_float_window(getApplicationContext(),
							R.layout.edge_float_window,
							"float_window_show_string", 
							(WindowManager)getSystemService(Context.WINDOW_SERVICE),
							(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE),
							getResources().getConfiguration().orientation,1,false);
						
						edge_float1.update_edge(true);
						
						edge_float1.float_area.setVisibility(View.VISIBLE);
					}
					if(edge_float2==null){
						edge_float2=new edge_float_window();
						edge_float2.show_float_window(getApplicationContext(),
                                R.layout.edge_float_window,
                                "float_window_show_string",
                                (WindowManager)getSystemService(Context.WINDOW_SERVICE),
                                (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                                getResources().getConfiguration().orientation,2,false);

						edge_float2.update_edge(true);

						edge_float2.float_area.setVisibility(View.VISIBLE);
					}
					String[] token=temp_string_str.split(";");
					
					String screen_orientation="";
					String brightness_value="";
					String pop_control="";
					String volume_media="";
					String volume_ring="";
					String volume_alarm="";
					String keep_screen_on="";
					String exclude="";
					
					
					
					// Every matching entry is read, so a later duplicate overrides an earlier one.
					for(int i=0;i<token.length;i++){
						if(check_name_match_single_string(token[i],
								
								temp_foregroundProcess_convert_name

								)){
							String[] token_sub=token[i].split(",");
							try{
								screen_orientation=token_sub[1].trim();
								
							}catch(Exception e){}
							try{
								brightness_value=token_sub[2].trim();
							}catch(Exception e){}							
							try{
								pop_control=token_sub[3].trim();
							}catch(Exception e){}
							try{
								volume_media=token_sub[4].trim();
							}catch(Exception e){}
							try{
								volume_ring=token_sub[5].trim();
							}catch(Exception e){}
							try{
								volume_alarm=token_sub[6].trim();
							}catch(Exception e){}
							try{
								keep_screen_on=token_sub[7].trim();
							}catch(Exception e){}
							try{
								exclude=token_sub[8].trim();
							}catch(Exception e){}
							
							
						}
					}
					
					try{
						
						// Uses the same rotation codes as the dialog. An empty or unparsable value
						// leaves the orientation as it is.
						int screen_orientation_int=Integer.parseInt(screen_orientation);
						
						hide_edge_update_all_edge();
						
						if(screen_orientation_int==0){
							edge_float1.mLayoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						}else if(screen_orientation_int==90){
							edge_float1.mLayoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						}else if(screen_orientation_int==180){
							edge_float1.mLayoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
						}else if(screen_orientation_int==270){
							edge_float1.mLayoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
						}else if(screen_orientation_int==-1){
							edge_float1.mLayoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR;
						}else if(screen_orientation_int==-2){
							edge_float1.mLayoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
						}
						limit_hide_edgebar_update_edge=false;
					}catch(Exception e){}
					
					try{
						// A stored -1 becomes -1.0, the value of
						// WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so the window stops
						// overriding brightness.
						edge_float1.mLayoutParams.screenBrightness=Float.parseFloat(brightness_value);
					}catch(Exception e){}
					
					// the eighth field decides whether the screen is kept on
					try{
						if(Boolean.parseBoolean(keep_screen_on)){
							edge_float1.mLayoutParams.flags= (edge_float1.mLayoutParams.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}else{
							// The three flags are distinct bits, so adding them equals OR-ing
							// them. All other flags on the window are replaced.
							edge_float1.mLayoutParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									+WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
									+WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
						}
					}catch(Exception e){}
					
					
					
					edge_float1.update_edge(true);
					edge_float2.update_edge(true);
					
				}
				
			}
			
		}catch(Exception e){}
	}
	/**
	 * Returns the name when some entry of the preference list has it as its trimmed first field,
	 * and an empty string otherwise. Example: list "a,1;b,2" with name "b" gives "b". The name
	 * itself is not trimmed, so " b" gives "". Callers use the result as a found-or-empty test.
	 */
	private String check_name_match(String sp_key,
			String temp_foregroundProcess){
		String temp_foregroundProcess_name="";
		try{
			String[] temp_string=settings.getString(sp_key, "").split(";");
			for(int i=0;i<temp_string.length;i++){
				String[] token=temp_string[i].split(",");
				String convert_name=token[0].trim();
				if(temp_foregroundProcess.equals(convert_name)){
					temp_foregroundProcess_name=
							token[0].trim();
					break;
				}
			}
		}catch(Exception e){}
		
		return temp_foregroundProcess_name;
	}
	/**
	 * Same test as check_name_match, on a list string instead of a preference key.
	 */
	private String check_name_match_string(String temp_string_str,
			String temp_foregroundProcess){
		String temp_foregroundProcess_name="";
		try{
			String[] temp_string=temp_string_str.split(";");
			for(int i=0;i<temp_string.length;i++){
				String[] token=temp_string[i].split(",");
				String convert_name=token[0].trim();
				if(temp_foregroundProcess.equals(convert_name)){
					temp_foregroundProcess_name=
							token[0].trim();
					break;
				}
			}
		}catch(Exception e){}
		
		return temp_foregroundProcess_name;
	}
	/**
	 * True when the trimmed text before the entry's first comma equals the name. An entry without
	 * a comma gives false.
	 */
	private boolean check_name_match_single_string(String temp_string_str,
			String temp_foregroundProcess){
		boolean temp_match=false;
		try{
				String convert_name=temp_string_str.substring(0,temp_string_str.indexOf(",")).trim();
				if(temp_foregroundProcess.equals(convert_name)){
					temp_match=true;
				}
		}catch(Exception e){}
		
		return temp_match;
	}




    /**
     * Applies the record for foreground to the edge windows, audio streams, Bluetooth and dialog
     * controls. When there is no record, or the record excludes the app, it restores the captured
     * defaults instead. It also pops the dialog and updates the notification. The timer calls it
     * once a new foreground name settles.
     */
    private void execute_sub(String foreground)
    {

        execute_sub_time=System.currentTimeMillis();

        execute_sub_rotate_flag="";
        execute_sub_brightness_flag="";
        execute_sub_volume_media_flag="";
        execute_sub_volume_ring_flag="";
        execute_sub_volume_alarm_flag="";
        execute_sub_pop_control_flag="";
        execute_sub_exclude_flag="";
        execute_sub_keep_screen_on_flag="";
        execute_sub_bluetooth_flag="";


        // Outside the 500 ms after a dialog opens or closes, all baselines are reset to the
        // pre-adjustment volumes.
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
            switch (use_packname_classname_flag)
            {
                case 0:
                    execute_sub_is_temp=true;
                    // Package mode: a temporary record wins and is cleared as soon as it is found,
                    // so it applies to one visit only.
                    temp=settings.getString("foreground_list_temp","");
                    if( check_name_match_string(temp,foreground).trim().length()<=0)
                    {
                        temp=settings.getString("foreground_list","");
                        execute_sub_is_temp=false;
                    }
                    else
                    {
                        settings.edit().putString("foreground_list_temp","").commit();
                    }
                    break;

                case 1:
                    execute_sub_is_temp=true;
                    temp=settings.getString("foreground_list_temp","");
                    // Class mode: the name is resolved against the temporary list, then the saved
                    // list, and replaced by the match when one is found. The temporary list is not
                    // cleared here.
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

            for(int k=0;k<entry.length;k++)
            {


                // Every matching entry is read, so the last duplicate wins. Missing fields stay
                // empty.
                if(check_name_match_single_string(entry[k],foreground))
                {

                    String[] property;
                    property = entry[k].split(",");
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






            // No record, or an excluded app while the dialog is hidden: restore the defaults and
            // report why.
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
                // Leaving a matched app also discards any temporary record.
                settings.edit().putString("foreground_list_temp","").commit();
                //情境設定
                try {

                    if(Boolean.parseBoolean(execute_sub_exclude_flag))
                    {
                        // Excluded: the next reduced tick runs the pause path, and
                        // had_exclude_flag makes that path change nothing.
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
                        // Restores the captured Bluetooth state, or captures it from
                        // bluetooth_state when none was captured yet.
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
                        // With a non-empty save_default_volume_name, captured defaults are written
                        // back, and missing defaults are read now.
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
                    // Right after a dialog close, volumes the user set outside the dialog are
                    // adopted as the new normal before the streams are set to it.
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
                                // If the vertical level's volume equals the stream, the user did
                                // not move it and nothing changes. Otherwise, while the dialog
                                // shows, the stream value becomes the new normal.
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
                        // Normal case: a stream that a record changed is restored once, no sooner
                        // than 500 ms after screen on. A stream with no captured default is
                        // captured now.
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
                                        // The ring volume is restored when the ringer is normal or
                                        // a record changed it, and then the ringer mode is put
                                        // back.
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






                // The dialog's controls are reset to the unset state, so an open dialog no longer
                // shows the previous record.
                save_default_volume_name="";
                try {
                    if(vertical_theme_flag)
                    {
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

                        vertical_volume_music_cal_y =vertical_height- (default_volume_media *(vertical_height)/vertical_volume_music_max);
                        if ( vertical_volume_music_cal_y <0) { vertical_volume_music_cal_y =0;} else if (vertical_volume_music_cal_y >vertical_height) { vertical_volume_music_cal_y =vertical_height;}
                        mod_vertical_bar_height(1,
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),
                                (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),
                                vertical_volume_music_cal_y );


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





                // The edge windows are recreated when edge_float1 still carries a brightness,
                // orientation or keep-screen-on override. They are also recreated when
                // had_refresh_edgebar is set and the last clear is over 300 ms old. Here && binds
                // tighter than ||.
                if (had_refresh_edgebar && System.currentTimeMillis()-clear_edge_float_time >clear_edge_float_time_limit_value ||
                        edge_float1.mLayoutParams.screenBrightness !=WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE  ||
                        edge_float1.mLayoutParams.screenOrientation !=ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED  ||
                        (edge_float1.mLayoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) >0  )
                {
                    clear_edge_float();
                }
                return;
            }




            // Matched: remember whether the previous app matched, mark this one as matched, and
            // take a snapshot of the system brightness.
            foreground_match_list_flag_before=foreground_match_list_flag;
            foreground_match_list_flag=true;
            foreground_match_list_flag_temp=true;
            entry_foregroundProcess=foreground;
            entry_brightness_value= Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return;
        }



        //情境設定
        try {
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
                // An empty rotation field throws, which leaves both the orientation and the hide
                // flag untouched.
                int rotate_normal=Integer.parseInt(execute_sub_rotate_flag);




                hide_edge_update_all_edge();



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

                // Brightness -1 parses to BRIGHTNESS_OVERRIDE_NONE, leaving the system brightness
                // in control.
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

                    // A false or missing keep-screen-on value resets the flags to the three base
                    // bits.
                    edge_float1.mLayoutParams.flags=(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                }
            } catch (Exception e) {

            }



            //藍牙
            try {
                if(enable_bluetooth)
                {
                    // Bluetooth -1 returns to the captured default, 0 turns it off and 1 turns it
                    // on.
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
                        // A ring value of 0 or more switches the ringer to normal and sets the
                        // volume. A failure is shown as a toast with its message.
                        if (Integer.parseInt(execute_sub_volume_ring_flag) >= 0) {
                            try {
                                had_change_ring_volume=true;
                                ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(true);
                                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                                audioManager.setStreamVolume(AudioManager.STREAM_RING, Integer.parseInt(execute_sub_volume_ring_flag), 0);
                                ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(Integer.parseInt(execute_sub_volume_ring_flag));

                            } catch (Exception e3) {
                                show_toast(e3.getMessage());
                            }

                        } else {

                            ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(false);
                            // An unset ring value puts the normal volume and ringer mode back only
                            // right after a dialog close.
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
                // A stored music volume also sets had_change_media_volume, so the next unmatched
                // app restores the normal volume.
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
                    // Unset music volume: when the dialog was just closed or the previous app also
                    // matched, the normal volume is put back. Example: leaving an app stored at 3
                    // for a matched app with no music field brings the stream back to a normal 8.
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
                        // Alarm follows the music rule.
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
            // The dialog pops at most once per app visit, and only for records whose pop field is
            // true.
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
            // The notification says whether the app is blacklisted, handled temporarily, or has
            // its record applied.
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

    /**
     * Recreates both edge windows to drop the brightness override, carrying over edge_float1's
     * orientation and its keep-screen-on bit. Other flags come from the new window.
     */
    private void clear_edge_float_brightness() {
        try {
            int old_window_orientation = edge_float1.mLayoutParams.screenOrientation;
            int old_window_keep_screen_on = edge_float1.mLayoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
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
                limit_hide_edgebar_update_edge = false;
                edge_float1.mLayoutParams.screenOrientation = old_window_orientation;
                edge_float1.mLayoutParams.flags = edge_float1.mLayoutParams.flags | old_window_keep_screen_on;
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
     * Recreates both edge windows, so every orientation, brightness and flag change made on the
     * old ones is gone. Callers use it whenever the system's own settings must return at once.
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
     * True when the input method window reports a height above 0. Any failure, such as the method
     * being unavailable, answers false, and then the keyboard never collapses the bars.
     */
    public boolean detect_keyboard_showed() {
        try {
            boolean flag = false;
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // hidden API, reached by reflection
            Method method = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            int keyboard_height = ((Integer) method.invoke(inputMethodManager)).intValue();
            if (keyboard_height > 0) {
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Runs on every tick. It restores edge bars left transparent and collapses or restores the
     * bars for the keyboard and forced hiding. It also learns outside changes to Bluetooth and
     * volumes as new defaults.
     */
    public void timer_interval_process_sub_no_reduce_loop() {
        try {
            // A zero alpha is restored only 150 ms after the last alpha change, 500 ms after
            // screen on and 100 ms after a cancel.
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
            // A shown keyboard (with detection on) shrinks a bar to a 1 px touch strip. A forced
            // hide without the keyboard keeps the normal touch width with no visible width. Each
            // update runs only when the widths actually change.
            if (keyboard_showed && detect_keyboard_showed_flag || force_hide_edgebar_flag) {
                try {
                    if (!force_hide_edgebar_flag) {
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
                            int edgeWidth = settings.getInt("edgebar_width_1", -1); //-1 as default value
                            if (edgeWidth < 0) {
                                edgeWidth = display_real_width / 64; ///64
                            }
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
                    // In neither case, collapsed bars get their stored widths back: for example 11
                    // and 43 on a 720 px screen with no stored width.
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
            // Matched app, 500 ms after applying: an outside change to a value the record does not
            // control becomes the new default.
            if (System.currentTimeMillis() - execute_sub_time > 500 && foreground_match_list_flag) {
                if (enable_bluetooth) {
                    try {
                        // A Bluetooth change is adopted only when the record leaves Bluetooth
                        // alone, the dialog is hidden and no cancel happened in the last 500 ms.
                        if (bluetooth_state != bluetooth_normal_temp) {
                            bluetooth_normal_temp = bluetooth_state;
                            boolean checkBox_flag_value = false;
                            try {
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
                            checkBox_flag_value = ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked();
                        } catch (Exception e) {
                            try {
                                if (Integer.parseInt(execute_sub_volume_media_flag) >= 0) {
                                    checkBox_flag_value = true;
                                }
                            } catch (Exception e2) {
                            }
                        }

                        // A music change counts when the user has not dragged the music control,
                        // 700 ms after applying and 500 ms after a cancel. It also becomes the
                        // pre-adjustment value when no dialog open or button press happened in the
                        // last 500 ms.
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
                        // A ring volume or ringer mode change is adopted when ring is not
                        // controlled. If no normal ring volume is known yet, the ringer is
                        // switched to normal briefly to read it and then set back.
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
                            if (!control_dialog_box.dialog.isShowing() && !checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                                default_volume_ring = currentRing;
                                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                    normal_ring_volume = default_volume_ring;
                                    seekbar_adj_before_ring_volume = normal_ring_volume;
                                }

                                default_volume_ring_mode = audioManager.getRingerMode();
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


                        // Alarm follows the ring rule, without a ringer mode.
                        if (!control_dialog_box.dialog.isShowing() && !checkBox_flag_value && System.currentTimeMillis() - control_dialog_cancel_button_time > 500) {
                            default_volume_alarm = currentAlarm;
                            normal_alarm_volume = default_volume_alarm;
                            seekbar_adj_before_alarm_volume = normal_alarm_volume;
                        }
                    }
                }
            } else {
                // Unmatched app: the current Bluetooth state and volumes are captured as defaults
                // on every tick. A value is skipped when the last record's field for it is 0 or
                // more, or when a cancel happened in the last 500 ms.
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
                        // The pre-adjustment value follows as well, until the user drags the
                        // control.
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
	
	
	/**
	 * Reduced-rate work: free-version trimming, one-shot refresh and pause requests, the
	 * 180-degree rotation check, and keeping the dialog controls in step with outside brightness
	 * and volume changes.
	 */
	public void timer_interval_process_sub() {
	    
	    // Reduced List: keep only the first three entries when not purchased
	    try {
    	    if (free_count > 0 && !is_purchase_version()) {
        	    String[] foreground_list_split = settings.getString("foreground_list", "").split(";");
        	    // At most the first three entries are kept, empty ones are dropped, and the list
        	    // is stored again on every run.
        	    int foreground_list_split_size = foreground_list_split.length < 3 ? foreground_list_split.length : 3;
        	    String temp_string = "";
        	    for (int i=0; i<foreground_list_split_size; i++) {
        	        if (foreground_list_split[i].trim().length() > 0) {
        	            temp_string += foreground_list_split[i] + ";";
        	        }
        	    }
        	    settings.edit().putString("foreground_list", temp_string).commit();
        	}
	    } catch (Exception ex) {}

		
	    // Resume Application
	    try {
    	    if (force_refresh_parameter_flag) {
        	    // The flag is cleared before use, so one request causes one re-apply.
        	    force_refresh_parameter_flag = false;
        	    String get_processName = "";
        	    if (use_packname_classname_flag == 0) {
        	        get_processName = tools.getForegroundProcess_name(ft_service.this.getApplicationContext());
                    if (get_processName == null) {
                        get_processName = longTime_fname_temp;
                    }
                } else if (use_packname_classname_flag == 1) {
                    String temp_pkgname = tools.getForegroundProcess_name(ft_service.this.getApplicationContext());
                    String temp_clsname = tools.getForegroundProcess_classname(ft_service.this.getApplicationContext());
                    if (temp_pkgname != null && temp_clsname != null) {
                        get_processName = temp_pkgname + "####" + temp_clsname;
                    } else {
                        get_processName = longTime_fname_temp;
                    }
                }
        	    
                try {
                    execute_parameter(get_processName);
                } catch (Exception ex) {}
        	}
	    } catch (Exception ex) {}
	    
		
		// Re-Suspend Application
        try {
            if (force_this_suspend_flag) {
                force_this_suspend_flag = false;
                // An excluded app is left as it is. Otherwise Bluetooth and volumes return to
                // their defaults, the match ends, and clear_edge_float drops orientation and
                // brightness.
                if (!had_exclude_flag) {
                    try {
                        if (enable_bluetooth) {
                            if (default_bluetooth == 0) {
                                bluetooth_off();
                            } else if (default_bluetooth == 1) {
                                bluetooth_on();
                            }
                        }
                    } catch (Exception ex) {}
                    
                    try {
                        if (audioManager == null) {
                            audioManager = (AudioManager) ft_service.this.getSystemService(Context.AUDIO_SERVICE);
                        }
                        
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, default_volume_media, 0);
                        if (enable_alarm_volume_option) audioManager.setStreamVolume(AudioManager.STREAM_ALARM, default_volume_alarm, 0);
                        if (enable_ring_volume_option) audioManager.setStreamVolume(AudioManager.STREAM_RING, default_volume_ring, 0);
                        
                    } catch (Exception ex) {}
                    
                    entry_foregroundProcess = "";
                    entry_brightness_value = -1;
                    // The match state moves into the _temp copy, which show() copies back.
                    foreground_match_list_flag_temp = foreground_match_list_flag;
                    foreground_match_list_flag = false;
                    
                    clear_edge_float();
                    
                    if (check_locale_language("zh")) {
                        update_notification_small_icon(R.drawable.ext_settings_notify_match5, tools.convert_packagename_appname(foregroundProcess_name, ft_service.this.getApplicationContext()) + " 暫停中");
                    } else {
                        update_notification_small_icon(R.drawable.ext_settings_notify_match5, tools.convert_packagename_appname(foregroundProcess_name, ft_service.this.getApplicationContext()) + " is paused");
                    }
                }
            }
        } catch (Exception ex) {}
            
		
        // Reprocess configuration when the display turns by 180 degrees between landscape orientations
        try {
            
        WindowManager winMgr = (WindowManager) ft_service.this.getSystemService(Context.WINDOW_SERVICE);
      int rotation = winMgr.getDefaultDisplay().getRotation();
      if (rotation == Surface.ROTATION_90 && rotation_temp == Surface.ROTATION_270) {
           trigger_timer_time = System.currentTimeMillis();
           process_onConfig_sub();
      } else if (rotation == Surface.ROTATION_270 && rotation_temp == Surface.ROTATION_90) {
           trigger_timer_time = System.currentTimeMillis();
           process_onConfig_sub();
      }
      // Stored on every run, so only the run that sees the flip reprocesses the layout.
      rotation_temp = rotation;
        } catch (Exception ex) {}

        
        // Brightness Seek Bar
        try {
            if (entry_foregroundProcess.trim().length() > 0) {
                int system_brightness = Settings.System.getInt(ft_service.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // Example: maximum 255 and system brightness 128 give 128 / 256 = 0.5. The
                // horizontal seek bar then shows 0.5 * 10 + 1 = 6, and a vertical bar of 246 px
                // gets level 123.
                if (entry_brightness_value != system_brightness) {
                    get_brightness_max_value();
                    entry_brightness_value = system_brightness;
                    edge_float1.mLayoutParams.screenBrightness = (float) system_brightness / (float) (brightness_max_value + 1);
                    edge_float1.update_edge(true);
                    // update seek bar
                    if ((System.currentTimeMillis() - brightness_mask_time) > 500) {
                        if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
                            
                            if (vertical_theme_flag) {
                                vertical_brightness_cal_y = vertical_height - vertical_height * edge_float1.mLayoutParams.screenBrightness;
                                if (vertical_brightness_cal_y < 0) {
                                    vertical_brightness_cal_y = 0;
                                } else if (vertical_brightness_cal_y > vertical_height) {
                                    vertical_brightness_cal_y = vertical_height;
                                }
                                mod_vertical_bar_height(0, (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main), (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second), vertical_brightness_cal_y);
                                seek_brightness_sub((vertical_height - vertical_brightness_cal_y) / vertical_height);
                            } else {
                                ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_brightness)).setProgress((int) (edge_float1.mLayoutParams.screenBrightness * 10.0f)+1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {}
        
        // Update Volume seek bar - sub
        try {
            // Ticked volume controls follow outside volume changes. Vertical themes compare the
            // bar's level with the stream and write the stream value to the seek bar.
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                if (vertical_theme_flag) {
                    if ((int)((vertical_height - vertical_volume_music_cal_y) / vertical_height * vertical_volume_music_max) != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                } else {
                    if (((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress() != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                }
            }
        } catch (Exception ex) {}
        
        try {
            if (enable_ring_volume_option) {
                if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
                    if (((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress() != audioManager.getStreamVolume(AudioManager.STREAM_RING)) {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
                    }
                }
            }
        } catch (Exception ex) {}
        
        try {
            if (enable_alarm_volume_option) {
                if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()) {
                    if (((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress() != audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) {
                        ((SeekBar) control_dialog_box.dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
                    }
                }
            }
        } catch (Exception ex) {}

	}
	
	private void seek_brightness_sub(float brightness) {}
	
	/**
	 * Binding is not supported; the service is driven only through start commands.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Handles screen broadcasts. Screen on restarts the timer and counts the free trial; screen
	 * off captures defaults and stops the timer.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
		    try {
		        
    			action = intent.getAction();
    			if (Intent.ACTION_SCREEN_ON.equals(action)) { // Screen on
    				// screen_flag 1 lets the timer reschedule again, and screen_on_time delays
    				// volume restores by 500 ms.
    				screen_flag = 1;
    				
    				screen_on_time = System.currentTimeMillis();
    
    				// Restore 
    				hide_edge_update_all_edge();
    				
    				
    				try {
    				    if (settings == null) settings = ft_service.this.getSharedPreferences("DATA",Context.MODE_PRIVATE);
    				    
    				    if (!is_purchase_version()) {
    				        try {
    				            // The hour count is the second ":" field of
    				            // tools.convert_time_interval between now and the last update
    				            // time. From 72 hours on, each screen-on adds one to "free_count"
    				            // and reloads the settings so the free limits apply. Before that,
    				            // the count is reset to 0.
    				            int install_hours = Integer.parseInt(tools.convert_time_interval(System.currentTimeMillis(), ft_service.this.getPackageManager().getPackageInfo(ft_service.this.getPackageName(), 0).lastUpdateTime).split(":")[1].trim());
        				        if (install_hours >= 72) {
        				            int free_count_temp = settings.getInt("free_count", 0);
        				            settings.edit().putInt("free_count", free_count_temp + 1).commit();
        				            
        				            load_main_settings();
        				        } else {
        				            settings.edit().putInt("free_count", 0).commit();
        				        }
    				        } catch (Exception ex) {}
    				    }
    				    
    				} catch (Exception ex) {}
    				
                    try {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                
                             // Trigger timer
                                try {
                                    // Removing the callback first keeps a single timer chain.
                                    handler.removeCallbacks(CountdownTimer);
                                } catch (Exception ex2) {
                                }
                                try {
                                    
                                    handler.postDelayed(CountdownTimer, 100);
                                    trigger_timer_time = System.currentTimeMillis();
                                } catch (Exception ex) {
                                }
                            }
                        });

                        // With display_on_trigger, a screen-on re-applies the record and lets the
                        // dialog pop again.
                        if (display_on_trigger) {
                            reset_foregroundProcess_name = true;
                            remember_foregroundProcess = "";
                        }

                    } catch (Exception ex) {
                    }
    
    			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // Screen off
    				// screen_flag 0 makes the next tick stop rescheduling, and the posted removal
    				// also drops a tick that is already queued.
    				screen_flag = 0;
    				try {
    				    String foreground_list = settings.getString("foreground_list", "");
    				    String temp_fname = "";
    				    
    				    if (use_packname_classname_flag == 0) {
                            temp_fname = tools.getForegroundProcess_name(ft_service.this.getApplicationContext());
                            if (temp_fname == null) {
                                temp_fname = longTime_fname_temp;
                            }
                        } else if (use_packname_classname_flag == 1) {
                            String temp_pkgname = tools.getForegroundProcess_name(ft_service.this.getApplicationContext());
                            String temp_clsname = tools.getForegroundProcess_classname(ft_service.this.getApplicationContext());
                            if (temp_pkgname != null && temp_clsname != null) {
                                temp_fname = temp_pkgname + "####" + temp_clsname;
                            } else {
                                temp_fname = longTime_fname_temp;
                            }
                            
                            // In class mode the name is resolved through the temporary list before
                            // the saved-list check.
                            String matched_name = check_name_match("foreground_list_temp", temp_fname);
                            if (matched_name.trim().length() > 0) {
                                temp_fname = matched_name;
                            }
                        }
    				    
    				    // Remember the defaults only when the foreground app is not in the list
    				    if (check_name_match_string(foreground_list, temp_fname).trim().length() <= 0) {
            	            // Captured here so execute_sub can restore these values later.
            	            default_bluetooth = bluetooth_state;
        				    
        				    default_volume_media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        				    
        				    if (enable_ring_volume_option) {
        				        default_volume_ring = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        				    }
        				    
        				    if (enable_alarm_volume_option) {
        				        default_volume_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        				    }
    				    }
    				    
    				} catch (Exception ex) {}
    
    				// Stop timer
    				new Handler(Looper.getMainLooper()).post(new Runnable() {

    					@Override
    					public void run() {
    						try {
    							handler.removeCallbacks(CountdownTimer);
    						} catch (Exception ex) {
    						}
    					}
    				});
    				
                    // The edge bars are refreshed after the timer is stopped.
                    hide_edge_update_all_edge();
    			}
		    } catch (Exception ex) {}
		}
	}
}
