/*
 * Holds the views of a news row with one title and one image. They are looked up once, when the
 * holder is created, so binding needs no repeated findViewById.
 */
package com.evrolio.zjzcamera.v2.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evrolio.zjzcamera.R

class VHOne(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item1: ConstraintLayout = itemView.findViewById(R.id.news_item_1)
    var title: TextView = itemView.findViewById(R.id.news_item_title)
    var img: ImageView = itemView.findViewById(R.id.news_item_iv)
}
