package xm.redp.ui.utils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * BlockUtil's HTTP calls. Each runs on the calling thread, so callers call it off the main thread.
 * When the system property "server" is set (e.g. http://127.0.0.1:8080), a URL that starts with
 * BlockUtil.urlMain is sent to that address instead.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static class Param {
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static abstract class ResultCallback<T> {
        /**
         * Gets the body of a 2xx reply.
         */
        public abstract void onSuccess(T response);

        /**
         * Gets the I/O failure, the status of a reply that isn't 2xx, or what onSuccess threw.
         */
        public abstract void onFailure(Exception e);
    }

    public static void get(String url, ResultCallback callback, String token) {
        execute(request(url, token).build(), callback);
    }

    public static void post(String url, ResultCallback callback, List<Param> params) {
        post(url, callback, params, null, null);
    }

    public static void post(String url, ResultCallback callback, List<Param> params, String token, String contentType) {
        FormBody.Builder form = new FormBody.Builder();
        for (Param param : params) {
            form.add(param.key, param.value);
        }
        RequestBody body = form.build();
        if (contentType != null) {
            Buffer encoded = new Buffer();
            try {
                body.writeTo(encoded);
            } catch (IOException e) {
                callback.onFailure(e);
                return;
            }
            body = RequestBody.create(MediaType.parse(contentType), encoded.readByteString());
        }
        execute(request(url, token).post(body).build(), callback);
    }

    private static Request.Builder request(String url, String token) {
        String server = System.getProperty("server");
        if (server != null && url.startsWith(BlockUtil.urlMain)) {
            url = server + url.substring(BlockUtil.urlMain.length());
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (token != null) {
            builder.header("token", token);
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private static void execute(Request request, ResultCallback callback) {
        String body;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            body = response.body().string();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        try {
            callback.onSuccess(body);
        } catch (RuntimeException e) {
            // A callback that parses without a try block ends here: logged, then its failure path.
            Jlog.Log("onSuccess failed for " + request.url() + ": " + e);
            callback.onFailure(e);
        }
    }
}
