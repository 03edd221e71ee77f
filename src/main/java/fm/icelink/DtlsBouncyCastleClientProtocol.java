/*
 * Wraps the BouncyCastle DTLS client handshake so each step can be traced. Every override here
 * writes a debug message, fetched from a string table by a numeric key, then passes its arguments
 * unchanged to the base class and returns its result. No state is added, and the base protocol
 * drives these calls in its own order. An IOException from a base step propagates unchanged after
 * its message has been logged.
 */
package fm.icelink;

import java.io.IOException;
import java.security.SecureRandom;

import strings.StringTable;

import org.bouncycastle.crypto.tls.DTLSClientProtocol;
import org.bouncycastle.crypto.tls.DigitallySigned;
import org.bouncycastle.crypto.tls.TlsClient;

public class DtlsBouncyCastleClientProtocol extends DTLSClientProtocol {

	/**
	 * Each instance gets its own new SecureRandom, which the base class uses for handshake
	 * randomness.
	 */
	public DtlsBouncyCastleClientProtocol() {
		super(new SecureRandom());
	}

	@Override
	public byte[] generateCertificateVerify(
			ClientHandshakeState clientHandshakeState,
			DigitallySigned digitallySigned) throws IOException {
		// The message is logged before the call, so it appears even when the base step throws.
		Log.debug(StringTable.getString(18017));
		return super.generateCertificateVerify(clientHandshakeState,
				digitallySigned);
	}

	@Override
	public byte[] generateClientHello(
			ClientHandshakeState clientHandshakeState, TlsClient tlsClient)
			throws IOException {
		Log.debug(StringTable.getString(18018));
		return super.generateClientHello(clientHandshakeState, tlsClient);
	}

	@Override
	public byte[] generateClientKeyExchange(
			ClientHandshakeState clientHandshakeState) throws IOException {
		Log.debug(StringTable.getString(18019));
		return super.generateClientKeyExchange(clientHandshakeState);
	}

	@Override
	public void processCertificateRequest(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		Log.debug(StringTable.getString(18020));
		super.processCertificateRequest(clientHandshakeState, bytes);
	}

	@Override
	public void processCertificateStatus(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		Log.debug(StringTable.getString(18021));
		super.processCertificateStatus(clientHandshakeState, bytes);
	}

	@Override
	public void processFinished(byte[] bytes, byte[] bytes1) throws IOException {
		Log.debug(StringTable.getString(18022));
		super.processFinished(bytes, bytes1);
	}

	@Override
	public byte[] processHelloVerifyRequest(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		// The base result is returned as is, so the caller sees exactly the bytes the base class
		// produced.
		Log.debug(StringTable.getString(18023));
		return super.processHelloVerifyRequest(clientHandshakeState, bytes);
	}

	@Override
	public void processNewSessionTicket(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		Log.debug(StringTable.getString(18024));
		super.processNewSessionTicket(clientHandshakeState, bytes);
	}

	@Override
	public org.bouncycastle.crypto.tls.Certificate processServerCertificate(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		// The parsed server certificate comes straight from the base class, and no extra check
		// happens here.
		Log.debug(StringTable.getString(18025));
		return super.processServerCertificate(clientHandshakeState, bytes);
	}

	@Override
	public void processServerHello(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		Log.debug(StringTable.getString(18026));
		super.processServerHello(clientHandshakeState, bytes);
	}

	@Override
	public void processServerKeyExchange(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		Log.debug(StringTable.getString(18027));
		super.processServerKeyExchange(clientHandshakeState, bytes);
	}

	@Override
	public void processServerSupplementalData(
			ClientHandshakeState clientHandshakeState, byte[] bytes)
			throws IOException {
		Log.debug(StringTable.getString(18028));
		// Like the other overrides, this adds only a debug line, so removing it would lose that
		// trace without changing the handshake.
		super.processServerSupplementalData(clientHandshakeState, bytes);
	}
}
