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

public class ft_service extends Service
{
public static boolean service_on_flag=true;
	
	

    public static Context main_context;
    public static SharedPreferences settings;
    public static long activity_main_resume_pause_time=0;
    public static boolean had_vibration=true;
    public static boolean had_hapticfeedback=false;
    public static int vibration_level=0;
    
    
	public static int use_packname_classname_flag=0;
	public static boolean detect_keyboard_showed_flag=true;
	public static boolean enable_locale_language=true;
	public static boolean enable_bluetooth=false;
	public static boolean service_suspend=false;
	

	/**
	 * Debounce for app switches: delay_execute_cnt counts polls that differ from
	 * foregroundProcess_name, and settings apply once it reaches delay_execute_value.
	 */
	int delay_execute_cnt=0;
	int delay_execute_value=1;
	boolean delay_execute_flag=true;

    ScreenBroadcastReceiver mScreenReceiver;
	
    HomeWatcher mHomeWatcher =null;
	AudioManager audioManager =null;
	
	public static int control_dialog_theme_flag=0;
	
	
	
	
	String service_message="";
	int start_foregroundservice_error=2;
	
	boolean enhance_statusbar=false;
	
    Handler handler=new Handler();
    int timer_cnt=0;
    int timer_delay=100;
    
	boolean display_on_trigger=false;
	
	int select_theme_flag=R.layout.control_float_window;
	int select_theme_flag_temp=-1;

	
	
	float vertical_brightness_now_motion_x=0,vertical_brightness_now_trans_x=0;
	float vertical_brightness_now_motion_y=0,vertical_brightness_now_trans_y=0;
	float vertical_volume_music_now_motion_x=0,vertical_volume_music_now_trans_x=0;
	float vertical_volume_music_now_motion_y=0,vertical_volume_music_now_trans_y=0;
	
	boolean promptly_mask_flag=false;
	
	long update_vertical_linear_time=0;
	int update_vertical_linear_height_temp=0;
	
	
	
	
	
	
	String packagename_temp="",rotate_temp="-2",brightness_temp="-1.0f",volume_media_temp="-1",volume_ring_temp="-1",volume_alarm_temp="-1",pop_control_temp="false",exclude_temp="false",keep_screen_on_temp="false",bluetooth_temp="-1";
	
	String[] edit_delete_string={"Pause once","Delete this setting"};
	
	dialog_select_class ds_edit_delete_item=null;
	
	
	
	boolean foreground_match_list_flag_before=false;
	long execute_sub_time=0;
	String save_default_volume_name="";
	String remember_foregroundProcess="";
	String execute_sub_rotate_flag="",execute_sub_brightness_flag="",execute_sub_volume_media_flag="",execute_sub_volume_ring_flag="",execute_sub_volume_alarm_flag="",execute_sub_pop_control_flag="",
	execute_sub_exclude_flag="",execute_sub_keep_screen_on_flag="",execute_sub_bluetooth_flag="";
	boolean execute_sub_is_temp=true;
	
	int bluetooth_normal_temp=-1;
	int volume_media_normal_temp=-1;
	int volume_ring_normal_temp=-1;
	int volume_alarm_normal_temp=-1;
	int rotation_temp=-1;
	long brightness_mask_flag=0;

	public static int default_bluetooth=-1;
	public static int default_volume_alarm=-1;
	public static int default_volume_media=-1;
	public static int default_volume_ring=-1;
	public static int default_volume_ring_mode=-1;

	public static int normal_alarm_volume=-1;
	public static int normal_media_volume=-1;
	public static int normal_ring_volume=-1;

	public static int seekbar_adj_before_alarm_volume=-1;
	public static boolean seekbar_adj_before_alarm_volume_changed;
	public static int seekbar_adj_before_media_volume=-1;
	public static boolean seekbar_adj_before_media_volume_changed;
	public static int seekbar_adj_before_ring_volume=-1;
	public static boolean seekbar_adj_before_ring_volume_changed;

	public static boolean enable_ring_volume_option=false;
	public static boolean enable_alarm_volume_option=false;

	public static boolean had_change_media_volume=false;
	public static boolean had_change_ring_volume=false;
	public static boolean had_change_alarm_volume=false;

    
	// 0 = bluetooth off or turning off, 1 = on or turning on
	int bluetooth_state=0;
	
	private final BroadcastReceiver mBroadcastReceiver_bluetooth = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
	    try{
            final String action = intent.getAction();
    
			if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
			{  
                // Only the four on/off states change bluetooth_state. ERROR and any other value
                // leave it as it was.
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
	
	
	
	NotificationCompat.Builder notification_old=null;
	Notification.Builder notification_26=null;
	RemoteViews remoteViews=null;
	RemoteViews remoteViews_min=null;
	

	
	Handler handler_pop_message=null;
	BluetoothAdapter mBluetoothAdapter=null;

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
	String col_control_dialog_content_change_string="";
	
	float now_motion_y=0;
	float now_trans_y=0;
	float now_motion_x=0;
	float now_trans_x=0;
	boolean use_adj_control_dialog_position_flag=true;
	
	

	/**
	 * 720/720, so the default ratio is 1.0.
	 */
	public static float screen_size_ratio=(float)720/720;

	LinearLayout.LayoutParams control_dialog_layoutParams=null;
	long control_dialog_show_time=0;
	
	Handler handler_touch_image=null;
	boolean had_longpress=false;
	int touch_flag=-1;
	float float_touch_limit_length=5;
	long LinearLayout_control_block_change_time=0;
	

	
	public static int sensor_orientation;
	public static int main_rec_width=720,main_rec_height=1280;
	public static int main_camera_preview_width=720,main_camera_preview_height=1280;
	public static int main_display_preview_width=720,main_display_preview_height=1280;
	
	public static int glsurfaceview_width=720,glsurfaceview_height=1280;
	public static int glsurfaceview_width_active=720,glsurfaceview_height_active=1280;
	public static int display_width=720,display_height=1280;
	public static int display_real_width=720,display_real_height=1280;
	public static int display_height_navibar_height=0,relatvelayout_main_display_preview_height=0;
	public static int display_height_notibar=0;
	public static boolean display_real_equ_normal_flag=false;
	public static int min_float_width=100;


	public static edge_float_window edge_float1;
	public static edge_float_window edge_float2;

	public static boolean show_edgebar_1_flag=true;
	public static boolean show_edgebar_2_flag=true;

	public static int edgebar_left_match_color=8;
	public static int edgebar_left_match_transparent=255;
	public static int edgebar_left_move_color=10;
	public static int edgebar_left_move_transparent=255;
	public static int edgebar_left_no_match_color=9;
	public static int edgebar_left_no_match_transparent=255;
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


	public static boolean show_notifybar_flag=true;
	public static long open_control_float_time=0;
	public static boolean open_control_float_when_trigger=true;
	
	
	public static int brightness_max_value=-1;
	
	public static dialog_class control_dialog_box;

	public static long control_dialog_cancel_button_time=0;
	public static long control_dialog_temp_button_time=0;
	public static long control_dialog_ok_button_time=0;
	
	
	public static Vibrator vt;
	
	
	
   public static boolean limit_hide_edgebar_update_edge=true;
   public static int swipe_gesture_flag=0;
   public static int swipe_back_flag=1;
   public static int swipe_hold_flag=4;

   
   
   NotificationManager notificationManager;
   
   

	public static int theme_app_icon_position=0;

	public static boolean theme_is_seekbar_text=false;
	
	public static int theme_had_background=-1;
	
	public static int theme_thin_vertical_bar=-1;
	
	
	
	
	
	public static boolean promptly_mode=false;
	
	public static float vertical_brightness_cal_y=0,vertical_volume_music_cal_y=0;
	public static int vertical_volume_music_max=10;
	public static boolean vertical_theme_flag=false;
	
	public static int vertical_seek_bar_height=-1;
	public static int vertical_width=120,vertical_height=250;
	

	
	
	
	
	public static long trigger_edgebar_alpha=0;

	
	public static boolean limit_service_by_purchase=true;
	public static int free_count=0;
	final static int limit_free_hours = 72;
	final static String purchase_version_packname="com.renrolor.extsettings_pro";
	

	public static boolean foreground_match_list_flag=false;
	public static boolean had_exclude_flag=false;
	public static boolean force_this_suspend_flag=false;
	public static boolean force_control_dialog_with_suspend_flag=false;
	public static boolean force_refresh_parameter_flag=false;
	public static String entry_foregroundProcess="";

	
	/**
	 * Consecutive unchanged polls. It is set to 0 whenever the foreground key changes.
	 */
	public static int reduce_loop_flag=0;
	boolean enable_reduce_loop=true;
	public static long force_swipe_suspend_time=0;
	boolean had_refresh_edgebar=true;
	
		
	long refresh_edgebar_alpha_limit_time=150;
	
	long clear_edge_float_time=0;
	long clear_edge_float_time_limit_value=300;
	
	String foregroundProcess_name="";
	// Polls the foreground app and applies its settings once it has changed
    private Runnable CountdownTimer = new Runnable() 
	{ 
            public void run()
			{ 
			try{

			// Both branches set the same 100 ms tick, so the delay does not depend on how long ago
			// the last trigger was.
			if((System.currentTimeMillis()-trigger_timer_time)>10000)
			{
				timer_delay=100;
			}
			else
			{
				timer_delay=100;
			}


			try{

			if((!service_suspend)&&(!reset_foregroundProcess_name))
			{
				

						// This runs on every tick, even while the loop is in its reduced mode.
						timer_interval_process_sub_no_reduce_loop();

				
				// reduce_loop_flag counts consecutive polls that saw the same foreground key.
				// After 8 such polls the periodic work runs only when the count is a multiple of
				// 10 (10, 20, 30 and so on), which is about once a second at the 100 ms tick.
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
			// Mode 0 keys settings by package name only. Mode 1 joins package and class as
			// "pkg####Cls". With any other value the key stays empty.
			if(use_packname_classname_flag==0)
			{
				foregroundProcess = tools.getForegroundProcess_name(getApplicationContext());
				
				// A null lookup reuses the last key, so a failed query is not taken for an app
				// switch.
				if(foregroundProcess!=null) longTime_fname_temp=foregroundProcess;
				else foregroundProcess=longTime_fname_temp;
			}
			else
			if(use_packname_classname_flag==1)
			{
				foregroundProcess = tools.getForegroundProcess_name(getApplicationContext());
				String foregroundProcess_classname = tools.getForegroundProcess_classname(getApplicationContext());
				// Both names must be present. If either is missing, the previous combined key is
				// reused instead.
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
					
					// Any change restores full-rate polling at once.
					reduce_loop_flag=0;
					
					
					
					
					// With the flag off, settings apply on the first poll that sees the new key.
					// With it on, the change must persist: with delay_execute_value 1, the first
					// differing poll only hides the bars and the second applies settings.
					if(!delay_execute_flag)
					{
							foregroundProcess_name=foregroundProcess;
							
							trigger_timer_time=System.currentTimeMillis();
							
							// Within 500 ms of a forced swipe suspend, the hide flag is left
							// alone. Otherwise it is cleared, unless the once-flag is set, in
							// which case only the once-flag is consumed.
							if(System.currentTimeMillis()-force_swipe_suspend_time>500) 
							{
								if(!limit_force_hide_edgebar_flag_once) force_hide_edgebar_flag=false;
								else limit_force_hide_edgebar_flag_once=false;
							}
							
							
							execute_sub(foregroundProcess_name);
							
					}
					else 
					{

		
							// The counter is only reset when a poll matches
							// foregroundProcess_name. Switching between several new apps therefore
							// keeps counting toward the threshold.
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
								hide_edge_update_all_edge();

								// While waiting, both bars shrink to a zero-width view but keep a
								// touch area. This is skipped within 500 ms of the control dialog
								// opening or being cancelled.
								if(((System.currentTimeMillis()-control_dialog_show_time)>500)&&((System.currentTimeMillis()-control_dialog_cancel_button_time)>500))
								{
									try{
									// Each bar has its own try, so a failure on bar 1 does not
									// stop bar 2 from updating.
									int edgebar_width=settings.getInt("edgebar_width_1",-1);
									// With no saved width, a 720 px screen gives 720/64 = 11. Then
									// 11*11 = 121 is capped to 32, for a touch width of 43. A
									// saved width of 4 gives 4 + 16 = 20.
									if(edgebar_width<0) edgebar_width=display_real_width/64;
									int edgebar_width_add=edgebar_width*edgebar_width;
									if(edgebar_width_add>32) edgebar_width_add=32;
									// update_edge is called only when a value actually differs,
									// not on every waiting poll.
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

							
						// The counter is incremented after the threshold test, so a change that
						// has just been applied still counts up until a poll matches.
						delay_execute_cnt++;
					}
					
				}
				else
				{
					// The new key matched, so the wait counter restarts for the next change.
					delay_execute_cnt=0;
					reduce_loop_flag++;
				}
			}
			
			
			
			
				
					
			}
			else
			{
					// A suspend or reset request empties the remembered key. The first poll after
					// resuming then sees a change and re-applies settings.
					reset_foregroundProcess_name=false;
					foregroundProcess_name="";
					entry_foregroundProcess="";
					entry_brightness_value=-1;
					
					trigger_timer_time=System.currentTimeMillis();
					timer_delay=100;
			}

			}catch(Exception e){}
			
					// When screen_flag is 0 the runnable is not reposted, and polling stops until
					// something posts it again.
					if(screen_flag != 0)	
					{
						// For 300 ms after clear_edge_float_time, the loop polls every 1 ms
						// instead of every timer_delay.
						if((System.currentTimeMillis()-clear_edge_float_time)<clear_edge_float_time_limit_value)
							handler.postDelayed(this,1);
						else
							handler.postDelayed(this,timer_delay); 
					}

			}catch(Exception e){
				// After an unexpected error the loop is rescheduled without checking screen_flag.
				try{
						if((System.currentTimeMillis()-clear_edge_float_time)<clear_edge_float_time_limit_value)
							handler.postDelayed(this,1);
						else
							handler.postDelayed(this,timer_delay); 
				}catch(Exception e2){}
			}

            }
    };
	
	
	

	
	
	
	public static boolean foreground_match_list_flag_temp=false;
	public static long trigger_timer_time=0;
	public static boolean reset_foregroundProcess_name=false;
	


	public static boolean use_diff_dir_swipe_gestures=false;


	public static int imageview_bluetooth_index=-1;
	

	int screen_flag=-1;
	
	long screen_on_time=0;
	
	
	public static boolean force_hide_edgebar_flag=false;
	public static boolean limit_force_hide_edgebar_flag_once=false;
	
	
	public static String longTime_fname_temp="";
	int entry_brightness_value=-1;
}
