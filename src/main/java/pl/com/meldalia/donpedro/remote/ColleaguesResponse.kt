/*
 * Gson model of the colleagues list reply. The list itself and every name, email and alias field
 * are nullable, so callers must handle missing values.
 */
package pl.com.meldalia.donpedro.remote

import com.google.gson.annotations.SerializedName

data class ColleaguesResponse(
    @SerializedName("colleagues")
    val colleagues: List<Colleague>?
){
    data class Colleague(
        @SerializedName("givenName")
        val givenName: String?,
        @SerializedName("familyName")
        val familyName: String?,
        @SerializedName("fullName")
        val fullName: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("alias")
        val alias: String?
    )
}
