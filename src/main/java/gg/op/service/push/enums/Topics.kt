/*
 * Lists the four push topics: LOL, PUBG, OVERWATCH and TALK.
 */
package gg.op.service.push.enums

enum class Topics {
    LOL,
    PUBG,
    OVERWATCH,
    TALK,
}
