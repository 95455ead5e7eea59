/*
 * Shows a web page in a QMUIWebView whose title and address come from intent extras, under a top
 * bar that closes the screen or steps back through the page history. onCreate reads the extras
 * before initTopBar and initView, so both see them. initView sets up the clients before loadUrl
 * starts loading. After each page finishes, injected script hides parts of the page and the
 * loading overlay is hidden 600 ms later. Non-web links and downloads go to other apps through
 * ACTION_VIEW intents, and an interstitial ad is requested at the end of onCreate.
 */
package com.evrolio.zjzcamera

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evrolio.zjzcamera.ad.AdSdk
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class WebPage : AppCompatActivity() {
    private var title: String? = null
    private var link: String? = null
    /**
     * Looked up again on every access rather than cached, so it must not be read before
     * setContentView in onCreate.
     */
    private val web: QMUIWebView get() = findViewById(R.id.web)
    private val loading_layout: View get() = findViewById(R.id.loading_layout)

    companion object {
        // Intent extra keys: callers put the page title and address under these before starting
        // the activity.
        const val TITLE = "data:title"
        const val LINK = "data:link"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)

        // Remote WebView debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        title = intent.getStringExtra(TITLE)
        link = intent.getStringExtra(LINK)

        initTopBar()
        initView()

        AdSdk.getInstance().showInterAd(this)
    }

    private fun initTopBar() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            // Back walks the page history first and closes the activity only when there is no page
            // left to go back to.
            if (web.canGoBack()) {
                web.goBack()
            } else {
                finish()
            }
        }
        findViewById<TextView>(R.id.page_title).text = title
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        web.settings.javaScriptEnabled = true

        findViewById<QMUIWebView>(R.id.web).webViewClient = object : QMUIWebViewClient(true, true) {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request?.url != null) {
                    // Only http and https addresses stay in the WebView through the parent client.
                    // Any other scheme is offered to another app, and returning true cancels the
                    // in-page load even when no app can take it.
                    if (request.url.toString().startsWith("http://") || request.url.toString().startsWith("https://")
                    ) {
                        return super.shouldOverrideUrlLoading(view, request)
                    } else {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = request.url
                            startActivity(intent)
                        } catch (exception: Exception) {
                        }
                        return true
                    }
                }
                // A request without a URL returns false, which lets the WebView load it itself.
                return false
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    // Script run in the loaded page: it hides every button and the one matching
                    // download link, and it hides the first header and one element found by class
                    // name only if each is present.
                    var jsStr: String = "javascript:(function(){\n" +
                            "var btns =document.getElementsByTagName('Button');" +
                            " for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                            "var as =document.getElementsByTagName('a');" +
                            " for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                            "var mheader=document.getElementsByTagName('header')[0];" +
                            "if(mheader){mheader.style.display='none'}\n" +
                            "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];" +
                            "if(mfooter){mfooter.style.display='none'}\n" +
                            "})()"

                    view.loadUrl(jsStr)
                }
                // The timer emits on a background scheduler, so observeOn moves the hide back to
                // the main thread, 600 ms after every page finish.
                Observable.timer(600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            loading_layout.visibility = View.GONE
                        }
                    })
            }
        }
        // Downloads are not saved here: the file address is handed to a browsable app instead.
        findViewById<QMUIWebView>(R.id.web).setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            startActivity(intent)
        })
        findViewById<QMUIWebView>(R.id.web).webChromeClient = WebChromeClient()
        // Loading starts only after the clients are attached, so the first page also gets the
        // script and the overlay handling.
        findViewById<QMUIWebView>(R.id.web).loadUrl(link)
    }
}
