/*
 * Builds the "mine" page as one QMUI group-list section of five chevron rows, each with an icon
 * and a label from string resources. onCreateView binds the strings and the list view before
 * initGroupListView runs, because the rows use those labels. One click handler serves all rows and
 * tells them apart by comparing each row's text with the same bound strings. This ties both a
 * row's label and its action to a single resource.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.evrolio.zjzcamera.v2.fragment.mine.AboutUsFragment;
import com.evrolio.zjzcamera.v2.fragment.mine.FeedbackFragment;
import com.evrolio.zjzcamera.v2.fragment.mine.PrivatePolicyFragment;
import com.evrolio.zjzcamera.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindString(R.string.about_us)
    String aboutUsStr;
    @BindString(R.string.check_update)
    String checkUpdateStr;
    @BindString(R.string.feedback)
    String feedBackStr;
    @BindString(R.string.clear_cache)
    String clearCacheStr;
    @BindString(R.string.private_policy)
    String privatePolicyStr;
    @BindView(R.id.mine_group_list_view)
    QMUIGroupListView mGroupListView;

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout root = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, root);
        initGroupListView();
        return root;
    }

    private void initGroupListView() {
        // Rows use the HORIZONTAL layout, no detail text (null) and a chevron accessory.
        QMUICommonListItemView itemWithAbout = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_about_us), aboutUsStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemWithCheckUpdate = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_update), checkUpdateStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemWithFeedBack = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_feedback), feedBackStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemWithClearCache = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_cache), clearCacheStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemWithPrivatePolicy = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_private_policy), privatePolicyStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Each row is added with this fragment as its click listener, and on-screen order follows
        // the addItemView calls.
        QMUIGroupListView.Section subSection = QMUIGroupListView.newSection(getContext())
                .setTitle("")
                .addItemView(itemWithAbout, this)
                .addItemView(itemWithCheckUpdate, this)
                .addItemView(itemWithFeedBack, this)
                .addItemView(itemWithClearCache, this)
                .addItemView(itemWithPrivatePolicy, this);
        subSection.addTo(mGroupListView);
    }

    @Override
    public void onClick(View v) {
        // Views that are not list rows are ignored.
        if (v instanceof QMUICommonListItemView) {
            CharSequence text = ((QMUICommonListItemView) v).getText();
            // The checks run in order, so if two resources gave the same text the first matching
            // branch would win. Text matching none of the five does nothing.
            if (text.equals(aboutUsStr)) {
                // About, feedback and privacy policy each push a new fragment onto the QMUI stack.
                startFragment(new AboutUsFragment());
            } else if (text.equals(checkUpdateStr)) {
                // Check update and clear cache only show a toast with a fixed string, and neither
                // starts a page.
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.last_version));
            } else if (text.equals(feedBackStr)) {
                startFragment(new FeedbackFragment());
            } else if (text.equals(clearCacheStr)) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.clear_history));
            } else if (text.equals(privatePolicyStr)) {
                startFragment(new PrivatePolicyFragment());
            }
        }
    }
}
