/*
 * Forwards user actions to EventLogger.logEvent as named events. Each public method supplies a
 * fixed event name from the private constants at the bottom. Some methods also pack one caller
 * value into a Bundle under a fixed key. Callers therefore never handle event-name strings or
 * parameter keys, which all stay inside this object. The object holds no mutable state, and every
 * call builds its own Bundle and makes a single logEvent call, so the methods need no particular
 * order and can be called any number of times.
 */
package gg.op.lol.android.utils

import android.content.Context
import android.os.Bundle
import gg.op.common.utils.EventLogger

/**
 * Declared as an object, so every method is called as LolEventTracker.methodName(context, ...)
 * with no instance to create, hold or clean up.
 */
object LolEventTracker {

    /**
     * 소환사 정보 화면 접속
     * @param referral 진입 경로
     */
    fun logEventSummonerVisit(context: Context, referral: String) {
        // apply fills a fresh Bundle and returns it, and run then receives that same Bundle as
        // this. The Bundle given to logEvent therefore holds exactly one entry, "referral" mapped
        // to the caller's string. An empty string is stored as it is, and null cannot reach this
        // point because the parameter is a non-null String.
        Bundle().apply {
            putString("referral", referral)
        }.run {
            // This three-argument overload carries the Bundle. The methods below that take only a
            // context use the two-argument overload and send no parameters.
            EventLogger.logEvent(context, L_SUMMONER_VISIT, this)
        }
    }

    /**
     * 디테일 지표 클릭
     * @param referral 상세 지표에 대한 이름
     */
    fun logEventSummonerClickPerformanceIndex(context: Context, referral: String) {
        // This uses the same key "referral" as the visit events, but here it holds the name of the
        // clicked detail indicator rather than an entry path, so the meaning of "referral" depends
        // on the event name.
        Bundle().apply {
            putString("referral", referral)
        }.run {
            EventLogger.logEvent(context, L_SUMMONER_CLICK_PERFORMANCE_INDEX, this)
        }
    }

    /**
     * 갱신 버튼 클릭
     */
    fun logEventSummonerClickRenew(context: Context) {
        // No Bundle is built here, so the event reports only its name.
        EventLogger.logEvent(context, L_SUMMONER_CLICK_RENEW)
    }

    /**
     * 게임 유형 탭 버튼 클릭
     */
    fun logEventSummonerClickGameMode(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_CLICK_GAME_MODE)
    }

    /**
     * 솔로랭크 듀오 화면 이동
     */
    fun logEventSummonerDuoVisit(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_DUO_VISIT)
    }

    /**
     * 클릭 소환사 인게임 버튼
     * @param result 조회 결과
     */
    fun logEventSummonerClickInGame(context: Context, result: String) {
        Bundle().apply {
            // The value goes under the key "result", and this is the only method in the object
            // that uses that key.
            putString("result", result)
        }.run {
            EventLogger.logEvent(context, L_SUMMONER_CLICK_IN_GAME, this)
        }
    }

    /**
     * MMR 티어 클릭
     */
    fun logEventSummonerClickMMR(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_CLICK_MMR)
    }

    /**
     * 소환사 티어 통계 페이지 접속
     * @param referral 진입 경로
     */
    fun logEventSummonerTierInfoVisit(context: Context, referral: String) {
        Bundle().apply {
            putString("referral", referral)
        }.run {
            // This has the same event-plus-referral shape as logEventSummonerVisit but a separate
            // event name, so the two screens are counted apart.
            EventLogger.logEvent(context, L_SUMMONER_TIER_INFO_VISIT, this)
        }
    }

    /**
     * 소환사 티어 통계 시즌 클릭
     */
    fun logEventSummonerTierInfoClickSeason(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_TIER_INFO_CLICK_SEASON)
    }

    /**
     * 소환사 티어 통계 종류 변경
     * @param tab 티어 리스트 구분
     */
    fun logEventSummonerTierInfoChangeRankCategory(context: Context, tab: String) {
        Bundle().apply {
            // The key is "tab" rather than "referral", so anything reading this event must look
            // for the tab value under "tab".
            putString("tab", tab)
        }.run {
            EventLogger.logEvent(context, L_SUMMONER_TIER_INFO_CHANGE_RANK_CATEGORY, this)
        }
    }

    /**
     * 소환사 통계 접속
     * @param referral 유입
     */
    fun logEventSummonerStatsVisit(context: Context, referral: String) {
        Bundle().apply {
            putString("referral", referral)
        }.run {
            EventLogger.logEvent(context, L_SUMMONER_STATS_VISIT, this)
        }
    }

    /**
     * 소환사 통계 탭 변경
     */
    fun logEventSummonerStatsChangeTab(context: Context, tab: String) {
        Bundle().apply {
            putString("tab", tab)
        }.run {
            EventLogger.logEvent(context, L_SUMMONER_STATS_CHANGE_TAB, this)
        }
    }

    /**
     * 인게임 정보
     */
    fun logEventInGameVisit(context: Context) {
        // This sends L_SUMMONER_IN_GAME_VISIT, which is a separate event from L_SPECTATING_VISIT
        // sent by logEventSpectatingVisit; the two are never merged here.
        EventLogger.logEvent(context, L_SUMMONER_IN_GAME_VISIT)
    }

    /**
     * 인게임 탭변경
     */
    fun logEventInGameChangeTab(context: Context, referral: String) {
        Bundle().apply {
            // This logs a tab change, yet the value is stored under "referral", not under "tab" as
            // in the other change-tab methods.
            putString("referral", referral)
        }.run {
            EventLogger.logEvent(context, L_SUMMONER_IN_GAME_CHANGE_TAB, this)
        }
    }

    /**
     * 인게임 팀 추천 라인
     */
    fun logEventInGameClickLaneChange(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_IN_GAME_CLICK_LANE_CHANGE)
    }

    /**
     * 적용하기 버튼
     */
    fun logEventInGameClickLaneConfirm(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_IN_GAME_CLICK_LANE_CONFIRM)
    }

    /**
     * 인게임 룬 상세보기
     */
    fun logEventInGameShowRuneDetail(context: Context) {
        EventLogger.logEvent(context, L_SUMMONER_IN_GAME_SHOW_RUNE_DETAIL)
    }

    /**
     * 인게임 전적
     */
    fun logEventSpectatingVisit(context: Context) {
        EventLogger.logEvent(context, L_SPECTATING_VISIT)
    }

    /**
     * 성능 점수 카테고리 변경
     * @param referral 포지션
     */
    fun logEventPerformanceIndexChangePosition(context: Context, referral: String) {
        // The position value is stored under "referral", whereas
        // logEventPerformanceIndexChangeTab, just below, stores its value under "tab".
        Bundle().apply {
            putString("referral", referral)
        }.run {
            EventLogger.logEvent(context, L_PERFORMANCE_INDEX_CHANGE_POSITION, this)
        }
    }

    /**
     * 성능 지표 탭 변경
     * @param tab 변경한 탭
     */
    fun logEventPerformanceIndexChangeTab(context: Context, tab: String) {
        Bundle().apply {
            putString("tab", tab)
        }.run {
            EventLogger.logEvent(context, L_PERFORMANCE_INDEX_CHANGE_TAB, this)
        }
    }

    /**
     * 성능 지표 접속
     */
    fun logEventChampScorecardVisit(context: Context, referral: String) {
        Bundle().apply {
            putString("referral", referral)
        }.run {
            // The caller's entry path is stored under "referral". The five click methods that
            // follow send no parameters.
            EventLogger.logEvent(context, L_CHAMP_SCORE_CARD_VISIT, this)
        }
    }

    /**
     * 성능 지표 For You
     */
    fun logEventChampScorecardClickForYou(context: Context) {
        // This sends the constant L_CAHMP_SCORE_CARD_CLICK_FOR_YOU, whose string is
        // "L_champScorecard_clickForYou". Renaming the constant leaves the logged name unchanged;
        // only editing the string changes it.
        EventLogger.logEvent(context, L_CAHMP_SCORE_CARD_CLICK_FOR_YOU)
    }

    /**
     * 성능 지표 성능 점수
     */
    fun logEventChampScorecardClickScore(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_SCORE_CARD_CLICK_SCORE)
    }

    /**
     * 성능 지표 랭킹
     */
    fun logEventChampScorecardClickRank(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_SCORE_CARD_CLICK_RANK)
    }

    /**
     * 성능 지표 업적
     */
    fun logEventChampScorecardClickAchieve(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_SCORE_CARD_CLICK_ACHIEVE)
    }

    /**
     * 성능 지표 챔피언
     */
    fun logEventChampScorecardClickChampions(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_SCORE_CARD_CLICK_CHAMPIONS)
    }

    /**
     * 성능 지표 랭킹 라인 클릭
     */
    fun logEventChampScorecardRankChangeTab(context: Context, tab: String) {
        // The key is "tab", the same as the other change-tab events, but the event name keeps
        // these values separate from the summoner and performance-index tab changes.
        Bundle().apply {
            putString("tab", tab)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_SCORE_CARD_RANK_CHANGE_TAB, this)
        }
    }

    /**
     * 랭킹 접속
     */
    fun logEventRankingVisit(context: Context) {
        EventLogger.logEvent(context, L_RANKING_VISIT)
    }

    /**
     * 메인 접속
     */
    fun logEventHomeVisit(context: Context) {
        EventLogger.logEvent(context, L_HOME_VISIT)
    }

    /**
     * 즐겨찾기 수
     */
    fun logEventHomeFavoriteCount(context: Context, count: Int) {
        Bundle().apply {
            // putInt stores the count as an integer rather than a string, so the event carries a
            // number. Zero and negative values are passed through unchanged.
            putInt("count", count)
        }.run {
            EventLogger.logEvent(context, L_HOME_FAVORITE_COUNT, this)
        }
    }

    /**
     * 나의 즐겨찾기 수
     */
    fun logEventHomeMyFavoriteCount(context: Context, count: Int) {
        Bundle().apply {
            // This has the same "count" key as logEventHomeFavoriteCount, and only the event name
            // tells the two counts apart.
            putInt("count", count)
        }.run {
            EventLogger.logEvent(context, L_HOME_MY_FAVORITE_COUNT, this)
        }
    }

    /**
     * 모스트 페이지
     */
    fun logEventChampVisit(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_VISIT)
    }

    /**
     * 챔프 즐겨찾기 수
     */
    fun logEventChampFavoriteCount(context: Context, count: Int) {
        // This reuses the integer "count" key under a third event name, so the three
        // favorite-count events share one parameter layout.
        Bundle().apply {
            putInt("count", count)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_FAVORITE_COUNT, this)
        }
    }

    /**
     * 모스트 더보기 클릭(칼바람)
     */
    fun logEventChampAramVisit(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_ARAM_VISIT)
    }

    /**
     * 리스트 순서 버튼 탭
     */
    fun logEventChampChangeListOrder(context: Context, order: String) {
        Bundle().apply {
            // The sort-order label passed by the caller is stored under "order" without any check,
            // so any string, including an empty one, is logged as given.
            putString("order", order)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_CHANGE_LIST_ORDER, this)
        }
    }

    /**
     * 통계클릭
     */
    fun logEventChampStatsVisit(context: Context, referral: String) {
        Bundle().apply {
            putString("referral", referral)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_STATS_VISIT, this)
        }
    }

    /**
     * 탭 변경
     */
    fun logEventChampStatsChangeTab(context: Context, referral: String) {
        Bundle().apply {
            // The parameter is named referral, but its value is stored under the key "tab", which
            // matches the other change-tab events rather than the visit events.
            putString("tab", referral)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_STATS_CHANGE_TAB, this)
        }
    }

    /**
     * 초성 검색 클릭
     */
    fun logEventChampSearchClickConsonant(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_SEARCH_CLICK_CONSONANT)
    }

    /**
     * URF 모스트 페이지
     */
    fun logEventChampUrfVisit(context: Context) {
        EventLogger.logEvent(context, L_CHAMP_URF_VISIT)
    }

    /**
     * URF 모스트 리스트 순서 변경
     */
    fun logEventChampUrfChangeListOrder(context: Context, order: String) {
        Bundle().apply {
            // This uses the same "order" key as logEventChampChangeListOrder, and only the event
            // name separates URF list-order changes from the others.
            putString("order", order)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_URF_CHANGE_LIST_ORDER, this)
        }
    }

    /**
     * URF 모스트 더보기 클릭(URF 통계)
     */
    fun logEventUrfChampStatsVisit(context: Context, referral: String) {
        Bundle().apply {
            putString("referral", referral)
        }.run {
            EventLogger.logEvent(context, L_CHAMP_URF_STATS_VISIT, this)
        }
    }

    /**
     * 커뮤니티 접속
     */
    fun logEventCommunityVisit(context: Context) {
        EventLogger.logEvent(context, L_COMMUNITY_VISIT)
    }

    /**
     * 위젯 추가
     */
    fun logEventAddWidget(context: Context, name: String) {
        Bundle().apply {
            // The widget name is stored under "referral". The add, open and remove events all use
            // this key, so a single lookup on "referral" covers all three.
            putString("referral", name)
        }.run {
            EventLogger.logEvent(context, L_WIDGET_ADD, this)
        }
    }

    /**
     * 위젯 클릭
     */
    fun logEventClickWidget(context: Context, name: String) {
        Bundle().apply {
            putString("referral", name)
        }.run {
            // A widget click is logged under L_WIDGET_OPEN, whose string is "L_widget_open".
            EventLogger.logEvent(context, L_WIDGET_OPEN, this)
        }
    }

    /**
     * 위젯 제거
     */
    fun logEventRemoveWidget(context: Context, name: String) {
        Bundle().apply {
            putString("referral", name)
        }.run {
            EventLogger.logEvent(context, L_WIDGET_REMOVE, this)
        }
    }

    /**
     * These event-name strings are private const values inlined at each use, so the logged name is
     * exactly the literal given here. Every name begins with "L_". Changing a string changes the
     * name reported by the method that uses it.
     */
    private const val L_SUMMONER_VISIT = "L_summoner_visit"
    private const val L_SUMMONER_CLICK_PERFORMANCE_INDEX = "L_summoner_clickPerformanceIndex"
    private const val L_SUMMONER_CLICK_RENEW = "L_summoner_clickRenew"
    private const val L_SUMMONER_CLICK_GAME_MODE = "L_summoner_clickGameMode"
    private const val L_SUMMONER_DUO_VISIT = "L_summoner_duo_visit"
    private const val L_SUMMONER_CLICK_IN_GAME = "L_summoner_clickIngame"
    private const val L_SUMMONER_CLICK_MMR = "L_summoner_clickMMR"
    private const val L_SUMMONER_TIER_INFO_VISIT = "L_summoner_tierInfo_visit"
    private const val L_SUMMONER_TIER_INFO_CLICK_SEASON = "L_summoner_tierInfo_clickSeason"
    /**
     * The declaration is split over two lines for length only, and the string is a single literal.
     */
    private const val L_SUMMONER_TIER_INFO_CHANGE_RANK_CATEGORY =
        "L_summoner_tierInfo_changeRankCategory"
    private const val L_SUMMONER_STATS_VISIT = "L_summoner_stats_visit"
    private const val L_SUMMONER_STATS_CHANGE_TAB = "L_summoner_stats_changeTab"
    private const val L_SUMMONER_IN_GAME_VISIT = "L_summoner_ingame_visit"
    private const val L_SUMMONER_IN_GAME_CHANGE_TAB = "L_summoner_ingame_changeTab"
    private const val L_SUMMONER_IN_GAME_CLICK_LANE_CHANGE = "L_summoner_ingame_clickLaneChange"
    private const val L_SUMMONER_IN_GAME_CLICK_LANE_CONFIRM = "L_summoner_ingame_clickLaneConfirm"
    private const val L_SUMMONER_IN_GAME_SHOW_RUNE_DETAIL = "L_summoner_ingame_showRuneDetail"
    private const val L_SPECTATING_VISIT = "L_spectating_visit"
    private const val L_PERFORMANCE_INDEX_CHANGE_POSITION =
        "L_performanceIndex_changePosition"
    private const val L_PERFORMANCE_INDEX_CHANGE_TAB = "L_performanceIndex_changeTab"
    private const val L_CHAMP_SCORE_CARD_VISIT = "L_champScorecard_visit"
    private const val L_CAHMP_SCORE_CARD_CLICK_FOR_YOU = "L_champScorecard_clickForYou"
    private const val L_CHAMP_SCORE_CARD_CLICK_SCORE = "L_champScorecard_clickScore"
    private const val L_CHAMP_SCORE_CARD_CLICK_RANK = "L_champScorecard_clickRank"
    private const val L_CHAMP_SCORE_CARD_CLICK_ACHIEVE = "L_champScorecard_clickAchieve"
    private const val L_CHAMP_SCORE_CARD_CLICK_CHAMPIONS = "L_champScorecard_clickChampions"
    private const val L_CHAMP_SCORE_CARD_RANK_CHANGE_TAB = "L_champScorecard_rank_changeTab"
    private const val L_RANKING_VISIT = "L_ranking_visit"
    private const val L_HOME_VISIT = "L_home_visit"
    private const val L_HOME_FAVORITE_COUNT = "L_home_favoriteCount"
    private const val L_HOME_MY_FAVORITE_COUNT = "L_home_myFavoriteCount"
    private const val L_CHAMP_VISIT = "L_champ_visit"
    private const val L_CHAMP_ARAM_VISIT = "L_champ_aram_visit"
    private const val L_CHAMP_CHANGE_LIST_ORDER = "L_champ_changeListOrder"
    private const val L_CHAMP_STATS_VISIT = "L_champ_stats_visit"
    private const val L_CHAMP_STATS_CHANGE_TAB = "L_champ_stats_changeTab"
    private const val L_CHAMP_SEARCH_CLICK_CONSONANT = "L_champ_search_clickConsonant"
    private const val L_CHAMP_URF_VISIT = "L_champ_urf_visit"
    private const val L_CHAMP_URF_CHANGE_LIST_ORDER = "L_champ_urf_changeListOrder"
    private const val L_CHAMP_URF_STATS_VISIT = "L_champ_urf_stats_visit"
    private const val L_COMMUNITY_VISIT = "L_community_visit"
    private const val L_WIDGET_ADD = "L_widget_add"
    private const val L_WIDGET_OPEN = "L_widget_open"
    private const val L_WIDGET_REMOVE = "L_widget_remove"
    /**
     * This constant is declared last but is used by logEventChampFavoriteCount. Because const
     * values are compile-time constants, their position in the object has no effect on their
     * value.
     */
    private const val L_CHAMP_FAVORITE_COUNT = "L_champ_favoriteCount"
}
