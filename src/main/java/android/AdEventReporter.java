/*
 * Sends ad lifecycle events and user-visit events to HTTP endpoints on background threads, and
 * posts Umeng event points. Each reportAd method maps its event kind to a status code and passes
 * it to sendAdEvent. sendAdEvent fills an Event and queues an EventReportTask on the shared
 * executor. The task adds site and soft ids, serializes the event with Gson, puts it URL-encoded
 * into a "data" query parameter with a seconds timestamp, and runs a blocking GET on the shared
 * OkHttpClient. reportUserVisit takes the same path with a JSON string built by hand. The
 * singleton creates its client, Gson and executor on first use, and shutdown drops the executor so
 * the next report builds a new one.
 */
package android;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.compat.BookApplication;
import com.lorretec.compat.index.entity.ApkConfig;
import com.lorretec.compat.mob.bean.Event;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ad event reporting
 *
 */
public class AdEventReporter {

    public static final String TAG = "AdLogger";

    /**
     * Built once by createHttpClient and reused by both task types, so all reports share its
     * connection pool and timeouts.
     */
    public OkHttpClient httpClient;
    public Gson gson;
    /**
     * Created on the first report, and the first caller decides its kind: sendAdEvent makes a
     * single-thread executor, while reportUserVisit makes a cached pool. The other path then
     * reuses whichever exists.
     */
    public ExecutorService executor;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile AdEventReporter instance;

    /**
     * Appends the params to the uri as a query string
     */
    private String appendParams(String apiUri, Map<String, String> params) {

        StringBuilder uriBuilder = new StringBuilder(apiUri);
        if (params != null) {
            if (params.size() > 0) {
                boolean hasQuery = apiUri.contains("?");
                int index = 0;
                for (Map.Entry<String, String> item : params.entrySet()) {
                    if (index == 0 && !hasQuery) {
                        uriBuilder.append("?" + item.getKey() + "=" + item.getValue());
                    } else {
                        uriBuilder.append("&" + item.getKey() + "=" + item.getValue());
                    }
                    index++;
                }
            }
        }

        return uriBuilder.toString();
    }

    /**
     * create OkHttpClient
     *
     * @return OkHttpClient
     */
    private OkHttpClient createHttpClient() {
        // Connect, write and read timeouts are 15 seconds each.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * create GSON
     *
     * @return Gson
     */
    private Gson createGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static AdEventReporter getInstance() {
        if (instance == null) {
            synchronized (AdEventReporter.class) {
                if (instance == null) {
                    instance = new AdEventReporter();
                }
            }
        }
        return instance;
    }

    private void sendAdEvent(String adSource, String adPosition,
                             String adType, String adCode, String adStatus, String errCode,
                             String message) {
        // Events without an ad code or status are dropped quietly. TextUtils.isEmpty treats null
        // and "" alike.
        if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(adStatus))
            return;

        //Create the event and submit it
        Event event = new Event();
        event.setAd_code(adCode);
        event.setAd_position(adPosition);
        event.setAd_source(adSource);
        event.setAd_status(adStatus);
        event.setAd_type(adType);
        event.setError_code(errCode);
        event.setEvent(message);
        // Package name and app version are fixed literals, not read from the running package.
        event.setPackage_name("com.impress.regret.undeserved");
        // User and device ids are read on the caller's thread when the event is created. Site and
        // soft ids are added later on the executor thread.
        event.setUserid(UserSession.getInstance().getUserId());
        event.setDevice_id(UserSession.getInstance().getDeviceId());

        event.setApp_version("52200");


        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new EventReportTask(event));
    }

    public void trackEvent(Context cxt, String eventId, int keyAndValue, String tag, String message) {
    }

    /**
     * 友盟事件打点
     */
    public void reportEvent(String eventId, String tag, String keyAndValue) {
        Map<String, Object> map = new HashMap<>();
        map.put(tag, keyAndValue);
        MobclickAgent.onEventObject(BookApplication.getInstance().getContext(), eventId, map);
    }

    /**
     * Reports an error event and a custom crash log to umeng
     */
    private void logErrorEvent(Context cxt, boolean commit, String type, int code, String message, String exceptionMessage, String exceptionCause) {
        if (commit) {
            String codeStr = code + "";
            Map<String, Object> map = new HashMap<>();
            map.put(codeStr, message);
            MobclickAgent.onEventObject(cxt, "error", map);
            com.lorretec.compat.mob.bean.Exception ex = new com.lorretec.compat.mob.bean.Exception(code, message, exceptionMessage,
                    exceptionCause);
            Gson gson = new Gson();
            UMCrash.generateCustomLog(gson.toJson(ex), type);
        }
    }

    /**
     * shutdownNow interrupts the running task and discards queued ones. Clearing the field lets a
     * later report create a new executor.
     */
    public void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    //维度--- failure

    public void reportAdFailure(String adSource, String adPosition, String adType, String adCode, String errCode, String message) {
        // Status codes are "1" request, "2" failure, "3" close and "4" click. Request and close
        // send error code "0" and an empty message.
        sendAdEvent(adSource, adPosition, adType, adCode, "2", errCode, message);
    }

    //维度--- request

    public void reportAdRequest(String adSource, String adPosition, String adType, String adCode) {
        sendAdEvent(adSource, adPosition, adType, adCode, "1", "0", "");
    }

    public void reportAdClick(String adSource, String adPosition, String adType, String adCode, String errCode, String message) {
            sendAdEvent(adSource, adPosition, adType, adCode, "4", errCode, message);
    }

    public void reportAdClose(String adSource, String adPosition, String adType, String adCode) {
        sendAdEvent(adSource, adPosition, adType, adCode, "3", "0", "");
    }

    /**
     * 上报用户访问行为
     */
    public void reportUserVisit(final String sceneType) {

        Logger.d(TAG, "reportUV-->sceneType:" + sceneType);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new UvReportTask(sceneType));
    }

    public class UvReportTask implements Runnable {
        public String sceneType;

        public UvReportTask(String sceneType) {
            this.sceneType = sceneType;
        }

        @Override
        public void run() {

            //先TMD判空
            if (!TextUtils.isEmpty(sceneType) && !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {

                // Reached only when both sceneType and the user id are non-empty; otherwise
                // nothing is sent. A null config falls back to SiteConfig's site id and soft id
                // "10000".
                ApkConfig config = ConfigManager.getInstance().getApkConfig(BookApplication.getInstance().getContext());
                Map<String, String> params = new HashMap<>();
                try {
                    String uv = "{\"type\":\"" + sceneType + "\",\"userid\":\"" + UserSession.getInstance().getUserId() + "\"}";
                    // If encoding throws, "data" is left out but the request is still sent with
                    // the other parameters.
                    params.put("data", URLEncoder.encode(uv, "UTF-8"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Seconds since the epoch, so 1700000000123 ms becomes "1700000000".
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.put("site_id", config != null ? config.getSite_id() : SiteConfig.getInstance().getSiteId());
                params.put("soft_id", config != null ? config.getSoft_id() : "10000");


                String uri = appendParams(UrlProvider.getInstance().getUvReportUrl(), params);

                Request.Builder reqBuilder = new Request.Builder();
                reqBuilder.url(uri);
                Request request = reqBuilder.build();
                try {
                    // Blocks the executor thread until the response arrives, and its body is read
                    // only for logging. IOException and RuntimeException are printed and dropped,
                    // with no retry.
                    Response response = createHttpClient().newCall(request).execute();
                    if (response != null) {
                        Logger.d(TAG, "UVRunnable-->response:" + response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class EventReportTask implements Runnable {
        public Event event;

        public EventReportTask(Event event) {
            this.event = event;
        }

        @Override
        public void run() {
            if (event != null) {
                ApkConfig config = ConfigManager.getInstance().getApkConfig(BookApplication.getInstance().getContext());
                // Without a config, the soft id falls back to "0". The visit report uses "10000"
                // instead.
                if (config != null) {
                    event.setSite_id(config.getSite_id());
                    event.setSoft_id(config.getSoft_id());
                } else {
                    event.setSite_id(SiteConfig.getInstance().getSiteId());
                    event.setSoft_id("0");
                }


                Map<String, String> params = new HashMap<>();

                // The TypeToken serializes with Event's declared type.
                String bodyStr = createGson().toJson(event,
                        new com.google.gson.reflect.TypeToken<Event>() {
                        }.getType());

                try {
                    String data = URLEncoder.encode(bodyStr, "UTF-8");
                    params.put("data", data);
                    // The timestamp is set only if encoding succeeded. On failure params stays
                    // empty and the URL has no query.
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String uri = appendParams(UrlProvider.getInstance().getAdEventUrl(), params);

                Request.Builder reqBuilder = new Request.Builder();
                reqBuilder.url(uri);
                Request request = reqBuilder.build();
                try {
                    Response response = createHttpClient().newCall(request).execute();
                    if (response != null) {
                        response.body().string();
                    }
                    // Cleared only after a call completes, so running the same task again sends
                    // nothing. After an exception the event is kept.
                    event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
