// Replaces the Matisse picker library (not served): size in megabytes, to one decimal.
package com.matisse.utils

object PhotoMetadataUtils {
    fun getSizeInMB(sizeInBytes: Long): Float = Math.round(sizeInBytes / 104857.6f) / 10f
}
