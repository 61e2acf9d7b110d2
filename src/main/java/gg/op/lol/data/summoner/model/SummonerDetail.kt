/*
 * Declares a class with no fields, so it carries no data.
 */
package gg.op.lol.data.summoner.model

class SummonerDetail
