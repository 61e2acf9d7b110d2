package option

/** The patch a champion analysis is read for. */
data class AnalysisOption(val version: String)
