package com.sydaren.mobile.impl;

/**
 * Hash chain computations over 67 chains of 32-byte blocks.
 */
class WotsChain {
	private final static int SEED_LENGTH_IN_BYTES = 32;
	/**
	 * 67 × 32 = 2144 bytes, which every state buffer needs from its offset.
	 */
	private static final int CUSTOM_STATE_LENGTH_IN_BYTES = SEED_LENGTH_IN_BYTES * 67;

	public WotsChain() {
	}

	/**
	 * Set a given range of state to 0.
	 */
	public static void zeroRange(byte[] state, int offset, int length) {
		for (int i = 0; i != length; i++) {
			state[i + offset] = 0;
		}
	}

	/**
	 * Clears the state and fills it by expanding the seed.
	 */
	public static void prepareState(byte[] customState, int offset, byte[] seed, int seedOffset) {
		zeroRange(customState, offset, CUSTOM_STATE_LENGTH_IN_BYTES);
		SeedExpander.expand(customState, offset, CUSTOM_STATE_LENGTH_IN_BYTES, seed, seedOffset);
	}

	/**
	 * Copies one block from temp into the state and encrypts it in place for the given number of steps (at most 16).
	 */
	public static void chain(BlockEncryptor blockEncryptor, byte[] customizationState, int customizationOffset, byte[] temp, int tempOffset, byte[] seed, int seedOffset, int steps) {
		for (int i = 0; i < SEED_LENGTH_IN_BYTES; i++) {
			customizationState[customizationOffset + i] = temp[tempOffset + i];
		}

		// Steps are capped at 16. Step k uses the 32-byte seed slice at seedOffset + k * 32, so up
		// to 512 bytes are read past seedOffset.
		for (int k = 0; k < steps && k < 16; k++) {
			blockEncryptor.encrypt(customizationState, customizationOffset, customizationState, customizationOffset, seed, seedOffset + k * SEED_LENGTH_IN_BYTES);
		}
	}

	/**
	 * Runs every chain the full 15 steps from the expanded seed.
	 */
	public void generatePublicKey(BlockEncryptor blockEncryptor, byte[] customizationState, int customizationOffset, byte[] seed, int seedOffset, byte[] tag, int tagOff) {
		prepareState(customizationState, customizationOffset, seed, seedOffset);

		for (int i = 0; i < 67; i++) {
			final int offset = (customizationOffset + i * SEED_LENGTH_IN_BYTES);
			// Every chain is encrypted in place for 15 steps, using tag slices 0–14 from tagOff.
			chain(blockEncryptor, customizationState, offset, customizationState, offset, tag, tagOff, 15);
		}
	}

	/**
	 * Splits the digest into 4-bit digits plus a checksum and runs each chain that many steps from the expanded seed.
	 */
	public void signDigest(BlockEncryptor blockEncryptor, byte[] customizationState, int customizationOffset, byte[] digest, byte[] seed, byte[] tag) {
		int[] csum = new int[67];
		int checksum = 0;
		int cbc = 0;

		// Each digest byte gives two digits, low nibble first: 0xA3 gives 3 then 10. The checksum
		// adds 15 - digit for all 64 digits, at most 960.
		for (int i = 0; i < 64; i += 2) {
			cbc = digest[i / 2] & 0xFF;
			csum[i] = cbc & 0x0F;
			cbc = cbc >>> 4;
			csum[i + 1] = cbc;
			checksum += 15 - csum[i] + 15 - cbc;
		}

		// The checksum takes three nibbles, low first: 960 = 0x3C0 gives 0, 12, 3.
		for (int i = 64; i < 67; i++) {
			csum[i] = checksum & 0x0F;
			checksum = checksum >>> 4;
		}

		// The seed offset is fixed at 0 here.
		prepareState(customizationState, customizationOffset, seed, 0);

		for (int i = 0; i < 67; i++) {
			final int offset = customizationOffset + i * SEED_LENGTH_IN_BYTES;
			// Chain i runs csum[i] steps, using tag slices 0 to csum[i] - 1.
			chain(blockEncryptor, customizationState, offset, customizationState, offset, tag, 0, csum[i]);
		}
	}

	/**
	 * Completes each chain from the signature up to 15 steps, using the digits of the digest.
	 */
	public void verifySignature(BlockEncryptor blockEncryptor, byte[] temp, byte[] signature, int sigOffset, byte[] digest, byte[] tag) {
		int[] csum = new int[67];
		int checksum = 0;
		int cbc = 0;

		for (int i = 0; i < 64; i += 2) {
			cbc = digest[i / 2] & 0xFF;
			csum[i] = cbc & 0x0F;
			cbc = cbc >>> 4;
			csum[i + 1] = cbc;
			checksum += 15 - csum[i] + 15 - cbc;
		}
		for (int i = 64; i < 67; i++) {
			csum[i] = checksum & 0x0F;
			checksum = checksum >>> 4;
		}
		for (int i = 0; i < 67; i++) {
			// temp is written from offset 0, so it needs 2144 bytes.
			final int offset = i * SEED_LENGTH_IN_BYTES;
			final int steps = csum[i];
			// The chain resumes at step csum[i] with the matching tag slice, so signing and
			// verifying together make 15 steps, as generatePublicKey does with tagOff 0.
			chain(blockEncryptor, temp, offset, signature, sigOffset + offset, tag, steps * SEED_LENGTH_IN_BYTES, 15 - steps);
		}
	}
}
