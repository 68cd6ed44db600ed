package com.renrolor.extsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pick list in an overlay dialog, sdialog_select. A tapped item sets item_select_index and goes
 * to item_click_sub with the op given to the constructor. A tap outside the list box goes to
 * linearlayout_on_cancel_sub, and every cancel, Back included, to on_cancel_sub. The three strings
 * after the text size are a message under the title, a CheckBox label and a cancel button label;
 * each is hidden while empty. Subclass bodies reach outer-class members by simple name, so
 * nothing else here is visible to them.
 */
public class dialog_select_class {
	// Position of the tapped item; callers set it to -1 before each showing.
	public int item_select_index = -1;
	// Built on first use; its dialog holds the list.
	public dialog_class sdialog_select = null;
	private Context select_context;
	private String select_title;
	private String[] select_items;
	private int select_text_size;
	private String select_message;
	private String select_checkbox_text;
	private String select_button_text;
	private int select_op;
	private ListAdapter select_items_adapter = null;
	private CompoundButton.OnCheckedChangeListener select_checkbox_listener = null;

	public dialog_select_class(Context context, String title, String[] items, int text_size,
			String message, String checkbox_text, String button_text, int op) {
		select_context = context;
		select_title = title;
		select_items = items;
		select_text_size = text_size;
		select_message = message;
		select_checkbox_text = checkbox_text;
		select_button_text = button_text;
		select_op = op;
	}

	/**
	 * Shows the list. height and width are the real screen size in portrait; the box takes 90% of
	 * the short side and leaves a tenth of the current screen height free above and below. A
	 * non-empty message replaces the constructor's for this showing, checked sets the CheckBox,
	 * a ListAdapter given as adapter is shown instead of the items, and the list starts at
	 * position.
	 */
	public void set_dialog_select(int height, int width, String message, boolean checked, Object adapter, int position) {
		bind_select_list(adapter);
		if (height > 0 && width > 0) {
			int short_side = Math.min(height, width);
			int screen_height = Math.max(height, width);
			if (select_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				screen_height = short_side;
			}
			View box = sdialog_select.dialog.findViewById(R.id.dialog_select_box);
			ViewGroup.LayoutParams params = box.getLayoutParams();
			params.width = short_side * 9 / 10;
			box.setLayoutParams(params);
			sdialog_select.dialog.findViewById(R.id.dialog_select_root).setPadding(0, screen_height / 10, 0, screen_height / 10);
		}
		set_text((TextView) sdialog_select.dialog.findViewById(R.id.dialog_select_message),
				message != null && message.length() > 0 ? message : select_message);
		// The listener is off while the state is set, so only the user's changes are reported.
		CheckBox checkbox = (CheckBox) sdialog_select.dialog.findViewById(R.id.dialog_select_checkbox);
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(checked);
		checkbox.setOnCheckedChangeListener(select_checkbox_listener);
		ListView list = (ListView) sdialog_select.dialog.findViewById(R.id.dialog_select_listview);
		if (position > 0 && position < list.getCount()) {
			list.setSelection(position);
		}
		sdialog_select.show();
	}

	/**
	 * Called with the tapped row, its position and the op. By default it closes the list.
	 */
	public void item_click_sub(View v, int position, int op) {
		sdialog_select.dialog.dismiss();
	}

	/**
	 * Called after the list is cancelled. Nothing to undo by default.
	 */
	public void on_cancel_sub() {
	}

	/**
	 * Called on a tap outside the list box. By default it cancels, which reaches on_cancel_sub.
	 */
	public void linearlayout_on_cancel_sub() {
		sdialog_select.dialog.cancel();
	}

	/**
	 * Called when the user changes the CheckBox. Nothing by default.
	 */
	public void checkbox_change_sub(View v, boolean isChecked) {
	}

	/**
	 * Builds the dialog if needed and puts adapter in its list: a ListAdapter as given, anything
	 * else the constructor's items.
	 */
	void bind_select_list(Object adapter) {
		if (sdialog_select == null) {
			make_dialog_select();
		}
		ListAdapter list_adapter = select_items_adapter;
		if (adapter instanceof ListAdapter) {
			list_adapter = (ListAdapter) adapter;
		}
		ListView list = (ListView) sdialog_select.dialog.findViewById(R.id.dialog_select_listview);
		if (list.getAdapter() != list_adapter) {
			list.setAdapter(list_adapter);
		}
	}

	private void make_dialog_select() {
		sdialog_select = new dialog_class(select_context, R.layout.dialog_select_class, select_title);
		// Rows are inflated with the dialog's themed context; a null entry shows as a blank row.
		String[] items = new String[select_items == null ? 0 : select_items.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = select_items[i] == null ? "" : select_items[i];
		}
		select_items_adapter = new ArrayAdapter<String>(sdialog_select.dialog.getContext(),
				R.layout.dialog_select_class_row, R.id.dialog_select_row_text, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				if (select_text_size > 0) {
					((TextView) row).setTextSize(TypedValue.COMPLEX_UNIT_SP, select_text_size);
				}
				return row;
			}
		};
		set_text((TextView) sdialog_select.dialog.findViewById(R.id.dialog_select_title), select_title);
		set_text((TextView) sdialog_select.dialog.findViewById(R.id.dialog_select_message), select_message);
		set_text((TextView) sdialog_select.dialog.findViewById(R.id.dialog_select_checkbox), select_checkbox_text);
		set_text((TextView) sdialog_select.dialog.findViewById(R.id.dialog_select_button_cancel), select_button_text);
		((ListView) sdialog_select.dialog.findViewById(R.id.dialog_select_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				item_select_index = position;
				item_click_sub(view, position, select_op);
			}
		});
		// The root is the outside area; the box is clickable, so taps inside it stop there.
		sdialog_select.dialog.findViewById(R.id.dialog_select_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linearlayout_on_cancel_sub();
			}
		});
		((Button) sdialog_select.dialog.findViewById(R.id.dialog_select_button_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdialog_select.dialog.cancel();
			}
		});
		select_checkbox_listener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				checkbox_change_sub(button, isChecked);
			}
		};
		((CheckBox) sdialog_select.dialog.findViewById(R.id.dialog_select_checkbox)).setOnCheckedChangeListener(select_checkbox_listener);
		sdialog_select.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				on_cancel_sub();
			}
		});
	}

	// Shows text in the view, or hides the view while the text is empty.
	private static void set_text(TextView view, String text) {
		if (text == null || text.length() == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}
}
