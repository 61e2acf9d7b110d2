// Part of the gen-3 API stand-in (Gen3StandIn): champion experts, badges, recommendations, answered from stubs/server/data/gen3/expert.
package gg.op.stubs

import java.io.File

class Gen3ExpertStandIn(dir: File) {

    val routes: List<StandInRoute> = listOf()
}
