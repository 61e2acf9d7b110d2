// Part of the gen-3 API stand-in (Gen3StandIn): game detail, team analysis, builds, in-game, lanes, answered from stubs/server/data/gen3/game.
package gg.op.stubs

import java.io.File

class Gen3GameStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
