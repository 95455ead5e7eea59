/*
 * Checks both Matisse size filters at, and one byte past, their limits, with MB as 1024 × 1024
 * bytes.
 */
package com.evrolio.zjzcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.leo.matisse.ImageSizeFilter;
import com.leo.matisse.SizeFilter;
import com.matisse.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picker's size filters refuse only items of their own types over their limit.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeFilterTest {
    static final int MB = 1024 * 1024;
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imageSizeFilterRefusesImagesOverItsLimit() {
        ImageSizeFilter filter = new ImageSizeFilter(2 * MB);
        // A size equal to the limit passes. One byte more is refused, gifs included, and the
        // message gives the limit in MB to one decimal.
        assertNull(filter.filter(context, new Item("image/jpeg", 2 * MB)));
        assertEquals("需选择小于2.0M的图片", filter.filter(context, new Item("image/gif", 2 * MB + 1)).getMessage());
        // Videos pass whatever their size.
        assertNull(filter.filter(context, new Item("video/mp4", 20 * MB)));
    }

    @Test
    public void sizeFilterRefusesStillImagesOverItsLimit() {
        SizeFilter filter = new SizeFilter(MB);
        assertNull(filter.filter(context, new Item("image/png", MB)));
        assertEquals("not larger than 1.0 MB", filter.filter(context, new Item("image/png", MB + 1)).getMessage());
        // SizeFilter lets gifs through at any size, unlike ImageSizeFilter.
        assertNull(filter.filter(context, new Item("image/gif", 20 * MB)));
    }
}
