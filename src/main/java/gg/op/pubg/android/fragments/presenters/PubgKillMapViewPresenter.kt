/*
 * Loads the death events of one match and shows one participant's kills and own death as a list
 * and on a map. callMatchesDeath fetches and parses the deaths, and filterKillDeathList picks the
 * entries involving the participant. The map is then looked up by the match's map_id among the
 * constants saved in preferences. A failed request or a missing map_id shows the no-kill-data
 * layout.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.model.map.Map
import gg.op.pubg.android.models.match.MatchDeath
import gg.op.pubg.android.models.match.MatchDeathList

import retrofit2.Call
import retrofit2.Response

class PubgKillMapViewPresenter(private val context: Context, private val view: PubgKillMapViewContract.View) : PubgKillMapViewContract.Presenter {
    /**
     * Builds the result as kills sorted by time_event, with at most one death entry appended at
     * the end. For example, kills at 30 and 10 and a death at 50 give [10, 30, 50]. When several
     * events name the participant as victim, the last one seen is kept.
     */
    private fun filterKillDeathList(id: String, matchDeathList: MatchDeathList?): List<MatchDeath> {
        val killList = ArrayList<MatchDeath>()
        var myDeathData: MatchDeath? = null

        matchDeathList?.deaths?.forEach { deathData ->
            if (id == deathData.victim?.participant_id && id == deathData.killer?.participant_id) { // self sucide
                // Such an event yields both a kill entry and the death entry, each built as a new
                // MatchDeath from copy() of victim and killer, and each then has one participant
                // id cleared.
                val myDeathCopy = MatchDeath(
                        deathData.time_event,
                        deathData.description,
                        deathData.victim?.copy(),
                        deathData.killer?.copy()
                )

                myDeathData = MatchDeath(
                        deathData.time_event,
                        deathData.description,
                        deathData.victim?.copy(),
                        deathData.killer?.copy()
                )
                // the kill entry loses its victim, the death entry loses its killer
                myDeathCopy.victim?.participant_id = null
                myDeathData?.killer?.participant_id = null
                killList.add(myDeathCopy)
            } else if (id == deathData.victim?.participant_id) {
                myDeathData = deathData
            } else if (id == deathData.killer?.participant_id) {
                killList.add(deathData)
            }
        }

        // Sorting happens before the death is added, so the death stays last whatever its time.
        killList.sortWith(compareBy {it.time_event})


        if (myDeathData != null) {
            killList.add(myDeathData!!)
        }
        return killList
    }

    // call matches death
    override fun callMatchesDeath(participantId: String, matchId: String) {
        val call = Retrofit2Client.getInstance().createApiForPUBG().callMatchesDeaths(matchId)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {

                val jsonString = response.body().toString()
                val matcheDeathList = DataParser.getMatchDeathList(jsonString)
                val killList = filterKillDeathList(participantId, matcheDeathList)

                // The data is handed over before setRecyclerView is called, and both calls happen
                // even when the list is empty.
                view.setRecyclerViewData(killList)
                view.setRecyclerView()

                var map: Map? = null
                if (matcheDeathList?.map_id != null) {
                    // The constants are parsed from the saved preference string; if no map has a
                    // matching id, setupMapView receives null.
                    val prefConsts = PrefUtils.getPrefString(context, "pubg_key_pref_consts")
                    val consts = DataParser.getConsts(prefConsts)

                    map = consts?.maps?.firstOrNull { mapData -> mapData.id == matcheDeathList.map_id }

                    view.setupMapView(map)
                } else {
                    // Without a map_id the list is still shown, but the map area is replaced by
                    // the no-kill-data message.
                    view.showNoneLayout(true, context.getString(R.string.pubg_msg_no_kill_data))
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                // On failure the list is never filled and the same no-kill-data message is shown.
                view.showNoneLayout(true, context.getString(R.string.pubg_msg_no_kill_data))
            }
        }, true)
    }

}
