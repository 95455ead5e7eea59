/*
 * Shows the fixed take_photo_skills_text string in the text page, titled with take_photo_skills.
 */
package com.evrolio.zjzcamera.v2.fragment.fav;

import android.view.View;
import android.widget.TextView;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;

/**
 * Tips for taking an ID photo.
 */
public class TakePhotoSkillsFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = inflatePage(R.layout.fragment_text, getString(R.string.take_photo_skills));
        ((TextView) root.findViewById(R.id.text)).setText(R.string.take_photo_skills_text);
        return root;
    }
}
