/*
 * Shows one news category as a list with pull-to-refresh and load-more. onCreate reads the
 * category from the arguments, and onViewCreated wires the RecyclerView and the refresh layout.
 * Every load goes through reqData, which fetches up to 30 items for that category and hands them
 * to the adapter. The offset field is the paging cursor that all loads share: a refresh resets it
 * and a load-more advances it.
 */
package com.evrolio.zjzcamera.v2.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrolio.zjzcamera.R
import com.evrolio.zjzcamera.v2.news.model.Resp
import com.qmuiteam.qmui.widget.QMUILoadingView
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import rxhttp.wrapper.param.RxHttp

class NewsListFragment : Fragment() {

    /**
     * Created in onViewCreated and null before that, so the success callback updates it through a
     * safe call.
     */
    private var adapter: NewsListAdapter? = null
    /**
     * Number of items loaded so far for this tab, sent as the offset of the next load-more
     * request.
     */
    private var offset: Int = 0
    private var tabTitle: String = "top"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments or no TAB_TITLE string; NewsNewFragment sets
        // both before the fragment is shown.
        tabTitle = arguments?.getString(NewsNewFragment.TAB_TITLE)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.news_list).layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.news_list).context)
        adapter = NewsListAdapter(activity!!)
        requireView().findViewById<RecyclerView>(R.id.news_list).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout).setRefreshHeader(
            ClassicsHeader(activity)
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout).setRefreshFooter(
            ClassicsFooter(activity)
        )
        // A pull-down reloads from offset 0 and then replaces the cursor with the size of the new
        // page.
        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout).setOnRefreshListener {
            reqData(first = false, more = false)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout).setOnLoadMoreListener {
            reqData(first = false, more = true)
        }
        // The initial load is the only call with first = true, so only it shows and hides the
        // loading view.
        reqData(first = true, more = false)
    }

    /**
     * first controls the loading view; more chooses load-more over refresh, both for the request
     * offset and for which refresh-layout animation is finished.
     */
    private fun reqData(first: Boolean, more: Boolean) {
        if (first) requireView().findViewById<QMUILoadingView>(R.id.news_list_progress_bar)?.visibility = View.VISIBLE
        // RxLife.asOnMain ties the request to this fragment's lifecycle and delivers results on
        // the main thread, where the view updates below must run.
        RxHttp.get("")
            .setUrl("http://news.example:8085/news/list/$tabTitle?limit=30&offset=${if (more) offset else 0}")
            .asObject(Resp::class.java)
            .`as`(RxLife.asOnMain(this))
            .subscribe({ res: Resp? ->
                res?.let {
                    // Example: a refresh that returns 30 items sets offset to 30; a following
                    // load-more requests offset=30 and, on 30 more, sets it to 60. A null response
                    // or null data leaves both offset and the adapter unchanged.
                    it.data?.let { newsList ->
                        offset = (if (more) offset else 0) + newsList.size
                        adapter?.setData(newsList, more)
                    }
                }
                // Runs even when the response or its data is null, so the header or footer always
                // stops its animation.
                if (more) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishLoadMore()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishRefresh()
                }
                if (first) requireView().findViewById<QMUILoadingView>(R.id.news_list_progress_bar)?.visibility = View.GONE
            }) { t: Throwable? ->
                if (first) requireView().findViewById<QMUILoadingView>(R.id.news_list_progress_bar)?.visibility = View.GONE
                // The failure path mirrors the success path but leaves offset and the adapter
                // alone, so a retried load-more asks for the same offset.
                if (more) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishLoadMore()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishRefresh()
                }
            }
    }

}
