package com.lanrenia.android.util;

import java.text.DecimalFormat;

public class SizeUtil {

	/**
	 * 根据大小获取相应的 KB或MB值
	 */
	public static String getMKBStr(int size) {
		String str = "0MB";

		if (size == 0) {
			str = "0MB";
		} else {
			// Example: 1536 gives k = 1.5 and "1.50KB"; sizes up to 1024 keep the raw number of bytes
			// with "B".
			float m = (float) size / 1024 / 1024;
			float k = (float) size / 1024;
			DecimalFormat decimalFormat = new DecimalFormat(".00");
			String mStr = decimalFormat.format(m);
			String kStr = decimalFormat.format(k);

			if (m > 1) {
				str = mStr + "MB";
			} else {
				if (k > 1) {
					str = kStr + "KB";
				} else {
					str = size + "B";
				}
			}
		}

		return str;
	}

	/**
	 * 获取网络速度 根据KB的大小获取相应的 KB或MB值
	 */
	public static String getSpeedStr(int kb) {
		String str = "0MB";

		// Example: 2048 gives "2.00MB", while 1024 or less prints as given, e.g. "512KB".
		float m = (float) kb / 1024;

		DecimalFormat decimalFormat = new DecimalFormat(".00");
		String mStr = decimalFormat.format(m);

		if (m > 1) {
			str = mStr + "MB";
		} else {
			str = kb + "KB";
		}

		return str;
	}

}
