/*
 * Holds three PerLifeStat values; there are no defaults, so each must be passed, even if null.
 */
package gg.op.overwatch.android.models.stats

import java.io.Serializable

class Big3Stat(
        val damagePerLife: PerLifeStat?,
        val blockPerLife: PerLifeStat?,
        val healPerLife: PerLifeStat?
) : Serializable
