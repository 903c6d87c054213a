/*
 * Reports the free and total bytes of the internal data partition and of external storage, each
 * computed as a StatFs block count times the block size, and formats a byte count for display. The
 * two external methods call externalMemoryAvailable first and return -1 when storage is not
 * mounted or not writable, so callers must test for a negative value before formatting or
 * comparing it. formatSize divides by 1024 at most twice, truncating each time, and groups the
 * digits with commas.
 */
package com.example.useflashlight.xingzuo;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 获取手机内部存储或者sdcard的可用空间和总空间的工具。
 */
public class MemoryStatus {

    // 外部存储不可用时返回的值
    private static final int ERROR = -1;

    /**
     * 返回true 时候表示外存可用
     */
    public static boolean externalMemoryAvailable() {
        // Both conditions must hold, so a mounted card that cannot be written counts as
        // unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * 获取手机内部剩余存储空间
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // stat.getBlockSize()，每个块的大小；stat.getAvailableBlocks()，可用的块数
        long blockSize = stat.getBlockSize();
        // Block count and block size are held as long before they are multiplied, so the product
        // for a large partition cannot overflow int.
        long availableBlocks = stat.getAvailableBlocks();
        // 这里是获取当前的可用的内存
        return availableBlocks * blockSize;
    }

    /**
     * 获取手机内部总的存储空间
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // getBlockCount ，获取的是总的块数
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取手机外部可用空间大小
     */
    public static long getAvailableExternalMemorySize() {
        // 判断外部存储是否可用
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            // 外部存储不可用时返回error
            return ERROR;
        }
    }

    /**
     * 获取手机外部总的存储空间
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            // 外部存储不可用则为-1
            return ERROR;
        }
    }

    /**
     * 把大小内存通过格式化转换成字符串展示出来的
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size < 1024) {
            suffix = "B";
        }
        // Example: 5,368,709,120 bytes becomes 5,242,880 KB, then 5,120 MB, printed as 5,120MB;
        // division truncates, so 1,500,000 bytes prints as 1MB.
        if (size >= 1024) {
            size /= 1024;
            suffix = "KB";
            if (size >= 1024) {
                size /= 1024;
                suffix = "MB";
            }
        }
        StringBuilder builder = new StringBuilder(Long.toString(size));
        // Commas are inserted from the right every three digits while the index stays positive, so
        // 1023 becomes 1,023, and the error value -1 prints as -1B.
        int commaIndex = builder.length() - 3;
        while (commaIndex > 0) {
            builder.insert(commaIndex, ',');
            commaIndex -= 3;
        }
        if (suffix != null)
            builder.append(suffix);
        return builder.toString();
    }
}
/*
StatFs 类 功能是获取SDCARD 或 设备上文件系统的空间信息。

StatFs 的构造方法中需要传递一个 path ： 这个path可以是文件或目录
 */
