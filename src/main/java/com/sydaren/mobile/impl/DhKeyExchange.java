/*
 * Runs both sides of a TLS key exchange built on a static Diffie-Hellman key taken from the server
 * certificate. Processing the certificate decodes and checks that key and keeps it in
 * dhAgreePublicKey. The client uses that key to write its key exchange message, while the server
 * side reads the peer's message and computes the secret with the stored agreement credentials.
 * Either path leaves its result in premasterSecret, which generatePremasterSecret hands out once
 * and then clears.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Vector;

import org.spongycastle.crypto.tls.AlertDescription;
import org.spongycastle.crypto.tls.ClientCertificateType;
import org.spongycastle.crypto.tls.TlsFatalAlert;

public class DhKeyExchange extends AbstractKeyExchange {

	public AsymmetricKey serverPublicKey = null;
	public DhPublicKey dhAgreePublicKey = null;
	public AgreementCredentials clientCredentials = null;
	/**
	 * Set by generateClientKeyExchange or processClientKeyExchange; null before either runs and
	 * again after generatePremasterSecret takes it.
	 */
	public byte[] premasterSecret;

	public DhKeyExchange(Vector vector) {
		super(1, vector);
	}

	@Override
	public void processClientCredentials(TlsCredentials credentials) throws TlsFatalAlert {
		if (!(credentials instanceof TlsSigner)){
			throw new TlsFatalAlert(AlertDescription.internal_error);
		}

	}

	@Override
	public void processServerCredentials(TlsCredentials credentials) throws IOException {
		if (!(credentials instanceof AgreementCredentials)){
			throw new TlsFatalAlert(AlertDescription.internal_error);
		}

		// The certificate checks run first, so the credentials are stored only if the
		// certificate's key passes them.
		processServerCertificate(credentials.getCertificate());

		this.clientCredentials = (AgreementCredentials) credentials;
	}

	@Override
	public void processServerCertificate(EncodedItemList serverCertificate) throws IOException {
		if (serverCertificate.isEmpty()) {
			throw new TlsFatalAlert(AlertDescription.bad_certificate);
		}

		// Only the first entry of the list supplies the server key; an empty list was already
		// rejected with bad_certificate.
		Asn1Certificate cert = serverCertificate.getItem(0);
		AlgorithmKeyInfo algorithmKeyInfo = cert.getKeyInfo();
		try {
			serverPublicKey = PublicKeyDecoder.createKey(algorithmKeyInfo);
		} catch (RuntimeException e) {
			throw new TlsFatalAlert(AlertDescription.unsupported_certificate, e);
		}

		if (serverPublicKey.isPrivate()) {
			throw new TlsFatalAlert(AlertDescription.internal_error);
		}

		try {
			// A key that is not a DhPublicKey fails the cast and becomes certificate_unknown,
			// while an out-of-range key makes validatePublicKey throw illegal_parameter.
			dhAgreePublicKey = this.validatePublicKey((DhPublicKey) serverPublicKey);
		} catch (ClassCastException e) {
			throw new TlsFatalAlert(AlertDescription.certificate_unknown, e);
		}

		TlsUtils.validateKeyUsage(cert, 8);

		// Base processing runs only after the key has passed every check above and been stored.
		super.processServerCertificate(serverCertificate);
	}

	@Override
	public void skipServerCredentials() throws TlsFatalAlert {
		// Server credentials are required here, so skipping them is rejected as
		// unexpected_message.
		throw new TlsFatalAlert(AlertDescription.unexpected_message);
	}

	@Override
	public byte[] generatePremasterSecret() throws TlsFatalAlert {
		if (this.premasterSecret == null) {
			throw new TlsFatalAlert(AlertDescription.internal_error);
		}

		// Clearing the field makes a second call without a new exchange fail with internal_error
		// rather than return the same secret again.
		byte[] tmp = this.premasterSecret;
		this.premasterSecret = null;
		return tmp;
	}

	@Override
	public void generateClientKeyExchange(OutputStream stream) throws IOException {
		this.premasterSecret = TlsDHUtils.generateEphemeralClientKeyExchange(context, dhAgreePublicKey, stream);
	}

	public DhPublicKey validatePublicKey(DhPublicKey publicKey) throws TlsFatalAlert {
		// The modulus must be prime and the public value must lie in [2, p - 2].
		BigInteger p = publicKey.getParameters().getP();
		BigInteger y = publicKey.getPublicValue();
		// With p = 23, values of y from 2 through 21 pass, while y = 1 or y = 22 fails with
		// illegal_parameter, as does any p that fails the primality test.
		if (!p.isProbablePrime(2) || y.compareTo(BigInteger.valueOf(2)) < 0 || y.compareTo(p.subtract(BigInteger.valueOf(2))) > 0) {
			throw new TlsFatalAlert(AlertDescription.illegal_parameter);
		}
		return publicKey;
	}

	@Override
	public void validateCertTypes(CertificateRequestInfo certificateRequest) throws TlsFatalAlert {
		short[] certificateTypes = certificateRequest.getCertificateTypes();
		// Each listed type must be one of the three signing types, and an empty list passes.
		for (int i = 0; i < certificateTypes.length; i++) {
			switch (certificateTypes[i]) {
				case ClientCertificateType.rsa_sign:
				case ClientCertificateType.dss_sign:
				case ClientCertificateType.ecdsa_sign:
					break;
				default:
					throw new TlsFatalAlert(AlertDescription.illegal_parameter);
			}
		}
	}

	@Override
	public void processClientKeyExchange(InputStream stream) throws IOException {
		// Under SSL the message body is the rest of the stream; otherwise it is an opaque value
		// with a two-byte length, so bytes 00 03 AA BB CC give AA BB CC.
		byte[] clientKeyExchange = TlsUtils.isSsl(context) ? StreamUtils.readAllBytes(stream)
				: TlsUtils.readOpaque16(stream);
		// Relies on the credentials kept by processServerCredentials, so that call must come
		// first.
		this.premasterSecret = clientCredentials.computeSecret(clientKeyExchange);
	}
}
