// Stand-in for the Digipass SDK's parsed secure-channel message (vendor code, not served): the fields of
// one message, as the Utilities SDK's parser reads them.
package com.sydaren.mobile.impl;

import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage;

public class ParsedMessage extends UtilitiesSDKSecureChannelMessage {
}
