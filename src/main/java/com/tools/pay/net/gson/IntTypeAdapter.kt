/*
 * Gson adapter that reads an Int. Nulls, blank or non-integer strings, structured values and
 * numbers that do not fit an int all become 0. Each value is consumed so the fields that follow
 * still parse.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntTypeAdapter : TypeAdapter<Int>() {
    override fun read(reader: JsonReader?): Int =
        when (reader?.peek()) {
            JsonToken.NUMBER -> {
                val result = runCatching { reader!!.nextInt() }
                // A number that is not a valid int is consumed and read as 0
                if (result.exceptionOrNull() != null) {
                    reader!!.nextDouble()
                }
                // Both 3.7 and 3000000000 read as 0, not as a truncated value. The string "42"
                // reads as 42, but "4.2" reads as 0.
                result.getOrNull() ?: 0
            }
            JsonToken.STRING -> {
                val text = reader!!.nextString()
                if (text.isNullOrBlank()) {
                    0
                } else {
                    text.toIntOrNull() ?: 0
                }
            }
            JsonToken.NULL -> {
                reader!!.nextNull()
                0
            }
            else -> {
                reader?.skipValue()
                0
            }
        }

    override fun write(writer: JsonWriter?, value: Int?) {
        writer?.value(value)
    }
}
