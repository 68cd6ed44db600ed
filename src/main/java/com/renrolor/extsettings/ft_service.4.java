package com.renrolor.extsettings;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ft_service extends Service {

    public static dialog_class control_dialog_box;
	/**
	 * Defaults stand until load_display_size_vaule reads the stored sizes.
	 */
	public static int display_height = 1280;
	public static int display_height_navibar_height;
	public static int display_height_notibar;
	public static boolean display_real_equ_normal_flag;
	public static int display_real_height = 1280;
	public static int display_real_width = 720;
	public static int display_width = 720;
	public static edge_float_window edge_float1;
	public static edge_float_window edge_float2;
	public static Context main_context;
	public static SharedPreferences settings;
	public static int use_packname_classname_flag;
	public static boolean limit_hide_edgebar_update_edge = true;
	public static boolean force_hide_edgebar_flag = false;
	public static boolean enable_locale_language = true;
	public static boolean enable_bluetooth = false;
	public static int control_dialog_theme_flag = 0;
	public static float vertical_brightness_cal_y = 0.0F;
	public static int vertical_seek_bar_height = -1;
	public static int vertical_width = 120;
	public static int vertical_height = 250;
	public static int theme_app_icon_position = 0;
	public static int theme_thin_vertical_bar = -1;
	public static long control_dialog_cancel_button_time = 0L;
	public static boolean force_this_suspend_flag = false;
	public static long trigger_timer_time = 0L;
	public static boolean reset_foregroundProcess_name = false;
	public static String longTime_fname_temp = "";
	public static int reduce_loop_flag = 0;

	AudioManager audioManager = null;

	Handler handler_pop_message = null;

	long control_dialog_show_time = 0L;
	float vertical_brightness_now_motion_x = 0.0F;
	float vertical_brightness_now_trans_x = 0.0F;
	float vertical_brightness_now_motion_y = 0.0F;
	float vertical_brightness_now_trans_y = 0.0F;
	boolean promptly_mask_flag = false;

	// When only package names are used, strips the "####class" part from the names in foreground_list.
	public void check_use_packname_classname_with_convert() {
		String new_foreground_list = "";
		try {
			if (use_packname_classname_flag == 0) {
				String old_foreground_list = settings.getString("foreground_list", "");
				if (old_foreground_list.indexOf("####") != -1) {
					String[] old_foreground_list_array = old_foreground_list.split(";");
					for (int fi = 0; fi < old_foreground_list_array.length; fi++) {
						// Every entry needs a comma after its name; one without a comma makes
						// substring throw, and the list is then left unchanged because it is only
						// written at the end.
						String item_name = old_foreground_list_array[fi].substring(0, old_foreground_list_array[fi].indexOf(","));
						if (item_name.indexOf("####") != -1) {
							// The name is swapped for its package part wherever it occurs in the
							// entry, e.g. "com.x####com.x.Main,5" becomes "com.x,5;".
							new_foreground_list = new_foreground_list + old_foreground_list_array[fi].replace(item_name, item_name.split("####")[0]) + ";";
						} else {
							new_foreground_list = new_foreground_list + old_foreground_list_array[fi] + ";";
						}
					}
					// Only runs when some "####" was found, and the rewritten list always ends
					// with ";".
					settings.edit().putString("foreground_list", new_foreground_list).commit();
				}
			}
		} catch (Exception e) {

		}
	}

	private void load_display_size_vaule() {
		try {
			if (settings == null) {
				settings = getSharedPreferences("DATA", 0);
			}
		} catch (Exception e) {

		}
		// Each read has its own try, so one failing key keeps only its own default.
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
		// Must follow the reads above, because the bar size is derived from the real display size.
		update_vertical_size_sub();
	}

	private void update_vertical_size_sub() {
		try {
			// Example: a 720x1280 screen gives 116 by 246.
			vertical_width = (int) ((float) display_real_width / 6.2f);
			vertical_height = (int) ((float) display_real_height / 5.2f);
			if (settings == null) {
				settings = getSharedPreferences("DATA", 0);
			}
			int theme_flag = settings.getInt("control_dialog_theme_flag", 0);
			// The key holds the theme number, e.g. "vertical_theme_height0"; a stored height is
			// used only when it is positive.
			int theme_height = settings.getInt("vertical_theme_height" + String.valueOf(theme_flag), -1);
			if (theme_height > 0) {
				vertical_height = theme_height;
			}
		} catch (Exception e) {

		}
	}

	public static boolean check_locale_language(String language) {
		boolean match_flag = false;
		try {
			// True only when the trimmed locale starts with the given text and locale texts are
			// enabled; any failure gives false.
			if (tools.get_locale_language().trim().indexOf(language) == 0 && enable_locale_language) {
				match_flag = true;
			}
		} catch (Exception e) {

		}
		return match_flag;
	}

	public static void show_toast(final String message) {
		// Posting to the main looper lets this be called from any thread.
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

			// Direction 0 puts the message one view height above the view; other directions and
			// positions leave it where it was.
			if (direction == 0) {
				pop_ll.setY(view_location[1] - view.getHeight());
				pop_ll.setX(view_location[0]);

			} else if (direction == 1) {
					if (theme_app_icon_position == 0) {
						pop_ll.setY(view_location[1]);
						// With icons on the left the message starts 1.2 view widths to the right
						// of the view.
						pop_ll.setX(view_location[0] + (int) ((float)view.getWidth()*1.2f));

					} else if (theme_app_icon_position == 1) {
						pop_ll.setY(view_location[1] - view.getHeight());
						pop_ll.setX(view_location[0]);

					}
			}

			// keep the message inside the control block, or wrap a long package name
			try {
				// Measuring with 0 is UNSPECIFIED, so the measured width is the natural width of
				// the text.
				pop_ll.measure(0, 0);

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
							// Instead of moving the message, a long dotted name is broken after
							// its first two parts, e.g. "com.example.app.Main" becomes
							// "com.example.\napp.Main".
							if ((((float)pop_ll.getX() + (float)pop_ll.getMeasuredWidth()) > (float)linearlayout_control_block_location)) {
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
								// This replaces the text set above, so the padding spaces are
								// dropped; names with fewer than three parts are shown as they
								// are.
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
				if (handler_pop_message != null) {
					// Cancels the pending hide, so a new message gets its full 2 seconds and is
					// not cleared by the earlier timer.
					handler_pop_message.removeCallbacksAndMessages(null);
					handler_pop_message = null;
	            }
			} catch (Exception e) {

			}

			if (handler_pop_message == null) {
				// A new Handler binds to the calling thread's looper, so this must run on a thread
				// that has one.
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
				// Pause and delete are offered only when the foreground icon is fully opaque.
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
				// setForceShowIcon exists only from API 29.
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

								// Set before dismissing the dialog, like the other menu actions.
								promptly_mask_flag = true;

								try {
									control_dialog_box.dialog.dismiss();
								} catch (Exception e2) {

								}
								force_this_suspend_flag = true;
								reduce_loop_flag = 0;

							}

						} else if (item.getItemId() == R.id.action_hide_once) {

							action_pause_inside:
							{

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
								force_this_suspend_flag = true;
								reduce_loop_flag = 0;

								promptly_mask_flag = true;

								try {
									control_dialog_box.dialog.dismiss();
								} catch (Exception e2) {

								}

								// Both times are reset when an entry is deleted.
								trigger_timer_time = System.currentTimeMillis();
								control_dialog_cancel_button_time = System.currentTimeMillis();

					        	String old_foreground_list = settings.getString("foreground_list", "");
					    		String new_foreground_list = "";

					    		// keep every entry except the one of the current foreground app
					    		String[] old_foreground_list_array = old_foreground_list.split(";");
					    		for (int fi = 0; fi < old_foreground_list_array.length; fi++) {
					    			if (use_packname_classname_flag == 0) {
					    				// Empty entries are dropped as well, so the rewritten list
					    				// has no ";;" gaps.
					    				if (!check_name_match_single_string(old_foreground_list_array[fi], longTime_fname_temp) && !(old_foreground_list_array[fi].trim().length() <= 0)) {
					    					new_foreground_list = new_foreground_list + old_foreground_list_array[fi] + ";";
					    				}
					    			} else if (use_packname_classname_flag == 1) {
					    				// In package-plus-class mode an entry is also dropped when
					    				// it matches only the package part, the text before
					    				// "####".
					    				String[] longTime_fname_temp_array = longTime_fname_temp.split("####");

					    				if (!check_name_match_single_string(old_foreground_list_array[fi], longTime_fname_temp) && !check_name_match_single_string(old_foreground_list_array[fi], longTime_fname_temp_array[0]) && !(old_foreground_list_array[fi].trim().length() <= 0)) {
					    					new_foreground_list = new_foreground_list + old_foreground_list_array[fi] + ";";
					    				}
					    			}
					    		}
					    		settings.edit().putString("foreground_list", new_foreground_list).commit();

					    		// Runs after the commit so that, in package-only mode, any
					    		// "####class" still left in the shortened list is stripped too.
					    		check_use_packname_classname_with_convert();

					    		// Set last, after the shortened list has been stored.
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

	private void create_snapshot() {
		try {

	    	LinearLayout linearlayout_control_block = (LinearLayout) control_dialog_box.dialog.getWindow().getDecorView().getRootView().findViewById(R.id.LinearLayout_control_block);

	    	linearlayout_control_block.setDrawingCacheEnabled(true);

	    	Bitmap bitmap_temp = linearlayout_control_block.getDrawingCache();

	    	// A scale of 1 makes the copy the same size as the drawing cache.
	    	float sca = (float) 1;

	    	Bitmap bitmap = Bitmap.createScaledBitmap(bitmap_temp, (int)((float)bitmap_temp.getWidth()/sca), (int)((float)bitmap_temp.getHeight()/sca), false);

	    	// The cache is turned off only after the copy has been made from it.
	    	linearlayout_control_block.setDrawingCacheEnabled(false);

	    	// The theme number is the flag plus one, e.g. flag 0 writes "/temp/theme1w.png", or
	    	// "theme1cw.png" for Chinese.
	    	String snapshot_name = "/temp/theme" + String.valueOf(control_dialog_theme_flag + 1) + "w.png";

    		if (check_locale_language("zh")) {
    			snapshot_name = "/temp/theme" + String.valueOf(control_dialog_theme_flag + 1) + "cw.png";
    	    }

	    	String fname = Environment.getExternalStorageDirectory() + snapshot_name;
	    	File file;

	    	try {

	    	    file = new File(fname);
	    	    // createNewFile throws if the folder does not exist, and the message is then shown
	    	    // as a toast.
	    	    file.createNewFile();
	    	    FileOutputStream foStream = new FileOutputStream(file);
	    	    int snapshot_quality = 10;

    	    	show_toast(fname);
	    		// Written as WEBP at quality 10.
	    		bitmap.compress(Bitmap.CompressFormat.WEBP, snapshot_quality, foStream);

    	    	foStream.flush();
    	    	foStream.close();

	    	} catch (Exception e) {
	    		show_toast(e.getMessage());
	    	}

		} catch (Exception e) {

		}
	}

	BluetoothAdapter mBluetoothAdapter = null;

	private void bluetooth_on() {
		try {
			// Bluetooth is changed only when enable_bluetooth is set.
			if (enable_bluetooth)
			bluetooth_on_inside:
			{
				if (mBluetoothAdapter == null) {
					// getDefaultAdapter returns null on devices without Bluetooth; the
					// NullPointerException that follows is caught.
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}

				if (!mBluetoothAdapter.isEnabled()) {
		            mBluetoothAdapter.enable();
		        }

			}
		} catch (Exception e) {

		}
	}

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

	private void hide_edge_update_all_edge() {
		try {
			limit_hide_edgebar_update_edge = false;

			edge_float2.update_edge(true);

			// Cleared again before the second call, so edge_float1 sees the same flag whatever the
			// first update did.
			limit_hide_edgebar_update_edge = false;

			edge_float1.update_edge(true);
		} catch (Exception e) {

		}
	}

	private void seek_volume_music_sub(int process_number) {
		try {
        	// Only acts while the dialog is showing.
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
        			// Same 500 ms guard as for brightness, so touches while the dialog opens do
        			// not tick the box.
        			if (System.currentTimeMillis() - control_dialog_show_time > 500) {
        				special_control_flag.setChecked(true);
        			}
        		}
        	}
		} catch (Exception e) {

		}
	}

	private void vertical_touch_sub_brightness(MotionEvent event) {
		try {

	      	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      		vertical_brightness_now_motion_y = (float) event.getRawY();
	      		vertical_brightness_now_trans_y = ((LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationY();

	      		// a thin bar is shorter by the seek bar height, so scale its offset back to the full height
	      		if (theme_thin_vertical_bar >= 0) {
	      			// Example: vertical_height 246 and seek bar 40 turn an offset of 103 into
	      			// 103*246/206, about 123.
	      			vertical_brightness_now_trans_y = ((float)vertical_brightness_now_trans_y*ft_service.vertical_height)/((ft_service.vertical_height - vertical_seek_bar_height));
	      		}

	      		if (vertical_brightness_now_trans_y < 0) {
					vertical_brightness_now_trans_y = 0;
				} else {
					if (vertical_brightness_now_trans_y > ft_service.vertical_height) {
						vertical_brightness_now_trans_y = ft_service.vertical_height;
					}
				}

	      		vertical_brightness_now_motion_x = (float) event.getRawX();
	      		vertical_brightness_now_trans_x = ((LinearLayout)control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationX();

		    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		    	// Keeps the gap between the finger and the bar from ACTION_DOWN, so the bar
		    	// follows the drag without jumping to the finger.
		    	float relative_y = ((float) event.getRawY()) - (vertical_brightness_now_motion_y - vertical_brightness_now_trans_y);

				vertical_brightness_cal_y = relative_y;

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

	        		// Top of the bar is full brightness and bottom is zero, e.g. y 123 of height
	        		// 246 gives 0.5.
	        		edge_float1.mLayoutParams.screenBrightness = 1 - vertical_brightness_cal_y/(float)ft_service.vertical_height;
	        		edge_float1.update_edge(false);

	        	} else {
	        		// The checkbox is ticked automatically only after 500 ms since the dialog was
	        		// shown, so touches while it opens do not change it.
	        		if (System.currentTimeMillis() - control_dialog_show_time > 500) {
	        			if (control_dialog_box.dialog.isShowing())
	        				((CheckBox)control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
	        		}
	        	}

		    }

		} catch (Exception e) {

		}
	}

}
