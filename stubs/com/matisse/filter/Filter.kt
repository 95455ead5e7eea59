// Replaces the Matisse picker library (not served): a rule on which items may be picked.
package com.matisse.filter

import android.content.Context
import com.matisse.MimeType
import com.matisse.entity.IncapableCause
import com.matisse.entity.Item

abstract class Filter {
    abstract fun constraintTypes(): Set<MimeType>

    abstract fun filter(context: Context, item: Item?): IncapableCause?

    protected fun needFiltering(context: Context, item: Item?): Boolean =
        constraintTypes().any { it.mimeTypeName == item?.mimeType }
}
