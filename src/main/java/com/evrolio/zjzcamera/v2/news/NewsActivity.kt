/*
 * Opens one news article in an AgentWeb view placed inside a container below a QMUI top bar. The
 * address comes from the NEWS_URL extra, which NewsListAdapter fills. MyWebViewChromeClient is
 * given the top bar so page events can reach it.
 */
package com.evrolio.zjzcamera.v2.news

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.evrolio.zjzcamera.R
import com.just.agentweb.AgentWeb
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class NewsActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key for the article address; NEWS_TITLE is the matching key for a title.
         */
        const val NEWS_URL = "news_url"
        const val NEWS_TITLE = "news_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_new)
        // Makes the status bar translucent and tints it with the app's primary color.
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.app_primary_color))
        val url = intent.getStringExtra(NEWS_URL)
        val news_new_toolbar = findViewById<QMUITopBarLayout>(R.id.news_new_toolbar)
        val news_new_container = findViewById<LinearLayout>(R.id.news_new_container)

        news_new_toolbar.setTitleGravity(Gravity.CENTER_VERTICAL)
        news_new_toolbar.addLeftBackImageButton().setOnClickListener { finish() }

        // With no address, AgentWeb is never built, so only the bar shows and the container stays
        // empty.
        if (url != null) {
            // Layout params of -1, -1 mean MATCH_PARENT in both directions, so the web view fills
            // the container.
            AgentWeb.with(this)
                .setAgentWebParent(
                    news_new_container,
                    LinearLayout.LayoutParams(-1, -1)
                ) //传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(MyWebViewChromeClient(news_new_toolbar))
                .createAgentWeb()
                .ready()
                .go(url);
        }

    }

}
