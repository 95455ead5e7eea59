/*
 * Binds FavFragment's three entry views from the inflated layout and clears them again on unbind.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolio.zjzcamera.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  public FavFragment_ViewBinding(FavFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is not a QMUIRoundLinearLayout.
    target.takePhotoSkills = Utils.findRequiredViewAsType(source, R.id.fav_take_photo_skills, "field 'takePhotoSkills'", QMUIRoundLinearLayout.class);
    target.visaPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_visa_photos_reference, "field 'visaPhotoReference'", QMUIRoundLinearLayout.class);
    target.idPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_id_photos_reference, "field 'idPhotoReference'", QMUIRoundLinearLayout.class);
  }

  @Override
  public void unbind() {
    FavFragment target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhotoSkills = null;
    target.visaPhotoReference = null;
    target.idPhotoReference = null;
  }
}
