/*
 * Gson-mapped response envelope whose only exposed field is data.
 */
package com.tools.app.request;

import com.google.gson.annotations.SerializedName;

public final class ResponseBody2 {
    @SerializedName("data")
    private TranslateRequest data;
    @SerializedName("log_id")
    private String logId;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("result_num")
    private Integer resultNum = 0;
    @SerializedName("error_code")
    private Integer errorCode = resultNum;

    public final TranslateRequest getData() {
        return this.data;
    }
}
