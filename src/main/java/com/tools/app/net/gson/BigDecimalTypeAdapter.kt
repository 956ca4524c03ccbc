/*
 * Gson adapter that builds a BigDecimal from the number's own text, so the value never passes
 * through a double. It falls back to zero on null, blank, unparsable or non-numeric input.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**用于兼容 Double 转换 BigDecimal 时的精度丢失问题*/
class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {

    override fun read(reader: JsonReader?): BigDecimal {
        return when (reader?.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                BigDecimal.ZERO
            }

            JsonToken.NUMBER, JsonToken.STRING -> {
                val value = reader.nextString()
                // For example, "12.30" gives 12.30 with its scale kept, while "abc" gives
                // BigDecimal.ZERO.
                if (value.isNullOrBlank()) BigDecimal.ZERO else value.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }

            else -> {
                // Objects, arrays and booleans are skipped whole, so the reader moves on to the
                // next value.
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    override fun write(writer: JsonWriter?, decimal: BigDecimal?) {
        writer?.value(decimal)
    }
}
