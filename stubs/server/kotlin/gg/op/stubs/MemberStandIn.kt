// Stands in for the member API (https://member.game-stats.example/), answering from the JSON files in stubs/server/data/member.
package gg.op.stubs

import java.io.File

class MemberStandIn(dir: File) : StandInBackEnd {

    private val routes = listOf<StandInRoute>()

    override fun handle(request: StandInRequest) = routes.answer(request)

    companion object {
        const val HOST = "member.game-stats.example"
    }
}
