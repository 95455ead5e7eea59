package com.evrolio.zjzcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrolio.zjzcamera.v2.MainActivity;
import com.evrolio.zjzcamera.v2.news.NewsActivity;
import com.evrolio.zjzcamera.v2.news.NewsNewFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The news tab loads each category from the news server, refreshes and loads more, and opens articles.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The fixed port 8085 is bound in setUp, so a second server cannot take it until tearDown
     * frees it after each test.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * Written on MockWebServer's dispatch thread and read on the test thread, hence the
     * thread-safe list. Paths keep their query, so each page request is told apart by its offset.
     */
    final List<String> lists = new CopyOnWriteArrayList<>();
    MainActivity main;

    /** Every list reply holds a one-image row with a url, then a three-image row without one. */
    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets a 404 and is not recorded, so lists holds only list
                // requests.
                if (!request.getPath().startsWith("/news/list/")) return new MockResponse().setResponseCode(404);
                lists.add(request.getPath());
                // Two rows make every page add exactly two items: the first page gives 2, and one
                // load-more gives 4.
                return new MockResponse().setBody("{\"meta\":{\"success\":true,\"message\":\"ok\"},\"data\":["
                        + "{\"uniquekey\":\"a\",\"title\":\"一\",\"url\":\"http://news.example:8085/a\",\"thumbnail_pic_s\":\"http://news.example:8085/1.jpg\"},"
                        + "{\"uniquekey\":\"b\",\"title\":\"三\",\"thumbnail_pic_s\":\"http://news.example:8085/1.jpg\",\"thumbnail_pic_s02\":\"http://news.example:8085/2.jpg\",\"thumbnail_pic_s03\":\"http://news.example:8085/3.jpg\"}]}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8085);
        // A companion property lives as long as the class, which can span several tests, so it is
        // cleared before each launch.
        NewsNewFragment.Companion.setFragment(null);
        main = Ui.launch();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(4);
        // Runs the work the tab switch posted before any test body starts.
        Ui.idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    RecyclerView list() {
        return main.findViewById(R.id.news_list);
    }

    @Test
    public void newsTabLoadsCategoriesAndOpensArticles() throws Exception {
        Ui.waitFor(() -> list().getAdapter().getItemCount() == 2);
        // Both the top and shehui first pages are fetched, each with limit 30 and offset 0.
        assertTrue(lists.contains("/news/list/top?limit=30&offset=0"));
        assertTrue(lists.contains("/news/list/shehui?limit=30&offset=0"));
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        // Row 0 (one thumbnail, with a url) and row 1 (three thumbnails, no url) use different
        // view types.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        // Row 1 has no url, so tapping it must toast and start nothing.
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.news_item_3).performClick();
        assertEquals("未能获取到新闻地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals("http://news.example:8085/a", article.getStringExtra(NewsActivity.NEWS_URL));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, article).setup().get();
        // The WebView is the container's first child, added there by AgentWeb's go.
        WebView web = (WebView) ((LinearLayout) news.findViewById(R.id.news_new_container)).getChildAt(0);
        assertEquals("http://news.example:8085/a", shadowOf(web).getLastLoadedUrl());
        // Feeding a title through the chrome client checks that NewsActivity copies page titles
        // into its top bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新闻标题");
        assertEquals("新闻标题", ((QMUITopBarLayout) news.findViewById(R.id.news_new_toolbar)).getTopBar().getTitle().toString());
    }

    @Test
    public void loadMoreGoesOnFromTheOffsetAndRefreshStartsOver() throws Exception {
        Ui.waitFor(() -> list().getAdapter().getItemCount() == 2);
        SmartRefreshLayout refresh = main.findViewById(R.id.news_list_refresh_layout);
        refresh.autoLoadMore();
        // The refresh layout runs its callbacks from delayed posts, so the looper clock is moved
        // on two seconds for them to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.waitFor(() -> list().getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The load-more offset is the count already shown, 2, not the page size 30.
        assertTrue(lists.contains("/news/list/top?limit=30&offset=2"));
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.waitFor(() -> list().getAdapter().getItemCount() == 2);
        // There are exactly two first-page requests for top: the initial load and the refresh.
        // Together with the count falling back to 2, this shows the refresh replaced the rows
        // rather than appending them.
        assertEquals(2, Collections.frequency(lists, "/news/list/top?limit=30&offset=0"));
    }
}
