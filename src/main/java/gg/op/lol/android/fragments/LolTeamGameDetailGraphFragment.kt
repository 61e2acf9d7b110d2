/*
 * Shows one team-stat ranking for a match in a list, driven by a serialized MatchDetailAnalysis
 * and an int "type" from the fragment arguments. onViewCreated splits the players into winning,
 * losing and combined lists, then initRecyclerView asks getValueList for the stat-specific
 * builder. Each builder sums the stat per team into sumValue, stores every player's percentage of
 * the top value, and sorts the combined list in place in descending order. sumValue is shared
 * state that the builder must set before addHeaderValue reads it, and the OP score type shows a
 * no-data message instead when the analysis has no OP score.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.TeamGameDetailRecyclerAdapter
import gg.op.lol.android.enums.TeamStatsType
import gg.op.lol.android.models.MatchDetailAnalysis
import gg.op.lol.android.models.Player
import gg.op.lol.android.models.SumValue

class LolTeamGameDetailGraphFragment : BaseFragment() {
    /**
     * Read from the arguments on first access; null when the key is absent or holds another type,
     * because of the safe cast.
     */
    private val matchDetailAnalysis by lazy {
        arguments?.getSerializable("matchDetailAnalysis") as? MatchDetailAnalysis
    }

    /**
     * Written by whichever list builder ran last and passed to the adapter header; stays null if
     * no builder has run, for example for an unknown type.
     */
    private var sumValue: SumValue? = null

    /**
     * The three lists share the same Player objects: playerList holds every player in team order,
     * and the builders sort and mutate it in place.
     */
    private val winTeamList = mutableListOf<Player>()
    private val loseTeamList = mutableListOf<Player>()
    private val playerList = mutableListOf<Player>()

    /**
     * CS per team is summed with a missing stat counted as 0, and formatted with grouping, so
     * 12345 becomes "12,345" in the default locale. Progress is relative to the highest CS: with a
     * top of 200, a player with 150 gets 75.
     */
    private fun getCSList(): MutableList<Player> {
        var winSum = 0

        for (item in winTeamList) {
            winSum += item.stats?.cs ?: 0
        }

        val winSumFormat = String.format("%,d", winSum)

        var loseSum = 0

        for (item in loseTeamList) {
            loseSum += item.stats?.cs ?: 0
        }

        val loseSumFormat = String.format("%,d", loseSum)

        val player = playerList.maxByOrNull {
            item ->
            item.stats?.cs ?: 0
        }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.csProgress = getProgress(
                player?.stats?.cs,
                it.stats?.cs
            )
        }

        // Null values sort last, since sortByDescending treats null as smaller than any number.
        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.cs }
        }

        return playerList
    }

    /**
     * Damage is stored as a Long. It is narrowed with toInt for the team sums and the progress,
     * while the top player is chosen on the Long value.
     */
    private fun getDamageDealt(): MutableList<Player> {
        var winSum = 0

        for (item in winTeamList) {
            winSum += item.stats?.totalDamageDealtToChampions?.toInt() ?: 0
        }

        val winSumFormat = String.format("%,d", winSum)

        var loseSum = 0

        for (item in loseTeamList) {
            loseSum += item.stats?.totalDamageDealtToChampions?.toInt() ?: 0
        }

        val loseSumFormat = String.format("%,d", loseSum)

        val player = playerList.maxByOrNull { it.stats?.totalDamageDealtToChampions ?: 0L }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.totalDamageDealtToChampionsProgress = getProgress(
                player?.stats?.totalDamageDealtToChampions?.toInt(),
                it.stats?.totalDamageDealtToChampions?.toInt()
            )
        }

        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.totalDamageDealtToChampions }
        }

        return playerList
    }

    /**
     * Same steps as the damage-dealt builder, applied to totalDamageTaken.
     */
    private fun getDamageTaken(): MutableList<Player> {
        var winSum = 0

        for (item in winTeamList) {
            winSum += item.stats?.totalDamageTaken?.toInt() ?: 0
        }

        val winSumFormat = String.format("%,d", winSum)

        var loseSum = 0

        for (item in loseTeamList) {
            loseSum += item.stats?.totalDamageTaken?.toInt() ?: 0
        }

        val loseSumFormat = String.format("%,d", loseSum)

        val player = playerList.maxByOrNull { it.stats?.totalDamageTaken ?: 0L }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.totalDamageTakenProgress = getProgress(
                player?.stats?.totalDamageTaken?.toInt(),
                it.stats?.totalDamageTaken?.toInt()
            )
        }

        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.totalDamageTaken }
        }

        return playerList
    }

    /**
     * Sums gold per team, then sets goldEarnedProgress against the richest player and sorts by
     * gold.
     */
    private fun getGoldList(): MutableList<Player> {
        var winSum = 0

        for (item in winTeamList) {
            winSum += item.stats?.goldEarned ?: 0
        }

        val winSumFormat = String.format("%,d", winSum)

        var loseSum = 0

        for (item in loseTeamList) {
            loseSum += item.stats?.goldEarned ?: 0
        }

        val loseSumFormat = String.format("%,d", loseSum)

        val player = playerList.maxByOrNull {
            item ->
            item.stats?.goldEarned ?: 0
        }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.goldEarnedProgress = getProgress(
                player?.stats?.goldEarned,
                it.stats?.goldEarned
            )
        }

        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.goldEarned }
        }

        return playerList
    }

    // Percentage of num2 relative to the maximum num1
    private fun getProgress(num1: Int?, num2: Int?): Int {
        // A zero maximum returns 0 instead of dividing by zero. Otherwise the float ratio is
        // truncated toward zero, so 2 of 3 gives 66, and a null value counts as 0.
        return if (num1 == 0) {
            0
        }
        else {
            ((num2 ?: 0).toFloat() / (num1 ?: 0) * 100).toInt()
        }
    }

    /**
     * Kills follow the same sum, progress and sort steps as the other integer stats.
     */
    private fun getKillList(): MutableList<Player> {
        var winSum = 0

        for (item in winTeamList) {
            winSum += item.stats?.championsKilled ?: 0
        }

        val winSumFormat = String.format("%,d", winSum)

        var loseSum = 0

        for (item in loseTeamList) {
            loseSum += item.stats?.championsKilled ?: 0
        }

        val loseSumFormat = String.format("%,d", loseSum)

        val player = playerList.maxByOrNull {
            item ->
            item.stats?.championsKilled ?: 0
        }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.championsKilledProgress = getProgress(
                player?.stats?.championsKilled,
                it.stats?.championsKilled
            )
        }

        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.championsKilled }
        }

        return playerList
    }

    private fun getOpScoreList(): MutableList<Player> {
        // OP score totals come from the team-level stats rather than from summing the players.
        // Java's formatter prints "null" when a team or its score is missing.
        val winSum = matchDetailAnalysis?.teams?.find{ it.isWinTeam == true }?.stats?.opScore
        // One decimal with grouping, so 1234.56 becomes "1,234.6".
        val winSumFormat = String.format("%,.1f", winSum)

        val loseSum = matchDetailAnalysis?.teams?.find{ it.isWinTeam == false }?.stats?.opScore
        val loseSumFormat = String.format("%,.1f", loseSum)

        val player = playerList.maxByOrNull {
            item ->
            item.stats?.opScore ?: 0.0
        }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.opScoreProgress = getProgress(
                player?.stats?.opScore,
                it.stats?.opScore
            )
        }

        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.opScore }
        }

        return playerList
    }

    /**
     * Double counterpart of getProgress: 7.5 against a top of 10.0 gives 75, and a top of exactly
     * 0.0 gives 0.
     */
    private fun getProgress(num1: Double?, num2: Double?): Int {
        return if (num1 == 0.toDouble()) {
            0
        }
        else {
            ((num2 ?: 0.toDouble()) / (num1 ?: 0.toDouble()) * 100).toInt()
        }
    }

    /**
     * Maps a TeamStatsType code to its builder. Any other code yields an empty list and leaves
     * sumValue untouched.
     */
    private fun getValueList(type: Int): MutableList<Player> {
        return when (type) {
            TeamStatsType.KILLS.code -> {
                getKillList()
            }
            TeamStatsType.GOLDS.code -> {
                getGoldList()
            }
            TeamStatsType.DAMAGE_DEALT.code -> {
                getDamageDealt()
            }
            TeamStatsType.DAMAGE_TAKEN.code -> {
                getDamageTaken()
            }
            TeamStatsType.CS.code -> {
                getCSList()
            }
            TeamStatsType.OP_SCORE.code -> {
                getOpScoreList()
            }
            TeamStatsType.WARDS.code -> {
                getWardsList()
            }
            else -> {
                mutableListOf()
            }
        }
    }

    /**
     * Ward counts use the same integer pattern: team sums, wardPlacedProgress against the top
     * placer, then a descending sort.
     */
    private fun getWardsList(): MutableList<Player> {
        var winSum = 0

        for (item in winTeamList) {
            winSum += item.stats?.wardPlaced ?: 0
        }

        val winSumFormat = String.format("%,d", winSum)

        var loseSum = 0

        for (item in loseTeamList) {
            loseSum += item.stats?.wardPlaced ?: 0
        }

        val loseSumFormat = String.format("%,d", loseSum)

        val player = playerList.maxByOrNull { item ->
            item.stats?.wardPlaced ?: 0
        }

        sumValue = SumValue(winSumFormat, loseSumFormat)

        playerList.forEach {
            it.stats?.wardPlacedProgress = getProgress(
                player?.stats?.wardPlaced,
                it.stats?.wardPlaced
            )
        }

        if (playerList.size > 1) {
            playerList.sortByDescending { it.stats?.wardPlaced }
        }

        return playerList
    }

    private fun initRecyclerView(type: Int) {
        // True when hasOPScore is null or false and the OP score tab is requested; the second
        // clause adds nothing beyond the first.
        if ((matchDetailAnalysis?.hasOPScore != true || matchDetailAnalysis?.hasOPScore == false)
            && type == TeamStatsType.OP_SCORE.code
        ) {
            // Swaps the list for the empty-state layout and its message, then returns before any
            // adapter is built.
            requireView().findViewById<View>(R.id.layoutNoneData).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtMessage).setText(R.string.lol_has_no_op_score)

            return
        }

        // getValueList runs here, before addHeaderValue below, so sumValue already holds the
        // totals for this type.
        val adapter = TeamGameDetailRecyclerAdapter(
            ctx,
            getValueList(type),
            type
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(ctx)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The header receives the team totals computed by the builder above.
        adapter.addHeaderValue(sumValue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout must contain recyclerView, layoutNoneData and txtMessage, which
        // initRecyclerView looks up.
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for a missing key, and 0 is also used when there are no arguments at
        // all.
        val type = arguments?.getInt("type") ?: 0

        // Clearing first keeps players from being added twice if the view is created again on the
        // same fragment instance.
        winTeamList.clear()
        loseTeamList.clear()
        playerList.clear()

        if (matchDetailAnalysis != null) {
            if(matchDetailAnalysis?.teams?.isNotEmpty() == true) {
                for (item in matchDetailAnalysis!!.teams!!) {
                    // Teams whose isWinTeam is false or null both land in the losing list.
                    if (item.isWinTeam == true) {
                        if (item.players?.isNotEmpty() == true) {
                            for (playerItem in item.players!!) {
                                winTeamList.add(playerItem)
                                // Each Player object is tagged with its team result as it is
                                // added, so every entry in playerList carries the flag.
                                playerItem.isWinTeam = true
                                playerList.add(playerItem)
                            }
                        }

                    } else {
                        if (item.players?.isNotEmpty() == true) {
                            for (playerItem in item.players!!) {
                                loseTeamList.add(playerItem)
                                playerItem.isWinTeam = false
                                playerList.add(playerItem)
                            }
                        }
                    }
                }
            }
        }

        // Runs only after the lists are filled, since every builder reads them.
        initRecyclerView(type)
    }
}
