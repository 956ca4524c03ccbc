package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = RoomTableNames.TABLE_CHAT)
class ChatMessage {

	@PrimaryKey
	var id: Long = 0

	// 消息类型: 1 提问, 0 结果
	var type: Int = 0

	var srcLang: String = ""

	var srcText: String = ""

	var dstText: String = ""

	var note: String = ""

	var dstLang: String = ""

	var createTime: Long = 0

	companion object {
		/**
		 * Matches the type column filtered by ChatDao.listByType.
		 */
		const val TYPE_QUESTION = 1

		const val TYPE_ANSWER = 0
	}

}
