package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Plain stand-in for the ad SDK (ad services are not rebuilt): one loaded ad.
 */
public interface TTNativeExpressAd {

    View getExpressAdView();

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    void showInteractionExpressAd(Activity activity);

    interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
