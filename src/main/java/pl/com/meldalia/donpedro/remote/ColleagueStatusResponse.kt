/*
 * Gson model of a colleague's status; the JSON key class is read into the property type.
 */
package pl.com.meldalia.donpedro.remote

import com.google.gson.annotations.SerializedName

data class ColleagueStatusResponse(
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("floor")
    val floor: String?,
    @SerializedName("class")
    val type: String?
)
