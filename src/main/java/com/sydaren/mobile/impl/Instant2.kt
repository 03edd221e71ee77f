/*
 * Represents a point in time as whole epoch seconds plus a nanosecond part, ordered by seconds and
 * then by nanoseconds. The constructor rejects seconds outside a fixed range. MIN and MAX in the
 * companion sit at the two ends of that range.
 */
package com.sydaren.mobile.impl

import java.io.Serializable

@TypeMarker
@SerialMarker
class Instant2(epochSeconds: Long, nanosecondsOfSecond: Int) : Comparable<Instant2>, Serializable {
    val epochSeconds: Long
    val nanosecondsOfSecond: Int

    init {
        this.epochSeconds = epochSeconds;
        this.nanosecondsOfSecond = nanosecondsOfSecond;
        // The lower bound is inclusive and the upper bound exclusive. nanosecondsOfSecond is not
        // range-checked here.
        if (-31557014167219200L > this.epochSeconds || this.epochSeconds >= 31556889864403200L) {
            throw IllegalArgumentException(dch.aa.b(47312));
        }
    }

    public override operator fun compareTo(other: Instant2): Int {
        val cmp = this.epochSeconds.compareTo(other.epochSeconds);
        if (cmp != 0) {
            return cmp;
        }
        return this.nanosecondsOfSecond.compareTo(other.nanosecondsOfSecond);
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (!(other is Instant2) || this.epochSeconds != other.epochSeconds  ||
                this.nanosecondsOfSecond != other.nanosecondsOfSecond) {
            return false;
        }
        return true;
    }

    public override fun hashCode(): Int {
        // Weights the nanosecond part by 51 and adds the seconds' hash, so equal instants always
        // hash alike.
        return 51 * this.nanosecondsOfSecond + this.epochSeconds.hashCode();
    }

    public override fun toString(): String {
        return InstantFormatter.format(this);
    }

    companion object {
        @JvmField
        val MIN: Instant2;
        @JvmField
        val MAX: Instant2;

        init {
            val instant = Instant2(-31557014167219200L, 0);
            MIN = instant;
            // MAX takes the last accepted second, one below the exclusive limit, together with the
            // largest nanosecond value 999999999.
            val instant2 = Instant2(31556889864403199L, 999999999);
            MAX = instant2;
        }
    }
}
