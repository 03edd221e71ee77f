package com.cyvevex.digipass.sdk.obfuscated

import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessageGenerator
import org.junit.Assert.assertEquals
import org.junit.Test

/** Secure-channel messages as the app's transaction and activation code reads them. */
class SecureChannelParserTest {

    private fun generate(type: Int, serial: String, body: String, protection: Int = 0): String =
        UtilitiesSDKSecureChannelMessageGenerator.generateSecureChannelMessage(UtilitiesSDKSecureChannelMessage().apply {
            protocolVersion = 1
            messageType = type.toByte()
            protectionType = protection.toByte()
            serialNumber = serial
            nonce = "0102030405060708"
            this.body = body
        }).secureChannelMessage

    @Test
    fun generatedMessageReadsBack() {
        val parsed = SecureChannelParser.parseMessage(generate(2, "1985600042", "CAFE"))

        assertEquals(0, parsed.returnCode)
        assertEquals("1985600042", parsed.parsedMessage.serialNumber)
        assertEquals("CAFE", parsed.parsedMessage.body)
        assertEquals(2.toByte(), parsed.parsedMessage.messageType)
    }

    @Test
    fun malformedMessagesAreRejected() {
        assertEquals(-4068, SecureChannelParser.parseMessage("NOT HEX!").returnCode)
        assertEquals(-4067, SecureChannelParser.parseMessage(null).returnCode)
        // A licence message (type 0) needs a body of at least 39 bytes.
        assertEquals(-4069, SecureChannelParser.parseMessage(generate(0, "1985600042", "CAFE")).returnCode)
        // A protected message must also hold its 8-byte tag.
        assertEquals(-4069, SecureChannelParser.parseMessage(generate(2, "1985600042", "CAFE", protection = 2)).returnCode)
        // Only message types 0 to 4 exist.
        assertEquals(-4068, SecureChannelParser.parseMessage(generate(5, "1985600042", "CAFE")).returnCode)
    }
}
