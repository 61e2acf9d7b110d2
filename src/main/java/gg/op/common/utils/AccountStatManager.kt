/*
 * Process-wide login flag, held in a companion property defaulting to false.
 */
package gg.op.common.utils

class AccountStatManager {
	companion object {
		var hasAccountLogIn: Boolean = false
	}
}
