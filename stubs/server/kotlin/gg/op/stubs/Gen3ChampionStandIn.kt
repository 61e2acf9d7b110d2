// Part of the gen-3 API stand-in (Gen3StandIn): champion analysis, search, one-champion ranking, answered from stubs/server/data/gen3/champion.
package gg.op.stubs

import java.io.File

class Gen3ChampionStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
