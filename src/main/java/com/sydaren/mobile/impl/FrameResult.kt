/*
 * Pairs a numeric status with optional frame metadata and gives the pair value semantics. Two
 * results are equal when both status and metadata are equal, and hashCode combines the same two
 * parts.
 */
package com.sydaren.mobile.impl

@ApiLevelMarker
public class FrameResult internal constructor(
    public val status: Status,
    public val frameMetadata: FrameMetadata? = null
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FrameResult) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (frameMetadata != other.frameMetadata) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Uses the usual 31 multiplier, and null metadata adds 0. For example, a status with value
        // 2 and no metadata hashes to 62.
        return status.hashCode() * 31 + (frameMetadata?.hashCode() ?: 0)
    }

    public override fun toString(): String = "${dch.aa.b(5556)}$status${dch.aa.b(5557)}$frameMetadata)"

    @JvmInline
    public value class Status public constructor(public val value: Int) {
        public override fun toString(): String = "${dch.aa.b(36610)}$value)"

        /**
         * Predefined statuses for values 0 through 4; the public constructor can still build other
         * values.
         */
        public companion object {
            public val state0: Status = Status(0)
            public val state1: Status = Status(1)
            public val state2: Status = Status(2)
            public val state3: Status = Status(3)
            public val state4: Status = Status(4)
        }
    }
}
