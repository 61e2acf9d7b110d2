// Stands in for the Overwatch API (https://overwatch.game-stats.example/), answering from the JSON files in stubs/server/data/overwatch.
package gg.op.stubs

import java.io.File

class OverwatchStandIn(dir: File) : StandInBackEnd {

    private val routes = listOf<StandInRoute>()

    override fun handle(request: StandInRequest) = routes.answer(request)

    companion object {
        const val HOST = "overwatch.game-stats.example"
    }
}
