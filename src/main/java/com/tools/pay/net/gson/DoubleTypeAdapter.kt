/*
 * Gson adapter that reads a Double leniently. A null, a blank or unparseable string, or any
 * structured value yields 0.0, and that value is consumed or skipped so the reader stays in step.
 * Quoted numbers such as "2.5" parse the same as bare ones.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DoubleTypeAdapter : TypeAdapter<Double>() {
    override fun read(reader: JsonReader?): Double =
        when (reader?.peek()) {
            JsonToken.NUMBER -> reader!!.nextDouble()
            JsonToken.STRING -> {
                val text = reader!!.nextString()
                if (text.isNullOrBlank()) {
                    0.0
                } else {
                    text.toDoubleOrNull() ?: 0.0
                }
            }
            JsonToken.NULL -> {
                reader!!.nextNull()
                0.0
            }
            else -> {
                reader?.skipValue()
                0.0
            }
        }

    override fun write(writer: JsonWriter?, value: Double?) {
        writer?.value(value)
    }
}
