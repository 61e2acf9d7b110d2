/*
 * Bundles a summoner, their stats summary, games and type lists into one Serializable value; Java
 * serialization fails unless every nested object is serializable too.
 */
package gg.op.lol.android.models

import java.io.Serializable

/**
 * hasMore and nextUrl are var, so they can be reassigned after construction; copy() is shallow and
 * shares list references.
 */
data class SummonerProfile(
        var hasMore: Boolean?,
        var nextUrl: String?,
        val summary: StatsSummary?,
        val summoner: Summoner?,
        val games: List<Game>?,
        val mostGamePlayers: MostGamePlayers?,
        val isCanSpectate:Boolean?,
        val gameTypes: List<Type>?,
        val queueTypes: List<Type>?,
        val champions: List<Champion>?,
        val playedSeasons: List<Season>?,
        val mostChampions: MostChampions?
) : Serializable
