/*
 * Converts NetworkEsportsTeamRequest to and from a JSON object with a single required team_id key.
 * fromJson skips unknown keys. It fails when team_id is absent instead of falling back to a
 * default, so no mask or reflective constructor is needed.
 */
package gg.op.lol.data.summoner.model.esports.team

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkEsportsTeamRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkEsportsTeamRequest>() {
    private val options: Options = Options.of("team_id")

    /**
     * Looked up for the primitive int type because team_id is non-nullable.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "team_id",
        )

    override fun toString(): String = "GeneratedJsonAdapter(NetworkEsportsTeamRequest)"

    override fun fromJson(reader: JsonReader): NetworkEsportsTeamRequest {
        // Stays null until team_id is read, and a repeated key keeps the last value.
        var teamId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    teamId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "team_id",
                            "team_id",
                            reader,
                        )
            }
        }
        reader.endObject()
        return NetworkEsportsTeamRequest(
            team_id = teamId ?: throw Util.missingProperty("team_id", "team_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NetworkEsportsTeamRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("team_id")
        intAdapter.toJson(writer, value_.team_id)
        writer.endObject()
    }
}
