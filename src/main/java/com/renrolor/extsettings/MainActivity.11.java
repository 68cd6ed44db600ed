package com.renrolor.extsettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

public class MainActivity extends Activity {

	/**
	 * This is the key matched against foreground_list entries. With use_packname_classname_flag 1
	 * it has the form "package####class", and the part before "####" names the package.
	 */
	String adapter_item_index_packagename="";
	int activity_page_index=-1;
	int theme_background_resource_temp_brightness=-1;
	int theme_background_resource_temp_volume_music=-1;

	int default_volume_ring=-1;
	int default_volume_alarm=-1;
	
	/**
	 * A null value here makes the next initial_control_dialog call build the dialog.
	 */
	dialog_class control_dialog_box=null;
	/**
	 * The layout resource the dialog is built from; select_theme() replaces it on each call.
	 */
	int select_theme_flag=R.layout.control_float_window;
	
	int select_theme_flag_temp=-1;
	
	/**
	 * This is the last time a background was applied to the control block. It throttles the layout
	 * listener so that re-pinning the size does not loop.
	 */
	long LinearLayout_control_block_change_time=0;
	long update_vertical_linear_time=0;
	/**
	 * This holds the vertical bar height seen on the previous layout pass. It is compared with the
	 * next pass to decide the height has settled.
	 */
	int update_vertical_linear_height_temp=0;
	
	String package_name="";
	/**
	 * "-2" means no rotation checkbox is ticked; "-1" means the default checkbox is ticked. Both
	 * are written back the same way on OK.
	 */
	String rotate_temp="-2";;
	/**
	 * A negative brightness means "not set". Float.parseFloat accepts the trailing "f".
	 */
	String brightness_temp="-1.0f";
	String volume_media_temp="-1";
	String volume_ring_temp="-1";
	String volume_alarm_temp="-1";
	String pop_control_temp="false";
	String exclude_temp="false";
	String keep_screen_on_temp="false";
	String bluetooth_temp="-1";
	/**
	 * This builds the control dialog only when none exists yet, when select_theme() returns a
	 * different layout than last time, or when force is true. Otherwise the existing dialog and
	 * its listeners are reused.
	 */
	public void initial_control_dialog(boolean force){
		boolean change_theme=false;
		/***create control dialog*********/
		try{
			select_theme_flag=select_theme();
			// If select_theme() throws, select_theme_flag keeps its previous value and no theme
			// change is detected.
			if(select_theme_flag_temp!=select_theme_flag){
				change_theme=true;
				select_theme_flag_temp=select_theme_flag;
			}
		}catch(Exception e){}
		try{
			if(control_dialog_box==null || change_theme || force){ 
				// A new dialog has its own views, so the cached background resources are cleared.
				theme_background_resource_temp_brightness=-1;
				theme_background_resource_temp_volume_music=-1;
	            control_dialog_box=new dialog_class(getApplicationContext(),select_theme_flag, "Control dialog"){
		            public void show(){
				        // This timestamp identifies one call to show(). The layout listener below
				        // compares against it to work only within the first second and at most
				        // once per show.
				        final long control_dialog_show_time=System.currentTimeMillis();
				        try{((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setImageResource(R.drawable.delete_this_setting_control_dialog);}catch(Exception e){}
				        try{
				        	if( (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)  ){
				        		// In landscape, x and y are swapped, so display_real_height and
				        		// display_real_width keep the same axes as in portrait.
				        		ft_service.display_real_height=tools.getRealScreenSize(getApplicationContext()).x;
				        		ft_service.display_real_width=tools.getRealScreenSize(getApplicationContext()).y;
				        	}
				        	else{
				        		ft_service.display_real_height=tools.getRealScreenSize(getApplicationContext()).y;
				        		ft_service.display_real_width=tools.getRealScreenSize(getApplicationContext()).x;
				        	}
	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=ft_service.display_real_width-ft_service.display_real_width/10;
				        }catch(Exception e){}
						// All per-app temps go back to their "no setting" values before the stored
						// list is searched. If no entry matches, the dialog then shows defaults
						// instead of the previous app's values.
						package_name="";rotate_temp="-2";brightness_temp="-1.0f";volume_media_temp="-1";volume_ring_temp="-1";volume_alarm_temp="-1";pop_control_temp="false";exclude_temp="false";keep_screen_on_temp="false";
						bluetooth_temp="-1";
				        try{
	    		            ((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).addOnLayoutChangeListener(new OnLayoutChangeListener() {
	 							@Override
	 							public void onLayoutChange(View v, int left, int top,
	 									int right, int bottom, int oldLeft, int oldTop,
	 									int oldRight, int oldBottom) {
	 								// Only layout passes within the first second after show() are
	 								// used to size the vertical bars. Later resizes leave the bars
	 								// alone.
	 								if((System.currentTimeMillis()-control_dialog_show_time)<1000){
	 									try{
		 									// This limits the settling work to once per show: once
		 									// it has run, update_vertical_linear_time equals this
		 									// show's timestamp and later passes skip it.
		 									if(update_vertical_linear_time!=control_dialog_show_time){
		 										int height=       ((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).getHeight();
		 										if(height>0){
			 										//control-- instance the variable what vertical-cal-y is and then update corresponsive-height
		 											mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),ft_service.vertical_brightness_cal_y);
			 										mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),ft_service.vertical_volume_music_cal_y);
				        					
				        					// The height counts as settled only when two layout
				        					// passes in a row report the same value. The first
				        					// pass just records it here. This field outlives a
				        					// single show, so if the height matches the previous
				        					// show, the first pass already settles it.
				        					if(update_vertical_linear_height_temp==height){
							 					update_vertical_linear_time=control_dialog_show_time;
							 					ft_service.vertical_height=height;
							 					
							 					try{
					    							if(ft_service.settings==null) ft_service.settings=getSharedPreferences("DATA",0);
					    							// The settled height is stored per theme flag only
					    							// the first time; the -1 default marks "nothing
					    							// stored yet". A later show never overwrites it.
					    							if(ft_service.settings.getInt("vertical_theme_height"+String.valueOf(ft_service.control_dialog_theme_flag), -1)<0){
							 							ft_service.settings.edit().putInt("vertical_theme_height"+String.valueOf(ft_service.control_dialog_theme_flag), ft_service.vertical_height).commit();
					    							}
					    						}catch(Exception e){}
							 					
							 					//brightness-- when reopen control dialog, set correct corresponsive-y by reading brightness-temp
							 					try{
							 						// Brightness runs from 0 to 1 and maps to a y offset
							 						// from the top: y = h - h*b. With h = 400 and b =
							 						// 0.25, y = 300. An unset brightness uses 0.5, which
							 						// gives 200.
							 						float brightness_temp_tmp=Float.parseFloat(brightness_temp);
							 						if(brightness_temp_tmp<0){
							 							brightness_temp_tmp=0.5f;
							 						}
							 						ft_service.vertical_brightness_cal_y= ft_service.vertical_height-ft_service.vertical_height*brightness_temp_tmp;
							 					}catch(Exception er){try{ft_service.vertical_brightness_cal_y= ft_service.vertical_height-ft_service.vertical_height*0.5f;}catch(Exception e){}}
												
							 					// This keeps y within 0..vertical_height whatever
							 					// the stored brightness was, so 1.5 or a malformed
							 					// value cannot push the bar outside its frame.
							 					if(ft_service.vertical_brightness_cal_y<0){
							 						ft_service.vertical_brightness_cal_y=0;
							 					}
							 					else if(ft_service.vertical_brightness_cal_y>ft_service.vertical_height){
							 						ft_service.vertical_brightness_cal_y=ft_service.vertical_height;
							 					}
					        					mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),ft_service.vertical_brightness_cal_y);
							 					
							 					//volume-music-- when reopen control dialog, set correct corresponsive-y by reading volume_music-temp 
							 					try{
							 						// Music volume maps the same way: y = h - h*v/max.
							 						// With h = 400, v = 5 and max = 15, y is about
							 						// 266.7. A negative stored volume means unset, and
							 						// the bar then shows the current music stream
							 						// volume.
							 						float volume_temp_tmp=Float.parseFloat(volume_media_temp);
							 						if(volume_temp_tmp<0){ 	AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							 								ft_service.vertical_volume_music_cal_y=ft_service.vertical_height-ft_service.vertical_height*audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/ft_service.vertical_volume_music_max;
							 						}
							 						else{												ft_service.vertical_volume_music_cal_y=ft_service.vertical_height-ft_service.vertical_height*volume_temp_tmp/ft_service.vertical_volume_music_max;
							 						}
							 					}catch(Exception er){
							 						try{ AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							 							ft_service.vertical_volume_music_cal_y=ft_service.vertical_height-ft_service.vertical_height*audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/ft_service.vertical_volume_music_max;
							 						}catch(Exception e){}
							 					}
	
							 					if(ft_service.vertical_volume_music_cal_y<0){
							 						ft_service.vertical_volume_music_cal_y=0;
							 					}
							 					else if(ft_service.vertical_volume_music_cal_y>ft_service.vertical_height){
							 						ft_service.vertical_volume_music_cal_y=ft_service.vertical_height;
							 					}
					        					mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),ft_service.vertical_volume_music_cal_y);
		        					}
				        					
		        					else{
		        						update_vertical_linear_height_temp=height;
		        					}
		        				}
		 									}
	 							}catch(Exception e){}
	 								}
	 							}
	 							});
				        }catch(Exception e){}
				        // The vertical area holds the brightness and music bars side by side,
				        // hence twice one bar's width.
				        try{
				        	((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical)).getLayoutParams().width=ft_service.vertical_width*2;
				        	((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical)).getLayoutParams().height=ft_service.vertical_height;
				        	((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main)).getLayoutParams().width=ft_service.vertical_width;
				        	((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).getLayoutParams().width=ft_service.vertical_width;
				        	// The second layer of each bar is shown only for themes with
				        	// theme_thin_vertical_bar of 0 or more.
				        	if(ft_service.theme_thin_vertical_bar>=0){
		        		           ((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).setVisibility(View.VISIBLE);
		        		           ((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).setVisibility(View.VISIBLE);
				        	}
				        	else{
		        		           ((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).setVisibility(View.INVISIBLE);
		        		           ((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).setVisibility(View.INVISIBLE);
				        	}
		        	    }catch(Exception e){}  
				        
				        //control-- hide the button box in promptly mode
				        try{
				            if(ft_service.promptly_mode){((LinearLayout)dialog.findViewById(R.id.linearlayout_button_control_group)).setVisibility(LinearLayout.GONE);}
				            else{((LinearLayout)dialog.findViewById(R.id.linearlayout_button_control_group)).setVisibility(LinearLayout.VISIBLE);}
				        }catch(Exception e){}			        
				        
				        //control-- show the ring volume option
				        try{
					        // Ring and alarm rows are only ever made visible here and never hidden
					        // again. Whether they show when the option is off depends on the
					        // layout.
					        if(ft_service.enable_ring_volume_option){
					        	try{((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setVisibility(LinearLayout.VISIBLE);}catch(Exception e){}
				        		try{((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_ring_volume)).setVisibility(LinearLayout.VISIBLE);}catch(Exception e){}
				        		((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setVisibility(LinearLayout.VISIBLE);
					        }
				        }catch(Exception e){}
				        //control-- show the alarm volume option
				        try{
				            if(ft_service.enable_alarm_volume_option){
				            	try{((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setVisibility(LinearLayout.VISIBLE);}catch(Exception e){}
				            	try{((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_alarm_volume)).setVisibility(LinearLayout.VISIBLE);}catch(Exception e){}
				            	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setVisibility(LinearLayout.VISIBLE);
				            }
				        }catch(Exception e){}
				        
				        try{
				            // Page 7 is the blacklist page. The check is posted to the main
				            // looper, so it runs after show() has finished and overrides the
				            // exclude value restored from the stored record further down. Setting
				            // it directly here would be undone by that restore.
				            if(activity_page_index==7){//blacklist-- set exclude-bit
				            	new Handler(Looper.getMainLooper()).post(new Runnable(){
				                    @Override public void run() {
				                	    try{((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).setChecked(true);}catch(Exception e){}
				                    }
				                });
				            }
				        }catch(Exception e){}
						
				        try{
				        	// foreground_list is a ";"-separated list of ten-field,
				        	// comma-separated records. The first record whose key matches wins.
				        	// The per-entry catch keeps one malformed record from stopping the
				        	// search.
				        	String split_list_Array_temp_[]=ft_service.settings.getString("foreground_list", "").split(";");
	       		        	for(int i=0;i<split_list_Array_temp_.length;i++){
	       		        		try{
	       		        			if(check_name_match_single_string(split_list_Array_temp_[i],adapter_item_index_packagename)){
		       		            		String split_detail_Array_temp[]=split_list_Array_temp_[i].split(",");
		       		            		package_name=split_detail_Array_temp[0];
		       		            		rotate_temp=split_detail_Array_temp[1];
		       		            		brightness_temp=split_detail_Array_temp[2];
		       		            		pop_control_temp=split_detail_Array_temp[3];
		       		            		volume_media_temp=split_detail_Array_temp[4];volume_ring_temp=split_detail_Array_temp[5];volume_alarm_temp=split_detail_Array_temp[6];
		       		            		keep_screen_on_temp=split_detail_Array_temp[7];
		       		            		exclude_temp=split_detail_Array_temp[8];
		       		            		bluetooth_temp=split_detail_Array_temp[9];
		       		            		break;
	       		        			}
	       		        		}catch(Exception e){}
	       		        	}
	       		        	// The bluetooth field is three-state: -1 means not set, 0 means off,
	       		        	// and anything else means on. The icon is display_real_width/8 square,
	       		        	// for example 1080/8 = 135.
	       		        	try{ft_service.imageview_bluetooth_index=Integer.parseInt(bluetooth_temp);
	       		        	    if(ft_service.imageview_bluetooth_index==-1){((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_unchecked);}
	       		        	    else if(ft_service.imageview_bluetooth_index==0){((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_off);}
	       		        	    else{((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_on);}
	       		        		((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).getLayoutParams().width=ft_service.display_real_width/8;
                                ((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).getLayoutParams().height=ft_service.display_real_width/8;
	       		        	}catch(Exception e){}
	       		        	
	       		        	 //for the horizontal theme, size the checkboxes
				        	if(ft_service.vertical_theme_flag==false){
								try{((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).getLayoutParams().width=ft_service.display_real_width/8;
                                    ((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).getLayoutParams().height=ft_service.display_real_width/8;
								}catch(Exception e){}
								try{((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).getLayoutParams().width=ft_service.display_real_width/8;
                                    ((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).getLayoutParams().height=ft_service.display_real_width/8;
								}catch(Exception e){}
	       		        	} 
	       		        	//rotate
	       		            try{int rotation_tmp=Integer.parseInt(rotate_temp);
	       		            	// Only 0, 90, 180, 270, -1 and -2 change the rotation checkboxes.
	       		            	// Any other stored value leaves them as they were.
	       		            	if(rotation_tmp==0){  ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);}
	       		            	else if(rotation_tmp==90){((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);}
	       		            	else if(rotation_tmp==180){((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);}
	       		            	else if(rotation_tmp==270){((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(true);}
	       		            	else if(rotation_tmp==-1){((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);}
	       		            	else if(rotation_tmp==-2){((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);}
	       		            }catch(Exception er){}
	       		            //brightness-temp
		                	try{float brightness_temp_tmp=Float.parseFloat(brightness_temp);
		                		// The horizontal seek bar stores brightness in tenths (0.7 becomes
		                		// 7), and OK divides by 10 again. The checkbox is set after the
		                		// progress because the seek bar listener ticks it on any change.
		                		if(brightness_temp_tmp>=0){
		                			if(ft_service.vertical_theme_flag){
		                				ft_service.vertical_brightness_cal_y= ft_service.vertical_height-ft_service.vertical_height*brightness_temp_tmp;
		    							if(ft_service.vertical_brightness_cal_y<0){
		    								ft_service.vertical_brightness_cal_y=0;
		    							}
		    							else if(ft_service.vertical_brightness_cal_y>ft_service.vertical_height){
		    		  						ft_service.vertical_brightness_cal_y=ft_service.vertical_height;
		    							}
	        	        		           mod_vertical_bar_height(0,(LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),ft_service.vertical_brightness_cal_y);
		                			}
		                			else{
		                	        	((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).setProgress((int) (brightness_temp_tmp*10));
		                			}
		                        	((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
		                		}
		                		else{
		                			if(ft_service.vertical_theme_flag){
		                				// An unset brightness puts the vertical bar at the
		                				// midpoint, for example 200 for a height of 400, and
		                				// leaves the checkbox unticked.
		                				ft_service.vertical_brightness_cal_y= ft_service.vertical_height/2;
		    							if(ft_service.vertical_brightness_cal_y<0){
		    								ft_service.vertical_brightness_cal_y=0;
		    							}
		    							else if(ft_service.vertical_brightness_cal_y>ft_service.vertical_height){
		    		  						ft_service.vertical_brightness_cal_y=ft_service.vertical_height;
		    							}
	        	        		           mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),ft_service.vertical_brightness_cal_y);
		                			}
		                			else{
		                				((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).setProgress(5);
		                			}
		                			((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(false);
		                		}
		                	}catch(Exception er){}
	                	    //volume-music-temp 
		                	try{int volume_temp_tmp=Integer.parseInt(volume_media_temp);
		                	    // The checkbox comes after setProgress for the same reason as
		                	    // brightness: the seek bar listener ticks it on any progress
		                	    // change.
		                	    if(volume_temp_tmp>=0){
		                	    	if(ft_service.vertical_theme_flag){
		                				ft_service.vertical_volume_music_cal_y= ft_service.vertical_height-ft_service.vertical_height*volume_temp_tmp/ft_service.vertical_volume_music_max;
		    							if(ft_service.vertical_volume_music_cal_y<0){
		    								ft_service.vertical_volume_music_cal_y=0;
		    							}
		    							else if(ft_service.vertical_volume_music_cal_y>ft_service.vertical_height){
		    		  						ft_service.vertical_volume_music_cal_y=ft_service.vertical_height;
		    							}
	        	        		           mod_vertical_bar_height(1,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),ft_service.vertical_volume_music_cal_y);
		                	    	}
		                	    	else{
		                	    		((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(volume_temp_tmp);
		                	    	}
		                        	((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
		                	    }
		                	    else{//use the current music volume instead
		                	    	// With no stored music volume, the bar shows the current
		                	    	// stream volume but stays unticked, so OK still writes -1 for
		                	    	// it.
		                	    	int target_media_cur_volume= 0;
		                	    	try{target_media_cur_volume=((AudioManager)getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);}catch(Exception er){}
		                	    	if(ft_service.vertical_theme_flag){
		                				ft_service.vertical_volume_music_cal_y= ft_service.vertical_height-ft_service.vertical_height*target_media_cur_volume/ft_service.vertical_volume_music_max;
		    							if(ft_service.vertical_volume_music_cal_y<0){
		    								ft_service.vertical_volume_music_cal_y=0;
		    							}
		    							else if(ft_service.vertical_volume_music_cal_y>ft_service.vertical_height){
		    		  						ft_service.vertical_volume_music_cal_y=ft_service.vertical_height;
		    							}
	        	        		        mod_vertical_bar_height(1,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),ft_service.vertical_volume_music_cal_y);
		                	    	}
		                	    	else{
		                                ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(target_media_cur_volume);
		                	    	}
		                        	((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(false);
		                	    }
		                	}catch(Exception er){}
		                	//volume-ring-temp
		                	try{if(ft_service.enable_ring_volume_option){
		                		    int volume_ring=Integer.parseInt(volume_ring_temp);
		                		    // An unset ring volume shows default_volume_ring and leaves
		                		    // the checkbox unticked, so the saved value stays -1.
		                		    if(volume_ring>=0){
		                	            ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(volume_ring);
		                                ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(true);}
		                		    else{
	        	        		    	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setProgress(default_volume_ring);
			                            ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(false);
	        	        		    }
		                		}
		                	}catch(Exception e){}
		                	//volume-alarm
		                	try{if(ft_service.enable_alarm_volume_option){
		                		    int volume_alarm=Integer.parseInt(volume_alarm_temp);
		                		    if(volume_alarm>=0){
			                		    ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(volume_alarm);
			                		    ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(true);}
		                		    else{
	        	        		    	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setProgress(default_volume_alarm);
			                            ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(false);	        	        		    	
	        	        		    }
		                		}
		                	}catch(Exception e){}
		                	//pop-control-temp
		                	try{((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).setChecked(Boolean.parseBoolean(pop_control_temp.trim()));}catch(Exception e){}
		                	//exclude-temp
		                	try{((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).setChecked(Boolean.parseBoolean(exclude_temp.trim()));}catch(Exception e){}
		                	//keep-screen-on-temp
		                	try{((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).setChecked(Boolean.parseBoolean(keep_screen_on_temp.trim()));}catch(Exception e){}
		                }catch(Exception er){}
				        //foreground-icon
				        try{
				            // Flag 0 uses the whole key as the package; flag 1 uses the part
				            // before "####". For any other flag, the package name stays empty,
				            // getApplicationIcon throws, and the rest of this block is skipped,
				            // including the remove button's visibility.
				            String package_name_for_icon="";
				           if(ft_service.use_packname_classname_flag==0){
				        	   package_name_for_icon=adapter_item_index_packagename;
				           }
				           else if (ft_service.use_packname_classname_flag==1){
				        	   String package_classname_temp_tmp_tmp[]=adapter_item_index_packagename.split("####");
				        	   package_name_for_icon=package_classname_temp_tmp_tmp[0];
				           }
				           Drawable icon_temp=getPackageManager().getApplicationIcon(package_name_for_icon);
				        ((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageDrawable(icon_temp);
				        // The foreground icon is display_real_width/7 square, for example 1080/7 =
				        // 154.
				        try{((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).getLayoutParams().width=ft_service.display_real_width/7;
				        ((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).getLayoutParams().height=ft_service.display_real_width/7;
				        }catch(Exception e){}
					        // The remove button shows only when a stored record matched. The icon
					        // alpha is 255 in both cases.
					        if(package_name.trim().length()>0){ //exist user settings
					        	((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageAlpha(255);
					        	((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setVisibility(View.VISIBLE);
					        }
					        else{
					        	((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageAlpha(255);
					        	((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setVisibility(View.INVISIBLE);					        	
					        }
				        }catch(Exception e){}
				        //tag_show
				        try{
				            if(check_locale_language("zh")){ //just local-language tag text without any action
				            	if(ft_service.theme_is_seekbar_text){
				            		try{((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setText("\u4eae\u5ea6");}catch(Exception e){}
				            		try{((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setText("\u97f3\u6a02");}catch(Exception e){}
				            	    try{((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setText("\u9234\u8072");}catch(Exception e){}
				            	    try{((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setText("\u9b27\u9418");}catch(Exception e){}
			            	    }
				            	((Button)dialog.findViewById(R.id.button_control_cancel)).setText("\u53d6\u6d88");
				            	((Button)dialog.findViewById(R.id.button_control_temporary)).setText("\u81e8\u6642");
				            	((Button)dialog.findViewById(R.id.button_control_ok)).setText("\u78ba\u5b9a");
				            }
				        }catch(Exception e){}
		            	// super.show() comes last, so every view is filled in before the dialog
		            	// appears.
		            	super.show();
		            }
		            // This wires all listeners once per dialog instance, after the base class has
		            // set up its own.
		            public void set_listview_adapter(){
							super.set_listview_adapter();
				            // Touches on both the bar and its frame go to the same handler.
				            // Returning true claims the whole gesture, so the move and up events
				            // keep arriving here.
				            try{((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main)).setOnTouchListener(new OnTouchListener(){
		    					@Override
		    					public boolean onTouch(View v, MotionEvent event) {
		    						vertical_touch_sub_brightness(event);
                                    return true;
		    					}});
							}catch(Exception e){}
				            try{((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_frame)).setOnTouchListener(new OnTouchListener(){
		    					@Override
		    					public boolean onTouch(View v, MotionEvent event) {
		    						vertical_touch_sub_brightness(event);
                                    return true;
		    					}});
							}catch(Exception e){}
				            try{((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).setOnTouchListener(new OnTouchListener(){
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									vertical_touch_sub_volume_music(event);
		                            return true;
								}});
							}catch(Exception e){}	
				            try{((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_frame)).setOnTouchListener(new OnTouchListener(){
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									vertical_touch_sub_volume_music(event);
		                            return true;
								}});
							}catch(Exception e){}
		            		// In the vertical theme the music max goes into
		            		// vertical_volume_music_max, which every y mapping divides by. In the
		            		// horizontal theme the seek bar max becomes the stream max, so the
		            		// progress is a raw stream volume index.
		            		try{AudioManager audioManager_tmp=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
            		            if(ft_service.vertical_theme_flag){
            		            	ft_service.vertical_volume_music_max=audioManager_tmp.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            		            }
            		            else{
            		            	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setMax(audioManager_tmp.getStreamMaxVolume(AudioManager.STREAM_MUSIC));	
            		            }
            		            if(ft_service.enable_alarm_volume_option){
            		                ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setMax(audioManager_tmp.getStreamMaxVolume(AudioManager.STREAM_ALARM));
            		            }
            		            if(ft_service.enable_ring_volume_option){
            		            	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setMax(audioManager_tmp.getStreamMaxVolume(AudioManager.STREAM_RING));
            		            }
		            		}catch(Exception er){}
			                
				            // The temporary button is always hidden here, whatever the layout
				            // declares.
				            try{((Button)dialog.findViewById(R.id.button_control_temporary)).setVisibility(LinearLayout.GONE);
	        		        }catch(Exception er){}
		            		// Back or an outside cancel runs the cancel button's click handler, so
		            		// the same cleanup happens either way.
		            		try{ dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
		    					@Override
		    					public void onCancel(DialogInterface arg0) {
		    						((Button)dialog.findViewById(R.id.button_control_cancel)).performClick();
		    					}
		            		});
		            		//need to display some part before set background
		            		    if(ft_service.theme_had_background>=0){ //detect size changed and then customize background with its size
	        	        		    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			                        @Override
			                        public void onLayoutChange(View v, int left, int top,
			                                                   int right, int bottom, int oldLeft, int oldTop,
			                                                   int oldRight, int oldBottom) {
				        	        		// Only values 0 to 4 pick a drawable. Any other
				        	        		// non-negative value still attaches the listener but
				        	        		// changes nothing.
				        	        		try{if(ft_service.theme_had_background==0){
				        	        		    // The 500 ms window is shared by all five branches.
				        	        		    // Pinning the layout params triggers another layout
				        	        		    // pass, and that pass falls inside the window and is
				        	        		    // ignored. Without the window, the listener would
				        	        		    // keep re-laying out the block.
				        	        		    if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500){  //at most once per 500 ms
				        	        		    	LinearLayout_control_block_change_time=System.currentTimeMillis();
				        	        				int layout_height_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
				        	        				int layout_width_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
				        	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_stroke_background);
				        	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=layout_height_temp;
				        	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=layout_width_temp;
				        	        			}}
				        	        		    else if(ft_service.theme_had_background==1){
				        	        		    	if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500){
				        	        		    		LinearLayout_control_block_change_time=System.currentTimeMillis();
				        	        				int layout_height_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
				        	        				int layout_width_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
				        	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_nostroke_background);
				        	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=layout_height_temp;
				        	        				((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=layout_width_temp;
				        	        			}}
				        	        		    else if(ft_service.theme_had_background==2){
				        	        		    	if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500){ 
				        	        		    	    LinearLayout_control_block_change_time=System.currentTimeMillis();
			        	        				    int layout_height_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
			        	        				    int layout_width_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_stroke_gray_black_background);
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=layout_height_temp;
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=layout_width_temp;
				        	        		    }}
				        	        		    else if(ft_service.theme_had_background==3){
				        	        		    	if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500){
				        	        		    	    LinearLayout_control_block_change_time=System.currentTimeMillis();
			        	        				    int layout_height_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
			        	        				    int layout_width_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_nostroke_background2);
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=layout_height_temp;
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=layout_width_temp;
				        	        		    }}
				        	        		    else if(ft_service.theme_had_background==4){
				        	        		    	if(System.currentTimeMillis()-LinearLayout_control_block_change_time>500){
				        	        		    	    LinearLayout_control_block_change_time=System.currentTimeMillis();
			        	        				    int layout_height_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight();
			        	        				    int layout_width_temp=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setBackgroundResource(R.drawable.radius_control_dialog_nostroke_background3);
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().height=layout_height_temp;
			        	        				    ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getLayoutParams().width=layout_width_temp;
				        	        		    }}
			        	        		    }catch(Exception er){}			        	        			
			                        }
			                    });
				            }
		            		
		            		// Taps on the empty areas act like the cancel button.
		            		try{
		            			 ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_void_area1)).setOnClickListener(new View.OnClickListener() {
								     @Override
								     public void onClick(View v) {
				                         try{((Button)dialog.findViewById(R.id.button_control_cancel)).performClick();}catch(Exception e){}
								     }
							     });
		            		}catch(Exception e){}
		            		try{
		            			 ((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_void_area2)).setOnClickListener(new View.OnClickListener() {
								     @Override
								     public void onClick(View v) {
				                         try{((Button)dialog.findViewById(R.id.button_control_cancel)).performClick();}catch(Exception e){}
								     }
		            			 });
		            		}catch(Exception e){}
		            		
		            		//click_listen_foreground_icon
		            		((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
				   					try{
				   						// The long-press label uses the whole key for flag 0 and
				   						// the part after "####" for flag 1. A key without "####"
				   						// throws, and no label is shown.
				   						if(ft_service.use_packname_classname_flag==0){
							                show_pop_message(v,tools.convert_packagename_appname(adapter_item_index_packagename,getApplicationContext()),1);
				   						}
				   						else if(ft_service.use_packname_classname_flag==1){
				   							String package_classname_temp_tmp_tmp_tmp[]=adapter_item_index_packagename.split("####");
				   							show_pop_message(v,tools.convert_packagename_appname(package_classname_temp_tmp_tmp_tmp[1],getApplicationContext()),1);
				   						}
				   					}catch(Exception er){}
				   					   // Returning true consumes the long press, so no ordinary
				   					   // click follows it.
				   					   return true;
		            		    }
		            		 });
		            		//click_listen_imageview_bluetooth
		            		((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setOnClickListener(new View.OnClickListener() {
					            @Override
					            public void onClick(View v) {
					            	try{
					            		// Each tap cycles bluetooth from -1 to 0 to 1 and back to
					            		// -1; any other value goes to -1. OK saves this value as
					            		// it stands.
					            		if(ft_service.imageview_bluetooth_index==-1){
					            			ft_service.imageview_bluetooth_index=0;
					            			((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_off);
					            		}
					            		else if(ft_service.imageview_bluetooth_index==0){
					            			ft_service.imageview_bluetooth_index=1;
					            			((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_on);
					            		}
					            		else{
					            			ft_service.imageview_bluetooth_index=-1;
					            			((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setImageResource(R.drawable.control_bluetooth_unchecked);
					            		}
	                   		        }catch(Exception e){}
					            }
					        });
		            		((ImageView)dialog.findViewById(R.id.imageView_control_bluetooth)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
				   					try{
				   					if(check_locale_language("zh")){
					                    show_pop_message(v,"\u85cd\u7259",0);
				   					}
				   					else{
					                    show_pop_message(v,"Bluetooth",0);	
				   					}
				   					}catch(Exception er){}
				                    return true;
				                  }});
		            		//click_listen_switch_control_pop_control_float
							((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
				   					   try{
				   					   if(check_locale_language("zh")){
				   							show_pop_message(v,"\u5f48\u51fa\u63a7\u5236\u8996\u7a97",0);
				   					   }
				   					   else{
				   							show_pop_message(v,"Pop this control dialog",0);
				   					   }
				   					   }catch(Exception er){}
				                       return true;
					                }});
		            		//click_listen_button_control_temporary
		            		((Button)dialog.findViewById(R.id.button_control_temporary)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
				   					   try{
					                   if(check_locale_language("zh")){
				   						    show_pop_message(v,"\u8a2d\u5b9a\u7232\u81e8\u6642",0);
				   					   }
				   					   else{
					                        show_pop_message(v,"Temporary settings",0);
				   					   }
				   					   }catch(Exception er){}
					                   return true;
					                }});
		            		//click_listen_checkbox_control_rotate_default
		            		((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
				   					   try{
					   				   if(check_locale_language("zh")){
					                        show_pop_message(v,"\u81ea\u52d5\u65cb\u8f49",0);
				   				       }
				   					   else{
					                        show_pop_message(v,"Auto rotate",0);
				   					   }
				   					   }catch(Exception er){}
					                   return true;
					             }});
		            		//click_listen_checkbox_control_rotate_0
		            		((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
									try{
					   					if(check_locale_language("zh")){
					    		            show_pop_message(v,"\u65cb\u8f49 0",0);
					    				}
					    				else{
					    	                show_pop_message(v,"Rotate 0",0);
					    				}
					    				}catch(Exception er){}
						                return true;
					             }});
		            		//click_listen_checkbox_control_rotate_90
		            		((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
									try{
					   					if(check_locale_language("zh")){
					    		            show_pop_message(v,"\u65cb\u8f49 90",0);
					    				}
					    				else{
					    	                show_pop_message(v,"Rotate 90",0); 
					    				}
					    				}catch(Exception er){}
						                return true;
					             }});
		            		//click_listen_checkbox_control_rotate_180
		            		((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
									try{
					   					if(check_locale_language("zh")){
					    		            show_pop_message(v,"\u65cb\u8f49 180",0);
					    				}
					    				else{
					    	                show_pop_message(v,"Rotate 180",0);
					    				}
					    				}catch(Exception er){}
						                return true;
					             }});
		            		//click_listen_checkbox_control_rotate_270
		            		((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setOnLongClickListener(new View.OnLongClickListener(){
				   				   @Override
				   				   public boolean onLongClick(View v) {
									try{
					   					if(check_locale_language("zh")){
					    		            show_pop_message(v,"\u65cb\u8f49 270",0);
					    				}
					    				else{
					    	                show_pop_message(v,"Rotate 270",0);
					    				}
					    				}catch(Exception er){}
						                return true;
					             }});
		            		//click_listen_RelativeLayout_control_gesture_main
		            		((RelativeLayout)dialog.findViewById(R.id.RelativeLayout_control_gesture_main)).setOnClickListener(new View.OnClickListener() {
							     @Override
							     public void onClick(View v) {
			                       // The gesture area behaves like cancel: it clears
			                       // foreground_list_temp, flags a foreground name reset, and
			                       // dismisses.
			                       try{ft_service.settings.edit().putString("foreground_list_temp", "").commit();
			                       ft_service.reset_foregroundProcess_name=true;
			                       dialog.dismiss();
			                       }catch(Exception er){}
	                       }});
		            		//click_listen_LinearLayout_control_block
		            		((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setOnClickListener(new View.OnClickListener() {
							     // The empty handler makes the block clickable, so taps inside it
							     // are consumed by the block and do not pass to a containing view.
							     @Override
							     public void onClick(View v) {
							     }});
		            		//click_listen_button_control_cancel
		            		((Button)dialog.findViewById(R.id.button_control_cancel)).setOnClickListener(new View.OnClickListener() {
							     @Override
							     public void onClick(View v) {
									try{
									    // Cancel leaves foreground_list untouched; only
									    // foreground_list_temp is cleared.
									    ft_service.settings.edit().putString("foreground_list_temp", "").commit();
		                                ft_service.reset_foregroundProcess_name=true;
		                                dialog.dismiss();
									}catch(Exception e){}								
	                       }});
		            		//click_listen_button_control_ok
		            		((Button)dialog.findViewById(R.id.button_control_ok)).setOnClickListener(new View.OnClickListener() {
							     @Override
							     public void onClick(View v) {
										// OK rebuilds the whole list: it keeps every other
										// non-blank record, trimmed, and drops every record
										// matching this key. It then appends the new record, so
										// the edited app always moves to the end.
										String strings_tmp_="";
										try{
											String packagex=adapter_item_index_packagename;
											String split_list_Array_temp_[]=ft_service.settings.getString("foreground_list", "").split(";");
				       		        		for(int i=0;i<split_list_Array_temp_.length;i++){
				       		        			if(!check_name_match_single_string(split_list_Array_temp_[i],packagex)){
				       		        				if(split_list_Array_temp_[i].trim().length()>0)
				       		        				    strings_tmp_+=split_list_Array_temp_[i].trim()+";";
				       		        			}
				       		        		}
				       		        		int volume_ring=-1;
				       		        		int volume_alarm=-1;
											//bluetooth
				       		        		int bluetooth=-1;
				       		        		try{bluetooth=ft_service.imageview_bluetooth_index;}catch(Exception er){}
				       		        		int rotate_tmp=-2;
				       		        		// The first ticked box wins. With none ticked, -2 is
				       		        		// saved.
				       		        		try{if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).isChecked()){
				       		        			   rotate_tmp=-1;
				       		        			}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).isChecked()){
					       		        		   rotate_tmp=0;	
				       		        			}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).isChecked()){
					       		        		   rotate_tmp=90;
					       		        		}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).isChecked()){
					       		        		   rotate_tmp=180;
				       		        			}else if(((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).isChecked()){
					       		        		   rotate_tmp=270;
					       		        		}
				       		        		}catch(Exception er){}
				       		        		
				       		        		float brightness_tmp=-1f;
					       		        	try{if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked() ){
			    		            			if(ft_service.vertical_theme_flag){
			    		    	                    // This is the inverse of the show() mapping: b = (h
			    		    	                    // - y)/h. With h = 400 and y = 300, b = 0.25. An
			    		    	                    // unticked box saves -1.0.
			    		    	                    brightness_tmp= (ft_service.vertical_height-ft_service.vertical_brightness_cal_y)/ft_service.vertical_height;
			    		            			}
			    		            			else{
			    		                            // Tenths back to a fraction: a progress of 7 gives
			    		                            // 0.7.
			    		                            brightness_tmp=(float)((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10;
			    		            			}
					       		        	}}catch(Exception er){}
											
											boolean pop_control_float_tmp=false;
					       		        	try{pop_control_float_tmp=((Switch)dialog.findViewById(R.id.switch_control_pop_control_float)).isChecked();}catch(Exception er){}
					       		        	
					       		        	int vol_music=-1;
											try{ if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()){
				    		            			if(ft_service.vertical_theme_flag){
				    		           	                 // The result is truncated toward zero: with h = 400,
				    		           	                 // y = 200 and max = 15, 7.5 becomes 7.
				    		           	                 vol_music=(int)((ft_service.vertical_height-ft_service.vertical_volume_music_cal_y)/ft_service.vertical_height*ft_service.vertical_volume_music_max);
				    		           	       }else{
				    				                     vol_music=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress();
					       		        	           }}}catch(Exception er){}
											try{ if(ft_service.enable_ring_volume_option){
				       		        			if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()){
			    		            	             volume_ring=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress();}}
					       		        	}catch(Exception er){}
											try{ if(ft_service.enable_alarm_volume_option){
				       		        			if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()){
			    		            		    	 volume_alarm=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).getProgress();}}
					       		        	}catch(Exception er){}
											
											// String.valueOf(boolean) yields "true" or "false",
											// which show() reads back with Boolean.parseBoolean.
											boolean exclude_die=false;
											try{exclude_die=((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).isChecked();
					       		        	}catch(Exception er){}
											
											boolean keep_screen_on_die=false;
											try{keep_screen_on_die=((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
					       		        	}catch(Exception er){}

				       		            	// The field order must match the reader in show():
				       		            	// package, rotate, brightness, pop control, music,
				       		            	// ring, alarm, keep screen on, exclude, bluetooth.
				       		            	// Keep screen on comes before exclude. Unset values
				       		            	// are written as -1, -2 or "-1.0", and booleans as
				       		            	// "true"/"false". A full record looks like
				       		            	// "pkg,90,0.25,false,7,-1,-1,true,false,0;".
				       		            	strings_tmp_+=packagex+","+String.valueOf(rotate_tmp)+","+String.valueOf(brightness_tmp)+","+String.valueOf(pop_control_float_tmp)+","+String.valueOf(vol_music)+","+String.valueOf(volume_ring)+","+String.valueOf(volume_alarm)+","+String.valueOf(keep_screen_on_die)+","+String.valueOf(exclude_die)+","+String.valueOf(bluetooth)+";";
				       		            	                   
				       		            	// commit() writes synchronously, so the stored list is
				       		            	// already updated when the conversion and the list
				       		            	// refresh read it.
				       		            	ft_service.settings.edit().putString("foreground_list",strings_tmp_).commit();
				       		            	check_use_packname_classname_with_convert();
		                                    //refresh the list shown on the current page
				       		            	if(activity_page_index==6){set_list_adapter();}
				                            else if(activity_page_index==7){set_blacklist_list_adapter();}
				                            dialog.dismiss();
										}catch(Exception e){}
	                       }});
		            		//click_listen_imageview_control_remove_now_settings
				   		    ((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setOnClickListener(new View.OnClickListener() {
							     @Override
							     public void onClick(View v) {
										// Unlike OK, the kept records are not trimmed, and the
										// list refresh runs whatever page is open.
										String strings_tmp_="";
										try{
											String split_list_Array_temp_[]=ft_service.settings.getString("foreground_list", "").split(";");
				       		        		for(int i=0;i<split_list_Array_temp_.length;i++){
				       		        			if(check_name_match_single_string(split_list_Array_temp_[i],adapter_item_index_packagename)){
				       		                        //removed
				       		        			}else{
				       		        				if(split_list_Array_temp_[i].trim().length()>0)
				       		        				    strings_tmp_+=split_list_Array_temp_[i]+";";
				       		        			}
				       		        		}
				       		        		
				       		            	ft_service.settings.edit().putString("foreground_list",strings_tmp_).commit();
				       		            	check_use_packname_classname_with_convert();
				       		            	set_list_adapter(); //refresh the list after deleting an item
				                           dialog.dismiss();
										}catch(Exception e){}
	                       }});

				            ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setOnCheckedChangeListener(new OnCheckedChangeListener(){
					            @Override
					            public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
					            	// Ticking one rotation box unticks the others. The false
					            	// callbacks this causes do nothing, so there is no recursion.
					            	// Unticking the ticked box leaves none ticked, which saves as
					            	// -2.
					            	if(arg1){
					            		try{((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
					            		}catch(Exception er){}
					            	}
					            }});
				            ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setOnCheckedChangeListener(new OnCheckedChangeListener(){
					            @Override
					            public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
					            	if(arg1){
					            		try{((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
					            		}catch(Exception er){}
					            	}
					            }});
				            ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setOnCheckedChangeListener(new OnCheckedChangeListener(){
					            @Override
					            public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
					            	if(arg1){
					            		try{((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
					            		}catch(Exception er){}
					            	}
					            }});
				            ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setOnCheckedChangeListener(new OnCheckedChangeListener(){
					            @Override
					            public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
					            	if(arg1){
					            		try{((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(true);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
					            		}catch(Exception er){}
					            	}
					            }});
				            ((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setOnCheckedChangeListener(new OnCheckedChangeListener(){
					            @Override
					            public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
					            	if(arg1){
					            		try{((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(true);
					            		}catch(Exception er){}
					            	}
					            }});
				            ((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				            	@Override
				            	public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
				            	}
				            });
				            ((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				            	// This listener fires on programmatic setProgress calls too,
				            	// whenever the value actually changes, and then ticks the
				            	// brightness checkbox. That is why show() always sets the checkbox
				            	// after the progress: restoring an unset brightness first moves
				            	// the bar to 5, which may tick the box, and then unticks it.
				            	@Override
								public void onProgressChanged(SeekBar seekBar,
		                                   int progress, boolean fromUser) {
				            		  try{if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()==false){
				            			      ((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
	                    	              }}catch(Exception er){}
				            	}
							    @Override
							    public void onStartTrackingTouch(SeekBar seekBar) {
							    }
							    @Override
							    public void onStopTrackingTouch(SeekBar seekBar) {
							    }
				            });
				            ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				            	@Override
								public void onProgressChanged(SeekBar seekBar,
		                                   int progress, boolean fromUser) {
				            		  try{if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()==false){
				            			    ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
	                    	              }}catch(Exception er){}
				            	}
							    @Override
							    public void onStartTrackingTouch(SeekBar seekBar) {
							    }
							    @Override
							    public void onStopTrackingTouch(SeekBar seekBar) {
							    }
				            });
		            		try{
					            // Ring and alarm seek bars get their auto-tick listeners only when
					            // those options are enabled.
					            if(ft_service.enable_ring_volume_option){
					            	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					            	@Override
									public void onProgressChanged(SeekBar seekBar,
			                                   int progress, boolean fromUser) {
					            		  try{if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()==false){
					            			    ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setChecked(true);
		                   	              }}catch(Exception er){}
					            	}		
								    @Override
								    public void onStartTrackingTouch(SeekBar seekBar) {
								    }
								    @Override
								    public void onStopTrackingTouch(SeekBar seekBar) {
								    }
					            });
					            }
					            if(ft_service.enable_alarm_volume_option){
					            	((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_alarm)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					            	@Override
									public void onProgressChanged(SeekBar seekBar,
			                                   int progress, boolean fromUser) {
					            	      try{if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).isChecked()==false){
					            			    ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setChecked(true);
		                   	              }}catch(Exception er){}
					            	}							
								    @Override
								    public void onStartTrackingTouch(SeekBar seekBar) {
								    }
								    @Override
								    public void onStopTrackingTouch(SeekBar seekBar) {
								    }
					            });
					            }
		            		}catch(Exception er){}
				            
				            //tag		
				            ((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).setOnLongClickListener(new View.OnLongClickListener(){
				  				   @Override
				  				   public boolean onLongClick(View v) {
				  					   try{
				                 	   if(check_locale_language("zh")){
				  						    show_pop_message(v,"\u5217\u5165\u9ed1\u540d\u55ae",0);
				  					   }
				  					   else{
				                            show_pop_message(v,"Add to blacklist",0);
				  					   }
				                 	   }catch(Exception er){}
				  					   return true;
				                   }
				            });
				            ((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).setOnLongClickListener(new View.OnLongClickListener(){
				  				   @Override
				  				   public boolean onLongClick(View v) {
				  					   try{
				                 	   if(check_locale_language("zh")){
				  						    show_pop_message(v,"\u4fdd\u6301\u87a2\u5e55\u958b\u5553",0);
				  					   }
				  					   else{
				                            show_pop_message(v,"Keep screen ON",0);
				  					   }
				                 	   }catch(Exception er){}
				  					   return true;
				                   }
				            });
				            
				            ((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).setOnLongClickListener(new View.OnLongClickListener(){
				  				   @Override
				  				   public boolean onLongClick(View v) {
				  					   try{
				                 	   if(check_locale_language("zh")){
				  						    show_pop_message(v,"\u4eae\u5ea6",0);
				  					   }
				  					   else{
				                            show_pop_message(v,"Brightness",0);
				  					   }
				                 	   }catch(Exception er){}
				  					   return true;
				                   }
				            });
				            
				            ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setOnLongClickListener(new View.OnLongClickListener(){
				  				   @Override
				  				   public boolean onLongClick(View v) {
				  					   try{
				                 	   if(check_locale_language("zh")){
				  						    show_pop_message(v,"\u97f3\u91cf - \u97f3\u6a02",0);
				  					   }
				  					   else{
				                            show_pop_message(v,"Volume - music",0);
				  					   }
				                 	   }catch(Exception er){}
				  					   return true;
				                   }
				            });
				            try{
					            if(ft_service.enable_ring_volume_option){
					                ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).setOnLongClickListener(new View.OnLongClickListener(){
					  				   @Override
					  				   public boolean onLongClick(View v) {
					  					   try{
					                 	   if(check_locale_language("zh")){
					  						    show_pop_message(v,"\u97f3\u91cf - \u9234\u8072",0);
					  					   }
					  					   else{
					                            show_pop_message(v,"Volume - ring",0);
					  					   }
					                 	   }catch(Exception er){}
					  					   return true;
					                   }
					                });
					            }
					            if(ft_service.enable_alarm_volume_option){
					                ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_alarm)).setOnLongClickListener(new View.OnLongClickListener(){
					  				   @Override
					  				   public boolean onLongClick(View v) {
					  					   try{
					                 	   if(check_locale_language("zh")){
					  						    show_pop_message(v,"\u97f3\u91cf - \u9b27\u937e",0);
					  					   }
					  					   else{
					                            show_pop_message(v,"Volume - alarm",0);
					  					   }
					                 	   }catch(Exception er){}
					  					   return true;
					                   }
					                });
					            }
				            }catch(Exception er){}
				            
				            ((ImageView)dialog.findViewById(R.id.imageview_control_remove_now_settings)).setOnLongClickListener(new View.OnLongClickListener(){
				  				   @Override
				  				   public boolean onLongClick(View v) {
				  					   try{
				                 	   if(check_locale_language("zh")){
				  						    show_pop_message(v,"\u522a\u9664",0);
				  					   }
				  					   else{
				                            show_pop_message(v,"Delete",0);
				  					   }
				                 	   }catch(Exception er){}
				  					   return true;
				                   }
				            });
		            		}catch(Exception e){}
						}
				};
			}
		}catch(Exception e){}
		}
}
