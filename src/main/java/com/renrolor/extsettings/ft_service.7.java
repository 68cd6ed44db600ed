package com.renrolor.extsettings;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class ft_service extends Service{
	
	

	
	/**
	 * Defaults until set elsewhere; passed to the dialog as height first, then width.
	 */
	public static int display_real_width=720;
	public static int display_real_height=1280;

	
	
	
	public static edge_float_window edge_float1=null;
	public static edge_float_window edge_float2=null;

	
	public static boolean limit_hide_edgebar_update_edge=true;
	
	public static SharedPreferences settings;
	
	public static int use_packname_classname_flag=0;
	
	public static dialog_class control_dialog_box=null;
	
	public static long control_dialog_cancel_button_time=0;
	
	public static boolean force_this_suspend_flag=false;
	
	public static String entry_foregroundProcess="";
	
	public static long trigger_timer_time=0;
	public static boolean reset_foregroundProcess_name=false;
	
	public static String longTime_fname_temp="";
	
	
	
	
	public static int reduce_loop_flag=0;

	
	
	String edit_delete_string[]={
			"Pause once",
			"Delete this setting"
			};
	
	
	dialog_select_class ds_edit_delete_item=null;
	
	/**
	 * Builds the pick dialog once and reuses it; item_select_index is reset to -1 on every show.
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
									// Both times are stamped with the moment of deletion.
									ft_service.trigger_timer_time=System.currentTimeMillis();
									control_dialog_cancel_button_time=System.currentTimeMillis();
									String str="";
									String[] token=settings.getString("foreground_list", "").split(";");
									if(use_packname_classname_flag==0){
										for(int i=0;i<token.length;i++){
											// The list is rebuilt without the matching records and
											// without blank ones; every kept record ends in ";".
											if(!check_name_match_single_string(token[i], longTime_fname_temp) &&
													token[i].trim().length()>0){
												str+=(token[i]+";");
											}
										}
									}else if(use_packname_classname_flag==1){
										// With no "####" in the name, token_temp[0] is the whole
										// name, so the second check repeats the first.
										String[] token_temp=longTime_fname_temp.split("####");
										for(int i=0;i<token.length;i++){
											if(!check_name_match_single_string(token[i],longTime_fname_temp) &&
													!check_name_match_single_string(token[i],token_temp[0]) &&
													token[i].trim().length()>0){
												str+=(token[i]+";");
											}
										}
									}
									// commit writes synchronously, so the new list is stored
									// before the following call runs.
									settings.edit().putString("foreground_list", str).commit();
									check_use_packname_classname_with_convert();
									reset_foregroundProcess_name=true;

								}else if(edit_delete_string[pos].equals("Delete all") || edit_delete_string[pos].equals("全部刪除")){
								}
							}catch(Exception e){}
							// Closes the dialog after every click, even when handling the item
							// threw.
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

			ds_edit_delete_item.item_select_index=-1;
			ds_edit_delete_item.set_dialog_select(display_real_height,display_real_width,
					"",false,null,0);
		}catch(Exception e){}
	}
	
	boolean execute_sub_is_temp=true;

	int entry_brightness_value=-1;
	
	/**
	 * Looks up the current foreground name and applies its stored record to the edge windows. The
	 * temporary list "foreground_list_temp" is checked first and wins over "foreground_list";
	 * execute_sub_is_temp records which list was used. Each list is ";"-separated records, each
	 * record
	 * "name,orientation,brightness,proximity,volume,ringtone,key,accelerometer,echo_cancel", e.g.
	 * "app,90,0.5,...".
	 */
	private void execute_parameter(String temp_foregroundProcess){
		try{
			String temp_foregroundProcess_convert_name=temp_foregroundProcess;
			String temp_string_str="";

			// Read once so both branches see the same mode even if the static field changes
			// meanwhile.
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
					// The raw name is kept here but temp_string_str is now "foreground_list"
					// without it, so the check below fails and nothing is applied.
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
					
					
					// Read before any change is made. getInt without a default throws when the
					// setting is missing, which aborts the whole apply through the outer catch.
					entry_brightness_value= Settings.System.getInt(
							getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
					
					// The windows are static and built only once; later calls reuse them and only
					// change their layout params.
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
					String proximity="";
					String volume="";
					String ringtone="";
					String key_value="";
					String accelerometer_value="";
					String echo_cancel="";
					
					
					
					// Every matching record is read, so a later duplicate overrides an earlier
					// one. Missing fields stay "" and are skipped by the failed parses below.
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
								proximity=token_sub[3].trim();
							}catch(Exception e){}
							try{
								volume=token_sub[4].trim();
							}catch(Exception e){}
							try{
								ringtone=token_sub[5].trim();
							}catch(Exception e){}
							try{
								key_value=token_sub[6].trim();
							}catch(Exception e){}
							try{
								accelerometer_value=token_sub[7].trim();
							}catch(Exception e){}
							try{
								echo_cancel=token_sub[8].trim();
							}catch(Exception e){}
							
							
						}
					}
					
					try{
						
						// An empty or non-numeric field throws here, skipping both the edge hiding
						// and the flag change below.
						int screen_orientation_int=Integer.parseInt(screen_orientation);
						
						hide_edge_update_all_edge();
						
						// Any other number leaves the previous orientation in place.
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
						// Brightness is taken as the window's float value; an empty field leaves
						// it unchanged.
						edge_float1.mLayoutParams.screenBrightness=Float.parseFloat(brightness_value);
					}catch(Exception e){}
					
					// the eighth field decides whether the screen is kept on
					try{
						boolean temp_boolean_flag=Boolean.parseBoolean(accelerometer_value);
						if(temp_boolean_flag){
							edge_float1.mLayoutParams.flags= (edge_float1.mLayoutParams.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}else{
							// This replaces the whole flag set, so any earlier FLAG_KEEP_SCREEN_ON
							// and any other flags are dropped.
							edge_float1.mLayoutParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									+WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
									+WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
						}
					}catch(Exception e){}
					
					
					
					// Applies the changed layout params; both edges are refreshed even though only
					// edge_float1 was changed.
					edge_float1.update_edge(true);
					edge_float2.update_edge(true);
					
				}
				
			}
			
		}catch(Exception e){}
	}
	/**
	 * Returns the name itself when some record in the list stored under sp_key starts with it,
	 * otherwise "".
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
	 * A record without a comma throws in substring and counts as no match.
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
	
	
}
