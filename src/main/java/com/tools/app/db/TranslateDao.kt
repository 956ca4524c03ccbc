/*
 * Room access to the translation history, read newest-first in pages of 30 or as Flows, with
 * saveRecord as the write path that assigns an id and time before an update-or-insert.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.incrementCounter
import kotlinx.coroutines.flow.Flow

@Dao
interface TranslateDao {
	/**
	 * offset counts rows, not pages: 0 gives the newest 30, 30 the next 30.
	 */
	@Query("SELECT * FROM ${RoomTableNames.TABLE_TRANSLATE} ORDER BY ${RoomTableNames.TABLE_TRANSLATE}.createTime DESC LIMIT 30 OFFSET :offset")
	fun listPage(offset: Int): List<Translate>

	@Query("SELECT * FROM ${RoomTableNames.TABLE_TRANSLATE} ORDER BY ${RoomTableNames.TABLE_TRANSLATE}.createTime DESC LIMIT 30")
	fun getRecentFlow(): Flow<List<Translate>>

	@Query("SELECT * FROM ${RoomTableNames.TABLE_TRANSLATE} ORDER BY ${RoomTableNames.TABLE_TRANSLATE}.createTime DESC")
	fun getAllFlow(): Flow<List<Translate>>

	@Query("SELECT * FROM ${RoomTableNames.TABLE_TRANSLATE} WHERE id = :id")
	fun getById(id: Long): Translate?

	@Query("DELETE FROM ${RoomTableNames.TABLE_TRANSLATE}")
	fun clear()

	@Delete
	fun delete(record: Translate)

	@Query("DELETE FROM ${RoomTableNames.TABLE_TRANSLATE} WHERE id IN (:ids)")
	fun deleteByIds(ids: List<Long>)

	@Insert
	fun insert(record: Translate)

	@Update
	fun update(record: Translate): Int

	fun saveRecord(record: Translate): Long {
		if (record.id == 0L) {
			// The counter value becomes the key, so insert stores that id rather than letting
			// SQLite generate one.
			record.id = incrementCounter("TRANSLATE")
		}
		if (record.createTime == 0L) {
			record.createTime = System.currentTimeMillis()
		}
		// Upsert: if exists update, else insert
		val exists = getById(record.id) != null
		if (exists) {
			update(record)
		} else {
			insert(record)
		}
		// Returns the id as stored, including a freshly assigned one.
		return record.id
	}
}
