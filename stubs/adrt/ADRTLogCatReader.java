// Stand-in for the log reader of the on-device IDE the code was written in, which hands the app's log
// to that IDE (package com.aide.ui). That IDE is a host program that is not here, so this does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String ide) {
	}
}
