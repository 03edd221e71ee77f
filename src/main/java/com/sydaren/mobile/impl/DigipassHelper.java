package com.sydaren.mobile.impl;

/**
 * Static bridge to the Digipass SDK functions.
 */
public final class DigipassHelper {

    /**
     * The SDK always receives null, false and a trailing true in its fixed positions. Callers
     * choose only the remaining values.
     */
    public static ResponseMessage createTimedResponse(final byte[] challenge, final byte[] instance, final ParsedMessage message, final byte[] data, final int maskedCode, final long timeStamp, final int transactionSigningSize, final String decimalDigits, final byte textDirection) {
        return com.cyvevex.digipass.sdk.obfuscated.m.a(challenge, instance, message, data, maskedCode, null, false, timeStamp, transactionSigningSize, decimalDigits, textDirection, true);
    }

    public static SecureMessageException createResponse(final byte[] challenge, final byte[] instance, final byte[] id, final int maskedCode, final byte[] maskedTime, final int type, final String digits) {
        return com.cyvevex.digipass.sdk.obfuscated.l.a(challenge, instance, id, maskedCode, maskedTime, type, digits);
    }

    public static DeviceResponse createAuthenticator(final byte[] challenge, final byte[] instance, final byte[] id, final int maskedCode, final String maskedTime) {
        return com.cyvevex.digipass.sdk.obfuscated.l.a(challenge, instance, id, maskedCode, maskedTime);
    }

    public static MessageException createTokenRequest(final byte[] challenge, final byte[] macDecimals, final ParsedMessage parsedInput, final String codecRepeats) {
        return com.cyvevex.digipass.sdk.obfuscated.m.b(challenge, macDecimals, parsedInput, codecRepeats);
    }

    public static PinResult createVerification(final byte[] challenge, final byte[] instance, final ParsedMessage message, final byte[] decimals, final int maskedCode, final String maskedTime) {
        return com.cyvevex.digipass.sdk.obfuscated.m.a(challenge, instance, message, decimals, maskedCode, null, false, maskedTime);
    }

    public static RegistrationResult createSignedRequest(final ParsedMessage message, final String code, final String enter, final byte fraction, final long clock) {
        return com.cyvevex.digipass.sdk.obfuscated.m.a(message, code, enter, fraction, clock);
    }

    public static SecureChannelMessage parseDeviceInfo(final String data) {
        return com.cyvevex.digipass.sdk.obfuscated.n.a(data);
    }

    public static StorageResponse deriveKey(final byte[] data, final byte[] encrypted) {
        // The third SDK argument is always null.
        return com.cyvevex.digipass.sdk.obfuscated.j.a(data, encrypted, null);
    }

    public static String formatCode(int codeLength) {
        return com.cyvevex.digipass.sdk.obfuscated.j.a(codeLength);
    }

    /**
     * Check if the String sequence is an arithmetic sequence.
     *
     * @param sequence the sequence to check.
     * @return true if the sequence is arithmetic or shorter than 4 characters, false otherwise.
     */
    public static boolean isArithmeticSequence(final CharSequence sequence) {

        // Examples: "1234", "9753", "1111" and "abcd" give true, "1203" gives false.
        if (sequence == null || sequence.length() < 4) {
            return true;
        }

        //Exactly one end is '0' and every other character is '0' too (e.g. 0001 or 1000)
        if (((sequence.charAt(0) == '0') ^ (sequence.charAt(sequence.length() - 1) == '0'))
                && (countZeros(sequence) == sequence.length() - 1)) {

            // Needed because "0001" has differences 0, 0, -1 and "1000" has 1, 0, 0, so the loop
            // alone would reject them. "0100" is not caught here.
            return true;
        }
        // Differences are taken between char codes, so letters count too. A length of n gives n-1
        // differences.
        int[] diffs = new int[sequence.length() - 1];

        //Differences between neighbouring characters
        for (int i = 0; i < sequence.length() - 1; i++) {

            diffs[i] = sequence.charAt(i) - sequence.charAt(i + 1);
        }

        //Check if all elements are the same
        for (int i = 0; i < sequence.length() - 2; i++) {

            // Compares each difference with the next, so one mismatch anywhere returns false.
            if (diffs[i] != diffs[i + 1]) {

                return false;
            }
        }

        //all the diffs are the same : the pin is arithmetic!
        return true;
    }

    /**
     * Method to count the number of zeros in the sequence.
     *
     * @param samp the sequence.
     * @return the number of '0' characters.
     */
    public static int countZeros(final CharSequence samp) {

        // A null sequence throws. isArithmeticSequence checks for null before calling this.
        int count = 0;

        for (int i = 0; i < samp.length(); i++) {

            if (samp.charAt(i) == '0') {

                count++;
            }
        }

        return count;
    }
}
