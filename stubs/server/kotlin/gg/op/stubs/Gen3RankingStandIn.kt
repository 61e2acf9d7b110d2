// Part of the gen-3 API stand-in (Gen3StandIn): ranking ladders (total, level), champion search in ranking, answered from stubs/server/data/gen3/ranking.
package gg.op.stubs

import java.io.File

class Gen3RankingStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
