package com.tools.app.request.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/**
 * Stand-in for Baidu AI translation (aip.baidubce.com), run in-process by tests on 127.0.0.1; the
 * system property baidu.server.url points the app's HTTP client at url. Nothing is really
 * translated: each answer, in Baidu's response shapes, is computed from the request, the source
 * marked with the target language ("[en] 你好"). Text: one trans_result per line, the language
 * detected as zh when the text holds a CJK character, else en. Speech: the WAV's length becomes
 * the source text, and target_tts a WAV tone per character of the target. Pictures: the picture
 * comes back with a band painted over its top (pasteImg, PNG). Documents: a task goes Running, then
 * Succeeded after docQueriesToFinish queries (Failed when the document is empty), and its output
 * file, served at /doc-output/, is the document itself (text formats get the marker in front).
 * Malformed requests, and queries for unknown tasks, answer Baidu's error shape.
 */
class BaiduServer : AutoCloseable {
    class Doc(val from: String, val to: String, val format: String, val filename: String, val content: ByteArray)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"
    val docs = ConcurrentHashMap<String, Doc>()

    /** How many queries of a task are answered for each task id, unknown ids included. */
    val queries = ConcurrentHashMap<String, Int>()

    /** The query at which a task finishes; the ones before it answer Running. */
    @Volatile var docQueriesToFinish = 2

    init {
        server.createContext("/") { exchange ->
            val answer = runCatching { handle(exchange) }.getOrElse { error(216100, "invalid param: $it") }
            val bytes = (answer as? ByteArray) ?: gson.toJson(answer).toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange): Any {
        val path = exchange.requestURI.path
        if (path.startsWith("/doc-output/")) return output(docs.getValue(path.split("/")[2]))
        val body = exchange.requestBody.readBytes()
        if (path == "/file/2.0/mt/pictrans/v1") return pictrans(multipart(exchange, body))
        val json = gson.fromJson(String(body), JsonObject::class.java)
        return when (path) {
            "/rpc/2.0/mt/texttrans/v1" -> texttrans(json.get("q").asString, json.get("to").asString)
            "/rpc/2.0/mt/v2/speech-translation" -> speech(json)
            "/rpc/2.0/mt/v2/doc-translation/create" -> create(json)
            "/rpc/2.0/mt/v2/doc-translation/query" -> query(json.get("id").asString)
            else -> error(3, "Unsupported openapi method")
        }
    }

    private fun error(code: Int, message: String) = mapOf("error_code" to code, "error_msg" to message, "log_id" to logId())

    private fun result(result: Any) = mapOf("result" to result, "log_id" to logId())

    private fun logId() = System.nanoTime()

    private fun mark(to: String, text: String) = "[$to] $text"

    private fun texttrans(q: String, to: String): Any {
        if (q.isBlank()) return error(216100, "invalid param: q is empty")
        val from = if (q.any { it in '\u4e00'..'\u9fff' }) "zh" else "en"
        val lines = q.lines().map { mapOf("src" to it, "dst" to mark(to, it)) }
        return result(mapOf("from" to from, "to" to to, "trans_result" to lines))
    }

    private fun speech(json: JsonObject): Any {
        val wav = ByteBuffer.wrap(Base64.getDecoder().decode(json.get("voice").asString)).order(ByteOrder.LITTLE_ENDIAN)
        if (json.get("format").asString != "wav" || wav.limit() < 44 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            return error(216201, "audio format error")
        }
        val millis = (wav.limit() - 44) * 1000L / wav.getInt(28)
        val source = "speech $millis ms"
        val target = mark(json.get("to").asString, source)
        return result(mapOf("source" to source, "target" to target, "target_tts" to Base64.getEncoder().encodeToString(tones(target))))
    }

    /** 16 kHz 16-bit mono WAV: 80 ms of a tone per character, its pitch taken from the character. */
    private fun tones(text: String): ByteArray {
        val samples = 16000 * 80 / 1000
        val buffer = ByteBuffer.allocate(44 + text.length * samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(buffer.capacity() - 8).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(buffer.capacity() - 44)
        text.forEach { c ->
            repeat(samples) { buffer.putShort((Math.sin(2 * Math.PI * (300 + c.code % 500) * it / 16000) * 8000).toInt().toShort()) }
        }
        return buffer.array()
    }

    /** The parts of a multipart/form-data body by name, each as ISO-8859-1 text (bytes kept 1:1). */
    private fun multipart(exchange: HttpExchange, body: ByteArray): Map<String, String> {
        val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        return String(body, Charsets.ISO_8859_1).split(boundary).filter { "\r\n\r\n" in it }.associate { part ->
            val (headers, value) = part.split("\r\n\r\n", limit = 2)
            headers.substringAfter("name=\"").substringBefore("\"") to value.removeSuffix("\r\n")
        }
    }

    private fun pictrans(form: Map<String, String>): Any {
        val image = ImageIO.read(ByteArrayInputStream(form.getValue("image").toByteArray(Charsets.ISO_8859_1)))
            ?: return mapOf("error_code" to "69001", "error_msg" to "image format error")
        val to = form.getValue("to")
        val pasted = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        with(pasted.createGraphics()) {
            drawImage(image, 0, 0, null)
            color = Color(30, 144, 255)
            fillRect(0, 0, image.width, image.height / 4)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(pasted, "png", it) }.toByteArray()
        val source = "picture ${image.width}x${image.height}"
        val content = mapOf("src" to source, "dst" to mark(to, source), "rect" to "0 0 ${image.width} ${image.height / 4}")
        return mapOf(
            "error_code" to "0", "error_msg" to "success",
            "data" to mapOf(
                "from" to form.getValue("from"), "to" to to, "sumSrc" to source, "sumDst" to mark(to, source),
                "pasteImg" to Base64.getEncoder().encodeToString(png), "content" to listOf(content)
            )
        )
    }

    private fun create(json: JsonObject): Any {
        val input = json.getAsJsonObject("input")
        val format = input.get("format").asString
        if (format !in listOf("doc", "docx", "pdf", "xls", "xlsx", "ppt", "pptx", "txt", "html", "htm", "xml")) {
            return error(216100, "invalid param: format $format")
        }
        val id = UUID.randomUUID().toString().replace("-", "")
        docs[id] = Doc(
            json.get("from").asString, json.get("to").asString, format, input.get("filename").asString,
            Base64.getDecoder().decode(input.get("content").asString)
        )
        return result(mapOf("id" to id))
    }

    private fun query(id: String): Any {
        val count = queries.merge(id, 1, Int::plus)!!
        val doc = docs[id] ?: return error(282003, "task not found")
        val status = if (count < docQueriesToFinish) "Running" else if (doc.content.isEmpty()) "Failed" else "Succeeded"
        val data = mutableMapOf<String, Any>("id" to id, "from" to doc.from, "to" to doc.to, "status" to status)
        if (status == "Failed") data["reason"] = "document is empty"
        if (status == "Succeeded") {
            val file = mapOf("format" to doc.format, "filename" to doc.filename, "size" to output(doc).size, "url" to "$url/doc-output/$id/${URLEncoder.encode(doc.filename, "UTF-8")}")
            data["output"] = mapOf("files" to listOf(file))
        }
        return result(mapOf("data" to data))
    }

    private fun output(doc: Doc): ByteArray =
        if (doc.format in listOf("txt", "html", "htm", "xml")) mark(doc.to, String(doc.content)).toByteArray() else doc.content
}
