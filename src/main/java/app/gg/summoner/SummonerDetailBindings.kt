package app.gg.summoner

import databinding.SummonerDetailFragmentBinding

/** Whether the shown summoner is a favourite (null before it is known); the favourite button shows it as selected. */
var SummonerDetailFragmentBinding.isFavorite: Boolean?
    get() = favoriteButton.tag as Boolean?
    set(value) {
        favoriteButton.tag = value
        favoriteButton.isSelected = value == true
    }
