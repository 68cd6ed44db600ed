package com.renrolor.extsettings;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends Activity {
	static long req_usageStatsManager_permission_time;

	match_list_adapter mAdapter = null;
	int adapter_item_index = 0;
	String adapter_item_index_packagename = "";

	int activity_page_index = -1;
	int blacklist_firstVisiblePosition = 0;
	int had_usageStatsManager_permission = 0; //0:false, 1:true, -1:none
	int req_draw_overlays = 0; //0:not granted, 1:allow, -1:none
	int had_boot_permission = -1; //0:not granted, 1:allow, -1:unavailable
	int had_ignore_battery_optimization_permission = 0;
	boolean exec_permission_flag = false;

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
			boolean b3 = false;

			ListView lv = (ListView)findViewById(R.id.listview_blacklist_list);
			String settings01 = ft_service.settings.getString("foreground_list", "");
			String[] v = settings01.split(";");
			for (int a=0; a<v.length; a++) {
				try {
					// Each foreground_list entry is separated by ';' and its fields by ','. Field
					// 8 is a boolean, and only entries where it parses to true are listed here. An
					// entry with fewer than nine fields throws and is skipped by the inner catch.
					b3 = Boolean.parseBoolean(v[a].split(",")[8].trim());
					if (b3) {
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
						// The first entry whose display name contains the tapped row's first field
						// wins. If none matches, adapter_item_index_packagename keeps its previous
						// value.
						String ss = mAdapter.getItem(adapter_item_index).split(",")[0].trim();
						for (int a=0; a<foreground_list_first_name.length; a++) {
							try {
								if (foreground_list_first_name[a].indexOf(ss) != (-1)) {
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
						pop_edit_delete_item_blacklist((View)v.findViewById(R.id.adapter_row_title));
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
								if (foreground_list_first_name[a].indexOf(ss) != (-1)) {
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
						pop_edit_delete_item_blacklist((View)v.findViewById(R.id.adapter_row_title));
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
				if (android.os.Build.VERSION.SDK_INT >= 29) {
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
							String settings01 = ft_service.settings.getString("foreground_list", "");
							String[] v = settings01.split(";");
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
				if (android.os.Build.VERSION.SDK_INT >= 21) {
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
					if (android.os.Build.VERSION.SDK_INT >= 23) {
						if (! Settings.canDrawOverlays(getApplicationContext())) {
							req_draw_overlays = 0;
						}
						else {
							req_draw_overlays = 1;
						}
					}
					else {
						req_draw_overlays = (-1);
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
					if (android.os.Build.VERSION.SDK_INT >= 23) {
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
					if (req_draw_overlays == (-1)) {
						((CheckedTextView)findViewById(R.id.checkedTextView_permission_float_window)).setVisibility(View.GONE);
					}
					else if (req_draw_overlays == 1) {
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
								if (android.os.Build.VERSION.SDK_INT >= 23) {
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
							if (android.os.Build.VERSION.SDK_INT >= 23) {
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

}
