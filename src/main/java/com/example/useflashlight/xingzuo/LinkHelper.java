/*
 * Builds the address of one day's page for an index: the switch picks one of twelve URL prefixes
 * by its Constants value, and the date, formatted yyyy-MM-dd, is appended as eight digits with its
 * year part lowered by four. getTodayUrl uses the current date, and getTomorrowUrl first adds one
 * day through Calendar. SearchTask calls getTodayUrl for the first fetch, and XinLang calls
 * getTomorrowUrl to store the next day's link in the result. Both read the device clock in the
 * default time zone on every call, so their output changes at local midnight.
 */
package com.example.useflashlight.xingzuo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LinkHelper {

    /**
     * Each prefix ends with a slash, so appending the date digits directly forms the full page
     * path; the prefixes differ only in one path segment.
     */
    public static final String BAIYANG = "http://vip.astro.sina.com.cn/astro/view/aries/day/";
    public static final String JINNIU = "http://vip.astro.sina.com.cn/astro/view/taurus/day/";
    public static final String SHUANGZI = "http://vip.astro.sina.com.cn/astro/view/gemini/day/";
    public static final String JUXIE = "http://vip.astro.sina.com.cn/astro/view/cancer/day/";
    public static final String SHIZI = "http://vip.astro.sina.com.cn/astro/view/leo/day/";
    public static final String CHUNV = "http://vip.astro.sina.com.cn/astro/view/virgo/day/";
    public static final String TIANPING = "http://vip.astro.sina.com.cn/astro/view/libra/day/";
    public static final String TIANXIE = "http://vip.astro.sina.com.cn/astro/view/scorpio/day/";
    public static final String SHESHOU = "http://vip.astro.sina.com.cn/astro/view/sagittarius/day/";
    public static final String MOJIE = "http://vip.astro.sina.com.cn/astro/view/capricorn/day/";
    public static final String SHUIPING = "http://vip.astro.sina.com.cn/astro/view/aquarius/day/";
    public static final String SHUANGYU = "http://vip.astro.sina.com.cn/astro/view/pisces/day/";

    // 获取今天的运势
    public static String getTodayUrl(int index) {
        String url = "";
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String ret = sdf.format(date);
        // Splitting on '-' gives three parts: the year, a two-digit month and a two-digit day,
        // because the pattern zero-pads MM and dd.
        String[] strarr = ret.split("-");
        // 年份减去4
        strarr[0] = Integer.parseInt(strarr[0]) - 4 + "";
        // Case order differs from the numeric order in Constants, but each value from 0 to 11 has
        // exactly one case.
        switch (index) {
            case Constants.BAIYANG:
                url = BAIYANG;
                break;
            case Constants.JINNIU:
                url = JINNIU;
                break;
            case Constants.JUXIE:
                url = JUXIE;
                break;
            case Constants.SHIZI:
                url = SHIZI;
                break;
            case Constants.SHUANGYU:
                url = SHUANGYU;
                break;
            case Constants.SHUANGZI:
                url = SHUANGZI;
                break;
            case Constants.TIANPING:
                url = TIANPING;
                break;
            case Constants.TIANXIE:
                url = TIANXIE;
                break;
            case Constants.SHESHOU:
                url = SHESHOU;
                break;
            case Constants.MOJIE:
                url = MOJIE;
                break;
            case Constants.SHUIPING:
                url = SHUIPING;
                break;
            case Constants.CHUNV:
                url = CHUNV;
                break;
            // An index outside 0 to 11 leaves url at its empty initial value, so the method
            // returns only the date digits.
            default:
                break;
        }
        // For a date whose year is Y, month 03 and day 07, the suffix is the decimal value of Y
        // minus 4 followed by 0307, with no separators.
        url += strarr[0] + strarr[1] + strarr[2]; // 今天
        return url;
    }

    // 获取明天的运势
    public static String getTomorrowUrl(int index) {
        String url = "";
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over, so the last day of a month yields day 01 of the next
        // month, and at year end the year advances too, before the year part is lowered.
        calendar.add(Calendar.DAY_OF_MONTH, 1); // 明天的日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String ret = sdf.format(calendar.getTime());
        String[] strarr = ret.split("-");
        strarr[0] = Integer.parseInt(strarr[0]) - 4 + ""; // 年份减去4
        // Same mapping as getTodayUrl; XinLang passes in the index it received with the fetch, so
        // that index must name the same prefix as the page just read.
        switch (index) {
            case Constants.BAIYANG:
                url = BAIYANG;
                break;
            case Constants.JINNIU:
                url = JINNIU;
                break;
            case Constants.JUXIE:
                url = JUXIE;
                break;
            case Constants.SHIZI:
                url = SHIZI;
                break;
            case Constants.SHUANGYU:
                url = SHUANGYU;
                break;
            case Constants.SHUANGZI:
                url = SHUANGZI;
                break;
            case Constants.TIANPING:
                url = TIANPING;
                break;
            case Constants.TIANXIE:
                url = TIANXIE;
                break;
            case Constants.SHESHOU:
                url = SHESHOU;
                break;
            case Constants.MOJIE:
                url = MOJIE;
                break;
            case Constants.SHUIPING:
                url = SHUIPING;
                break;
            case Constants.CHUNV:
                url = CHUNV;
                break;
            default:
                break;
        }
        url += strarr[0] + strarr[1] + strarr[2]; // 明天
        return url;
    }
}
