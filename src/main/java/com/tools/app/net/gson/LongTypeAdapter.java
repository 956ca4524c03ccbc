/*
 * Lenient Gson adapter that reads a JSON number or numeric string as a Long, defaulting to 0L when
 * the value is absent, blank, fractional, out of range or unparsable. Each branch consumes the
 * current token before returning, so the reader stays aligned for the next field.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

/**
 * long 兼容
 */
public final class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader != null ? jsonReader.peek() : null;
        if (token == null) {
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return 0L;
        }

        switch (token) {
            case NUMBER:
                Long l;
                // nextLong throws for a fraction such as 7.9 or a value outside the long range;
                // the catch leaves l null, so 7.9 reads as 0L rather than 7.
                try {
                    l = jsonReader.nextLong();
                } catch (Throwable e) {
                    l = null;
                }
                if (l == null) {
                    // 非整数（如小数）时消费掉该值，返回 0
                    jsonReader.nextDouble();
                }
                return l != null ? l.longValue() : 0L;

            case STRING: // 兼容字符串写法
                String str = jsonReader.nextString();
                if (str == null || StringsKt.isBlank(str)) {
                    return 0L;
                }
                // toLongOrNull accepts only whole numbers in long range, so "42" gives 42 while
                // "4.2" or "abc" give 0L.
                Long longOrNull = StringsKt.toLongOrNull(str);
                return longOrNull != null ? longOrNull : 0L;

            case NULL:
                jsonReader.nextNull();
                return 0L;

            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0L;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Long aLong) throws IOException {
        if (jsonWriter != null) {
            jsonWriter.value(aLong);
        }
    }
}
