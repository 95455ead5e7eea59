package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Replaces QMUI arch's QMUIFragment (not served): an androidx Fragment whose view comes from
 * onCreateView() once and is kept for its life, and which starts further fragments in its
 * activity's container.
 */
public abstract class QMUIFragment extends Fragment {
    private View view;

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = onCreateView();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void startFragment(QMUIFragment fragment) {
        ((QMUIFragmentActivity) requireActivity()).startFragment(fragment);
    }

    protected void popBackStack() {
        requireActivity().onBackPressed();
    }

    /** How far a drag-back starts from the edge; this replacement has no drag-back. */
    protected int backViewInitOffset() {
        return 0;
    }

    protected boolean canDragBack() {
        return true;
    }
}
