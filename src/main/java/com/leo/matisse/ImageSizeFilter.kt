/*
 * Picker filter that rejects image items larger than the limit given at construction. It returns
 * an IncapableCause whose message states the limit in MB, and null otherwise.
 */
package com.leo.matisse

import android.content.Context

import com.matisse.MimeType
import com.matisse.MimeTypeManager
import com.matisse.entity.IncapableCause
import com.matisse.entity.Item
import com.matisse.filter.Filter
import com.matisse.utils.PhotoMetadataUtils

import java.util.EnumSet

class ImageSizeFilter( itemSize:Long):Filter(){
    private var itemSize:Long = itemSize
    public override fun constraintTypes(): EnumSet<MimeType> {
        return MimeTypeManager.ofImage()
    }

    public override fun filter(context:Context, item: Item?):IncapableCause? {
        if (!needFiltering(context,item)) {
            return null
        }
        // A null item counts as size 0 and passes. The test is strict, so an item of exactly
        // itemSize is accepted.
        if (item?.size ?:0L > itemSize) {
            return IncapableCause(
                    2,
                    "需选择小于" + PhotoMetadataUtils.getSizeInMB(itemSize) + "M的图片")
        }
        return null
    }
}
