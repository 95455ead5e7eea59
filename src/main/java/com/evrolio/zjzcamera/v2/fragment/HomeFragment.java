/*
 * Builds the main screen: a bar of five icon tabs driving a non-swipeable pager of five pages.
 * onCreateView binds the tab segment and pager, adds the tabs, and then creates the pager adapter
 * and links the two. This order means the tabs already exist when setupWithViewPager runs. Tab
 * index and pager position must stay in step, so initTabs and createFragment change together.
 * Drag-back is turned off on this page.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.evrolio.zjzcamera.v2.news.NewsNewFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.pager)
    QMUIViewPager mViewPager;

    @Override
    protected View onCreateView() {
        FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, root);
        initTabs();
        initPagers();
        return root;
    }

    private void initTabs() {
        Context context = getContext();
        // Without a context no tabs are added, but initPagers still runs afterwards.
        if (context == null) {
            return;
        }
        int normalColor = ContextCompat.getColor(context, R.color.home_tab_normal_color);
        int selectColor = ContextCompat.getColor(context, R.color.home_tab_selected_color);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);
        // Each icon is 20 dp square, for example 60 px at density 3, and getIconDrawable applies
        // this size as the drawable bounds.
        int iconSize = QMUIDisplayHelper.dp2px(getContext(), 20);
        // Each tab takes a normal icon, a selected icon and a label. The variable names follow the
        // resource order home, fav, mine, shop, news, not the display order.
        QMUITabSegment.Tab firstTab = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_home, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_home_selected, iconSize),
                getResources().getString(R.string.tab_home), true, false
        );
        QMUITabSegment.Tab secondTab = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_fav, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_fav_selected, iconSize),
                getResources().getString(R.string.tab_fav), true, false
        );
        QMUITabSegment.Tab thirdTab = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_mine, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_mine_selected, iconSize),
                getResources().getString(R.string.tab_mine), true, false
        );
        QMUITabSegment.Tab fourthTab = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_shop, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_shop_selected, iconSize),
                getResources().getString(R.string.tab_shop), true, false
        );
        QMUITabSegment.Tab fifthTab = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_news, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_news_selected, iconSize),
                getResources().getString(R.string.tab_news), true, false
        );

        // Shop is added before mine so that tab indexes line up with pager positions 0 photo, 1
        // fav, 2 shop, 3 mine, 4 news. Reordering here requires the same change in createFragment.
        mTabSegment.addTab(firstTab)
                .addTab(secondTab)
                .addTab(fourthTab)
                .addTab(thirdTab)
                .addTab(fifthTab);
    }

    private void initPagers() {
        // Pages are built by position through createFragment, and getCount fixes the page count at
        // five to match the five tabs.
        QMUIFragmentPagerAdapter mSectionsPagerAdapter = new QMUIFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public QMUIFragment createFragment(int position) {
                switch (position) {
                    // Positions other than 1 to 4 produce a PhotoFragment.
                    default:
                    case 0:
                        return new PhotoFragment();
                    case 1:
                        return new FavFragment();
                    case 2:
                        return new ShopFragment();
                    case 3:
                        return new MineFragment();
                    case 4:
                        return NewsNewFragment.Companion.getInstance();
                }
            }

            @Override
            public int getCount() {
                // Must equal the number of tabs added in initTabs and the cases handled in
                // createFragment.
                return 5;
            }


        };
        // With swiping off, pages change only when a tab is selected.
        mViewPager.setSwipeable(false);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Passing false tells the segment not to use adapter titles, so the tabs added in initTabs
        // are kept.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    /**
     * Loads the drawable and sets its bounds to a size-by-size square at the origin. When the
     * resource yields no drawable, it returns null untouched.
     */
    private Drawable getIconDrawable(Context context, int icon, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }
}
