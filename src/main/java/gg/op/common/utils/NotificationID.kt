/*
 * Hands out increasing notification ids from one shared atomic counter.
 */
package gg.op.common.utils

import java.util.concurrent.atomic.AtomicInteger

class NotificationID {

	companion object {
		val c = AtomicInteger(0)
		/**
		 * Each read increments the counter and returns the new value, so the first read gives 1
		 * and concurrent reads get distinct values.
		 */
		val notificationID: Int
			get() = c.incrementAndGet()
	}
}
