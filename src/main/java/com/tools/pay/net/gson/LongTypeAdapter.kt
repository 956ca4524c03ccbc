/*
 * Gson adapter that reads a Long and accepts bare or quoted integers. It returns 0L for null,
 * blank, unparseable or structured values. Each value is consumed or skipped so the rest of the
 * document stays readable.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongTypeAdapter : TypeAdapter<Long>() {
    override fun read(reader: JsonReader?): Long =
        when (reader?.peek()) {
            JsonToken.NUMBER -> {
                val result = runCatching { reader!!.nextLong() }
                // A number that is not a valid long is consumed and read as 0
                if (result.exceptionOrNull() != null) {
                    reader!!.nextDouble()
                }
                // For example, 1.5 or 1e20 makes nextLong fail and reads as 0L. The string
                // "9223372036854775808", one past Long.MAX_VALUE, also gives 0L because
                // toLongOrNull rejects overflow.
                result.getOrNull() ?: 0L
            }
            JsonToken.STRING -> {
                val text = reader!!.nextString()
                if (text.isNullOrBlank()) {
                    0L
                } else {
                    text.toLongOrNull() ?: 0L
                }
            }
            JsonToken.NULL -> {
                reader!!.nextNull()
                0L
            }
            else -> {
                reader?.skipValue()
                0L
            }
        }

    override fun write(writer: JsonWriter?, value: Long?) {
        writer?.value(value)
    }
}
