/*
 * Routes OkHttp logging output to Logger. When debug logging is on, body text that parses as JSON
 * is pretty-printed, and the result is sent as one Logger call per line.
 */
package phonelogin.ui

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LogFormatter {
    fun logMessage(level: HttpLoggingInterceptor.Level, message: String) {
        when (level) {
            HttpLoggingInterceptor.Level.BODY -> {
                // Body messages are dropped entirely while debug is off. Other levels still reach
                // Logger.logInfo, which checks the same flag.
                if (Logger.debugEnabled) {
                    // 尝试格式化 JSON
                    var formattedMessage = message
                    // With indent 4, {"a":1} becomes the three lines "{", "    "a": 1" and "}".
                    // Text that starts with a brace or bracket but fails to parse keeps its
                    // original form.
                    try {
                        when {
                            // 如果是 JSON 对象
                            message.startsWith("{") -> formattedMessage = JSONObject(message).toString(4)
                            // 如果是 JSON 数组
                            message.startsWith("[") -> formattedMessage = JSONArray(message).toString(4)
                        }
                    } catch (e: JSONException) {
                        // 如果不是 JSON 格式，忽略格式化
                    }
                    // 分割普通文本消息（按换行符分割）
                    val nonEmptyLines = formattedMessage
                        .split(Logger.LINE_SEPARATOR.toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // dropLastWhile removes only trailing empty entries, so empty lines in the
                    // middle are still logged.
                    for (line in nonEmptyLines) {
                        Logger.logInfo(line)
                    }
                }
            }

            else -> Logger.logInfo(message)
        }
    }
}
