// The game model of package model under the names the participants tab and the detail host use.
package f2

typealias Game = model.Game
typealias Participant = model.Participant
typealias TeamEntry = model.TeamEntry
