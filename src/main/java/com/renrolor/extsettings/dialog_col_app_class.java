package com.renrolor.extsettings;

import android.content.Context;

/**
 * The app picker: a dialog_select_class whose list shows the shared mAdapter, so item_click_sub
 * gets a match_list_adapter row (its adapter_row_sub_title is the package) and a position into
 * mAdapter.
 */
public class dialog_col_app_class extends dialog_select_class {
	// Built once per process, off the UI thread, by MainActivity.set_list_adapter(String[]).
	public static match_list_adapter mAdapter = null;

	public dialog_col_app_class(Context context, String title, String[] items, int text_size,
			String message, String checkbox_text, String button_text, int op) {
		super(context, title, items, text_size, message, checkbox_text, button_text, op);
	}

	/**
	 * reset true only puts the current mAdapter in the list, as on every resume; false shows the
	 * picker. Neither does anything while there is no adapter yet. A ListAdapter given as adapter
	 * replaces mAdapter.
	 */
	public void set_dialog_select(int height, int width, String message, boolean checked, Object adapter, int position, boolean reset) {
		Object list_adapter = adapter != null ? adapter : mAdapter;
		// Without an adapter there is nothing to pick, and the raw items would give rows without
		// a package.
		if (list_adapter == null) {
			return;
		}
		if (reset) {
			bind_select_list(list_adapter);
		} else {
			super.set_dialog_select(height, width, message, checked, list_adapter, position);
		}
	}
}
