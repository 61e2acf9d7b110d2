/*
 * Limits summoner refreshes to at most one accepted call every 3000 ms, using the time of the last
 * accepted call.
 */
package gg.op.lol.android.utils

import java.util.concurrent.atomic.AtomicLong

object SafetySummonerCallManager {

    private const val INTERVAL = 3000L
    private val lastUpdateTime = AtomicLong(0L)

    /**
     * Returns true and records the current time only when at least INTERVAL has passed. The first
     * call always passes because the recorded time starts at 0.
     */
    fun isUpdateAvailable(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if(currentTime - lastUpdateTime.get() >= INTERVAL) {
            lastUpdateTime.set(currentTime)
            true
        } else {
            false
        }
    }
}
