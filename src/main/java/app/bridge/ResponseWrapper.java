/*
 * Gson wrapper whose payload is read from the JSON key "result"; getData may return null.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ResponseWrapper<T> {

    @SerializedName("result")
    private T data;

    @Nullable
    public final T getData() {
        return data;
    }

}
