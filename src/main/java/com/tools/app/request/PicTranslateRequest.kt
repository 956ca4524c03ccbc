/*
 * Uploads an image as a multipart form for picture translation and turns the JSON reply into a
 * result for the callback. The reply's base64 image is decoded, saved as a PNG, and swapped for
 * its file path before onData runs on the main dispatcher. Any failure ends in
 * picTranslateOnError.
 */
package com.tools.app.request

import com.tools.app.App
import com.tools.app.common.FileUtils
import com.tools.app.common.gson
import com.tools.app.common.recordUsage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

suspend fun runPicTranslate(callback: DataCallback, path: String, from: String, to: String) {
    runCatching {
        val file = File(path)
        val formBodyBuilder = MultipartBody.Builder()
        formBodyBuilder.addFormDataPart("from", from)
        formBodyBuilder.addFormDataPart("to", to)
        formBodyBuilder.addFormDataPart("v", "3")
        formBodyBuilder.addFormDataPart("paste", "1")
        val body = FileRequestBodies.toRequestBody(file, "image/*".toMediaType())
        formBodyBuilder.addFormDataPart("image", file.name, body)
        formBodyBuilder.setType(MultipartBody.FORM)
        val requestBody = formBodyBuilder.build()
        // execute() blocks this thread until the reply arrives.
        val response: Response = BaiduTranslator.client.newCall(
            Request.Builder().url("https://aip.baidubce.com/file/2.0/mt/pictrans/v1").post(requestBody).build()
        ).execute()
        // Counted before the status is checked, so failed replies are recorded too.
        recordUsage()
        // A failed status or a null body both become an empty string, which takes the error branch
        // below.
        val content = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        if (content.isNotEmpty()) {
            val data = gson().fromJson(content, PicTranslateResponse::class.java).data  // gson转换对象
            if (data != null) {
                // 解码为位图并保存到磁盘
                val bitmap = FileUtils.decodeBase64Bitmap(data.pasteImg)
                data.pasteImgPath = FileUtils.saveBitmapAsPng(
                    App.instance, bitmap, FileUtils.createImageTransPath(App.instance)
                )
                data.pasteImg = ""   // 清空图片数据
                // 回调给调用者
                withContext(Dispatchers.Main) {
                    callback.onData(data)
                }
            } else picTranslateOnError(callback)
        }
        else picTranslateOnError(callback)   // 后端没有返回数据
    }.onFailure {  // 失败的处理
        // Also reached when decoding, saving or onData throws, since all of it runs inside
        // runCatching.
        picTranslateOnError(callback)
    }
}
