/*
 * Gson adapter that reads strings, numbers and booleans into a String as their text, and turns
 * null or any other JSON value into an empty string.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**用于String类型的字段兼容也可以解析Double、BigDecimal、Integer，或者其他基础类型的数据*/
class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader?): String {
        var result = ""
        when (reader?.peek()) {
            // A number keeps its written text, so 1.50 becomes "1.50" and true becomes "true".
            JsonToken.STRING, JsonToken.NUMBER -> result = reader.nextString()
            JsonToken.BOOLEAN -> result = reader.nextBoolean().toString()
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }
        return result
    }

    override fun write(writer: JsonWriter?, value: String?) {
        // A null value is written as JSON null.
        writer?.value(value)
    }
}
