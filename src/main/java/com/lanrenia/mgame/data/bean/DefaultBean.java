/*
 * Gson holder for one string under the JSON key "default", which is a Java keyword and so cannot
 * name the field.
 */
package com.lanrenia.mgame.data.bean;

import com.google.gson.annotations.SerializedName;

public class DefaultBean {
    @SerializedName("default")
    private String nullStr;

    public String getNullStr() {
        return nullStr;
    }

    public void setNullStr(String nullStr) {
        this.nullStr = nullStr;
    }
}
