/*
 * Event type with no fields, so receiving an instance is the whole message.
 */
package gg.op.base.callback.event

class ClickEventItem
