/*
 * Provides a set number of entropy bits from the random generator held by a
 * SecureRandomEntropyProvider, rounding the request up to whole bytes.
 */
package com.sydaren.mobile.impl;

class SecureRandomEntropySource
    implements EntropySource
{
    public SecureRandomEntropyProvider random;
    public int       entropyBits;

    @Override
    public int entropySize()
    {
        // The size is reported in bits, not bytes.
        return entropyBits;
    }

    @Override
    public byte[] getEntropy()
    {
        // these generators hand out their bytes through nextBytes instead of a seed
        if ((SecureRandomEntropyProvider.getRandom(random) instanceof DeterministicSecureRandom) || (SecureRandomEntropyProvider.getRandom(random) instanceof PredictableSecureRandom))
        {
            // (entropyBits + 7) / 8 rounds up to whole bytes, so 256 bits gives 32 bytes and 12
            // bits gives 2 bytes.
            byte[] rv = new byte[(entropyBits + 7) / 8];
            SecureRandomEntropyProvider.getRandom(random).nextBytes(rv);
            return rv;
        }

        // All other generators are asked for a seed of the same rounded byte length.
        return SecureRandomEntropyProvider.getRandom(random).generateSeed((entropyBits + 7) / 8);
    }
}
