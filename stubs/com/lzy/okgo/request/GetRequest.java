/*
 * Stand-in for OkGo 3's GET request: an HTTP GET through HttpURLConnection on a worker thread,
 * its outcome handed to the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs the GET on a new thread and posts the outcome to the main looper; non-2xx codes and
 * IOExceptions go to onError. Here tag only names the thread, while OkGo also cancels requests by
 * tag.
 */
public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response<String> response = new Response<>();
            boolean ok = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                ok = code >= 200 && code < 300;
                try (InputStream in = ok ? conn.getInputStream() : conn.getErrorStream()) {
                    response.setBody(in == null ? null : read(in));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            final boolean success = ok;
            main.post(() -> {
                if (success) callback.onSuccess(response);
                else callback.onError(response);
            });
        }, "OkGo-" + tag).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
