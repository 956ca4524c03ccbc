/*
 * Room entity for a picture translation, keeping the local path, a JSON array of image locations
 * in imgPath, the processed text and saved export paths. Its derived properties parse imgPath
 * again on every access rather than caching it.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.app.utils.DateUtils
import org.json.JSONArray

//图片翻译
@Entity(tableName = RoomTableNames.TABLE_PICTURE)
class PicTranslation : BaseTranslation() {

	@PrimaryKey(autoGenerate = true)
	var id: Long? = null

	var title: String = ""

	// 本地路径
	var path: String = ""

	// 返回图片地址的json
	var imgPath: String = ""

	// 处理后的文本
	var content: String = ""

	var type: String = ""

	var savedPdfPath: String = ""

	var savedWordPath: String = ""

	var taskId: String = ""

	var srcLang: String = ""

	val firstImage: String get() {
		//解析第一个图片地址
		val array = JSONArray(imgPath)
		// imgPath must hold a non-empty JSON array; otherwise JSONArray throws JSONException.
		return array.get(0).toString()
	}

	val displayDate: String get() {
		return if (DateUtils.isToday(editTime)) {
			"今天"
		} else if (DateUtils.isLastYear(editTime)) {
			DateUtils.getYearMonthDate(editTime)
		} else {
			DateUtils.getMonthDate(editTime)
		}
	}
	
	
	
	/**
	 * 获取图片路径列表
	 */
	val imagePaths: ArrayList<String> get() {
		return JsonArrayUtils.toStringList(JSONArray(imgPath))
	}
	
	/**
	 * 获取图片数量
	 */
	val imageCount: Int get() {
		// Counting parses imgPath and builds the full list again.
		return imagePaths.size
	}

	override fun toString(): String {
		return "PicTranslation( id=$id, " +
				"title=$title," +
				"imgPath=$imgPath " +
				"size=$size, " +
				"path=$path, " +
				"type=$type, createTime=$createTime, editTime=$editTime," +
				"\n content:$content)"
	}
}
