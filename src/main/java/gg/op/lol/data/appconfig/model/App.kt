/*
 * Moshi model of the app configuration answer: new-version flag, latest link and version, server
 * time. Absent fields stay null.
 */
package gg.op.lol.data.appconfig.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class App(
        val isNewVersionExists: Boolean? = null,
        val latestAppUrl: String? = null,
        val latestVersion: String? = null,
        val serverTime: Int? = null,
)
