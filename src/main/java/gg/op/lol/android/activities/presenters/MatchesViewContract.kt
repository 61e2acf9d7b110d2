/*
 * Contract for a summoner matches screen. The presenter loads the summoner's index, with or
 * without cache, paged match lists, the next page by URL, MMR, live game info and a renew request.
 * The view receives the profile, leagues and seasons, the stats summary, recent games and paging
 * state, and it shows the MMR dialog, progress and refresh loading.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.models.Game
import gg.op.lol.android.models.League
import gg.op.lol.android.models.MMR
import gg.op.lol.android.models.Season
import gg.op.lol.android.models.StatsSummary
import gg.op.lol.android.models.SummonerProfile

interface MatchesViewContract {

    interface Presenter {
        fun callSummonerIndex(summonerName:String, cache:Boolean)
        fun callSummonerMatches(summonerName:String, gameType:String?, lastGameId:String?)
        fun callNextUrl(nextUrl:String)
        fun callMMR(summonerName: String)
        fun callInGameInfo(summonerName: String)
        fun callRenew(show: Boolean, summonerName: String)
    }

    interface View {
        fun setSummonerProfileInfo(profile: SummonerProfile?)
        /**
         * Both paging values are nullable, so the view has to handle a missing flag or a missing
         * next URL.
         */
        fun updateNextStats(hasNext: Boolean?, nextUrl: String?)
        fun addRecentGames(items: List<Game>)
        fun setupListPopupWindow(profile: SummonerProfile?)
        fun addLeagues(league: List<League>, media: List<Season>)
        fun addSummary(stats: StatsSummary?)
        fun showRefreshLoading(show: Boolean)
        fun renewViews()
        fun donePagingLoading()
        fun showCoordinatorLayout()
        fun setToolbarBackgroundColor()
        fun showMMRDialog(mmr: MMR?)
        /**
         * The boolean is paired with a separate visibility Int for the progress bar.
         */
        fun showProgress(show: Boolean, progressBarVisibility: Int)
    }
}
