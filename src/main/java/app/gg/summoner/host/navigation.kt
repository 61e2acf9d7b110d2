// The summoner-detail navigation of the gen-3 host, in the packages the screens import it from.
package et

/** A host that opens a summoner's detail screen (see pl.openSummonerDetail). */
interface SummonerDetailNavigator
