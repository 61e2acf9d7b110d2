/*
 * Loads weapon metadata and then weapon match statistics from the PUBG API and turns them into
 * WeaponItem rows. callMetas hands the sorted list to the view before it starts
 * callMatchesStatisticsWeapons, which reads the list back through getWeapons, overwrites
 * preference and kd on its items and asks the view to redraw.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.PrefUtils
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.match.MatchStatisticWeapon
import gg.op.pubg.android.models.weapon.Metas
import gg.op.pubg.android.models.weapon.WeaponItem
import gg.op.pubg.android.utils.PubgUtils

import retrofit2.Call
import retrofit2.Response

class PubgWeaponViewPresenter(view: PubgWeaponViewContract.View) : PubgWeaponViewContract.Presenter {

    private val view: PubgWeaponViewContract.View = view

    // region API 호출
    override fun callMetas(context: Context){
        view.showRefreshView(true)

        val api = Retrofit2Client.getInstance().createApiForPUBG().callMetas()
        Retrofit2Client.getInstance().execute(context, api, object: ResponseCallback {
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }

            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showRefreshView(false)

                // body().toString() yields the response text, which is parsed and also cached as
                // is under this preference key.
                val body = response.body().toString()
                val metas = DataParser.getMetas(body)
                PrefUtils.putPref(context, "pubg_key_pref_weapon_metas", body)
                // Must run before the statistics call, which reads the weapon list back from the
                // view; that call also shows the indicator again.
                setupWeaponItem(metas)
                callMatchesStatisticsWeapons(context)
            }
        })
    }

    override fun callMatchesStatisticsWeapons(context: Context) {
        view.showRefreshView(true)

        val api = Retrofit2Client.getInstance().createApiForPUBG().callMatchesStatisticsWeapons()
        Retrofit2Client.getInstance().execute(context, api, object: ResponseCallback {
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }

            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showRefreshView(false)

                val body = response.body().toString()
                val statistics = DataParser.getMatchStatisticsWeapon(body)
                val weapons = view.getWeapons()
                PrefUtils.putPref(context, "pubg_key_pref_weapon_statistics", body)
                setupStatisticsWeapons(statistics, weapons)
            }
        })
    }
    // endregion

    // region 데이터 변환(Parsing)
    override fun setupWeaponItem(metas: Metas?) {
        // Null metas or a null weapons list leave this empty, and the view still gets an empty
        // list.
        val weapons = mutableListOf<WeaponItem>()

        metas?.weapons?.let { metaWeapons ->
            for (metaWeapon in metaWeapons) {
                val weapon = WeaponItem().apply {
                    key = metaWeapon.key
                    name = metaWeapon.name
                    class_name = metaWeapon.class_name
                    weaponImageUrl = metaWeapon.image_url
                    preference = metaWeapon.stats?.preference
                }

                metas.ammos?.let { ammos ->
                    for (ammo in ammos) {
                        // Every ammo is checked, so if several share this ammo_class_id the last
                        // one's image and name win.
                        if (ammo.key == metaWeapon.properties?.ammo_class_id) {
                            weapon.ammoImageUrl = ammo.image_url
                            weapon.ammo_sort_name = ammo.name
                        }
                    }
                }


                // Only weapons that use ammo are listed
                if (metaWeapon.properties?.ammo_class_id != null) {
                    // A weapon whose ammo_class_id matches no ammo is still added, only without
                    // ammo details.
                    weapons.add(weapon)
                }
            }
        }

        // Sorts by name ascending with null names first, e.g. null, AKM, M416.
        val sortWeapons = weapons.sortedWith(compareBy {it.name})

        view.addWeapons(sortWeapons.toMutableList())
    }

    /**
     * A weapon keeps its meta preference and kd unless a statistic has the same weapon_id; then
     * both are overwritten, preference even with null when stats is null, and the last match wins.
     */
    override fun setupStatisticsWeapons(statistics: List<MatchStatisticWeapon>?, weapons: List<WeaponItem>) {
        for (weapon in weapons) {
            statistics?.let {
                for (w in statistics) {
                    if (w.weapon_id == weapon.key) {
                        weapon.preference = w.stats?.preference
                        weapon.kd = PubgUtils.getKD(w.stats?.avg_kills, w.stats?.avg_deaths)
                    }
                }
            }
        }



        // Runs even when statistics is null and nothing changed.
        view.notifyDataSetChanged()
    }


    // endregion

}
