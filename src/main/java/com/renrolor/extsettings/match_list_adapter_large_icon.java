package com.renrolor.extsettings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The theme list: each row is the theme preview at full width with its title and sub-title. The
 * page marks the chosen row by replacing the row's background.
 */
public class match_list_adapter_large_icon extends match_list_adapter {

	public match_list_adapter_large_icon(Context context, String[] titles, String[] sub_titles, Drawable[] images) {
		super(context, titles, sub_titles, images);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// A recycled row may carry the chosen-theme mark of another position; the page marks the
		// chosen row again after every scroll.
		row.setBackgroundColor(Color.TRANSPARENT);
		return row;
	}

	@Override
	int row_layout() {
		return R.layout.match_list_adapter_large_icon_row;
	}
}
