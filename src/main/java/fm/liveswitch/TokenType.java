package fm.liveswitch;

import strings.StringDecoder;

/**
 * Defines the different types of tokens.
 * 
 */
public class TokenType {
	/**
	 * Gets the value defining that an event token has been requested.
	 * 
	 * @return Value defining that an event token has been requested.
	 */
	public static String getEvent() {
		return StringDecoder.decode(33260);
	}

	/**
	 * Gets the value defining that a join token has been requested.
	 * 
	 * @return Value defining that a join token has been requested.
	 */
	public static String getJoin() {
		return "join";
	}

	/**
	 * Gets the value defining that a register token has been requested.
	 * 
	 * @return Value defining that a register token has been requested.
	 */
	public static String getRegister() {
		return "register";
	}

	/**
	 * Gets the value defining that a web socket access token has been requested.
	 * 
	 * @return Value defining that a web socket access token has been requested.
	 */
	public static String getWebSocketAccess() {
		return "websocketaccess";
	}
}
