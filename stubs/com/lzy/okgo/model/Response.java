/* Stand-in for OkGo 3's Response: the body of a finished request. */
package com.lzy.okgo.model;

public class Response<T> {
    private T body;

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
