/*
 * Room entity for one text translation record, Java-serializable, with source and target text,
 * their language codes, a note and a create time.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = RoomTableNames.TABLE_TRANSLATE)
class Translate : Serializable {

	@PrimaryKey(autoGenerate = true)
	var id: Long = 0

	/**
	 * The JvmName pairs give Java callers getFromLang, getToLang, getSource, getTarget and
	 * getTargetTTS with matching setters, while Kotlin keeps the property names.
	 */
	@get:JvmName("getFromLang") @set:JvmName("setFromLang")
	var srcLang: String = ""

	@get:JvmName("getToLang") @set:JvmName("setToLang")
	var dstLang: String = ""

	@get:JvmName("getSource") @set:JvmName("setSource")
	var srcText: String = ""

	@get:JvmName("getTarget") @set:JvmName("setTarget")
	var dstText: String = ""

	@get:JvmName("getTargetTTS") @set:JvmName("setTargetTTS")
	var note: String = ""

	var createTime: Long = 0

	/**
	 * Equality and hashCode cover id, both languages and both texts; note and createTime are left
	 * out, so records differing only there are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Translate

		if (id != other.id) return false
		if (srcLang != other.srcLang) return false
		if (dstLang != other.dstLang) return false
		if (srcText != other.srcText) return false
		if (dstText != other.dstText) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + srcLang.hashCode()
		result = 31 * result + dstLang.hashCode()
		result = 31 * result + srcText.hashCode()
		result = 31 * result + dstText.hashCode()
		return result
	}
}
