package gg.op.common.enums

/**
 * Game Type Enum Class
 */
enum class GameType (val code: Int) {
    /**
     * Games
     */
    LOL(1000),
    PUBG(2000),
    OVERWATCH(3000),
    ;

    /**
     * gameList builds a fresh list of codes, in declaration order, on every read.
     */
    companion object {
        /**
         * Game List
         */
        val gameList: List<Int>
            get() = listOf(LOL.code, PUBG.code, OVERWATCH.code)
    }
}
