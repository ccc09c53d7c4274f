/*
 * Opens in-app web pages through H5 and the skin-page actions, then inspects the started
 * MyWebActivity: the URL its WebView loaded, the cookies set for the host, and whether the title
 * bar and progress bar show. Each test first signs in as user 7 with token tok-7. open calls
 * H5.url and builds the activity from the next started intent, and every built page is destroyed
 * after the test.
 */
package com.pelvonor.chat.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.SystemSkinModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5Test {

    private static final String HOST = "127.0.0.1";

    private final List<ActivityController<MyWebActivity>> pages = new ArrayList<>();

    @Before
    public void signIn() {
        // Clears cookies left by earlier tests, so the empty-link test can expect none.
        CookieManager.getInstance().removeAllCookies(null);
        PreferenceManager.getInstance().setUserId(7);
        PreferenceManager.getInstance().setUserToken("tok-7");
    }

    @After
    public void closePages() {
        // The app's activity list outlives a test; closed pages leave it.
        for (ActivityController<MyWebActivity> page : pages) {
            page.destroy();
        }
    }

    /** Opens the link the way the app does and returns the created page. */
    private MyWebActivity open(String link) {
        H5.INSTANCE.url(link);
        return openedPage();
    }

    private MyWebActivity openedPage() {
        // The intent H5 started is taken from the application shadow; the check fails if it
        // targets another screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyWebActivity> page = Robolectric.buildActivity(MyWebActivity.class, intent).create();
        pages.add(page);
        return page.get();
    }

    private static String loadedUrl(MyWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsTheLinkWithTheAppsCookiesAndFollowsItsFlags() {
        // show_title_bar=1 shows the bar, the percent-encoded title appears decoded as 帮助, and
        // show_progress=0 hides the progress bar.
        String link = "http://" + HOST + ":18080/h5/help.html?show_title_bar=1&title=%E5%B8%AE%E5%8A%A9&show_progress=0";
        MyWebActivity page = open(link);

        // The link is loaded unchanged, query included.
        assertEquals(link, loadedUrl(page));
        String cookies = CookieManager.getInstance().getCookie(HOST);
        // The cookies come from the values set in signIn: _uid from the user id and token from the
        // user token.
        assertTrue(cookies, cookies.contains("_uid=7"));
        assertTrue(cookies, cookies.contains("token=tok-7"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.webTitleBar).getVisibility());
        assertEquals("帮助", ((TextView) page.findViewById(R.id.webTitle)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        // At 40 the progress bar shows by default, as the next test checks, but show_progress=0
        // keeps it gone.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.GONE, page.findViewById(R.id.webProgress).getVisibility());
    }

    @Test
    public void aPageWithoutFlagsDoesNotKeepTheLastPagesFlags() {
        MyWebActivity hidden = open("http://" + HOST + "/h5/a.html?show_title_bar=0&show_progress=0");
        assertEquals(View.GONE, hidden.findViewById(R.id.webTitleBar).getVisibility());

        // Opened right after a page that hid both bars; with no flags of its own, this page shows
        // both, so flags do not carry over between pages.
        MyWebActivity plain = open("http://" + HOST + "/h5/b.html");
        assertEquals(View.VISIBLE, plain.findViewById(R.id.webTitleBar).getVisibility());
        WebView webView = plain.findViewById(R.id.webView);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.webProgress).getVisibility());
    }

    @Test
    public void anEmptyLinkOpensABlankPageWithoutCookies() {
        MyWebActivity page = open("");

        // An empty link is still loaded as an empty URL, and no cookie is set for the host.
        assertEquals("", loadedUrl(page));
        assertNull(CookieManager.getInstance().getCookie(HOST));
    }

    @Test
    public void aSkinActionOpensItsPageWithTheRoom() {
        SystemSkinModel.Action action = new SystemSkinModel.Action();
        action.setType("url");
        action.getParams().setLink("http://" + HOST + "/h5/rank-fans.html");
        SystemSkinModel.TopBar main = new SystemSkinModel.TopBar();
        main.setAction(action);
        SystemSkinModel.Pages pages = new SystemSkinModel.Pages();
        pages.setRank_fans(new SystemSkinModel.Pages.Store(main));

        // The action's link is opened with the room id appended as a room_id query parameter.
        new H5RankFansAction("12").invoke(pages);

        assertEquals("http://" + HOST + "/h5/rank-fans.html?room_id=12", loadedUrl(openedPage()));
    }

    @Test
    public void theCustomerPageOpensAChatWithTheStaffUnlessItIsALink() {
        SystemSkinModel.Action action = new SystemSkinModel.Action();
        action.setType("chat");
        SystemSkinModel.TopBar main = new SystemSkinModel.TopBar();
        main.setAction(action);
        SystemSkinModel.Pages pages = new SystemSkinModel.Pages();
        pages.setCustomer(new SystemSkinModel.Pages.Store(main));
        // The staff uid set here is the one the chat must be opened with.
        PreferenceManager.getInstance().setStaffUid("10000");

        // An action of type chat starts ChatActivity instead of a web page.
        new H5CustomerAction(RuntimeEnvironment.getApplication()).invoke(pages);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10000", intent.getStringExtra(ChatActivity.EXTRA_UID));
    }
}
