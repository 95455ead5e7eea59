// Replaces the Matisse picker library (not served): a picked media item, and why one can't be taken.
package com.matisse.entity

class Item(val mimeType: String, val size: Long)

class IncapableCause(val form: Int, val message: String)
