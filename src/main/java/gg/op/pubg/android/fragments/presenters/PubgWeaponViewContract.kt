/*
 * Defines the weapon screen's contract: the view shows a refresh indicator and holds a weapon list
 * that the presenter fills and later updates in place, while the presenter fetches metadata and
 * statistics and converts them into those items.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import gg.op.pubg.android.models.match.MatchStatisticWeapon
import gg.op.pubg.android.models.weapon.Metas
import gg.op.pubg.android.models.weapon.WeaponItem

interface PubgWeaponViewContract {

    interface View {
        fun showRefreshView(isShow: Boolean)
        fun getWeapons(): List<WeaponItem>
        fun addWeapons(weapons: List<WeaponItem>)
        fun notifyDataSetChanged()
    }

    interface Presenter {
        // API 호출
        fun callMetas(context: Context)
        fun callMatchesStatisticsWeapons(context: Context)

        // 데이터 변환
        fun setupWeaponItem(metas: Metas?)
        fun setupStatisticsWeapons(statistics: List<MatchStatisticWeapon>?, weapons: List<WeaponItem>)
    }
}
