/*
 * Gson adapter that reads a Float leniently. Numbers and numeric strings are parsed, while null,
 * blank, unparseable or structured values yield 0f, and nulls and structures are consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatTypeAdapter : TypeAdapter<Float>() {
    override fun read(reader: JsonReader?): Float =
        when (reader?.peek()) {
            // Numbers are read as a double and then narrowed to a float, so a value beyond float
            // range, such as 1e40, becomes Infinity rather than 0f.
            JsonToken.NUMBER -> reader!!.nextDouble().toFloat()
            JsonToken.STRING -> {
                val text = reader!!.nextString()
                if (text.isNullOrBlank()) {
                    0f
                } else {
                    text.toFloatOrNull() ?: 0f
                }
            }
            JsonToken.NULL -> {
                reader!!.nextNull()
                0f
            }
            else -> {
                reader?.skipValue()
                0f
            }
        }

    override fun write(writer: JsonWriter?, value: Float?) {
        writer?.value(value)
    }
}
