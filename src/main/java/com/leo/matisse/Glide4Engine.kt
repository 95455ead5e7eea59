package com.leo.matisse

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.matisse.engine.ImageEngine

/**
 * The picker's thumbnails, loaded by Glide as squares of the given size.
 */
class Glide4Engine : ImageEngine {
    override fun loadThumbnail(context: Context, resize: Int, imageView: ImageView, uri: Uri) {
        Glide.with(context).load(uri).override(resize, resize).centerCrop().into(imageView)
    }
}
