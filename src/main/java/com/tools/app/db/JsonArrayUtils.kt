/*
 * Copies a JSONArray's items in order into a String list presized to the array's length.
 */
package com.tools.app.db

import org.json.JSONArray

object JsonArrayUtils {

	fun toStringList(array: JSONArray): ArrayList<String> {
		val list = ArrayList<String>(array.length())
		for (i in 0 until array.length()) {
			list.add(array.getString(i))
		}
		return list
	}
}
