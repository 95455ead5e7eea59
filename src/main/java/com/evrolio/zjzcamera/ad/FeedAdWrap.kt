/*
 * Holds an integer type tag together with an untyped payload object.
 */
package com.evrolio.zjzcamera.ad

data class FeedAdWrap(var type: Int, var data: Any)
