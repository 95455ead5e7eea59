package com.evrolio.zjzcamera.v2.news

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Puts the page's title on the top bar.
 */
class MyWebViewChromeClient(private val topBar: QMUITopBarLayout) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        topBar.setTitle(title)
    }
}
