/*
 * Base for the app's QMUI fragments. It sets a fixed, density-scaled drag-back offset and offers a
 * helper that inflates a page and wires its top bar title and back button.
 */
package com.evrolio.zjzcamera.v2.base;

import android.view.LayoutInflater;
import android.view.View;

import com.evrolio.zjzcamera.R;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class BaseFragment extends QMUIFragment {

    /**
     * Converts 100 dp to pixels for QMUIFragment's back-view offset, for example 300 px at density
     * 3.
     */
    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }

    /**
     * Inflates a page whose top bar shows title, with a back button that pops this fragment.
     */
    protected View inflatePage(int layout, String title) {
        View root = LayoutInflater.from(getActivity()).inflate(layout, null);
        QMUITopBarLayout topBar = root.findViewById(R.id.top_bar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        return root;
    }
}
