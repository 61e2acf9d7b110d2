package enums

/** The lanes of a game, in the order the screens list them. */
enum class Lane {
    TOP, JUNGLE, MID, ADC, SUPPORT,
}
