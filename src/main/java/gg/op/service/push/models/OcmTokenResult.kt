/*
 * Holds a token record that DataParser parses from JSON; Gson matches each snake_case property
 * name to the same JSON key.
 */
package gg.op.service.push.models

import java.io.Serializable

data class OcmTokenResult(val member_id:String?,
                          val device_type:String?,
                          val token:String?,
                          val available:Boolean?,
                          val expire_ts:Long?,
                          val token_payload:String?,
                          val topics:List<String>?) : Serializable
