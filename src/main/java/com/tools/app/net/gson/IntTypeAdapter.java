/*
 * Lenient Gson adapter that reads a JSON number or numeric string as an Integer, defaulting to 0
 * when the value is absent, blank, fractional, out of range or unparsable. Each branch consumes
 * the current token before returning, so a rejected value never leaves the reader stuck on it.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

/**
 * int 兼容
 */
public final class IntTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader != null ? jsonReader.peek() : null;
        if (token == null) {
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return 0;
        }

        switch (token) {
            case NUMBER:
                Integer num;
                // nextInt throws for a fraction such as 2.5 or a value outside the int range; the
                // catch leaves num null, so 2.5 reads as 0, not 2.
                try {
                    num = jsonReader.nextInt();
                } catch (Throwable e) {
                    num = null;
                }
                if (num == null) {
                    // 非整数（如小数）时消费掉该值，返回 0
                    jsonReader.nextDouble();
                }
                return num != null ? num.intValue() : 0;

            case STRING: // 兼容字符串写法
                String str = jsonReader.nextString();
                if (str == null || StringsKt.isBlank(str)) {
                    return 0;
                }
                // toIntOrNull accepts only whole numbers in int range, so "12" gives 12 but "1.0"
                // or "99999999999" give 0.
                Integer intOrNull = StringsKt.toIntOrNull(str);
                return intOrNull != null ? intOrNull : 0;

            case NULL:
                jsonReader.nextNull();
                return 0;

            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Integer aInt) throws IOException {
        if (jsonWriter != null) {
            jsonWriter.value(aInt);
        }
    }
}
