/* Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: the GET entry point. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
