package nq

typealias MetaData = meta.MetaData
