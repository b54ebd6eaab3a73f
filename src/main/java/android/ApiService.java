/*
 * Sends form POSTs through one shared OkHttp client and turns each answer into a typed result for
 * a ResultCallback. postRequest only records the url, version, attempts and params. subscribe
 * builds the form with version and the session's device id, and resolves the path against
 * UrlProvider's base URL. send enqueues the call and resends the same request after an I/O failure
 * until the attempt count is reached. Every outcome ends in deliver, which sets code and msg on
 * the callback and calls it on the main thread.
 */
package android;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Form POSTs to the API server. Each answer is the envelope {"code":0,"msg":"","data":...}; data
 * is parsed with Gson into the type the callback names, and the callback runs on the main thread.
 */
public class ApiService {

    public static volatile ApiService instance;

    /**
     * Shared by every request.
     */
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public final Gson gson = new Gson();

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is sent until subscribe. url is a path from ApiConstants; params may be null.
     */
    public Request postRequest(String url, String version, int attempts, Map<String, String> params) {
        return new Request(url, version, attempts, params);
    }

    /**
     * The server's answer before data is parsed.
     */
    private static class Envelope {
        int code;
        String msg;
        /**
         * Kept as a raw JsonElement so it can be parsed later, into the type that only subscribe
         * knows.
         */
        JsonElement data;
    }

    public class Request {
        public String url;
        public String version;
        public int attempts;
        public Map<String, String> params;

        public Request(String url, String version, int attempts, Map<String, String> params) {
            this.url = url;
            this.version = version;
            this.attempts = attempts;
            this.params = params;
        }

        /**
         * The callback's class must have a parameterized superclass. A callback whose superclass
         * is raw makes the cast throw before anything is sent.
         */
        public <T> void subscribe(final ResultCallback<T> callback) {
            // The anonymous subclass keeps its type argument, e.g. List<CartoonItem>.
            final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> item : params.entrySet()) {
                    // FormBody rejects null values, so a missing value is left out.
                    if (item.getKey() != null && item.getValue() != null) {
                        form.add(item.getKey(), item.getValue());
                    }
                }
            }
            // version and device_id are appended after params, so a params entry with either key
            // is sent alongside it rather than replaced.
            if (version != null) {
                form.add("version", version);
            }
            String deviceId = UserSession.getInstance().getDeviceId();
            if (deviceId != null) {
                form.add("device_id", deviceId);
            }
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(UrlProvider.getInstance().getUrl(url))
                    .post(form.build())
                    .build();
            // The first send is numbered 1, so attempts of 3 allow up to three sends: failures at
            // 1 and 2 resend, and a failure at 3 delivers. Attempts of 1 or less send once.
            send(request, 1, type, callback);
        }

        /**
         * Runs on OkHttp's thread; an IOException tries again until attempts are used up.
         */
        private <T> void send(final okhttp3.Request request, final int attempt, final Type type, final ResultCallback<T> callback) {
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only I/O failures are retried. HTTP errors and non-zero envelope codes are
                    // delivered at once.
                    if (attempt < attempts) {
                        send(request, attempt + 1, type, callback);
                    } else {
                        deliver(callback, -1, e.getMessage(), null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status is passed on as the code, e.g. 404 with the status
                        // message, and call gets null.
                        if (!response.isSuccessful()) {
                            deliver(callback, response.code(), response.message(), null);
                            return;
                        }
                        // Gson yields null for an empty body, which the next check turns into code
                        // -1.
                        Envelope envelope = gson.fromJson(response.body().string(), Envelope.class);
                        if (envelope == null) {
                            deliver(callback, -1, "empty response", null);
                        } else if (envelope.code != 0) {
                            deliver(callback, envelope.code, envelope.msg, null);
                        } else {
                            // Absent or JSON-null data parses to null, so call can get null
                            // together with code 0.
                            T data = gson.fromJson(envelope.data, type);
                            deliver(callback, 0, envelope.msg, data);
                        }
                    } catch (IOException | RuntimeException e) {
                        // Unreadable body or data of another shape.
                        deliver(callback, -1, e.getMessage(), null);
                    } finally {
                        // Closing in finally releases the response on every path, including the
                        // early return for a failed status.
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Posting to the main looper means code, msg and call are set and run together on the main
     * thread, not on OkHttp's thread.
     */
    private <T> void deliver(final ResultCallback<T> callback, final int code, final String msg, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.code = code;
                callback.msg = msg;
                callback.call(result);
            }
        });
    }
}
