package gg.op.common.models

import java.io.Serializable

/**
 * App version info carried in Status; every field is nullable, so a missing one is null.
 */
data class App(
	val isNewVersionExists: Boolean?,
	val latestAppUrl: String?,
	val latestVersion: String?,
	val serverTime: Int?
) : Serializable
