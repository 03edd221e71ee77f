/*
 * Gives shared access to fourteen string constants through static accessors; most come as a plain
 * and a capitalized variant, while ping and pong have one each. The fields are private and no
 * method here assigns them, so their values come only from the decoding step in the static
 * initializer, and every accessor returns whatever that step stored.
 */
package fm.liveswitch;

/**
 * Declared abstract so it cannot be instantiated directly; all use goes through the static
 * methods.
 */
public abstract class CommonConstants
{
	private static java.lang.String __applicationString;
	private static java.lang.String __applicationStringCapital;
	private static java.lang.String __audioString;
	private static java.lang.String __audioStringCapital;
	private static java.lang.String __dataString;
	private static java.lang.String __dataStringCapital;
	private static java.lang.String __messageString;
	private static java.lang.String __messageStringCapital;
	private static java.lang.String __pingString;
	private static java.lang.String __pongString;
	private static java.lang.String __textString;
	private static java.lang.String __textStringCapital;
	private static java.lang.String __videoString;
	private static java.lang.String __videoStringCapital;

	// The string fields are filled in by the string decoder at class load.
	static
	{
		// Java runs this block once, when the class is first initialized, so the fields are set
		// before any obtain call can return; the numeric argument is passed through unchanged.
		strings.StringDecoder.init(CommonConstants.class, 162);
	}

	public static java.lang.String obtainApplicationString()
	{
		return __applicationString;
	}

	public static java.lang.String obtainApplicationStringCapitalized()
	{
		// Capitalized variants are stored as separate fields rather than derived from the plain
		// ones at call time.
		return __applicationStringCapital;
	}

	public static java.lang.String obtainAudioString()
	{
		return __audioString;
	}

	public static java.lang.String obtainAudioStringCapitalized()
	{
		return __audioStringCapital;
	}

	public static java.lang.String obtainDataString()
	{
		return __dataString;
	}

	public static java.lang.String obtainDataStringCapitalized()
	{
		return __dataStringCapital;
	}

	public static java.lang.String obtainMessageString()
	{
		return __messageString;
	}

	public static java.lang.String obtainMessageStringCapitalized()
	{
		return __messageStringCapital;
	}

	/**
	 * Ping and pong have no capitalized accessor in this class.
	 */
	public static java.lang.String obtainPingString()
	{
		return __pingString;
	}

	public static java.lang.String obtainPongString()
	{
		return __pongString;
	}

	public static java.lang.String obtainTextString()
	{
		return __textString;
	}

	public static java.lang.String obtainTextStringCapitalized()
	{
		return __textStringCapital;
	}

	public static java.lang.String obtainVideoString()
	{
		return __videoString;
	}

	public static java.lang.String obtainVideoStringCapitalized()
	{
		return __videoStringCapital;
	}

}
