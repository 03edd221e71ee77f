package com.sydaren.mobile.impl

/**
 * Makes the one-time code, or the signature of a transaction, from the activation's vectors.
 */
interface ResponseGeneration {

    /**
     * The result's signature is null when the generation failed; its return code says why. On
     * success its data is the dynamic vector to store in place of [dynamicVector].
     */
    fun generate(
        staticVector: ByteArray?,
        dynamicVector: ByteArray?,
        message: ParsedMessage?,
        pin: ByteArray,
        ssid: Int,
        fingerprint: String,
        clientScore: Byte
    ): ResponseMessage

    /** The generation by the Digipass SDK, with the client score in the signature. */
    class Impl(private val properties: ResponseSource) : ResponseGeneration {
        override fun generate(
            staticVector: ByteArray?,
            dynamicVector: ByteArray?,
            message: ParsedMessage?,
            pin: ByteArray,
            ssid: Int,
            fingerprint: String,
            clientScore: Byte
        ): ResponseMessage = DigipassHelper.createTimedResponse(
            staticVector, dynamicVector, message, pin, pin.size, 0L, ssid, fingerprint, clientScore
        )
    }
}
