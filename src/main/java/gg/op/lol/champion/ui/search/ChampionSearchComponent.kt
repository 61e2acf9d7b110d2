package hr

/** What Hilt_ChampionSearchFragment casts its component to. */
interface ChampionSearchComponent
