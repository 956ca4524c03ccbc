/*
 * Lenient Gson adapter that reads a JSON number or numeric string as a Double and falls back to
 * 0.0 for anything it cannot use. Null tokens and unexpected tokens are still consumed before
 * returning the default, so parsing can go on with the following field.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

/**
 * double 兼容
 */
public final class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader != null ? jsonReader.peek() : null;
        if (token == null) {
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return 0.0;
        }

        switch (token) {
            case NUMBER:
                return jsonReader.nextDouble();

            case STRING: // 兼容字符串写法
                String str = jsonReader.nextString();
                // A blank string such as "  " becomes 0.0 without trying to parse it.
                if (str == null || StringsKt.isBlank(str)) {
                    return 0.0;
                }
                Double doubleOrNull = StringsKt.toDoubleOrNull(str);
                return doubleOrNull != null ? doubleOrNull : 0.0;

            case NULL:
                jsonReader.nextNull();
                return 0.0;

            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0.0;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Double aDouble) throws IOException {
        if (jsonWriter != null) {
            jsonWriter.value(aDouble);
        }
    }
}
