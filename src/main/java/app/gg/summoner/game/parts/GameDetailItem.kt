/*
 * Lets the game detail name the game model as its item.
 */
package entity

typealias GameDetailItem = model.Game
