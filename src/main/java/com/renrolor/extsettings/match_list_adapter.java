package com.renrolor.extsettings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List rows of an icon, a title and a sub-title. The title array sets the row count; a null or
 * shorter sub-title or icon array, or a null entry, leaves that part of the row blank. The
 * constructor only keeps the arrays, so it may run off the UI thread.
 */
public class match_list_adapter extends BaseAdapter {
	private Context context;
	private String[] titles;
	private String[] sub_titles;
	private Drawable[] icons;

	public match_list_adapter(Context context, String[] titles, String[] sub_titles, Drawable[] icons) {
		this.context = context;
		this.titles = titles;
		this.sub_titles = sub_titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	/**
	 * The row title, or null when it is missing.
	 */
	@Override
	public String getItem(int position) {
		return entry(titles, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(row_layout(), parent, false);
		}
		String title = entry(titles, position);
		String sub_title = entry(sub_titles, position);
		((TextView) row.findViewById(R.id.adapter_row_title)).setText(title == null ? "" : title);
		((TextView) row.findViewById(R.id.adapter_row_sub_title)).setText(sub_title == null ? "" : sub_title);
		Drawable icon = null;
		if (icons != null && position < icons.length) {
			icon = icons[position];
		}
		// A recycled row may still hold another row's icon, so null is set too.
		((ImageView) row.findViewById(R.id.adapter_row_icon)).setImageDrawable(icon);
		return row;
	}

	/**
	 * The layout of one row. It holds adapter_row_icon, adapter_row_title and adapter_row_sub_title.
	 */
	int row_layout() {
		return R.layout.match_list_adapter_row;
	}

	private static String entry(String[] array, int position) {
		if (array == null || position < 0 || position >= array.length) {
			return null;
		}
		return array[position];
	}
}
