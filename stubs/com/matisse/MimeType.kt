// Replaces the Matisse picker library (not served): its mime types.
package com.matisse

import java.util.EnumSet

enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp")
}

class MimeTypeManager {
    companion object {
        fun ofImage(): EnumSet<MimeType> = EnumSet.allOf(MimeType::class.java)

        fun ofMotionlessImage(): EnumSet<MimeType> = EnumSet.complementOf(EnumSet.of(MimeType.GIF))
    }
}
