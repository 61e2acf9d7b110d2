/*
 * Event wrapping one ChampionSort value, passed in at construction and never changed.
 */
package gg.op.base.callback.event

import gg.op.lol.android.enums.ChampionSort

class ClickChampionSort(val sort: ChampionSort)
