// Part of the gen-3 API stand-in (Gen3StandIn): pro live games and teams, answered from stubs/server/data/gen3/pro.
package gg.op.stubs

import java.io.File

class Gen3ProStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
