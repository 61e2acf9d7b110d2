/*
 * The fragment shows one player's combat stats for a single match. onViewCreated reads the
 * participant id, team id and serialized Match from the arguments, getMyTeam finds the team, and
 * initViews finds the participant in it and fills the text views. A missing team or participant
 * shows zeros, and a missing Match leaves the views unfilled.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.fragments.presenters.PubgIndividualViewContract
import gg.op.pubg.android.fragments.presenters.PubgIndividualViewPresenter
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.MatchTeam
import gg.op.pubg.android.utils.PubgUtils
import kotlinx.android.synthetic.main.fragment_pubg_individual.*

class PubgIndividualFragment : BaseFragment(), PubgIndividualViewContract.View {

    private val presenter by lazy { PubgIndividualViewPresenter(this) }

    // Linear search that returns the first team whose _id equals myTeamId, or null when teams is
    // null or none matches.
    private fun getMyTeam(myTeamId:String, teams:List<MatchTeam>?):MatchTeam?{
        teams?.let { items ->
            items.forEach{ team ->
                if(myTeamId == team._id) return team
            }
        }
        return null
    }

    private fun initViews(myParticipantId: String, myMatchTeam:MatchTeam?) {
        // Every stat below falls back to 0 when the participant or any nested stat is null.
        val myParticipant = myMatchTeam?.participants?.run {  firstOrNull { it._id == myParticipantId  } }
        val damageDealt = myParticipant?.stats?.combat?.damage?.damage_dealt?:0.0
        // Distances are divided by 1000 and shown with a km suffix; for example, 2500.0 becomes
        // "2.50km".
        val walk_distance = (myParticipant?.stats?.combat?.distance_traveled?.walk_distance?:0.0)/1000.0
        val ride_distance = (myParticipant?.stats?.combat?.distance_traveled?.ride_distance?:0.0)/1000.0
        // "%,.0f" groups thousands and rounds away the fraction, so 1234.6 shows as "1,235" in the
        // default locale.
        txtDamage.text = "%,.0f".format(damageDealt)
        // Kills, followed by headshot kills in brackets, for example "5 (2)".
        txtKillHeadshot.text = "%d (%d)".format(myParticipant?.stats?.combat?.kda?.kills?:0, myParticipant?.stats?.combat?.kda?.headshot_kills?:0)
        txtDBNO.text = "%d".format(myParticipant?.stats?.combat?.dbno?.knock_downs?:0)
        txtAssist.text = "%d".format(myParticipant?.stats?.combat?.kda?.assists?:0)
        txtTotalDistance.text = "%.2fkm".format(walk_distance + ride_distance)
        txtWalkDistance.text = "%.2fkm".format(walk_distance)
        txtRideDistance.text = "%.2fkm".format(ride_distance)
        txtHeals.text = "%d".format(myParticipant?.stats?.combat?.heals?:0)
        txtBoosts.text = "%d".format(myParticipant?.stats?.combat?.boosts?:0)
        txtRevives.text = "%d".format(myParticipant?.stats?.combat?.dbno?.revives?:0)
        PubgUtils.setColorFactor(getCtx(), txtDamage, 300.0, 600.0, damageDealt)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_pubg_individual, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val myParticipantId = arguments?.getString("participantId") ?: ""
        val myTeamId = arguments?.getString("teamId") ?: ""
        // A missing "match" key gives null, and then nothing is filled in.
        val bundle = arguments?.getSerializable("match") as Match?
        bundle?.let { match ->
            val myMatchTeam = getMyTeam(myTeamId, match.teams)
            initViews(myParticipantId,myMatchTeam)
        }
    }
}
