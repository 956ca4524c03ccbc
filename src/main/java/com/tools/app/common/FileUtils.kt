/*
 * Collects file and image helpers in one companion object. They build collision-free output paths
 * under the app files directory, copy uri content into local files, and decode, scale, rotate or
 * save bitmaps. They also delete directory trees and download files. There are two download
 * routes. downloadFile streams through the shared downloadClient into FileDownloadCallback, which
 * reports progress, success or failure to a DownloadListener2. downloadToExternalStorage instead
 * hands the job to the system DownloadManager and waits for DownloadReceiver to report the
 * download id. The only state the helpers share is what is on disk, so the path builders just
 * probe for existing files.
 */
package com.tools.app.common

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.FileProvider
import com.jpfyg.translator.tool.R
import com.tools.app.utils.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

/**
 * All helpers live in the companion object, so callers use them without an instance.
 */
class FileUtils {
    
    companion object {
        private val docxSuffix = ".docx"
        fun getDocxSuffix(): String {
            return docxSuffix
        }

        private val pdfSuffix = ".pdf"
        private val xlsSuffix = ".xls"

        fun getPdfSuffix(): String {
            return pdfSuffix
        }

        /**
         * Returns the public Downloads directory path; the directory is not created here.
         */
        fun getDownloadsPath():String{
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        }

        /**
         * copy 输入流 写入文件中
         */
        private fun writeStreamToFile(context: Context, inputS: InputStream?, filename:String,dir: File?): File? {
            // A null stream gives null without touching the disk.
            inputS ?: return null
            val recordInBytes = ByteArray(1024 * 8)
            var dataSize:Int = 0
            // A null dir falls back to the app cache directory.
            val dirFile : File = dir ?: context.cacheDir
            val dataFile: File = File(dirFile, filename)
            // An existing file with the same name is replaced, not appended to.
            if (dataFile.exists()) dataFile.delete()
            val fileOutputStream: FileOutputStream = FileOutputStream(dataFile)
            // Copies in 8 KB chunks until read returns -1; the input stream is left open for the
            // caller to close.
            while (inputS.read(recordInBytes).also { dataSize = it } != -1) {
                fileOutputStream.write(recordInBytes, 0, dataSize)
            }
            fileOutputStream.flush()
            // Failures while writing or flushing propagate to the caller; only a failing close is
            // caught and logged.
            try {
                fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return dataFile
        }
        
        /**
         * Makes sure dir is a directory: missing parents are created, and a plain file at that
         * path is replaced by a directory.
         */
        private fun ensureDirectory(dir: String) {
            val tmpDir = File(dir)
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
            } else if (tmpDir.isFile) {
                tmpDir.delete()
                tmpDir.mkdirs()
            }
        }

        /**
         * Reads DISPLAY_NAME from the first row; no cursor, no rows or no such column all give
         * null.
         */
        private fun queryDisplayName(context: Context, uri: Uri): String? {
            var ret:String? = null
            context.contentResolver.query(
                uri,  arrayOf(OpenableColumns.DISPLAY_NAME),
                null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val fileNameCol: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (fileNameCol != -1) {
                        ret =  cursor.getString(fileNameCol)
                    }
                }
            }
            return ret
        }

        /**
         * Builds a .pdf path under filesDir/pdf that does not exist yet; an empty name becomes
         * "pdf" plus the current millis.
         */
        fun createPdfFilePath(context: Context, filename: String): String {
            var pdfName = filename
            if (filename.isEmpty()) {
                pdfName="pdf" + System.currentTimeMillis()
            }
            ensureDirectory(context.filesDir.path + "/pdf/")
            var filePath = context.filesDir.path + "/pdf/" + pdfName
            var uniqueNum = 0
            // Probes name.pdf, then name_0.pdf, name_1.pdf and so on; e.g. if report.pdf and
            // report_0.pdf exist, the result is report_1.pdf.
            while (File(filePath + getPdfSuffix()).exists()) {
                filePath = context.filesDir.path + "/pdf/" + pdfName + "_" + uniqueNum
                uniqueNum++
            }
            filePath += getPdfSuffix()
            return filePath
        }

        /**
         * Same probing as createPdfFilePath, but under the documents data dir and with no suffix
         * (notes, notes_0, notes_1, ...); nothing is created, only a free name is chosen.
         */
        fun getUniqueDataFilePath(context: Context, filename: String): String {
            val dataDir = getDocumentsDataDir(context)
            var filePath = dataDir + filename
            var uniqueNum = 0
            while (File(filePath).exists()) {
                filePath = dataDir + filename + "_" + uniqueNum
                uniqueNum++
            }
            return filePath
        }

        /**
         * Each call gives a .png path in filesDir/imageTrans named by the current millis; only the
         * directory is created.
         */
        fun createImageTransPath(context: Context): String {
            ensureDirectory(context.filesDir.path + "/imageTrans/")
            return context.filesDir.path + "/imageTrans/" + "imageTrans" + System.currentTimeMillis() + ".png"
        }

        /**
         * Writes the bitmap as PNG, where the quality value 100 is ignored, and returns the path
         * used; a null bitmap gives "" and no file.
         */
        fun saveBitmapAsPng(context: Context, bitmap: Bitmap?, filePath:String = ""): String {
            if (bitmap == null) {
                return  ""
            }
            var pictureFilePath = filePath
            if (TextUtils.isEmpty(pictureFilePath)) {
                // With no path given, a cache-dir temp path with no extension is used.
                pictureFilePath = createTempFilePathWithoutExt(context)
            }
            val file = File(pictureFilePath)
            try {
                val out = BufferedOutputStream(FileOutputStream(file))
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return pictureFilePath
        }

        /**
         * Rotates around the centre with filtering; createBitmap resizes the output to fit, e.g. a
         * 400x200 bitmap turned 90 degrees comes back 200x400. Running out of memory gives null
         * instead of an error.
         */
        fun rotateBitmap(bm: Bitmap, degrees: Int): Bitmap? {
            val matrix = Matrix()
            matrix.setRotate(degrees.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
            try {
                return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            } catch (e: OutOfMemoryError) {
                return null
            }
        }

        /**
         * Null or empty input gives null; text that is not Base64 makes decode throw
         * IllegalArgumentException, and bytes that are no image make decodeByteArray return null.
         */
        fun decodeBase64Bitmap(str: String?): Bitmap? {
            if (TextUtils.isEmpty(str)) {
                return null
            }
            val decode = Base64.decode(str, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decode, 0, decode.size)
        }

        /**
         * Reads only the image header and scales the longer side down to size, keeping the aspect
         * ratio; smaller images keep their size. E.g. 3000x2000 with size 1000 gives scale 1/3, so
         * 1000x666.
         */
        fun getScaledSize(filePath: String, size: Int): Point {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val realSize = if (options.outWidth > options.outHeight) options.outWidth else options.outHeight
            var scale = 1f
            if (realSize > size) {
                scale = size.toFloat() / realSize
            }
            return Point((options.outWidth * scale).toInt(), (options.outHeight * scale).toInt())
        }

        /**
         * Overwrites the file at path; closing the buffered stream first flushes its bytes into
         * fos.
         */
        fun writeBytesToFile(bytes: ByteArray, path: String) {
            val file = File(path)
            val fos = FileOutputStream(file)
            val bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.close()
            fos.close()
        }

        /**
         * Removes the docTrans directory with everything inside it.
         */
        fun clearDocTransCache(context: Context){
            deleteRecursively(File(getDocTransDir(context)))
        }
        
        /**
         * Gives true if the path is already gone. It gives false for null, for a plain file (which
         * is left undeleted) and at the first child that fails to delete, in which case the
         * remaining children stay in place.
         */
        fun deleteRecursively(file: File?): Boolean{
            file ?: return false
            if (!file.exists()) return true
            
            if (file.isDirectory) {
                // listFiles returns null for an unreadable directory, and the !! then throws
                // NullPointerException.
                file.listFiles()!!.forEach { childFile ->
                    if (childFile.isFile) {
                        if (!childFile.delete()) {
                            return false 
                        }
                    } else if (childFile.isDirectory) {
                        if (!deleteRecursively(childFile)) {
                            return false
                        }
                    }
                }
            } else {
                return false
            }
            
            // The directory itself is removed only after all its children are gone.
            return file.delete()
        }

        /**
         * Path only; unlike getDocumentsDataDir, this does not create the directory.
         */
        fun getDocTransDir(context: Context): String {
            return context.filesDir.path + "/docTrans"
        }

        /**
         * Creates the directory, replacing a plain file there, before returning; the path ends
         * with a slash so that names can be appended directly.
         */
        fun getDocumentsDataDir(context: Context): String {
            val dataDir = context.filesDir.path + "/DOCUMENTS_DATA/"
            val tmpDir = File(dataDir)
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
            } else if (tmpDir.isFile) {
                tmpDir.delete()
                tmpDir.mkdirs()
            }
            return dataDir
        }
        
        /**
         * OkHttp delivers these callbacks on its own background thread, so listener calls arrive
         * off the main thread.
         */
        class FileDownloadCallback(val listener: DownloadListener2?, val file: File) : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.d( "downloadFail:${call.request().url}")
                listener?.onFailure()
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.d( "onResponse:${response.code}")
                // A non-2xx response is handled like a missing body and reported as a failure.
                val body = if(response.isSuccessful) response.body else null
                if (body != null) {
                    try {
                        var inputS = body.byteStream()
                        var fileSize = body.contentLength().toDouble()
                        val fos = FileOutputStream(file)
                        val bis = BufferedInputStream(inputS)
                        val buffer = ByteArray(1024)
                        var len = 0.0
                        var downloaded = 0.0
                        // Progress is the bytes so far divided by contentLength, e.g. 512 of 2048
                        // bytes reports 0.25.
                        while ((bis.read(buffer)).also { len = it.toDouble() } != -1) {
                            fos.write(buffer, 0, len.toInt())
                            downloaded += len
                            Logger.d("download office progress:${downloaded} / $fileSize")
                            listener?.onProgress(downloaded/fileSize)
                        }
                        fos.flush()
                        fos.close()
                        bis.close()
                        inputS.close()
                        // onSuccess gets the local file path once all streams are closed.
                        listener?.onSuccess(file.path)
                    } catch (e: Throwable) {
                        // errors while saving the download are reported as a failure
                        listener?.onFailure()
                    }
                } else {
                    // The unused response is closed here so its connection is released.
                    response.close()
                    listener?.onFailure()
                }
            }
        }
        
        /**
         * Returns at once; the result arrives later through FileDownloadCallback, using the shared
         * downloadClient.
         */
        fun downloadFile(url:String, file: File, listener: DownloadListener2?){
            Logger.d("download $url to ${file.path}")
            downloadClient.newCall(
                Request.Builder()
                    .url(url)
                    .get()
                    .build()
            ).enqueue(FileDownloadCallback(listener, file) )
        }
        
        /**
         * Saves under name in public Downloads through the system DownloadManager and shows a
         * toast. The listener only gets onSuccess, with the finished file's content uri, and never
         * onProgress or onFailure.
         */
        fun downloadToExternalStorage(context: Context, url:String, name: String, listener: DownloadListener2?){
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(url))
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            val downloadId = downloadManager.enqueue(request)

            showToast(R.string.downloading_tip)
            // Comparing ids makes the callback ignore completions of other downloads.
            DownloadReceiver.addCallback { receivedId->
                if (downloadId == receivedId){
                    val uri = downloadManager.getUriForDownloadedFile(receivedId)
                    listener?.onSuccess(uri.toString())
                }
            }
        }

        /** Copies the uri's content into the cache folder under the given name (a file uri stays where it is); its path, or null. */
        fun copyToCache(context: Context, uri: Uri, filename: String): String? = copyUriToFile(context, uri, filename)

        /**
         * For file uris, finds the first DataSource.mimeToExtension entry whose value equals the
         * text after the last dot, and returns its key; e.g. /x/report.pdf looks up "pdf". Content
         * uris ask the resolver, and other schemes give null.
         */
        fun getMimeType(context: Context, uri: Uri): String? {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                var suffix = uri.path?.substringAfterLast(".") ?: ""
                return DataSource.mimeToExtension.entries.firstOrNull { entry ->
                    if (entry.value == suffix) {
                        true
                    }else{
                        false
                    }
                }?.key
            }else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                return context.contentResolver.getType(uri)
            } else {
                return null
            }
        }

        /**
         * File uris give the text after the last slash, content uris give the provider's display
         * name, and other schemes give null.
         */
        fun getFileName(context: Context, uri: Uri): String?{
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                return uri.path?.substringAfterLast("/")
            }else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                return queryDisplayName(context, uri)
            } else {
                return null
            }
        }

        /**
         * The size is read via available() on a fresh stream; a missing path or a directory gives
         * 0.
         */
        fun getFileSize(file: File): Long {
            return if(file.exists() && file.isFile){
                FileInputStream(file).use { it.available().toLong() }
            }else{
                0
            }
        }

        /**
         * File uris return their own path without copying. Otherwise the content is copied into
         * dir, or the cache dir, and the path is returned. The name is filename, else the display
         * name, else the current millis. Any exception is logged and gives null.
         */
        fun copyUriToFile(context: Context, uri: Uri, filename: String? = null, dir: File? = null): String? {
            var filepath:String? = null
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                return uri.path
            }else{
                var `is` : InputStream? = null
                try {
                    `is` = context.contentResolver.openInputStream(uri)
                    var fn = filename
                        ?: getFileName(context, uri)?.substringAfterLast("/")
                            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                        ?: System.currentTimeMillis().toString()
                    filepath = writeStreamToFile(context, `is`, fn, dir)?.path
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    `is`?.let { it.closeQuietly() }
                }
                return filepath
            }
        }

        fun decodeSampledBitmap(filePath: String, expectedSize: Int = 1500): Bitmap? {
            // first pass reads only the image bounds
            val opts = BitmapFactory.Options()
            var userSample = 1
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, opts)
            Logger.d("size:" + opts.outWidth + "x" + opts.outHeight)
            var curSize: Int = if (opts.outWidth > opts.outHeight) opts.outWidth else opts.outHeight
            // Each round doubles the sample and divides curSize by the new value. E.g. 4000 px:
            // sample 2 gives 2000, still above 1500; sample 4 gives 500, so the image decodes at
            // 1/4, i.e. 1000 px.
            while (curSize > expectedSize) {
                userSample *= 2;
                curSize /= userSample
            }
            Logger.d("userSample " + userSample)
            // decode bitmap with inSampleSize value
            opts.inJustDecodeBounds = false
            opts.inSampleSize = userSample
            return BitmapFactory.decodeFile(filePath, opts)
        }


        /**
         * Returns a cache-dir path named by the current millis plus ext; the file is not created.
         */
        fun createTempFilePath(context: Context, ext: String): String {
            return context.cacheDir.path + "/temp" + System.currentTimeMillis() + "." + ext
        }

        fun createTempFilePathWithoutExt(context: Context): String {
            return context.cacheDir.path + "/temp" + System.currentTimeMillis()
        }

        /**
         * getUriForFile throws IllegalArgumentException when the file lies outside the paths
         * configured for that provider authority.
         */
        fun getFileUri(context: Context, path: String): Uri {
            val pdfFile = File(path)
            return FileProvider.getUriForFile(
                context,
                context.packageName + ".translator.FILE_PROVIDER",
                pdfFile
            )
        }


        /**
         * Same probing as createPdfFilePath, under filesDir/doc with .docx; an empty name becomes
         * "doc" plus the current millis.
         */
        fun createDocFilePath(context: Context, filename: String): String {
            var docFileName = filename
            if (filename.isEmpty()) {
                docFileName = "doc" + System.currentTimeMillis()
            }
            ensureDirectory(context.filesDir.path + "/doc/")
            var filePath = context.filesDir.path + "/doc/" + docFileName
            var uniqueNum = 0
            while (File(filePath + getDocxSuffix()).exists()) {
                filePath = context.filesDir.path + "/doc/" + docFileName + "_" + uniqueNum
                uniqueNum++
            }
            filePath += getDocxSuffix()
            return filePath
        }

        /**
         * Progress is a fraction of the total bytes; the success path is a file path from
         * downloadFile or a content uri string from DownloadManager.
         */
        interface DownloadListener2{
            fun onProgress(progress: Double)
            fun onFailure()
            fun onSuccess(path: String)
        }
    }

}
