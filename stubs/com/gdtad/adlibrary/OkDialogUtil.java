/*
 * Stand-in for the gdtad ad library's dialogs, which no registry serves: plain dialogs with no ads.
 */
package com.gdtad.adlibrary;

import android.app.Activity;
import android.app.AlertDialog;

public class OkDialogUtil {

    /** Asks before leaving; yes finishes the activity, no keeps it. */
    public static void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出吗？")
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .setNegativeButton("取消", null)
                .show();
    }

    /** Tells that the wallpaper is set. */
    public static void showOkDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("壁纸已设置")
                .setPositiveButton("确定", null)
                .show();
    }
}
