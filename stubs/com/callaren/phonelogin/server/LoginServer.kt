/*
 * Stand-in for the phone-login server behind PhoneLoginHelper (LoginApi), which can't be had here: an
 * in-process HTTP server on 127.0.0.1 and a free port, started by the tests; the system property
 * "phonelogin.baseUrl" points PhoneLoginHelper at it. One-key login accepts a carrier token the
 * carrier has told it about (addCarrierToken); SMS login issues a random code per phone number and
 * accepts only that code; a device (its "adid" header) asking for codes again within the interval
 * gets 401 / "H4002". Answers are HTTP 200 with the result in message.code, as LoginApi reads them.
 */
package com.callaren.phonelogin.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class LoginServer(private val intervalMillis: Long = 60_000) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val carrierTokens = ConcurrentHashMap<String, String>()
    private val lastCodeRequest = ConcurrentHashMap<String, Long>()

    /** The code sent by SMS to each phone number. */
    val codes = ConcurrentHashMap<String, String>()

    /** Every request's path and body, in order. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<Pair<String, JsonObject>>()

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/login/oneKey") { reply(it) { body -> oneKeyLogin(body) } }
        server.createContext("/login/sms/code") { reply(it) { body -> sendCode(it.requestHeaders.getFirst("adid").orEmpty(), body) } }
        server.createContext("/login/sms") { reply(it) { body -> smsLogin(body) } }
        server.start()
    }

    /** The carrier's word that this token stands for that phone number. */
    fun addCarrierToken(token: String, phone: String) {
        carrierTokens[token] = phone
    }

    private fun oneKeyLogin(body: JsonObject) =
        if (carrierTokens.containsKey(body.string("accessToken"))) answer(200, "ok") else answer(401, "token invalid")

    private fun sendCode(device: String, body: JsonObject): JsonObject {
        val now = System.currentTimeMillis()
        val last = lastCodeRequest.put(device, now)
        if (last != null && now - last < intervalMillis) return answer(401, "H4002")
        val phone = body.string("phoneNumber")
        if (phone.isNullOrBlank()) return answer(400, "phone number missing")
        codes[phone] = "%06d".format(Random.nextInt(1_000_000))
        return answer(200, "ok")
    }

    private fun smsLogin(body: JsonObject): JsonObject {
        val phone = body.string("phoneNumber") ?: return answer(400, "phone number missing")
        val code = codes[phone]
        if (code == null || code != body.string("verifyCode")) return answer(401, "verify code wrong")
        codes.remove(phone)
        return answer(200, "ok")
    }

    private fun JsonObject.string(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun answer(code: Int, info: String) = JsonObject().apply {
        add("message", JsonObject().apply { addProperty("code", code); addProperty("messageInfo", info) })
    }

    private fun reply(exchange: HttpExchange, handle: (JsonObject) -> JsonObject) = exchange.use {
        val body = Gson().fromJson(it.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        requests += it.requestURI.path to body
        val bytes = handle(body).toString().toByteArray()
        it.responseHeaders.add("Content-Type", "application/json")
        it.sendResponseHeaders(200, bytes.size.toLong())
        it.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
