package com.tools.app.db

import com.google.gson.annotations.SerializedName

/**
 * Language option that Gson fills from JSON keys zh and code; equality and hashing use only code,
 * so entries differing in name or group count as the same, for example in sets or indexOf.
 */
class Language(@SerializedName("zh")val name: String, @SerializedName("code")val code: String, var group: String? = null, var groupIndex: Int? = null) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Language

		if (code != other.code) return false

		return true
	}

	override fun hashCode(): Int {
		return code.hashCode()
	}

	override fun toString(): String {
		return "Language(zh=$name, "+"code=$code, group=$group, groupIndex=$groupIndex)"
	}

	companion object {
		val DEFAULT_GROUP = "常"
		val AUTO = Language("自动检测", "auto", DEFAULT_GROUP)
	}
}
