/*
 * Gson adapter that turns any JSON value into a BigDecimal and falls back to zero instead of
 * failing. Numbers and strings are parsed from their text, nulls are consumed, and arrays, objects
 * or booleans are skipped. Writing hands the value straight to the writer.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {
    override fun read(reader: JsonReader?): BigDecimal =
        when (reader?.peek()) {
            JsonToken.NUMBER, JsonToken.STRING -> {
                // A NUMBER is read as its literal text, so 0.1 becomes exactly BigDecimal 0.1 and
                // never passes through a rounded double.
                val text = reader!!.nextString()
                if (text.isNullOrBlank()) {
                    BigDecimal.ZERO
                } else {
                    text.toBigDecimalOrNull() ?: BigDecimal.ZERO
                }
            }
            JsonToken.NULL -> {
                reader!!.nextNull()
                BigDecimal.ZERO
            }
            else -> {
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }

    override fun write(writer: JsonWriter?, value: BigDecimal?) {
        writer?.value(value)
    }
}
