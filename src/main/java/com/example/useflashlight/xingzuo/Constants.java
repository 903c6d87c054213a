/*
 * Twelve int codes, 0 through 11, that the LinkHelper switches map to URL prefixes and that
 * callers pass as decimal index strings through SearchTask.
 */
package com.example.useflashlight.xingzuo;

public class Constants {
    public static final int BAIYANG = 0;
    public static final int JINNIU = 1;
    public static final int SHUANGZI = 2;
    public static final int JUXIE = 3;
    public static final int SHIZI = 4;
    public static final int CHUNV = 5;
    public static final int TIANPING = 6;
    public static final int TIANXIE = 7;
    public static final int SHESHOU = 8;
    public static final int MOJIE = 9;
    public static final int SHUIPING = 10;
    public static final int SHUANGYU = 11;
}
