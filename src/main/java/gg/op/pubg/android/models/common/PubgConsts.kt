/*
 * Holds reassignable, nullable lists of seasons, servers, platforms and maps.
 */
package gg.op.pubg.android.models.common

import gg.op.pubg.android.model.map.Map

import java.io.Serializable

/**
 * Map here is the imported model type, not kotlin.collections.Map.
 */
data class PubgConsts(
    var seasons : List<ConstantSeason>?,
    var servers : List<ConstantServer>?,
    var platforms : List<Platform>?,
    var maps : List<Map>?
) : Serializable
