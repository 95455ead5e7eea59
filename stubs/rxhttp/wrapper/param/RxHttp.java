/*
 * Values given to add go only into a form body, so they belong to postForm requests; RxHttp itself
 * puts them in the query string of a get request.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces RxHttp (not served): a GET or form POST whose JSON reply Gson reads into a class,
 * sent by OkHttp off the main thread.
 */
public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form;

    private RxHttp(String url, FormBody.Builder form) {
        this.form = form;
        setUrl(url);
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, null);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, new FormBody.Builder());
    }

    public RxHttp setUrl(String url) {
        if (!url.isEmpty()) {
            request.url(url);
        }
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RxHttp add(String name, Object value) {
        form.add(name, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return Observable.fromCallable(() -> {
            if (form != null) {
                request.post(form.build());
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().charStream(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
