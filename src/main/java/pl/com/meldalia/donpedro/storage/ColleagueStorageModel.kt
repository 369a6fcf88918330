/*
 * Holds a colleague in a form Gson writes under fixed JSON keys, converting to and from the domain
 * Colleague.
 */
package pl.com.meldalia.donpedro.storage

import com.google.gson.annotations.SerializedName
import pl.com.meldalia.donpedro.domain.model.Colleague

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and
 * renaming a property leaves its stored key unchanged.
 */
data class ColleagueStorageModel(
        @SerializedName("id")
        private var id: String? = null,
        @SerializedName("givenName")
        private var givenName: String? = null,
        @SerializedName("familyName")
        private var familyName: String? = null,
        @SerializedName("fullName")
        private var fullName: String? = null,
        @SerializedName("email")
        private var email: String? = null,
        @SerializedName("alias")
        var alias: String? = null
) {

    fun toDomain(): Colleague {
        return Colleague(
                id ?: email ?: "",
                givenName ?: "",
                familyName ?: "",
                fullName ?: "",
                email ?: "",
                alias ?: ""
        )
    }

    companion object {

        fun fromDomain(model: Colleague): ColleagueStorageModel {
            return ColleagueStorageModel(
                    id = model.id,
                    email = model.email,
                    givenName = model.givenName,
                    familyName = model.familyName,
                    fullName = model.fullName,
                    alias = model.alias
            )
        }
    }
}
