/*
 * Exception subclass taking no arguments, so it carries no message or cause of its own.
 */
package gg.op.base.exception

class NoPositionException : Exception()
