/*
 * Binds NewsNewFragment's top bar, tab layout and view pager from a source view in the
 * constructor, and clears them in unbind.
 */
package com.evrolio.zjzcamera.v2.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolio.zjzcamera.R;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class NewsNewFragment_ViewBinding implements Unbinder {
  private NewsNewFragment target;

  /**
   * Each lookup throws if the view is missing from source or has another type.
   */
  public NewsNewFragment_ViewBinding(NewsNewFragment target, View source) {
    // Holding the target lets unbind clear its fields later.
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.news_toolbar, "field 'topBarLayout'", QMUITopBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.news_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.news_view_page, "field 'viewPager'", QMUIViewPager.class);
  }

  @Override
  public void unbind() {
    NewsNewFragment target = this.target;
    // A second unbind throws IllegalStateException, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references from the fragment.
    target.topBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
