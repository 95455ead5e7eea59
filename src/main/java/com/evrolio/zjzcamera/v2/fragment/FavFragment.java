/*
 * Shows the favourites page with three rounded entries and opens a sub-page for whichever one is
 * tapped. onCreateView inflates the layout, binds the three views by id, and then attaches this
 * fragment as their shared click listener. Binding has to come first, or the fields are still null
 * when the listeners are set.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.evrolio.zjzcamera.v2.fragment.fav.SizeListFragment;
import com.evrolio.zjzcamera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class FavFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fav_take_photo_skills)
    QMUIRoundLinearLayout takePhotoSkills;
    @BindView(R.id.fav_visa_photos_reference)
    QMUIRoundLinearLayout visaPhotoReference;
    @BindView(R.id.fav_id_photos_reference)
    QMUIRoundLinearLayout idPhotoReference;

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout root = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fav, null);
        ButterKnife.bind(this, root);
        initContent();
        return root;
    }

    private void initContent() {

        takePhotoSkills.setOnClickListener(this);
        visaPhotoReference.setOnClickListener(this);
        idPhotoReference.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fav_take_photo_skills:
                startFragment(new TakePhotoSkillsFragment());
                break;
            case R.id.fav_visa_photos_reference:
                // Argument 0 opens the size list for visa photos and argument 1, in the next case,
                // opens it for ID photos. Taps on any other id match no case and do nothing.
                startFragment(SizeListFragment.newInstance(0));
                break;
            case R.id.fav_id_photos_reference:
                startFragment(SizeListFragment.newInstance(1));
                break;
        }
    }
}
