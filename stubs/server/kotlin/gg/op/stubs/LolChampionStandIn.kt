// The LoL API's champion paths (part of LolStandIn), answering from the JSON files in stubs/server/data/lol.
package gg.op.stubs

import java.io.File

class LolChampionStandIn(dir: File) {

    val routes = listOf<StandInRoute>()
}
