/*
 * Drives the home screen's web tab and the web page screen it opens. It checks which links stay in
 * the WebView, what the js_appInvoke bridge does, and how each screen closes. Each WebViewClient
 * is asked about links directly, and the bridge object is taken from the WebView's shadow and
 * called as the page's script would call it. Started intents are read off the activity shadows in
 * order, so each check consumes the intent that the step before it produced.
 */
package com.privitor.thllibrary.mvp.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privitor.signature.ui.HomeActivity;
import com.privitor.signature.ui.HomeActivityTest;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.activity.web.RemoteInvokeService;
import com.privitor.thllibrary.mvp.activity.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class HtmlFragmentTest {

    /** A link to the page's own host loads in the WebView with the bridge; one to another host opens outside. */
    private static void assertOnlyItsHostLoadsInside(Activity activity, WebView web, String server) {
        // false from shouldOverrideUrlLoading means the WebView loads the link itself; the null
        // next intent then shows that nothing was started to open it elsewhere.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, server + "/page/user_agreement.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // true means the client took the link; the ACTION_VIEW intent it started carries the URL
        // unchanged, so the link is handed to another app.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page.html"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/page.html", out.getDataString());
    }

    @Test
    public void webTabLoadsConfiguredPageAndItsBridgeOpensClosesAndToasts() {
        String server = Stub.server();
        HomeActivity home = HomeActivityTest.start();
        View tab = home.findViewById(R.id.mcb_html);
        Stub.until(() -> tab.getVisibility() == View.VISIBLE);
        tab.performClick();
        // Idling the main looper runs the work the click posted, so the WebView has been given its
        // URL before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = home.findViewById(R.id.wv_show);
        assertEquals(server + "/page/web_tab.html", shadowOf(web).getLastLoadedUrl());
        assertOnlyItsHostLoadsInside(home, web, server);
        // a payment link with no app to take it leaves the page as it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that no activity resolves raises an error
        // instead of being recorded. The client still returns true, and the last loaded URL stays
        // the web tab page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        // Checking is switched off again because the external-link check on the next screen starts
        // an ACTION_VIEW intent that nothing resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals(server + "/page/web_tab.html", shadowOf(web).getLastLoadedUrl());

        // Bridge methods are called straight on the object, as page script would call them; those
        // that touch the UI need the looper idled before their effect shows.
        RemoteInvokeService bridge = (RemoteInvokeService) shadowOf(web).getJavascriptInterface("js_appInvoke");
        bridge.dialog("提示");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        // Opening a next page starts a WebViewActivity with the URL and title, and leaves the home
        // screen running.
        bridge.nextPageUrl(server + "/page/activity.html", "活动");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(home.isFinishing());

        // The page screen is built from the captured intent, so its title and URL are exactly what
        // nextPageUrl put there.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView pageWeb = page.findViewById(R.id.wv_show);
        assertEquals(server + "/page/activity.html", shadowOf(pageWeb).getLastLoadedUrl());
        assertOnlyItsHostLoadsInside(page, pageWeb, server);
        ((RemoteInvokeService) shadowOf(pageWeb).getJavascriptInterface("js_appInvoke")).login();
        // Idling runs the login call's posted work: with no user logged in, it shows the
        // not-logged-in toast and finishes only this page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你还没有登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // close on the home screen's own bridge finishes the home screen.
        bridge.close();
        assertTrue(home.isFinishing());
    }
}
