/*
 * Room access to the document-translation table: writes replace on id conflict, the list is a Flow
 * ordered by latest edit, and removal helpers delete related files along with rows.
 */
package com.tools.app.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tools.app.common.FileUtils
import kotlinx.coroutines.flow.Flow

@Dao
interface DocTranslationDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(doc: DocTranslation)

	@Query("SELECT * FROM ${RoomTableNames.TABLE_FILE} ORDER BY editTime desc")
	fun getAllFlow() : Flow<List<DocTranslation>>

	@Query("SELECT * FROM ${RoomTableNames.TABLE_FILE} WHERE (id = :id)")
	fun getById(id: Long): DocTranslation

	@Query("DELETE FROM ${RoomTableNames.TABLE_FILE} WHERE id IN (:ids)")
	fun deleteByIds(ids: List<Long>)

	@Query("DELETE FROM ${RoomTableNames.TABLE_FILE}")
	fun clearTable()

	fun save(doc: DocTranslation) {
		// Both times are reset on every save, so saving an existing row again also moves its
		// createTime.
		doc.editTime = System.currentTimeMillis()
		doc.createTime = System.currentTimeMillis()
		insert(doc)
	}
	fun clearAll(context: Context) {
		clearTable()
		FileUtils.clearDocTransCache(context)
	}
	fun removeIds(ids: List<Long>) {
		// Source files are deleted one id at a time before all the rows go in a single DELETE.
		ids.forEach { id ->
			val doc = getById(id)
			doc?.deleteFile()
		}
		deleteByIds(ids)
	}
}
