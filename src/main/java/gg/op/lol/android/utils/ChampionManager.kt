/*
 * Keeps two in-memory, insertion-ordered maps, one of champions by key and one of skill summaries
 * by champion name, held in an object for the life of the process. setItems adds or replaces
 * entries but never clears the map, so champions missing from a later list stay. Lookups of
 * unknown keys return null.
 */
package gg.op.lol.android.utils

import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionSkillSummary

object ChampionManager {
    private val championMap = LinkedHashMap<String, Champion>()
    private val championSkillSummaryMap = LinkedHashMap<String, ChampionSkillSummary>()

    fun getChampion(key: String): Champion? {
        return if (championMap.containsKey(key)) championMap[key] else null
    }

    fun getSkillSummary(champion: String): ChampionSkillSummary? {
        return if (championSkillSummaryMap.containsKey(champion)) championSkillSummaryMap[champion]
        else null
    }

    fun isExist(key: String): Boolean {
        return championMap.containsKey(key)
    }

    fun setItems(champions: List<Champion>?) {
        if (champions != null) {
            for (champion in champions) {
                // Champions with a null key are skipped.
                champion.key?.let { championMap[it] = champion }
            }
        }
    }

    fun setSkillSummary(champion: String, summary: ChampionSkillSummary?) {
        if (summary != null) {
            // Only the first summary stored for a name is kept; later ones are ignored.
            if (!championSkillSummaryMap.containsKey(champion)) {
                championSkillSummaryMap[champion] = summary
            }
        }
    }
}
