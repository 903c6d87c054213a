/*
 * Downloads one page over HttpURLConnection and scrapes it with Jsoup into a YunShi. Star ratings
 * are counted from images in the first .lotstars block, text items come from its later .tab
 * entries, the description comes from the first .lotconts, and the next-day link comes from
 * LinkHelper. Any missing element throws, and the catch turns that into the null result that
 * SearchTask publishes.
 */
package com.example.useflashlight.xingzuo;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class XinLang {

    String nextpage;

    public XinLang(Context c) {
    }

    /**
     * Returns the parsed fortune, or null on any network or parse failure rather than throwing.
     */
    public static YunShi getYunShi(String url, String index) {
        YunShi yunshi = new YunShi();
        HttpURLConnection conn = null;
        try {
            URL ul = new URL(url);
            conn = (HttpURLConnection) ul.openConnection();
            // 设置浏览器的User-Agent请求头
            conn.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; ja; rv:1.9.0.6) Gecko/2009011913 Firefox/3.0.6");
            conn.setDoInput(true);
            InputStream buis = null;
            // 仅当响应码为200时读取内容
            if (conn.getResponseCode() == 200) {
                buis = new BufferedInputStream(conn.getInputStream());
            }
            if (buis != null) {
                //通过 getInputStream()获取到的字节输入流对象buis生成了要拉取的网页页面的Document对象doc
                Document doc = Jsoup.parse(buis, "UTF-8", "网址");

                // 获取综合指数，爱情指数等
                Elements lotstars = doc.select(".lotstars").get(0)
                        .select(".tab");
                // Each rating is a count of img elements, e.g. a tab holding four star images
                // stores "4".
                yunshi.zhys = lotstars.get(0).select("img").size() + "";
                yunshi.aqys = lotstars.get(1).select("img").size() + "";
                yunshi.gzzk = lotstars.get(2).select("img").size() + "";
                yunshi.lctz = lotstars.get(3).select("img").size() + "";

                // Tabs 4 to 8 hold text instead, and the text of each one's first p element is
                // stored, so the page must have at least nine tabs.
                yunshi.jkzs = lotstars.get(4).select("p").get(0).text();
                yunshi.stzs = lotstars.get(5).select("p").get(0).text();
                yunshi.xyys = lotstars.get(6).select("p").get(0).text();
                yunshi.xysz = lotstars.get(7).select("p").get(0).text();
                yunshi.spxz = lotstars.get(8).select("p").get(0).text();

                Elements lotconts = doc.select(".lotconts");
                yunshi.description = lotconts.get(0).text();

                // 明天运势的链接
                yunshi.mrysurl = LinkHelper.getTomorrowUrl(Integer
                        .parseInt(index));

            }
            buis.close();
        } catch (Exception e) {
            e.printStackTrace();
            yunshi = null;
        } finally {
            // also closes the stream that a failed parse left open
            if (conn != null) {
                conn.disconnect();
            }
        }
        return yunshi;
    }

}
