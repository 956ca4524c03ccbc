package com.tools.app.request

/**
 * One entry of trans_result: the source segment and its translation (text).
 */
class ListItem(val src: String, val text: String)
