/*
 * Hosts ShopFragment as the first fragment, inside the container whose id getContextViewId
 * returns.
 */
package com.evrolio.zjzcamera.v2;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragmentActivity;
import com.evrolio.zjzcamera.v2.fragment.ShopFragment;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

@DefaultFirstFragment(ShopFragment.class)
public class ShopListActivity extends BaseFragmentActivity {
    @Override
    protected int getContextViewId() {
        return R.id.shop;
    }
}
