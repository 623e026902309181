package com.zalvinor.bqwj;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.always.library.Http.OkHttpUtils;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.enums.TabbarEnum;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app's tests: the server stand-in answers, the main looper is run until the
 * network answers have been handed back, and screens are opened from the intents the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void setUpApp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // StartActivity does this first on every launch; screens opened directly rely on it.
        SharedUtils.init(app, "bqwj");
        new App().setTabIndex(TabbarEnum.HOMEPAGE);
    }

    /** Lets what a test left on the main looper run, such as ButterKnife re-enabling clicks. */
    @After
    public void idleMainLooper() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        offline(false);
    }

    /** Takes the phone off the network for the app's requests, or puts it back on. */
    protected static void offline(boolean off) throws Exception {
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, off ? new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build() : null);
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for up to 15 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }

    /** Runs the main looper for the given time only: what was to happen in it has happened after. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** Opens the screen the app started last, checking it is the expected one. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher's path: StartActivity fades in, then opens the next screen. */
    protected Activity startApp(Class<? extends Activity> expected) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before this launch are not the launch's
        }
        Robolectric.buildActivity(com.zalvinor.bqwj.activitys.StartActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(expected);
    }

    /** Signs a user in at the back end as WxLoginActivity does, and stores the session as it does. */
    protected WxLogin_bean.DataBean signIn(String openId) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(Constant.wxLogin)
                .post(new FormBody.Builder().add("openId", openId).add("nickName", "n" + openId)
                        .add("headImgUrl", "").build()).build()).execute().body().string();
        WxLogin_bean.DataBean data = JSON.parseObject(body, WxLogin_bean.class).getData();
        SharedUtils.putBean(app, Constant.SHARE_OBJECT_KEY, data, Constant.SHARE_FILE_NAME);
        SharedUtils.put("token", data.getToken());
        return data;
    }

    /** The first list under a view (a PullRecyclerView holds its RecyclerView inside). */
    protected static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row shown at an adapter position, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * WeChat, a host program, as the tests' stand-in: installed in the package manager under the
     * signature the WeChat SDK checks for, so the SDK hands it the app's requests.
     */
    protected void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The last request the app sent to WeChat, as WeChat reads it. */
    protected Bundle sentToWeChat() {
        Intent[] sent = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && "com.tencent.mm".equals(started.getComponent().getPackageName())) sent[0] = started;
            return sent[0] != null;
        });
        return sent[0].getExtras();
    }

    /** WeChat's answer, sent the way WeChat sends it: through the SDK's channel to WXEntryActivity. */
    protected ActivityController<WXEntryActivity> weChatAnswers(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The texts of the shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
