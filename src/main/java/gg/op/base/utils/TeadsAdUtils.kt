/*
 * Declares an empty singleton object with no members or state.
 */
package gg.op.base.utils

object TeadsAdUtils
