/*
 * Defines the presenter and view pair for a champion detail screen. The presenter loads a champion
 * and its skill summary by key, and the view renders either result, possibly null.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionSkillSummary

interface ChampionDetailViewContract {

    interface Presenter {
        fun callStatisticsChampionList(championKey: String)
        fun callStatisticsChampionSummary(championKey: String)
    }

    interface View {
        fun setupChampion(champion: Champion?)
        fun setupSkillView(skillSummary: ChampionSkillSummary?)
    }
}
