/*
 * Lenient Gson adapter that reads a JSON number or numeric string as a Float and falls back to 0f
 * for anything it cannot use. Null tokens and unexpected tokens are consumed before returning the
 * default, so the reader stays positioned on the next value.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

/**
 * float 兼容
 */
public final class FloatTypeAdapter extends TypeAdapter<Float> {
    @Override
    public Float read(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader != null ? jsonReader.peek() : null;
        if (token == null) {
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return 0f;
        }

        switch (token) {
            case NUMBER:
                // The number is read as a double and then narrowed, so it is rounded to float
                // precision, and a magnitude beyond the float range becomes infinity.
                float floatValue = (float) jsonReader.nextDouble();
                return floatValue;

            case STRING: // 兼容字符串写法
                String str = jsonReader.nextString();
                if (str == null || StringsKt.isBlank(str)) {
                    return 0f;
                }
                // toFloatOrNull turns "2.5" into 2.5f and unparsable text such as "x" into null,
                // which maps to 0f.
                Float floatOrNull = StringsKt.toFloatOrNull(str);
                return floatOrNull != null ? floatOrNull : 0f;

            case NULL:
                jsonReader.nextNull();
                return 0f;

            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0f;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Float aFloat) throws IOException {
        if (jsonWriter != null) {
            jsonWriter.value(aFloat);
        }
    }
}
