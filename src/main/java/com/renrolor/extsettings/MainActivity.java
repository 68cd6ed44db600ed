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

// This file is part of the MainActivity class. It holds the activity's fields, its startup
// checks, and the free-version settings import flow, plus two name-matching helpers.
// Members used here but declared in other parts of the class:
//   private void save_main_settings_from_free_version_intent(String s)
//   public boolean is_purchase_version()
//   public void free_version_dialog_sub()
//   boolean check_locale_language(String s)
//   private void uninstall_free_version_dialog()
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
	int req_draw_overlays = 0;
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
				ft_service.settings = this.getSharedPreferences("DATA", 0);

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
					ft_service.settings = this.getSharedPreferences("DATA", 0);
			} catch (Exception ex) {
			}
			boolean void_settins = true;
			// The flag defaults to true, so the prompt keeps appearing until a No, a cancel or a
			// successful result writes false.
			void_settins = ft_service.settings
					.getBoolean("void_settins", true);

			if (!void_settins)
				return;

			boolean ret5 = false;
			try {
				if (Build.VERSION.SDK_INT >= 23) { // Android 6.0 (M)
					ret5 = Settings
							.canDrawOverlays(this.getApplicationContext());
				} else
					ret5 = true;
			} catch (Exception ext) {
			}

			boolean ret6 = false;

			try {
				if (Build.VERSION.SDK_INT >= 21) { // LOLLIPOP Android 5.0
					long end_time = System.currentTimeMillis();
					UsageStatsManager uStats = (UsageStatsManager) this
							.getApplicationContext().getSystemService(
									Context.USAGE_STATS_SERVICE);
					List<UsageStats> stats = uStats.queryUsageStats(
							UsageStatsManager.INTERVAL_BEST, 0, end_time);

					// A non-empty result from queryUsageStats is taken as proof of usage access.
					// An exception leaves ret6 false, and no prompt is shown.
					if (stats != null && !stats.isEmpty())
						ret6 = true;
				} else
					ret6 = true;
			} // LOLLIPOP
			catch (Exception exx) {
			}

			// The 500 ms gap keeps back-to-back calls from stacking two dialogs.
			if (ret5 && ret6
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
																"DATA", 0);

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
										.getSharedPreferences("DATA", 0);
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

}
