// The per-fragment component interfaces the summoner screens' Hilt_X bases cast to; nothing is injected through them.
package summonerentry

interface SummonerDetailComponent
interface SummonerDuoListComponent
interface SummonerRankDetailComponent
interface SummonerRankDetailItemComponent
