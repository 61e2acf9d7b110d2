/*
 * Aggregates the per-champion analysis sections parsed from JSON: boots, item groups, counters,
 * runes, skills, spells, summary, trends and mythic items. Every property is nullable and defaults
 * to null, so any absent key yields null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionDetail(
    val boots: List<Boot>? = null,
    val core_items: List<ItemGroup>? = null,
    val counters: List<Counter>? = null,
    val game_win_lengths: List<GameWinLength>? = null,
    val last_items: List<ItemGroup>? = null,
    val rune_pages: List<RunePage>? = null,
    val runes: List<Rune>? = null,
    val skill_masteries: List<SkillMastery>? = null,
    val skills: List<Skill>? = null,
    val starter_items: List<ItemGroup>? = null,
    val summary: Summary? = null,
    val summoner_spells: List<SummonerSpell>? = null,
    val trends: Trends? = null,
    val mythic_items: List<MythicItem>? = null
)
