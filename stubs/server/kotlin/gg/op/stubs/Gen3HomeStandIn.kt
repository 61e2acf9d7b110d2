// Part of the gen-3 API stand-in (Gen3StandIn): favourite summoners, memo and tags, representative summoner, home sections, answered from stubs/server/data/gen3/home.
package gg.op.stubs

import java.io.File

class Gen3HomeStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
