package com.solmetix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class FormatUtil {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * Unix seconds as 刚刚, N分钟前, N小时前 or N天前 within a week, and the date after that.
	 */
	public static String formatRelativeTime(int time) {
		long seconds = System.currentTimeMillis() / 1000 - time;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		} else if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		} else if (seconds < 7 * 86400) {
			return seconds / 86400 + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000L));
	}
}
