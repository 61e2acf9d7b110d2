/*
 * Serializable type that declares no fields or members.
 */
package gg.op.lol.android.models

import java.io.Serializable

class KDA : Serializable
