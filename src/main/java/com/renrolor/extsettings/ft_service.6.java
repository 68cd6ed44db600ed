package com.renrolor.extsettings;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

public class ft_service extends Service{

	/**
	 * This single dialog is shared as a static field. initial_control_dialog replaces it when the
	 * theme layout changes.
	 */
	public static dialog_class control_dialog_box;
	public static edge_float_window edge_float1;
	public static Context main_context;

	public static boolean limit_hide_edgebar_update_edge=true;
	public static boolean force_hide_edgebar_flag=false;
	public static int free_count=0;
	
	/**
	 * -1 means the level has not been captured yet. These hold the levels restored when an option
	 * is unticked or not set.
	 */
	public static int default_volume_media=-1,default_volume_ring=-1,default_volume_alarm=-1;
	public static int default_volume_ring_mode=-1;
	public static boolean enable_ring_volume_option=false,enable_alarm_volume_option=false;
	/**
	 * These hold each stream's level from before the user adjusted it. Cancel, OK and dismiss copy
	 * them into the baselines.
	 */
	public static int seekbar_adj_before_media_volume=-1,seekbar_adj_before_ring_volume=-1,seekbar_adj_before_alarm_volume=-1;
	public static boolean seekbar_adj_before_media_volume_changed;
	public static boolean seekbar_adj_before_ring_volume_changed;
	public static boolean seekbar_adj_before_alarm_volume_changed;
	
	public static int normal_media_volume=-1,normal_ring_volume=-1,normal_alarm_volume=-1;
	public static SharedPreferences settings;
	public static int use_packname_classname_flag;
	AudioManager audioManager=null;
	
	public static int default_bluetooth=-1;
	public static int imageview_bluetooth_index=-1;
	public static boolean enable_bluetooth=false;
	
	public static int control_dialog_theme_flag=0;
	public static int vertical_seek_bar_height=-1;
	public static int vertical_width=120;
	public static int vertical_height=250;
	public static boolean vertical_theme_flag=false;             //true=vertical theme
	public static int theme_app_icon_position=0;                 //0=default, 1=vertical theme icon
	public static boolean theme_is_seekbar_text=false;           //true=seekbar checkboxes carry text
	public static int theme_had_background=-1;                   //-1=no background, 0..4=background resource
	public static int theme_thin_vertical_bar=-1;                //-1=disable. 0=stroke, 1=nostroke
	public static boolean promptly_mode=false;                   //true=closing control dialog performs ok button click
	
	int theme_background_resource_temp_brightness=-1;
	int theme_background_resource_temp_volume_music=-1;
	
	public static float vertical_brightness_cal_y=0.0f;
	public static float vertical_volume_music_cal_y=0.0f;
	public static int vertical_volume_music_max=10;
	int select_theme_flag=R.layout.control_float_window;
	int select_theme_flag_temp=-1;
	
	public static long open_control_float_time;
	Handler handler_touch_image=null;
	boolean had_longpress=false;
	int touch_flag=-1;//0=touch down, 2=released
	float float_touch_limit_length=5f;
	public static int display_height_navibar_height;
	public static int display_real_width=720;
	public static int display_real_height=1280;
	long LinearLayout_control_block_change_time=0;
	boolean promptly_mask_flag=false;
	long update_vertical_linear_time=0l;
	int update_vertical_linear_height_temp=0;
	float now_motion_y=0f;
	float now_trans_y=0f;
	float now_motion_x=0f;
	float now_trans_x=0f;
	boolean use_adj_control_dialog_position_flag=true;
	long control_dialog_show_time=0l;
	
	public static boolean foreground_match_list_flag=false;
	public static boolean foreground_match_list_flag_temp=false;
	public static long control_dialog_cancel_button_time=0l;
	public static long control_dialog_temp_button_time=0l;
	public static long control_dialog_ok_button_time=0l;
	public static long trigger_timer_time=0l;
	public static int reduce_loop_flag=0;
	public static boolean reset_foregroundProcess_name=false;
	public static boolean force_control_dialog_with_suspend_flag=false;
	/**
	 * longTime_fname_temp is the app whose settings the dialog edits. entry_foregroundProcess is
	 * only used for the free-version limit check.
	 */
	public static String entry_foregroundProcess="",longTime_fname_temp="";
	
	String packagename_temp="";
	String rotate_temp="-2";
	String brightness_temp="-1.0f";
	String volume_media_temp="-1";
	String volume_ring_temp="-1";
	String volume_alarm_temp="-1";
	String pop_control_temp="false";
	String exclude_temp="false";
	String keep_screen_on_temp="false";
	String bluetooth_temp="-1";
	int volume_media_normal_temp=-1;
	int volume_ring_normal_temp=-1;
	int volume_alarm_normal_temp=-1;
	long brightness_mask_flag=0l;
	long clear_edge_float_time=0l;
	
	/**
	 * This picks the layout and theme fields from control_dialog_theme_flag, then builds the
	 * dialog if none exists or the layout changed. The subclass fills the controls from the stored
	 * lists in show() and wires every control in set_listview_adapter. All failures are swallowed.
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
			// A new dialog resets the background size trackers.
			if(control_dialog_box==null || theme_parameter_changed==true) {
				theme_background_resource_temp_brightness=-1;
				theme_background_resource_temp_volume_music=-1;
				control_dialog_box = new dialog_class(main_context, select_theme_flag, "Control dialog") {
					@Override
					public void show() {
						foreground_match_list_flag=foreground_match_list_flag_temp;
						limit_hide_edgebar_update_edge=true;
						force_hide_edgebar_flag=false;
						reduce_loop_flag=0;
						control_dialog_show_time=System.currentTimeMillis();
						
						trigger_timer_time=System.currentTimeMillis();
						// A normal show flags the foreground name for reset. A show with
						// force_control_dialog_with_suspend_flag set does not.
						if(force_control_dialog_with_suspend_flag==false) {
							reset_foregroundProcess_name=true;
						}
						
						// The "changed" flags start false on each show. Starting to drag a volume
						// seekbar sets them.
						seekbar_adj_before_media_volume_changed=false;
						seekbar_adj_before_ring_volume_changed=false;
						seekbar_adj_before_alarm_volume_changed=false;
						
						// These are the "not set" values: rotation -2, brightness -1.0, volumes
						// -1, bluetooth -1, booleans false. An app with no stored entry is shown
						// with these.
						String tempstring="";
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
						
						// A height of 0 or less means it has not been set, so 57 is used.
						if(vertical_seek_bar_height<=0) {
							vertical_seek_bar_height=57;
						}
				        
				        //vertical volume
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
								@Override
								public void onLayoutChange(View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
									// Sizing only runs during the first 1000 ms after show().
									// Later layout passes, such as those caused by dragging the
									// bars, leave the heights alone.
									if(System.currentTimeMillis()-control_dialog_show_time<1000) {
										try {
											// update_vertical_linear_time is set to the show
											// timestamp once sizing completes. Each show therefore
											// sizes the bars only once.
											if(update_vertical_linear_time!=control_dialog_show_time){//only once per show
												int mainlinear_height=((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).getHeight();	
												if(mainlinear_height>0) {
													mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),vertical_brightness_cal_y);
													mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
													//the height counts once it is the same on two layouts in a row
													if(update_vertical_linear_height_temp==mainlinear_height) {
														update_vertical_linear_time=control_dialog_show_time;
														vertical_height=mainlinear_height;
														
														try {
															if(settings==null) {
																settings=getSharedPreferences("DATA", 0);
															}
															// A height is saved per theme number, such as
															// "vertical_theme_height9". It is written only when
															// no value exists yet, so a stored height is never
															// overwritten here.
															int read_settings_vertical_height=settings.getInt("vertical_theme_height"+String.valueOf(control_dialog_theme_flag), -1);
															if(read_settings_vertical_height<0) {
																settings.edit().putInt("vertical_theme_height"+String.valueOf(control_dialog_theme_flag), vertical_height).commit();
															}
														} catch (Exception e0) {}
														try {
															float temp_float=Float.parseFloat(brightness_temp);
															if(temp_float<0)temp_float=0.5f;
															// cal_y is the distance from the top of the bar, so
															// a higher brightness gives a smaller cal_y. For a
															// 250 px bar and brightness 0.8, cal_y is 250 - 200
															// = 50. An unset (negative) brightness is drawn at
															// 0.5, which gives 125.
															vertical_brightness_cal_y=vertical_height-(vertical_height*temp_float);//from brightness to linear height
														} catch (Exception e0) {
															try {vertical_brightness_cal_y=vertical_height-(vertical_height*0.5f);} catch (Exception e1) {}//default
														}
														// cal_y is clamped to 0..vertical_height. Brightness
														// above 1 or below 0 could otherwise push the bar
														// outside its frame.
														if(vertical_brightness_cal_y<0f)vertical_brightness_cal_y=0f;
														else if(vertical_brightness_cal_y>vertical_height)vertical_brightness_cal_y=vertical_height;
														mod_vertical_bar_height(0,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),vertical_brightness_cal_y);
														
														//init volume music vertical bar height
														try {
															float temp_float=Float.parseFloat(volume_media_temp);
															if(temp_float<0)
															{
																AudioManager audioManager=(AudioManager) getSystemService(Service.AUDIO_SERVICE);
																// This is integer arithmetic, so the fraction is
																// truncated. For height 250, volume 7 and max 15:
																// 250*7 = 1750, and 1750/15 = 116. That gives cal_y
																// = 134.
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
						
						// The vertical container is as wide as the two bars side by side. With
						// vertical_width 120 the container is 240 px and each bar is 120 px.
						try {
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical)).getLayoutParams().width=vertical_width*2;
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical)).getLayoutParams().height=vertical_height;
							
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main)).getLayoutParams().width=vertical_width;
							((LinearLayout)dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main)).getLayoutParams().width=vertical_width;
							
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
									settings=getSharedPreferences("DATA", 0);
								}
								int rotation=((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
								if(rotation==Surface.ROTATION_0) {
									// -9999 marks a missing saved position. In that case the block
									// is centred, with no translation.
									int p_y=settings.getInt("control_dialog_y_0", -9999);
									if(p_y!=-9999) {
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY((float)p_y);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									} else{
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
										((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
									}
								} else if(rotation==Surface.ROTATION_90){
									// In the 90 and 270 rotations the saved number is an X offset,
									// even though the key ends in "_y". It is applied to
									// translationX here and saved from translationX on release.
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
							// The block takes 90% of the display width. At 720 px that is 720 - 72
							// = 648.
							LinearLayout_control_block.getLayoutParams().width=display_real_width-(display_real_width/10);
						}catch (Exception e){}
						
						try {
							//read the saved settings of the current app
							String compare_string=longTime_fname_temp;
							String foreground_list_temp_string="";
							try {
								// In package-name mode, the temporary list is used when it holds
								// the app. Otherwise the saved list is used.
								if(use_packname_classname_flag==0){
									foreground_list_temp_string=settings.getString("foreground_list_temp", "");
									if(check_name_match_string(foreground_list_temp_string,compare_string).trim().length()<=0) {
										foreground_list_temp_string=settings.getString("foreground_list", "");
									}
								}else if(use_packname_classname_flag==1){
									// In class-name mode, the name is first resolved against the
									// temporary list, then against the saved list. A resolved name
									// replaces compare_string for the prefix match below. If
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
							// when it starts with compare_string. The loop does not stop at the
							// first hit, so a later matching entry overwrites an earlier one.
							String[] temp_array=foreground_list_temp_string.split(";");
							for(int i=0;i<temp_array.length;i++) {
								try {
									if(temp_array[i].trim().indexOf(compare_string.trim())==0) {
										// An entry needs at least 10 fields. In a shorter one, the
										// fields before the missing index are still assigned, and
										// the index error is caught. The remaining values keep
										// their "not set" defaults.
										String[] info_array=temp_array[i].split(",");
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
									// for brightness, keep-screen-on and the reset at 196.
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
										// -1 is the value of SCREEN_ORIENTATION_UNSPECIFIED. "Not
										// set" therefore releases any forced orientation, the same
										// as clearing every rotation box.
										edge_float1.mLayoutParams.screenOrientation = -1;
										hide_edge_update_all_edge();
									}
								}
							}catch (Exception e0){
							}
						
							try {
								float brightness_data=Float.parseFloat(brightness_temp);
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
									if(vertical_theme_flag) {//vertical theme
										// An unset brightness puts the vertical bar at half
										// height. The checkbox is cleared and the window
										// brightness override is removed.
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
										// brightness_mask_flag records when the brightness
										// override was removed.
										brightness_mask_flag=System.currentTimeMillis();
										clear_edge_float_brightness();
									}
								}
							}catch (Exception e0){
							}
						
							try{
								if(enable_bluetooth==true) {
									// The bluetooth index comes straight from the stored entry.
									// Any value other than -1 and 0 is drawn as on. A non-numeric
									// value skips this block.
									imageview_bluetooth_index=Integer.parseInt(bluetooth_temp);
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
								if(volume_data>=0) {
									if(vertical_theme_flag) {//vertical theme
										// This is integer division. An unset default of -1 with
										// height 250 and max 15 gives -250/15 = -16. cal_y then
										// becomes 266, and the clamp below limits it to 250, which
										// is an empty bar.
										vertical_volume_music_cal_y=vertical_height-(vertical_height*volume_data/vertical_volume_music_max);
										if(vertical_volume_music_cal_y<0f)vertical_volume_music_cal_y=0f;
										else if(vertical_volume_music_cal_y>vertical_height)vertical_volume_music_cal_y=vertical_height;
										mod_vertical_bar_height(1,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
										seek_volume_music_sub((int)((vertical_volume_music_max)*((vertical_height-vertical_volume_music_cal_y)/vertical_height)));
									} else{
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(volume_data);
									}
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
									// This uses the audioManager set in set_listview_adapter. If
									// it is null, the exception is caught and only this stream
									// write is skipped.
									audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume_data, 0);
								}else{
									if(vertical_theme_flag) {//vertical theme
										// Without a stored level, the bar and the stream go back
										// to default_volume_media, the level captured before any
										// app-specific change.
										vertical_volume_music_cal_y=vertical_height-(vertical_height*default_volume_media/vertical_volume_music_max);
										if(vertical_volume_music_cal_y<0f)vertical_volume_music_cal_y=0f;
										else if(vertical_volume_music_cal_y>vertical_height)vertical_volume_music_cal_y=vertical_height;
										mod_vertical_bar_height(1,(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),(LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),vertical_volume_music_cal_y);
										seek_volume_music_sub((int)((vertical_volume_music_max)*((vertical_height-vertical_volume_music_cal_y)/vertical_height)));
									} else{
										((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).setProgress(default_volume_media);
									}
									((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(false);
									// This writes default_volume_media to the stream even when it
									// is still -1.
									audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, default_volume_media, 0);
								}	
							}catch (Exception e0){
							}
							try {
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
									// at 2144.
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
							if(use_packname_classname_flag==0){
								tempstring=longTime_fname_temp;
							}else if(use_packname_classname_flag==1){//classname
								// In class-name mode the foreground name is the package and class
								// joined by "####". The part before it is the package used for the
								// icon lookup.
								tempstring=longTime_fname_temp.split("####")[0];
							}
				            Drawable icon = getPackageManager().getApplicationIcon(tempstring); 
				            ((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).setImageDrawable(icon);
				            try {
				            	((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).getLayoutParams().width=display_real_width/7;
								((ImageView)dialog.findViewById(R.id.imageView_control_foreground_icon)).getLayoutParams().height=display_real_width/7;
							} catch (Exception e) {
							}
				            // A stored entry is shown at full alpha and an app without one at 96.
				            // The remove icon is visible either way.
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
						
						// super.show() runs only after all saved values are applied. The dialog
						// therefore first appears in its final state.
						super.show();
						
						try {
							// The content-change check is posted so it runs after show() has
							// returned.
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
				        super.set_listview_adapter();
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
								// The vertical theme reads the media maximum into
								// vertical_volume_music_max. All cal_y conversions divide by it,
								// and its starting value of 10 only applies until this runs.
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
									// Dismissing for any reason makes the pre-adjustment level the
									// new baseline for each ticked stream. This is the same
									// baseline the cancel button sets.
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
									
									if(promptly_mode) {//closing saves the changes
										// In promptly mode, closing counts as OK. The save only
										// happens when check_control_dialog_content_change reports
										// a change and promptly_mask_flag is clear. The mask only
										// covers one close and is reset right after.
										if(!promptly_mask_flag && check_control_dialog_content_change()){
											((Button)dialog.findViewById(R.id.button_control_ok)).performClick();
										}
										promptly_mask_flag=false;
									}
								}
							});
							// A cancel, such as Back, saves in promptly mode and otherwise runs
							// the cancel button. The dialog is dismissed afterwards as well, so
							// the dismiss listener runs too. The mask flag is cleared in both
							// listeners.
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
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
						
							// Themes with a background repaint the block at most once per 500 ms
							// of layout changes. The current size is frozen into the layout params
							// so later content changes do not resize the block.
							if(theme_had_background>=0) {
								((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
									@Override
									public void onLayoutChange(View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
										try {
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
											
											if (event.getAction() == MotionEvent.ACTION_DOWN)
											{
												now_motion_y = (float)event.getRawY();
												now_trans_y=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationY();
												
												now_motion_x = (float)event.getRawX();
												now_trans_x=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getTranslationX();
												// touch_flag 0 means the pointer is down and 2 means
												// it is released. The long-press runnable fires
												// after 500 ms. It only fires if the finger has
												// moved less than float_touch_limit_length (5 px) on
												// both axes and has not been lifted.
												touch_flag=0;
												had_longpress=false;
												// Only one pending long-press check exists at a
												// time. It is removed and the handler nulled on
												// release or once it fires, so the next press can
												// create a new one.
												if(handler_touch_image==null){
													handler_touch_image=new Handler();
													handler_touch_image.postDelayed(new Runnable() {
														  @Override
														  public void run() {
															try {
																if(Math.abs(now_motion_x-(float)event.getRawX())<float_touch_limit_length && Math.abs(now_motion_y-(float)event.getRawY())<float_touch_limit_length && touch_flag<2){
																	had_longpress=true;
																	try {
																		if(handler_touch_image!=null){handler_touch_image.removeCallbacksAndMessages(null);handler_touch_image=null;}
																	}catch (Exception e) {
																	}
																	try {
																		if(use_packname_classname_flag==0){
																			show_pop_message(v,tools.convert_packagename_appname(longTime_fname_temp,getApplicationContext()),1);
																		}else if(use_packname_classname_flag==1){//classname
																			longTime_fname_temp.split("####");
																			show_pop_message(v,tools.convert_packagename_appname(longTime_fname_temp,getApplicationContext()),1);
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
												// In portrait rotations the block is dragged
												// vertically. The new offset is the finger movement
												// added to the translation captured at ACTION_DOWN.
												if(rotation==Surface.ROTATION_0) {
													float p_y=(float)event.getRawY()-now_motion_y+now_trans_y;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( (float)p_y);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
													//keep below the top edge
													try {
														// If the block's top has gone above 0, it is pushed
														// back down by the overshoot.
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( (float)p_y-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY());
														}
													}catch (Exception e){}
													//keep above the navigation bar
													float real_check_y=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight()+display_height_navibar_height;
													// The bottom edge plus the navigation bar must fit
													// within display_real_height. For example, with getY
													// 900, height 400, bar 96 and display 1280, the
													// total is 1396. The block moves up by 116.
													if(real_check_y>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y-(real_check_y-display_real_height));
													}
												}else if(rotation==Surface.ROTATION_90) {
													float p_x=(float)event.getRawX()-now_motion_x+now_trans_x;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( (float)p_x);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
													try {
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( (float)p_x-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX());
														}
													}catch (Exception e){}
													float real_check_x=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getWidth()+display_height_navibar_height;
													if(real_check_x>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( p_x-(real_check_x-display_real_height));
													}
												}else if(rotation==Surface.ROTATION_180) {
													float p_y=(float)event.getRawY()-now_motion_y+now_trans_y;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( (float)p_y);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
													try {
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( (float)p_y-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY());
														}
													}catch (Exception e){}
													float real_check_y=((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getY()+((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getHeight()+display_height_navibar_height;
													if(real_check_y>display_real_height) {
														((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY( p_y-(real_check_y-display_real_height));
													}
												}else if(rotation==Surface.ROTATION_270) {
													float p_x=(float)event.getRawX()-now_motion_x+now_trans_x;
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( (float)p_x);
													((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
													try {
														if(((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX()<0) {
															((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX( (float)p_x-((LinearLayout)dialog.findViewById(R.id.LinearLayout_control_block)).getX());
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
												touch_flag=2;
												try {
													if(handler_touch_image!=null){handler_touch_image.removeCallbacksAndMessages(null);handler_touch_image=null;}
												}catch (Exception e) {
												}
												//save the dialog position for the current rotation
												try {
													int rotation =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
													if(rotation==Surface.ROTATION_0) {
														// The position is saved as an int, so fractional
														// pixels are dropped. It is saved per rotation so
														// each orientation keeps its own spot.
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
										
										// Every event is consumed so this view keeps receiving
										// MOVE and UP after DOWN.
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
												// The bluetooth icon cycles from unchecked (-1) to
												// off (0) to on (1) and back to unchecked. Going
												// back to unchecked restores default_bluetooth. A
												// value of 0 turns it off, 1 turns it on, and any
												// other value leaves the adapter as it is.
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
									try {
										trigger_timer_time=System.currentTimeMillis();
										control_dialog_cancel_button_time=System.currentTimeMillis();
										// A tap on the gesture area dismisses without saving and
										// marks the foreground name for reset.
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
										// A cancel within 100 ms of open_control_float_time does
										// not dismiss. This stops the same touch that opened the
										// dialog from closing it.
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
										// These fields are gathered the same way as for the OK
										// button, but they go to the temporary list.
										boolean limit_keep_on=false;
										try{
											limit_keep_on=((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
										}catch (Exception e){
										}
										
										int limit_bluetooth=imageview_bluetooth_index;
										// -2 is written when no rotation box is ticked, which
										// reads back as "not set".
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
										
										// -1 is written when the brightness box is not ticked.
										float limit_bright=-1f;
										try {
											if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
												if(vertical_theme_flag) {//vertical theme
													// Brightness is the filled share of the vertical
													// bar. For height 250 and cal_y 50 this gives
													// 200/250 = 0.8.
													limit_bright=(vertical_height-vertical_brightness_cal_y)/vertical_height;
												} else{
													// The horizontal brightness bar works in tenths. A
													// progress of 7 is stored as 0.7.
													limit_bright=((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10f;
												}
											}
										} catch (Exception e) {
										}
										
										int limit_music=-1;
										try {
											if( ((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
												if(vertical_theme_flag) {//vertical theme
													// The vertical theme has no media seekbar to read.
													// The stored level is the live stream volume, which
													// the bar sets while it is dragged.
													limit_music=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
												} else{
													limit_music=((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_media)).getProgress();
												}
												// An excluded app still gets its chosen values
												// stored. The streams are put back at once to the
												// level they had before adjusting.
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
										
										// The field order must match the parser in show(): name,
										// rotate, brightness, pop_control, media, ring, alarm,
										// keep_screen_on, exclude, bluetooth. The name is the
										// first field and is prepended just below. An example
										// entry is "name,90,0.5,false,7,-1,-1,false,false,-1;". A
										// value of -1 (or -1.0 for brightness) means the option is
										// not set.
										String foreground_info=String.valueOf(limit_rotate)+","+String.valueOf(limit_bright)+","+String.valueOf(limit_pop_control)+","+String.valueOf(limit_music)+","+String.valueOf(limit_ring)+","+String.valueOf(limit_alarm)+","+String.valueOf(limit_keep_on)+","+ String.valueOf(limit_exclude)+","+ String.valueOf(limit_bluetooth)+";";
										String convert_foreground_list=foregroundProcessName+","+foreground_info;
										// The temporary list is overwritten with this single
										// entry. It only ever holds the app that was last saved
										// with the temporary button.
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
									vibrate_hapticfeedback();
									//free version: limited number of saved apps
									boolean limit_flag=false;
									try {
										if(free_count>0 && is_purchase_version()==false) {
											String string=settings.getString("foreground_list", "");
											// Free-version gate. split drops trailing empty
											// strings, so a stored list of "a;b;c;" counts as 3
											// entries. Once there are 3 or more, OK is blocked
											// unless entry_foregroundProcess already has an entry.
											// Changing an existing entry never hits the limit.
											// Only adding a new one does.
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
										// Saving always resets the baseline of all three streams
										// to the level they had before adjusting. This happens
										// whatever the checkboxes say. The app's own levels live
										// only in the saved entry.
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
											// In package-name mode, every entry whose name matches
											// the current app is removed, and empty entries are
											// dropped.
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
												// In class-name mode the app is resolved against the
												// saved list first. If nothing resolves, the list is
												// kept unchanged, including any empty segments.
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
											// If reading or filtering the saved list fails,
											// nothing is written and the dialog stays open.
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
											// This must keep the same field order as the temporary
											// button and the parser in show(). Otherwise a saved
											// entry loads its values into the wrong controls.
											String foreground_info=String.valueOf(limit_rotate)+","+String.valueOf(limit_bright)+","+String.valueOf(limit_pop_control)+","+String.valueOf(limit_music)+","+String.valueOf(limit_ring)+","+String.valueOf(limit_alarm)+","+String.valueOf(limit_keep_on)+","+ String.valueOf(limit_exclude)+","+ String.valueOf(limit_bluetooth)+";";
											String convert_foreground_list=foregroundProcessName+","+foreground_info;
											// The current app's old entry was filtered out above,
											// and the new one is appended at the end. Each app
											// therefore keeps at most one entry in the saved list.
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
									pop_choise(p1);
								}
							});
							
							((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton p1, boolean p2) {
									try{
										hide_edge_update_all_edge();
										if(p2==true) {
											trigger_timer_time=System.currentTimeMillis();
											// Ticking one rotation box unticks the others, and
											// each of them fires its own listener with false.
											// Those listeners only act in the all-clear branch,
											// which does not apply while this box is checked.
											try {
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_default)).setChecked(true);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_0)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_90)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_180)).setChecked(false);
												((CheckBox)dialog.findViewById(R.id.checkbox_control_rotate_270)).setChecked(false);
											}catch (Exception e){
											}
											// The orientation is applied on a later main-loop
											// pass. The dialog window is hidden and shown again
											// after edge_float1 gets its new orientation. This is
											// Dialog.show on the inner dialog, not the overridden
											// show(), so the stored settings are not reloaded.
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
										if(p2) {
											if(vertical_theme_flag) {//vertical theme
												edge_float1.mLayoutParams.screenBrightness=(vertical_height-vertical_brightness_cal_y)/vertical_height;
											} else{
												edge_float1.mLayoutParams.screenBrightness=((SeekBar)dialog.findViewById(R.id.seekBar_control_brightness)).getProgress()/10f;
											}
											edge_float1.update_edge(true);
										} else {
											// Unticking removes the window brightness override and
											// records when that happened.
											brightness_mask_flag=System.currentTimeMillis();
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
										if(p2) {
											// Volume is only changed while the dialog is on
											// screen. show() sets the checkboxes before
											// super.show(), so restoring a saved state does not
											// change the volume twice.
											if(control_dialog_box.dialog.isShowing()) {
												if(vertical_theme_flag) {//vertical theme
													// This is the inverse of the cal_y mapping,
													// truncated to a whole step. For height 250, cal_y
													// 100 and max 15: 150/250 = 0.6, and 0.6*15 = 9.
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
													if(p2) {
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_RING, ((SeekBar)dialog.findViewById(R.id.seekBar_control_volume_ring)).getProgress(), 0);
														}
													} else{
														if(control_dialog_box.dialog.isShowing()) {
															audioManager.setStreamVolume(AudioManager.STREAM_RING, normal_ring_volume, 0);
															// Unticking restores both the previous ring level
															// and the ringer mode captured in
															// default_volume_ring_mode.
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
										if(((CheckBox)dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
											// The brightness applies live while the box is ticked.
											// update_edge(false) is used here, while ticking the
											// box uses true.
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
										// This records that the user started dragging the media
										// seekbar during this show.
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
											// The listener is only attached when the option is on.
											// The flag is static and may be turned off later, so
											// it is checked again here.
											if(enable_ring_volume_option==true) {//double check
												trigger_timer_time=System.currentTimeMillis();
												try {
													if(((CheckBox)dialog.findViewById(R.id.checkBox_control_volume_ring)).isChecked()) {
														if(audioManager==null)audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
														if(control_dialog_box.dialog.isShowing()) {
															try {
																// The ringer mode is switched to normal before the
																// volume is set. A refused mode change is swallowed,
																// and the volume write is still attempted.
																audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
															}catch (Exception e){
															}
															audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
														}
													}else{
														// As with media, only progress changes made more
														// than 500 ms after show tick the ring checkbox.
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
	
}
