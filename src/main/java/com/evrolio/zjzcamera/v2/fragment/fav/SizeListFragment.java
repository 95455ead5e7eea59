/*
 * Lists, in allPicList order, the sizes whose group matches the GROUP argument, with each row
 * giving the name plus the millimetre and pixel size. The argument is set through newInstance.
 */
package com.evrolio.zjzcamera.v2.fragment.fav;

import android.os.Bundle;
import android.view.View;

import com.evrolio.zjzcamera.Const;
import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.model.PicSize;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * The sizes of one group: PicSize.VISA (0) or PicSize.ID (1).
 */
public class SizeListFragment extends BaseFragment {
    private static final String GROUP = "GROUP";

    /**
     * Keeping the group in the arguments lets it survive a recreated fragment.
     */
    public static SizeListFragment newInstance(int group) {
        SizeListFragment fragment = new SizeListFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP, group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        int group = requireArguments().getInt(GROUP);
        // Any group other than VISA gets the ID title.
        View root = inflatePage(R.layout.fragment_list, getString(group == PicSize.VISA ? R.string.visa_photos : R.string.id_photos));
        QMUIGroupListView listView = root.findViewById(R.id.list);
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext());
        // For VISA this yields the six entries from 美国签证 to 泰国签证.
        for (PicSize picSize : Const.allPicList) {
            if (picSize.group == group) {
                // No click listener is given to the rows.
                section.addItemView(listView.createItemView(null, picSize.name, getString(R.string.size_format, picSize.widthMm,
                        picSize.heightMm, picSize.widthPx, picSize.heightPx), QMUICommonListItemView.HORIZONTAL,
                        QMUICommonListItemView.ACCESSORY_TYPE_NONE), null);
            }
        }
        section.addTo(listView);
        return root;
    }
}
