/*
 * Abstract base for media sinks that holds a per-instance generated id plus a settable external
 * id, tag and log context.
 */
package fm.liveswitch;

public abstract class MediaSinkBase extends Dynamic {
	/**
	 * Generated once at construction and never reassigned in this class.
	 */
	private String __id = Utility.generateId();

	private String _externalId;

	public String getExternalId() {
		return _externalId;
	}

	public String getId() {
		return __id;
	}

	private LogContext _logContext;

	public LogContext getLogContext() {
		return _logContext;
	}

	private String _tag;

	public String getTag() {
		return _tag;
	}

	public void setExternalId(String value) {
		_externalId = value;
	}

	public void setLogContext(LogContext value) {
		_logContext = value;
	}

	public void setTag(String value) {
		_tag = value;
	}

	public void updateLogContext(LogContext value) {
		// A null argument yields a new LogContext instead of a null one; otherwise the clone is
		// stored rather than the given object.
		if (value != null) {
			setLogContext(value.clone());
		} else {
			setLogContext(new LogContext());
		}
	}
}
