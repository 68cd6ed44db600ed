package com.renrolor.extsettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches for Home and Recents through the system's ACTION_CLOSE_SYSTEM_DIALOGS broadcast, whose
 * "reason" extra tells which key closed the dialogs. The callbacks run on the main thread.
 */
public class HomeWatcher {

	static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	Context mContext = null;
	IntentFilter mFilter = null;
	OnHomePressedListener mListener = null;
	InnerReceiver mReceiver = null;

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	// Registers the receiver on the given context, once per watcher.
	public void startWatch() {
		try {
			if (mReceiver != null)
				return;
			mReceiver = new InnerReceiver();
			if (Build.VERSION.SDK_INT >= 33) {
				// The broadcast comes from the system, so the receiver must be reachable from
				// outside the app.
				mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
			} else {
				mContext.registerReceiver(mReceiver, mFilter);
			}
		} catch (Exception e) {
			mReceiver = null;
		}
	}

	public void stopWatch() {
		try {
			if (mReceiver != null)
				mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
		mReceiver = null;
	}

	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
					return;
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason == null || mListener == null)
					return;
				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					mListener.onHomePressed();
				} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
					mListener.onHomeLongPressed();
				}
			} catch (Exception e) {
			}
		}
	}
}
