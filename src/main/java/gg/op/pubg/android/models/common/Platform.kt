/*
 * Platform adds nothing to CommonConstCode, so key and name default to empty strings.
 */
package gg.op.pubg.android.models.common

class Platform : CommonConstCode()
