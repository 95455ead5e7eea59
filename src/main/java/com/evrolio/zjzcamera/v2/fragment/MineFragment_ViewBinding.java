/*
 * Fills MineFragment's group list view and its five label strings from the layout and resources,
 * and clears the view on unbind.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolio.zjzcamera.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // QMUIGroupListView.
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.mine_group_list_view, "field 'mGroupListView'", QMUIGroupListView.class);
    // The strings come from the resources of the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.aboutUsStr = res.getString(R.string.about_us);
    target.checkUpdateStr = res.getString(R.string.check_update);
    target.feedBackStr = res.getString(R.string.feedback);
    target.clearCacheStr = res.getString(R.string.clear_cache);
    target.privatePolicyStr = res.getString(R.string.private_policy);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared; the strings stay set.
    target.mGroupListView = null;
  }
}
