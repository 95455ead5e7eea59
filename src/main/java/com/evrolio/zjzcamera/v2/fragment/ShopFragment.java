/*
 * Builds one list section from the parallel shop_titles and shop_links arrays, one row per title,
 * where each tap starts WebPage with that row's title and link.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.WebPage;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * The shop entries; each opens its page in WebPage.
 */
public class ShopFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list, null);
        ((QMUITopBarLayout) root.findViewById(R.id.top_bar)).setTitle(getString(R.string.tab_shop));
        QMUIGroupListView listView = root.findViewById(R.id.list);
        String[] titles = getResources().getStringArray(R.array.shop_titles);
        // Link i belongs to title i; the links array needs at least as many entries as the titles,
        // or the loop throws.
        String[] links = getResources().getStringArray(R.array.shop_links);
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext());
        for (int i = 0; i < titles.length; i++) {
            // A fresh intent per row, so each click lambda captures its own title and link.
            Intent intent = new Intent(getActivity(), WebPage.class);
            intent.putExtra(WebPage.TITLE, titles[i]);
            intent.putExtra(WebPage.LINK, links[i]);
            section.addItemView(listView.createItemView(titles[i]), v -> startActivity(intent));
        }
        // The rows only appear once the section is added to the list view.
        section.addTo(listView);
        return root;
    }
}
