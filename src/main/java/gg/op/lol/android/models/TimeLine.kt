/*
 * A single timestamped timeline event with a type string, an optional Creator and an optional
 * Ward; as a plain class, its equality is by identity.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class TimeLine(
        @JsonProperty("type") val type: String?,
        @JsonProperty("timestamp") val timestamp: Long?,
        @JsonProperty("creator") val creator: Creator?,
        @JsonProperty("ward") val ward: Ward?
) : Serializable {
}
