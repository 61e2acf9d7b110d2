/*
 * Empty marker interface that FragmentComponentImpl implements; it declares no members.
 */
package gg.op.lol.common.di

interface FavoriteSummonerMemoComponent
