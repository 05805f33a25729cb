/* Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
 * answer of a request, parsed off the main thread and delivered on it. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a 2xx answer into the result; runs on okhttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress (0..1) of total bytes (-1 when unknown); main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
