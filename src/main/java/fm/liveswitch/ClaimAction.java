package fm.liveswitch;

import strings.StringDecoder;

/**
 * Represents a claim action.
 */
public class ClaimAction {
	/**
	 * Null is not a constant expression, so readers never inline these fields.
	 */
	public static final String Claim = null;

	public static final String Drop = null;

	public static final String Join = null;

	// Initializes the class's string constants.
	static {
		StringDecoder.initialize(ClaimAction.class, 86);
	}
}
