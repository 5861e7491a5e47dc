/*
 * Base class for the account tests. Before each test it points the app at one shared server by
 * saving its address and port and reloading the app's constants. It also empties FileProvider's
 * cache of folders. The helpers either drive views and run the main looper, or make the app's own
 * network calls and poll until their callbacks have filled a one-slot array. waitUntil is the
 * single place where real time passes, and every other wait goes through it.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdezo.zjscapp.api.Api;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.bean.VerifyCodeBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CreateCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.presenter.CreateCirclePresenter;
import com.ixdezo.zjscapp.mvp.contract.LoginContract;
import com.ixdezo.zjscapp.mvp.login.LoginPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Call;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubserver.StubServer;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one stand-in server per test JVM, the app pointed at it the way
 * TestActivity does (saved address and port), and helpers that wait for real network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        SharedPreferencesUtil.getInstance().put("address", "127.0.0.1");
        SharedPreferencesUtil.getInstance().put("port", String.valueOf(server.httpPort()));
        // Reloads the app's constants from the address and port just saved.
        AppConstant.load();
        // Drops the cached Api so the next call builds a new one after the reload.
        Api.instance = null;
        // The support FileProvider keeps the first test's folders for good; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper (its clock moving on with real time) until the condition holds, failing after ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Ten seconds of real time; the looper's clock moves 50 ms each round.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short pause lets network threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails with the waited-for thing named in the message.
        assertTrue("timed out waiting for " + what, false);
    }

    /** Waits until none of the app's requests is running, then lets their answers land. */
    protected static void waitForRequests() {
        // Both the OkHttpUtils client and the application's client must be idle.
        waitUntil("the app's requests", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && CustomApplication.getApplication().getOkhttpClient().dispatcher().runningCallsCount() == 0);
        try {
            // The pause gives finished calls time to post their callbacks, and idling the looper
            // then runs them.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs anything the click posted, so results such as toasts can be
     * checked at once.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Seeds the counter from the clock so numbers differ from those of earlier runs against the
     * same server.
     */
    private static long mobiles = System.currentTimeMillis() % 100000000L;

    /** A mobile number that no user has yet. */
    protected static String newMobile() {
        // Eleven digits starting with 13: a counter of 12345678 gives 13012345678 and then moves
        // on by one.
        return String.valueOf(13000000000L + (mobiles++ % 1000000000L));
    }

    /** A callback that keeps the answer's body ("error" on a failure) in into[0]. */
    protected static MyStringCallBack answer(final String[] into) {
        // Either callback fills into[0], so a wait on it ends on failure too.
        return new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                into[0] = "error";
            }

            @Override
            public void onResponse(String response, int id) {
                into[0] = response;
            }
        };
    }

    /** The verification code that the server makes for this mobile and business type. */
    protected static String verifyCode(String mobile, String type) {
        String[] body = new String[1];
        // The code is requested through the app's own call, and the answer's verificationCode is
        // returned.
        HttpUtils.getVerifyCodeNoLogin(mobile, type, answer(body));
        waitUntil("verification code", () -> body[0] != null);
        return GsonUtils.parseJsonWithGson(body[0], VerifyCodeBean.class).getVerificationCode();
    }

    /** Registers a new user through the app's calls and logs in as it; returns its user id. */
    protected static String newUser(String mobile, String password) {
        String[] body = new String[1];
        HttpUtils.registerByPhone(mobile, verifyCode(mobile, Config.GET_CODE_REGISTER), password, answer(body));
        // The wait ends even on an error answer; the login below then fails if no user was made.
        waitUntil("registration", () -> body[0] != null);
        // Logging in leaves Config holding the session and the user id that the return value
        // reads.
        login(mobile, password);
        return Config.getUserId();
    }

    /** Logs in through LoginPresenter, which stores the session, the user id and the profile. */
    protected static void login(String account, String password) {
        final boolean[] done = {false};
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(new LoginContract.LoginView() {
            @Override public void onLogin() { done[0] = true; }
            @Override public void onThreeLogin(String loginType) { }
            @Override public void onGetVerifyCodeFailed(String msg) { }
            @Override public void onGetVerifyCodeSuccess() { }
            // A refusal fails the test at once, rather than leaving the wait to time out.
            @Override public void onFail(String msg) { throw new AssertionError("login failed: " + msg); }
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void showError(String message) { }
        });
        presenter.loginByAccount(account, password);
        // Ends once the presenter calls onLogin.
        waitUntil("login", () -> done[0]);
    }

    /** Runs one app call with a callback and waits for its answer's body. */
    protected static String call(Consumer<MyStringCallBack> request) {
        String[] body = new String[1];
        // The request gets a callback that fills the one-slot array, and the wait ends on its
        // answer or on "error".
        request.accept(answer(body));
        waitUntil("answer", () -> body[0] != null);
        return body[0];
    }

    /** Creates a circle of this scene through CreateCirclePresenter (job C4's call) as the logged-in user. */
    protected static String circle(String name, String sceneId) {
        String[] id = new String[1];
        CreateCirclePresenter presenter = new CreateCirclePresenter();
        presenter.attachView(new CreateCircleContract.ICreateCircleView() {
            @Override public void onUploadImage(UploadImageBean imageBean) { }
            @Override public void onUploadImageFailed() { }
            @Override public void createCircleSuccess(String circleId) { id[0] = circleId; }
            // A refusal fails the test at once with the server's message.
            @Override public void createCircleFail(String msg) { throw new AssertionError(msg); }
            @Override public void updateScene(List<CircleSence> circleSences) { }
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void showError(String message) { }
        });
        // The third argument is empty and the last is a fixed prefix plus the name.
        presenter.createCircle(name, sceneId, "", "介绍" + name);
        // Ends once the presenter reports the new circle's id.
        waitUntil("circle " + name, () -> id[0] != null);
        return id[0];
    }

    /** The view of a list row, laying the list out first when the row isn't bound yet. */
    protected static View row(RecyclerView rv, int position) {
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            // An exact 1080 by 1920 layout makes the list bind the rows that fit, so the lookup
            // below finds them; a row outside that space still gives null.
            rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view at or under root that shows this text, or null. */
    protected static View viewWithText(View root, String text) {
        return findView(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view at or under root, depth first, that matches, or null. */
    protected static View findView(View root, Predicate<View> match) {
        // Pre-order: a matching parent is returned before any of its children is looked at.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findView(((ViewGroup) root).getChildAt(i), match);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The activity the given one started last, as Robolectric records it. */
    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next one, or null when
        // none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
