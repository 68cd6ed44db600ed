package com.renrolor.extsettings;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ft_service extends Service{
	
	
	public static boolean enable_ring_volume_option = false;
	public static boolean enable_alarm_volume_option = false;
	
	public static int free_count = 0;
	
	public static int default_bluetooth = -1;
	public static int default_volume_alarm = -1;
	public static int default_volume_media = -1;
	public static int default_volume_ring = -1;
	
	public static boolean enable_bluetooth = false;

	public static float vertical_brightness_cal_y = 0f;
	public static float vertical_volume_music_cal_y = 0f;
	public static int vertical_volume_music_max = 10;
	
    public static boolean vertical_theme_flag = false;
    public static int vertical_height = 250;
	
	// Parameters
	public static boolean foreground_match_list_flag = false;
	public static boolean foreground_match_list_flag_temp = false;
	
	public static boolean had_exclude_flag = false;
	public static boolean force_this_suspend_flag = false;
	

	public static boolean force_refresh_parameter_flag = false;
    public static String entry_foregroundProcess = "";
    
    public static long trigger_timer_time = 0L;
	
    public static String longTime_fname_temp = "";
    
    public static boolean reset_foregroundProcess_name = false;
	
	
	
	public static int brightness_max_value = -1;
	
	public static dialog_class control_dialog_box;
	
	public static edge_float_window edge_float1;
	
	
	public static SharedPreferences settings = null;
	
	
	AudioManager audioManager = null;
	
	int bluetooth_state = 0;
	
	boolean display_on_trigger = false;
	
	int screen_flag = -1;
	
	long screen_on_time = 0L;
	
	String remember_foregroundProcess = "";
	
	int rotation_temp = -1;
	
	long brightness_mask_flag = 0L;
	
	int entry_brightness_value = -1;
	
	String foregroundProcess_name = "";
	
	
	public void timer_interval_process_sub() {
	    
	    // Reduced List: keep only the first three entries when not purchased
	    try {
    	    // Free-tier trim: runs on every tick while free_count is positive and the app is not
    	    // purchased, rewriting the stored list each time.
    	    if (free_count > 0 && !is_purchase_version()) {
        	    String[] foreground_list_split = settings.getString("foreground_list", "").split(";");
        	    // Only the first three slots are examined, so "a;b;c;d;e" becomes "a;b;c;". Blank
        	    // entries among those three are dropped rather than replaced, so fewer than three
        	    // may remain, and an empty list stays "".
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
    	    // The flag is cleared before any work, so a failing lookup or execute_parameter is not
    	    // retried on the next tick.
    	    if (force_refresh_parameter_flag) {
        	    force_refresh_parameter_flag = false;
        	    String get_processName = "";
        	    // Mode 0 keys by package name; mode 1 keys by "package####class". A null lookup
        	    // falls back to longTime_fname_temp. Any other mode passes "".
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
            // Cleared first, like the resume flag, so the restore runs once per request.
            if (force_this_suspend_flag) {
                force_this_suspend_flag = false;
                // Restores the defaults captured at screen off, unless the current app is
                // excluded.
                if (!had_exclude_flag) {
                    try {
                        if (enable_bluetooth) {
                            // default_bluetooth starts at -1, so nothing is switched until a
                            // screen-off has recorded a state.
                            if (default_bluetooth == 0) {
                                bluetooth_off();
                            } else if (default_bluetooth == 1) {
                                bluetooth_on();
                            }
                        }
                    } catch (Exception ex) {}
                    
                    try {
                        // Fetched lazily because this path can run before anything else has set
                        // audioManager.
                        if (audioManager == null) {
                            audioManager = (AudioManager) ft_service.this.getSystemService(Context.AUDIO_SERVICE);
                        }
                        
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, default_volume_media, 0);
                        // Alarm and ring are restored only when their options are on, matching
                        // when their defaults are captured at screen off.
                        if (enable_alarm_volume_option) audioManager.setStreamVolume(AudioManager.STREAM_ALARM, default_volume_alarm, 0);
                        if (enable_ring_volume_option) audioManager.setStreamVolume(AudioManager.STREAM_RING, default_volume_ring, 0);
                        
                    } catch (Exception ex) {}
                    
                    entry_foregroundProcess = "";
                    entry_brightness_value = -1;
                    // The match flag is saved into the _temp copy before being cleared, so the
                    // previous state stays readable.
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
      // Rotation values 1 and 3 are the two landscape rotations. A 180° turn between them keeps
      // the landscape orientation, so it is detected here by comparing with the last tick.
      // rotation_temp starts at -1, so the first tick never triggers.
      if (rotation == 1 && rotation_temp == 3) {
           trigger_timer_time = System.currentTimeMillis();
           process_onConfig_sub();
      } else if (rotation == 3 && rotation_temp == 1) {
           trigger_timer_time = System.currentTimeMillis();
           process_onConfig_sub();
      }
      // Recorded on every tick so the next comparison sees only one step of change.
      rotation_temp = rotation;
        } catch (Exception ex) {}

        
        // Brightness Seek Bar
        try {
            // Brightness is tracked only while an app entry is active.
            if (entry_foregroundProcess.trim().length() > 0) {
                int brightness_temp = Settings.System.getInt(ft_service.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                if (entry_brightness_value != brightness_temp) {
                    // Refreshes brightness_max_value before it is used as a divisor.
                    get_brightness_max_value();
                    entry_brightness_value = brightness_temp;
                    // Maps the system value to window brightness: 128 with a maximum of 255 gives
                    // 128 / 256 = 0.5.
                    edge_float1.mLayoutParams.screenBrightness = (float) brightness_temp / (float) (brightness_max_value + 1);
                    edge_float1.update_edge(true);
                    // update seek bar
                    if ((System.currentTimeMillis() - brightness_mask_flag) > 500) {
                        if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
                            
                            if (vertical_theme_flag) {
                                // The y value is measured from the top, so a brightness of 0.5
                                // with a height of 250 gives y = 125. It is clamped to 0..height.
                                vertical_brightness_cal_y = vertical_height - vertical_height * edge_float1.mLayoutParams.screenBrightness;
                                if (vertical_brightness_cal_y < 0) {
                                    vertical_brightness_cal_y = 0;
                                } else if (vertical_brightness_cal_y > vertical_height) {
                                    vertical_brightness_cal_y = vertical_height;
                                }
                                mod_vertical_bar_height(0, (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main), (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second), vertical_brightness_cal_y);
                                // Converts y back to a fraction: (250 - 125) / 250 = 0.5.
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
            if (((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                if (vertical_theme_flag) {
                    // Turns the vertical bar position into a volume step: y = 125, height 250 and
                    // max 10 give 5. The seek bar is written only when this differs from the
                    // stream.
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
                    // Progress is set only on a mismatch, so an unchanged volume causes no UI
                    // update.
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
	
	private void seek_brightness_sub(float getstring) {}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable. The service is used only in started form.
		return null;
	}
	
	/**
	 * 0 means the package name alone; 1 means package and class joined by "####".
	 */
	public static int use_packname_classname_flag = 0;

	/**
	 * Created when the service is constructed, which happens on the main thread, so CountdownTimer
	 * runs there.
	 */
	Handler handler = new Handler();
	
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
		    try {
		        
    			action = intent.getAction();
    			if (Intent.ACTION_SCREEN_ON.equals(action)) { // Screen on
    				screen_flag = 1;
    				
    				screen_on_time = System.currentTimeMillis();
    
    				// Restore 
    				hide_edge_update_all_edge();
    				
    				
    				try {
    				    // The receiver may fire before settings is loaded, so it is opened here on
    				    // demand.
    				    if (settings == null) settings = ft_service.this.getSharedPreferences("DATA",Context.MODE_PRIVATE);
    				    
    				    if (!is_purchase_version()) {
    				        try {
    				            // The second ':'-separated field of the interval since the last
    				            // install or update is read as hours. Any parse or lookup failure
    				            // leaves free_count unchanged.
    				            int install_hours = Integer.parseInt(tools.convert_time_interval(System.currentTimeMillis(), ft_service.this.getPackageManager().getPackageInfo(ft_service.this.getPackageName(), 0).lastUpdateTime).split(":")[1].trim());
        				        // From 72 hours on, each screen-on adds one to free_count. Before
        				        // that it is reset to 0.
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
                        // Posted to the main looper so removing and re-posting the timer cannot
                        // interleave with other handler work. Removing first keeps a single
                        // pending CountdownTimer, which first runs after 100 ms.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                
                             // Trigger timer
                                try {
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

                        // Forces the foreground app to be detected again after the display turns
                        // on.
                        if (display_on_trigger) {
                            reset_foregroundProcess_name = true;
                            remember_foregroundProcess = "";
                        }

                    } catch (Exception ex) {
                    }
    
    			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // Screen off
    				screen_flag = 0;
    				try {
    				    String temp = settings.getString("foreground_list_temp", "");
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
                            
                            // In class-name mode, a matching list entry replaces the raw name used
                            // for the check below.
                            String temp2 = check_name_match("foreground_list_temp", temp_fname);
                            if (temp2.trim().length() > 0) {
                                temp_fname = temp2;
                            }
                        }
    				    
    				    // Remember the defaults only when the foreground app is not in the list
    				    if (check_name_match_string(temp, temp_fname).trim().length() <= 0) {
            	            // These values are what the re-suspend step restores.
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
    				
                    hide_edge_update_all_edge();
    			}
		    } catch (Exception ex) {}
		}
	}

	
}
