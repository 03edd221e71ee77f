package fm.liveswitch;

import strings.StringDecoder;

/**
 * Integer average of the last lookBack values, kept in a circular buffer with a running sum.
 */
public class MovingAverage {
	private long _average;

	/**
	* The current moving average.
	*/
	private void setAverage(long value) {
		_average = value;
	}
	public long getAverage() {
		return _average;
	}

	private long __valuesSum;
	private long[] __values;
	private int __valuesDivisor;
	private int __valuesIndex;
	private int __valuesLookback;

	/**
	* Initializes a new MovingAverage.
	* @param lookBack The number of values to consider for the current calculation.
	*/
	public MovingAverage(int lookBack) {
		if (lookBack < 1) {
			throw new RuntimeException(new Exception(StringDecoder.decode(35505)));
		}
		// The average is -1 until the first value is added.
		setAverage(-1);
		__valuesLookback = lookBack;
		__values = new long[lookBack];
		for (int i = 0; i < ArrayExtensions.getLength(__values); i++) {
			__values[i] = 0;
		}
	}

	/**
	* Adds a value to the current calculation.
	* @param value The value to consider for the current calculation.
	*/
	public void add(long value) {
		// The overwritten slot starts at zero, so the running sum stays correct while the buffer
		// fills.
		__valuesSum = (__valuesSum - __values[__valuesIndex]);
		__values[__valuesIndex] = value;
		__valuesSum = (__valuesSum + value);
		__valuesIndex = ((__valuesIndex + 1) % __valuesLookback);
		// The divisor is the number of values held, so 3 and then 4 give 7 / 2 = 3 with integer
		// division.
		if (__valuesDivisor < __valuesLookback) {
			++__valuesDivisor;
		}
		setAverage((__valuesSum / __valuesDivisor));
	}
}
