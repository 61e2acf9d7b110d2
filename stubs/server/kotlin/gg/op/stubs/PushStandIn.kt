// Stands in for the push registration API (https://ocm-api.game-stats.example/ocm/v1/), answering from the JSON files in stubs/server/data/push.
package gg.op.stubs

import java.io.File

class PushStandIn(dir: File) : StandInBackEnd {

    private val routes = listOf<StandInRoute>()

    override fun handle(request: StandInRequest) = routes.answer(request)

    companion object {
        const val HOST = "ocm-api.game-stats.example"
    }
}
