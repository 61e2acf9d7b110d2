/*
 * Declares a class with no fields, so it carries no data.
 */
package gg.op.lol.data.summoner.model.profile.memo

class ProfileMemo
