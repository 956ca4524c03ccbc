/*
 * Lenient Gson adapter that reads a JSON boolean, string or number as a Boolean and never returns
 * null. A JSON null, a null reader or any other token yields false. Each token is still consumed,
 * so the reader stays lined up for the next field. Writing hands the value straight to the writer.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * boolean 兼容
 */
public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader != null ? jsonReader.peek() : null;
        if (token == null) {
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return false;
        }

        switch (token) {
            case BOOLEAN:
                return jsonReader.nextBoolean();

            case STRING: // 兼容字符串写法
                String str = jsonReader.nextString();
                // parseBoolean gives true only for "true" in any case, so "1" or "yes" read as
                // false.
                return Boolean.parseBoolean(str);

            case NUMBER: // 兼容 0/1 写法
                // Any non-zero integer reads as true, for example 2 or -1; only 0 gives false.
                int num = jsonReader.nextInt();
                return num != 0;

            case NULL:
                jsonReader.nextNull();
                return false;

            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return false;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Boolean aBoolean) throws IOException {
        if (jsonWriter != null) {
            jsonWriter.value(aBoolean);
        }
    }
}
