/*
 * Status part of a response: a success flag and a message.
 */
package com.evrolio.zjzcamera.v2.news.model

data class Meta(
     var success: Boolean,
     var message: String)
