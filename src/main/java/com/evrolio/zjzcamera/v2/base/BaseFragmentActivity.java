/*
 * Empty base activity for hosting QMUI fragments, adding nothing to QMUIFragmentActivity.
 */
package com.evrolio.zjzcamera.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

}
