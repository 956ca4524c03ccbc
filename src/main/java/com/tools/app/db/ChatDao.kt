/*
 * Blocking Room access to the chat table, plus a save helper that fills in a counter-based id and
 * a create time before choosing between update and insert.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.incrementCounter

@Dao
interface ChatDao {

	/**
	 * There is no ORDER BY, so row order is whatever SQLite returns.
	 */
	@Query("SELECT * FROM ${RoomTableNames.TABLE_CHAT}")
	fun getAll(): List<ChatMessage>

	@Query("SELECT * FROM ${RoomTableNames.TABLE_CHAT} WHERE type = :type")
	fun listByType(type: Int): List<ChatMessage>

	@Query("DELETE FROM ${RoomTableNames.TABLE_CHAT}")
	fun clear()

	@Query("SELECT EXISTS(SELECT 1 FROM ${RoomTableNames.TABLE_CHAT} WHERE id = :id LIMIT 1)")
	fun existsById(id: Long): Boolean

	@Delete
	fun delete(chat: ChatMessage)

	@Insert
	fun insertAll(vararg users: ChatMessage)

	/**
	 * The default conflict strategy aborts, so inserting an id that already exists throws.
	 */
	@Insert
	fun insert(chat: ChatMessage)

	@Update
	fun update(chat: ChatMessage): Int

	// 没有ID或时间时先补齐，存在则更新，否则插入
	fun save(chat: ChatMessage) {
		if (chat.id == 0L) {
			chat.id = incrementCounter("CHAT")
		}
		if (chat.createTime == 0L) {
			chat.createTime = System.currentTimeMillis()
		}
		if (existsById(chat.id)) {
			update(chat)
		} else {
			insertAll(chat)
		}
	}
}
