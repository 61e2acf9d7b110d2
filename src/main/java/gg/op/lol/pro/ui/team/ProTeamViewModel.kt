package proteam

import analytics.AnalyticsEvent
import analytics.ScreenTracker
import analytics.Tracker
import androidx.lifecycle.viewModelScope
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.data.summoner.model.pro.team.ProTeamMember
import gg.op.lol.pro.data.ProService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import proteamlist.ProTeamItem

/** The registered pro teams: a count, then each team with its members; nothing is sent until the server answers. */
class ProTeamViewModel(private val service: ProService, val screenTracker: ScreenTracker) : BaseViewModel() {

    val tracker = ProTeamTracker(screenTracker)

    private val _proTeamState = MutableStateFlow<List<ProTeamItem>?>(null)
    val proTeamState: Flow<List<ProTeamItem>> = _proTeamState.filterNotNull()

    init {
        viewModelScope.launch(exceptionHandler) {
            val teams = service.getProTeams().data.orEmpty()
            _proTeamState.value = if (teams.isEmpty()) emptyList() else listOf(ProTeamItem.Total(teams.size)) + teams.flatMap { team ->
                listOf(ProTeamItem.Team(team)) + team.members.orEmpty().map { ProTeamItem.Member(it, team) }
            }
        }
    }
}

/** The events of the pro teams tab. */
class ProTeamTracker(private val tracker: Tracker) {

    /** Logs a click on the pro player [name]. */
    fun onClickShowSummoner(name: String, data: ProTeamMember?) =
        tracker.logEvent(AnalyticsEvent("pro", "main", item = "summoner", value = name, extra = data?.position), null)
}
