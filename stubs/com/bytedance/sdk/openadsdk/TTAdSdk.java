/*
 * Every load posts one placeholder ad to the main looper: a coloured TextView labelled AD plus the
 * code id, sized from the slot's dp. Unlike the real SDK, which fetches ads over the network, it
 * never calls onError, and render never reports failure.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

/**
 * Plain stand-in for the ad SDK (ad services are not rebuilt): every load gives one placeholder ad, a
 * labelled box of the slot's size, that renders and shows through the listeners as the SDK would.
 */
public class TTAdSdk {

    public static TTAdSdk getAdManager() {
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                load(context, adSlot, listener);
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                load(context, adSlot, listener);
            }
        };
    }

    private static void load(Context context, AdSlot slot, TTAdNative.NativeExpressAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new PlaceholderAd(context, slot, main))));
    }

    private static class PlaceholderAd implements TTNativeExpressAd {
        private final TextView view;
        private final Handler main;
        private final AdSlot slot;
        private AdInteractionListener listener;

        PlaceholderAd(Context context, AdSlot slot, Handler main) {
            this.slot = slot;
            this.main = main;
            float density = context.getResources().getDisplayMetrics().density;
            view = new TextView(context);
            view.setText("AD " + slot.codeId);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(230, 120, 30));
            view.setMinimumWidth((int) (slot.width * density));
            view.setMinimumHeight((int) (slot.height * density));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            main.post(() -> listener.onRenderSuccess(view, slot.width, slot.height));
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view);
            dialog.setOnDismissListener(d -> listener.onAdDismiss());
            dialog.show();
            listener.onAdShow(view, 0);
        }
    }
}
