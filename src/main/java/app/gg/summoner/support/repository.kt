package repository

import api.SummonerApi

/** The summoner back end of the gen-3 screens. */
class SummonerRepository(val api: SummonerApi)
