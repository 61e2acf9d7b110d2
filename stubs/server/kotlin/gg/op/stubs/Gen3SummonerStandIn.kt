// Part of the gen-3 API stand-in (Gen3StandIn): summoner detail, games list, duo, rank, capture, answered from stubs/server/data/gen3/summoner.
package gg.op.stubs

import java.io.File

class Gen3SummonerStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
