// The older LoL app's summoner and member paths (part of Gen1StandIn), answering from the JSON files in stubs/server/data/gen1.
package gg.op.stubs

import java.io.File

class Gen1SummonerStandIn(dir: File) {

    val routes = listOf<StandInRoute>()
}
