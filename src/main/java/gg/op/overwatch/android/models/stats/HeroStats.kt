/*
 * Holds four Double rates for a hero, each with a matching graph-percent field, plus the Hero they
 * describe.
 */
package gg.op.overwatch.android.models.stats

import gg.op.overwatch.android.models.hero.Hero
import java.io.Serializable

/**
 * All fields are var and nullable with no defaults, so each must be given at construction.
 */
data class HeroStats(
        var pickRate: Double?,
        var winRate: Double?,
        var kd: Double?,
        var fire: Double?,
        var pickRateGraphPercent: Double?,
        var winRateGraphPercent: Double?,
        var kdGraphPercent: Double?,
        var fireGraphPercent: Double?,
        var hero: Hero?
) : Serializable
