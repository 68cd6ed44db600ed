package com.renrolor.extsettings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * A full-screen overlay dialog holding one layout. It is built from an application or service
 * context, so its window is a system overlay. Subclasses wire their listeners in
 * set_listview_adapter, which the constructor calls once, and fill their views in show() before
 * calling super.show(). Only `dialog` and those two methods are visible to subclasses: their
 * bodies reach many outer-class members by simple name.
 */
public class dialog_class {
	public Dialog dialog = null;

	public dialog_class(Context context, int layoutResId, String title) {
		dialog = new Dialog(context);
		// The title feature must go before the content view.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutResId);
		// Not drawn without a title bar; it names the window.
		dialog.setTitle(title);
		// Back cancels, which runs the cancel listener a subclass sets.
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		// Full screen and see-through: the layout draws its own blocks, the rest stays clear.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Overlay window type by API level, as edge_float_window: TYPE_APPLICATION_OVERLAY on O
		// and later, TYPE_PHONE on 22 to 25, TYPE_TOAST below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			window.setType(WindowManager.LayoutParams.TYPE_PHONE);
		} else {
			window.setType(WindowManager.LayoutParams.TYPE_TOAST);
		}
		// Once per instance, with the content in place.
		set_listview_adapter();
	}

	/**
	 * Makes the dialog visible. Overrides fill their views first and call this last.
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * Wires the listeners of the content. Subclasses do it all here; the base has nothing to wire.
	 */
	public void set_listview_adapter() {
	}
}
