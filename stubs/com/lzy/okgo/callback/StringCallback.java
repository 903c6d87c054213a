/* Stand-in for OkGo 3's StringCallback: onSuccess carries the body, onError does nothing by default. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
