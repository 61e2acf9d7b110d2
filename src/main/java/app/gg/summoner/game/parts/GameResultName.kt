package x1

typealias GameResult = result.GameResult
