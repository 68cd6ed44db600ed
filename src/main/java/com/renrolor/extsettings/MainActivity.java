package com.renrolor.extsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.app.AppOpsManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import java.lang.reflect.Method;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.Switch;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.PopupMenu;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.util.DisplayMetrics;

public class MainActivity extends Activity {

	static match_list_adapter_large_icon mAdapter_theme;
	static long req_DrawOverLays_permission_time;
	static long req_usageStatsManager_permission_time;
	match_list_adapter mAdapter = null;
	int adapter_item_index = 0;
	String adapter_item_index_packagename = "";
	long main_resume_time = 0L;
	int activity_page_index = -1;
	int superuser_cnt = 0;
	String[] edge_swift_gesture_string = { "Control dialog", "Pause once",
			"Control dialog + Pause", "Hide once", "Move edge bar postion" };
	String[] edge_swift_gesture_string2 = { "Control dialog", "Pause once",
			"Control dialog + Pause", "Hide once" };
	String[] edge_swift_gesture_limit = { "Control dialog" };
	int scroll_position_x = 0;
	int scroll_position_y = 0;
	edge_float_window edge_float1 = null;
	edge_float_window edge_float2 = null;
	String[] delay_time_string = { "Short", "Medium", "Long" };
	int blacklist_firstVisiblePosition = 0;
	int had_usageStatsManager_permission = 0;
	int had_draw_overlays_permission = 0;
	int had_boot_permission = -1;
	int had_ignore_battery_optimization_permission = 0;
	ListView listview_theme = null;
	String[] control_dialog_theme_flag_theme_string1 = { "Theme 1", "Theme 2",
			"Theme 3", "Theme 4", "Theme 5", "Theme 6", "Theme 7", "Theme 8",
			"Theme 9", "Theme 10", "Theme 11", "Theme 12", "Theme 13" };
	String[] control_dialog_theme_flag_theme_string2 = { "Simple - Reduce",
			"Simple - Multi", "Text - Multi", "Classical - Multi",
			"Classical - Corner", "Compact - Multi", "Thin - Corner",
			"Technical - Multi", "Technical - Corner", "Square - Fill",
			"Circle - Fill", "Thin - Simple", "Circle - Slide" };
	int seek_bar_height = 0;
	int seek_bar_width = 0;
	int seek_bar_position = 0;
	boolean limit_pick_block_once = false;
	Handler handler_edge_size = null;
	Handler handler_edge_width = null;
	Handler handler_edge_position = null;
	ArrayList<LinearLayout> pick_color_array_match = new ArrayList<>();
	ArrayList<LinearLayout> pick_color_array_no_match = new ArrayList<>();
	ArrayList<LinearLayout> pick_color_array_move = new ArrayList<>();
	int before_linearlayout_temp = -1;
	dialog_col_app_class ds_select_col_app = null;
	int program_list_firstVisiblePosition = 0;
	String[] edit_delete_string = { "Edit", "Delete" };
	dialog_select_class ds_edit_delete_item = null;
	Handler handler_pop_message = null;
	int theme_background_resource_temp_brightness = -1;
	int theme_background_resource_temp_volume_music = -1;
	int default_volume_media = -1;
	int default_volume_ring = -1;
	int default_volume_alarm = -1;
	dialog_class control_dialog_box = null;
	int select_theme_flag = R.layout.control_float_window;
	int select_theme_flag_temp = -1;
	long LinearLayout_control_block_change_time = 0L;
	float vertical_brightness_now_motion_x = 0.0F;
	float vertical_brightness_now_trans_x = 0.0F;
	float vertical_brightness_now_motion_y = 0.0F;
	float vertical_brightness_now_trans_y = 0.0F;
	float vertical_volume_music_now_motion_x = 0.0F;
	float vertical_volume_music_now_trans_x = 0.0F;
	float vertical_volume_music_now_motion_y = 0.0F;
	float vertical_volume_music_now_trans_y = 0.0F;
	long update_vertical_linear_time = 0L;
	int update_vertical_linear_height_temp = 0;
	String package_name = "";
	String rotate_temp = "-2";
	String brightness_temp = "-1.0f";
	String volume_media_temp = "-1";
	String volume_ring_temp = "-1";
	String volume_alarm_temp = "-1";
	String pop_control_temp = "false";
	String exclude_temp = "false";
	String keep_screen_on_temp = "false";
	String bluetooth_temp = "-1";
	boolean exec_permission_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.Holo_theme);

		try {
			// The preferences live in the static field ft_service.settings and are created lazily
			// under "DATA", mode 0.
			if (ft_service.settings == null)
				ft_service.settings = this.getSharedPreferences("DATA", MODE_PRIVATE);

			if (!is_purchase_version()) {
				String time_str = "";
				time_str = tools.convert_time_interval(System
						.currentTimeMillis(), getPackageManager()
						.getPackageInfo(getPackageName(), 0).lastUpdateTime);
				// The second colon-separated field of the interval is parsed as hours. A bad
				// format or failed parse is swallowed by the outer catch, and the counter is then
				// left unchanged.
				time_str = time_str.split(":")[1];

				int temp_hour = Integer.parseInt(time_str.trim());

				// Below 72 hours the counter is reset to 0 in the else branch.
				if (temp_hour >= 72) {
					int count = 0;
					count = ft_service.settings.getInt("free_count", 0);

					// The counter rises on every launch past the threshold, so it equals 5 only
					// once, on the sixth such launch. The dialog therefore shows at most once
					// until the counter is reset.
					if (count == 5
							&& !(tools.checkForInstalledApp(
									this.getApplicationContext(),
									"com.renrolor.extsettings_pro")))
						free_version_dialog_sub();

					ft_service.settings.edit().putInt("free_count", count + 1)
							.commit();
				} else
					ft_service.settings.edit().putInt("free_count", 0).commit();
			}
		} catch (Exception ex4444444) {
		}

		// This runs after the free-use counter check, and the uninstall prompt comes after it.
		force_get_free_version_settings_data();

		try {
			if (!is_purchase_version()
					&& tools.checkForInstalledApp(this.getApplicationContext(),
							"com.renrolor.extsettings_pro"))
				uninstall_free_version_dialog();
		} catch (Exception e444444) {
		}

	}

	private String check_name_match_string(String match_list,
			String match_string) {
		String ret_string = "";

		try {
			// Entries are split on ';' and fields on ','; only the trimmed first field is
			// compared. For example "a,1; b,2" with "b" returns "b". No match, or a null argument,
			// returns "".
			String[] ts = match_list.split(";");
			for (int i = 0; i < ts.length; i++) {
				String[] ts2 = ts[i].split(",");

				if (match_string.equals(ts2[0].trim())) {
					ret_string = ts2[0].trim();
					break;
				}

			}
		} catch (Exception ex) {
		}
		return ret_string;

	}

	private boolean check_name_match_single_string(String match_string,
			String name) {
		boolean ret_flag = false;

		try {
			// Only the text before the first comma is trimmed and compared, so "abc ,x" matches
			// "abc". With no comma indexOf gives -1, substring throws, and the result stays false;
			// a null argument also yields false.
			ret_flag = match_string.substring(0, match_string.indexOf(","))
					.trim().equals(name);
		} catch (Exception ex) {
		}
		return ret_flag;
	}

	// ****从免费版获取设定值
	// ====================================================================================
	long force_get_free_version_settings_data_time = 0;

	public void force_get_free_version_settings_data() {
		try {
			// Import is offered only in the purchase version, and only while the package
			// "com.renrolor.extsettings" is installed.
			if (!is_purchase_version()
					|| !(tools.checkForInstalledApp(
							this.getApplicationContext(),
							"com.renrolor.extsettings")))
				return;

			try {
				if (ft_service.settings == null)
					ft_service.settings = this.getSharedPreferences("DATA", MODE_PRIVATE);
			} catch (Exception ex) {
			}
			boolean void_settins = true;
			// The flag defaults to true, so the prompt keeps appearing until a No, a cancel or a
			// successful result writes false.
			void_settins = ft_service.settings
					.getBoolean("void_settins", true);

			if (!void_settins)
				return;

			boolean can_draw_overlays = false;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					can_draw_overlays = Settings
							.canDrawOverlays(this.getApplicationContext());
				} else
					can_draw_overlays = true;
			} catch (Exception ext) {
			}

			boolean has_usage_access = false;

			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					long end_time = System.currentTimeMillis();
					UsageStatsManager uStats = (UsageStatsManager) this
							.getApplicationContext().getSystemService(
									Context.USAGE_STATS_SERVICE);
					List<UsageStats> stats = uStats.queryUsageStats(
							UsageStatsManager.INTERVAL_BEST, 0, end_time);

					// A non-empty result from queryUsageStats is taken as proof of usage access.
					// An exception leaves has_usage_access false, and no prompt is shown.
					if (stats != null && !stats.isEmpty())
						has_usage_access = true;
				} else
					has_usage_access = true;
			} // LOLLIPOP
			catch (Exception exx) {
			}

			// The 500 ms gap keeps back-to-back calls from stacking two dialogs.
			if (can_draw_overlays && has_usage_access
					&& System.currentTimeMillis()
							- force_get_free_version_settings_data_time > 500L) {
				force_get_free_version_settings_data_time = System
						.currentTimeMillis();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				String display_message = "\nDo you want to import settings from the free version?\n\nThe original settings will be overwritten.\n";
				String display_string = "Import settings";
				String yes_string = "Yes";
				String no_string = "No";

				try {
					if (check_locale_language("zh")) {
						display_message = "\n是否要從免費版本匯入設定值?\n\n原來的設定值將會被覆蓋.\n";
						display_string = "匯入設定值";
						yes_string = "是";
						no_string = "否";
					}
				} catch (Exception exsss) {
				}

				builder.setMessage(new SpannableString(display_message))
						.setCancelable(true)
						.setPositiveButton(yes_string,
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {

										try {
											// Yes does not clear void_settins here. It is cleared
											// only in onActivityResult on RESULT_OK, so a failed
											// or cancelled import asks again next time.
											exec_permission_flag = true;
											Intent sendIntent_fog = new Intent();
											sendIntent_fog
													.setAction(Intent.ACTION_SEND);
											// "getdata" asks the other app for its data; the No
											// and cancel paths send "" instead, under the same
											// extra key.
											sendIntent_fog.putExtra(
													"extsettings_getdata",
													"getdata");
											sendIntent_fog.setType("text/plain");
											sendIntent_fog
													.setComponent(new ComponentName(
															"com.renrolor.extsettings",
															"com.renrolor.extsettings.senddata"));
											// Request code 1 must match the check in
											// onActivityResult.
											startActivityForResult(
													sendIntent_fog, 1);
										} catch (Exception exss) {
										}

									}
								})
						.setNegativeButton(no_string,
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {

										try {
											if (ft_service.settings == null)
												ft_service.settings = MainActivity.this
														.getSharedPreferences(
																"DATA", MODE_PRIVATE);

											// Declining clears the flag before launching, so the
											// prompt is not shown again even if the launch fails.
											ft_service.settings
													.edit()
													.putBoolean(
															"void_settins",
															false).commit();

											exec_permission_flag = true;
											Intent sendIntent_fog = new Intent();
											sendIntent_fog
													.setAction(Intent.ACTION_SEND);
											sendIntent_fog.putExtra(
													"extsettings_getdata", "");
											sendIntent_fog.setType("text/plain");
											sendIntent_fog
													.setComponent(new ComponentName(
															"com.renrolor.extsettings",
															"com.renrolor.extsettings.senddata"));
											startActivityForResult(
													sendIntent_fog, 1);
										} catch (Exception exss) {
										}

									}
								});

				AlertDialog alert = builder.create();

				alert.setTitle(display_string);

				alert.show();
				// Cancelling with back or an outside tap does the same as No: it clears the flag
				// and sends an empty request.
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(final DialogInterface dialog) {
						try {
							if (ft_service.settings == null)
								ft_service.settings = MainActivity.this
										.getSharedPreferences("DATA", MODE_PRIVATE);
							ft_service.settings.edit()
									.putBoolean("void_settins", false).commit();
							exec_permission_flag = true;
							Intent sendIntent_fog = new Intent();
							sendIntent_fog.setAction(Intent.ACTION_SEND);
							sendIntent_fog.putExtra("extsettings_getdata", "");
							sendIntent_fog.setType("text/plain");
							sendIntent_fog
									.setComponent(new ComponentName(
											"com.renrolor.extsettings",
											"com.renrolor.extsettings.senddata"));
							startActivityForResult(sendIntent_fog, 1);
						} catch (Exception exss) {
						}
					}
				});
			}
		} catch (Exception ex) {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// The other app signals success with RESULT_OK. Any other code leaves void_settins
		// unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {

			try {
				// A null intent throws here and is swallowed by the catch. A missing extra passes
				// null on to the save method.
				String output_string = intent
						.getStringExtra("getdata_result");

				// The flag is cleared before the save, so a failing save still stops further
				// prompts.
				ft_service.settings.edit().putBoolean("void_settins", false)
						.commit();

				{
					save_main_settings_from_free_version_intent(output_string);
				}

			} catch (Exception ex) {
			}

		}
	}


    /**
     * Imports "key:value" lines, one per line, into the shared settings. Lines with unknown keys
     * are ignored. Each key is committed on its own, so keys written before a later bad line stay
     * written.
     */
    private void save_main_settings_from_free_version_intent(String settings_content){
        try{
            // ft_service.settings is a shared field. It is opened here only when still null, on
            // the "DATA" file with mode 0 (MODE_PRIVATE).
            if(ft_service.settings==null){
                ft_service.settings =getSharedPreferences("DATA", MODE_PRIVATE);
            }
        }catch(Exception e){

        }
        // A null settings_content throws on split and is caught here, so nothing is stored. If
        // settings could not be opened above, every put throws and is caught one line at a time.
        try{
            String settings_content_split[] = settings_content.split("\n");
            for(int i=0;i<settings_content_split.length;i++){
                // The per-line try makes a bad line cost only its own key. A missing value or a
                // non-number given to parseInt throws here, and the loop goes on with the next
                // line.
                try {
                    // Each key is found anywhere in the line with indexOf, and the first matching
                    // branch wins. So no key text, colon included, may occur inside a key tested
                    // earlier. The current keys keep this rule: for example, "display_height:"
                    // does not occur in "display_height_notibar:".
                    if(settings_content_split[i].indexOf("had_vibration:")!=-1){
                        // The value is only the text between the first and second colon.
                        // split(":") drops trailing empty parts, so a line such as "free_count:"
                        // has no index 1 and is skipped, keeping the stored value.
                        // Boolean.parseBoolean stores false for any text other than "true" (in any
                        // case) instead of skipping it.
                        ft_service.settings.edit().putBoolean("had_vibration", Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("had_hapticfeedback:")!=-1){
                        ft_service.settings.edit().putBoolean("had_hapticfeedback",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("vibration_level:")!=-1){
                        ft_service.settings.edit().putInt("vibration_level",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("swipe_gesture_flag:")!=-1){
                        ft_service.settings.edit().putInt("swipe_gesture_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("swipe_back_flag:")!=-1){
                        ft_service.settings.edit().putInt("swipe_back_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("swipe_hold_flag:")!=-1){
                        ft_service.settings.edit().putInt("swipe_hold_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("detect_keyboard_showed_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("detect_keyboard_showed_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("show_notifybar_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("show_notifybar_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("show_edgebar_1_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("show_edgebar_1_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("show_edgebar_2_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("show_edgebar_2_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_theme_flag:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_theme_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("float_window_pos_y_1:")!=-1){
                        ft_service.settings.edit().putInt("float_window_pos_y_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_size_1:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_size_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_witdh_1:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_width_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("float_window_pos_y_2:")!=-1){
                        ft_service.settings.edit().putInt("float_window_pos_y_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_size_2:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_size_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_witdh_2:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_width_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_no_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_no_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_move_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_move_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_no_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_no_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_move_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_move_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_no_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_no_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_move_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_move_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_no_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_no_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_move_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_move_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_0:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_0",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_90:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_90",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_180:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_180",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_270:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_270",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_height_notibar:")!=-1){
                        ft_service.settings.edit().putInt("display_height_notibar",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_width_1:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_width_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_width_2:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_width_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_real_height:")!=-1){
                        ft_service.settings.edit().putInt("display_real_height",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_real_width:")!=-1){
                        ft_service.settings.edit().putInt("display_real_width",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_width:")!=-1){
                        ft_service.settings.edit().putInt("display_width",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_height:")!=-1){
                        ft_service.settings.edit().putInt("display_height",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_height_navibar_height:")!=-1){
                        ft_service.settings.edit().putInt("display_height_navibar_height",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("all_permission_ok:")!=-1){
                        ft_service.settings.edit().putBoolean("all_permission_ok",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("foreground_list:")!=-1){
                        // Only the text up to a second colon is kept, so a list value containing
                        // ':' is cut short there. A line with nothing after the colon is skipped
                        // rather than stored as an empty list.
                        ft_service.settings.edit().putString("foreground_list",settings_content_split[i].split(":")[1].trim()).commit();
                    }else if(settings_content_split[i].indexOf("foreground_list_temp:")!=-1){
                        ft_service.settings.edit().putString("foreground_list_temp",settings_content_split[i].split(":")[1].trim()).commit();
                    }else if(settings_content_split[i].indexOf("brightness_max_value:")!=-1){
                        ft_service.settings.edit().putInt("brightness_max_value",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("free_count:")!=-1){
                        ft_service.settings.edit().putInt("free_count",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }

                } catch (Exception e) {

                }
            }

        }catch(Exception e){

        }
    }

    /**
     * True only when the running package name is exactly the pro package id; any exception leaves
     * it false.
     */
    public  boolean is_purchase_version() {
        boolean pb=false;
        try{
            if(getPackageName().equals("com.renrolor.extsettings_pro")){
                pb=true;
            }else{
                pb=false;
            }
        }catch(Exception e){

        }
        return pb;
    }

    @Override
     public boolean onCreateOptionsMenu(Menu menu) {
        try{
            // If inflation fails, the menu stays empty but super is still called.
            getMenuInflater().inflate(R.menu.main_activity, menu);
        }catch(Exception e){

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        try{
            // Taken before any item is handled, so the offsets reflect the page as it was when the
            // menu was opened, even if the chosen action redraws it.
            scroll_position_x=((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
            scroll_position_y=((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
        }catch(Exception e){

        }
        try{
            if (item.getItemId() == R.id.action_reset_all_settings) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String dialog_msg="\nConfirm if you want to clear all settings?\n";
                String dialog_title="Reset all settings";
                String dialog_yes="Yes";
                String dialog_no="No";
                try{
                    // Only a locale reported as "zh" gets the Chinese texts; every other language
                    // keeps the English defaults set above.
                    if(check_locale_language("zh")){
                        dialog_msg="\n所有設定將回復爲原始狀態, 請確認是否要重置所有設定值?\n";
                        dialog_title="重置所有設定";
                        dialog_yes="是";
                        dialog_no="否";
                    }
                }catch(Exception e){

                }
                // setCancelable(true) lets the back key dismiss the dialog without clearing
                // anything.
                builder.setMessage(
                        dialog_msg
                )
                        .setCancelable(true)
                        .setPositiveButton(dialog_yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                    // clear() removes every key in the DATA file.
                                    // save_display_size_vaule runs after it so whatever it writes
                                    // survives the clear. load_main_settings then reads from the
                                    // emptied store, and show_main_page redraws from it. If
                                    // settings is null, the chain stops at this call and nothing
                                    // is changed.
                                    ft_service.settings.edit().clear()
                                            .commit();
                                    save_display_size_vaule();
                                    load_main_settings();
                                    show_main_page();
                                }catch(Exception e){

                                }
                            }
                        })
                        .setNegativeButton(dialog_no, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                   dialog.cancel();
                                }catch(Exception e){

                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle(dialog_title);
                alert.show();
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_force_get_free_version_settings_data) {
                if(ft_service.settings==null){
                    ft_service.settings =getSharedPreferences("DATA", MODE_PRIVATE);
                }
                // The flag is committed before the fetch below starts, so it is already stored
                // when that call runs.
                ft_service.settings.edit().putBoolean("void_settins", true).commit();
                force_get_free_version_settings_data();
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_permission_page) {
                show_permission_page();
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_demo) {
                // Set before handing off to an external activity; the purchase paths below do the
                // same.
                exec_permission_flag=true;
                if(check_locale_language("zh")){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://help-site.example/guide-zh.html")));
                }else{
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://help-site.example/guide-en.html")));
                }
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_remind) {
                remind();
                return super.onOptionsItemSelected(item);
            }

            if (item.getItemId() == R.id.action_purchase) {
                exec_permission_flag=true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    intent.setData(Uri.parse("market://details?id="+ "com.renrolor.extsettings_pro"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    //如果沒有安裝play store
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ "com.renrolor.extsettings_pro"));
                    startActivity(intent);
                }
                return super.onOptionsItemSelected(item);
            }

            if (item.getItemId() == R.id.action_about) {
                //顯示關於窗口Start
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String version_text="\nVersion : " + tools.getAppVersionName(getApplicationContext(), getPackageName()) + "\n";
                SimpleDateFormat formatter    =   new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Calendar calendar  =  Calendar.getInstance();
                // getPackageInfo can throw NameNotFoundException. Here it would reach the outer
                // catch, so neither the About dialog nor the fallback toast would be shown.
                calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).firstInstallTime);
                String firstInstallTime_text="First installation :\n"+formatter.format(calendar.getTime());

                calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).lastUpdateTime);
                String lastUpdateTime_text="Last update :\n"+formatter.format(calendar.getTime());
                try {
                    // The Chinese branch rebuilds all three texts, so the spans below are located
                    // in whichever language was chosen.
                    if(check_locale_language("zh")) {
                        version_text ="\n" + "版本 : " + tools.getAppVersionName(getApplicationContext(), getPackageName()) + "\n";
                        calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).firstInstallTime);
                        firstInstallTime_text = "首次安裝 :\n" + formatter.format(calendar.getTime());
                        calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).lastUpdateTime);
                        lastUpdateTime_text = "最後更新 :\n" + formatter.format(calendar.getTime());
                    }
                }catch(Exception e){

                }
                String message=version_text+"\n\n"+firstInstallTime_text+"\n\n"+lastUpdateTime_text+"\n";
                SpannableString spannableString = new SpannableString(message);

                // indexOf returns the first occurrence; the version line comes first and never
                // contains this text. Example: with version name "1.0", the text "\nVersion :
                // 1.0\n" is 15 characters, and the following "\n\n" makes start 17.
                int start = message.indexOf(firstInstallTime_text);  //指定某部分的字符在整个字符串中的开始位置
                int the_length = firstInstallTime_text.length();

                ForegroundColorSpan colorSpan  = new ForegroundColorSpan(Color.GRAY);
                spannableString.setSpan(colorSpan, start, (start + the_length), 0);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);//建立RelativeSizeSpan对象，文本大小为原始大小的70%
                spannableString.setSpan(relativeSizeSpan, start, (start + the_length), 0);

                start = message.indexOf(lastUpdateTime_text);  //指定某部分的字符在整个字符串中的开始位置
                the_length = lastUpdateTime_text.length();

                colorSpan  = new ForegroundColorSpan(Color.GRAY);
                spannableString.setSpan(colorSpan, start, (start + the_length), 0);
                relativeSizeSpan = new RelativeSizeSpan(0.7f);//建立RelativeSizeSpan对象，文本大小为原始大小的70%
                spannableString.setSpan(relativeSizeSpan, start, (start + the_length), 0);

                builder.setMessage(
                spannableString
                );
                try {
                    // The pro build gets no extra view; only the free build adds the store link
                    // below the message.
                    if(is_purchase_version()){

                    }else{
                        TextView myMsgTextView = new TextView(this);
                        // Without LinkMovementMethod, the anchor produced by Html.fromHtml would
                        // be drawn but would not respond to taps.
                        myMsgTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        try {
                            if(check_locale_language("zh")){
                                myMsgTextView.setText(Html.fromHtml("取得更多資訊 : <a href=https://play.google.com/store/apps/details?id="+ "com.renrolor.extsettings_pro" + "> <b>Ext Settings Pro</b></a>"+"<br><br>"));
                            }else {
                                myMsgTextView.setText(Html.fromHtml("Goto for more : <a href=https://play.google.com/store/apps/details?id=" + "com.renrolor.extsettings_pro" + "> <b>Ext Settings Pro</b></a>"+"<br><br>"));
                            }
                        }catch(Exception e){

                        }
                        myMsgTextView.setGravity(Gravity.CENTER);
                        builder.setView(myMsgTextView);
                    }
                }catch(Exception e){

                }
                AlertDialog alert = builder.create();
                alert.setTitle(
                        tools.convert_packagename_appname(getPackageName(),getApplicationContext())
                );
                alert.show();
                //顯示關於窗口End
                return super.onOptionsItemSelected(item);
            }

            // Reached only for items that none of the branches above handled; it shows the item's
            // title.
            Toast.makeText(getApplicationContext(), String.valueOf(item.getTitle()),Toast.LENGTH_LONG).show();
        }catch(Exception e){

        }

        return super.onOptionsItemSelected(item);
    }

    public void purchase_pro_version_dialog_sub(){
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                "\n"+"Upgrade to Pro version with full functionality."+"\n"
                )
                        .setCancelable(true)
                        .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                exec_permission_flag=true;
                                try {
                                    // Same store-then-web fallback as the purchase menu item, but
                                    // the inner try here also swallows a failure of the web
                                    // fallback, so nothing is opened and nothing else happens.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.renrolor.extsettings_pro")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.renrolor.extsettings_pro")));
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                    dialog.cancel();
                                }catch(Exception e){

                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Pro version");
                alert.show();
        }catch(Exception e){

        }
    }
	
	////////////////////////////////////////////////////////////////////////////////////////
    public void free_version_dialog_sub()
    {
    	try
    	{
    		String show_string="",elapsed_time="";
    		AlertDialog.Builder dialog_builder=new AlertDialog.Builder(MainActivity.this);
 			
       		// The elapsed text is measured from the last install or update time of this package.
       		elapsed_time=tools.convert_time_interval(System.currentTimeMillis(),this.getPackageManager().getPackageInfo(this.getPackageName(), 0).lastUpdateTime);
    		String dialog_title="Upgrade to Pro version";
    		String button_text="Upgrade";
 			
    		try
    		{
 				if(check_locale_language("zh"))
 				{
 					elapsed_time=elapsed_time.replace("Elapsed time","經過時間");
 			    	// If the elapsed text is blank, the message stays empty and no notice about
 			    	// the 72-hour limit is shown.
 			    	if(elapsed_time.trim().length()>0)
 	 			    	show_string="\n"+elapsed_time+"\n\n"+"這是免費版本, 部分功能將會在安裝(或更新)後 "+String.valueOf(72)+" 小時被限制使用."+"\n";
 					
 			    	dialog_title="升級至付費版本";
    		   		button_text="升級";
 				}
 				else
 				{
 			    	if(elapsed_time.trim().length()>0)
 			    		show_string="\n"+elapsed_time+"\n\n"+"This is a free version, some functions will be restricted after "+String.valueOf(72)+" hours of installation."+"\n";
 				}
    		}
    		catch(Exception e)
    		{}
    		
   			final SpannableString show_string2 = new SpannableString(show_string);
       		
       		try
       		{
       			// The elapsed text is shaded gray where it appears in the message. If the span
       			// cannot be set, the plain message is still shown.
       			int start = show_string.indexOf(elapsed_time);
       			int end = start+elapsed_time.length();
       			 
       			show_string2.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, 0);
       		}
	   		catch(Exception e)
	   		{}
       		
    		dialog_builder.setMessage(show_string2)
   		       .setCancelable(true)
   		       .setPositiveButton(button_text, new DialogInterface.OnClickListener() 
   		       {
   		           public void onClick(DialogInterface dialog, int id) 
   		           {
   		        	    // The flag is set before leaving for the store listing.
   		        	    exec_permission_flag=true;
   		        	    
						try 
			        	{
							 // The market: scheme is tried first. The https listing is used only
							 // when no activity handles that scheme.
							 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.renrolor.extsettings_pro")));
						}
			        	catch (ActivityNotFoundException anfe) 
			        	{
							try
							{
					        	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.renrolor.extsettings_pro")));
							}
							catch(Exception e)
							{}
			        	}
   		           }
   		       });
    		
   		 // Create the AlertDialog object
   		    AlertDialog dialog = dialog_builder.create();
    		
   		   	dialog.setTitle(dialog_title);
   		   	
	        dialog.show();
    	}
    	catch(Exception e)
    	{}
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    private void check_show_activity_sub() 
    {
    	// Battery and background-exec default to true, so a failed check leaves them passing.
    	// Overlay and usage access default to false, so a failed check blocks them.
    	boolean battery_optimization_ok=true;
    	boolean all_permission_ok=false;
    	boolean draw_over_permission_ok=false;
    	boolean usage_access_permission_ok=false;
    	boolean exec_apps_in_background_permission_ok=true;
    	
    	try
    	{
	    		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
	    		{
	    			draw_over_permission_ok=Settings.canDrawOverlays(getApplicationContext());
	    		}
	    		else
	    		{
	    			draw_over_permission_ok=true;
	    		}
    	}
    	catch(Exception e)
    	{}
    	
    	try
    	{
	    		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
	    		{
	    			long endtime = System.currentTimeMillis();
	    			long starttime = 0;
	    			UsageStatsManager mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
	    			// Querying from 0 covers all recorded history. A null or empty list counts as
	    			// no usage access, so a granted device with no usage history also reads as
	    			// missing.
	    			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, starttime, endtime);
	    			if(stats==null)
	    				usage_access_permission_ok=false;
	    			else
	    			{
		    			if(stats.isEmpty())
		    				usage_access_permission_ok=false;
		    			else
		    				usage_access_permission_ok=true;
	    			}
	    		}
	    		else
	    		{
	    			usage_access_permission_ok=true;
	    		}
    	}
    	catch(Exception e)
    	{}
    	
    	try
    	{
			AppOpsManager mgr = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
		    // checkOpNoThrow is looked up by reflection with an (int, int, String) signature. If
		    // the lookup or the invoke throws, the background-exec flag keeps its true default.
		    Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
		   
		    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    		// Exec apps in background
    		final int op = 10008;
    		// MODE_ALLOWED is the only result that passes. Ignored, errored and default modes all
    		// clear the flag.
    		int result = (Integer) checkOp.invoke(mgr,new Object[] {op, android.os.Process.myUid(),getPackageName()});
	    
    		if(result!=AppOpsManager.MODE_ALLOWED)
    		{
    			exec_apps_in_background_permission_ok=false;
    		}
    		/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    	}
    	catch(Exception e)
    	{}
    	
    	// check battery optimization
    	try
    	{
    		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
    		{
	    		PowerManager pwrm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    		if (!pwrm.isIgnoringBatteryOptimizations(getPackageName())) 
	    			battery_optimization_ok=false;
	    		else
	    			battery_optimization_ok=true;
    		}
    		else
    			battery_optimization_ok=true;
    	    	
    	}
    	catch(Exception e)
    	{}
    	
    	try
    	{
    		// ft_service.settings is a shared static. It is created here if not already set, so
    		// the reads below never depend on the service having started first.
    		if(ft_service.settings==null)
    			ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE);
    			
    		all_permission_ok=ft_service.settings.getBoolean("all_permission_ok", false);
    		
    		// Once "all_permission_ok" has been stored as true it stays true, so the main page is
    		// shown even if a permission was later revoked. Only the delayed check below looks at
    		// usage access and overlays again.
    		if(all_permission_ok==true || (draw_over_permission_ok==true && usage_access_permission_ok==true && exec_apps_in_background_permission_ok==true && battery_optimization_ok==true))
    		{
    			if(all_permission_ok==false)
    				ft_service.settings.edit().putBoolean("all_permission_ok", true).commit();
    			show_main_page();
    		}
    		else
    		{
    			// "permission_dont_show_again" skips the permission page even when checks fail.
    			if(ft_service.settings.getBoolean("permission_dont_show_again", false))
    				show_main_page();
    			else
    				show_permission_page();
    		}	
    	}
   	 	catch(Exception e)
   	 	{}
    	
    	// If reading preferences failed above, this is still false and no delayed re-check is
    	// scheduled.
    	if(all_permission_ok==true)
    	{
    		new Handler().postDelayed(new Runnable() 
	   		{
	   			 public void run() 
	   			 { 
		    			boolean usage_access_permission_ok=true;
		    			
		    		  	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			    		{
							try
							{
				    			long endtime = System.currentTimeMillis();
				    			long starttime = 0;
				    			UsageStatsManager mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
				    			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, starttime, endtime);
				    			
				    			if(stats==null)
				    				usage_access_permission_ok=false;
				    			else
				    			{
					    			if(stats.isEmpty())
					    				usage_access_permission_ok=false;
					    			else
					    				usage_access_permission_ok=true;
				    			}
				    			
							}
							catch(Exception e)
							{}
			    				
							// If usage access is missing, open its settings page
		    			
				    		if(usage_access_permission_ok==false)
				    		{
				    			// The 5000 ms gate keeps the settings page from reopening on every
				    			// resume. Coming back from that page resumes this activity and
				    			// runs this check again about 1.1 s later. The time fields are
				    			// static, so the gate also holds across a recreated activity in
				    			// the same process.
				    			if((System.currentTimeMillis()-req_usageStatsManager_permission_time)>5000)
				    			{
				    				req_usageStatsManager_permission_time=System.currentTimeMillis();
				    				try
									{
					    				Intent requestIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
					    				startActivity(requestIntent);
									}
									catch(Exception e)
									{}
				    			}
				    		}
			    		}
		    		  	
		    		  	try
				    	{
					    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
					    	{
					    		// This gate looks only at time, not at whether overlays are
					    		// already allowed. requestDrawOverLays is reached at most once per
					    		// 5 s whenever stored all_permission_ok is true.
					    		if((System.currentTimeMillis()-req_DrawOverLays_permission_time)>5000)
					    		{
					    			req_DrawOverLays_permission_time=System.currentTimeMillis();
					    			requestDrawOverLays();
					    		}
					    	}
				    	}
				    	catch(Exception e)
				    	{}
		    		  	
		    	}
	   		}, 1000);
    		
    	}
    	
    	
		// The service gets "main-stop" each time the layout is chosen. If startService throws, the
		// same intent is retried with startForegroundService, which exists only on API 26 and up.
		try
    	{
			Intent intent = new Intent(getApplicationContext(), ft_service.class);
			intent.putExtra("service_message","main-stop");
			startService(intent);
    	}
    	catch(Exception e)
    	{
    		try
    		{
    			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
    			{
	    			Intent intent = new Intent(getApplicationContext(), ft_service.class);
		    		intent.putExtra("service_message","main-stop");
		            startForegroundService(intent);
    			}
    		}
    		catch(Exception e1)
    		{}  		
    	}
		
        
    }
   		
    ///////////////////////////////////////////////////////////////////////////////////////
   	@Override
   	protected void onResume() 
   	{
   		// Both resume timestamps are recorded before any delayed work is posted.
   		main_resume_time=System.currentTimeMillis();
   		ft_service.activity_main_resume_pause_time=System.currentTimeMillis();
   		
   		save_display_size_vaule();
   		
   		// The page choice runs 100 ms after onResume, after super.onResume() has returned. Any
   		// exception inside it is swallowed.
   		new Handler().postDelayed(new Runnable() 
		{
			 public void run() 
			 { 
					 try
					 {
				    	 check_show_activity_sub();
					 }
					 catch(Exception e)
					 {}
			 }
		}, 100);
	
   		
   		super.onResume();
   		
   		// Preload the app list adapter in the background, then select the apps
   		new Handler().postDelayed(new Runnable() 
		{
			 public void run() 
			 { 
					 try
					 {
						  new thread_class(null,5)
						  {
							  public void run_sub(Object object)
							  {
								  preload_mAdapter_theme_adpter();
								  try
								  {
								  	  // The list adapter is static and built only while null, so
								  	  // later resumes reuse it. An empty app string still splits
								  	  // into one empty entry.
								  	  if(dialog_col_app_class.mAdapter==null)
								  	  {
								  		String col_app=tools.get_col_app(getApplicationContext(),getPackageName());
								  		String[] col_apps=tools.sort_string_array(col_app.split("\n"));
								  		dialog_col_app_class.mAdapter=set_list_adapter(col_apps);
								  	  }
								  	  // select_col_app is posted to the main looper so it runs on
								  	  // the UI thread.
								  	  Handler mHandler = new Handler(Looper.getMainLooper());
									  mHandler.post(new Runnable() 
									  {
										  public void run() 
										  {
											  select_col_app(true);
										  }
									  });
								  }
								  catch(Exception e)
								  {}
							  }
						  };	
					}
					 catch(Exception e)
					 {}
			 }
		}, 100);
   	}
    
    ////////////////////////////////////////////////////////////////////////////////////////
    public void edge_gesture_page()
    {
    	try
    	{
    		// Page index 8 records that the edge gesture page is the one being shown.
    		activity_page_index=8;
    	
    		setContentView(R.layout.edge_gesture);
    		
    		try
      	   	{
      		   	if(check_locale_language("zh"))
      		   	{
      		   		((TextView)findViewById(R.id.textView_edge_swipe_gesture_edgebar_settings)).setText("滑動");
      		   		((TextView)findViewById(R.id.textView_edge_swipe_gesture_edgebar_settings_subtext)).setText("動作 : ");
      		   		
      		   		((TextView)findViewById(R.id.textView_edge_swipe_back_edgebar_settings)).setText("滑動 - 返回");
      		   		((TextView)findViewById(R.id.textView_edge_swipe_back_edgebar_settings_subtext)).setText("動作 : ");
      		   		
      		   		// holding
      		   		((TextView)findViewById(R.id.textView_edge_swipe_hold_edgebar_settings)).setText("滑動 - 停止");
      		   		((TextView)findViewById(R.id.textView_edge_swipe_hold_edgebar_settings_subtext)).setText("動作 : ");
      		   		
      		   		// The translated arrays must keep the same order and length as the English
      		   		// ones, or saved flags would point at different actions.
      		   		edge_swift_gesture_string=new String[]{"控制視窗","暫停一次","控制視窗 + 暫停","隱藏一次","移動側邊選單"};
      		   		edge_swift_gesture_string2=new String[] {"控制視窗","暫停一次","控制視窗 + 暫停","隱藏一次"};
      		   		edge_swift_gesture_limit=new String[]{"控制視窗"};
      		   	}
      	   	}
      	   	catch(Exception e)
      	   	{}
    		
    		
    		try
    		{
    			// Edge swipe gesture
	    		Spinner dropdown = (Spinner)findViewById(R.id.spinner_edge_swipe_gesture);
	    		ArrayAdapter<String> adapter;
	    		// Free mode with free_count > 0 offers only "Control dialog" here, so the spinner
	    		// count is 1.
	    		if(ft_service.free_count>0 && !is_purchase_version())
	    			adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_limit);
	    		else
	    			adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_string2);
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			dropdown.setAdapter(adapter);
	   			// These empty listeners are replaced further down, after the saved selections are
	   			// applied.
	   			dropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() 
	   			{
	        		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	        		{
	        		}
	       
	        		public void onNothingSelected(AdapterView<?> arg0) 
	        		{
	        		}
	        	});
    		}
    		catch(Exception e)
    		{}
    		
    		try
    		{
    			// Edge swipe back
	    		Spinner dropdown = (Spinner)findViewById(R.id.spinner_edge_swipe_back);
	    		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_string2);
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			dropdown.setAdapter(adapter);
	   			dropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() 
	   			{
	        		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	        		{
	        		}
	       
	        		public void onNothingSelected(AdapterView<?> arg0) 
	        		{
	        		}
	        	});
	   			
	   			// In the same free mode, swipe-back and swipe-hold cannot be changed.
	   			if(ft_service.free_count > 0 && !is_purchase_version())
	   			{
	   				dropdown.setEnabled(false);
	   			}
	   			
    		}
    		catch(Exception e)
    		{}
    		
    		try
    		{
    			// Edge swipe hold
	    		Spinner dropdown = (Spinner)findViewById(R.id.spinner_edge_swipe_hold);
	    		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_string);
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			dropdown.setAdapter(adapter);
	   			dropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() 
	   			{
	        		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	        		{
	        		}
	       
	        		public void onNothingSelected(AdapterView<?> arg0) 
	        		{
	        		}
	        	});
	   			
	   			if(ft_service.free_count > 0 && !is_purchase_version())
	   			{
	   				dropdown.setEnabled(false);
	   			}
    		}
    		catch(Exception e)
    		{}
    		
    		try
    		{
    			// A saved index past the current list is reset to 0 before selecting. For example,
    			// a stored 3 with a one-entry free list becomes 0.
    			if(ft_service.swipe_gesture_flag>= ((Spinner)findViewById(R.id.spinner_edge_swipe_gesture)).getCount())
    				ft_service.swipe_gesture_flag=0;
    			((Spinner)findViewById(R.id.spinner_edge_swipe_gesture)).setSelection(ft_service.swipe_gesture_flag);
    			
    			
    			if(ft_service.swipe_back_flag>= ((Spinner)findViewById(R.id.spinner_edge_swipe_back)).getCount())
    				ft_service.swipe_back_flag=0;
    			((Spinner)findViewById(R.id.spinner_edge_swipe_back)).setSelection(ft_service.swipe_back_flag);
    			
    			
    			if(ft_service.swipe_hold_flag>= ((Spinner)findViewById(R.id.spinner_edge_swipe_hold)).getCount())
    				ft_service.swipe_hold_flag=0;
    			((Spinner)findViewById(R.id.spinner_edge_swipe_hold)).setSelection(ft_service.swipe_hold_flag);
    			
    			
    		}
    		catch(Exception e)
    		{}
    		
    		
    		
    		((Spinner) findViewById(R.id.spinner_edge_swipe_gesture)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
            	@Override
            	public void onItemSelected(AdapterView<?> arg0, View arg1, int which, long arg3) 
            	{
            		// Each change is kept in the shared static and committed at once, so the
            		// service-side fields and storage stay the same.
            		ft_service.swipe_gesture_flag=which;
            		try
            		{
            			ft_service.settings.edit().putInt("swipe_gesture_flag", ft_service.swipe_gesture_flag).commit();
            		}
            		catch(Exception e)
            		{}
            	}
        
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) 
            	{
            		
            	}
        	});
    		
    		((Spinner) findViewById(R.id.spinner_edge_swipe_back)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
            	@Override
            	public void onItemSelected(AdapterView<?> arg0, View arg1, int which, long arg3) 
            	{
            		ft_service.swipe_back_flag=which;
            		try
            		{
            			ft_service.settings.edit().putInt("swipe_back_flag", ft_service.swipe_back_flag).commit();
            		}
            		catch(Exception e)
            		{}
            	}
        
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) 
            	{
            		
            	}
        	});
    		
    		((Spinner) findViewById(R.id.spinner_edge_swipe_hold)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
            	@Override
            	public void onItemSelected(AdapterView<?> arg0, View arg1, int which, long arg3) 
            	{
            		ft_service.swipe_hold_flag=which;
            		try
            		{
            			ft_service.settings.edit().putInt("swipe_hold_flag", ft_service.swipe_hold_flag).commit();
            		}
            		catch(Exception e)
            		{}
            	}
        
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) 
            	{
            		
            	}
        	});
    		
    	}
    	catch(Exception e)
    	{}
    }
	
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
			try{ ft_service.settings.edit().putBoolean("show_notifybar_flag", ft_service.show_notifybar_flag).commit(); }catch (Exception e){};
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
											ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE);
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
					try{
						scroll_position_x = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
						scroll_position_y = ((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
					}catch (Exception e){}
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

	public void match_list_page() {
		try {
			// Records which page is showing: 6 for the match list.
			activity_page_index = 6;

			setContentView(R.layout.match_list);

			try {
				if (check_locale_language("zh")) {
					((TextView)findViewById(R.id.textView3)).setText("程式列表 :");
				}
			}
			catch (Exception e) {
			}

			try {
				set_list_adapter();
			}
			catch (Exception e) {
			}

			try {
				if (dialog_col_app_class.mAdapter != null) {
					// With free_count above zero and no purchase, the add button shows only while
					// the list has fewer than three rows. In all other cases it is always visible.
					if (ft_service.free_count > 0 && (! is_purchase_version())) {
						if (((ListView)findViewById(R.id.listview_match_list)).getCount() < 3) {
							((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
						}
						else {
							((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.INVISIBLE);
						}
					}
					else {
						((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
					}
				}
			}
			catch (Exception e) {
			}

			((ImageView)findViewById(R.id.imageview_add_list)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Repeats the three-row limit on click, because the button's visibility
						// alone is not rechecked here.
						if (ft_service.free_count > 0 && (! is_purchase_version())) {
							if (((ListView)findViewById(R.id.listview_match_list)).getCount() < 3) {
								select_col_app(false);
							}
							else {
								Toast.makeText(getApplicationContext(), "Free version is limited to three items", Toast.LENGTH_LONG).show();
							}
						}
						else {
							select_col_app(false);
						}
					}
					catch (Exception e) {
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	public void blacklist_list_page() {
		try {
			// 7 for the blacklist page.
			activity_page_index = 7;

			setContentView(R.layout.blacklist_list);

			try {
				if (check_locale_language("zh")) {
					((TextView)findViewById(R.id.textView3)).setText("黑名單列表 :");
				}
			}
			catch (Exception e) {
			}

			try {
				if (dialog_col_app_class.mAdapter != null) {
					((ImageView)findViewById(R.id.imageview_add_list)).setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e) {
			}

			try {
				((ImageView)findViewById(R.id.imageview_add_list)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						select_col_app(false);
					}
				});
			}
			catch (Exception e) {
			}

			set_blacklist_list_adapter();
		}
		catch (Exception e) {
		}
	}

	public void set_blacklist_list_adapter() {
		try {
			String ss1 = ""; //app_name
			String ss2 = ""; //class_name or package_name
			String ss3 = ""; //package_name
			boolean blacklist_flag = false;

			ListView lv = (ListView)findViewById(R.id.listview_blacklist_list);
			String[] v = ft_service.settings.getString("foreground_list", "").split(";");
			for (int a=0; a<v.length; a++) {
				try {
					// Each foreground_list entry is separated by ';' and its fields by ','. Field
					// 8 is a boolean, and only entries where it parses to true are listed here. An
					// entry with fewer than nine fields throws and is skipped by the inner catch.
					blacklist_flag = Boolean.parseBoolean(v[a].split(",")[8].trim());
					if (blacklist_flag) {
						// A flag value other than 0 or 1 adds nothing to ss1, ss2 or ss3 for this
						// entry.
						if (ft_service.use_packname_classname_flag == 0) {
							ss1 += tools.convert_packagename_appname(v[a].split(",")[0].trim(), getApplicationContext())+",";
							ss2 += v[a].split(",")[0].trim()+",";
						}
						else if (ft_service.use_packname_classname_flag == 1) {
							// In mode 1, field 0 holds "package####class". For example,
							// "com.a.b####com.a.b.Main" yields the app name of com.a.b, the second
							// name "com.a.b.Main" and the icon package "com.a.b". Without "####"
							// the package is used for both.
							String[] v2 = v[a].split(",")[0].split("####");
							ss1 += tools.convert_packagename_appname(v2[0].trim(), getApplicationContext())+",";
							if (v2.length > 1) {
								ss2 += v2[1].trim()+",";
							}
							else {
								ss2 += v2[0].trim()+",";
							}
						}

						if (ft_service.use_packname_classname_flag == 0) {
							ss3 += v[a].split(",")[0].trim()+",";
						}
						else if (ft_service.use_packname_classname_flag == 1) {
							ss3 += v[a].split(",")[0].split("####")[0].trim()+",";
						}
					}
				}
				catch (Exception e3) {
				}
			}

			// ss1, ss2 and ss3 get one value per accepted entry, in the same order, so index a in
			// these arrays and in drawable refers to the same entry.
			final String foreground_list_first_name[] = ss1.split(",");
			final String foreground_list_second_name[] = ss2.split(",");

			Drawable drawable[] = new Drawable[ss3.split(",").length];
			for (int a=0; a<drawable.length; a++) {
				try {
					drawable[a] = getPackageManager().getApplicationIcon(ss3.split(",")[a].trim());
				}
				catch (Exception e) {
				}
			}

			// The scroll position is read before the adapter is replaced, so a refresh after
			// Delete returns to the same place.
			try {
				blacklist_firstVisiblePosition = ((ListView)findViewById(R.id.listview_blacklist_list)).getFirstVisiblePosition();
			} catch (Exception e) {
			}

			// "".split(",") returns one empty element, so an empty blacklist sets the adapter to
			// null and the list shows no rows.
			if (foreground_list_first_name.length == 1 && foreground_list_first_name[0].trim().length() == 0) {
				mAdapter = null;
			}
			else {
				mAdapter = new match_list_adapter(this, foreground_list_first_name, foreground_list_second_name, drawable);
			}
			lv.setAdapter(mAdapter);

			// Restores that position after the new adapter is attached.
			try {
				((ListView)findViewById(R.id.listview_blacklist_list)).setSelectionFromTop(blacklist_firstVisiblePosition, 0);
				((ListView)findViewById(R.id.listview_blacklist_list)).scrollTo(0, (-1)*blacklist_firstVisiblePosition);
			} catch (Exception e) {
			}

			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View v, int index, long id) {
					adapter_item_index = index;

					try {
						// The tapped row's own entry gives the package. If there is none,
						// adapter_item_index_packagename keeps its previous value.
						String ss = mAdapter.getItem(adapter_item_index).split(",")[0].trim();
						for (int a=0; a<foreground_list_first_name.length; a++) {
							try {
								if (a == adapter_item_index) {
									adapter_item_index_packagename = foreground_list_second_name[a].split(",")[0].trim();
									break;
								}
							}
							catch (Exception e2) {
							}
						}
					} catch (Exception e) {
					}

					try {
						pop_edit_delete_item_blacklist(v.findViewById(R.id.adapter_row_title));
					}
					catch (Exception e) {
					}

					return true;
				}
			});

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
					adapter_item_index = index;

					try {
						String ss = mAdapter.getItem(adapter_item_index).split(",")[0].trim();
						for (int a=0; a<foreground_list_first_name.length; a++) {
							try {
								if (a == adapter_item_index) {
									adapter_item_index_packagename = foreground_list_second_name[a].split(",")[0].trim();
									break;
								}
							}
							catch (Exception e2) {
							}
						}
					} catch (Exception e) {
					}

					try {
						pop_edit_delete_item_blacklist(v.findViewById(R.id.adapter_row_title));
					}
					catch (Exception e) {
					}
				}
			});

		}
		catch (Exception e) {
		}
	}

	private void pop_edit_delete_item_blacklist(View v) {
		try {
			PopupMenu popup = null;

			try {
				ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.Pop_edit_delete_item);
				popup = new PopupMenu(ctw, v);
			}
			catch (Exception e) {
			}

			// If the themed popup could not be built, popup is null here, the outer catch ends the
			// call and no menu is shown.
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.main_edit_delete_item, popup.getMenu());
			// The first item is hidden because Edit has no action on the blacklist.
			popup.getMenu().getItem(0).setVisible(false);

			try {
				if (check_locale_language("zh")) {
					popup.getMenu().findItem(R.id.action_edit).setTitle("編輯");
					popup.getMenu().findItem(R.id.action_delete_this_setting).setTitle("刪除");
				}
			}
			catch (Exception e) {
			}

			try {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					popup.setForceShowIcon(true);
				}
			}
			catch (Exception e) {
			}

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					try {
						// The action is chosen by the visible title, so these strings must stay in
						// step with the menu resource and the zh titles set above.
						if (menuItem.toString().equals("Edit") || menuItem.toString().equals("編輯")) {
							//edit has no action on the blacklist
						}
						else if (menuItem.toString().equals("Delete") || menuItem.toString().equals("刪除")) {
							String[] v = ft_service.settings.getString("foreground_list", "").split(";");
							String ss = "";
							for (int a=0; a<v.length; a++) {
								// Delete keeps the entry but sets field 8 to "false" on every
								// entry that matches. Other non-empty entries are copied
								// unchanged, and blank segments are dropped. The rebuilt string
								// ends with ';'.
								if (! check_name_match_single_string(v[a], adapter_item_index_packagename)) {
									if (v[a].trim().length() > 0) {
										ss += v[a]+";";
									}
								}
								else {
									// String.split drops trailing empty strings, so trailing empty
									// fields of a matched entry are not written back.
									String[] v2 = v[a].split(",");
									v2[8] = "false";
									String ss_temp = "";
									for (int b=0; b<v2.length; b++) {
										ss_temp += v2[b]+",";
									}
									// Removes the comma added after the last field.
									ss_temp = ss_temp.substring(0, ss_temp.length()-1);
									ss += ss_temp+";";
								}
							}

							// commit() writes synchronously, so the rebuild below reads the
							// updated list.
							ft_service.settings.edit().putString("foreground_list", ss).commit();

							check_use_packname_classname_with_convert();

							set_blacklist_list_adapter();
						}
					}
					catch (Exception e) {
					}

					return true;
				}
			});

			popup.show();
		}
		catch (Exception e) {
		}
	}

	public void show_permission_page() {
		try {
			// 2 for the permission page.
			activity_page_index = 2;

			setContentView(R.layout.get_permission);

			try {
				if (check_locale_language("zh")) {
					((TextView)findViewById(R.id.textView_permission_description)).setText("請完成下列要求的權限設定, 否則程式將無法正常執行.\n\n這些權限僅供本程式使用, 不會收集或回傳任何資料.");
					((CheckBox)findViewById(R.id.checkBox_permission_dont_show_again)).setText("不在顯示");
					((TextView)findViewById(R.id.textView_permission_skip)).setText("跳過");
				}
				else {
					((TextView)findViewById(R.id.textView_permission_description)).setText("Please complete the authorization of the following necessary permissions, otherwise this program will not work properly.\n\nThese permissions are only used for the needs of this program, and there will be no return or collection.");
				}
			}
			catch (Exception e) {
			}

			try {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					try {
						long ts = System.currentTimeMillis();
						UsageStatsManager usm = (UsageStatsManager)getApplicationContext().getSystemService(USAGE_STATS_SERVICE);
						// Queries all usage stats from time 0 until now. Any non-empty result
						// counts as granted, and an empty or null result counts as not granted and
						// records the request time. An exception leaves the previous value.
						List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
						if (appList != null && (! appList.isEmpty())) {
							had_usageStatsManager_permission = 1;
						}
						else {
							req_usageStatsManager_permission_time = System.currentTimeMillis();
							had_usageStatsManager_permission = 0;
						}
					}
					catch (Exception e2) {
					}
				}
				else {
					// -1 hides the usage access row below API 21. Overlay and battery rows use -1
					// the same way below API 23.
					had_usageStatsManager_permission = (-1);
				}

				try {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (! Settings.canDrawOverlays(getApplicationContext())) {
							had_draw_overlays_permission = 0;
						}
						else {
							had_draw_overlays_permission = 1;
						}
					}
					else {
						had_draw_overlays_permission = (-1);
					}
				}
				catch (Exception e3) {
				}

				try {
					AppOpsManager ops = (AppOpsManager)getSystemService(Context.APP_OPS_SERVICE);
					Class[] cls = new Class[]{int.class, int.class, String.class};
					Method method = AppOpsManager.class.getMethod("checkOpNoThrow", cls);
					// checkOpNoThrow is reached by reflection with a fixed op code. Any failure,
					// such as a missing method or a rejected op, sets -1, which hides the boot
					// row.
					int mode = (int)method.invoke(ops, 10008, android.os.Process.myUid(), getPackageName());
					if (mode == AppOpsManager.MODE_ALLOWED) {
						had_boot_permission = 1;
					}
					else {
						had_boot_permission = 0;
					}
				}
				catch (Exception e5) {
					had_boot_permission = (-1);
				}

				try {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						boolean b = ((PowerManager)getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
						if (! b) {
							had_ignore_battery_optimization_permission = 0;
						}
						else {
							had_ignore_battery_optimization_permission = 1;
						}
					}
					else {
						had_ignore_battery_optimization_permission = (-1);
					}
				}
				catch (Exception e5) {
					had_ignore_battery_optimization_permission = (-1);
				}

				try {
					if (had_boot_permission == (-1)) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_boot)).setVisibility(View.GONE);
					}
					else if (had_boot_permission == 1) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_boot)).setChecked(true);
					}
					else {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_boot)).setChecked(false);
					}
				}
				catch (Exception e) {
				}

				try {
					if (had_draw_overlays_permission == (-1)) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_float_window)).setVisibility(View.GONE);
					}
					else if (had_draw_overlays_permission == 1) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_float_window)).setChecked(true);
					}
					else {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_float_window)).setChecked(false);
					}
				}
				catch (Exception e) {
				}

				try {
					if (had_usageStatsManager_permission == (-1)) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_usage_state)).setVisibility(View.GONE);
					}
					else if (had_usageStatsManager_permission == 1) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_usage_state)).setChecked(true);
					}
					else {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_usage_state)).setChecked(false);
					}
				}
				catch (Exception e) {
				}

				if (had_ignore_battery_optimization_permission == (-1)) {
					((CheckedTextView)findViewById(R.id.checkedTextView_permission_ignore_battery_optimization)).setVisibility(View.GONE);
				}
				else if (had_ignore_battery_optimization_permission == 1) {
					((CheckedTextView)findViewById(R.id.checkedTextView_permission_ignore_battery_optimization)).setChecked(true);
				}
				else {
					((CheckedTextView)findViewById(R.id.checkedTextView_permission_ignore_battery_optimization)).setChecked(false);
					// While battery optimization is still applied, the state is checked again
					// after 500 ms and the box is ticked if now exempt. This never unticks it.
					// Because b starts as true, a failure or an API below 23 also ticks it.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							boolean b = true;
							try {
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									b = ((PowerManager)getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
								}
							}
							catch (Exception e) {
							}

							if (b) {
								try {
									((CheckedTextView)findViewById(R.id.checkedTextView_permission_ignore_battery_optimization)).setChecked(true);
								}
								catch (Exception e5) {
								}
							}
						}
					}, 500);
				}
			}
			catch (Exception e) {
			}

			// The saved value is applied before the change listener is attached, so this
			// setChecked does not write back to settings.
			try {
				((CheckBox)findViewById(R.id.checkBox_permission_dont_show_again)).setChecked(ft_service.settings.getBoolean("permission_dont_show_again", false));
			}
			catch (Exception e) {
			}

			try {
				((TextView)findViewById(R.id.textView_permission_skip)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						show_main_page();
					}
				});
			}
			catch (Exception e) {
			}

			try {
				((CheckedTextView)findViewById(R.id.checkedTextView_permission_usage_state)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records that a settings screen was opened from this page.
						exec_permission_flag = true;

						try {
							Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
							startActivity(intent);
						}
						catch (Exception e) {
						}
					}
				});
			}
			catch (Exception e) {
			}

			try {
				((CheckedTextView)findViewById(R.id.checkedTextView_permission_float_window)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exec_permission_flag = true;

						try {
							Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName()));
							startActivity(intent);
						}
						catch (Exception e) {
						}
					}
				});
			}
			catch (Exception e) {
			}

			try {
				((CheckedTextView)findViewById(R.id.checkedTextView_permission_boot)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exec_permission_flag = true;

						try {
							Intent intent = new Intent();
							String manufacturer = android.os.Build.MANUFACTURER;
							if ("xiaomi".equalsIgnoreCase(manufacturer)) {
								intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
							}
							else if ("oppo".equalsIgnoreCase(manufacturer)) {
								intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
							}
							else if ("vivo".equalsIgnoreCase(manufacturer)) {
								intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
							}
							else if ("Letv".equalsIgnoreCase(manufacturer)) {
								intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
							}
							else if ("Honor".equalsIgnoreCase(manufacturer) || "huawei".equalsIgnoreCase(manufacturer)) {
								intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
							}
							// The intent starts only if the query resolves it. For other
							// manufacturers it carries no component or action.
							List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
							if  (list.size() > 0) {
								startActivity(intent);
							}
						}
						catch (Exception e) {
						}
					}
				});
			}
			catch (Exception e) {
			}

			try {
				((CheckedTextView)findViewById(R.id.checkedTextView_permission_ignore_battery_optimization)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exec_permission_flag = true;

						try {
							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								Intent intent = new Intent();
								intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
								startActivity(intent);
							}
						}
						catch (Exception e) {
						}
					}
				});
			}
			catch (Exception e) {
			}

			((CheckBox)findViewById(R.id.checkBox_permission_dont_show_again)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton cb, boolean b) {
					try {
						// Makes sure the shared "DATA" preferences are open before writing the
						// choice.
						if (ft_service.settings == null) {
							ft_service.settings = getSharedPreferences("DATA", Activity.MODE_PRIVATE);
						}

						if (b) {
							ft_service.settings.edit().putBoolean("permission_dont_show_again", true).commit();
						}
						else {
							ft_service.settings.edit().putBoolean("permission_dont_show_again", false).commit();
						}
					}
					catch (Exception e) {
					}
				}
			});
		}
		catch (Exception e) {
		}
	}
	/**
	 * Shows the reminder page; which sections appear depends on the two permission fields.
	 */
	public void remind()
	{
		try
		{
	    	activity_page_index=9;
	    	setContentView(R.layout.remind);
	    	// When neither field is -1, no branch runs and the layout keeps its own default text.
	    	if(had_boot_permission==-1&&had_ignore_battery_optimization_permission==-1)
	    	{
	    		String remind_content ="Autostart permission : \nTurn on the Autostart permission, so that the \"Ext settings\" can still work normally after the phone restarts.\n\n\nUsage state permission : \nAllow \"Ext settings\" to identify open programs, without this permission, the program will not work.\n\n\nSystem alert window permission : \nAllow \"Ext settings\" to display edge bar, without this permission, the program will not work.\n\n\nIgnore battery optimization : \nSome mobile phones have a special management program, please set \"Ext settings\" in the management program so that it will not be cleared from running.\n\n";
	    		try
	    		{
	    			// If the locale check throws, the English text is kept.
	    			if(check_locale_language("zh"))
	    			{
	    				remind_content ="Autostart permission : \n\u8acb\u958b\u5553Autostart\u6b0a\u9650, \u4f7f\u5f97\u884c\u52d5\u88dd\u7f6e\u5728\u91cd\u65b0\u5553\u52d5\u5f8c\u81ea\u52d5\u57f7\u884c\"Ext settings\".\n\n\nUsage state permission : \n\u5141\u8a31\"Ext settings\"\u8fa8\u8b58\u958b\u5553\u7684\u7a0b\u5f0f, \u5207\u63db\u8a2d\u7f6e\u53c3\u6578, \u6c92\u6709\u9019\u500b\u6b0a\u9650, \"Ext settings\"\u5c07\u7121\u6cd5\u6b63\u5e38\u52d5\u4f5c.\n\n\nSystem alert window permission : \n\u5141\u8a31\"Ext settings\"\u986f\u793a\u5074\u908a\u9078\u55ae, \u6c92\u6709\u9019\u500b\u6b0a\u9650, \"Ext settings\"\u5c07\u7121\u6cd5\u6b63\u5e38\u52d5\u4f5c.\n\n\nIgnore battery optimization : \n\u67d0\u4e9b\u54c1\u724c\u88dd\u7f6e\u5167\u5efa\u7279\u6b8a\u7684\u7ba1\u7406\u7a0b\u5f0f, \u6703\u56e0\u7701\u96fb\u7232\u7531\u800c\u5c07\u672a\u6392\u9664\u7684\u7a0b\u5f0f\u5f9e\u8a18\u61b6\u9ad4\u4e2d\u5254\u9664, \u8acb\u5c07\"Ext settings\"\u5f9e\u4e2d\u6392\u9664, \u4ee5\u9632\u6b62\"Ext settings\"\u88ab\u5f37\u5236\u95dc\u9589.\n\n";
	    			}
	    		}
	        	catch(Exception e) 
	        	{
	        	}
	    		SpannableString remind_spannable=new SpannableString(remind_content);
	    		// Both language variants keep the English headings, so indexOf finds them. A
	    		// missing heading would give -1, setSpan would throw, and the outer catch would
	    		// leave the text unset.
	    		int auto_start_str_pos=remind_content.indexOf("Autostart permission :");
	    		// Heading span: the end is start plus heading length, so the trailing space and
	    		// newline stay unstyled.
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		int usage_state_permission_str_pos=remind_content.indexOf("Usage state permission :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), usage_state_permission_str_pos, usage_state_permission_str_pos+"Usage state permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), usage_state_permission_str_pos, usage_state_permission_str_pos+"Usage state permission :".length(), 0);
	    		int system_alert_window_str_pos=remind_content.indexOf("System alert window permission :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), system_alert_window_str_pos, system_alert_window_str_pos+"System alert window permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), system_alert_window_str_pos, system_alert_window_str_pos+"System alert window permission :".length(), 0);
	    		int ignore_battery_optimization_pos=remind_content.indexOf("Ignore battery optimization :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		TextView textView_remind_content=(TextView)findViewById(R.id.textView_remind_content);
	    		textView_remind_content.setText(remind_spannable);
	    	}
	    	else if(had_boot_permission==-1&&had_ignore_battery_optimization_permission!=-1)
	    	{
	    		String remind_content ="Autostart permission : \nTurn on the Autostart permission, so that the \"Ext settings\" can still work normally after the phone restarts.\n\n";
	    		try
	    		{
	    			if(check_locale_language("zh"))
	    			{
	    				remind_content ="Autostart permission : \n\u8acb\u958b\u5553Autostart\u6b0a\u9650, \u4f7f\u5f97\u884c\u52d5\u88dd\u7f6e\u5728\u91cd\u65b0\u5553\u52d5\u5f8c\u81ea\u52d5\u57f7\u884c\"Ext settings\".\n\n";
	    			}
	    		}
	        	catch(Exception e) 
	        	{
	        	}
	    		SpannableString remind_spannable=new SpannableString(remind_content);
	    		int auto_start_str_pos=remind_content.indexOf("Autostart permission :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		TextView textView_remind_content=(TextView)findViewById(R.id.textView_remind_content);
	    		textView_remind_content.setText(remind_spannable);
	    	}
	    	else if(had_boot_permission!=-1&&had_ignore_battery_optimization_permission==-1)
	    	{
	    		String remind_content ="Ignore battery optimization : \nSome mobile phones have a special management program, please set \"Ext settings\" in the management program so that it will not be cleared from running.\n\n";
	    		try
	    		{
	    			if(check_locale_language("zh"))
	    			{
	    				remind_content ="Ignore battery optimization : \n\u67d0\u4e9b\u54c1\u724c\u88dd\u7f6e\u5167\u5efa\u7279\u6b8a\u7684\u7ba1\u7406\u7a0b\u5f0f, \u6703\u56e0\u7701\u96fb\u7232\u7531\u800c\u5c07\u672a\u6392\u9664\u7684\u7a0b\u5f0f\u5f9e\u8a18\u61b6\u9ad4\u4e2d\u5254\u9664, \u8acb\u5c07\"Ext settings\"\u5f9e\u4e2d\u6392\u9664, \u4ee5\u9632\u6b62\"Ext settings\"\u88ab\u5f37\u5236\u95dc\u9589.\n\n";
	    			}
	    		}
	        	catch(Exception e) 
	        	{
	        	}
	    		SpannableString remind_spannable=new SpannableString(remind_content);
	    		int ignore_battery_optimization_pos=remind_content.indexOf("Ignore battery optimization :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		TextView textView_remind_content=(TextView)findViewById(R.id.textView_remind_content);
	    		textView_remind_content.setText(remind_spannable);
	    	}
		}
    	catch (Exception e) 
    	{
    	}
	}	
	/**
	 * Shows the theme list with the current theme highlighted and scrolled to the top.
	 */
	public void show_theme_choice_page()
	{
		try
		{
			activity_page_index=3;
			setContentView(R.layout.theme_choice);
			// On other locales the layout's own heading text is kept.
			try
			{
				if(check_locale_language("zh"))
				{
					TextView textView_match_list_theme_choice=(TextView)findViewById(R.id.textView_match_list_theme_choice);
					textView_match_list_theme_choice.setText("\u4e3b\u984c\u5217\u8868 :");
				}
			}
        	catch(Exception e) 
        	{
        	}
			listview_theme=(ListView)findViewById(R.id.listview_match_list_theme_choice);
			// Builds the shared adapter only on the first call; later calls reuse it.
			preload_mAdapter_theme_adpter();
			listview_theme.setAdapter(mAdapter_theme);
    		listview_theme.setOnItemClickListener(new ListView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    			{
    				// Without a purchase, only the first theme can be used while free uses remain
    				if(ft_service.free_count>0&&(!is_purchase_version()))
    				{
    					// Forced to 0 regardless of the row tapped, so the first theme is saved
    					// instead.
    					ft_service.control_dialog_theme_flag=0;
    				}
    				else
    				{
    					ft_service.control_dialog_theme_flag=position;
    				}
            		try
            		{
            			if(ft_service.settings==null) ft_service.settings=getSharedPreferences("DATA", MODE_PRIVATE);
            		}
                	catch(Exception e) 
                	{
                	}
            		try
            		{
            			ft_service.settings.edit().putInt("control_dialog_theme_flag",ft_service.control_dialog_theme_flag).commit();
            		}
                	catch(Exception e) 
                	{
                	}
            		// All four rotation keys (0, 90, 180, 270) are reset to -9999 on every theme
            		// change, whichever rotation is current.
            		ft_service.settings.edit().putInt("control_dialog_y_0",-9999).commit();
            		ft_service.settings.edit().putInt("control_dialog_y_90",-9999).commit();
            		ft_service.settings.edit().putInt("control_dialog_y_180",-9999).commit();
            		ft_service.settings.edit().putInt("control_dialog_y_270",-9999).commit();
            		// The main page is shown before update_vertical_size_sub() runs.
            		show_main_page();
            		update_vertical_size_sub();
    			}});
    		listview_theme.setOnScrollListener(new AbsListView.OnScrollListener() {
    			@Override
    			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    			{
    				try
            		{
            			// The highlight is posted instead of applied directly so it runs after the
            			// list lays out its rows. Rows are reused while scrolling, so it is
            			// reapplied on every scroll.
            			new Handler(Looper.getMainLooper()).post(new Runnable(){
        				public void run() {
        					try
        					{
        						// getChildAt takes a visible-row index: theme 7 with first visible
        						// position 5 is child 2. If the theme row is off screen the child
        						// is null and the exception is swallowed.
        						listview_theme.getChildAt(ft_service.control_dialog_theme_flag-listview_theme.getFirstVisiblePosition()).setBackgroundColor(Color.DKGRAY);
            		    	}
            				catch(Exception e) 
            				{
            		    	}
        				}});
            		}
                	catch(Exception e) 
                	{
                	}
    			}

    			@Override
    			public void onScrollStateChanged(AbsListView view,
    				int scrollState) {
    			}});
    		// Places the saved theme at the top of the list before the first highlight.
    		listview_theme.setSelectionFromTop(ft_service.control_dialog_theme_flag, 0);
			// Posted so the rows exist by the time the highlight looks them up.
			new Handler(Looper.getMainLooper()).post(new Runnable(){
    		public void run() {
    			try
    			{
    				listview_theme.getChildAt(ft_service.control_dialog_theme_flag-listview_theme.getFirstVisiblePosition()).setBackgroundColor(Color.DKGRAY);
        		}
    			catch(Exception e) 
    			{
        		}
    		}});
		}
		catch(Exception e) 
		{
		}
	}
	/**
	 * The adapter is static, so it is built once per process. The locale is read only then, and a
	 * later language change keeps the old labels and images.
	 */
	private void preload_mAdapter_theme_adpter()
	{
		try
		{
			if(mAdapter_theme==null)
			{
				try
				{
				   	if(check_locale_language("zh"))
				   	{
				   		control_dialog_theme_flag_theme_string1 = new String[]{"\u4e3b\u984c 1","\u4e3b\u984c 2","\u4e3b\u984c 3","\u4e3b\u984c 4","\u4e3b\u984c 5","\u4e3b\u984c 6","\u4e3b\u984c 7","\u4e3b\u984c 8","\u4e3b\u984c 9","\u4e3b\u984c 10","\u4e3b\u984c 11","\u4e3b\u984c 12","\u4e3b\u984c 13"};
				   	}
                }
            	catch(Exception e) 
            	{
            	}
				// Sized from the label array, so it has 13 entries. If any decode throws, the
				// remaining entries stay null and the adapter is still built with them.
				Drawable[] control_dialog_theme_flag_theme_drawable = new Drawable[control_dialog_theme_flag_theme_string1.length];
				BitmapFactory.Options options = new BitmapFactory.Options();
				// These options decode every image at its full stored size: no density scaling, no
				// subsampling, full ARGB_8888 alpha.
				options.inPreferQualityOverSpeed = true;
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inSampleSize = 1;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				try
				{
					if(check_locale_language("zh"))
					{
						control_dialog_theme_flag_theme_drawable[0]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme1cw,options));
						control_dialog_theme_flag_theme_drawable[1]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme2cw,options));
						control_dialog_theme_flag_theme_drawable[2]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme3cw,options));
						control_dialog_theme_flag_theme_drawable[3]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme4cw,options));
						control_dialog_theme_flag_theme_drawable[4]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme5cw,options));
						control_dialog_theme_flag_theme_drawable[5]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme6cw,options));
						control_dialog_theme_flag_theme_drawable[6]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme7cw,options));
						control_dialog_theme_flag_theme_drawable[7]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme8cw,options));
						control_dialog_theme_flag_theme_drawable[8]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme9cw,options));
						control_dialog_theme_flag_theme_drawable[9]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme10cw,options));
						control_dialog_theme_flag_theme_drawable[10]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme11cw,options));
						control_dialog_theme_flag_theme_drawable[11]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme12cw,options));
						control_dialog_theme_flag_theme_drawable[12]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme13cw,options));
					}
					else
					{
						control_dialog_theme_flag_theme_drawable[0]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme1w,options));
						control_dialog_theme_flag_theme_drawable[1]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme2w,options));
						control_dialog_theme_flag_theme_drawable[2]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme3w,options));
						control_dialog_theme_flag_theme_drawable[3]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme4w,options));
						control_dialog_theme_flag_theme_drawable[4]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme5w,options));
						control_dialog_theme_flag_theme_drawable[5]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme6w,options));
						control_dialog_theme_flag_theme_drawable[6]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme7w,options));
						control_dialog_theme_flag_theme_drawable[7]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme8w,options));
						control_dialog_theme_flag_theme_drawable[8]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme9w,options));
						control_dialog_theme_flag_theme_drawable[9]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme10w,options));
						control_dialog_theme_flag_theme_drawable[10]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme11w,options));
						control_dialog_theme_flag_theme_drawable[11]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme12w,options));
						control_dialog_theme_flag_theme_drawable[12]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme13w,options));
					}
				}
				catch(Exception e)
				{		
				}
				// Receives the label array chosen above; the zh labels replace the field only
				// while the adapter is first built.
				mAdapter_theme = new match_list_adapter_large_icon(MainActivity.this, control_dialog_theme_flag_theme_string1, control_dialog_theme_flag_theme_string2, control_dialog_theme_flag_theme_drawable);
			}
		}
		catch (Exception e) 
		{	
		}
	}
	/**
	 * Previews one edge bar. Sides 0-2 use the left width and 3-5 the right width.
	 */
	private void edgebar_demo_with_radius(edge_float_window float_window,int color,int side)
	{
		try
		{
			// sides 0-2 are the left edge bar, 3-5 the right one
			if(side<3)
			{
	    		// The window's layout width is set and float_window_update() called before the
	    		// inner gesture view gets the same width.
	    		float_window.mLayoutParams.width=ft_service.edgebar_left_view_width;
	    		float_window.float_window_update();
	    		float_window.linearlayout_gesture.getLayoutParams().width=ft_service.edgebar_left_view_width;
			}
			else
			{
	    		float_window.mLayoutParams.width=ft_service.edgebar_right_view_width;
	    		float_window.float_window_update();
	    		float_window.linearlayout_gesture.getLayoutParams().width=ft_service.edgebar_right_view_width;
			}
			// The background resource is reapplied on each call, then cast to GradientDrawable. If
			// the resource is not a shape drawable, the cast throws and the color is never
			// applied.
			float_window.linearlayout_gesture.setBackgroundResource(R.drawable.radius_control_dialog_nostroke);
			GradientDrawable background=(GradientDrawable)float_window.linearlayout_gesture.getBackground();
			background.setColor(color); 
			// 1 px gray stroke and 5 px corners, the same on every side and state.
			background.setStroke(1,Color.GRAY); 
			background.setCornerRadius(5);
		}
		catch(Exception e) 
    	{
    	}
	}
	/**
	 * Stores the transparency for one of six edge bar states and previews the result. Sides 0-2
	 * update edge_float1 and 3-5 update edge_float2; any other side does nothing.
	 */
	private void process_edgebar_transparent(int side,int value)
	{
		try
		{
			if(side==0) 
			{
				ft_service.edgebar_left_match_transparent=(value);
				// value becomes the alpha byte over the low 24 color bits: value 0x80 with
				// 0xFF3366CC gives 0x803366CC. Only the low 8 bits of value survive the shift, so
				// 256 gives alpha 0.
				int color=(((ft_service.edgebar_left_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_left_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float1,color,side);
			}
			else if(side==1) 
			{
				ft_service.edgebar_left_no_match_transparent=(value);
				int color=(((ft_service.edgebar_left_no_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float1,color,side);
			}
			else if(side==2) 
			{
				ft_service.edgebar_left_move_transparent=(value);
				int color=(((ft_service.edgebar_left_move_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_left_move_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float1,color,side);
			}
			else if(side==3) 
			{
				ft_service.edgebar_right_match_transparent=(value);
				int color=(((ft_service.edgebar_right_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_right_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float2,color,side);
			}
			else if(side==4) 
			{
				ft_service.edgebar_right_no_match_transparent=(value);
				int color=(((ft_service.edgebar_right_no_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float2,color,side);
			}
			else if(side==5) 
			{
				ft_service.edgebar_right_move_transparent=(value);
				int color=(((ft_service.edgebar_right_move_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_right_move_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float2,color,side);
			}
		}
		catch(Exception e) 
    	{
    	}
	}

	/**
	 * Builds the color palette for one group (0..5) into the three rows, and wires up the enable
	 * switch, the position, size and width bars, the color radio buttons and the transparency bar.
	 * Stored values are read from ft_service first.
	 */
	private void create_pick_color_block(final int line1, final int line2,
			final int line3, final int seekbar_id,
			final ArrayList<LinearLayout> layout_array, final int group_idx) {

		// Raised while the transparency bar is set from the stored value, so the listener still
		// attached from the previous group ignores this programmatic change. Its own listener is
		// only attached further down.
		limit_pick_block_once = true;
		try {
			if (group_idx == 0) {
				before_linearlayout_temp = ft_service.edgebar_left_match_color;
				((SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings))
						.setProgress(ft_service.edgebar_left_match_transparent);

				// The stored transparency becomes the alpha byte over the palette color's low 24
				// RGB bits. For example, 0x80 over 0xFF00FF00 gives 0x8000FF00. Bits above the low
				// 8 of the transparency are shifted out of the int.
				int rgb_value_with_transparent = (ft_service.edgebar_left_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_match_color]);

				edgebar_demo_with_radius(edge_float1,
						rgb_value_with_transparent, group_idx);
			} else if (group_idx == 1) {
				before_linearlayout_temp = ft_service.edgebar_left_no_match_color;
				((SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings))
						.setProgress(ft_service.edgebar_left_no_match_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_left_no_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color]);

				edgebar_demo_with_radius(edge_float1,
						rgb_value_with_transparent, group_idx);

			} else if (group_idx == 2) {
				before_linearlayout_temp = ft_service.edgebar_left_move_color;
				((SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings))
						.setProgress(ft_service.edgebar_left_move_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_left_move_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_move_color]);

				edgebar_demo_with_radius(edge_float1,
						rgb_value_with_transparent, group_idx);

			} else if (group_idx == 3) {
				before_linearlayout_temp = ft_service.edgebar_right_match_color;
				((SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings))
						.setProgress(ft_service.edgebar_right_match_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_right_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_match_color]);

				edgebar_demo_with_radius(edge_float2,
						rgb_value_with_transparent, group_idx);
				
			} else if (group_idx == 4) {
				before_linearlayout_temp = ft_service.edgebar_right_no_match_color;
				((SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings))
						.setProgress(ft_service.edgebar_right_no_match_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_right_no_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color]);

				edgebar_demo_with_radius(edge_float2,
						rgb_value_with_transparent, group_idx);

			} else if (group_idx == 5) {
				before_linearlayout_temp = ft_service.edgebar_right_move_color;
				((SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings))
						.setProgress(ft_service.edgebar_right_move_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_right_move_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_move_color]);

				edgebar_demo_with_radius(edge_float2,
						rgb_value_with_transparent, group_idx);

			}
		} catch (Exception e) {
			;
		}
		
		limit_pick_block_once	= false;

		try {
			// Groups 0..2 set up the left bar and groups 3..5 the right one. The switch, its
			// labels and the position and size bars are shared and rebound on each call.
			if (group_idx <= 2) {
				// || left side
				try {
					// The label is in Chinese when the locale language is "zh", and in English
					// otherwise.
					if(check_locale_language("zh")) {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("側邊選單 - 左側");
					}
					else {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("Edge enable - Left");
					}

				} catch (Exception e) {
				}

				// listeners are only attached when the switch state could be set
				try {
					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setChecked(ft_service.show_edgebar_1_flag);

					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								// The captured group_idx decides which side's flag the switch
								// writes. In this branch that is always the left one.
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									try {
										if (group_idx <= 2) {
											// || left side
											ft_service.show_edgebar_1_flag = isChecked;

										} else {
											// || right side
											ft_service.show_edgebar_2_flag = isChecked;
										}
									} catch (Exception e) {
									}

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_icon))
							.setOnClickListener(new OnClickListener() {

								// Tapping the icon or subtext clicks the switch, which toggles it
								// and fires its listener.
								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

				} catch (Exception e) {
				}
			} else {
				// || right side
				try {
	
					if(check_locale_language("zh")) {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("側邊選單 - 右側");
					}
					else {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("Edge enable - Right");
					}

				} catch (Exception e) {
				}

				// listeners are only attached when the switch state could be set
				try {
					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setChecked(ft_service.show_edgebar_2_flag);

					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									try {
										if (group_idx <= 2) {
											// || left side
											ft_service.show_edgebar_1_flag = isChecked;

										} else {
											// || right side
											ft_service.show_edgebar_2_flag = isChecked;
										}
									} catch (Exception e) {
									}

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_icon))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		try
		{
			// The position bar's max is the screen height minus the bar size, so position + size
			// stays within the screen. For example, 1920 - 300 = 1620.
			if (group_idx <= 2) {
				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
				.setMax(ft_service.display_real_height
						- ft_service.edgebar_left_size);

				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
						.setProgress(ft_service.edgebar_left_position);
				
				try {
					((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext_cnt))
							.setText(String
									.valueOf(ft_service.edgebar_left_position));
				} catch (Exception e) {
				}
			} else {
				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
				.setMax(ft_service.display_real_height
						- ft_service.edgebar_right_size);

				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
						.setProgress(ft_service.edgebar_right_position);
				
				try {
					((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext_cnt))
							.setText(String
									.valueOf(ft_service.edgebar_right_position));
				} catch (Exception e) {
				}
			}

			((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

							try {
								// Posts the final value once more when the drag ends, in the same
								// cancel-then-post way as onProgressChanged.
								if (handler_edge_position != null) {
									handler_edge_position.removeCallbacksAndMessages(null);
									handler_edge_position = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_position == null) {
										// Handler() binds to the current thread's looper. Here
										// that is the UI thread, so the window update runs on the
										// UI thread.
										handler_edge_position = new Handler();
										handler_edge_position.postDelayed(
												new Runnable() {
	
													@Override
													public void run() {
														// Moves the floating bar and records the position in
														// the service. If edge_float1 or edge_float2 is
														// null, the exception is caught and nothing changes.
														try {
															if (group_idx <= 2) {
																// || left side
	
																edge_float1.mLayoutParams.y = seek_bar_position;
																
																ft_service.edgebar_left_position = seek_bar_position;
	
																edge_float1.float_window_update();
																
															} else {
																// || right side
	
																edge_float2.mLayoutParams.y = seek_bar_position;
																ft_service.edgebar_right_position = seek_bar_position;
	
																edge_float2.float_window_update();
															}
															} catch (Exception e) {
														}
														
														try {
															// The runnable clears its own handler so the next
															// change starts a fresh one.
															if (handler_edge_position != null) {
																handler_edge_position.removeCallbacksAndMessages(null);
																handler_edge_position = null;
															}
														} catch (Exception e) {
														}
													}
												}, 10);
								
									}
								} catch (Exception e) {
								}
							
							
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							// Stored in a field so the delayed runnable reads the latest position
							// at run time, not the value at post time.
							seek_bar_position = arg1;

							try {
								// Debounce: each change cancels the pending update and posts a new
								// one 10 ms later. A fast drag applies only the last value.
								if (handler_edge_position != null) {
									handler_edge_position.removeCallbacksAndMessages(null);
									handler_edge_position = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_position == null) {
									handler_edge_position = new Handler();
									handler_edge_position.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												try {
													if (group_idx <= 2) {
														// || left side

														edge_float1.mLayoutParams.y = seek_bar_position;
														
														ft_service.edgebar_left_position = seek_bar_position;

														edge_float1.float_window_update();
														
													} else {
														// || right side

														edge_float2.mLayoutParams.y = seek_bar_position;
														ft_service.edgebar_right_position = seek_bar_position;

														edge_float2.float_window_update();
													}
													} catch (Exception e) {
												}
												
												try {
													if (handler_edge_position != null) {
														handler_edge_position.removeCallbacksAndMessages(null);
														handler_edge_position = null;
													}
												} catch (Exception e) {
												}
											}
										}, 10);
					
									}
								} catch (Exception e1) {
								}
							

							try {
								((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext_cnt))
										.setText(String
												.valueOf(seek_bar_position));
							} catch (Exception e) {
							}

						}
					});
		}
		catch (Exception e) {
			}
		
		// The size bar runs from 0 to the full screen height. Its initial progress is the stored
		// size of the side.
		try {

			((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
					.setMax(ft_service.display_real_height);

			if (group_idx <= 2) {
				((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
						.setProgress(ft_service.edgebar_left_size);
				
				try {
						((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_left_size));
				} catch (Exception e) {
				}
			} else {
				((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
						.setProgress(ft_service.edgebar_right_size);
				
				try {
						((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_right_size));
				} catch (Exception e) {
				}
			}

			((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

							try {
								if (handler_edge_size != null) {
									handler_edge_size.removeCallbacksAndMessages(null);
									handler_edge_size = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_size == null) {
										handler_edge_size = new Handler();
										handler_edge_size.postDelayed(
												new Runnable() {
	
													@Override
													public void run() {
														try {
															if (group_idx <= 2) {
																// || left side
	
																edge_float1.mLayoutParams.height = seek_bar_height;
																// The window height and the gesture view's height
																// are set together. The position bar's max is then
																// reduced so that position + new size still fits the
																// screen.
																ft_service.edgebar_left_size = seek_bar_height;

																edge_float1.linearlayout_gesture.getLayoutParams().height = seek_bar_height;
	
																edge_float1.float_window_update();
		
																((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_left_size);
															} else {
																// || right side
	
																edge_float2.mLayoutParams.height = seek_bar_height;
																ft_service.edgebar_right_size = seek_bar_height;

																edge_float2.linearlayout_gesture.getLayoutParams().height = seek_bar_height;
	
																edge_float2.float_window_update();
		
																((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_right_size);
															}
															} catch (Exception e) {
														}
														
														try {
															if (handler_edge_size != null) {
																handler_edge_size.removeCallbacksAndMessages(null);
																handler_edge_size = null;
															}
														} catch (Exception e) {
														}
													}
												}, 10);
								
									}
								} catch (Exception e) {
								}
							
							
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							seek_bar_height = arg1;

							// The applied size is never below 50, even though the bar itself can
							// go lower. The shown count also uses the clamped value.
							if (seek_bar_height < 50) {
								seek_bar_height = 50;
							}

							try {
								if (handler_edge_size != null) {
									handler_edge_size.removeCallbacksAndMessages(null);
									handler_edge_size = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_size == null) {
									handler_edge_size = new Handler();
									handler_edge_size.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												try {
													if (group_idx <= 2) {
														// || left side

														edge_float1.mLayoutParams.height = seek_bar_height;
														ft_service.edgebar_left_size = seek_bar_height;

														edge_float1.linearlayout_gesture.getLayoutParams().height = seek_bar_height;

														edge_float1.float_window_update();

														((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_left_size);
														
													} else {
														// || right side

														edge_float2.mLayoutParams.height = seek_bar_height;
														ft_service.edgebar_right_size = seek_bar_height;

														edge_float2.linearlayout_gesture.getLayoutParams().height = seek_bar_height;

														edge_float2.float_window_update();

														((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_right_size);

													}
													} catch (Exception e) {
												}
												
												try {
													if (handler_edge_size != null) {
														handler_edge_size.removeCallbacksAndMessages(null);
														handler_edge_size = null;
													}
												} catch (Exception e) {
												}
											}
										}, 10);
					
									}
								} catch (Exception e1) {
								}
							

							try {
								((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext_cnt))
										.setText(String
												.valueOf(seek_bar_height));
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}

		// The width bar's max is a sixteenth of the screen width. For example, 1080 gives 67.
		try {

			((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
					.setMax(ft_service.display_real_width / 16);

			// Reloads the stored width for the side only while the width in memory is unusable
			// (0 while the service hides the bars), so a width changed on this page but not yet
			// saved survives a switch of the colour radio buttons. Then it recomputes the touch
			// width before showing it on the bar.
			if (group_idx <= 2) {
				// -1 marks a missing stored width. It then defaults to a sixty-fourth of the
				// screen width, for example 1080 / 64 = 16.
				if (ft_service.edgebar_left_view_width <= 0)
					ft_service.edgebar_left_view_width = ft_service.settings.getInt(
							"edgebar_width_1", -1);
				
				if (ft_service.edgebar_left_view_width < 0) {
					ft_service.edgebar_left_view_width = (ft_service.display_real_width / 64);
				}
				
				// The touch area adds the square of the view width, capped at 32. For example,
				// width 4 gives 4 + 16 = 20, and width 16 gives 16 + 32 = 48.
				int extra_width_enlarge = 
						(((ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) <= 32) ? 
						(ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) : 32);

				ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width
						+ extra_width_enlarge;
				
				((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
						.setProgress(ft_service.edgebar_left_view_width);
				
				try {
						((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_left_view_width));
				} catch (Exception e) {
				}
			} else {
				// Same default and touch-width rule as for the left side, using the stored
				// "edgebar_width_2".
				if (ft_service.edgebar_right_view_width <= 0)
					ft_service.edgebar_right_view_width = ft_service.settings
							.getInt("edgebar_width_2", -1);

				if (ft_service.edgebar_right_view_width < 0) {
					ft_service.edgebar_right_view_width = (ft_service.display_real_width / 64);
				}
				
				int extra_width_enlarge = 
						(((ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) <= 32) ? 
						(ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) : 32);
				
				ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width
						+ extra_width_enlarge;
				
				((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
						.setProgress(ft_service.edgebar_right_view_width);
				
				try {
						((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_right_view_width));
				} catch (Exception e) {
				}
			}

			((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

							try {
								if (handler_edge_width != null) {
									handler_edge_width.removeCallbacksAndMessages(null);
									handler_edge_width = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_width == null) {
										handler_edge_width = new Handler();
										handler_edge_width.postDelayed(
												new Runnable() {
	
													@Override
													public void run() {
														try {
															if (group_idx <= 2) {
																// || left side
	
																edge_float1.mLayoutParams.width = seek_bar_width;
																ft_service.edgebar_left_view_width = seek_bar_width;

																edge_float1.linearlayout_gesture.getLayoutParams().width= seek_bar_width;
																
																
																edge_float1.float_window_update();
																
															} else {
																// || right side
	
																edge_float2.mLayoutParams.width = seek_bar_width;
																ft_service.edgebar_right_view_width = seek_bar_width;

																edge_float2.linearlayout_gesture.getLayoutParams().width= seek_bar_width;


																edge_float2.float_window_update();
		
															}
															} catch (Exception e) {
														}
														
														try {
															if (handler_edge_width != null) {
																handler_edge_width.removeCallbacksAndMessages(null);
																handler_edge_width = null;
															}
														} catch (Exception e) {
														}
													}
												}, 10);
								
									}
								} catch (Exception e) {
								}
							
							
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							seek_bar_width = arg1;

							// The applied width is at least 1, even when the bar reads 0.
							if (seek_bar_width < 1) {
								seek_bar_width = 1;
							}

							try {
								if (handler_edge_width != null) {
									handler_edge_width.removeCallbacksAndMessages(null);
									handler_edge_width = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_width == null) {
									handler_edge_width = new Handler();
									handler_edge_width.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												try {
													if (group_idx <= 2) {
														// || left side

														edge_float1.mLayoutParams.width = seek_bar_width;
														ft_service.edgebar_left_view_width = seek_bar_width;

														edge_float1.linearlayout_gesture.getLayoutParams().width= seek_bar_width;
														
														edge_float1.float_window_update();
														
													} else {
														// || right side

														edge_float2.mLayoutParams.width = seek_bar_width;
														ft_service.edgebar_right_view_width = seek_bar_width;

														edge_float2.linearlayout_gesture.getLayoutParams().width= seek_bar_width;

														edge_float2.float_window_update();
														
													}
													} catch (Exception e) {
												}
												
												try {
													if (handler_edge_width != null) {
														handler_edge_width.removeCallbacksAndMessages(null);
														handler_edge_width = null;
													}
												} catch (Exception e) {
												}
											}
										}, 10);
					
									}
								} catch (Exception e1) {
								}
							

							try {
								((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext_cnt))
										.setText(String.valueOf(seek_bar_width));
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}


		try {
			// for 'pick color palette'
			((RadioButton) findViewById(R.id.radioButton_edgebar_color_match_edgebar_settings))
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {

							// Only the newly checked button rebuilds. The button being unchecked
							// also fires, with arg1 false.
							if (arg1) {
								// Reset to -1 so no click handler touches a block that is about to
								// be removed. create_pick_color_block then sets it to the stored
								// selection.
								try {
									before_linearlayout_temp = -1;
									// All three lists and rows are emptied because they share the
									// same three row containers. A rebuild for one group must
									// start from nothing.
									pick_color_array_match.clear();
									pick_color_array_no_match.clear();
									pick_color_array_move.clear();

									try {
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings))
												.removeAllViews();
									} catch (Exception e) {
									}

									// The group index is two per-side groups of three:
									// (activity_page_index - 4) * 3 + offset. Page 4 gives 0..2
									// (left) and page 5 gives 3..5 (right). For example, page 5
									// with "move" gives (5-4)*3+2 = 5.
									create_pick_color_block(
											R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line3_edgebar_settings,
											R.id.seekBar_pick_color_match_transparent_edgebar_settings,
											pick_color_array_match,
											((activity_page_index - 4) * 3) + 0);

								} catch (Exception e) {
								}
							}
						}
					});

			// for 'pick color palette'
			((RadioButton) findViewById(R.id.radioButton_edgebar_color_no_match_edgebar_settings))
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {

							if (arg1) {
								try {
									before_linearlayout_temp = -1;

									pick_color_array_match.clear();
									pick_color_array_no_match.clear();
									pick_color_array_move.clear();

									try {
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings))
												.removeAllViews();
									} catch (Exception e) {
									}

									create_pick_color_block(
											R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line3_edgebar_settings,
											R.id.seekBar_pick_color_match_transparent_edgebar_settings,
											pick_color_array_no_match,
											((activity_page_index - 4) * 3) + 1);

								} catch (Exception e) {
								}
							}
						}
					});

			// for 'pick color palette'
			((RadioButton) findViewById(R.id.radioButton_edgebar_color_move_edgebar_settings))
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {

							if (arg1) {
								try {

									before_linearlayout_temp = -1;

									pick_color_array_match.clear();
									pick_color_array_no_match.clear();
									pick_color_array_move.clear();

									try {
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings))
												.removeAllViews();
									} catch (Exception e) {
									}
									create_pick_color_block(
											R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line3_edgebar_settings,
											R.id.seekBar_pick_color_match_transparent_edgebar_settings,
											pick_color_array_move,
											((activity_page_index - 4) * 3) + 2);

								} catch (Exception e) {
								}
							}
						}
					});

		} catch (Exception e) {
		}

		// The transparency bar applies changes to the group captured here.
		try {
			((SeekBar) findViewById(seekbar_id))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							try {
								// Skips changes made while the block is being rebuilt
								// (limit_pick_block_once is true). Only user moves, or later
								// programmatic ones, reach process_edgebar_transparent.
								if(limit_pick_block_once == false) {
									process_edgebar_transparent(group_idx, arg1);
								}
								
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}

		// for ui design 'pick color'
		try {
			// One block per entry of pick_color_array_value.
			for (int i_index = 0; i_index < ft_service.pick_color_array_value.length; i_index++) {
				LinearLayout linearlayout_each_pickcolor = new LinearLayout(
						getApplicationContext());

				linearlayout_each_pickcolor.setOrientation(LinearLayout.VERTICAL);

				// Each block is a square one seventh of the screen width, with one sixth of that
				// as margin on every side. For example, 1080 gives 154 px plus 25 px margins, so
				// four blocks take 816 px.
				int width_height_shift = (ft_service.display_real_width / 7);

				LinearLayout.LayoutParams lp_each_pickcolor = new LinearLayout.LayoutParams(
						width_height_shift, width_height_shift);
				lp_each_pickcolor.setMargins(width_height_shift / 6,
						width_height_shift / 6, width_height_shift / 6,
						width_height_shift / 6);
				linearlayout_each_pickcolor.setLayoutParams(lp_each_pickcolor);

				linearlayout_each_pickcolor
						.setBackgroundResource(R.drawable.radius_control_dialog_nostroke);

				// The list must be empty on entry so that the list position equals i_index. The
				// get(i_index) calls below and the tags rely on that. The radio handlers clear all
				// three lists before rebuilding.
				layout_array.add(linearlayout_each_pickcolor);

				// Four blocks per row: indices 0..3 go to line1, 4..7 to line2 and 8..11 to line3.
				// Index 12 and above is kept in layout_array but added to no row.
				if ((i_index / 4) == 0) {
					((LinearLayout) findViewById(line1))
							.addView(linearlayout_each_pickcolor);
				} else if ((i_index / 4) == 1) {
					((LinearLayout) findViewById(line2))
							.addView(linearlayout_each_pickcolor);
				} else if ((i_index / 4) == 2) {
					((LinearLayout) findViewById(line3))
							.addView(linearlayout_each_pickcolor);
				}

				// set tag
				layout_array.get(i_index).setTag(
						String.valueOf(i_index)
								+ ","
								+ String.valueOf(ft_service.pick_color_array_value[i_index]));

				// The cast requires the background resource to be a GradientDrawable.
				GradientDrawable sd_each_pickcolor = (GradientDrawable) layout_array.get(
						i_index).getBackground().mutate();

				sd_each_pickcolor.setColor(ft_service.pick_color_array_value[i_index]);

				// The stored color for this group gets a white stroke. Every other block gets a
				// stroke in its own color, so the ring does not show.
				if (group_idx == 0) {
					if (ft_service.edgebar_left_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 1) {
					if (ft_service.edgebar_left_no_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 2) {
					if (ft_service.edgebar_left_move_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 3) {
					if (ft_service.edgebar_right_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 4) {
					if (ft_service.edgebar_right_no_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 5) {
					if (ft_service.edgebar_right_move_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				}
				// The corner radius is set again after the stroke, and it is set the same way in
				// the click handler.
				sd_each_pickcolor.setCornerRadius(20);

				// set onclick listener
				layout_array.get(i_index).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {

								try {
									String[] strings_temp_flag;

									// Restores the previously selected block's stroke to its own
									// fill color, which hides the white ring. -1 means nothing is
									// selected yet.
									if (before_linearlayout_temp >= 0) {
										GradientDrawable gd_temp = (GradientDrawable) layout_array
												.get(before_linearlayout_temp)
												.getBackground();

										// The previous block's own color comes from its tag.
										strings_temp_flag = ((String) layout_array
												.get(before_linearlayout_temp)
												.getTag()).split(",");

										// reset stroke
										gd_temp.setStroke(
												5,
												Integer.parseInt(strings_temp_flag[1]));

										gd_temp.setCornerRadius(20);
									}

									// v is the clicked block. Its fill is set back from the tag
									// and it gets the white ring.
									GradientDrawable gd = (GradientDrawable) v
											.getBackground();
									strings_temp_flag = ((String) v.getTag())
											.split(",");

									// reset background color
									gd.setColor(Integer
											.parseInt(strings_temp_flag[1]));

									gd.setStroke(5,
											Color.WHITE);

									// set corner radius
									gd.setCornerRadius(20);

									// Remembered so the next click can unmark this block. It is an
									// index into layout_array, so it is only valid for the list
									// built in this call.
									before_linearlayout_temp = Integer
											.parseInt(strings_temp_flag[0]);

									// Stores the chosen palette index for this group and previews
									// it on that side's floating bar, keeping the group's current
									// transparency.
									if (group_idx == 0) {
										ft_service.edgebar_left_match_color = Integer
												.parseInt(strings_temp_flag[0]);
										int rgb_value_with_transparent = (ft_service.edgebar_left_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_match_color]);

										edgebar_demo_with_radius(edge_float1,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 1) {
										ft_service.edgebar_left_no_match_color = Integer
												.parseInt(strings_temp_flag[0]);
										int rgb_value_with_transparent = (ft_service.edgebar_left_no_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color]);

										edgebar_demo_with_radius(edge_float1,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 2) {
										ft_service.edgebar_left_move_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_left_move_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_move_color]);

										edgebar_demo_with_radius(edge_float1,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 3) {
										ft_service.edgebar_right_match_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_right_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_match_color]);

										edgebar_demo_with_radius(edge_float2,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 4) {
										ft_service.edgebar_right_no_match_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_right_no_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color]);

										edgebar_demo_with_radius(edge_float2,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 5) {
										ft_service.edgebar_right_move_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_right_move_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_move_color]);

										edgebar_demo_with_radius(edge_float2,
												rgb_value_with_transparent,
												group_idx);
									}
								} catch (Exception e) {
								}
							}
						});
			}
		} catch (Exception e) {
		}

	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Other locales keep the titles from the menu resource.
            if(check_locale_language("zh")==true) {
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getItemId() == R.id.action_reset_all_settings) {
                        menu.getItem(i).setTitle("重置所有設定");
                    } else if (menu.getItem(i).getItemId() == R.id.action_demo) {
                        menu.getItem(i).setTitle("使用說明");
                    } else if (menu.getItem(i).getItemId() == R.id.action_remind) {
                        menu.getItem(i).setTitle("注意事項");
                    } else if (menu.getItem(i).getItemId() == R.id.action_force_get_free_version_settings_data) {
                        menu.getItem(i).setTitle("匯入設定值");
                    } else if (menu.getItem(i).getItemId() == R.id.action_permission_page) {
                        menu.getItem(i).setTitle("權限設定");
                    } else if (menu.getItem(i).getItemId() == R.id.action_purchase) {
                        menu.getItem(i).setTitle("付費版本");
                    } else if (menu.getItem(i).getItemId() == R.id.action_about) {
                        menu.getItem(i).setTitle("關於");
                    }
                }
            }
        }
        catch (Exception e){

        }
        
        //開機權限檢查
        try {
            // The op is queried through reflection because the int-op form of checkOpNoThrow is
            // not public API. If that lookup or the call fails, the flag falls back to -1 instead
            // of crashing menu preparation.
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, is counted as not granted.
            final int OP_AUTO_START = 10008;
            int result = (Integer) AppOpsManager.class.getMethod("checkOpNoThrow",
                    int.class, int.class, String.class).invoke(
                    appOps, OP_AUTO_START, android.os.Process.myUid(), getPackageName());
            boolean granted = result == AppOpsManager.MODE_ALLOWED;
            if (granted == true){
                had_boot_permission = 1;
            }
            else{
                had_boot_permission = 0;
            }
        }
        catch (Exception e){
            had_boot_permission = -1;
        }

        //省電最佳化例外權限檢查
        try {
            // isIgnoringBatteryOptimizations exists from API 23 onward, so older devices get -1
            // rather than a false "not granted".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (pm.isIgnoringBatteryOptimizations(getPackageName()) == true) {
                    had_ignore_battery_optimization_permission = 1;
                }
                else{
                    had_ignore_battery_optimization_permission = 0;
                }
            }
            else{
                had_ignore_battery_optimization_permission = -1;
            }
        }
        catch (Exception e){
            had_ignore_battery_optimization_permission = -1;
        }

        try {
            // For each item, page 1 shows it (some items only under a further condition), pages 2
            // to 9 hide it, and other index values leave its current visibility as it was.
            for(int i = 0;i<menu.size();i++){
                if (menu.getItem(i).getItemId() == R.id.action_reset_all_settings) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_demo) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_remind) {
                    // On page 1 both permission flags are set back to -1 after the checks above,
                    // so their values at the end of this method depend on the page.
                    if (activity_page_index == 1) {
                        had_boot_permission = -1;
                        had_ignore_battery_optimization_permission = -1;
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_permission_page) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_purchase) {
                    // The purchase item is shown only on page 1, and only when
                    // is_purchase_version() is false.
                    if (activity_page_index == 1) {
                        if(is_purchase_version() == false) {
                            menu.getItem(i).setVisible(true);
                            try{
                                // The span covers the whole current title. Because the text is
                                // read back from the item each time, running this again re-wraps a
                                // title that is already tinted.
                                SpannableString spanString = new SpannableString(menu.getItem(i).getTitle());
                                // 0xFFFF6666 is an ARGB literal; its alpha byte 0xFF makes the
                                // tint fully opaque.
                                spanString.setSpan(new ForegroundColorSpan(0xFFFF6666), 0, spanString.length(), 0);
                                menu.getItem(i).setTitle(spanString);
                            }
                            catch (Exception e){}
                        }
                        else{
                            menu.getItem(i).setVisible(false);
                        }
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_force_get_free_version_settings_data) {
                    if (activity_page_index == 1) {
                        // The import item needs both conditions: this build must report as a
                        // purchase version, and the package com.renrolor.extsettings must be
                        // installed.
                        if((is_purchase_version() == true)&&(tools.checkForInstalledApp(getApplicationContext(), "com.renrolor.extsettings") == true)) {
                            menu.getItem(i).setVisible(true);
                        }
                        else{
                            menu.getItem(i).setVisible(false);
                        }
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_permission_page) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_about) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(true);
                    }
                }
            }
        }
        catch (Exception e){

        }

        // The superclass result decides whether the menu is displayed.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the settings page for the left edgebar (page 4). It opens edge_float1 as a preview
     * the first time only, then applies the stored left transparency and color.
     */
    public void show_edgebar1_settings_page(){
        try {
            activity_page_index = 4;
            // The left and right pages share this layout. Under a Chinese locale they differ only
            // in the first subtext line.
            setContentView(R.layout.edgebar_settings);

            //繁體中文
            try {
                if (check_locale_language("zh") == true) {
                    ((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext)).setText("啟動/停止左側側邊選單");
                    ((TextView) findViewById(R.id.textView_edge_color_match_edgebar_settings)).setText("顏色");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_match_edgebar_settings)).setText("標記中");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_no_match_edgebar_settings)).setText("未標記");
                    ((TextView) findViewById(R.id.textView_edgebar_color_transparent_title)).setText("透明度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings)).setText("高度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext)).setText("設定側邊選單高度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings)).setText("寬度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext)).setText("設定側邊選單寬度");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings)).setText("位置");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext)).setText("設定側邊選單位置");
                }
            }
            catch (Exception e){}
            // Clearing the lists and emptying the three rows must happen before
            // create_pick_color_block. Otherwise, reopening the page would add a second set of
            // color blocks next to stale list entries.
            before_linearlayout_temp = -1;
            pick_color_array_match.clear();
            pick_color_array_no_match.clear();
            pick_color_array_move.clear();
            try {
                LinearLayout pick_color_line = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings);
                pick_color_line.removeAllViews();

                pick_color_line = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings);
                pick_color_line.removeAllViews();

                pick_color_line = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings);
                pick_color_line.removeAllViews();
            }
            catch (Exception e){}
            // The last argument, 0, is the group index for the left bar. It must match the first
            // argument of process_edgebar_transparent below; the right page uses 3 for both.
            create_pick_color_block(R.id.LinearLayout_pick_color_match_line1_edgebar_settings,R.id.LinearLayout_pick_color_match_line2_edgebar_settings,R.id.LinearLayout_pick_color_match_line3_edgebar_settings,R.id.seekBar_pick_color_match_transparent_edgebar_settings,pick_color_array_match,0);
        }
        catch (Exception e){

        }

        try {
            // The field is never set back to null in this class, so the window is created once and
            // reused when the page is reopened.
            if (edge_float1 == null) {
                edge_float1 = new edge_float_window();
                // The 1 passed here selects the left window instance; edge_float2 passes 2.
                edge_float1.show_float_window(MainActivity.this, R.layout.edge_float_window, "float_window_show_string",(WindowManager) getSystemService(Service.WINDOW_SERVICE),(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),getResources().getConfiguration().orientation, 1, true);
                // The preview window is made visible immediately so changes show on the bar while
                // editing.
                edge_float1.float_area.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {

        }

        try {
            // Runs after the blocks exist, because it applies the stored transparency to group 0
            // built above.
            process_edgebar_transparent(0, ft_service.edgebar_left_match_transparent);
            // Records the stored left color as the current selection. If an exception stops this
            // block, the value stays at the -1 set during the rebuild.
            before_linearlayout_temp = ft_service.edgebar_left_match_color;
        }
        catch (Exception e) {

        }
    }

    /**
     * Builds the settings page for the right edgebar (page 5). It mirrors the left page but uses
     * group index 3, edge_float2 and the right-side stored values.
     */
    public void show_edgebar2_settings_page(){
        try {
            activity_page_index = 5;
            setContentView(R.layout.edgebar_settings);

            //繁體中文
            try {
                if (check_locale_language("zh") == true) {
                    ((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext)).setText("啟動/停止右側側邊選單");
                    ((TextView) findViewById(R.id.textView_edge_color_match_edgebar_settings)).setText("顏色");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_match_edgebar_settings)).setText("標記中");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_no_match_edgebar_settings)).setText("未標記");
                    ((TextView) findViewById(R.id.textView_edgebar_color_transparent_title)).setText("透明度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings)).setText("高度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext)).setText("設定側邊選單高度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings)).setText("寬度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext)).setText("設定側邊選單寬度");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings)).setText("位置");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext)).setText("設定側邊選單位置");
                }
            }
            catch (Exception e){}
            // Same reset order as on the left page: lists and rows are emptied before the blocks
            // are rebuilt.
            before_linearlayout_temp = -1;
            pick_color_array_match.clear();
            pick_color_array_no_match.clear();
            pick_color_array_move.clear();
            try {
                LinearLayout pick_color_line = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings);
                pick_color_line.removeAllViews();

                pick_color_line = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings);
                pick_color_line.removeAllViews();

                pick_color_line = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings);
                pick_color_line.removeAllViews();
            }
            catch (Exception e){}
            // Group index 3 must stay paired with process_edgebar_transparent(3, ...) below.
            create_pick_color_block(R.id.LinearLayout_pick_color_match_line1_edgebar_settings,R.id.LinearLayout_pick_color_match_line2_edgebar_settings,R.id.LinearLayout_pick_color_match_line3_edgebar_settings,R.id.seekBar_pick_color_match_transparent_edgebar_settings,pick_color_array_match,3);
        }
        catch (Exception e){

        }

        try {
            // Created once per activity instance, like edge_float1. The 2 passed below selects the
            // right window.
            if (edge_float2 == null) {
                edge_float2 = new edge_float_window();
                edge_float2.show_float_window(MainActivity.this, R.layout.edge_float_window, "float_window_show_string",(WindowManager) getSystemService(Service.WINDOW_SERVICE),(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),getResources().getConfiguration().orientation, 2, true);
                edge_float2.float_area.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {

        }

        try {
            // Applies the stored right transparency to group 3 and then records the stored right
            // color as the current selection.
            process_edgebar_transparent(3, ft_service.edgebar_right_match_transparent);
            before_linearlayout_temp = ft_service.edgebar_right_match_color;
        }
        catch (Exception e) {

        }
    }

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
					        int extra_width_enlarge = (ft_service.edgebar_left_view_width*ft_service.edgebar_left_view_width > 32 ) ? 32 : ft_service.edgebar_left_view_width*ft_service.edgebar_left_view_width ;
					        ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + extra_width_enlarge ;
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
					        int extra_width_enlarge = (ft_service.edgebar_right_view_width*ft_service.edgebar_right_view_width > 32 ) ? 32 : ft_service.edgebar_right_view_width*ft_service.edgebar_right_view_width ;
					        ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + extra_width_enlarge ;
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
									pop_edit_delete_item(v.findViewById(R.id.adapter_row_title));																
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
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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


    /**
     * Returns the layout for ft_service.control_dialog_theme_flag. It also sets the ft_service
     * theme fields that the touch and pop-up code read. Flags 13 to 16 reuse the layouts of 9 to
     * 12 and turn promptly_mode on. Any other flag returns the default layout and leaves every
     * ft_service theme field as it was.
     */
    public int select_theme() {
        int select_layout = 0;
        try {
            // Assigned before the checks, so the return after the catch yields the default layout
            // if an exception escapes.
            select_layout = R.layout.control_float_window;
            if (ft_service.control_dialog_theme_flag == 0) { //default
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = true;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window;
            } else if (ft_service.control_dialog_theme_flag == 1) { //theme1
                select_layout = R.layout.control_float_window_theme1;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = true;
                ft_service.theme_had_background = 2;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme1;
            } else if (ft_service.control_dialog_theme_flag == 2) { //theme2
                select_layout = R.layout.control_float_window_theme2;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = true;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme2;
            } else if (ft_service.control_dialog_theme_flag == 3) { //theme3
                select_layout = R.layout.control_float_window_theme3;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme3;
            } else if (ft_service.control_dialog_theme_flag == 4) { //theme4
                select_layout = R.layout.control_float_window_theme4;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme4;
            } else if (ft_service.control_dialog_theme_flag == 5) { //theme5
                select_layout = R.layout.control_float_window_theme5;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme5;
            } else if (ft_service.control_dialog_theme_flag == 6) { //theme6
                select_layout = R.layout.control_float_window_theme6;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 2;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme6;
            } else if (ft_service.control_dialog_theme_flag == 7) { //theme7
                select_layout = R.layout.control_float_window_theme7;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = -1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme7;
            } else if (ft_service.control_dialog_theme_flag == 8) { //theme8
                select_layout = R.layout.control_float_window_theme8;
                ft_service.vertical_theme_flag = false;
                ft_service.theme_app_icon_position = 0;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 0;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme8;
            } else if (ft_service.control_dialog_theme_flag == 9) { //theme9
                select_layout = R.layout.control_float_window_theme9;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme9;
            } else if (ft_service.control_dialog_theme_flag == 10) { //theme10
                select_layout = R.layout.control_float_window_theme10;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 4;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme10;
            } else if (ft_service.control_dialog_theme_flag == 11) { //theme11
                select_layout = R.layout.control_float_window_theme11;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 2;
                // theme_thin_vertical_bar 0 and 1 choose the two thin-bar styles in
                // mod_vertical_bar_height. Any negative value keeps the tinted-bitmap bar.
                ft_service.theme_thin_vertical_bar = 0;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme11;
            } else if (ft_service.control_dialog_theme_flag == 12) { //theme12
                select_layout = R.layout.control_float_window_theme12;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 3;
                ft_service.theme_thin_vertical_bar = 1;
                ft_service.promptly_mode = false;
                return R.layout.control_float_window_theme12;
            } else if (ft_service.control_dialog_theme_flag == 13) { //theme9 promptly
                select_layout = R.layout.control_float_window_theme9;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 1;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme9;
            } else if (ft_service.control_dialog_theme_flag == 14) { //theme10 promptly
                select_layout = R.layout.control_float_window_theme10;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 4;
                ft_service.theme_thin_vertical_bar = -1;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme10;
            } else if (ft_service.control_dialog_theme_flag == 15) { //theme11 promptly
                select_layout = R.layout.control_float_window_theme11;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 2;
                ft_service.theme_thin_vertical_bar = 0;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme11;
            } else if (ft_service.control_dialog_theme_flag == 16) { //theme12 promptly
                select_layout = R.layout.control_float_window_theme12;
                ft_service.vertical_theme_flag = true;
                ft_service.theme_app_icon_position = 1;
                ft_service.theme_is_seekbar_text = false;
                ft_service.theme_had_background = 3;
                ft_service.theme_thin_vertical_bar = 1;
                ft_service.promptly_mode = true;
                return R.layout.control_float_window_theme12;
            } else {
                return R.layout.control_float_window;
            }
        } catch (Exception e) {
        }
        return select_layout;
    }


    /**
     * Shows pop_message in the dialog's pop-up box next to button_obj and hides it after 2
     * seconds. app_or_option 0 puts it above the button. 1 puts it right of or above the button,
     * depending on ft_service.theme_app_icon_position. Any other value keeps the position from the
     * previous call.
     */
    private void show_pop_message(View button_obj, String pop_message, int app_or_option) {
        try {

            int[] location = new int[2];

            button_obj.getLocationInWindow(location);

            TextView pop_message_obj_1 = (TextView) control_dialog_box.dialog.findViewById(R.id.textView_control_pop_message_1);
            TextView pop_message_obj_2 = (TextView) control_dialog_box.dialog.findViewById(R.id.textView_control_pop_message_2);
            LinearLayout linearLayout_pop_message_obj = (LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_pop_message);
            // Raises the box above its siblings so it draws over the controls.
            linearLayout_pop_message_obj.bringToFront();

            pop_message_obj_1.setText(" " + pop_message + " ");
            pop_message_obj_2.setText("");

            if (app_or_option == 0) { //pop above the button
                linearLayout_pop_message_obj.setY(location[1] - button_obj.getHeight());
                linearLayout_pop_message_obj.setX(location[0]);

            } else if (app_or_option == 1) { //pop right of the button, or above it
                if (ft_service.theme_app_icon_position == 0) {
                    linearLayout_pop_message_obj.setY(location[1]);
                    // Starts 1.2 button widths from the button's left edge, which leaves a gap of
                    // a fifth of the button width.
                    linearLayout_pop_message_obj.setX(location[0] + (int) (button_obj.getWidth() * 1.2f));
                } else if (ft_service.theme_app_icon_position == 1) {
                    linearLayout_pop_message_obj.setY(location[1] - button_obj.getHeight());
                    linearLayout_pop_message_obj.setX(location[0]);
                }
            }

            try { //auto correct position if out of dialog size
                // measure(0, 0) asks for an UNSPECIFIED size. This gives the width the text needs
                // on one line, before the box is laid out.
                linearLayout_pop_message_obj.measure(0, 0);
                int pop_message_width = linearLayout_pop_message_obj.getMeasuredWidth();

                final int[] location_last = new int[2];
                ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).getLocationInWindow(location_last);
                int pop_message_pro_x = location_last[0];
                int pop_message_pro_width = ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).getWidth();
                if (app_or_option == 0) { //check pop_message is over the limit of dialog with horizontal screen
                    if (location[0] + pop_message_width > pop_message_pro_x + pop_message_pro_width) { //if over the window dialog_x+width
                        // Moves the box left so its right edge lines up with the right edge of
                        // LinearLayout_control_block.
                        linearLayout_pop_message_obj.setX(pop_message_pro_x + pop_message_pro_width - pop_message_width);
                    }
                } else if (app_or_option == 1) {
                    if (ft_service.theme_app_icon_position == 0) { //check pop_message is over the limit of dialog with horizontal screen
                        if (linearLayout_pop_message_obj.getX() + pop_message_width > pop_message_pro_x + pop_message_pro_width) { //if over the window dialog_x+width
                            // The right-hand placement is not moved; the text is broken after the
                            // second period instead. split takes a regex, so the dot is escaped.
                            // "A.B.C.D" becomes "A.B.\nC.D". A message that splits into fewer than
                            // three parts is set as passed, without the padding spaces added
                            // above.
                            String[] pop_message_array = pop_message.split("\\.");
                            if (pop_message_array.length >= 3) { //add new line after the second "."
                                pop_message = pop_message_array[0] + "." +
                                        pop_message_array[1] + "." + "\n";
                                for (int pop_message_index = 2; pop_message_index < pop_message_array.length - 1; pop_message_index++) {
                                    pop_message += pop_message_array[pop_message_index] + ".";
                                }
                                pop_message += pop_message_array[pop_message_array.length - 1];
                            }
                            pop_message_obj_1.setText(pop_message);
                        }
                    } else if (ft_service.theme_app_icon_position == 1) {
                        if (location[0] + pop_message_width > pop_message_pro_x + pop_message_pro_width) {
                            linearLayout_pop_message_obj.setX(pop_message_pro_x + pop_message_pro_width - pop_message_width);
                        }
                    }
                }
            } catch (Exception e) {
            }
            pop_message_obj_2.setVisibility(View.GONE);
            linearLayout_pop_message_obj.setVisibility(View.VISIBLE);

            try {
                if (handler_pop_message != null) {
                    // Cancels the pending hide from an earlier message so it cannot clear this one
                    // early. Each message gets the full 2 seconds.
                    handler_pop_message.removeCallbacksAndMessages(null);
                    handler_pop_message = null;
                }
            } catch (Exception e) {
            }
            if (handler_pop_message == null) {
                // new Handler() binds to the calling thread's Looper, so the hide runs on the
                // thread that showed the message.
                handler_pop_message = new Handler();
                handler_pop_message.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pop_message_obj_1.setText("");
                            pop_message_obj_2.setText("");
                            // INVISIBLE rather than GONE keeps the box's space in the layout.
                            linearLayout_pop_message_obj.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }, 2000); //2000 ms == 2s
            }

        } catch (Exception e) {
        }
    }




    /**
     * Drag handler for the vertical brightness bar. ACTION_DOWN records the finger and bar
     * positions. ACTION_MOVE sets ft_service.vertical_brightness_cal_y within 0..vertical_height,
     * redraws the bar and checks the brightness checkbox. All other actions are ignored.
     */
    private void vertical_touch_sub_brightness(MotionEvent motionEvent_obj) {
        try {
            if (motionEvent_obj.getAction() == MotionEvent.ACTION_DOWN) {
                vertical_brightness_now_motion_y = motionEvent_obj.getRawY();
                vertical_brightness_now_trans_y = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationY();
                if (ft_service.theme_thin_vertical_bar >= 0) {
                    // Thin-bar themes place the knob at y*(H-S)/H (see mod_vertical_bar_height).
                    // This maps the stored translation back to the 0..vertical_height drag range.
                    // With H=300 and S=60, a translation of 120 becomes 120*300/240 = 150.
                    vertical_brightness_now_trans_y = (((vertical_brightness_now_trans_y * ft_service.vertical_height) / (ft_service.vertical_height - ft_service.vertical_seek_bar_height)));
                }
                // The converted start position is clamped to the same range as the drag value, so
                // a move cannot begin outside the bar.
                if (vertical_brightness_now_trans_y < 0) {
                    vertical_brightness_now_trans_y = 0;
                } else if (vertical_brightness_now_trans_y > ft_service.vertical_height) {
                    vertical_brightness_now_trans_y = ft_service.vertical_height;
                }

                vertical_brightness_now_motion_x = motionEvent_obj.getRawX();
                vertical_brightness_now_trans_x = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second)).getTranslationX();
            } else if (motionEvent_obj.getAction() == MotionEvent.ACTION_MOVE) {
                // Keeps the gap between the finger and the bar position recorded on ACTION_DOWN,
                // so the bar does not jump to the finger. A press at rawY 500 with a position of
                // 100, followed by a move to 530, gives 130.
                ft_service.vertical_brightness_cal_y = motionEvent_obj.getRawY() - (vertical_brightness_now_motion_y - vertical_brightness_now_trans_y);
                if (ft_service.vertical_brightness_cal_y < 0) {
                    ft_service.vertical_brightness_cal_y = 0;
                } else if (ft_service.vertical_brightness_cal_y > ft_service.vertical_height) {
                    ft_service.vertical_brightness_cal_y = ft_service.vertical_height;
                }
                mod_vertical_bar_height(
                        0,
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_main),
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_brightness_second),
                        ft_service.vertical_brightness_cal_y
                );
                // Dragging turns the brightness checkbox on. The volume handler does this only
                // while the dialog is showing.
                if (!((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).isChecked()) {
                    ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_brightness)).setChecked(true);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Media-volume counterpart of the brightness drag handler; it passes index 1 to
     * mod_vertical_bar_height.
     */
    private void vertical_touch_sub_volume_music(MotionEvent motionEvent_obj) {
        try {
            if (motionEvent_obj.getAction() == MotionEvent.ACTION_DOWN) {
                vertical_volume_music_now_motion_y = motionEvent_obj.getRawY();
                vertical_volume_music_now_trans_y = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationY();
                if (ft_service.theme_thin_vertical_bar >= 0) {
                    // Same inverse scaling as the brightness bar: turns the thin-bar knob
                    // translation back into the 0..vertical_height drag range.
                    vertical_volume_music_now_trans_y = (((vertical_volume_music_now_trans_y * ft_service.vertical_height) / (ft_service.vertical_height - ft_service.vertical_seek_bar_height)));
                }
                if (vertical_volume_music_now_trans_y < 0) {
                    vertical_volume_music_now_trans_y = 0;
                } else if (vertical_volume_music_now_trans_y > ft_service.vertical_height) {
                    vertical_volume_music_now_trans_y = ft_service.vertical_height;
                }
                vertical_volume_music_now_motion_x = motionEvent_obj.getRawX();
                vertical_volume_music_now_trans_x = ((LinearLayout) control_dialog_box.dialog
                        .findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second)).getTranslationX();
                // Set on every press of the volume bar, before any move happens.
                if (ft_service.seekbar_adj_before_media_volume_changed == false) {
                    ft_service.seekbar_adj_before_media_volume_changed = true;
                }
            } else if (motionEvent_obj.getAction() == MotionEvent.ACTION_MOVE) {
                // Same offset rule as brightness: the new position is the start position plus the
                // finger's travel since ACTION_DOWN.
                ft_service.vertical_volume_music_cal_y = motionEvent_obj.getRawY() - (vertical_volume_music_now_motion_y - vertical_volume_music_now_trans_y);
                if (ft_service.vertical_volume_music_cal_y < 0) {
                    ft_service.vertical_volume_music_cal_y = 0;
                } else if (ft_service.vertical_volume_music_cal_y > ft_service.vertical_height) {
                    ft_service.vertical_volume_music_cal_y = ft_service.vertical_height;
                }
                mod_vertical_bar_height(
                        1,
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_main),
                        (LinearLayout) control_dialog_box.dialog.findViewById(R.id.linearlayout_control_dialog_vertical_volume_music_second),
                        ft_service.vertical_volume_music_cal_y
                );
                if (control_dialog_box.dialog.isShowing()) {
                    if (!((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).isChecked()) {
                        ((CheckBox) control_dialog_box.dialog.findViewById(R.id.checkBox_control_volume_media)).setChecked(true);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws one vertical bar for a position in 0..vertical_height. index 0 is brightness and 1
     * is media volume; index only chooses which cached background id is updated.
     */
    private void mod_vertical_bar_height(final int index, final View main_view, final View second_view, final float math_current_y) {
        try {
            // The update is posted even when already on the main thread, so it runs after the
            // current touch event returns. math_current_y is captured as a value, so later moves
            // do not change a pending update.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ft_service.theme_thin_vertical_bar >= 0) {
                            if (ft_service.theme_thin_vertical_bar == 0) {
                                if (index == 0) {
                                    // The cached resource id means the thin backgrounds and knob
                                    // width are applied only once per bar. The value -1 means
                                    // nothing has been applied yet.
                                    if (theme_background_resource_temp_brightness != R.drawable.radius_control_dialog_888888_thin_vertical) {
                                        theme_background_resource_temp_brightness = R.drawable.radius_control_dialog_888888_thin_vertical;
                                        second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second);
                                        main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical);
                                        main_view.requestLayout();
                                        second_view.getLayoutParams().width = ft_service.vertical_seek_bar_height;
                                    }
                                } else if (index == 1) {
                                    if (theme_background_resource_temp_volume_music != R.drawable.radius_control_dialog_888888_thin_vertical) {
                                        theme_background_resource_temp_volume_music = R.drawable.radius_control_dialog_888888_thin_vertical;
                                        second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second);
                                        main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical);
                                        main_view.requestLayout();
                                        second_view.getLayoutParams().width = ft_service.vertical_seek_bar_height;
                                    }
                                }
                            } else if (ft_service.theme_thin_vertical_bar == 1) {
                                // Unlike the thin_vertical_bar == 0 style, this branch sets the
                                // backgrounds and new layout params on every move, even though the
                                // cached id is recorded.
                                if (index == 0) {
                                    theme_background_resource_temp_brightness = R.drawable.radius_control_dialog_888888_thin_vertical_circle;
                                    second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second2);
                                    main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_circle);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                    // The bar is inset by a third of vertical_width at top and
                                    // bottom. Its width becomes the knob size.
                                    params.setMargins(0, ft_service.vertical_width / 3, 0, ft_service.vertical_width / 3);
                                    params.width = ft_service.vertical_seek_bar_height;
                                    main_view.setLayoutParams(params);
                                    main_view.requestLayout();
                                    // In this style the knob's height is set, while the
                                    // thin_vertical_bar == 0 style sets its width.
                                    second_view.getLayoutParams().height = ft_service.vertical_seek_bar_height;
                                } else if (index == 1) {
                                    theme_background_resource_temp_volume_music = R.drawable.radius_control_dialog_888888_thin_vertical_circle;
                                    second_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_second2);
                                    main_view.setBackgroundResource(R.drawable.radius_control_dialog_888888_thin_vertical_circle);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                    params.setMargins(0, ft_service.vertical_width / 3, 0, ft_service.vertical_width / 3);
                                    params.width = ft_service.vertical_seek_bar_height;
                                    main_view.setLayoutParams(params);
                                    main_view.requestLayout();
                                    second_view.getLayoutParams().height = ft_service.vertical_seek_bar_height;
                                }
                            }
                            // Scales the drag position so the knob, which is
                            // vertical_seek_bar_height tall, stays inside the bar. With
                            // vertical_height 300 and a knob of 60, a drag value of 300 places the
                            // knob at 240 instead of past the end. The touch handlers undo this
                            // scaling on ACTION_DOWN.
                            float convert_to_gradient = (math_current_y * (ft_service.vertical_height - ft_service.vertical_seek_bar_height)) / (ft_service.vertical_height);
                            second_view.setTranslationY(convert_to_gradient);
                            second_view.requestLayout();
                        } else {
                            second_view.setTranslationY(math_current_y);
                            second_view.requestLayout();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (ft_service.theme_thin_vertical_bar < 0) {
                            // Non-thin themes restore the stroke drawable before the cache is
                            // taken, then replace it with the tinted bitmap.
                            main_view.setBackgroundResource(R.drawable.radius_control_dialog_stroke_gray_black_vertical_bar);
                            main_view.requestLayout();
                            main_view.setDrawingCacheEnabled(true);
                            // The cache is scaled to vertical_height rows, so a row index uses the
                            // same units as math_current_y and the comparison below needs no
                            // conversion. Only pixels exactly equal to Color.BLACK or #71C1C1
                            // change; other shades from the drawable stay as they are.
                            Bitmap src_bitmap = Bitmap.createScaledBitmap(main_view.getDrawingCache(), main_view.getWidth(), ft_service.vertical_height, false);
                            main_view.setDrawingCacheEnabled(false);
                            int[] pixels_src = new int[src_bitmap.getHeight() * src_bitmap.getWidth()];
                            src_bitmap.getPixels(pixels_src, 0, src_bitmap.getWidth(), 0, 0, src_bitmap.getWidth(), src_bitmap.getHeight());
                            // rows below the current position are tinted, rows above are reset to black
                            for (int counter_height = 0; counter_height < src_bitmap.getHeight(); counter_height++) {
                                // Every row is visited on each call, so moving the bar up or down
                                // recolours whatever tint an earlier call left.
                                if (math_current_y <= counter_height) {
                                    for (int counter_width = 0; counter_width < src_bitmap.getWidth(); counter_width++) {
                                        // Row-major index, matching the row stride of getWidth()
                                        // passed to getPixels and setPixels.
                                        int ap = (src_bitmap.getWidth() * counter_height) + counter_width;
                                        if (pixels_src[ap] == Color.BLACK) {
                                            pixels_src[ap] = Color.parseColor("#71C1C1");
                                        }
                                    }
                                } else {
                                    for (int counter_width = 0; counter_width < src_bitmap.getWidth(); counter_width++) {
                                        int ap = (src_bitmap.getWidth() * counter_height) + counter_width;
                                        if (pixels_src[ap] == Color.parseColor("#71C1C1"))
                                        {
                                            pixels_src[ap] = Color.BLACK;
                                        }
                                    }
                                }
                            }
                            src_bitmap.setPixels(pixels_src, 0, src_bitmap.getWidth(), 0, 0, src_bitmap.getWidth(), src_bitmap.getHeight());
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), src_bitmap);
                            main_view.setBackground(bitmapDrawable);
                            main_view.requestLayout();
                            main_view.invalidate();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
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
					    							if(ft_service.settings==null) ft_service.settings=getSharedPreferences("DATA", MODE_PRIVATE);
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
				        	   String temp_split_package_class_name[]=adapter_item_index_packagename.split("####");
				        	   package_name_for_icon=temp_split_package_class_name[0];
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
				   						// the package part before "####" for flag 1.
				   						if(ft_service.use_packname_classname_flag==0){
							                show_pop_message(v,tools.convert_packagename_appname(adapter_item_index_packagename,getApplicationContext()),1);
				   						}
				   						else if(ft_service.use_packname_classname_flag==1){
				   							String temp_split_package_class_name[]=adapter_item_index_packagename.split("####");
				   							show_pop_message(v,tools.convert_packagename_appname(temp_split_package_class_name[0],getApplicationContext()),1);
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
											boolean exclude_tmp=false;
											try{exclude_tmp=((CheckBox)dialog.findViewById(R.id.checkBox_control_exclude)).isChecked();
					       		        	}catch(Exception er){}
											
											boolean keep_screen_on_tmp=false;
											try{keep_screen_on_tmp=((CheckBox)dialog.findViewById(R.id.checkBox_control_keep_screen_on)).isChecked();
					       		        	}catch(Exception er){}

				       		            	// The field order must match the reader in show():
				       		            	// package, rotate, brightness, pop control, music,
				       		            	// ring, alarm, keep screen on, exclude, bluetooth.
				       		            	// Keep screen on comes before exclude. Unset values
				       		            	// are written as -1, -2 or "-1.0", and booleans as
				       		            	// "true"/"false". A full record looks like
				       		            	// "pkg,90,0.25,false,7,-1,-1,true,false,0;".
				       		            	strings_tmp_+=packagex+","+String.valueOf(rotate_tmp)+","+String.valueOf(brightness_tmp)+","+String.valueOf(pop_control_float_tmp)+","+String.valueOf(vol_music)+","+String.valueOf(volume_ring)+","+String.valueOf(volume_alarm)+","+String.valueOf(keep_screen_on_tmp)+","+String.valueOf(exclude_tmp)+","+String.valueOf(bluetooth)+";";
				       		            	                   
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
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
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
			int extra_width_enlarge = (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) > 32 ? 32 : (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width);
		    // Touch width is the view width plus its square capped at 32. Example: width 3 gives 3
		    // + 9 = 12; width 16 (1024 / 64) gives 16 + 32 = 48.
		    ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + extra_width_enlarge;
			
			// Default Y-position in screen
		    if (ft_service.edgebar_left_position < 0)
		    	ft_service.edgebar_left_position =  ft_service.display_real_height - ft_service.edgebar_left_size;

			// A negative size, width or position is replaced by its default before being written.
			// Example: real height 1920 gives size 480 and position 1920 - 480 = 1440, the bottom
			// quarter.
			ft_service.settings.edit().putInt("float_window_pos_y_1", ft_service.edgebar_left_position).commit();
			ft_service.settings.edit().putInt("edgebar_size_1", ft_service.edgebar_left_size).commit();
			ft_service.settings.edit().putInt("edgebar_width_1", ft_service.edgebar_left_view_width).commit();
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
			int extra_width_enlarge = (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) > 32 ? 32 : (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width);
		    // Same formula as edge bar 1: width 10 gives 10 + 32 = 42.
		    ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + extra_width_enlarge;
			
			// Default Y-position in screen
		    if (ft_service.edgebar_right_position < 0)
		    	ft_service.edgebar_right_position =  ft_service.display_real_height - ft_service.edgebar_right_size;

			ft_service.settings.edit().putInt("float_window_pos_y_2", ft_service.edgebar_right_position).commit();
			ft_service.settings.edit().putInt("edgebar_size_2", ft_service.edgebar_right_size).commit();
			ft_service.settings.edit().putInt("edgebar_width_2", ft_service.edgebar_right_view_width).commit();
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
    		int extra_width_enlarge = (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) > 32 ? 32 : (ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width);
    		// The touch width is derived here on every load and is never read from preferences.
    		ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + extra_width_enlarge;
    		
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
    		int extra_width_enlarge = (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) > 32 ? 32 : (ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width);
    		ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + extra_width_enlarge;
    		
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

				String stored_list = ft_service.settings.getString("foreground_list", "");
				// Lists without "####" are left untouched and not rewritten.
				if (stored_list.indexOf("####") != -1) {
					String[] list_str = stored_list.split(";");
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

			int theme_flag = ft_service.settings.getInt(
					"control_dialog_theme_flag", 0);
			// Per-theme override key; theme 2 reads "vertical_theme_height2". Only a positive
			// stored value replaces the computed height.
			int theme_height = ft_service.settings.getInt(
					"vertical_theme_height" + String.valueOf(theme_flag), -1);
			if (theme_height > 0)
				ft_service.vertical_height = theme_height;
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only when the overlay permission is already granted. Otherwise it opens the
	 * system overlay settings page for this package and returns false, so the caller has to check
	 * again after the user comes back. Any exception also yields false.
	 */
	public boolean requestDrawOverLays() {
		boolean overlays_allowed = false;
		try {
			if (!Settings.canDrawOverlays(getApplicationContext())) {
				Intent myIntent = new Intent(
						android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				startActivity(myIntent);
			} else {
				overlays_allowed = true;
			}
		} catch (Exception e) {
		}
		return overlays_allowed;
	}
}
