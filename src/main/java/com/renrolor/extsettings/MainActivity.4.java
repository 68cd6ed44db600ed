package com.renrolor.extsettings;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

public class MainActivity extends Activity {

	/**
	 * This adapter is not assigned anywhere on this page.
	 */
	match_list_adapter mAdapter = null;
	/**
	 * The value -1 means no page has been shown yet and 1 means the main page.
	 */
	int activity_page_index = -1;
	
	int superuser_cnt = 0;
	
	/**
	 * This is the main page scroll offset, recorded before opening a sub-page and restored when
	 * the main page is rebuilt.
	 */
	int scroll_position_x = 0, scroll_position_y = 0;

	/**
	 * These hold the floating edge windows and are non-null only while one is shown.
	 */
	edge_float_window edge_float1 = null, edge_float2 = null;
	
	/**
	 * These are the labels for vibration_level 0 to 2. They are replaced with Chinese labels under
	 * a "zh" locale.
	 */
	String [] delay_time_string = {"Short", "Medium", "Long"};
	
	/**
	 * This array is indexed by ft_service.control_dialog_theme_flag.
	 */
	String[] control_dialog_theme_flag_theme_string2 = 
		{"Simple - Reduce", "Simple - Multi", "Text - Multi", "Classical - Multi", "Classical - Corner", 
		"Compact - Multi", "Thin - Corner", "Technical - Multi", "Technical - Corner", "Square - Fill", "Circle - Fill",
		"Thin - Simple", "Circle - Slide"};
	
	/**
	 * Builds the main settings page. Each step has its own try, so a missing view or an unloaded
	 * setting skips only that step. The switch and spinner handlers change only the ft_service
	 * fields. Those fields are written to settings at the top of this method, the next time it
	 * runs after another page.
	 */
	public void show_main_page(){
		String tmpss[];

		force_get_free_version_settings_data();

		// Persist the current flags when coming back from another page
		if (activity_page_index != 1 && activity_page_index != -1){
			try{ ft_service.settings.edit().putBoolean("service_on_flag", ft_service.service_on_flag).commit(); }catch (Exception e){};
			try{ ft_service.settings.edit().putBoolean("detect_keyboard_showed_flag", ft_service.detect_keyboard_showed_flag).commit(); }catch (Exception e){};
			try{ ft_service.settings.edit().putBoolean("had_vibration", ft_service.had_vibration).commit(); }catch (Exception e){};	
			try{ ft_service.settings.edit().putBoolean("had_hapticfeedback", ft_service.had_hapticfeedback).commit(); }catch (Exception e){};	
			try{ ft_service.settings.edit().putInt("vibration_level", ft_service.vibration_level).commit(); }catch (Exception e){};

		}
		try{
			// Any floating edge window from an edge bar page is removed, and the field is nulled
			// so it is not removed again on a later call.
			if (edge_float1 != null){
				edge_float1.remove_float();
				edge_float1 = null;
			}
		}catch (Exception e){}
		try{
			if (edge_float2 != null){
				edge_float2.remove_float();
				edge_float2 = null;
			}
		}catch (Exception e){}

		try{
			// The index is set before inflating, so the check above treats the next call as a
			// return to an already shown main page.
			activity_page_index = 1;
			setContentView(R.layout.activity_main);
		
			load_main_settings();
			try{
				// A height of zero or less means it has not been measured yet. The posted runnable
				// runs after layout, when getHeight() returns the drawn size. Only a positive
				// result is saved, so a zero result leads to another measurement the next time
				// this page is shown.
				if (ft_service.vertical_seek_bar_height <= 0){
					// Measure the test view once it is laid out and cache its height
					((TextView) findViewById(R.id.textView_test_vertical_resource_height)).setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second_test_height);
					new Handler(Looper.getMainLooper()).post(new Runnable(){
						public void run(){
							try{
								int tmp_val = ((TextView) findViewById(R.id.textView_test_vertical_resource_height)).getHeight();
								ft_service.vertical_seek_bar_height = tmp_val;
								if (tmp_val > 0){
									try{
										// Settings may not be loaded yet when this runs, so it is
										// fetched from the "DATA" preferences in private mode.
										if (ft_service.settings == null)
											ft_service.settings = getSharedPreferences("DATA", 0);
										ft_service.settings.edit().putInt("vertical_seek_bar_height", tmp_val).commit();
									}catch (Exception e){};
									
								}
								((TextView) findViewById(R.id.textView_test_vertical_resource_height)).setVisibility(View.GONE);
							}catch (Exception e){}								
						}
					});
				}else
						((TextView) findViewById(R.id.textView_test_vertical_resource_height)).setVisibility(View.GONE);
			}catch (Exception e){};
			try{
				if (check_locale_language("zh")){
					((Switch) findViewById(R.id.switch_service)).setText("背景執行");
					((TextView) findViewById(R.id.textView_service_subtext)).setText("啟動/停止服務");
					((TextView) findViewById(R.id.textView_edgebar_settings1)).setText("側邊選單 - 左側");
					((TextView) findViewById(R.id.textView_edgebar_settings1_subtext)).setText("編輯側邊選單外觀");
					((TextView) findViewById(R.id.textView_edgebar_settings2)).setText("側邊選單 - 右側");
					((TextView) findViewById(R.id.textView_edgebar_settings2_subtext)).setText("編輯側邊選單外觀");
					((TextView) findViewById(R.id.textView_edge_gesture_title_activity)).setText("側邊選單 - 手勢");
					((TextView) findViewById(R.id.textView_edge_gesture_title_activity_subtext)).setText("設定側邊選單手勢");
					((TextView) findViewById(R.id.textView_edge_gesture_upgrade_to_pro_version)).setText("部分限制 ");
					((TextView) findViewById(R.id.textView_match_list_title_activity)).setText("程式列表");
					((TextView) findViewById(R.id.textView_match_list_upgrade_to_pro_version)).setText("部分限制 ");
					((Switch) findViewById(R.id.switch_hide_keyboard)).setText("隱藏側邊選單");
					((TextView) findViewById(R.id.textView_hide_keyboard_subtext)).setText("當彈出鍵盤時隱藏側邊選單");
					((Switch) findViewById(R.id.switch_vibrate_hapticfeedback_vibration)).setText("振動");
					((Switch) findViewById(R.id.switch_vibrate_hapticfeedback_hapticfeedback)).setText("系統觸覺回饋");
					((TextView) findViewById(R.id.textView_dvibrate_hapticfeedback_title_activity_subtext)).setText("振動時間");
					((TextView) findViewById(R.id.textView_blacklist_list_title_activity)).setText("黑名單列表");
					((TextView) findViewById(R.id.textView_blacklist_list_title_activity_subtext)).setText("排除在外的程式名單");
					((TextView) findViewById(R.id.textView_theme_title_activity)).setText("主題");
					((TextView) findViewById(R.id.textView_theme_upgrade_to_pro_version)).setText("部分限制 ");
					((TextView) findViewById(R.id.textView_bottom_notice_main_activity)).setText("免費版本");
					// This replacement must happen before the spinner adapter below is built,
					// because the adapter takes this array when it is created; changing the array
					// later would not relabel the spinner.
					delay_time_string = new String[]{"短", "中", "長"};
				}
			}catch (Exception e){}
			
			// The temporary list is cleared every time the main page is shown.
			try{ft_service.settings.edit().putString("foreground_list_temp", "").commit();} catch (Exception e){}
			try{
				if (dialog_col_app_class.mAdapter != null)
					((ImageView) findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
			}catch (Exception e){}
			// The theme flag indexes the 13 names. An index out of range throws inside the try, so
			// the layout's own text is kept.
			try{((TextView) findViewById(R.id.textView_theme_title_activity_subtext)).setText(control_dialog_theme_flag_theme_string2[ft_service.control_dialog_theme_flag]);} catch (Exception e){}
			try{
				// The upgrade labels appear only while free_count is positive and the version is
				// not purchased.
				if (ft_service.free_count > 0 && (!is_purchase_version())){
				((TextView) findViewById(R.id.textView_edge_gesture_upgrade_to_pro_version)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_edge_gesture_upgrade_to_pro_version)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						free_version_dialog_sub();
					}
				});
				}
			}catch (Exception e){}
			try{
				if (ft_service.free_count > 0 && (!is_purchase_version())){
				((TextView) findViewById(R.id.textView_match_list_upgrade_to_pro_version)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_match_list_upgrade_to_pro_version)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						free_version_dialog_sub();
					}
				});
				}
			}catch (Exception e){}
			try{
				if (ft_service.free_count > 0 && (!is_purchase_version())){
				((TextView) findViewById(R.id.textView_theme_upgrade_to_pro_version)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_theme_upgrade_to_pro_version)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						free_version_dialog_sub();
					}
				});
				}
			}catch (Exception e){}
		
		String list_s = "", list_s1 = "";
		try{
			// The stored list has entries separated by ";" and fields separated by ",", with the
			// package name first. For example, "com.a,1;com.b,2" becomes "A, B, ". An entry with a
			// blank package, or one that fails to convert, is skipped. An empty string splits to
			// [""], which adds nothing, so the result is "None".
			tmpss = ft_service.settings.getString("foreground_list", "").split(";");
			for (int i=0; i < tmpss.length; i++){
				try{
					String tmpsss[] = tmpss[i].split(",");
					if (tmpsss[0].trim().length() > 0){
						list_s += tools.convert_packagename_appname(tmpsss[0],
								getApplicationContext())+ ", ";
		
					}
				}catch (Exception e){};
			}
			// Nothing was added when no entry had a package name.
			if (list_s.trim().length() <= 0){
				((TextView) findViewById(R.id.textView_match_list_title_activity_subtext)).setText("None");
			}else{
				// Drop the trailing ", "
				list_s1 = list_s.substring(0, list_s.length()-2);
				((TextView) findViewById(R.id.textView_match_list_title_activity_subtext)).setText(list_s1);
			}
		}catch (Exception e){}

		// The icon and subtext clicks forward to performClick(), which toggles the switch and
		// fires its listener, so the whole row acts as one control.
		try{
			((Switch) findViewById(R.id.switch_service)).setChecked(ft_service.service_on_flag);
			((Switch) findViewById(R.id.switch_service)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			        ft_service.service_on_flag = isChecked;
			    	superuser_cnt++;
				}
			});
			((TextView) findViewById(R.id.textView_service_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Switch) findViewById(R.id.switch_service)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_service_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Switch) findViewById(R.id.switch_service)).performClick();
				}
			});
		}catch (Exception e){}
		try{
			((Switch) findViewById(R.id.switch_show_notifybar)).setChecked(ft_service.show_notifybar_flag);
			((Switch) findViewById(R.id.switch_show_notifybar)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			        ft_service.show_notifybar_flag = isChecked;
				}
			});
			((TextView) findViewById(R.id.textView_show_notifybar_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Switch) findViewById(R.id.switch_show_notifybar)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_show_notifybar_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Switch) findViewById(R.id.switch_show_notifybar)).performClick();
				}
			});
		}catch (Exception e){}
		try{
			((Switch) findViewById(R.id.switch_hide_keyboard)).setChecked(ft_service.detect_keyboard_showed_flag);
			((Switch) findViewById(R.id.switch_hide_keyboard)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			        ft_service.detect_keyboard_showed_flag = isChecked;
			}
			});
			((TextView) findViewById(R.id.textView_hide_keyboard_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Switch) findViewById(R.id.switch_hide_keyboard)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_hide_keyboard_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Switch) findViewById(R.id.switch_hide_keyboard)).performClick();
				}
			});
		}catch (Exception e){}
		try{
		// Restore the saved scroll position before showing the page
		if (scroll_position_x == ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX() && scroll_position_y == ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY()){
			((ScrollView) findViewById(R.id.scrollview_main_activity)).setVisibility(View.VISIBLE);
		}else{
			((ScrollView) findViewById(R.id.scrollview_main_activity)).post(new Runnable() { 
			    public void run() { 
			    	try{((ScrollView) findViewById(R.id.scrollview_main_activity)).scrollBy(scroll_position_x, scroll_position_y); }catch (Exception e){}
			    	try{
			    		((ScrollView) findViewById(R.id.scrollview_main_activity)).setVisibility(View.VISIBLE); 
			    	}catch (Exception e){}
			    } 
			});
		}
		}catch (Exception e){}
		try{
			((ImageView) findViewById(R.id.imageview_add_list)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					select_col_app(false);
				}
			});
		}catch (Exception e){}
		
		try{
			((TextView) findViewById(R.id.textView_theme_title_activity)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						// Saving the offset before leaving lets the page come back at the same
						// place.
						scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
						scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
					}catch (Exception e){}
					show_theme_choice_page();
				}
			});
			((TextView) findViewById(R.id.textView_theme_title_activity_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_theme_title_activity)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_theme_title_activity_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_theme_title_activity)).performClick();
				}
			});
		}catch (Exception e){}

		try{
			((TextView) findViewById(R.id.textView_match_list_title_activity)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
						scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
					}catch (Exception e){}
					match_list_page();
				}
			});
			((TextView) findViewById(R.id.textView_match_list_title_activity_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_match_list_title_activity)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_match_list_title_activity_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_match_list_title_activity)).performClick();
				}
			});
		}catch (Exception e){}

		try{
			((TextView) findViewById(R.id.textView_edge_gesture_title_activity)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Unlike the other rows, this one keeps the previously saved scroll position
					// instead of recording the current one.
					edge_gesture_page();
				}
			});
			((TextView) findViewById(R.id.textView_edge_gesture_title_activity_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_edge_gesture_title_activity)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_edge_gesture_title_activity_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_edge_gesture_title_activity)).performClick();
				}
			});		
		}catch (Exception e){}

		try{
			((TextView) findViewById(R.id.textView_blacklist_list_title_activity)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
						scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
					}catch (Exception e){}
					blacklist_list_page();
				}
			});
			((TextView) findViewById(R.id.textView_blacklist_list_title_activity_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_blacklist_list_title_activity)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_blacklist_list_title_activity_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_blacklist_list_title_activity)).performClick();
				}
			});
		}catch (Exception e){}

		try{
			((TextView) findViewById(R.id.textView_edgebar_settings1)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
						scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
					}catch (Exception e){}
					show_edgebar1_settings_page();
				}
			});
			((TextView) findViewById(R.id.textView_edgebar_settings1_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_edgebar_settings1)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_edgebar_settings1_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_edgebar_settings1)).performClick();
				}
			});
		}catch (Exception e){}		
		try{
			((TextView) findViewById(R.id.textView_edgebar_settings2)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
						scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
					}catch (Exception e){}
					show_edgebar2_settings_page();
				}
			});
			((TextView) findViewById(R.id.textView_edgebar_settings2_icon)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_edgebar_settings2)).performClick();
				}
			});
			((TextView) findViewById(R.id.textView_edgebar_settings2_subtext)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.textView_edgebar_settings2)).performClick();
				}
			});
		}catch (Exception e){}
		
		try{
			// When purchased, the notice is hidden and gets no click handler.
			if (is_purchase_version()){
				((TextView) findViewById(R.id.textView_bottom_notice_main_activity)).setVisibility(View.GONE);
			}else{
				((TextView) findViewById(R.id.textView_bottom_notice_main_activity)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try{
							scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
							scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
						}catch (Exception e){}
						free_version_dialog_sub();
					}
				});
			}
		}catch (Exception e){}
		
		try{
			Spinner spinner3 = (Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity);

			ArrayAdapter<String> adapter3;
			adapter3 = new ArrayAdapter<String>(this,
			        android.R.layout.simple_spinner_dropdown_item, delay_time_string);

			adapter3
			        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner3.setAdapter(adapter3);

			spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				}
			
				public void onNothingSelected(AdapterView<?> parent) {
				}
			
			});
		}catch (Exception e){}
		
		try{
			((Switch) findViewById(R.id.switch_vibrate_hapticfeedback_vibration)).setChecked(ft_service.had_vibration);
			((Switch) findViewById(R.id.switch_vibrate_hapticfeedback_hapticfeedback)).setChecked(ft_service.had_hapticfeedback);
			((Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setSelection(ft_service.vibration_level);
			// The vibration level only applies when system haptic feedback is off
			if (ft_service.had_hapticfeedback)
				((Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setEnabled(false);
			else
				((Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setEnabled(true);
		}catch (Exception e){}
		
		try{
			((Switch) findViewById(R.id.switch_vibrate_hapticfeedback_vibration)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			        ft_service.had_vibration = isChecked;
			}
			});
		}catch (Exception e){}
		try{
			((Switch) findViewById(R.id.switch_vibrate_hapticfeedback_hapticfeedback)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    	try{
						ft_service.had_hapticfeedback = isChecked;
			    	}catch (Exception e){}
			    	// This mirrors the initial enabled state set above, so the spinner follows the
			    	// switch in both directions.
			    	if (ft_service.had_hapticfeedback)
						((Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setEnabled(false);
					else
						((Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setEnabled(true);
				}
			});
		}catch (Exception e){}
		
		((Spinner) findViewById(R.id.spinner_vibrate_hapticfeedback_title_activity)).setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
				// The position, 0 to 2, indexes delay_time_string and becomes vibration_level,
				// which is saved on the next return to this page.
				try{ft_service.vibration_level = position;}catch (Exception e){};
			}
		
			public void onNothingSelected(AdapterView<?> parent) {
			}
		
		});
	
		}catch (Exception e){}
	
	
	}

}
