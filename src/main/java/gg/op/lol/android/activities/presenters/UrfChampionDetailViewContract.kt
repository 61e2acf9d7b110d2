/*
 * Declares views for a champion's details and skill summary, both of which accept null, and two
 * presenter requests keyed by champion key.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionSkillSummary

interface UrfChampionDetailViewContract {
    interface View {
        fun setupSkillView(championSkillSummary: ChampionSkillSummary?)
        fun setupChampion(champion: Champion?)
    }

    interface Presenter {
        fun callStatisticsChampionList(championKey: String)
        fun callStatisticsChampionSummary(championKey: String)
    }
}
