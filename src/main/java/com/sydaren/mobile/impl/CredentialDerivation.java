package com.sydaren.mobile.impl;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Objects;

import lu.sydaren.srp.core.common.AssertionFailedException;

/**
 * <p>
 * Helper for encrypting data with a key built from the user credentials.
 */
final class CredentialDerivation {

  /**
   * <p>
   * Encrypts the specified plain text with a key built from the NFC-normalized, UTF-8-encoded
   * username and password around the configured salt. The password array is cleared afterwards.
   *
   * @param srpConfig the configuration providing the key length, salt and cipher
   * @param username the user name to normalize
   * @param password the user password to normalize
   * @param plainText the text to encrypt; its length must equal the configured key length
   * @return the encrypted text
   */
  public static byte[] encryptWithDerivedKey(
      SrpConfiguration srpConfig,
      String username,
      char[] password,
      byte[] plainText) {
    Objects.requireNonNull(srpConfig, StringTable.StringLookup.decode(18421));
    ArgumentChecks.checkString(username, StringTable.StringLookup.decode(18422));
    ArgumentChecks.checkCharArray(password, StringTable.StringLookup.decode(18423));
    Objects.requireNonNull(plainText, StringTable.StringLookup.decode(18424));
    final int expectedPlainTextLength = srpConfig.getKeyLength();
    final int plainTextLength = plainText.length;
    // The plain text must be exactly one key length long, so the check runs before any work on the
    // credentials.
    if (plainTextLength != expectedPlainTextLength) {
      throw new IllegalArgumentException(
          StringTable.StringLookup.decode(18425)
              + expectedPlainTextLength
              + StringTable.StringLookup.decode(18426)
              + plainTextLength
              + StringTable.StringLookup.decode(18427));
    }
    final byte[] saltedNormalizedCredentials = buildSaltedInput(
        username, srpConfig.getSalt(), password);
    // The caller's password array is wiped as soon as the salted input exists. Callers can't reuse
    // it after this call.
    Arrays.fill(password, '\000');
    final var crypter = srpConfig.getCipher();
    final byte[] encrypted = crypter.encrypt(saltedNormalizedCredentials, plainText);
    // The derived input is zeroed once the cipher has used it, so only the result is left.
    Arrays.fill(saltedNormalizedCredentials, (byte) 0);
    return encrypted;
  }

  /**
   * Builds and returns the specified salt, prepended and appended with the UTF-8-encoded,
   * NFC-normalized username and password, respectively.
   *
   * @param username the user name
   * @param salt the salt
   * @param password the password
   * @return the salt, prepended with username and suffixed with the password
   * @throws IllegalArgumentException if the username or password contain malformed character
   * sequences
   */
  public static byte[] buildSaltedInput(
      final String username, final byte[] salt, final char[] password) {
    final Normalizer.Form nfc = Normalizer.Form.NFC;
    final var nfcUser = Normalizer.normalize(username, nfc);
    final var nfcPassword = Normalizer.normalize(CharBuffer.wrap(password), nfc);

    // One encoder serves both strings, because encode(CharBuffer) resets the encoder before each
    // use.
    final var utf8Encoder = StandardCharsets.UTF_8.newEncoder();
    final var utf8User = encodeNormalized("NFC-normalized username", utf8Encoder, nfcUser);
    final var utf8Password =
        encodeNormalized("NFC-normalized password", utf8Encoder,
                         nfcPassword);
    // The buffer is sized exactly, so array() returns just the joined bytes. A 2-byte username, a
    // 16-byte salt and a 2-byte password give 20 bytes.
    final var saltedInput =
        ByteBuffer.allocate(utf8User.limit() + salt.length + utf8Password.limit());

    // The order is username, then salt, then password. Changing it changes every derived key.
    saltedInput.put(utf8User);
    saltedInput.put(salt);
    saltedInput.put(utf8Password);
    return saltedInput.array();
  }

  /**
   * Encodes the specified string using the specified encoder.
   *
   * @param charSequenceName the character sequence name, for error reporting
   * @param utf8Encoder the UTF-8 encoder to use to encode the specified String
   * @param toEncode the String to encode
   * @return the encoded string
   * @throws IllegalArgumentException if the specified input contains a malformed character sequence
   */
  public static ByteBuffer encodeNormalized(
      final String charSequenceName, final CharsetEncoder utf8Encoder, final String toEncode) {
    try {
      return utf8Encoder.encode(CharBuffer.wrap(toEncode));
    } catch (final MalformedInputException unpairedSurrogate) {
      final var message = "Malformed character sequence in "
                    + charSequenceName
                    + " (probably an unpaired surrogate character) at position "
                    + unpairedSurrogate.getInputLength();
      throw new IllegalArgumentException(message, unpairedSurrogate);
    } catch (final CharacterCodingException e) {
      throw new AssertionFailedException("Unexpected exception while encoding " + charSequenceName, e);
    }
  }
}
