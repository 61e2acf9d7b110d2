package memos

import app.gg.summoner.game.dialog.memo.MemoWithId

/** The record comments (memos) of games: saved through the game service, the texts kept for this session. */
class MemoRepository(private val save: suspend (region: String?, summonerId: String, gameId: String, memo: String) -> Unit) {

    private val texts = HashMap<String, String>()

    fun memo(gameId: String) = texts[gameId]

    fun keep(gameId: String?, memo: MemoWithId?) {
        if (gameId != null && memo?.memo != null) texts[gameId] = memo.memo
    }

    suspend fun put(region: String?, summonerId: String, gameId: String, memo: String) {
        save(region, summonerId, gameId, memo)
        texts[gameId] = memo
    }
}
