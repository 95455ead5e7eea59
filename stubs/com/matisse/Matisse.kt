// Replaces the Matisse picker library (not served): the builder the app calls, and a picker that lists the
// device's images through the given ImageEngine and returns the one the user taps.
package com.matisse

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.matisse.engine.ImageEngine

class Matisse private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    /**
     * Mime types and the exclusive flag are ignored, so every MediaStore image is listed; Matisse
     * shows only the chosen types.
     */
    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) = SelectionCreator(this)

    companion object {
        const val EXTRA_RESULT_SELECTION = "extra_result_selection"

        fun from(activity: Activity) = Matisse(activity, null)

        fun from(fragment: Fragment) = Matisse(null, fragment)

        fun obtainResult(data: Intent?): List<Uri> =
            data?.getParcelableArrayListExtra<Uri>(EXTRA_RESULT_SELECTION) ?: emptyList()
    }

    class SelectionCreator(private val matisse: Matisse) {
        private var gridSize = 0
        private var scale = 1f
        private var engine: ImageEngine? = null

        /**
         * These four setters only return the builder here; Matisse applies each to its picker.
         */
        fun countable(countable: Boolean) = this
        fun maxSelectablePerMediaType(maxImage: Int, maxVideo: Int) = this
        fun gridExpectedSize(size: Int) = apply { gridSize = size }
        fun restrictOrientation(orientation: Int) = this
        fun thumbnailScale(scale: Float) = apply { this.scale = scale }
        fun maxSelectable(max: Int) = this
        fun imageEngine(engine: ImageEngine) = apply { this.engine = engine }

        fun forResult(requestCode: Int) {
            PickerActivity.engine = engine
            PickerActivity.thumbnailSize = (gridSize * scale).toInt()
            val activity = matisse.activity ?: matisse.fragment!!.requireActivity()
            val intent = Intent(activity, PickerActivity::class.java)
            if (matisse.fragment != null) matisse.fragment.startActivityForResult(intent, requestCode)
            else activity.startActivityForResult(intent, requestCode)
        }
    }
}

class PickerActivity : Activity() {
    companion object {
        var engine: ImageEngine? = null
        var thumbnailSize = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uris = mutableListOf<Uri>()
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
        }
        val grid = GridView(this)
        grid.numColumns = GridView.AUTO_FIT
        grid.columnWidth = thumbnailSize
        grid.adapter = object : BaseAdapter() {
            override fun getCount() = uris.size
            override fun getItem(position: Int) = uris[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val image = convertView as ImageView? ?: ImageView(this@PickerActivity)
                image.layoutParams = ViewGroup.LayoutParams(thumbnailSize, thumbnailSize)
                engine?.loadThumbnail(this@PickerActivity, thumbnailSize, image, uris[position])
                return image
            }
        }
        // A tap returns that one Uri and closes at once, unlike Matisse, where items are checked
        // up to the limit and then confirmed.
        grid.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(uris[position])))
            finish()
        }
        setContentView(grid)
    }
}
