/*
 * Process-wide tap debouncer: isDoubleClick is true when the previous call came within 1500 ms.
 */
package com.example.useflashlight.wallpaper;

public class NoDoubleClickUtil {
	private static long lastClickTime;
	private static final int SPACE_TIME = 1500;// 间隔1500MS

	public static void initLastClickTime() {
		lastClickTime = 0;
	}

	public synchronized static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		boolean isClick2;
		if (currentTime - lastClickTime > SPACE_TIME) {
			isClick2 = false;
		} else {
			isClick2 = true;
		}
		// The time is stored even for a rejected tap, so steady taps 1000 ms apart keep being
		// rejected.
		lastClickTime = currentTime;
		return isClick2;
	}

}
