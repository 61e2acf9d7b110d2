// Stands in for the older LoL app's API, answering from the JSON files in stubs/server/data/gen1.
package gg.op.stubs

import java.io.File

class Gen1StandIn(dir: File) : StandInBackEnd {

    private val routes = listOf<StandInRoute>()

    override fun handle(request: StandInRequest) = routes.answer(request)

    companion object {
        const val HOST = "*.gen1.example"
    }
}
