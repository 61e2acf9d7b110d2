/*
 * Serializable request body for ApiService's token and topic calls; every field is nullable.
 */
package gg.op.service.push.models

import java.io.Serializable

data class OcmTokenBody(val country:String?,
                        val token:String?,
                        val topics:List<String>?,
                        val type:String?) : Serializable
