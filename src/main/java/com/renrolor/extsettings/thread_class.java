package com.renrolor.extsettings;

/**
 * A worker thread that starts itself: the constructor sets the priority and starts it, and the
 * thread calls run_sub with the object given to the constructor. Subclasses override run_sub.
 */
public class thread_class extends Thread {

	Object thread_object = null;

	public thread_class(Object object, int priority) {
		thread_object = object;
		try {
			// Thread priorities run from MIN_PRIORITY (1) to MAX_PRIORITY (10).
			if (priority < Thread.MIN_PRIORITY)
				priority = Thread.MIN_PRIORITY;
			if (priority > Thread.MAX_PRIORITY)
				priority = Thread.MAX_PRIORITY;
			setPriority(priority);
		} catch (Exception e) {
		}
		start();
	}

	@Override
	public void run() {
		try {
			run_sub(thread_object);
		} catch (Exception e) {
		}
	}

	// The work of the thread; runs off the UI thread.
	public void run_sub(Object object) {
	}
}
