/*
 * Measures how much the gap between two frames' local arrival times differs from the gap their RTP
 * timestamps predict, in ticks or milliseconds. The first call after construction or reset only
 * records its pair and returns 0.
 */
package fm.liveswitch;

import strings.aa;

class RtpInterFrameDelay {
	private int __clockRate;

	/**
	 * -1 in both fields marks the reset state.
	 */
	private long __lastTimestamp = -1;
	private long __lastSystemTimestamp = -1;

	public RtpInterFrameDelay(int clockRate) {
		// A positive rate is needed because the tick conversion divides by it.
		if (clockRate <= 0) {
			throw new RuntimeException(new Exception(aa.b(27474)));
		}

		__clockRate = clockRate;
	}

	public int calculateDelayMillis(long rtpTimestamp, long systemTimestamp) {
		// The integer division truncates toward zero.
		return (int)(calculateDelayTicks(rtpTimestamp, systemTimestamp) / Constants.getTicksPerMillisecond());
	}

	public long calculateDelayTicks(long rtpTimestamp, long systemTimestamp) {
		// if not reset
		if (__lastTimestamp != -1) {
			// Example: at clock rate 90000, timestamps 3000 apart predict 1/30 s. If arrival comes
			// 50 ms later, delay is about +17 ms.
			long rtpTimestampDiff = (rtpTimestamp - __lastTimestamp) * Constants.getTicksPerSecond() / __clockRate;
			long systemTimestampDiff = systemTimestamp - __lastSystemTimestamp;

			long delay = systemTimestampDiff - rtpTimestampDiff;
			if (rtpTimestamp < __lastTimestamp) {
				// out-of-order timestamp: return the negated delay and keep the previous state
				return 0 - delay;
			} else {
				__lastTimestamp = rtpTimestamp;
				__lastSystemTimestamp = systemTimestamp;
				return delay;
			}
		} else {
			// reset
			__lastTimestamp = rtpTimestamp;
			__lastSystemTimestamp = systemTimestamp;
			return 0;
		}
	}

	public void reset() {
		__lastTimestamp = -1;
		__lastSystemTimestamp = -1;
	}
}
