/*
 * Holds an H5 URL and a JSON string, serializable via Gson and Java, plus the Bundle keys the
 * popup reads.
 */
package com.yy.mobile.ui.home.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class YYCommandInfo(
    @SerializedName("h5Url") var h5Url: String,
    @SerializedName("jasonData") var jasonData: String
) : Serializable {
    companion object {
        val H5_URL = "h5Url"
        val JSON = "jsonData"
    }
}
