// Stand-in for OkGo 3's Request: url, tag, params and converter, executed on OkGo's OkHttp client.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams p) {
        params.urlParamsMap.putAll(p.urlParamsMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    protected abstract okhttp3.Request.Builder build();

    /**
     * Runs the request on the calling thread, retrying a failed connection as often as OkGo's
     * retry count says, and converts the response.
     */
    public T execute() throws Throwable {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        okhttp3.Request request = build().tag(tag).build();
        IOException last = null;
        for (int i = 0; i <= OkGo.getInstance().getRetryCount(); i++) {
            Call call = client.newCall(request);
            Response response;
            try {
                response = call.execute();
            } catch (IOException e) {
                last = e;
                continue;
            }
            return converter.convertResponse(response);
        }
        throw last;
    }
}
