/*
 * Holds one news entry: its key, title, category, author, link and three thumbnail picture fields.
 */
package com.evrolio.zjzcamera.v2.news.model

data class News(

     var uniquekey: String,

     var title: String,

     var category: String,

     var author_name: String,

     var url: String,

     var thumbnail_pic_s: String,

     var thumbnail_pic_s02: String,

     var thumbnail_pic_s03: String)
