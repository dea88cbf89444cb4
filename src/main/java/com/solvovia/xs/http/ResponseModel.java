/*
 * Generic envelope for server replies: payload, message and status arrive under JSON keys that
 * differ from the field names, and success is judged from the status alone.
 */
package com.solvovia.xs.http;

import com.google.gson.annotations.SerializedName;
import com.solvovia.xs.base.BaseDataModel;

public class ResponseModel<Data> extends BaseDataModel {
    public static final int STATE_OK = 0;
    public static final int STATE_ERROR = 400;

    /**
     * The key return is a Java keyword, so the field needs another name and this mapping.
     */
    @SerializedName("return")
    private Data data;
    private ResponseInfoModel info;
    @SerializedName("message")
    private String msg;
    @SerializedName("status")
    private int status;


    public Data getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * True only for status 0, so STATE_ERROR 400 or any other code counts as failure.
     */
    public boolean isResult() {
        return status == STATE_OK;
    }

    public ResponseInfoModel getInfo() {
        return info;
    }

    public void setInfo(ResponseInfoModel info) {
        this.info = info;
    }


    /**
     * Always false here; NormalHttpCallBack calls it on failure unless login is ignored.
     */
    public boolean isToLogin() {
        return false;
    }


}
