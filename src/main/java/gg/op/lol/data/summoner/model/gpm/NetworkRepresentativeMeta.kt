/*
 * Holds an optional list of accounts read from the "representative_accounts" JSON key, defaulting
 * to null.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkRepresentativeMeta(@Json(name = "representative_accounts") val representativeAccounts: List<NetworkRepresentativeData>? = null)
