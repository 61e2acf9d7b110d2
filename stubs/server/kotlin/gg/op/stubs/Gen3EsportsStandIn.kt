// Part of the gen-3 API stand-in (Gen3StandIn): e-sports match detail, votes, polls, rewards, answered from stubs/server/data/gen3/esports.
package gg.op.stubs

import java.io.File

class Gen3EsportsStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
