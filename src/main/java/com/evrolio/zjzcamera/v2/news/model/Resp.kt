/*
 * Response body that pairs a Meta status with its list of News entries.
 */
package com.evrolio.zjzcamera.v2.news.model

data class Resp(
     var meta:Meta,
     var data:List<News>
)
