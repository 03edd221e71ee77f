/*
 * Holds a list of integer intervals and reports the smallest start and the largest end among them.
 * Each Interval's init rejects a negative start, or an end before its start, through
 * Preconditions4.fail. Intervals are added and removed only from inside the module.
 */
package com.sydaren.mobile.impl

@Keep2
class IntervalSet internal constructor() {

	@Keep2
	data class Interval(val start: Int, val end: Int) {
		init {
			if (start < 0) Preconditions4.fail(StringTable.StringLookup.get(13174))
			if (end < start) Preconditions4.fail(StringTable.StringLookup.get(13175))
		}
	}

	private val intervals: RectList<Interval> = RectList(
		arrayOfNulls<Interval>(16), 0,
	)

	internal fun addInterval(start: Int, end: Int): Interval = Interval(start, end).also { intervals.add(it) }

	/**
	 * Starts from the first interval's end and then scans every entry. For example, [2,5] and
	 * [1,9] give 9.
	 */
	fun maxEnd(): Int {
		var ret = intervals.first().end
		val content = intervals.content
		val size = intervals.size()
		for (index in 0 until size) {
			val interval = content[index] as Interval
			if (interval.end > ret) ret = interval.end
		}
		return ret
	}

	/**
	 * Uses the same scan for starts, so [2,5] and [1,9] give 1. The negative check repeats the
	 * rule that Interval's init already enforces.
	 */
	fun minStart(): Int {
		var ret = intervals.first().start
		val content = intervals.content
		val size = intervals.size()
		for (index in 0 until size) {
			val interval = content[index] as Interval
			if (interval.start < ret) ret = interval.start
		}
		if (ret < 0) Preconditions4.fail(StringTable.StringLookup.get(4571))
		return ret
	}

	fun hasIntervals(): Boolean = intervals.size() != 0

	internal fun removeInterval(interval: Interval) {
		intervals.remove(interval)
	}
}
