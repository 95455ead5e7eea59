/*
 * Hosts the home screen as a fragment activity that starts on HomeFragment, initialises Umeng
 * analytics and calls AdSdk at launch. Pressing back on the home fragment calls AdSdk again and
 * asks for confirmation before finishing. On other fragments, back behaves normally. The activity
 * also listens for native express ad loads, renders the first ad and shows it once rendering
 * succeeds.
 */
package com.evrolio.zjzcamera.v2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.ad.AdSdk;
import com.evrolio.zjzcamera.v2.base.BaseFragmentActivity;
import com.evrolio.zjzcamera.v2.fragment.HomeFragment;
import com.evrolio.zjzcamera.v2.util.ToastUtil;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

@DefaultFirstFragment(HomeFragment.class)
public class MainActivity extends BaseFragmentActivity implements TTAdNative.NativeExpressAdListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "huawei智能证件照大师", UMConfigure.DEVICE_TYPE_PHONE, null);
        AdSdk.getInstance().showNewInter(this);

    }

    @Override
    protected int getContextViewId() {
        return R.id.zjz;
    }

    @Override
    public void onBackPressed() {
        // This is an exact class comparison, so a subclass of HomeFragment would not count as home
        // and would simply go back.
        if (getCurrentFragment().getClass() == HomeFragment.class) {
            //显示插屏
            showInterstitialAdWhenExit();
        } else {
            super.onBackPressed();
        }
    }

    private void showInterstitialAdWhenExit() {
        // The ad call comes before the dialog, so it runs every time back is pressed on home,
        // whether or not the user then quits.
        AdSdk.getInstance().showInterAd(this);
        //展示退出弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出么？");
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes with any shared-element exit transition rather than an immediate
                // finish.
                ActivityCompat.finishAfterTransition(MainActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Load errors are ignored and nothing is shown.
     */
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad in the list is used, and an empty list does nothing.
        if (list.size() > 0) {
            TTNativeExpressAd ttNativeExpressAd = list.get(0);
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClicked(View view, int i) {

                }

                @Override
                public void onAdShow(View view, int i) {

                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    ToastUtil.showToast(MainActivity.this, s);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // Showing waits for a successful render, which is started below after this
                    // listener is attached.
                    ttNativeExpressAd.showInteractionExpressAd(MainActivity.this);
                }
            });
            ttNativeExpressAd.render();
        }
    }


}
