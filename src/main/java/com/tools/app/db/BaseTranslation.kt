package com.tools.app.db

import java.io.Serializable

/**
 * Columns shared by the picture and document records: times in epoch milliseconds, size in bytes.
 */
open class BaseTranslation : Serializable {

	var createTime: Long = 0

	var editTime: Long = 0

	var size: Long = 0
}
