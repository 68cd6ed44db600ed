package com.renrolor.extsettings;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

public class MainActivity extends Activity {

	match_list_adapter mAdapter = null; 
	int adapter_item_index = 0;
	String adapter_item_index_packagename = "";
	int activity_page_index = -1;

	dialog_col_app_class ds_select_col_app = null;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			// Only pages 2 to 9 take over the back key; every other page and key falls through to
			// the default handling.
			if (activity_page_index>=2&&activity_page_index<=9) { 
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// edgebar pages: persist colors, sizes and visibility before leaving
					if(activity_page_index==4||activity_page_index==5){
						// Each value is committed on its own. An exception skips the rest of this
						// block but not the size and visibility blocks that follow.
						try{
							ft_service.settings.edit().putInt(
									"edgebar_left_match_color",
									ft_service.edgebar_left_match_color).commit();
							ft_service.settings.edit().putInt(
									"edgebar_left_no_match_color",
									ft_service.edgebar_left_no_match_color).commit();
							ft_service.settings.edit().putInt(
									"edgebar_left_move_color",
									ft_service.edgebar_left_move_color).commit();
							ft_service.settings.edit().putInt(
									"edgebar_right_match_color",
									ft_service.edgebar_right_match_color).commit();
							ft_service.settings.edit().putInt(
									"edgebar_right_no_match_color",
									ft_service.edgebar_right_no_match_color).commit();
							ft_service.settings.edit().putInt(
									"edgebar_right_move_color",
									ft_service.edgebar_right_move_color).commit();
							ft_service.settings.edit().putInt(
									"edgebar_left_match_transparent",
									ft_service.edgebar_left_match_transparent).commit();
							ft_service.settings.edit().putInt(
									"edgebar_left_no_match_transparent",
									ft_service.edgebar_left_no_match_transparent).commit();
							ft_service.settings.edit().putInt(
									"edgebar_left_move_transparent",
									ft_service.edgebar_left_move_transparent).commit();
							ft_service.settings.edit().putInt(
									"edgebar_right_match_transparent",
									ft_service.edgebar_right_match_transparent).commit();
							ft_service.settings.edit().putInt(
									"edgebar_right_no_match_transparent",
									ft_service.edgebar_right_no_match_transparent).commit();
							ft_service.settings.edit().putInt(
									"edgebar_right_move_transparent",
									ft_service.edgebar_right_move_transparent).commit();
						}
						catch(Exception e){}
						
						
						try {
							// A negative value means unset. The default size is a quarter of the
							// real height, e.g. 2400 / 4 = 600.
							if (ft_service.edgebar_left_size<0){
					        	ft_service.edgebar_left_size = ft_service.display_real_height/4;
					        	}
					        if (ft_service.edgebar_left_view_width<0){
					        	// Integer division: a real width of 1080 gives 16.
					        	ft_service.edgebar_left_view_width = ft_service.display_real_width/64;
					        	}
					        // The extra touch margin is the view width squared, capped at 32. For
					        // example, width 4 gives 4 + 16 = 20, and width 16 gives 16 + 32 = 48.
					        // The result is kept only in memory and is not saved below.
					        int edgebar_size_add_value = (ft_service.edgebar_left_view_width*ft_service.edgebar_left_view_width > 32 ) ? 32 : ft_service.edgebar_left_view_width*ft_service.edgebar_left_view_width ;
					        ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + edgebar_size_add_value ;
					        if (ft_service.edgebar_left_position<0){
					        	// Must run after the size default because it uses it. The default
					        	// places the bar's top at height minus size, e.g. 2400 - 600 =
					        	// 1800.
					        	ft_service.edgebar_left_position = ft_service.display_real_height - ft_service.edgebar_left_size;
					        	}
							// Keys ending in _1 hold the left bar and keys ending in _2 hold the
							// right bar.
							ft_service.settings.edit().putInt(
									"float_window_pos_y_1",
									ft_service.edgebar_left_position).commit();
							ft_service.settings.edit().putInt( 
									"edgebar_size_1",
									ft_service.edgebar_left_size).commit();
							ft_service.settings.edit().putInt( 
									"edgebar_width_1",
									ft_service.edgebar_left_view_width).commit();
						} catch (Exception e) {}
						
						try {
							if (ft_service.edgebar_right_size<0){
					        	ft_service.edgebar_right_size = ft_service.display_real_height/4;
					        	}
					        if (ft_service.edgebar_right_view_width<0){
					        	ft_service.edgebar_right_view_width = ft_service.display_real_width/64;
					        	}
					        int edgebar_size_add_value = (ft_service.edgebar_right_view_width*ft_service.edgebar_right_view_width > 32 ) ? 32 : ft_service.edgebar_right_view_width*ft_service.edgebar_right_view_width ;
					        ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + edgebar_size_add_value ;
					        if (ft_service.edgebar_right_position<0){
					        	ft_service.edgebar_right_position = ft_service.display_real_height - ft_service.edgebar_right_size;
					        	}
							ft_service.settings.edit().putInt(
									"float_window_pos_y_2",
									ft_service.edgebar_right_position).commit();
							ft_service.settings.edit().putInt( 
									"edgebar_size_2",
									ft_service.edgebar_right_size).commit();
							ft_service.settings.edit().putInt( 
									"edgebar_width_2",
									ft_service.edgebar_right_view_width).commit();
						} catch (Exception e) {}
						
						try {
							ft_service.settings.edit().putBoolean( 
									"show_edgebar_1_flag",
									ft_service.show_edgebar_1_flag).commit();
						} catch (Exception e) {}
						
						try {
							ft_service.settings.edit().putBoolean( 
									"show_edgebar_2_flag",
									ft_service.show_edgebar_2_flag).commit();
						} catch (Exception e) {}
					}
					
					
					// Back returns to the main page and the event is consumed, so the activity
					// itself is not closed.
					show_main_page();
					return true;
				}
				
			}
			
		} catch (Exception e) {
			
		}
		return super.onKeyUp(keyCode, event);
	}

	
	
	/**
	 * Each item must have at least three comma-separated fields. Field 0 becomes the title and
	 * field 2 is used as the package name for the icon. One malformed item aborts the whole build,
	 * and null is returned.
	 */
	public match_list_adapter set_list_adapter(String[] menu_item){
		match_list_adapter temp_mAdapter = null;
		try{
			  String[] text_title = new String[menu_item.length];
			  String[] text = new String[menu_item.length];
			  for(int i=0;i<menu_item.length;i++){
				  String[] temp_app_info = menu_item[i].split(",");
				  text_title[i] = temp_app_info[0];
				  text[i]=temp_app_info[2];
			  }
			  Drawable appicon[] = new Drawable[menu_item.length];
			  for(int j=0;j<menu_item.length;j++){
				  try {
					// An icon that cannot be found leaves a null entry instead of failing the
					// list.
					appicon[j] = getPackageManager().getApplicationIcon(text[j].split(",")[0].trim());	
				  } catch (Exception e) {}
			  }

			  temp_mAdapter = new match_list_adapter(this, text_title, text, appicon);
			  
		}
		catch(Exception e){		
		}
		return temp_mAdapter;
	}
	
	
	
	
	public void select_col_app(boolean reset_flag) {
		try{
			try {
				// The picker is built once and reused. If building it fails, the field stays null
				// and the outer catch swallows the resulting exception.
				if (ds_select_col_app == null) {
					try {
						String dialog_title = check_locale_language("zh") ?"選擇程式":"APP";
						String[] items = tools.get_col_app(getApplicationContext(),
								getPackageName()).split("\n");
						ds_select_col_app = new dialog_col_app_class(getApplicationContext(), dialog_title,
								items, 24, "", "", "",0) {

							@Override
							public void item_click_sub(View v,
									int item_select_index,
									int operation_index_temp) {
								try {
									// The package name comes from the sub-title text of the tapped
									// row.
									adapter_item_index_packagename = ((TextView) v.findViewById(R.id.adapter_row_sub_title)).getText().toString().trim();
									if(activity_page_index==6){
										initial_control_dialog(true);
										control_dialog_box.show();
									}else if(activity_page_index==7){
										// While free_count is positive and the purchased version
										// is not detected, a package is blacklisted only if
										// check_name_match_string finds it in the stored list.
										// Otherwise any package can be added.
										if(ft_service.free_count>0 && !is_purchase_version()){
											String check_foreground_list = ft_service.settings.getString("foreground_list", "");
											String temp_str = check_name_match_string(check_foreground_list,adapter_item_index_packagename).trim();
											if(temp_str.length()>0){
												blacklist_add_sub();
											}
										}else{
											blacklist_add_sub();
										}
									}
								} catch (Exception e) {}
								
								try {
									// The picker is closed after every click, even when the
									// handling above failed.
									ds_select_col_app.sdialog_select.dialog.cancel();
								} catch (Exception e) {}
							}
							@Override
							public void on_cancel_sub(){
								super.on_cancel_sub();
							}
							@Override
							public void linearlayout_on_cancel_sub(){
								super.linearlayout_on_cancel_sub();
							}
							
							@Override
							public void checkbox_change_sub(View v, boolean isChecked){
								super.checkbox_change_sub(v, isChecked);
							}
							
						};

					} catch (Exception e) {
					}
				}
				
				ds_select_col_app.item_select_index = -1;
				ds_select_col_app.set_dialog_select(ft_service.display_real_height, ft_service.display_real_width, "",false,null,0,reset_flag);
				
				try{
					((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
				}catch(Exception e){}	
				
			} catch (Exception e) {}
		}catch(Exception e){}
	}
	
	/**
	 * Entries in foreground_list are separated by ';' and fields by ','. Field 0 is the package
	 * name and field 8 is the blacklist flag. Every entry that matches the selected package gets
	 * field 8 set to true. If no entry matches, a new ten-field entry is appended.
	 */
	public void blacklist_add_sub() {
		try {
			String add_package_line = adapter_item_index_packagename;
			
			String check_foreground_list = ft_service.settings.getString("foreground_list", "");
			String[] foreground_list_item = check_foreground_list.split(";");
			String temp_foreground_list_total = "";
			boolean is_found = false;
			for(int i=0; i<foreground_list_item.length; i++){
				
				if(!check_name_match_single_string(foreground_list_item[i],add_package_line)){
					if(foreground_list_item[i].trim().length()>0){
						temp_foreground_list_total += (foreground_list_item[i].trim() + ";");
					}
				}else{

					String[] temp_foreground_list_item = foreground_list_item[i].split(",");
					String temp_mix_str = "";
					
					// An existing entry with fewer than nine fields throws here. The outer catch
					// then drops the whole update, so nothing is saved.
					temp_foreground_list_item[8] = String.valueOf(true); // blacklist_flag

					for(int j=0; j<temp_foreground_list_item.length; j++){
						temp_mix_str += (temp_foreground_list_item[j]+",");
					}
					// Drops the trailing comma left by the join loop. Non-matching entries are
					// trimmed, and blank ones are dropped.
					temp_foreground_list_total += (temp_mix_str.substring(0, temp_mix_str.length()-1).trim() + ";");
					is_found = true;
				}
			}
			
			if(is_found == false){
				
				// These nine defaults put the blacklist flag at index 8, the same slot that the
				// rewrite above sets.
				add_package_line += ( ","+String.valueOf(-2) );
				add_package_line += ( ","+String.valueOf(-1.0) );
				add_package_line += ( ","+String.valueOf(false) );
				add_package_line += ( ","+String.valueOf(-1) );
				add_package_line += ( ","+String.valueOf(-1) );
				add_package_line += ( ","+String.valueOf(-1) );
				add_package_line += ( ","+String.valueOf(false) );
				add_package_line += ( ","+String.valueOf(true) ); // blacklist_flag
				add_package_line += ( ","+String.valueOf(-1) );
				add_package_line += ( ";" );
				
				temp_foreground_list_total += add_package_line;
				
			}
			
			// The list is committed first so the refresh below reads the new value. The refresh
			// targets the list of whichever page is open.
			ft_service.settings.edit().putString("foreground_list",temp_foreground_list_total).commit();
			check_use_packname_classname_with_convert();
			
			if(activity_page_index==6){
				set_list_adapter();
			}else if(activity_page_index==7){
				set_blacklist_list_adapter();
			}
			
			
		} catch (Exception e) {}
	}
	
	public void set_list_adapter() {
		try{
			ListView listview_match_list = (ListView) findViewById(R.id.listview_match_list);
			// An empty stored list splits into one blank entry, not zero, so the arrays always
			// have at least one slot; the check further down relies on this.
			String[] items_string = ft_service.settings.getString("foreground_list", "").split(";");
			String[] items = new String[items_string.length];
			String[] items_packagename = new String[items_string.length];
			
			for(int j=0;j<items_string.length;j++){
				try{
					// Flag 0 treats field 0 as a package name. Flag 1 allows field 0 to be
					// package####class: the title comes from the package part, and the sub text
					// comes from the class part when present.
					if(ft_service.use_packname_classname_flag==0){
						items[j] = tools.convert_packagename_appname(items_string[j].split(",")[0].trim(), getApplicationContext());																				
						items_packagename[j] = items_string[j].split(",")[0].trim();
					}else if(ft_service.use_packname_classname_flag==1){
						String[] temp_split_package_class_name = items_string[j].split(",")[0].split("####");
						items[j] = tools.convert_packagename_appname(temp_split_package_class_name[0].trim(), getApplicationContext());																				
						if(temp_split_package_class_name.length>1){
							items_packagename[j] = temp_split_package_class_name[1].trim();
						}else{
							items_packagename[j] = temp_split_package_class_name[0].trim();
						}
						
					}
						
						
				}
				catch(Exception e){				
				}
			}
			Drawable appicon[] = new Drawable[items_string.length];
			
			try{
				for(int i=0;i<items_string.length;i++){
					try{			
						if(ft_service.use_packname_classname_flag==0){
							appicon[i] = getPackageManager().getApplicationIcon(items_string[i].split(",")[0].trim());								
						}else if(ft_service.use_packname_classname_flag==1){
							String[] temp_split_package_class_name = items_string[i].split(",")[0].split("####");
							appicon[i] = getPackageManager().getApplicationIcon(temp_split_package_class_name[0].trim());								
						}
							
					}catch(Exception e){}
				
					}
				
			}
			catch(Exception e){
				
			}
			
			
			// The scroll position is captured before the adapter is replaced and restored
			// afterwards, so rebuilding the list keeps the user's place.
			try{
				program_list_firstVisiblePosition = ((ListView) findViewById(R.id.listview_match_list))
						.getFirstVisiblePosition();
			}
			catch(Exception e){}
			
			// A single entry with no icon is taken to mean the stored list was empty. An installed
			// package whose icon lookup failed, as the only entry, also ends here.
			if((appicon.length==1)&&(appicon[0]==null)){
				// no app has been matched.
				mAdapter = null ;
			}else{
				mAdapter = new match_list_adapter(this, items, items_packagename,
						appicon);
			}		
			listview_match_list.setAdapter(mAdapter);	
			try{
				((ListView) findViewById(R.id.listview_match_list)).setSelectionFromTop(program_list_firstVisiblePosition, 0);
				((ListView) findViewById(R.id.listview_match_list)).scrollTo(0, -program_list_firstVisiblePosition);
			}
			catch(Exception e){}

			
			listview_match_list
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> a, View v,
								int position, long id) {
							try {
								// The row position is used directly as an index into the split
								// stored list. This works because the adapter is built from the
								// same split in the same order.
								adapter_item_index = position;
								try{
									String check_foreground_list = ft_service.settings.getString("foreground_list", "");
									String[] items_string = check_foreground_list.split(";");									
									for(int j=0;j<items_string.length;j++){
										try{
											if(j==adapter_item_index){
												
													String[] temp_item = items_string[j].split(",");
													adapter_item_index_packagename = temp_item[0].trim(); 
													break;
											}
												
										}catch(Exception e){}									
									}
								}catch(Exception e){}
								
	
									
								try {
									pop_edit_delete_item(((View) v.findViewById(R.id.adapter_row_title)));																
								} catch (Exception e) {}

								
							} catch (Exception e) {
							}
							return true;
						}
					});
			listview_match_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> a, View v,
								int position, long id) {
							try {
								adapter_item_index = position; 
								try{
									String check_foreground_list = ft_service.settings.getString("foreground_list", "");
									String[] items_string = check_foreground_list.split(";");									
									for(int j=0;j<items_string.length;j++){
										try{
											if(j==adapter_item_index){
												
													String[] temp_item = items_string[j].split(",");
													adapter_item_index_packagename = temp_item[0].trim(); 
													break;
											}
												
										}catch(Exception e){}									
									}
								}catch(Exception e){}
								
								
								initial_control_dialog(true);
								
								if(ft_service.theme_thin_vertical_bar<0){
									control_dialog_box.dialog.show();
									control_dialog_box.dialog.hide();
								}
									
						
								control_dialog_box.show();
								
							} catch (Exception e) {
							}
						}
					});

			
			// The add button is updated only while the control dialog is showing. Without the
			// purchased version and with free_count positive, it is shown only while fewer than
			// three entries are listed. If the dialog field is null, the catch skips this step,
			// but the adapter and listeners are already in place.
			if((control_dialog_box.dialog).isShowing()){
				if(ft_service.free_count>0 && !is_purchase_version()){
					if ( ((ListView) findViewById(R.id.listview_match_list)).getCount()<3) {
						((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
					} else {
						((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.INVISIBLE);
					}
				}else{
					((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
				}
				
			}
			
		}catch(Exception e){}
	}
	/**
	 * Holds the first visible row between list rebuilds.
	 */
	int program_list_firstVisiblePosition = 0;
	
	
	/**
	 * Returns true only when the device language starts with the given prefix and
	 * enable_locale_language is on. Any exception gives false.
	 */
	boolean check_locale_language(String locale_string){
		boolean return_value = false;
		try{
			String locale_language = tools.get_locale_language();
			if(locale_language.trim().indexOf(locale_string)==0){
				if(ft_service.enable_locale_language == true){
					return_value = true;
				}
			}
		}catch(Exception e){}
		return return_value;
	}
	
	
	/**
	 * Menu actions are matched by their visible title. The titles set below must stay equal to the
	 * strings compared in the click listener.
	 */
	private void pop_edit_delete_item(View anchorView) {
		try {														
			ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.Pop_edit_delete_item);
			PopupMenu pop_edit_delete_item_wrapper = new PopupMenu(wrapper,anchorView);
			
			
			pop_edit_delete_item_wrapper.getMenuInflater().inflate(R.menu.main_edit_delete_item,pop_edit_delete_item_wrapper.getMenu());
			
			try{
				if(check_locale_language("zh")){
					pop_edit_delete_item_wrapper.getMenu().findItem(R.id.action_edit).setTitle("編輯");
					pop_edit_delete_item_wrapper.getMenu().findItem(R.id.action_delete_this_setting).setTitle("刪除");
					
				}
			}catch(Exception e){}
			
			try {
				// setForceShowIcon exists only from API level 29.
				if (Build.VERSION.SDK_INT >= 29) {
					pop_edit_delete_item_wrapper.setForceShowIcon(true);
				}
			} catch (Exception e) {}
				
			pop_edit_delete_item_wrapper.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						try{
							if(item.toString().equals("Edit") || item.toString().equals("編輯")){

								try {
									String check_foreground_list = ft_service.settings.getString("foreground_list", "");
									String[] items_string = check_foreground_list.split(";");									
									for(int j=0;j<items_string.length;j++){
										try{
											if(j==adapter_item_index){
													String[] temp_item = items_string[j].split(",");
													adapter_item_index_packagename = temp_item[0].trim(); 
													break;
											}
												
										}catch(Exception e){}									
									}
								}catch(Exception e){}
								
								initial_control_dialog(true);
								control_dialog_box.show();
							}else if(item.toString().equals("Delete") || item.toString().equals("刪除")){

								
								String check_foreground_list = ft_service.settings.getString("foreground_list", "");
								String[] foreground_list_item = check_foreground_list.split(";");
								String temp_foreground_list_total = "";
								
								// Removes every entry that matches the package, not just the
								// pressed row. Kept entries are written back untrimmed.
								for(int i=0; i<foreground_list_item.length; i++){
									
									if(!check_name_match_single_string(foreground_list_item[i],adapter_item_index_packagename)){
										if(foreground_list_item[i].trim().length()>0){
											temp_foreground_list_total += (foreground_list_item[i] + ";");
										}
									}
								}
								
								ft_service.settings.edit().putString("foreground_list",temp_foreground_list_total).commit();
								check_use_packname_classname_with_convert();
								
								
								set_list_adapter();
								
							}
						
						} catch (Exception e) {}
						return true;
					}
				});

			pop_edit_delete_item_wrapper.show();
			
			
		} catch (Exception e) {
			
		}
		
	}
	
	String[] edit_delete_string = {"Edit","Delete"};
	dialog_select_class ds_edit_delete_item = null;
	
	public void edit_delete_item() {
		try{
			try {
				// Built once and reused for later calls; the selection index is cleared before
				// each showing.
				if (ds_edit_delete_item == null) {
					try {
						String dialog_title = check_locale_language("zh")?"編輯項目":"Edit Item";

						ds_edit_delete_item = new dialog_select_class(getApplicationContext(), dialog_title,
								edit_delete_string, 24, "", "", "",0) {

							@Override
							public void item_click_sub(View v,
									int edit_delete_item_index,
									int operation_index_temp) {
								try {
	
									if (edit_delete_string[edit_delete_item_index].equals("Add") || edit_delete_string[edit_delete_item_index].equals("新增")) {
										
									} else if (edit_delete_string[edit_delete_item_index].equals("Edit")|| edit_delete_string[edit_delete_item_index].equals("編輯")) {
										try {
											String check_foreground_list = ft_service.settings.getString("foreground_list", "");
											String[] items_string = check_foreground_list.split(";");									
											for(int j=0;j<items_string.length;j++){
												try{
													if(j==adapter_item_index){

															String[] temp_item = items_string[j].split(",");
															adapter_item_index_packagename = temp_item[0].trim(); 
															break;

													}
														
												}catch(Exception e){}									
											}
										}catch(Exception e){}
										initial_control_dialog(true);
										control_dialog_box.show();
									} else if (edit_delete_string[edit_delete_item_index].equals("Delete")|| edit_delete_string[edit_delete_item_index].equals("刪除")) {
										
										String check_foreground_list = ft_service.settings.getString("foreground_list", "");
										String[] foreground_list_item = check_foreground_list.split(";");
										String temp_foreground_list_total = "";
										
										for(int i=0; i<foreground_list_item.length; i++){
											
											if(!check_name_match_single_string(foreground_list_item[i],adapter_item_index_packagename)){
												if(foreground_list_item[i].trim().length()>0){
													temp_foreground_list_total += (foreground_list_item[i] + ";");
												}
											}
										}
										
										ft_service.settings.edit().putString("foreground_list",temp_foreground_list_total).commit();
										check_use_packname_classname_with_convert();
										
										
										set_list_adapter();
									} else if (edit_delete_string[edit_delete_item_index].equals("Delete all") || edit_delete_string[edit_delete_item_index].equals("全部刪除")) {
										
									}
	
									} catch (Exception e) {
									}
								
								try {
									ds_edit_delete_item.sdialog_select.dialog.cancel();
								} catch (Exception e) {
								}
								
	
							}
							
							@Override
							public void on_cancel_sub(){
								super.on_cancel_sub();
							}
							@Override
							public void linearlayout_on_cancel_sub(){
								super.linearlayout_on_cancel_sub();
							}
							
							@Override
							public void checkbox_change_sub(View v, boolean isChecked){
								super.checkbox_change_sub(v, isChecked);
							}
							
						};
	
					} catch (Exception e) {
					}
				}
				
				ds_edit_delete_item.item_select_index = -1;
				ds_edit_delete_item.set_dialog_select(ft_service.display_real_height, ft_service.display_real_width, "",false,null,0);
				
				
			} catch (Exception e) {}
		}catch(Exception e){}

	}
	dialog_class control_dialog_box = null;
	
	
	
}
