/*
 * Loads ads through the TTAdSdk ad manager from a single shared instance; each public method
 * builds a slot with a code ID and an accepted express size, then starts a load. The interstitial
 * and banner loads go through renderFirst, which renders the first loaded ad and only then runs
 * the step that shows it. The new interstitial leaves loading and showing to the activity passed
 * in.
 */
package com.evrolio.zjzcamera.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads the app's ads: interstitials and the photo tab's banner.
 */
public class AdSdk {
    private static final String INTER_ID = "inter";
    private static final String NEW_INTER_ID = "new_inter";
    private static final String BANNER_ID = "banner";
    /**
     * Created lazily by getInstance and kept in a static field for the life of the process.
     */
    private static AdSdk instance;

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /**
     * The activity is the listener, as MainActivity is: it renders and shows the ad itself.
     */
    public void showNewInter(Activity activity) {
        // The activity must implement NativeExpressAdListener, or the cast throws
        // ClassCastException.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadInteractionExpressAd(slot(NEW_INTER_ID, 300, 450), (TTAdNative.NativeExpressAdListener) activity);
    }

    public void showInterAd(Activity activity) {
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadInteractionExpressAd(slot(INTER_ID, 300, 300), renderFirst((ad, view) -> ad.showInteractionExpressAd(activity)));
    }

    public void showBanner(Activity activity, FrameLayout container) {
        // Replacing the container's views keeps a single banner even when loads repeat.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot(BANNER_ID, 320, 50), renderFirst((ad, view) -> {
            container.removeAllViews();
            container.addView(view);
        }));
    }

    private static AdSlot slot(String codeId, float width, float height) {
        return new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width, height).build();
    }

    private interface OnRendered {
        void onRendered(TTNativeExpressAd ad, View view);
    }

    /**
     * Renders the first loaded ad and hands it on once rendered; errors show nothing.
     */
    private static TTAdNative.NativeExpressAdListener renderFirst(OnRendered onRendered) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty reply shows nothing.
                if (ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used; any others in the list are dropped.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        onRendered.onRendered(ad, view);
                    }
                });
                // Render runs after the listener is set, since its success and failure come back
                // through that listener; a failed render shows nothing.
                ad.render();
            }
        };
    }
}
