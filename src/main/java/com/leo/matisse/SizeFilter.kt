/*
 * Picker filter that rejects motionless images larger than maxSizeByte and reports the limit in
 * MB. Items that need no filtering, or that fit the limit, give null.
 */
package com.leo.matisse

import android.content.Context

import com.matisse.MimeType
import com.matisse.MimeTypeManager
import com.matisse.entity.IncapableCause
import com.matisse.entity.Item
import com.matisse.filter.Filter
import com.matisse.utils.PhotoMetadataUtils

class SizeFilter(private val maxSizeByte: Int) : Filter() {

    override fun constraintTypes(): Set<MimeType> {
        return MimeTypeManager.ofMotionlessImage()
    }

    override fun filter(context: Context, item: Item?): IncapableCause? {
        if (!needFiltering(context,item)) {
            return null
        }
        // The Long size is compared with the Int limit. With a limit of 1000, a size of 1001 is
        // rejected, while 1000 or a null item passes.
        return if (item?.size?:0L > maxSizeByte) {
            IncapableCause(
                    1,
                    "not larger than " + PhotoMetadataUtils.getSizeInMB(maxSizeByte.toLong()) + " MB"
            )
        } else {
            null
        }
    }
}
