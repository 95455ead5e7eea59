/*
 * Holds the views of a news row with a title, three images and a FrameLayout for an ad. Each view
 * is looked up once, when the holder is created, so binding can reuse the references.
 */
package com.evrolio.zjzcamera.v2.news

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evrolio.zjzcamera.R

class VHThree(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Unlike the other fields, this is a val, so the ad container reference is fixed after
     * construction.
     */
    val ad: FrameLayout = itemView.findViewById(R.id.item_news_three_line_native_ad)
    var item3: ConstraintLayout = itemView.findViewById(R.id.news_item_3)
    var title: TextView = itemView.findViewById(R.id.news_item_title_th)
    var img1: ImageView = itemView.findViewById(R.id.news_item_title_th_iv1)
    var img2: ImageView = itemView.findViewById(R.id.news_item_title_th_iv2)
    var img3: ImageView = itemView.findViewById(R.id.news_item_title_th_iv3)
}
