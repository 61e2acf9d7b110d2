package gg.op.lol.data.summoner.model

class OneChampionMan
