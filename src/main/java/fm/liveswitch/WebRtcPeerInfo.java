/*
 * Parses a peer user-agent string into an SDK version, platform, platform version, OS type and
 * mobile flag, and formats those fields back into a readable summary. parse is the entry point: it
 * may first rewrite a Mozilla-prefixed agent, then requires a liveswitch prefix. It reads the SDK
 * version from the first token and the platform from the second, using determineBrowserPlatform
 * and determineOperatingSystem for browser tokens. Each call builds a new instance through the
 * setters, and toString reads it back through the getters and platformTypeToString.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WebRtcPeerInfo
{
    private String _uaString;
    private String _lsSdkVersion;
    private PlatformType _platform;
    private String _platformVersion;
    private PlatformType _platformOs;
    private String _osVersion;
    private boolean _isMobile;
    /**
     * Records whether _isMobile was actually determined; when false, toString prints "?" instead
     * of a definite mobile value.
     */
    private boolean _isMobileSet;

    public String getUaString()
    {
		return _uaString;
    }

    public void setUaString(String value)
    {
		_uaString = value;
    }

    public String getLsSdkVersion()
    {
		return _lsSdkVersion;
    }

    public void setLsSdkVersion(String value)
    {
		_lsSdkVersion = value;
    }

    public PlatformType getPlatform()
    {
		return _platform;
    }

    public void setPlatform(PlatformType value)
    {
		_platform = value;
    }

    public String getPlatformVersion()
    {
		return _platformVersion;
    }

    public void setPlatformVersion(String value)
    {
		_platformVersion = value;
    }

    public PlatformType getPlatformOs()
    {
		return _platformOs;
    }

    public void setPlatformOs(PlatformType value)
    {
		_platformOs = value;
    }

    public String getOsVersion()
    {
		return _osVersion;
    }

    public void setOsVersion(String value)
    {
		_osVersion = value;
    }

    public boolean getIsMobile()
    {
		return _isMobile;
    }

    public void setIsMobile(boolean value)
    {
		_isMobile = value;
    }

    public boolean getIsMobileSet()
    {
		return _isMobileSet;
    }

    public void setIsMobileSet(boolean value)
    {
		_isMobileSet = value;
    }

    /**
     * Starts both platform fields at Unknown so an instance parse returns early, such as the
     * empty-input result, still has platform types set.
     */
    public WebRtcPeerInfo()
    {
		setPlatform(PlatformType.Unknown);
		setPlatformOs(PlatformType.Unknown);
    }

    /**
     * Lowercases the token so the prefix tests ignore case, then compares prefixes in the order
     * shown; the first match wins, and Unknown is returned when none match.
     */
    private static PlatformType determineBrowserPlatform(String agent)
    {
		agent = StringExtensions.toLower(agent);
		if (agent.startsWith(StringDecoder.decode(30579)))
		{
			return PlatformType.Chrome;
		}
		else if (agent.startsWith(StringDecoder.decode(30580)))
		{
			return PlatformType.Firefox;
		}
		else if (agent.startsWith(StringDecoder.decode(30581)))
		{
			return PlatformType.Edge;
		}
		else if (agent.startsWith(StringDecoder.decode(30582)))
		{
			return PlatformType.Safari;
		}
		else if (agent.startsWith(StringDecoder.decode(30583)))
		{
			return PlatformType.Opera;
		}
		return PlatformType.Unknown;
    }

    /**
     * Classifies the fourth piece of a mobile browser entry from parse, lowercasing it first so
     * matching ignores case.
     */
    private static PlatformType determineOperatingSystem(String agent)
    {
		agent = StringExtensions.toLower(agent);
		if (agent.contains(""))
		{
			return PlatformType.IOs;
		}
		else if (agent.contains("android"))
		{
			return PlatformType.Android;
		}

		return PlatformType.Unknown;
    }

    public static WebRtcPeerInfo parse(String uaString)
    {
		// Null or empty input yields an instance with only the UA string set: platform and OS stay
		// Unknown from the constructor, there is no SDK version, and isMobileSet is false, so the
		// mobile state prints as unknown.
		if (StringExtensions.isNullOrEmpty(uaString))
		{
			WebRtcPeerInfo info0 = new WebRtcPeerInfo();
			info0.setUaString(uaString);
			return info0;
		}

		String originalUA = null;
		String lsVersion;
		String platformVersion = "";
		PlatformType platformType = PlatformType.Unknown;
		PlatformType osType = PlatformType.Unknown;
		boolean isMobile = false;
		// Starts true and is cleared only when the second token is missing or unrecognized, so
		// recognized desktop platforms report a definite not-mobile.
		boolean isMobileSet = true;

		// possibly covert Mozilla browsers.
		if (StringExtensions.toLower(uaString).startsWith("mozilla"))
		{
			// A provisional guess: the liveswitch branch overwrites it when it recognizes the
			// platform token, but keeps it when that token is unrecognized or absent.
			platformType = PlatformType.Firefox;
			String[] tempArray = StringExtensions.split(uaString, new char[] {});
			if (ArrayExtensions.getLength(tempArray) > 2)
			{
				String newSdkVersionString = "";
				// Rebuilds the agent from the fourth piece onward, joined with underscores; pieces
				// [a,b,c,d,e] become "d_e". With exactly three pieces the loop never runs, the
				// rebuilt string is empty, and the liveswitch check below sends it to the invalid
				// result.
				for (int i = 3; i < ArrayExtensions.getLength(tempArray); i++)
				{
					newSdkVersionString = StringExtensions.concat(newSdkVersionString, tempArray[i]);

					if (i < ArrayExtensions.getLength(tempArray) - 1)
					{
						newSdkVersionString = StringExtensions.concat(newSdkVersionString, "_");
					}
				}
				// Keeps the agent as received so the final instance reports it rather than the
				// rebuilt string; the invalid-result path below returns the rebuilt string
				// instead.
				originalUA = uaString;
				uaString = newSdkVersionString;
			}
		}

		// Check if the UA String is a valid LS UA String 
		if (StringExtensions.toLower(uaString).startsWith("liveswitch"))
		{
			// Token 0 carries the SDK name and version, and token 1 the platform description.
			String[] tempArray = StringExtensions.split(uaString, new char[] {});

			// get LS version.
			if (ArrayExtensions.getLength(tempArray) > 0)
			{
				// The version is the second piece of the first token; if that piece is missing,
				// the version is empty rather than null.
				String[] versionArray = StringExtensions.split(tempArray[0], new char[] { });

				if (ArrayExtensions.getLength(versionArray) > 1)
				{
					lsVersion = versionArray[1];
				}
				else
				{
					lsVersion = "";
				}
			}
			else
			{
				lsVersion = "";
			}

			// next we are going to check the 2nd part to ID platform.
			if (ArrayExtensions.getLength(tempArray) > 1)
			{
				String checkString = StringExtensions.toLower(tempArray[1]);

				// Only tokens with a browser prefix are split into name, version, mobile marker
				// and OS pieces; every other token goes to the OS and framework checks below.
				if (checkString.startsWith("chrome") || checkString.startsWith("edge") || checkString.startsWith("safari") || checkString.startsWith("firefox") || checkString.startsWith("opera"))
				{
					// Validate if the string has the correct number of string
					platformType = determineBrowserPlatform(checkString);
					String[] tempBrowserArray = StringExtensions.split(checkString, new char[] {});
					if (ArrayExtensions.getLength(tempBrowserArray) > 1)
					{
						platformVersion = tempBrowserArray[1];
					}
					else
					{
						platformVersion = "";
					}

					// check if it is mobile
					if (ArrayExtensions.getLength(tempBrowserArray) > 2)
					{
						// Only a third piece containing "mobile" marks the peer as mobile; the OS
						// piece is read only when a fourth piece follows, otherwise osType stays
						// Unknown.
						if (tempBrowserArray[2].contains("mobile"))
						{
							// If we have enough data - determine the Operating System
							if (ArrayExtensions.getLength(tempBrowserArray) > 3)
							{
								osType = determineOperatingSystem(tempBrowserArray[3]);
							}
							isMobile = true;
						}
					}
				}
				else 
				{
					if (checkString.startsWith("android"))
					{
						// Android, like iOS and Maui below, is treated as mobile whether or not a
						// version piece follows.
						platformType = PlatformType.Android;
						osType = PlatformType.Android;
						String[] tempBrowserArray = StringExtensions.split(checkString, new char[] { });
						if (ArrayExtensions.getLength(tempBrowserArray) > 1)
						{
							platformVersion = tempBrowserArray[1];
							isMobile = true;

							if (platformVersion.trim().startsWith(""))
							{
								platformType = PlatformType.Android;
							}
							else
							{
								platformType = PlatformType.Android;
								platformVersion = "";
							}
						}
						else
						{
							platformType = PlatformType.Android;
							isMobile = true;
							platformVersion = "";
						}
					}
					else if (checkString.startsWith(""))
					{
						platformType = PlatformType.IOs;
						osType = PlatformType.IOs;
						String[] tempBrowserArray = StringExtensions.split(checkString, new char[] { });
						if (ArrayExtensions.getLength(tempBrowserArray) > 1)
						{
							platformVersion = tempBrowserArray[1];
							isMobile = true;

							if (platformVersion.trim().startsWith(""))
							{
								platformType = PlatformType.IOs;
							}
							else
							{
								platformType = PlatformType.IOs;
								platformVersion = "";
							}
						}
						else
						{
							platformType = PlatformType.IOs;
							isMobile = true;
							platformVersion = "";
						}
					}
					else if (checkString.startsWith("macos"))
					{
						// macOS, Windows and Linux leave isMobile false while isMobileSet stays
						// true, so they print as definitely not mobile.
						platformType = PlatformType.MacOS;
						osType = PlatformType.MacOS;
						String[] tempBrowserArray = StringExtensions.split(checkString, new char[] { });
						if (ArrayExtensions.getLength(tempBrowserArray) > 1)
						{
							platformVersion = tempBrowserArray[1];

							if (StringExtensions.toLower(platformVersion).trim().startsWith(""))
							{
								platformType = PlatformType.MacOS;
							}
							else
							{
								platformType = PlatformType.MacOS;
								platformVersion = "";
							}
						}
						else
						{
							platformType = PlatformType.MacOS;
							platformVersion = "";
						}
					}
					else if (checkString.startsWith("windows"))
					{
						platformType = PlatformType.Windows;
						osType = PlatformType.Windows;
						String[] tempBrowserArray = StringExtensions.split(checkString, new char[] { });
						if (ArrayExtensions.getLength(tempBrowserArray) > 1)
						{
							platformVersion = tempBrowserArray[1];
							platformType = PlatformType.Windows;
						}
						else
						{
							platformType = PlatformType.Windows;
							platformVersion = "";
						}
					}
					else if (checkString.startsWith("linux"))
					{
						platformType = PlatformType.Linux;
						osType = PlatformType.Linux;
						String[] tempBrowserArray = StringExtensions.split(checkString, new char[] { });
						if (ArrayExtensions.getLength(tempBrowserArray) > 1)
						{
							platformVersion = tempBrowserArray[1];
							platformType = PlatformType.Linux;
						}
						else
						{
							platformType = PlatformType.Linux;
							platformVersion = "";
						}
					}
					else if (checkString.startsWith("maui"))
					{
						platformType = PlatformType.Maui;
						osType = PlatformType.Maui;
						String[] tempBrowserArray = StringExtensions.split(checkString, new char[] { });
						if (ArrayExtensions.getLength(tempBrowserArray) > 1)
						{
							platformVersion = tempBrowserArray[1];
							isMobile = true;
							platformType = PlatformType.Maui;
						}
						else
						{
							platformType = PlatformType.Maui;
							isMobile = true;
							platformVersion = "";
						}
					}
					else
					{
						// No platform found
						platformVersion = "";
						// platformType keeps its initial value here, which is Unknown or Firefox
						// after a Mozilla rewrite, and the mobile state becomes unknown.
						isMobileSet = false;
					}
				}
			}
			else
			{
				// there is no further information - return
				platformVersion = "";
				isMobileSet = false;
			}
		}
		else
		{
			// An agent not starting with liveswitch after any Mozilla rewrite gets no SDK version,
			// Unknown platforms and an unknown mobile state.
			WebRtcPeerInfo invalidInfo = new WebRtcPeerInfo();
			invalidInfo.setUaString(uaString);
			invalidInfo.setPlatform(PlatformType.Unknown);
			invalidInfo.setPlatformOs(PlatformType.Unknown);
			return invalidInfo;
		}

		WebRtcPeerInfo info = new WebRtcPeerInfo();
		// Prefers the agent as received over the Mozilla-rewritten form.
		info.setUaString(originalUA != null ? originalUA : uaString);
		info.setLsSdkVersion(lsVersion);
		info.setPlatform(platformType);
		info.setPlatformVersion(platformVersion);
		info.setPlatformOs(osType);
		info.setIsMobile(isMobile);
		info.setIsMobileSet(isMobileSet);
		// parse never extracts an OS version, so on this path it is always empty rather than null.
		info.setOsVersion("");

		return info;
    }

    /**
     * Returns a display name for a PlatformType, with "Unknown" for the Unknown value and for any
     * type not listed.
     */
    private static String platformTypeToString(PlatformType platformType)
    {
		if (Global.equals(platformType, PlatformType.Android))
		{
			return "Android";
		}
		else if (Global.equals(platformType, PlatformType.Linux))
		{
			return "Linux";
		}
		else if (Global.equals(platformType, PlatformType.Windows))
		{
			return "Windows";
		}
		else if (Global.equals(platformType, PlatformType.IOs))
		{
			return "";
		}
		else if (Global.equals(platformType, PlatformType.Chrome))
		{
			return "Chrome";
		}
		else if (Global.equals(platformType, PlatformType.Safari))
		{
			return "Safari";
		}
		else if (Global.equals(platformType, PlatformType.Firefox))
		{
			return "Firefox";
		}
		else if (Global.equals(platformType, PlatformType.Edge))
		{
			return "Edge";
		}
		else if (Global.equals(platformType, PlatformType.Opera))
		{
			return "Opera";
		}
		else if (Global.equals(platformType, PlatformType.Ie))
		{
			return "";
		}
		else if (Global.equals(platformType, PlatformType.Maui))
		{
			return "Maui";
		}
		else if (Global.equals(platformType, PlatformType.MacOS))
		{
			return "macOS";
		}
		else if (Global.equals(platformType, PlatformType.Unity))
		{
			return "Unity";
		}
		else 
		{
			return "Unknown";
		}
    }

    @Override
    public String toString()
    {
		String platform = platformTypeToString(getPlatform());
		// Each null field is replaced with an empty string, so the summary never contains "null".
		String versionValue = "";
		if (getPlatformVersion() != null)
		{
			versionValue = getPlatformVersion();
		}
		String platformOsValue = platformTypeToString(getPlatformOs());
		String osVersion = "";
		if (getOsVersion() != null)
		{
			osVersion = getOsVersion();
		}

		// Stays "?" unless isMobileSet is true, which keeps "unknown" distinct from "not mobile".
		String isMobileValue = "?";

		if (getIsMobileSet())
		{
			if (getIsMobile())
			{
				isMobileValue = "";
			}
			else
			{
				isMobileValue = "";
			}
		}

		String uaString = "";
		if (getUaString() != null)
		{
			uaString = getUaString();
		}

		String sdkValue = "";
		if (getLsSdkVersion() != null)
		{
			sdkValue = getLsSdkVersion();
		}

		// Joins the labelled fields in a fixed order: SDK, platform, platform version, OS, OS
		// version, mobile, then the UA string.
		String value = StringExtensions.concat(new String[] { "LiveSwitch SDK: ", sdkValue, ", Platform: ", platform, ", Platform Version: ", versionValue, "", platformOsValue, ", OS Version: ", osVersion, ", Mobile: ", isMobileValue, ". UA String: ", uaString, "." });

		return value;
    }
}
