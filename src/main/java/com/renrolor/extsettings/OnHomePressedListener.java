package com.renrolor.extsettings;

/**
 * Callbacks of HomeWatcher.
 */
public interface OnHomePressedListener {

	// Home was pressed.
	void onHomePressed();

	// Home was long-pressed or Recents was opened.
	void onHomeLongPressed();
}
