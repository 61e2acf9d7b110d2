/*
 * Records a champion's identity, image URLs and game totals, serializable via Java serialization
 * together with its positions and stats.
 */
package gg.op.lol.android.models

import java.io.Serializable

/**
 * All properties default to null; the four var ones can be assigned after construction.
 */
data class Champion(
    val id: Int? = null,
    val key: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val backgroundImageUrl: String? = null,
    val imageUrlGrayScaled: String? = null,
    val isFreeToPlay: Boolean? = null,
    val games: Int? = null,
    val kills: Int? = null,
    val deaths: Int? = null,
    val assists: Int? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val level: Int? = null,
    val positions: List<ChampionPosition>? = null,
    val stats: ChampionStats? = null,
    var winRate: Float? = null,
    var kda: Float? = null,
    var initialCharacter: String? = null,
    var positionKey: String? = null,
) : Serializable
