// The older LoL app's feed, article and e-sports paths (part of Gen1StandIn), answering from the JSON files in stubs/server/data/gen1.
package gg.op.stubs

import java.io.File

class Gen1FeedStandIn(dir: File) {

    val routes = listOf<StandInRoute>()
}
