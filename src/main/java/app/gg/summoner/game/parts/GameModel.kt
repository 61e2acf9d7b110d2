// The game of the game detail screens, under the names its screens use (model., entity.), made from the detail and
// analysis answers of the game service.
package model

import enums.Lane
import gg.op.lol.data.game.GameAnalysis
import gg.op.lol.data.summoner.model.GameInfo
import gg.op.lol.data.summoner.model.ParticipantInfo
import gg.op.lol.data.summoner.model.TeamOfGame

/**
 * The game flattened from the service's GameInfo; the fields stay nullable where the source is.
 */
data class Game(
    val id: String?,
    val createdAt: String?,
    val gameLength: Int?,
    val gameMap: String?,
    val isRemake: Boolean?,
    val opscoreEnabled: Boolean?,
    val version: String,
    val queue: Queue?,
    val participants: List<Participant>?,
    val teams: List<TeamEntry>?,
    val memoUUID: String?,
    val summonerMemo: String?,
) {
    /**
     * gameType, memoRecord and memo are read-only aliases of queue, memoUUID and summonerMemo.
     */
    val gameType get() = queue
    val memoRecord get() = memoUUID
    val memo get() = summonerMemo

    companion object {
        /**
         * Joins the detail answer with the optional analysis answer by participantId.
         */
        fun of(info: GameInfo, analysis: GameAnalysis?, memo: String?): Game {
            // Maps participantId to summonerId. A null analysis gives an empty map, so every
            // Participant then gets Summoner(null). With duplicate ids, associate keeps the last
            // one.
            val summonerIds = analysis?.participants.orEmpty().associate { it.participantId to it.summonerId }
            // The version never stays null. Queue is built even without queueInfo, as Queue(null,
            // null). memoUUID is the game id only when the answer has a memo, while summonerMemo
            // is the text passed in, not info.memo.
            return Game(
                id = info.id,
                createdAt = info.createdAt,
                gameLength = info.gameLengthSecond,
                gameMap = info.gameMap,
                isRemake = info.isRemake,
                opscoreEnabled = info.isOpscoreActive,
                version = info.version.orEmpty(),
                queue = Queue(info.queueInfo?.gameType, info.queueInfo?.translate),
                participants = info.participants?.map { Participant.of(it, summonerIds[it.participantId]) },
                teams = info.teams?.map { TeamEntry.of(it) },
                memoUUID = info.memo?.let { info.id },
                summonerMemo = memo,
            )
        }
    }
}

/**
 * A queue's code and its translated display name.
 */
data class Queue(val code: String?, val alias: String?)

data class Summoner(val id: String?) {
    /**
     * Alias of id for screens that read summonerId.
     */
    val summonerId get() = id
}

/**
 * One player of a game. teamKey doubles as team colour and team id.
 */
data class Participant(
    val participantId: Int?,
    val summoner: Summoner?,
    val teamKey: String?,
    val championId: Int?,
    val position: String?,
    val spells: List<Int>?,
    val items: List<Int>?,
    val stats: Stats?,
) {
    val summonerInfo get() = summoner
    val teamColor get() = teamKey
    val teamId get() = teamKey
    /**
     * Index of position in Lane order (TOP 0 to SUPPORT 4), so "MID" gives 2. A null or unknown
     * position gives Lane.values().size (5), which sorts it after every known lane.
     */
    val positionOrder get() = Lane.values().indexOfFirst { it.name == position }.takeIf { it >= 0 } ?: Lane.values().size

    /** Kills and assists as a share of the team's kills, in percent. */
    fun killParticipation(teamKills: Int): Int =
        if (teamKills == 0) 0 else ((stats?.kill ?: 0) + (stats?.assist ?: 0)) * 100 / teamKills

    companion object {
        /**
         * summonerId comes from the analysis map, and the stats are copied field by field;
         * largestMultiKill becomes maxKill.
         */
        fun of(info: ParticipantInfo, summonerId: String?) = Participant(
            info.participantId, Summoner(summonerId), info.teamKey, info.championId, info.position, info.spells,
            info.items, info.stats?.let {
                Stats(
                    it.kill, it.death, it.assist, it.totalDamageDealtToChampions, it.totalDamageTaken, it.goldEarned,
                    it.minionKill, it.neutralMinionKill, it.visionScore, it.largestMultiKill, it.opScore, it.opScoreRank,
                )
            },
        )
    }
}

/**
 * A player's end-of-game numbers; every field may be missing.
 */
data class Stats(
    val kill: Int?,
    val death: Int?,
    val assist: Int?,
    val totalDamageDealtToChampions: Int?,
    val totalDamageTaken: Int?,
    val goldEarned: Int?,
    val minionKill: Int?,
    val neutralMinionKill: Int?,
    val visionScore: Float?,
    val maxKill: Int?,
    val opScore: Float?,
    val opScoreRank: Int?,
) {
    val kills get() = kill
    val deaths get() = death
    val assists get() = assist
    /**
     * A missing count counts as zero, so 150 minions plus 30 neutral monsters gives 180; cs()
     * returns the same sum.
     */
    val totalMinionKill get() = (minionKill ?: 0) + (neutralMinionKill ?: 0)

    fun cs() = totalMinionKill
}

/**
 * key serves as the team's id and its colour.
 */
data class TeamEntry(val key: String?, val stats: TeamStats?) {
    val teamStat get() = stats
    val teamId get() = key
    val color get() = key

    companion object {
        /**
         * A missing gameStat gives null stats. isRemake becomes isDraw, and the dragon, baron and
         * tower kills become objective1 to objective3, in that order.
         */
        fun of(team: TeamOfGame) = TeamEntry(team.key, team.gameStat?.let {
            TeamStats(it.isWin, it.isRemake, it.kill, it.death, it.assist, it.dragonKill, it.baronKill, it.towerKill)
        })
    }
}

data class TeamStats(
    val isWin: Boolean?,
    val isDraw: Boolean?,
    val kills: Int?,
    val deaths: Int?,
    val assists: Int?,
    val objective1: Int?,
    val objective2: Int?,
    val objective3: Int?,
)

/** One lane of a live game: the player of each team in it. */
data class LaneItem(val lane: enums.Lane, val firstMember: ingame.LaneMember?, val secondMember: ingame.LaneMember?)
