/*
 * Declares operations over accounts, credentials, tokens, key pairs, certificates, challenges and
 * documents, and it also carries whatever the Versioned interface requires. The signatures form
 * conversion paths between these types: a Token yields a Challenge, a Challenge yields a KeyPair2,
 * and a KeyPair2 yields a Credential, an Algorithm or a PublicKeyInfo, which in turn can be
 * wrapped as a Certificate2. Many of the other methods are boolean checks on one or two objects.
 * Collections come back as raw Collection or List, so the compiler does not enforce their element
 * types.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.impl.TokenOptions.Option;
import java.util.Collection;
import java.util.List;

public interface CredentialStore extends Versioned {
    boolean isAccountActive(Account account1);

    Credential convertToCredential(Certificate2 certificate2);

    Algorithm createAlgorithm(KeyPair2 keyPair2);

    boolean isCredentialValid(Credential credential1);

    boolean isKeyPairUsable(KeyPair2 keyPair2);

    /**
     * The parameter is a raw Collection, so any element type compiles here, and a mismatch would
     * only show up inside the implementation.
     */
    Credential mergeCredentials(Collection collection1);

    SignResult buildSignResult(Document2 document2);

    boolean isCredentialExpired(Credential credential1);

    Token getCredentialToken(Credential credential1);

    Certificate2 wrapPublicKeyInfo(PublicKeyInfo publicKeyInfo);

    /**
     * The declaration puts no range on the int argument, so what an out-of-range value does is
     * left to the implementation; readCertificate, readSignatureCertificate and
     * getAccountDocumentAt take an int in the same way.
     */
    Certificate2 selectCertificate(Credential credential1, int i);

    boolean isAccountEnabled(Account account1);

    /**
     * This returns a Credential rather than void, so callers should keep the returned value
     * instead of assuming the argument was changed in place; withCredentialState and withTokenFlag
     * have the same shape.
     */
    Credential withCredentialFlag(Credential credential1, boolean flag);

    boolean isKeyPairValid(KeyPair2 keyPair2);

    Account getCredentialAccount(Credential credential1);

    boolean isCredentialRevoked(Credential credential1);

    Collection listAccountEntries(Account account1);

    PublicKeyInfo getPublicKeyInfo(KeyPair2 keyPair2);

    boolean isCredentialLocked(Credential credential1);

    int countAccountItems(Account account1);

    Document2 getAccountDocument(Account account1);

    boolean isTokenExpired(Token token1);

    boolean isCredentialPending(Credential credential1);

    boolean isCredentialPresent(Credential credential1);

    boolean isTokenUsed(Token token1);

    boolean isDocumentBoundTo(Document2 document2, Account account1);

    boolean isCredentialAvailable(Credential credential1);

    Credential refreshCredential(Credential credential1);

    List listTokensFor(Token token1, Account account1);

    boolean isCredentialSigned(Credential credential1);

    int countCredentialUses(Credential credential1);

    boolean isChallengeAnswered(Challenge challenge1);

    /**
     * Option here is the nested type TokenOptions.Option, brought in by the import above.
     */
    Option getTokenOption(Token token1);

    SignResult toSignResult(Certificate2 certificate2);

    boolean isAccountSynced(Account account1);

    int countSignatureParts(Listener3 listener3);

    Challenge createChallenge(Token token1);

    Response2 toResponse(SecretKey2 secretKey2);

    List listAccountDocuments(Account account1);

    boolean isCredentialActive(Credential credential1);

    SecretKey2 getCredentialSecret(Credential credential1);

    boolean isCredentialStored(Credential credential1);

    Certificate2 readCertificate(Token token1, int i);

    /**
     * One of only two checks that take two arguments; isDocumentBoundTo is the other.
     */
    boolean isSameAccount(Account account1, Account account2);

    Token extractToken(Credential credential1);

    Credential withCredentialState(Credential credential1, boolean flag);

    KeyPair2 createKeyPair(Challenge challenge1);

    boolean isCertificateTrusted(Certificate2 certificate2);

    boolean isTokenActive(Token token1);

    Token getCredentialTokenId(Credential credential1);

    /**
     * Maps SecretKey2 to Token, the same parameter and return types as getSecretToken declared
     * below.
     */
    Token wrapSecretAsToken(SecretKey2 secretKey2);

    Certificate2 readSignatureCertificate(Listener3 listener3, int i);

    Token getSecretToken(SecretKey2 secretKey2);

    /**
     * The PluginMarker comes first and the credential second, so arguments must be passed in that
     * order.
     */
    Credential bindCredentialProvider(PluginMarker pluginMarker, Credential credential1);

    Account resolveAccountFromToken(Token token1);

    boolean isTokenRevoked(Token token1);

    boolean isTokenLocked(Token token1);

    Token withTokenFlag(Token token1, boolean flag);

    Listener3 getTokenSignature(Token token1);

    boolean isCredentialEnrolled(Credential credential1);

    Certificate2 getCredentialCertificate(Credential credential1);

    Collection listTokenEntries(Token token1);

    boolean isAccountLinked(Account account1);

    Document2 openDocumentFor(Request3 request3);

    boolean isTokenReady(Token token1);

    Challenge createChallengeFromNotification(Notification notification1);

    List listCredentialEntries(Credential credential1);

    boolean isAccountVerified(Account account1);

    List listDocumentEntries(Document2 document2);

    boolean isAccountBlocked(Account account1);

    /**
     * Combines a token with an Algorithm such as createAlgorithm produces from a key pair.
     */
    Token bindTokenToAlgorithm(Token token1, Algorithm algorithm1);

    Document2 getAccountDocumentAt(Account account1, int i);

    boolean isAccountDeleted(Account account1);

    boolean isCredentialDisabled(Credential credential1);

    Credential credentialFromKeyPair(KeyPair2 keyPair2);

    KeyPair2 getTokenKeyPair(Token token1);

    Notification getTokenNotification(Token token1);

    boolean isCredentialSuspended(Credential credential1);

    Account getDocumentAccount(Document2 document2);
}
