package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the app-update service, which cannot be had here: it tells the user an update exists. */
public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
		Toast.makeText(context, "发现新版本，请更新", Toast.LENGTH_SHORT).show();
	}
}
