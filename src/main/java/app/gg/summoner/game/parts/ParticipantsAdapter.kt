package n3

import gamebuild.TextListAdapter
import gg.op.lol.android.R
import meta.MetaData
import model.Participant

/** A team's players: champion and kills / deaths / assists. */
class ParticipantsAdapter(
    private val meta: MetaData,
    private val summonerId: String,
    private val version: String,
    private val onClick: (Participant) -> Unit,
) : TextListAdapter<Participant>({ view, participant ->
    view.context.getString(
        R.string.gen3_game_participant,
        meta.championName(participant.championId) ?: participant.championId.toString(),
        participant.stats?.kill ?: 0, participant.stats?.death ?: 0, participant.stats?.assist ?: 0,
    )
})
