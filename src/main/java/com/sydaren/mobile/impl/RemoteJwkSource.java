/*
 * Loads a key set by fetching the content at url with retriever and parsing it with KeySet.parse.
 * The selector, timeout and context arguments are not used. Failures are split by stage: an
 * IOException from the fetch becomes a retrieval exception, and any exception from parsing becomes
 * a parse exception.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.jwk.source.JWKSetParseException;
import com.nimbusds.jose.jwk.source.JWKSetRetrievalException;

import java.io.IOException;
import java.net.URL;

@ServiceMarker
public class RemoteJwkSource<C extends Component> implements KeySource<C> {
	
	public URL url;
	public HttpRetriever retriever;
	
	@Override
	public KeySet getKeySet(KeySelector comp, long timeout, C context) throws JWKSetParseException, JWKSetRetrievalException {
		KeyResponse response;
		try {
			response = getRetriever().retrieve(getUrl());
		} catch (IOException e) {
			// The message is a fixed prefix followed by the IOException's own message, and the
			// IOException is kept as the cause.
			throw new JWKSetRetrievalException(dch.aa.b(31497) + e.getMessage(), e);
		}
		try {
			return KeySet.parse(response.getContent());
		} catch (Exception e) {
			throw new JWKSetParseException(dch.aa.b(31496), e);
		}
	}

	@Override
	public void close() {
	}

	public URL getUrl() {
		return url;
	}

	public HttpRetriever getRetriever() {
		return retriever;
	}
}
