/*
 * Declares Stats, an empty class with no fields, parameters or methods.
 */
package gg.op.lol.data.champion.analysis.model.base

class Stats
