/*
 * Carries a player's profile summary: win, draw and loss counts with ratios, kill averages,
 * region, sync time, hero lists, role play time, rank and raw achievement JSON. These sit on top
 * of the ProfileBase supertype.
 */
package gg.op.overwatch.android.models.profile

import com.google.gson.JsonElement

import gg.op.overwatch.android.models.hero.Hero
import gg.op.overwatch.android.models.hero.PlayTimeByRole
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.models.stats.Big3Stat

import java.io.Serializable

/**
 * All twenty-two fields are nullable, but only the last two have defaults, so every other argument
 * must be passed, even as null. The generated equals and copy use only these constructor
 * properties, not any state held in ProfileBase. Achievements stay as untyped JsonElement values
 * keyed by string.
 */
data class Profile(val link: String?,
                        val kd: Double?,
                        val kdRank: Int?,
                        val wins: Int?,
                        val winsRatio: Double?,
                        val draw: Int?,
                        val drawRatio: Double?,
                        val loses: Int?,
                        val losesRatio: Double?,
                        val avgKills: Double?,
                        val avgDeaths: Double?,
                        val platformAndRegion: String?,
                        val syncDate: String?,
                        val backgroundImageUrl: String?,
                        val isRequestModeCompetitive: Boolean?,
                        val big3Stat: Big3Stat?,
                        val topHeroes: List<TopHero>?,
                        val sortPlayTimeByRoleDetail: List<PlayTimeByRole>?,
                        val achievements: Map<String, JsonElement>?,
                        val mostHeroes: List<Hero>?,
                        val skillRank: SkillRank? = null,
                        val isHidden: Boolean? = null) : ProfileBase(), Serializable {

}
