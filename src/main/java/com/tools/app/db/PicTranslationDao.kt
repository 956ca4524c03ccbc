/*
 * Room access to the picture-translation table with two write paths: save always stamps both times
 * and replaces, while upsert keeps the create time of a row that already exists.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PicTranslationDao {
	// 即使在主键冲突时也执行REPLACE策略，如果存在会自动替换
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(doc: PicTranslation)

	@Update
	fun update(doc: PicTranslation): Int

	@Query("SELECT EXISTS(SELECT 1 FROM ${RoomTableNames.TABLE_PICTURE} WHERE id = :id LIMIT 1)")
	fun existsById(id: Long): Boolean

	@Query("SELECT * FROM ${RoomTableNames.TABLE_PICTURE} ORDER BY editTime desc")
	fun allRecords(): Flow<List<PicTranslation>>

	@Query("SELECT * FROM ${RoomTableNames.TABLE_PICTURE} WHERE (id = :id)")
	fun getById(id: Long): PicTranslation

	@Query("DELETE FROM ${RoomTableNames.TABLE_PICTURE} WHERE id IN (:ids)")
	fun deleteByIds(ids: List<Long>)

	@Query("DELETE FROM ${RoomTableNames.TABLE_PICTURE}")
	fun deleteAll()

	fun save(doc: PicTranslation) {
		doc.editTime = System.currentTimeMillis()
		doc.createTime = System.currentTimeMillis()
		insert(doc)
	}

	fun upsert(doc: PicTranslation) {
		doc.editTime = System.currentTimeMillis()
		if (doc.id != null && existsById(doc.id!!)) {
			update(doc)
		} else {
			doc.createTime = System.currentTimeMillis()
			insert(doc)
		}
	}
}
