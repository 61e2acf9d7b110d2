package gg.op.lol.data.summoner.model.pro.team

class ProTeamMember
