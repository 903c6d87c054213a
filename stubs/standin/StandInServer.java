/*
 * Local stand-in for the two sites the app reads, which can't be reached here: the horoscope site
 * (/astro/view/<sign>/day/<yyyymmdd>) and the wallpaper API (/xingzuobizhi.cc and its images).
 * The app reaches it through the JVM proxy settings http.proxyHost / http.proxyPort, so its URLs
 * stay as written. Every answer is computed from the path; anything else answers 404.
 * Run on its own: java standin.StandInServer <port>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Local HTTP server started by start(port). It answers day fortune pages, the wallpaper list and
 * the wallpaper PNGs, and gives 404 for any other path.
 */
public class StandInServer {
    public static final int WALLPAPER_COUNT = 6;
    private static final Pattern FORTUNE = Pattern.compile("/astro/view/([a-z]+)/day/(\\d{8})");
    private static final Pattern IMAGE = Pattern.compile("/bizhi/(\\d+)\\.png");
    private static final String[] COLOURS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色"};
    private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座"};
    private static final String[] MOODS = {"心情平稳，适合整理计划。", "人缘不错，适合与朋友相聚。",
            "工作顺利，付出会有回报。", "财运起伏，花钱前多想一想。", "精力充沛，适合运动和学习。"};

    /** Starts the server on 127.0.0.1 at the given port, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher fortune = FORTUNE.matcher(path);
        Matcher image = IMAGE.matcher(path);
        if (fortune.matches()) {
            send(exchange, "text/html; charset=utf-8", fortunePage(fortune.group(1), fortune.group(2)).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/xingzuobizhi.cc")) {
            StringBuilder list = new StringBuilder("[");
            for (int i = 0; i < WALLPAPER_COUNT; i++) {
                list.append(i == 0 ? "" : ",").append("{\"data\":\"http://api.example/bizhi/").append(i).append(".png\"}");
            }
            send(exchange, "application/json", list.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } else if (image.matches() && Integer.parseInt(image.group(1)) < WALLPAPER_COUNT) {
            send(exchange, "image/png", wallpaper(Integer.parseInt(image.group(1))));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A fortune page in the site's structure, its values drawn from the sign and the date. */
    static String fortunePage(String sign, String date) {
        // The Random is seeded from the sign and the date. The same sign and day always get the
        // same page, while different days usually get different text, which the
        // today-versus-tomorrow test needs.
        Random random = new Random((sign + "/" + date).hashCode());
        StringBuilder page = new StringBuilder("<html><body><div class=\"lotstars\">");
        for (int i = 0; i < 4; i++) {
            page.append("<div class=\"tab\">");
            for (int stars = 1 + random.nextInt(5); stars > 0; stars--) page.append("<img src=\"star.gif\">");
            page.append("</div>");
        }
        String[] values = {60 + random.nextInt(40) + "%", 50 + random.nextInt(50) + "%",
                COLOURS[random.nextInt(COLOURS.length)], String.valueOf(random.nextInt(10)),
                SIGNS[random.nextInt(SIGNS.length)]};
        for (String value : values) page.append("<div class=\"tab\"><p>").append(value).append("</p></div>");
        String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        return page.append("</div><div class=\"lotconts\">").append(day).append("：")
                .append(MOODS[random.nextInt(MOODS.length)]).append("</div></body></html>").toString();
    }

    /** A 720x1280 PNG of one solid colour for each wallpaper. */
    static byte[] wallpaper(int index) throws IOException {
        BufferedImage image = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB);
        int rgb = wallpaperColour(index);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static int wallpaperColour(int index) {
        return Color.HSBtoRGB(index / (float) WALLPAPER_COUNT, 0.7f, 0.9f) & 0xFFFFFF;
    }
}
