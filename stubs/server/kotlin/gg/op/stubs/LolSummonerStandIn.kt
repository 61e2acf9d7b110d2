// The LoL API's summoner paths (part of LolStandIn), answering from the JSON files in stubs/server/data/lol.
package gg.op.stubs

import java.io.File

class LolSummonerStandIn(dir: File) {

    val routes = listOf<StandInRoute>()
}
