/*
 * Checks AdEventReporter under Robolectric by reading back what the server kept for each report:
 * ad events, user visits, and analytics events written to the log. Each test starts from a device
 * reset and a new reporter singleton. The helper sent drains the reporter's executor, queries the
 * server's api/reports list, and filters it by path and by one data field. Other tests cover the
 * reports that get dropped, reporting after shutdown on a new executor, and the values used when
 * the channel file can't be read.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.compat.BookApplication;
import com.lorretec.compat.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    /**
     * A new singleton for each test. sent shuts down and nulls its executor, so reports made later
     * in the same test run on a new executor.
     */
    private AdEventReporter reporter;
    /**
     * Read after setUp resets the device; ad and visit reports are matched on it through their
     * userid field.
     */
    private String userId;

    @Before
    public void setUp() {
        // Runs before the reporter is made and the user id is read, so both follow whatever state
        // it sets up.
        TestSupport.newDevice();
        // Clearing the static instance makes getInstance return a new reporter, so no executor or
        // queued report carries over from an earlier test.
        AdEventReporter.instance = null;
        reporter = AdEventReporter.getInstance();
        userId = UserSession.getInstance().getUserId();
        // Drops the log lines written during setup, so eventsReachAnalytics sees only its own
        // analytics lines.
        ShadowLog.clear();
    }

    @Test
    public void adEventsReachServer() throws Exception {
        // Four ad events share the same source, scene, type and code, so only status, error code
        // and event differ between them.
        reporter.reportAdRequest("anythink", "detail", "native", "b1");
        reporter.reportAdFailure("anythink", "detail", "native", "b1", "4001", "no fill");
        reporter.reportAdClick("anythink", "detail", "native", "b1", "0", "clicked");
        reporter.reportAdClose("anythink", "detail", "native", "b1");
        List<JsonObject> sent = sent("api/ad_event", "userid", userId);
        // Each row holds ad_status, error_code and event: request is 1, failure is 2 with its code
        // and message, click is 4 and close is 3. Request and close send code 0 and an empty
        // event.
        String[][] expected = {{"1", "0", ""}, {"2", "4001", "no fill"}, {"4", "0", "clicked"}, {"3", "0", ""}};
        assertEquals(4, sent.size());
        for (int i = 0; i < 4; i++) {
            JsonObject report = sent.get(i);
            JsonObject data = report.getAsJsonObject("data");
            assertEquals(expected[i][0], data.get("ad_status").getAsString());
            assertEquals(expected[i][1], data.get("error_code").getAsString());
            assertEquals(expected[i][2], data.get("event").getAsString());
            // Joining the four fields with spaces checks them all in one assertion.
            assertEquals("anythink detail native b1", data.get("ad_source").getAsString() + " "
                    + data.get("ad_position").getAsString() + " " + data.get("ad_type").getAsString() + " "
                    + data.get("ad_code").getAsString());
            assertEquals(UserSession.getInstance().getDeviceId(), data.get("device_id").getAsString());
            assertNotNull(data.get("package_name"));
            assertNotNull(data.get("app_version"));
            // With the channel file readable the pair reads 3/10086;
            // withoutChannelFileSettingsAreUsed shows the values used when it can't be read.
            assertEquals("3/10086", data.get("site_id").getAsString() + "/" + data.get("soft_id").getAsString());
            // Ad events carry the timestamp in params but the site and soft ids in data.
            assertNotNull(report.getAsJsonObject("params").get("timestamp"));
        }
    }

    @Test
    public void userVisitReachesServer() throws Exception {
        reporter.reportUserVisit("home");
        List<JsonObject> sent = sent("api/uv_report", "userid", userId);
        assertEquals(1, sent.size());
        // A visit carries its type in data, while the timestamp and the site and soft ids sit in
        // params, unlike ad events.
        assertEquals("home", sent.get(0).getAsJsonObject("data").get("type").getAsString());
        JsonObject params = sent.get(0).getAsJsonObject("params");
        assertNotNull(params.get("timestamp"));
        assertEquals("3/10086", params.get("site_id").getAsString() + "/" + params.get("soft_id").getAsString());
    }

    @Test
    public void eventsReachAnalytics() {
        // The event is logged at once. The tracker below then logs one page line covering the span
        // from resume to pause.
        reporter.reportEvent("share", "book", "42");
        // A new tracker, so no resume left from an earlier test is pending.
        PageTracker.instance = null;
        PageTracker.getInstance().resume(ConfigManager.getInstance().getUserInfo());
        // Idling the main looper for 5 seconds moves the clock, so the pause logs a duration of 5
        // under the user id key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PageTracker.getInstance().pause();
        // A pause without a resume reports nothing.
        PageTracker.getInstance().pause();
        List<String> logged = new ArrayList<>();
        // Collects the analytics log lines in the order they were written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged.add(item.msg);
        }
        // Exactly two lines: the event with its key and value, and one page duration. The second
        // pause added nothing.
        assertEquals("[event share {book=42}, event page {" + userId + "=5}]", logged.toString());
    }

    @Test
    public void reportAfterShutdownIsDelivered() throws Exception {
        reporter.reportAdRequest("anythink", "detail", "native", "b1");
        ExecutorService first = reporter.executor;
        // A no-op task queued behind the report can only finish after it, so waiting on that task
        // ensures the report has run before shutdown.
        first.submit(() -> { }).get(15, TimeUnit.SECONDS); // the report has gone out
        reporter.shutdown();
        assertTrue(first.isShutdown());
        // A report made after shutdown runs on a new executor instead of being rejected; the next
        // assertion checks that the instance is different.
        reporter.reportAdClose("anythink", "after-shutdown", "native", "b1");
        assertNotSame(first, reporter.executor);
        // sent drains the new executor, so the report made after shutdown is found exactly once.
        assertEquals(1, sent("api/ad_event", "ad_position", "after-shutdown").size());
    }

    @Test
    public void reportsWithoutCodeSceneOrUserAreDropped() throws Exception {
        // An empty ad code and a null ad code both drop the event. The scene value "dropped" lets
        // sent count only these events.
        reporter.reportAdRequest("anythink", "dropped", "native", "");
        reporter.reportAdClick("anythink", "dropped", "native", null, "0", "");
        // Empty and null visit types are dropped as well.
        reporter.reportUserVisit("");
        reporter.reportUserVisit(null);
        assertEquals(0, sent("api/ad_event", "ad_position", "dropped").size());
        // No visits under this user shows that none of the dropped calls reached uv_report.
        assertEquals(0, sent("api/uv_report", "userid", userId).size());
        ConfigManager.instance = null; // config not loaded: no user id
        // With the config singleton cleared there is no user id, so even a valid type is dropped.
        reporter.reportUserVisit("no-user");
        assertEquals(0, sent("api/uv_report", "type", "no-user").size());
    }

    @Test
    @Config(application = NoChannelApp.class)
    public void withoutChannelFileSettingsAreUsed() throws Exception {
        reporter.reportAdRequest("anythink", "detail", "native", "b1");
        reporter.reportUserVisit("home");
        JsonObject event = sent("api/ad_event", "userid", userId).get(0).getAsJsonObject("data");
        assertEquals("1/0", event.get("site_id").getAsString() + "/" + event.get("soft_id").getAsString());
        JsonObject visit = sent("api/uv_report", "userid", userId).get(0).getAsJsonObject("params");
        assertEquals("1/10000", visit.get("site_id").getAsString() + "/" + visit.get("soft_id").getAsString());
    }

    /** An APK whose channel file can't be read. */
    public static class NoChannelApp extends BookApplication {
        /**
         * Code that reads assets through this context gets an exception instead of the APK's
         * assets.
         */
        @Override
        public Context getContext() {
            return new ContextWrapper(getApplicationContext()) {
                @Override
                public AssetManager getAssets() {
                    throw new IllegalStateException("no assets");
                }
            };
        }
    }

    /**
     * Runs the reporter's queued reports to the end, then the server's kept reports of that path
     * whose data has key = value.
     */
    private List<JsonObject> sent(String path, String key, String value) throws Exception {
        // Shutting down and awaiting termination flushes the queued reports. Nulling the field
        // afterwards lets the reporter start a new executor for later reports.
        ExecutorService executor = reporter.executor;
        if (executor != null) {
            executor.shutdown();
            // Fails the test if queued reports are still running after 15 seconds.
            assertTrue(executor.awaitTermination(15, TimeUnit.SECONDS));
            reporter.executor = null;
        }
        // The server answers with every report it kept, in a data array whose entries have a path
        // and a data object.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(UrlProvider.getInstance().getUrl("api/reports")).build()).execute().body().string();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject report = element.getAsJsonObject();
            // Entries whose data isn't an object, or that lack the key, are skipped instead of
            // failing. For example, key ad_position with value "dropped" keeps only that scene's
            // reports.
            JsonElement field = report.get("data").isJsonObject() ? report.getAsJsonObject("data").get(key) : null;
            // getAsString makes a numeric 5 and a string "5" compare the same, and a JSON null
            // never matches.
            if (path.equals(report.get("path").getAsString()) && field != null && !field.isJsonNull()
                    && field.getAsString().equals(value)) {
                found.add(report);
            }
        }
        return found;
    }
}
