package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import app.data.TokenStore;
import app.report.DialogUtils;
import com.quatetix.box.activities.MainActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ForumApi;
import stubs.server.StandInServer;

/** Shared steps of the main-screen tests: the stand-in server, signing in, the start, waiting for answers. */
final class MainScreen {
    static final String BASE = "https://api.forum-host.example/v2";

    /**
     * Signed out, and the stand-in server reset to its seed; without update its newest release is the installed
     * one. The answers still in flight for an earlier test arrive first, and the session store (held in a static
     * of TokenStore, so it outlives a test's application) is emptied.
     */
    static ForumApi server(boolean update) throws Exception {
        // Runs the looper first so callbacks from an earlier test's calls land before the reset
        // rather than in this test's fresh state.
        settle(300);
        // commit rather than apply, so the prefs are already empty when the next step reads them.
        TokenStore.getPrefs().edit().clear().commit();
        ShadowToast.reset();
        ForumApi api = ForumApi.install();
        if (!update) {
            // The installed version is 1; with update true the release is left as installed and
            // the start may offer an update.
            api.release.versionCode = 1;
        }
        return api;
    }

    /**
     * Waits until no request to a path holding path has gone out for 300 ms and busy is false, at most 20 rounds
     * (other screens of earlier tests may still call the server).
     */
    static void quiet(String path, BooleanSupplier busy) throws Exception {
        List<RecordedRequest> sent = StandInServer.start().requests;
        // n starts at -1, so the first round always waits. The loop stops when a 300 ms round adds
        // no matching request and busy is false. For example, counts of 3, 4, 4 stop it after two
        // settles.
        for (long n = -1, i = 0; i < 20 && (n != count(sent, path) || busy.getAsBoolean()); i++) {
            n = count(sent, path);
            settle(300);
        }
    }

    private static long count(List<RecordedRequest> sent, String path) {
        return sent.stream().filter(r -> r.getPath().contains(path)).count();
    }

    /** Signs in through the login endpoints and stores the session the server issued, as the app does. */
    static void signIn(String phone, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String salt = data(http, new Request.Builder().url(BASE + "/user/login/pre?phone=" + phone).build()).getString("salt");
        // The password goes out as the hash of the server's salt followed by the plain password,
        // not as given.
        JSONObject body = new JSONObject().put("phone", phone).put("password", DialogUtils.hash(salt + password));
        JSONObject d = data(http, new Request.Builder().url(BASE + "/user/login/password")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
        // This is the same store the app reads, so screens built afterwards start signed in.
        TokenStore.saveSession(d.getLong("uid"), d.getString("token"), d.getString("nickname"), d.getString("avatar"), d.getString("salt"));
    }

    static JSONObject data(OkHttpClient http, Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            JSONObject envelope = new JSONObject(response.body().string());
            // Any envelope code other than 200 fails the test, with the whole envelope as the
            // message.
            assertEquals(envelope.toString(), 200, envelope.getInt("code"));
            return envelope.getJSONObject("data");
        }
    }

    /** The main screen, started; the calls of its start are awaited (at most 5 s), so that no answer lands in a later test. */
    static ActivityController<MainActivity> start(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Polls every 20 ms for at most 5 s while any OkHttp thread runs, then idles once more so
        // the last callbacks posted to the main looper run.
        long end = System.currentTimeMillis() + 5000;
        while (callsRunning() && System.currentTimeMillis() < end) {
            settle(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** OkHttp names its thread after the call while it runs one (its callback included). */
    private static boolean callsRunning() {
        // Scans every live thread, so calls started by any screen count, not only this one's.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** Runs the main looper until cond holds (answers arrive on OkHttp threads), at most 10 s. */
    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted callbacks run before the condition is read, so a callback that sets state can
            // satisfy it in the same round.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // fail throws, which ends the loop, but the condition is still read once more after
            // the deadline passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, waited for (the system's permission dialog of the start aside). */
    static Intent started(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        // nextStarted removes the intent from the queue, so the lambda keeps what it pulled, and
        // that kept value is returned.
        await(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Lets the answers in flight arrive: the main looper runs for the given time. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Built on await with a clock condition, so the looper is idled every 20 ms for the whole
        // time.
        await("time", () -> System.currentTimeMillis() > end);
    }

    /** Another user's request to the stand-in (signed in there alone, the app's session untouched): POST path with body. */
    static JSONObject postAs(String phone, String password, String path, JSONObject body) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String salt = data(http, new Request.Builder().url(BASE + "/user/login/pre?phone=" + phone).build()).getString("salt");
        JSONObject login = new JSONObject().put("phone", phone).put("password", DialogUtils.hash(salt + password));
        String token = data(http, new Request.Builder().url(BASE + "/user/login/password")
                .post(RequestBody.create(login.toString(), MediaType.get("application/json"))).build()).getString("token");
        // The token is used only on this request and never stored, which leaves TokenStore with
        // the app's own session.
        return data(http, new Request.Builder().url(BASE + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
    }
}
