/*
 * A key exchange that runs ECDHE with signed parameters. On the server side,
 * processServerCredentials must run first to store the signing credentials.
 * generateServerKeyExchange then writes the ephemeral key parameters, hashes the client random,
 * the server random and those parameter bytes, and appends the signature. On the client side,
 * processServerKeyExchange copies the received parameter bytes as it parses them. It then checks
 * the signature over the same random-then-parameters sequence, and only after that does it
 * validate and store the peer key and its domain parameters.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.spongycastle.crypto.tls.AlertDescription;
import org.spongycastle.crypto.tls.TlsFatalAlert;

public class EcdheSignedKeyExchange extends KeyExchangeBase {

  public SigningCredentials peerCredentials = null;

  public EcdheSignedKeyExchange(int keyExchange, Vector supportedSignatureAlgorithms, HandshakeContext context) {
    super(keyExchange, supportedSignatureAlgorithms, context);
  }

  @Override
  public void processServerCredentials(CertificateCredentials serverCredentials) throws IOException {
    // Only signing credentials can make the signature needed later, so any other kind is rejected
    // before any state changes.
    if (!(serverCredentials instanceof SigningCredentials)) {
      throw new TlsFatalAlert(AlertDescription.internal_error);
    }

    // If certificate processing throws, peerCredentials stays unset.
    this.processServerCertificate(serverCredentials.getCertificate());

    this.peerCredentials = (SigningCredentials)serverCredentials;
  }

  @Override
  public byte[] generateServerKeyExchange() throws IOException, CloneNotSupportedException {
    // keyParameters must already be set, because the ephemeral key is generated from them.
    if (this.keyParameters == null) {
      throw new TlsFatalAlert(AlertDescription.internal_error);
    }

    // buf collects the encoded parameters for the returned message and also replays them into the
    // digest.
    HashingBuffer buf = new HashingBuffer();
    this.agreePrivateKey = KeyAgreementUtils.generateEphemeralKey(this.context.getSecureRandom(), this.keyParameters, buf);

    ShortPair signatureAndHashAlgorithm = HandshakeUtils.getSignatureAndHashAlgorithm(this.context, this.peerCredentials);

    Digest2 d = HandshakeUtils.createHash(signatureAndHashAlgorithm);

    {
      // The signed data is client random, then server random, then the parameters.
      // createSignatureDigest feeds the verifier in this same order, so changing one side breaks
      // verification.
      SessionSecurityParameters securityParameters = this.context.getSecurityParameters();
      byte[] clientRandom = securityParameters.clientRandom;
      d.update(clientRandom, 0, clientRandom.length);
      byte[] serverRandom = securityParameters.serverRandom;
      d.update(serverRandom, 0, serverRandom.length);
    }

    buf.updateDigest(d);

    byte[] hash = new byte[d.getDigestSize()];
    d.doFinal(hash, 0);

    // This needs processServerCredentials to have stored peerCredentials first.
    byte[] signature = this.peerCredentials.generateRawSignature(hash);

    SignedData sigAndHash = new SignedData(
        signatureAndHashAlgorithm, signature);
    // The signed block is appended after the parameters, so the result is the parameters followed
    // by the algorithm and signature.
    sigAndHash.encode(buf);

    return buf.toByteArray();
  }

  public Verifier createSignatureDigest(VerifierFactory verifierFactory, ShortPair signatureAndHashAlgorithm, SessionSecurityParameters securityParameters) {
    Verifier verifier = verifierFactory.createVerifier(signatureAndHashAlgorithm, this.serverPublicKey);
    byte[] clientRandom = securityParameters.clientRandom;
    verifier.update(clientRandom, 0, clientRandom.length);
    byte[] serverRandom = securityParameters.serverRandom;
    verifier.update(serverRandom, 0, serverRandom.length);

    return verifier;
  }

  @Override
  public void processServerKeyExchange(InputStream is) throws IOException {
    SessionSecurityParameters securityParameters = this.context.getSecurityParameters();

    SignerBuffer dv = new SignerBuffer();
    // CopyingInputStream mirrors each byte read while parsing into dv, so the verifier sees the
    // exact bytes received and not a re-encoding.
    ServerParams dis = ServerParams.parse(new CopyingInputStream(is, dv));

    SignedData signed_params = this.parseSignature(is);

    Verifier verifier = this.createSignatureDigest(this.verifierFactory, signed_params.getAlgorithm(), securityParameters);

    // The parameter bytes are added after the randoms, matching the order used when signing.
    dv.updateVerifier(verifier);

    if (!verifier.verifySignature(signed_params.getSignature())) {
      throw new TlsFatalAlert(AlertDescription.decrypt_error);
    }

    // The peer key and its parameters are stored only after the signature check passes. On a
    // mismatch nothing is stored.
    this.agreePublicKey = KeyAgreementUtils.validatePublicKey(dis.getPublicKey());
    this.keyParameters = this.validateParameters(agreePublicKey.getParameters());
  }
}
