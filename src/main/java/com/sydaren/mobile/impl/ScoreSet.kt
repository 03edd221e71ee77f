package com.sydaren.mobile.impl

import java.util.Vector

/**
 * One group of client-score criteria: its flag is set when the weights of the matched criteria add
 * up to more than [threshold]. Weights and threshold lie between 0 and 1.
 */
class ScoreSet(val entries: Vector<ScoreEntry>?, val threshold: Float)

/** A criterion of the client score and its weight; [isMatched] when the risk it names is present. */
class ScoreEntry(val isMatched: Boolean, val weight: Float)

// The names the score generators use for the same classes.
typealias ScoreCategory = ScoreSet
typealias ScoreCriterion = ScoreEntry
typealias ScoreRuleSet = ScoreSet
typealias ScoreCheck = ScoreEntry
