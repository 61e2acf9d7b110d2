package setting

import filter.AnalysisFilter
import option.AnalysisOption

/** What the analysis setting sheet offers (patches, servers, tiers) and what is chosen now. */
data class AnalysisSettingData(
    val versions: List<String>,
    val servers: List<String>,
    val option: AnalysisOption,
    val filter: AnalysisFilter,
    val serverName: String,
)
