/*
 * Every request goes through handle, which URL-decodes the query, parses the body as JSON only
 * when the text starts with a brace, and finds the caller in users by the tk value; route then
 * picks a reply by path, wrapped by answer in matching message and status codes, and the HTTP
 * status is 200 even for error codes and unknown paths. The users, orders and each user's
 * signedChannel are shared between these request handlers and direct calls to markPaid,
 * addVipAccount and unsignPending. grant adds a SKU's days to the later of now and the current
 * expiry. A refund subtracts those days and clears the signed channel, and /vip/stop/time sets the
 * expiry to zero.
 */
package com.tools.pay.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the pay server (PayApi.baseUrl), run in-process by tests on 127.0.0.1; the system
 * property pay.server.url points PayApi at url. Devices are known by their token (the tk query
 * parameter) once the Register login has registered them, else every call answers 300/H3015. It
 * keeps users, its SKU catalogue and orders in memory: an order stays unpaid and a user is not VIP
 * until a test's own call (markPaid, addVipAccount) says the money arrived; a Huawei purchase counts
 * once its data matches its signature (the SHA-256 the IAP stand-in signs with).
 */
class PayServer : AutoCloseable {
    class User(val token: String) {
        val id = UUID.randomUUID().toString()
        var thirdId: String? = null
        var vipUntil = 0L
        var signedChannel: Int? = null
        val isVip get() = vipUntil > System.currentTimeMillis()
    }

    class Order(val id: String, val user: User, val sku: JsonObject) {
        var paid = false
        var paidAt = 0L
    }

    private val day = 24 * 3600 * 1000L
    val users = ConcurrentHashMap<String, User>()
    val orders = CopyOnWriteArrayList<Order>()
    val skus = listOf(
        sku("wx_month", 0, 1, 31, "月度会员", 1800, null),
        sku("ali_year", 1, 1, 366, "年度会员", 9800, null),
        sku("ali_month_auto", 1, 2, 31, "连续包月", 1500, null),
        sku("hw_month_auto", 5, 2, 31, "华为连续包月", 1500, "hw.vip.month"),
    )
    private val vipAccounts = ConcurrentHashMap<String, Pair<String, Long>>()

    /** While true the channel has not confirmed an unsign yet, so unsubscribe answers H4041. */
    @Volatile var unsignPending = false
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The channel reports the order paid: the user is VIP for the SKU's days; a subscription is signed. */
    fun markPaid(order: Order) {
        order.paid = true
        order.paidAt = System.currentTimeMillis()
        grant(order.user, order.sku)
        if (order.sku["skuType"].asInt == 2) order.user.signedChannel = order.sku["payChannel"].asInt
    }

    /** A VIP account that "find account" (/vip/audit) can move onto a device. */
    fun addVipAccount(name: String, pwd: String, days: Int) {
        vipAccounts[name] = pwd to System.currentTimeMillis() + days * day
    }

    private fun sku(id: String, channel: Int, type: Int, days: Int, name: String, price: Long, thirdSkuId: String?) =
        JsonObject().apply {
            addProperty("id", id); addProperty("payChannel", channel); addProperty("skuType", type)
            addProperty("days", days); addProperty("name", name); addProperty("price", price)
            addProperty("showPrice", price); addProperty("subscribePrice", if (type == 2) price else 0)
            addProperty("customBusinessType", if (days > 31) 0 else 2); addProperty("thirdSkuId", thirdSkuId)
        }

    private fun grant(user: User, sku: JsonObject) {
        user.vipUntil = maxOf(user.vipUntil, System.currentTimeMillis()) + sku["days"].asInt * day
    }

    private fun answer(code: Int = 200, message: String = "ok", result: JsonElement? = null, data: Map<String, Any?>? = null) =
        JsonObject().apply {
            add("message", JsonObject().apply { addProperty("code", code); addProperty("message", message) })
            add("status", JsonObject().apply { addProperty("code", code) })
            if (result != null) add("result", result)
            if (data != null) add("data", Gson().toJsonTree(data))
        }

    private fun handle(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
        val token = query["tk"].orEmpty()
        val path = ex.requestURI.path.removePrefix("/api/v1")
        val reply = if (path == "/user/login" && ex.requestHeaders.getFirst("Register") != null) {
            users.getOrPut(token) { User(token) }
            answer()
        } else {
            val user = users[token]
            if (user == null) JsonObject().apply {
                add("status", JsonObject().apply { addProperty("code", 300); addProperty("errorCode", "H3015") })
            } else route(path, user, query, body)
        }
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, user: User, query: Map<String, String>, body: JsonObject): JsonObject = when (path) {
        "/user/login" -> {
            val code = query["thirdPlatformCode"].orEmpty()
            if (code.isEmpty()) answer(300, "H3018") else answer().also { user.thirdId = "${query["type"]}-$code" }
        }
        "/user/logout" -> answer().also { user.thirdId = null }
        "/user/info" -> answer(result = JsonObject().apply {
            addProperty("id", user.id); addProperty("isVip", if (user.isVip) 1 else 0)
            addProperty("vipExpireTime", user.vipUntil); addProperty("paymentThirdPlatformUserId", user.thirdId)
        })
        "/sku/skuAll" -> answer(result = Gson().toJsonTree(skus))
        "/sku/config" -> answer(result = JsonObject().apply {
            addProperty("agreeButton", true); addProperty("payTab", true)
            add("complainContact", JsonObject().apply { addProperty("contact", "400-000-0000") })
        })
        "/sku/payment/pay" -> {
            val sku = skus.find { it["id"].asString == body["skuId"]?.asString }
            if (sku == null) answer(300, "no such sku") else {
                val order = Order(UUID.randomUUID().toString().replace("-", ""), user, sku).also { orders.add(it) }
                answer(result = payOrder(order))
            }
        }
        "/user/subscribe/info" -> {
            val channel = user.signedChannel?.takeIf { c -> query["payChannel"]?.let { it.toInt() == c } ?: true }
            val sku = orders.lastOrNull { it.user == user && it.paid && it.sku["payChannel"].asInt == channel }?.sku
            answer(result = if (channel == null || sku == null) JsonObject() else JsonObject().apply {
                addProperty("nextTime", user.vipUntil); addProperty("amount", sku["subscribePrice"].asLong)
                addProperty("payChannel", channel); addProperty("renewalStatus", 1)
            })
        }
        "/user/subscribe/record" -> answer(result = Gson().toJsonTree(orders.filter { it.user == user && it.paid }.map {
            val date = SimpleDateFormat("yyyy-MM-dd")
            mapOf(
                "title" to it.sku["name"].asString, "payOrderId" to it.id, "channel" to it.sku["payChannel"].asInt,
                "payTimeStr" to date.format(it.paidAt), "vipStartTimeStr" to date.format(it.paidAt),
                "vipEndTimeStr" to date.format(it.paidAt + it.sku["days"].asInt * day),
            )
        }))
        "/sku/payment/unsubscribe" -> when {
            user.signedChannel == null -> answer(data = mapOf("isSuccess" to false, "code" to "H4040"))
            unsignPending -> answer(data = mapOf("isSuccess" to false, "code" to "H4041"))
            else -> answer(data = mapOf("isSuccess" to true)).also { user.signedChannel = null }
        }
        "/refund/refundAndFeedback" -> {
            val order = orders.find { it.user == user && it.paid && it.id == body["payOrderId"]?.asString }
            order?.paid = false
            order?.let { user.vipUntil -= it.sku["days"].asInt * day; user.signedChannel = null }
            answer(data = mapOf("isSuccess" to (order != null)))
        }
        "/vip/audit" -> {
            val account = vipAccounts[body["name"]?.asString]?.takeIf { it.first == body["pwd"]?.asString }
            account?.let { user.vipUntil = maxOf(user.vipUntil, it.second) }
            answer(data = mapOf("refunded" to (account != null)))
        }
        "/vip/stop/time" -> answer(data = mapOf("isSuccess" to user.isVip)).also { user.vipUntil = 0 }
        "/payment/huawei/verify" -> {
            val data = body["originalJson"]?.asString.orEmpty()
            val digest = MessageDigest.getInstance("SHA-256").digest(data.toByteArray())
            val valid = data.isNotEmpty() && body["dataSignature"]?.asString == digest.joinToString("") { "%02x".format(it) }
            val sku = if (valid) skus.find { it["thirdSkuId"]?.takeIf { t -> !t.isJsonNull }?.asString == JsonParser.parseString(data).asJsonObject["productId"]?.asString } else null
            sku?.let { grant(user, it) }
            answer(data = mapOf("refunded" to (sku != null)))
        }
        "/user/ali/auth/param" -> answer(result = JsonObject().apply { addProperty("authInfo", "apiname=com.alipay.account.auth&target_id=${user.id}") })
        else -> answer(404, "not found")
    }

    private fun payOrder(order: Order) = JsonObject().apply {
        if (order.sku["payChannel"].asInt == 0) {
            addProperty("appId", "wx0000000000000000"); addProperty("partnerId", "1900000000")
            addProperty("prepayId", "wx${order.id}"); addProperty("packageValue", "Sign=WXPay")
            addProperty("nonceStr", UUID.randomUUID().toString().take(16)); addProperty("timeStamp", "${System.currentTimeMillis() / 1000}")
            addProperty("sign", order.id.reversed())
        } else {
            addProperty("isAliPay", order.sku["skuType"].asInt == 2)
            addProperty("aliPayParams", "out_trade_no=${order.id}&total_amount=${order.sku["price"].asLong / 100.0}&subject=${order.sku["name"].asString}")
        }
    }
}
