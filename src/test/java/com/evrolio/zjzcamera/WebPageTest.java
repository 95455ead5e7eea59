/*
 * Opens WebPage with a title and an https link, then drives its WebView's clients, download
 * listener and history through Robolectric's WebView shadow. request builds the minimal
 * WebResourceRequest that shouldOverrideUrlLoading needs. The interstitial is the ad stub's
 * placeholder, found by its label.
 */
package com.evrolio.zjzcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/**
 * WebPage shows its link under its title, keeps only http and https, and steps back through history.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    WebPage page;
    WebView web;

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra(WebPage.TITLE, "证件照冲印").putExtra(WebPage.LINK, "https://shop.example/a");
        page = Robolectric.buildActivity(WebPage.class, intent).setup().get();
        Ui.idle();
        web = page.findViewById(R.id.web);
    }

    static WebResourceRequest request(String url) {
        // A dynamic proxy: getUrl gives the parsed url, methods returning boolean give false, and
        // all others give null. This is enough for code that reads only the url.
        return (WebResourceRequest) Proxy.newProxyInstance(WebPageTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void showsTheLinkUnderItsTitleWithAnAd() {
        assertEquals("证件照冲印", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        assertEquals("https://shop.example/a", shadowOf(web).getLastLoadedUrl());
        // The stub labels its placeholder AD plus the slot's code id, so this finds the
        // interstitial loaded for code id inter.
        assertTrue(Ui.find(Ui.latestDialog().getWindow().getDecorView(), "AD inter") != null);
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherSchemesAndDownloadsGoToOtherApps() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // http and https return false, so the WebView loads them itself and no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(web, request("http://shop.example/b")));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Any other scheme is consumed and handed to another app through ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(web, request("weixin://pay")));
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://pay", other.getDataString());

        // Downloads also leave the page, as a browsable view intent for the url.
        shadowOf(web).getDownloadListener().onDownloadStart("https://shop.example/app.apk", "", "", "", 1);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertTrue(download.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://shop.example/app.apk", download.getDataString());
    }

    @Test
    public void finishedPageIsCleanedThenUncovered() throws Exception {
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/a");
        // Finishing a page runs a javascript: url in it. The loading cover stays up at first and
        // is hidden later, within the five seconds waitFor allows.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        View loading = page.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Ui.waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        shadowOf(web).pushEntryToHistory("https://shop.example/a");
        shadowOf(web).pushEntryToHistory("https://shop.example/b");
        // With two history entries, the first tap goes back in the WebView and leaves nothing to
        // go back to. The second tap, with no history left, closes the page.
        page.findViewById(R.id.back).performClick();
        assertFalse(page.isFinishing());
        assertFalse(web.canGoBack());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
