package com.pelnenor.lang;

import android.content.Context;

/** Stand-in for the device manager's runtime core: holds the Android context that plug-ins read. */
public class NCore {
	private static Context context;

	public static void setContext(Context value) { context = value; }

	public static Context getContext() { return context; }
}
