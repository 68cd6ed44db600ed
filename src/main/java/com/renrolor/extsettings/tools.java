package com.renrolor.extsettings;

import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by MainActivity and ft_service. Never instantiated.
 */
public class tools {

	// Usage events are read over this recent window on every tick, so the query stays small.
	static final long foreground_window_time = 10 * 1000L;

	private tools() {
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * "Elapsed time : H : MM : SS" from past to now. Field 1 (after the first ':') is the whole
	 * number of hours, not taken mod 24. A past in the future counts as 0.
	 */
	public static String convert_time_interval(long now, long past) {
		long interval = now - past;
		if (interval < 0)
			interval = 0;

		long total_seconds = interval / 1000L;
		long hours = total_seconds / 3600L;
		long minutes = (total_seconds % 3600L) / 60L;
		long seconds = total_seconds % 60L;

		return String.format(Locale.US, "Elapsed time : %d : %02d : %02d", hours, minutes, seconds);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	public static boolean checkForInstalledApp(Context context, String package_name) {
		boolean installed_flag = false;
		try {
			context.getPackageManager().getPackageInfo(package_name.trim(), 0);
			installed_flag = true;
		} catch (Exception e) {
			// NameNotFoundException: not installed
		}
		return installed_flag;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * versionName of the package, "" when it cannot be read.
	 */
	public static String getAppVersionName(Context context, String package_name) {
		String version_name = "";
		try {
			version_name = context.getPackageManager().getPackageInfo(package_name.trim(), 0).versionName;
			if (version_name == null)
				version_name = "";
		} catch (Exception e) {
		}
		return version_name;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The app label of a package name. Anything that is not an installed package (a class name,
	 * "pkg####Class", ...) comes back unchanged.
	 */
	public static String convert_packagename_appname(String name, Context context) {
		String app_name = name;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo app_info = pm.getApplicationInfo(name.trim(), 0);
			CharSequence label = pm.getApplicationLabel(app_info);
			if (label != null && label.toString().trim().length() > 0)
				app_name = label.toString();
		} catch (Exception e) {
		}
		return app_name;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The launchable apps other than own_package_name, one a line, each "label,activity,package".
	 * ',' and line breaks in labels become spaces, so the fields stay in place. An app with
	 * several launcher activities is listed once. "" when none is found.
	 */
	public static String get_col_app(Context context, String own_package_name) {
		StringBuilder col_app = new StringBuilder();
		try {
			PackageManager pm = context.getPackageManager();
			Intent main_intent = new Intent(Intent.ACTION_MAIN, null);
			main_intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolve_list = pm.queryIntentActivities(main_intent, 0);

			HashSet<String> package_set = new HashSet<String>();
			for (ResolveInfo resolve_info : resolve_list) {
				try {
					String package_name = resolve_info.activityInfo.packageName;
					String class_name = resolve_info.activityInfo.name;
					if (package_name == null || package_name.trim().length() <= 0)
						continue;
					if (own_package_name != null && package_name.equals(own_package_name))
						continue;
					if (!package_set.add(package_name))
						continue;

					String label = "";
					try {
						CharSequence label_temp = resolve_info.loadLabel(pm);
						if (label_temp != null)
							label = label_temp.toString();
					} catch (Exception e) {
					}
					label = label.replace(",", " ").replace("\r", " ").replace("\n", " ").trim();
					if (label.length() <= 0)
						label = package_name;
					if (class_name == null)
						class_name = "";
					class_name = class_name.replace(",", " ");

					if (col_app.length() > 0)
						col_app.append("\n");
					col_app.append(label).append(",").append(class_name).append(",").append(package_name);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return col_app.toString();
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * A sorted copy, ignoring case (lines start with the label, so this sorts by label).
	 */
	public static String[] sort_string_array(String[] string_array) {
		if (string_array == null)
			return null;
		String[] sorted_array = string_array.clone();
		try {
			Arrays.sort(sorted_array, String.CASE_INSENSITIVE_ORDER);
		} catch (Exception e) {
			// a null entry: leave the order as it was
		}
		return sorted_array;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Package name of the app last brought to the front, from the recent usage events; null when
	 * no such event is in the window (or usage access is missing).
	 */
	public static String getForegroundProcess_name(Context context) {
		String[] foreground = get_foreground_event(context);
		return (foreground == null || foreground[0] == null) ? null : foreground[0];
	}

	/**
	 * Class name of the activity last brought to the front; null when unknown.
	 */
	public static String getForegroundProcess_classname(Context context) {
		String[] foreground = get_foreground_event(context);
		return (foreground == null || foreground[1] == null) ? null : foreground[1];
	}

	/**
	 * {package, class} of the last MOVE_TO_FOREGROUND (ACTIVITY_RESUMED) event in the window;
	 * {null, null} when there is none, null when the query failed.
	 */
	private static String[] get_foreground_event(Context context) {
		String[] foreground = null;
		try {
			UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			if (usm == null)
				return null;

			long now = System.currentTimeMillis();
			// The end is one past now, so an event stamped this very millisecond is included.
			UsageEvents usage_events = usm.queryEvents(now - foreground_window_time, now + 1);
			if (usage_events == null)
				return null;

			foreground = new String[] { null, null };
			UsageEvents.Event event = new UsageEvents.Event();
			while (usage_events.hasNextEvent()) {
				usage_events.getNextEvent(event);
				if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && event.getPackageName() != null) {
					foreground[0] = event.getPackageName();
					foreground[1] = event.getClassName();
				}
			}
		} catch (Exception e) {
		}
		return foreground;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Size of the whole display, bars included, in the current orientation.
	 */
	public static Point getRealScreenSize(Context context) {
		Point size = new Point();
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getRealSize(size);
		} catch (Exception e) {
			try {
				size.x = context.getResources().getDisplayMetrics().widthPixels;
				size.y = context.getResources().getDisplayMetrics().heightPixels;
			} catch (Exception e2) {
			}
		}
		return size;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Status bar height in px, 0 when the system does not say.
	 */
	public static int getNotifyBarHeight(Context context) {
		int height = 0;
		try {
			int resource_id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resource_id > 0)
				height = context.getResources().getDimensionPixelSize(resource_id);
		} catch (Exception e) {
		}
		return height;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Default locale, language code first, e.g. "zh_TW", "en_US".
	 */
	public static String get_locale_language() {
		return Locale.getDefault().toString();
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Closes the notification shade (the reverse of edge_float_window.expand_statusbar).
	 */
	public static void collapse_statusbar(Context context) {
		try {
			Object service_statusbar = context.getSystemService("statusbar");
			Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
			Method sb_collapse;
			if (Build.VERSION.SDK_INT >= 17) {
				sb_collapse = statusbarManager.getMethod("collapsePanels");
			} else {
				sb_collapse = statusbarManager.getMethod("collapse");
			}
			sb_collapse.invoke(service_statusbar);
		} catch (Exception e) {
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Opens the activity in a new task through a PendingIntent, so it can be started from the
	 * service. Falls back to a plain startActivity if the send fails.
	 */
	public static void startActivity_use_PendingIntent(Context context, Class<?> activity_class) {
		Intent intent = new Intent(context, activity_class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= 23)
				flags |= PendingIntent.FLAG_IMMUTABLE;
			PendingIntent pending_intent = PendingIntent.getActivity(context, 0, intent, flags);
			pending_intent.send();
		} catch (Exception e) {
			try {
				context.startActivity(intent);
			} catch (Exception e2) {
			}
		}
	}
}
