package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Plain stand-in for the ad SDK (ad services are not rebuilt): loads placeholder ads.
 */
public interface TTAdNative {

    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
