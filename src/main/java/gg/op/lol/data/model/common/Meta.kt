package gg.op.lol.data.model.common

class Meta
