/*
 * Tracks a stream of integer samples and switches between a Stable and an Unstable state,
 * notifying listeners on each change. Each call to add puts the sample in a RollingWindow and,
 * once enough samples exist, compares it with a threshold of the window's average plus two
 * standard deviations, never below a configured minimum, and with the window's trend slope. A
 * sample above that threshold while the trend rises moves the monitor to Unstable and starts
 * periodic checks. It returns to Stable only after as many successful due checks as recorded
 * unstable events, a count that decays by one per quiet interval while stable.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

class MetricMonitor {
	static {
		StringDecoder.initialize(MetricMonitor.class, 354);
	}

	private static ILog __log = Log.getLogger(MetricMonitor.class);

	/**
	 * Process-wide defaults read only by the one-argument constructor; Java starts them at 0, so
	 * set them before building such monitors, and later changes leave existing monitors untouched.
	 */
	private static int __defaultMinimumSamplesForThresholdDetection;

	public static int getDefaultMinimumSamplesForThresholdDetection() {
		return __defaultMinimumSamplesForThresholdDetection;
	}

	public static void setDefaultMinimumSamplesForThresholdDetection(int value) {
		__defaultMinimumSamplesForThresholdDetection = value;
	}

	private static int __defaultMinimumThreshold;

	public static int getDefaultMinimumThreshold() {
		return __defaultMinimumThreshold;
	}

	public static void setDefaultMinimumThreshold(int value) {
		__defaultMinimumThreshold = value;
	}

	private static int __defaultStabilizationIntervalCheckMilliseconds;

	public static int getDefaultStabilizationIntervalCheckMilliseconds() {
		return __defaultStabilizationIntervalCheckMilliseconds;
	}

	public static void setDefaultStabilizationIntervalCheckMilliseconds(int value) {
		__defaultStabilizationIntervalCheckMilliseconds = value;
	}

	private static float __defaultTrendThreshold;

	public static float getDefaultTrendThreshold() {
		return __defaultTrendThreshold;
	}

	public static void setDefaultTrendThreshold(float value) {
		__defaultTrendThreshold = value;
	}

	private static int __defaultWindowSize;

	public static int getDefaultWindowSize() {
		return __defaultWindowSize;
	}

	public static void setDefaultWindowSize(int value) {
		__defaultWindowSize = value;
	}

	/**
	 * Registered listeners; _onStateChange is one dispatcher over them, created on the first add
	 * and dropped when the list empties, so transitionState can skip building event args when
	 * nobody listens.
	 */
	private List<IAction1<MetricMonitorStateChangeEventArgs>> __onStateChange = new ArrayList<IAction1<MetricMonitorStateChangeEventArgs>>();
	private IAction1<MetricMonitorStateChangeEventArgs> _onStateChange;

	/**
	 * Null listeners are ignored but duplicates are kept, so a listener added twice is invoked
	 * twice per change.
	 */
	public void addOnStateChange(IAction1<MetricMonitorStateChangeEventArgs> value) {
		if (value != null) {
			if (_onStateChange == null) {
				_onStateChange = new IAction1<MetricMonitorStateChangeEventArgs>() {
					public void invoke(MetricMonitorStateChangeEventArgs a) {
						// Iterates a copy so a listener may add or remove listeners during
						// dispatch without disturbing this loop; such changes apply from the next
						// state change.
						for (IAction1<MetricMonitorStateChangeEventArgs> _d : new ArrayList<IAction1<MetricMonitorStateChangeEventArgs>>(__onStateChange)) {
							_d.invoke(a);
						}
					}
				};
			}
			try {
				__onStateChange.add(value);
			} catch (Exception ex) {
				Log.error("Could not attach event listener.", ex);
			}
		}
	}

	/**
	 * A delegate wrapper is matched by id to the instance actually stored, since a new wrapper for
	 * the same handler need not be that object; only the first matching entry is removed.
	 */
	public void removeOnStateChange(IAction1<MetricMonitorStateChangeEventArgs> value) {
		if (value instanceof IActionDelegate1) {
			IAction1<MetricMonitorStateChangeEventArgs> _handler = Global.findIActionDelegate1WithId(this.__onStateChange, ((IActionDelegate1)value).getId());
			if (_handler != null) {
				value = _handler;
			}
		}
		try {
			__onStateChange.remove(value);
		} catch (Exception ex) {
		}
		if (__onStateChange.size() == 0) {
			_onStateChange = null;
		}
	}

	// Number of unstable events, raised (up to 5) when values turn unstable and
	// lowered while stability is maintained.
	private int __numberOfUnstableEvents = 0;

	// Number of stabilization attempts while unstable. The state returns to stable
	// once this reaches the number of unstable events.
	private int __numberOfStabilizationAttempts = 0;

	private int _minimumSamplesForThresholdDetection;
	private int _minimumThreshold;
	private RollingWindow _rollingWindow;
	private MetricMonitorState _state;
	private float _trendThreshold;

	/**
	 * Time of the next due check on the same clock as nowMs; -1 means none, and
	 * doStabilizationCheck treats non-positive values as never due, so no decay or stabilization
	 * check runs until the first unstable transition schedules one.
	 */
	private long __nextStabilizationCheckMs = -1;

	private String __connectionId;
	private int _stabilizationCheckIntervalMs;

	/**
	* The minimum number of samples required for threshold detection.
	*/
	private void setMinimumSamplesForThresholdDetection(int value) {
		_minimumSamplesForThresholdDetection = value;
	}
	public int getMinimumSamplesForThresholdDetection() {
		return _minimumSamplesForThresholdDetection;
	}

	/**
	* The minimum threshold for a stable metric.
	*/
	private void setMinimumThreshold(int value) {
		_minimumThreshold = value;
	}
	public int getMinimumThreshold() {
		return _minimumThreshold;
	}

	/**
	* The rolling window metric.
	*/
	private void setRollingWindow(RollingWindow value) {
		_rollingWindow = value;
	}
	public RollingWindow getRollingWindow() {
		return _rollingWindow;
	}

	/**
	* The current metric state.
	*/
	private void setState(MetricMonitorState value) {
		_state = value;
	}
	public MetricMonitorState getState() {
		return _state;
	}

	private void setTrendThreshold(float value) {
		_trendThreshold = value;
	}
	public float getTrendThreshold() {
		return _trendThreshold;
	}

	private void setStabilizationCheckIntervalMs(int value) {
		_stabilizationCheckIntervalMs = value;
	}
	public int getStabilizationCheckIntervalMs() {
		return _stabilizationCheckIntervalMs;
	}

	public MetricMonitor(String connectionId) {
		this(connectionId, getDefaultWindowSize(), getDefaultMinimumSamplesForThresholdDetection(), getDefaultMinimumThreshold(), getDefaultTrendThreshold(), getDefaultStabilizationIntervalCheckMilliseconds());
	}

	/**
	 * Starts Stable with zero unstable events and no scheduled check, so the first possible
	 * transition is to Unstable.
	 */
	public MetricMonitor(String connectionId, int windowSize, int minimumSamplesForThresholdDetection, int minimumThreshold, float trendThreshold, int stabilizationCheckIntervalMs) {
		__connectionId = connectionId;
		setRollingWindow(new RollingWindow(windowSize));
		setMinimumSamplesForThresholdDetection(minimumSamplesForThresholdDetection);
		setMinimumThreshold(minimumThreshold);
		setTrendThreshold(trendThreshold);
		setStabilizationCheckIntervalMs(stabilizationCheckIntervalMs);
		setState(MetricMonitorState.Stable);

		__log.debug(connectionId, StringExtensions.format(StringDecoder.decode(8357), IntegerExtensions.toString(windowSize), IntegerExtensions.toString(getMinimumSamplesForThresholdDetection()), IntegerExtensions.toString(getMinimumThreshold()), FloatExtensions.toString(getTrendThreshold(), CultureInfo.getInvariantCulture()), IntegerExtensions.toString(getStabilizationCheckIntervalMs())));
	}

	/**
	 * Samples below the minimum count are stored but not judged; with a minimum of 10, the first
	 * nine calls only fill the window.
	 */
	public void add(int value) {
		getRollingWindow().add(value);
		if (getRollingWindow().getCount() >= getMinimumSamplesForThresholdDetection()) {
			checkThresholdState(value, UnixTimestamp.getUtcNowMillis());
		}
	}

	/**
	 * Example: average 100 and standard deviation 15 give 130; with a minimum threshold of 150 the
	 * result is 150.
	 */
	public int getMinimumCalculatedThreshold() {
		return MathAssistant.max(getTwoStandardDeviations(), getMinimumThreshold());
	}

	/**
	 * Only Stable and Unstable are acted on; any other state forced through transitionState leaves
	 * this doing nothing but logging.
	 */
	private void checkThresholdState(int value, long nowMs) {
		__log.verbose(__connectionId, StringExtensions.format("Checking value {0} against threshold {1} with trend {2}. Rolling Window: {3}", IntegerExtensions.toString(value), IntegerExtensions.toString(getMinimumCalculatedThreshold()), FloatExtensions.toString(getRollingWindow().getTrendSlope()), getRollingWindow().toString()));

		// initial state is stable and we may be moving to a different state
		if (getIsStableState()) {
			evaluateUnstable(value, nowMs);

			// may have left stable state in the previous step. only check stable
			// if still stable
			if (getIsStableState() && doStabilizationCheck(nowMs)) {
				// Each quiet interval undoes one past unstable event, floored at 0, so a long-calm
				// monitor needs fewer stabilization attempts after its next spike.
				__numberOfUnstableEvents = MathAssistant.max(0, --__numberOfUnstableEvents);
				__log.debug(__connectionId, StringExtensions.format("Stability has been maintained, decreasing unstable count to {0}", IntegerExtensions.toString(__numberOfUnstableEvents)));

				// re-initialize next scheduled check
				scheduleNextCheck(nowMs);
			}
		} else if (getIsUnstableState()) {
			evaluateStable(value, nowMs);
		}
	}

	/**
	 * Due only when a check is scheduled and the clock is strictly past it; a sample on the exact
	 * scheduled millisecond waits for a later one.
	 */
	private boolean doStabilizationCheck(long nowMs) {
		long nextStabilizationCheckMs = __nextStabilizationCheckMs;
		if (nextStabilizationCheckMs > 0 && nowMs > nextStabilizationCheckMs) {
			return true;
		}
		return false;
	}

	/**
	 * Runs at most once per interval: the schedule moves forward whatever the outcome, so several
	 * samples inside one interval never count as extra attempts.
	 */
	private void evaluateStable(int value, long nowMs) {
		if (doStabilizationCheck(nowMs)) {
			__log.debug(__connectionId, StringExtensions.format("Checking if values have stabilized: {0}", getRollingWindow().toString()));
			if (isStable(value)) {
				if (processStabilizationUpgradeAttempt()) {
					__log.info(__connectionId, StringExtensions.format("Values have stabilized. Value: {0}, Calculated Threshold: {1}, Trend Slope: {2}", IntegerExtensions.toString(value), IntegerExtensions.toString(getMinimumCalculatedThreshold()), FloatExtensions.toString(getRollingWindow().getTrendSlope())));
					transitionState(MetricMonitorState.Stable, value, getMinimumCalculatedThreshold(), getRollingWindow().getTrendSlope());
				} else {
					__log.info(__connectionId, StringExtensions.format("Waiting to determine stability. Exceeded events: {0}, Stabilization attempts: {1}", IntegerExtensions.toString(__numberOfUnstableEvents), IntegerExtensions.toString(__numberOfStabilizationAttempts)));
				}
			} else {
				__log.debug(__connectionId, StringExtensions.format("Values are still unstable: {0}", getRollingWindow().toString()));
			}

			// re-initialize check schedule
			scheduleNextCheck(nowMs);
		}
	}

	private boolean getIsStableState() {
		return Global.equals(getState(), MetricMonitorState.Stable);
	}

	private boolean getIsUnstableState() {
		return Global.equals(getState(), MetricMonitorState.Unstable);
	}

	private int getTwoStandardDeviations() {
		return (getRollingWindow().getAverage() + (getRollingWindow().getStandardDeviation() * 2));
	}

	/**
	 * Both tests compare strictly, so a value exactly equal to the threshold neither starts an
	 * attempt nor triggers Unstable.
	 */
	private boolean isStable(int value) {
		return (value < getMinimumCalculatedThreshold() && getRollingWindow().isStable(getTrendThreshold()));
	}

	private boolean isUnstable(int value) {
		return (value > getMinimumCalculatedThreshold() && getRollingWindow().isTrendingUp(getTrendThreshold()));
	}

	private void evaluateUnstable(int value, long nowMs) {
		if (getIsStableState() && isUnstable(value)) {
			// Capped at 5, so at most five successful checks are ever needed to recover; progress
			// from earlier attempts is discarded.
			__numberOfUnstableEvents = MathAssistant.min(5, (__numberOfUnstableEvents + 1));
			__numberOfStabilizationAttempts = 0;
			__log.info(__connectionId, StringExtensions.format("Values are unstable. New Unstable Count: {0}, Value: {1}, Calculated Threshold: {2}, Trend Slope: {3}", IntegerExtensions.toString(__numberOfUnstableEvents), IntegerExtensions.toString(value), IntegerExtensions.toString(getMinimumCalculatedThreshold()), FloatExtensions.toString(getRollingWindow().getTrendSlope())));
			transitionState(MetricMonitorState.Unstable, value, getMinimumCalculatedThreshold(), getRollingWindow().getTrendSlope());

			// re-initialize check schedule
			scheduleNextCheck(nowMs);
		}
	}

	/**
	 * Example: with 3 unstable events, the first two due stable checks return false (attempts 1
	 * and 2) and the third returns true and resets attempts to 0. A due check whose values are
	 * still unstable does not reset attempts.
	 */
	private boolean processStabilizationUpgradeAttempt() {
		__log.verbose(__connectionId, StringExtensions.format("Attempting Stabilization Upgrade. Number of Stabilization events: {0}, Number of Exceeded events: {1}", IntegerExtensions.toString(__numberOfStabilizationAttempts), IntegerExtensions.toString(__numberOfUnstableEvents)));

		// Move to the stable state once the number of attempts reaches the number of
		// times we have exceeded
		__numberOfStabilizationAttempts++;
		if (__numberOfStabilizationAttempts >= __numberOfUnstableEvents) {
			__numberOfStabilizationAttempts = 0;
			return true;
		}
		return false;
	}

	/**
	 * Measured from this sample's time, not from the previous schedule, so irregular sampling
	 * delays checks instead of letting them pile up.
	 */
	private void scheduleNextCheck(long nowMs) {
		__nextStabilizationCheckMs = (nowMs + getStabilizationCheckIntervalMs());
		__log.debug(__connectionId, StringExtensions.format("Scheduled next check in {0} ms ", IntegerExtensions.toString(getStabilizationCheckIntervalMs())));
	}

	/**
	 * Public, so callers can force a state; the event fires only on an actual change and carries
	 * the caller's value, threshold and slope.
	 */
	public void transitionState(MetricMonitorState newState, int value, int threshold, float trendSlope) {
		if (Global.equals(getState(), newState) == false) {
			setState(newState);

			if (_onStateChange != null) {
				_onStateChange.invoke(new MetricMonitorStateChangeEventArgs(getState(), value, threshold, trendSlope));
			}
		}
	}
}
