/*
 * Feeds a RecyclerView of news items. For each item it picks a one-image layout or a three-image
 * layout, depending on whether a second thumbnail exists. Glide loads the thumbnails into the
 * bound holders. Tapping a row opens NewsActivity with the item's address, or shows a toast when
 * the address is missing. setData either replaces the list or appends a further page of results.
 */
package com.evrolio.zjzcamera.v2.news

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrolio.zjzcamera.R
import com.evrolio.zjzcamera.v2.news.model.News

class NewsListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; only setData changes its contents.
     */
    private var dataList = mutableListOf<News>()

    companion object {
        private const val TYPE_ONE: Int = 1
        private const val TYPE_THREE: Int = 2
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    /**
     * An item with a non-empty thumbnail_pic_s02 gets TYPE_THREE, otherwise TYPE_ONE; the
     * empty-list check keeps the index lookup from running on no data.
     */
    private fun getViewType(position: Int): Int {
        if (dataList.isEmpty())
            return TYPE_ONE
        else
            return if (dataList[position].thumbnail_pic_s02.isNullOrEmpty()) TYPE_ONE else TYPE_THREE
    }

    /**
     * Any view type other than TYPE_ONE inflates the three-image layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ONE) {
            VHOne(LayoutInflater.from(parent.context).inflate(R.layout.item_news_one, parent, false))
        } else {
            VHThree(LayoutInflater.from(parent.context).inflate(R.layout.item_news_three, parent, false))
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val news = dataList[position]
        if (holder is VHOne) {

            holder.title.text = news?.title
            // Glide ties each load to its view, so rebinding a recycled holder replaces the
            // previous item's image request.
            Glide.with(holder.img).load(news?.thumbnail_pic_s).into(holder.img)
            holder.item1.setOnClickListener {
                val url = news?.url
                if (!url.isNullOrEmpty()) {
                    startNewsActivity(context, url)
                } else {
                    Toast.makeText(context, "未能获取到新闻地址", Toast.LENGTH_SHORT).show()
                }
            }
        }
        if (holder is VHThree) {
            holder.title.text = news?.title
            Glide.with(holder.img1).load(news?.thumbnail_pic_s).into(holder.img1)
            Glide.with(holder.img2).load(news?.thumbnail_pic_s02).into(holder.img2)
            Glide.with(holder.img3).load(news?.thumbnail_pic_s03).into(holder.img3)
            holder.item3.setOnClickListener {
                val url = news?.url
                if (!url.isNullOrEmpty()) {
                    startNewsActivity(context, url)
                } else {
                    Toast.makeText(context, "未能获取到新闻地址", Toast.LENGTH_SHORT).show()
                }
            }
            // The ad container is cleared on every three-image row whose layout position is not a
            // multiple of 3, such as positions 1, 2, 4 and 5. Rows at 0, 3 and 6 keep whatever it
            // holds.
            if (holder.layoutPosition % 3 != 0) {
                holder.ad.removeAllViews()
            }
        }
    }

    private fun startNewsActivity(context: Context, newsUrl: String) {
        val intent = Intent(context, NewsActivity::class.java)
        intent.putExtra(NewsActivity.NEWS_URL, newsUrl)
        context.startActivity(intent)
    }


    /**
     * With more true, new items are appended after the existing ones: 20 items plus 10 fill
     * positions 20 to 29. Otherwise the list is replaced. A null list changes nothing.
     */
    fun setData(newsLis: List<News>?, more: Boolean = false) {
        newsLis?.let {
            if (more) {
                val originSize = dataList.size
                val appendSize = newsLis.size
                dataList.addAll(newsLis)
                notifyItemRangeChanged(originSize, appendSize)
            } else {
                dataList.clear()
                dataList.addAll(newsLis)
            }
            // Runs in both branches, so the whole list is redrawn after either change.
            notifyDataSetChanged()
        }
    }

}
