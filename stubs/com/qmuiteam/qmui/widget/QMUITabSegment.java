/*
 * Converts each 1.x Tab through tabBuilder; its setIntrinsicSize argument is dropped, unlike QMUI
 * 1.x, which then sizes icons to their intrinsic bounds.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Replaces QMUI 1.x's QMUITabSegment (2.x moved it to widget.tab with a builder): the 1.x calls,
 * handed on to the served widget.tab.QMUITabSegment.
 */
public class QMUITabSegment extends com.qmuiteam.qmui.widget.tab.QMUITabSegment {
    private int normalColor;
    private int selectedColor;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
    }

    public QMUITabSegment addTab(Tab tab) {
        addTab(tabBuilder().setNormalDrawable(tab.normalIcon).setSelectedDrawable(tab.selectedIcon).setText(tab.text)
                .setDynamicChangeIconColor(tab.dynamicChangeIconColor).setColor(normalColor, selectedColor).build(getContext()));
        return this;
    }

    public static class Tab {
        final Drawable normalIcon;
        final Drawable selectedIcon;
        final CharSequence text;
        final boolean dynamicChangeIconColor;

        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor, boolean setIntrinsicSize) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }
    }
}
