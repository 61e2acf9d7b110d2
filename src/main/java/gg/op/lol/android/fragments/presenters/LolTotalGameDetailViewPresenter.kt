package gg.op.lol.android.fragments.presenters

import gg.op.lol.android.models.GameDetail

class LolTotalGameDetailViewPresenter(
    private val view: LolTotalGameDetailViewContract.View
) : LolTotalGameDetailViewContract.Presenter {

    // region 소환사 전적 상세 (전체) 팀 목록 전달하기
    override fun getGameList(gameDetail: GameDetail?) {
        // A null detail or null teams becomes an empty list, so the view always gets a list.
        val teams = gameDetail?.teams ?: arrayListOf()
        view.addGameList(teams)
    }
    // endregion
}
