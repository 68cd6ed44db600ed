package com.renrolor.extsettings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the page tests share: a launch that keeps its controller, installed apps, the user's taps. */
public abstract class PageTestBase extends AppTestBase {
	ActivityController<MainActivity> controller;

	/**
	 * AppTestBase.launch(), keeping the controller so that a test can leave with Home, and
	 * waiting for the app list the resume builds on a worker thread.
	 */
	@Override
	MainActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(300);
		for (Thread worker : Thread.getAllStackTraces().keySet())
			if (worker instanceof thread_class)
				try {
					worker.join(5000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
		idle(0);
		return controller.get();
	}

	/** The main page, as on a device where the permissions were granted. */
	MainActivity open_main() {
		grant_permissions();
		return launch();
	}

	static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle(50);
	}

	/** Taps the page's add button and picks the app with this label in the picker. */
	static void pick_app(MainActivity activity, String label) {
		assertNotNull("the app list was not built", dialog_col_app_class.mAdapter);
		click(activity, R.id.imageview_add_list);
		ListView list = (ListView) activity.ds_select_col_app.sdialog_select.dialog.findViewById(R.id.dialog_select_listview);
		tap_row(list, label);
	}

	/** Taps the row of the list whose title is label. */
	static void tap_row(ListView list, String label) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (label.equals(((TextView) row.findViewById(R.id.adapter_row_title)).getText().toString())) {
				list.performItemClick(row, i, adapter.getItemId(i));
				idle(50);
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	static void press_back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	/** Home, a while after the resume: the save skips the first second, timed by the wall clock. */
	void leave_with_home() throws InterruptedException {
		Thread.sleep(1100);
		controller.pause().stop();
		idle(50);
	}

	static void confirm_latest_dialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(50);
	}
}
