/*
 * Room entity for a document translation job, keeping source path, result URL, downloaded path,
 * task id and languages, with helpers for the file, date label and output title.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.app.utils.DateUtils
import java.io.File

@Entity(tableName = RoomTableNames.TABLE_FILE)
class DocTranslation : BaseTranslation() {
	@PrimaryKey(autoGenerate = true)
	var id:Long? = null
	// 文件标题，可以是文件名称
	var title:String = ""
	// 源文件路径
	var srcPath:String = ""
	// 返回的结果文件地址地址
	var dstUrl:String = ""
	// 输出的格式
	var format:String = ""
	// 下载后下载得路径
	var dstPath:String = ""
	// 翻译得任务ID
	var taskId:String = ""
	// 翻译的语言
	var srcLang:String= ""
	var dstLang:String= ""

	fun deleteFile() {
		val file = File(srcPath)
		// Only the source file is removed, and only when it exists as a regular file; the result
		// of delete is ignored.
		if (file.exists() && file.isFile){
			file.delete()
		}
	}

	fun getDisplayDate(): String {
		return if (DateUtils.isToday(editTime)) {
			"今天"
		} else if (DateUtils.isLastYear(editTime)) {
			DateUtils.getYearMonthDate(editTime)
		} else {
			DateUtils.getMonthDate(editTime)
		}
	}

	fun makeTitle(): String {
		// Stamps editTime on the object when unset; for editTime 5000 and title report.pdf the
		// result is 译文-5000-report.pdf.
		if (editTime == 0L) {
			editTime = System.currentTimeMillis()
		}
		return "译文-${editTime}-${title}";
	}

	override fun toString(): String {
		return "DocTranslation( " +
				"id=$id, " +
				"title=$title," +
				"title=$title " +
				"size=$size, " +
				"srcLang=$srcLang, " +
				"dstLang=$dstLang, " +
				"type=$format, " +
				"createTime=$createTime, " +
				"editTime=$editTime, " +
				"dstUrl:$dstUrl, "+
				"dstPath:$dstPath, "+
				"srcPath:$srcPath, "+
				"taskId:$taskId)"
	}
}
