package com.renrolor.extsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.DisplayMetrics;

/**
 * Settings screen whose state lives in static fields of ft_service and is mirrored to the "DATA"
 * shared preferences. The activity does not outlive leaving the screen: onPause saves everything
 * and then finishes it.
 */
public class MainActivity extends Activity  
{
	// Settings
	long main_resume_time = 0;
	/**
	 * Read by save_main_settings on pause. Only the exact counts 5, 8 and 15 trigger a toggle; any
	 * other count does nothing.
	 */
	int superuser_cnt = 0;
	edge_float_window edge_float1 = null;
	edge_float_window edge_float2 = null;
	dialog_col_app_class ds_select_col_app = null;
	dialog_select_class ds_edit_delete_item = null;
	dialog_class control_dialog_box = null;
	/**
	 * When true, the next pause keeps the activity alive instead of finishing it. The flag is then
	 * cleared, so it spares only that one pause.
	 */
	boolean exec_permission_flag = false;

    @Override
    protected void onPause() 
    {
        // Records for the service when the main screen last paused.
        ft_service.activity_main_resume_pause_time = System.currentTimeMillis();
		
		// Save setting to file on exit
		save_main_settings();
		// Runs after save_main_settings, so the edge bar defaults computed there use the real
		// screen size from the previous pass. update_vertical_size_sub at its end needs the sizes
		// measured here.
		save_display_size_vaule();
		// Each dialog is cancelled in its own try, so one failure does not skip the others.
		try {
			if (ds_edit_delete_item != null)
				ds_edit_delete_item.sdialog_select.dialog.cancel();
		} catch (Exception e) {
		}
		try {
			if (ds_select_col_app != null)
				ds_select_col_app.sdialog_select.dialog.cancel();
		} catch (Exception e) {
		}
		try {
			if (control_dialog_box != null)
				control_dialog_box.dialog.cancel();
		} catch (Exception e) {
		}
		// The references are cleared after removal so a later pause does not remove the same bars
		// twice.
		try {
			if (edge_float1 != null) {
				edge_float1.remove_float();
				edge_float1 = null;
			}
		} catch (Exception e) {
		}
		try {
			if (edge_float2 != null) {
				edge_float2.remove_float();
				edge_float2 = null;
			}
		} catch (Exception e) {
		}
		// Hands control back to the service with "main-start" while the service is switched on. On
		// API 26 and later a plain startService from the background can throw, and the catch then
		// retries with startForegroundService.
		try {
			if (ft_service.service_on_flag) {
				Intent ft_ser = new Intent(getApplicationContext(),
						ft_service.class);
				ft_ser.putExtra("service_message", "main-start");
				startService(ft_ser);
			}
		} catch (Exception e) 
		{
			try {
				if(Build.VERSION.SDK_INT >= 26)
				{
					Intent ft_ser = new Intent(getApplicationContext(),
							ft_service.class);
					ft_ser.putExtra("service_message", "main-start");
					startForegroundService(ft_ser);
				}
			} catch (Exception e1) 
			{
			}
		}
		super.onPause();
		try 
		{
			// Without the flag the activity ends on every pause; a set flag is consumed so it
			// protects a single pause only.
			if (!exec_permission_flag)
				finish();
			else
				exec_permission_flag = false;
		} 
		catch (Exception e) 
		{
		}
    }
	    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
    }
      
    /**
     * Writes the ft_service fields to preferences. Each value gets its own edit().commit(), a
     * synchronous write, and its own try, so one failing value does not stop the rest. Nothing is
     * saved when called within 1000 ms of main_resume_time.
     */
    private void save_main_settings() { 
    	// to resume a prev time value starting activity by onResume
    	if (System.currentTimeMillis() - main_resume_time <= 1000)
    		return;
    	    	
    	// ft_service.settings is shared and may still be null when nothing has opened it yet;
    	// every method here opens "DATA" lazily the same way.
    	try {
            // ----------------------------------------------------------------
            if(ft_service.settings == null)
            	ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE); 
		} catch (Exception e) {
		}
    	// ----------------------------------------------------------------    	
        // superuser flag
    	// ----------------------------------------------------------------
    	try {
    		// 5 flips the stored superuser_flag, 8 flips limit_service_by_purchase and 15 flips
    		// enable_locale_language. The last two change memory only and are not written here.
    		if (superuser_cnt == 5) {
    			if ( ft_service.settings.getBoolean("superuser_flag", false))
    				ft_service.settings.edit().putBoolean("superuser_flag", false).commit(); 
    			else
    				ft_service.settings.edit().putBoolean("superuser_flag", true).commit(); 
        	}
    		else if (superuser_cnt == 8) {
                if (ft_service.limit_service_by_purchase == false)
                    ft_service.limit_service_by_purchase = true;
                else
                    ft_service.limit_service_by_purchase = false;
        	}
    		else if (superuser_cnt == 15) {
                if (ft_service.enable_locale_language == false)
                    ft_service.enable_locale_language = true;
                else
                    ft_service.enable_locale_language = false;
			}
		} catch (Exception e) {
		}  
    	// ----------------------------------------------------------------   
    	// 1. foreground service on/off flag
    	// ----------------------------------------------------------------    	
        try {
        	ft_service.settings.edit().putBoolean("service_on_flag", ft_service.service_on_flag).commit();
		} catch (Exception e) {
		}   
    	// ----------------------------------------------------------------    	
    	// 2. vibration flag
    	// ----------------------------------------------------------------
        try {
			ft_service.settings.edit().putBoolean("had_vibration", ft_service.had_vibration).commit();
		} catch (Exception e) {
		}  	
    	// ----------------------------------------------------------------    	
    	// 3. hapticfeedback flag
    	// ----------------------------------------------------------------
        try {
			ft_service.settings.edit().putBoolean("had_hapticfeedback", ft_service.had_hapticfeedback).commit();
		} catch (Exception e) {
		}  	
        // ----------------------------------------------------------------
        // 4. Vibration level
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("vibration_level", ft_service.vibration_level).commit();
		} catch (Exception e) {
		}
        // ----------------------------------------------------------------
        // 6. long swipe gestures
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("swipe_gesture_flag", ft_service.swipe_gesture_flag).commit();
		} catch (Exception e) {
		}   
        // ----------------------------------------------------------------
        // 7. brief swipe gestures type
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("swipe_back_flag", ft_service.swipe_back_flag).commit();
		} catch (Exception e) {
		}
        // ----------------------------------------------------------------
        // 8. hold swipe gestures type
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("swipe_hold_flag", ft_service.swipe_hold_flag).commit();
		} catch (Exception e) {
		}
        // -------------------------------------------------------
        // 9. IME check flag on detecting keyboard showing up
        // -------------------------------------------------------
        try {
        	ft_service.settings.edit().putBoolean("detect_keyboard_showed_flag", ft_service.detect_keyboard_showed_flag).commit();
        } catch (Exception e) {
        }   
        // ----------------------------------------------------------------
        // 10. menu on notify bar visiable flag 
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putBoolean("show_notifybar_flag", ft_service.show_notifybar_flag).commit();
		} catch (Exception e) {
		}  
        // ----------------------------------------------------------------
        // 11. edgebar 1 visiable flag 
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putBoolean("show_edgebar_1_flag", ft_service.show_edgebar_1_flag).commit();
		} catch (Exception e) {
		}  
        // ----------------------------------------------------------------
        // 12. edgebar 2 visiable flag 
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putBoolean("show_edgebar_2_flag", ft_service.show_edgebar_2_flag).commit();
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 13. control dialog theme flag
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("control_dialog_theme_flag", ft_service.control_dialog_theme_flag).commit();
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 14. edgebar 1 settings
        // ----------------------------------------------------------------
        try {
			// Default a quarter of the screen height
			if (ft_service.edgebar_left_size < 0)
				ft_service.edgebar_left_size = ft_service.display_real_height / 4;
			
		    // Default view width
		    if (ft_service.edgebar_left_view_width < 0)
		    	ft_service.edgebar_left_view_width = ft_service.display_real_width / 64;
			// Touch area around view
			int temp_step = (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) > 32 ? 32 : (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width);
		    // Touch width is the view width plus its square capped at 32. Example: width 3 gives 3
		    // + 9 = 12; width 16 (1024 / 64) gives 16 + 32 = 48.
		    ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + temp_step;
			
			// Default Y-position in screen
		    if (ft_service.edgebar_left_position < 0)
		    	ft_service.edgebar_left_position =  ft_service.display_real_height - ft_service.edgebar_left_size;

			// A negative size, width or position is replaced by its default before being written.
			// Example: real height 1920 gives size 480 and position 1920 - 480 = 1440, the bottom
			// quarter.
			ft_service.settings.edit().putInt("float_window_pos_y_1", ft_service.edgebar_left_position).commit();
			ft_service.settings.edit().putInt("edgebar_size_1", ft_service.edgebar_left_size).commit();
			ft_service.settings.edit().putInt("edgebar_witdh_1", ft_service.edgebar_left_view_width).commit();
		} catch (Exception e) {
		}
        // ----------------------------------------------------------------
        // 15. edgebar 2 settings
        // ----------------------------------------------------------------
        try {
			// Default a quarter of the screen height
			if (ft_service.edgebar_right_size < 0)
				ft_service.edgebar_right_size = ft_service.display_real_height / 4;
			
		    // Default view width
		    if (ft_service.edgebar_right_view_width < 0)
		    	ft_service.edgebar_right_view_width = ft_service.display_real_width / 64;
			// Touch area around view
			int temp_step = (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) > 32 ? 32 : (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width);
		    // Same formula as edge bar 1: width 10 gives 10 + 32 = 42.
		    ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + temp_step;
			
			// Default Y-position in screen
		    if (ft_service.edgebar_right_position < 0)
		    	ft_service.edgebar_right_position =  ft_service.display_real_height - ft_service.edgebar_right_size;

			ft_service.settings.edit().putInt("float_window_pos_y_2", ft_service.edgebar_right_position).commit();
			ft_service.settings.edit().putInt("edgebar_size_2", ft_service.edgebar_right_size).commit();
			ft_service.settings.edit().putInt("edgebar_witdh_2", ft_service.edgebar_right_view_width).commit();
		} catch (Exception e) {
		}
        // ----------------------------------------------------------------
        // 16. edgebar1 left right colors
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("edgebar_left_match_color", ft_service.edgebar_left_match_color).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_left_no_match_color", ft_service.edgebar_left_no_match_color).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_left_move_color", ft_service.edgebar_left_move_color).commit();
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 17. edgebar2 left right colors
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("edgebar_right_match_color", ft_service.edgebar_right_match_color).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_right_no_match_color", ft_service.edgebar_right_no_match_color).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_right_move_color", ft_service.edgebar_right_move_color).commit();
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 18. edgebar1 colors transparenet
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("edgebar_left_match_transparent", ft_service.edgebar_left_match_transparent).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_left_no_match_transparent", ft_service.edgebar_left_no_match_transparent).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_left_move_transparent", ft_service.edgebar_left_move_transparent).commit();
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 19. edgebar2 colors transparenet
        // ----------------------------------------------------------------
        try {
        	ft_service.settings.edit().putInt("edgebar_right_match_transparent", ft_service.edgebar_right_match_transparent).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_right_no_match_transparent", ft_service.edgebar_right_no_match_transparent).commit();
        } catch (Exception e) {
        }
        try {
        	ft_service.settings.edit().putInt("edgebar_right_move_transparent", ft_service.edgebar_right_move_transparent).commit();
        } catch (Exception e) {
        }
	}

    
    /**
     * Reads every setting into ft_service, with a default for absent keys, then applies the
     * free-version limits and converts the stored list format. The free-version overrides change
     * memory only; the stored choices stay as they were.
     */
    private void load_main_settings(){ 
    	// ----------------------------------------------------------------    	
    	// main reload
    	// ----------------------------------------------------------------
    	try {
            // ----------------------------------------------------------------
            if(ft_service.settings == null)
            	ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE); 
		} catch (Exception e) {
		} 
    	// ----------------------------------------------------------------    	
        // superuser flag
    	// ----------------------------------------------------------------
    	try {
            // The stored superuser_flag drives use_diff_dir_swipe_gestures.
            if (ft_service.settings.getBoolean("superuser_flag", false))
            	ft_service.use_diff_dir_swipe_gestures = true;
            else
            	ft_service.use_diff_dir_swipe_gestures = false;
		} catch (Exception e) {
		}  
    	// ----------------------------------------------------------------   
        // free count
        // ----------------------------------------------------------------
        try { 
        	ft_service.free_count = ft_service.settings.getInt("free_count", 0);
        } catch (Exception e) {
        }
    	// ----------------------------------------------------------------   
        // foreground_list
        // ---------------------------------------------------------------- 
        try { 
    		// Free version keeps at most the first 3 entries
    		if (ft_service.free_count > 0 && !is_purchase_version())
    		{ 
       	        // Keeps the first three slots of the list, not three non-empty entries. Example:
       	        // ";a;b;c" keeps "", "a" and "b" and stores "a;b;". An empty list stays "".
       	        String[] temp1 = ft_service.settings.getString("foreground_list", "").split(";");
    	        String temp_str = "";
    	       
    	        int aa = temp1.length < 3 ? temp1.length : 3;
        	    for (int k = 0; k < aa; k++) 
        	    {
        	    	if(temp1[k].trim().length() > 0)
        	           temp_str += temp1[k] + ";";
    	        }
    	        
    	        ft_service.settings.edit().putString("foreground_list", temp_str).commit();
    		} 
    	} catch (Exception e) {
    	}
    	// ----------------------------------------------------------------   
        // 1. foreground service on/off flag
        // ----------------------------------------------------------------    	
        try {
        	ft_service.service_on_flag = ft_service.settings.getBoolean("service_on_flag", true);
    	    
        	// Forces the service off in a non-purchased copy when limit_service_by_purchase is set
        	// and the named pro package is installed.
        	if(!is_purchase_version() && ft_service.limit_service_by_purchase && tools.checkForInstalledApp(getApplicationContext(), "com.renrolor.extsettings_pro"))
        		ft_service.service_on_flag = false;      	
        } catch (Exception e) {
        } 
    	// ----------------------------------------------------------------    	
    	// 2. vibration flag
    	// ----------------------------------------------------------------
        try {
        	ft_service.had_vibration  = ft_service.settings.getBoolean("had_vibration", true);
		} catch (Exception e) {
		}  
        // ----------------------------------------------------------------    	
     	// 3. hapticfeedback flag
     	// ----------------------------------------------------------------
         try {
         	ft_service.had_hapticfeedback  = ft_service.settings.getBoolean("had_hapticfeedback", false);
		} catch (Exception e) {
		} 
        // ----------------------------------------------------------------    	
        // 4. vibration level
        // ---------------------------------------------------------------- 
        try { 
        	 ft_service.vibration_level = ft_service.settings.getInt("vibration_level", 0);
        } catch (Exception e) {
        }  
        // ----------------------------------------------------------------
        // 6. long swipe gestures
        // ----------------------------------------------------------------
        try { 
        	ft_service.swipe_gesture_flag = ft_service.settings.getInt("swipe_gesture_flag", 0);
        	// Free users past a counted use get 0 in memory; the stored choice is kept.
        	if(ft_service.free_count > 0 && !is_purchase_version())
				ft_service.swipe_gesture_flag = 0;
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 7. brief swipe gestures type
        // ----------------------------------------------------------------
        try { 
        	ft_service.swipe_back_flag = ft_service.settings.getInt("swipe_back_flag", 1);
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 8. hold swipe gestures type
        // ----------------------------------------------------------------
        try { 
        	ft_service.swipe_hold_flag = ft_service.settings.getInt("swipe_hold_flag", 4);
        } catch (Exception e) {
        }
        // -------------------------------------------------------
        // 9. IME check flag on detecting keyboard showing up
        // -------------------------------------------------------
        try {
        	ft_service.detect_keyboard_showed_flag = ft_service.settings.getBoolean("detect_keyboard_showed_flag", true);
        } catch (Exception e) {
        }    	
        // ----------------------------------------------------------------
        // 10. menu on notify bar visiable flag 
        // ----------------------------------------------------------------
        try {
        	ft_service.show_notifybar_flag = ft_service.settings.getBoolean("show_notifybar_flag", true);
		} catch (Exception e) {
		}  
        // ----------------------------------------------------------------
        // 11. edgebar 1 visiable flag 
        // ----------------------------------------------------------------
        try {
        	ft_service.show_edgebar_1_flag = ft_service.settings.getBoolean("show_edgebar_1_flag", true);
		} catch (Exception e) {
		}  
        // ----------------------------------------------------------------
        // 12. edgebar 2 visiable flag 
        // ----------------------------------------------------------------
        try {
        	ft_service.show_edgebar_2_flag = ft_service.settings.getBoolean("show_edgebar_2_flag", true);
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 13. control dialog theme flag
        // ----------------------------------------------------------------
        try {
        	ft_service.control_dialog_theme_flag = ft_service.settings.getInt("control_dialog_theme_flag", 0);
        	// Same free-version reset as the swipe gestures, applied to the dialog theme.
        	if(ft_service.free_count > 0 && !is_purchase_version())
        		ft_service.control_dialog_theme_flag = 0;
        } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 14. edgebar 1 settings
        // ----------------------------------------------------------------
        try {
            // Default a quarter of the screen height
        	ft_service.edgebar_left_size = ft_service.settings.getInt("edgebar_size_1", -1);
        	// These defaults mirror those in save_main_settings; -1 marks an absent key.
        	if (ft_service.edgebar_left_size < 0)
        		ft_service.edgebar_left_size = ft_service.display_real_height / 4;
        	
            // Default view width
        	ft_service.edgebar_left_view_width = ft_service.settings.getInt("edgebar_width_1", -1);
        	if (ft_service.edgebar_left_view_width < 0)
        		ft_service.edgebar_left_view_width = ft_service.display_real_width / 64;
    		// Touch area around view
    		int temp_step = (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) > 32 ? 32 : (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width);
    		// The touch width is derived here on every load and is never read from preferences.
    		ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + temp_step;
    		
            // Default Y-position in screen
        	ft_service.edgebar_left_position = ft_service.settings.getInt("float_window_pos_y_1", -1);
        	if (ft_service.edgebar_left_position < 0)
        		ft_service.edgebar_left_position =  ft_service.display_real_height - ft_service.edgebar_left_size;	
		} catch (Exception e) {
		} 
        // ----------------------------------------------------------------
        // 15. edgebar 2 settings
        // ----------------------------------------------------------------
        try {
            // Default a quarter of the screen height
        	ft_service.edgebar_right_size = ft_service.settings.getInt("edgebar_size_2", -1);
        	if (ft_service.edgebar_right_size < 0)
        		ft_service.edgebar_right_size = ft_service.display_real_height / 4;
        	
            // Default view width
        	ft_service.edgebar_right_view_width = ft_service.settings.getInt("edgebar_width_2", -1);
        	if (ft_service.edgebar_right_view_width < 0)
        		ft_service.edgebar_right_view_width = ft_service.display_real_width / 64;
    		// Touch area around view
    		int temp_step = (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) > 32 ? 32 : (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width);
    		ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + temp_step;
    		
            // Default Y-position in screen
        	ft_service.edgebar_right_position = ft_service.settings.getInt("float_window_pos_y_2", -1);
        	if (ft_service.edgebar_right_position < 0)
        		ft_service.edgebar_right_position =  ft_service.display_real_height - ft_service.edgebar_right_size;	
		} catch (Exception e) {
		}
        // ----------------------------------------------------------------
        // 16. edgebar1 colors
        // ----------------------------------------------------------------
        try {
        	ft_service.edgebar_left_match_color = ft_service.settings.getInt("edgebar_left_match_color", 8);
         } catch (Exception e) {
        }
        try {
        	ft_service.edgebar_left_no_match_color = ft_service.settings.getInt("edgebar_left_no_match_color", 9);
         } catch (Exception e) {
        }
        try {
        	ft_service.edgebar_left_move_color = ft_service.settings.getInt("edgebar_left_move_color", 10);
         } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 17. edgebar2 colors
        // ----------------------------------------------------------------
        try {
        	ft_service.edgebar_right_match_color = ft_service.settings.getInt("edgebar_right_match_color", 8);
         } catch (Exception e) {
        }
        try {
        	ft_service.edgebar_right_no_match_color = ft_service.settings.getInt("edgebar_right_no_match_color", 9);
         } catch (Exception e) {
        }
        try {
        	ft_service.edgebar_right_move_color = ft_service.settings.getInt("edgebar_right_move_color", 10);
         } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 18. edgebar1 colors transparent
        // ----------------------------------------------------------------
        try {
        	ft_service. edgebar_left_match_transparent = ft_service.settings.getInt("edgebar_left_match_transparent", 0xff);
         } catch (Exception e) {
        }
        try {
        	ft_service.edgebar_left_no_match_transparent = ft_service.settings.getInt("edgebar_left_no_match_transparent", 0xff);
         } catch (Exception e) {
        }  
        try {
        	ft_service.edgebar_left_move_transparent = ft_service.settings.getInt("edgebar_left_move_transparent", 0xff);
         } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 19. edgebar2 colors transparent
        // ----------------------------------------------------------------
        try {
        	ft_service. edgebar_right_match_transparent = ft_service.settings.getInt("edgebar_right_match_transparent", 0xff);
         } catch (Exception e) {
        }
        try {
        	ft_service.edgebar_right_no_match_transparent = ft_service.settings.getInt("edgebar_right_no_match_transparent", 0xff);
         } catch (Exception e) {
        }  
        try {
        	ft_service.edgebar_right_move_transparent = ft_service.settings.getInt("edgebar_right_move_transparent", 0xff);
         } catch (Exception e) {
        }
        // ----------------------------------------------------------------
        // 20. vertical_seek_bar_height
        // ---------------------------------------------------------------- 
        try { 
        	// -1 is kept as is when the key is absent.
        	ft_service.vertical_seek_bar_height = ft_service.settings.getInt("vertical_seek_bar_height", -1);
        } catch (Exception e) {
        }
              
        // Runs after the free-version trimming, so the conversion sees the trimmed list.
        check_use_packname_classname_with_convert();
        
        select_theme();
	}  
    
    /**
     * Asks the user to uninstall this free copy, in Chinese when check_locale_language("zh")
     * matches. Cancelling, by back or by touching outside since the dialog is cancelable, writes
     * false to "void_settins".
     */
    private void uninstall_free_version_dialog() {
        try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);		
			String msg = "\nPro version detected, please uninstall free version to avoid interference.\n";    
			String title = "Uninstall free version";   
			
			try {
				if(check_locale_language("zh")) {
					msg = "\n已偵測到付費版本, 爲了防止使用上受到干擾, 請移除免費版本.\n";    
					title = "移除免費版本";
				}
			} catch (Exception e) {
			}
			
			builder.setMessage(new SpannableString(msg)).setCancelable(true);
			final AlertDialog dialog = builder.create();
			
			dialog.setTitle(title);
			dialog.show();	
			// The listener is attached after show(); it still fires for any cancel that happens
			// later.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() { 
		        @Override 
				public void onCancel(DialogInterface arg0) {
			        try {
			            // ----------------------------------------------------------------
			            if(ft_service.settings == null)
			            	ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE); 
						ft_service.settings.edit().putBoolean("void_settins", false).commit();
					} catch (Exception e) {
					}
				} 
		    });       
        } catch (Exception e) {
        }  
	}

	/**
	 * When use_packname_classname_flag is 0, rewrites each foreground_list entry whose package
	 * part holds "####" to drop that suffix. Example: "a.b####1,a.b.C;" becomes "a.b,a.b.C;". An
	 * entry without a comma makes substring throw, which aborts the whole rewrite and leaves the
	 * stored list unchanged.
	 */
	private void check_use_packname_classname_with_convert() {
		try {
			if (ft_service.use_packname_classname_flag ==0) {

				String test = ft_service.settings.getString("foreground_list", "");
				// Lists without "####" are left untouched and not rewritten.
				if (test.indexOf("####") != -1) {
					String[] list_str = test.split(";");
					String temp_str = "";
					// Strip the "####" suffix from the package part of each entry
					for (int i = 0; i < list_str.length; i++) {
						String pack_str = list_str[i].substring(0,
								list_str[i].indexOf(","));
						if (pack_str.indexOf("####") != -1) { // contain ####
							temp_str += list_str[i].replace(pack_str,
									pack_str.split("####")[0])
									+ ";";
						} else {
							temp_str += list_str[i] + ";";
						}
					}
					ft_service.settings.edit()
							.putString("foreground_list", temp_str).commit();
				}
			}
		} catch (Exception e) {
		}
	}

    /**
     * Measures the screen and stores the display, notify bar, real and navigation bar sizes, in
     * that order, because later values are derived from earlier ones.
     */
    private void save_display_size_vaule() {
    	try {
            // ----------------------------------------------------------------
            if(ft_service.settings == null)
            	ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE); 
		} catch (Exception e) {
		}
		// save display value
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// force height >= width
			if (dm.heightPixels > dm.widthPixels) {
				ft_service.display_height = dm.heightPixels;
				ft_service.display_width = dm.widthPixels;
			} else {
				ft_service.display_height = dm.widthPixels;
				ft_service.display_width = dm.heightPixels;
			}
					
			ft_service.settings.edit()
					.putInt("display_height", ft_service.display_height).commit();
			ft_service.settings.edit()
					.putInt("display_width", ft_service.display_width).commit();
		} catch (Exception e) {
		}

		try {			
			ft_service.display_height_notibar = tools.getNotifyBarHeight(this);
			ft_service.settings
					.edit()
					.putInt("display_height_notibar",
							ft_service.display_height_notibar).commit();
		} catch (Exception e) {
		}

		try {
			// The real size is swapped in landscape so that the real height follows portrait
			// orientation, matching display_height, which is forced to the longer side above.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// in Landscape				
				ft_service.display_real_height = tools.getRealScreenSize(this).x;
				ft_service.display_real_width = tools.getRealScreenSize(this).y;
			} else {
				// in portrait
				ft_service.display_real_height = tools.getRealScreenSize(this).y;
				ft_service.display_real_width = tools.getRealScreenSize(this).x;
			}
			
			ft_service.settings.edit()
					.putInt("display_real_height",
							ft_service.display_real_height).commit();
			ft_service.settings.edit()
					.putInt("display_real_width", ft_service.display_real_width)
					.commit();
		} catch (Exception e) {
		}
		
		try {
			if (ft_service.display_real_height == ft_service.display_height
					&& ft_service.display_real_width == ft_service.display_width) {

				// Only ever set to true here; this method never writes false.
				ft_service.display_real_equ_normal_flag = true;
				
				ft_service.settings
						.edit()
						.putBoolean("display_real_equ_normal_flag",
								ft_service.display_real_equ_normal_flag)
						.commit();
			}
		} catch (Exception e) {
		}
		
		try {
			// Example: real height 1920 and display height 1794 give 126.
			ft_service.display_height_navibar_height = ft_service.display_real_height - ft_service.display_height;					
			
			ft_service.settings
					.edit()
					.putInt("display_height_navibar_height",
							ft_service.display_height_navibar_height)
					.commit();
		} catch (Exception e) {
		}
		
		update_vertical_size_sub();
	}
    
	private void update_vertical_size_sub() {
		try {
			// Example: real width 1080 gives 1080 / 6.2 = 174 and real height 1920 gives 1920 /
			// 5.2 = 369, both truncated.
			ft_service.vertical_width = (int) (ft_service.display_real_width / 6.2F);
			ft_service.vertical_height = (int) (ft_service.display_real_height / 5.2F);

			try {
				if (ft_service.settings == null)
					ft_service.settings = getSharedPreferences("DATA",
							MODE_PRIVATE);
			} catch (Exception e) {
			}

			int temp_value = ft_service.settings.getInt(
					"control_dialog_theme_flag", 0);
			// Per-theme override key; theme 2 reads "vertical_theme_height2". Only a positive
			// stored value replaces the computed height.
			int temp_height = ft_service.settings.getInt(
					"vertical_theme_height" + String.valueOf(temp_value), -1);
			if (temp_height > 0)
				ft_service.vertical_height = temp_height;
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only when the overlay permission is already granted. Otherwise it opens the
	 * system overlay settings page for this package and returns false, so the caller has to check
	 * again after the user comes back. Any exception also yields false.
	 */
	public boolean requestDrawOverLays() {
		boolean new_flag = false;
		try {
			if (!Settings.canDrawOverlays(getApplicationContext())) {
				Intent myIntent = new Intent(
						android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				startActivity(myIntent);
			} else {
				new_flag = true;
			}
		} catch (Exception e) {
		}
		return new_flag;
	}
}
