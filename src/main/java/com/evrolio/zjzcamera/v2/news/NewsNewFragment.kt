/*
 * Hosts the news tabs: one NewsListFragment for each category in pageTitles, paged through a
 * ViewPager linked to a TabLayout. onCreateView inflates the layout and binds it with ButterKnife.
 * Binding must come before initTabsAndPages, which uses the bound tabLayout and viewPager.
 */
package com.evrolio.zjzcamera.v2.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.evrolio.zjzcamera.R
import com.evrolio.zjzcamera.v2.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager

class NewsNewFragment : BaseFragment() {

    @BindView(R.id.news_toolbar)
    lateinit var topBarLayout: QMUITopBarLayout

    @BindView(R.id.news_tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.news_view_page)
    lateinit var viewPager: QMUIViewPager

    /**
     * initTabsAndPages appends one fragment per pageTitles entry on each call.
     */
    var fragmentList: MutableList<NewsListFragment> = mutableListOf()
    /**
     * Each entry is used as tab text and as the TAB_TITLE argument, which becomes the category
     * segment of a list's request path; index i pairs with tabTitles[i].
     */
    val pageTitles = mutableListOf("top", "shehui", "guonei", "guoji", "yule", "tiyu", "junshi", "keji", "caijing", "shishang")
    val tabTitles = mutableListOf("头条", "社会", "国内", "国际", "娱乐", "体育", "军事", "科技", "财经", "时尚")
    var newsPageAdapter: NewsPageAdapter? = null


    override fun onCreateView(): View {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(R.layout.fragment_news_new, null)
        ButterKnife.bind(this, view)

        topBarLayout.setTitle(getString(R.string.tab_news))

        initTabsAndPages()

        return view
    }

    private fun initTabsAndPages() {
        for (t in pageTitles) {
            val tab = tabLayout.newTab().setText(t)
            tabLayout.addTab(tab)
            val fragment = NewsListFragment()
            val b = Bundle()
            b.putString(TAB_TITLE, t)
            fragment.arguments = b
            fragmentList.add(fragment)
        }
        // childFragmentManager scopes the page fragments to this fragment.
        newsPageAdapter = NewsPageAdapter(childFragmentManager, tabTitles, fragmentList)
        viewPager.adapter = newsPageAdapter
        // setupWithViewPager rebuilds the TabLayout's tabs from the pager adapter, replacing the
        // tabs added in the loop above.
        tabLayout.setupWithViewPager(viewPager)
    }


    companion object {
        var fragment: NewsNewFragment? = null
        const val TAB_TITLE: String = "TAB_TITLE"

        /**
         * Creates the instance on the first call and returns the same stored instance after that,
         * until something resets the public field.
         */
        fun getInstance(): NewsNewFragment {
            if (fragment == null) {
                fragment = NewsNewFragment()
            }
            return fragment!!
        }
    }
}
