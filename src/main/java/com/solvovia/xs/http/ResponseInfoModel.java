/*
 * Plain data model for the info block a ResponseModel can carry, with two inner models that group
 * host addresses and request parameters; every field is public and assigned directly.
 */
package com.solvovia.xs.http;

import com.google.gson.annotations.SerializedName;
import com.solvovia.xs.base.BaseDataModel;

public class ResponseInfoModel<N> extends BaseDataModel {

    public String scheme;
    public String version;
    public int device;
    public String url;
    public boolean method;
    public long timestamp;

    public class HostModel extends BaseDataModel {

        public String api;
        public String image;

    }

    public class ParamModel extends BaseDataModel {

        public String device;
        public String version;
        public String limit;
        /**
         * Binds the JSON key access-token, which cannot be a Java field name because of the
         * hyphen.
         */
        @SerializedName("access-token")
        public String access_token;

    }
}
