package com.sydaren.mobile.impl;

import java.text.ParseException;
import java.util.Map;

/**
 * Unsecured JSON Web Token (JWT). Its serialised form has 3 Base64URL-encoded
 * parts (two plain and the third empty). It has no signature.
 *
 */
@PublicApi
public class UnsecuredJwt
	extends JwtBase
	implements JwtPayloadHolder
{

	/**
	 * Cached claims set, parsed from the payload.
	 */
	public JwtClaims cachedClaims;

	/**
	 * Creates a new unsecured JSON Web Token (JWT) with the specified header
	 * and payload parts. Use {@link #parse} to instantiate a JWT from its
	 * serialised form.
	 *
	 * @param header The header part. Must not be {@code null}.
	 * @param payload The payload part. Must not be {@code null}.
	 *
	 * @throws ParseException If the parts can't be parsed.
	 */
	public UnsecuredJwt(final Base64Url header, final Base64Url payload)
		throws ParseException
	{
		super(header, payload);
	}

	/**
	 * Parses an unsecured JSON Web Token (JWT).
	 *
	 * @param s The serialised parsed JWT. Must not be {@code null}.
	 *
	 * @return The parsed JWT.
	 *
	 * @throws ParseException If splitting failed, or if the
	 * Base64URL-encoded third part of the parsed JWT is not empty.
	 */
	public static UnsecuredJwt parse(final String s)
		throws ParseException
	{
		// parts[2] is read below, so the split must yield at least three parts.
		Base64Url[] parts = CompactSerializer.split(s);

		// Only an empty third part is accepted. Any content there is rejected before the header
		// and payload are used.
		if (! parts[2].toString().isEmpty())
		{
			throw new ParseException(StringTable.StringLookup.lookup(1397), 0);
		}

		return new UnsecuredJwt(parts[0], parts[1]);
	}

	@Override
	public void setHeader(final JoseHeader header)
	{
		// The cached claims are dropped so the next getClaims call parses again instead of
		// returning claims built before this header change.
		this.cachedClaims = null; // clear
		super.setHeader(header);
	}

	/**
	 * Gets the claims set, parsing and caching it from the payload on first
	 * use. Throws an undeclared {@link ParseException} if the payload of the
	 * unsecured JOSE object is not a valid JSON object.
	 *
	 * @return The claims set.
	 */
	@Override
	public JwtClaims getClaims()
	{
		try
		{
			// After the first successful parse, the same instance is returned until setHeader
			// clears it.
			if (cachedClaims != null)
			{
				return cachedClaims; // shortcut
			}

			Map<String, Object> jsonObject = getPayloadObject().toMap();

			if (jsonObject == null)
			{
				throw new ParseException("Payload of unsecured JOSE object is not a valid JSON object", 0);
			}

			cachedClaims = JwtClaims.fromMap(jsonObject);
			return cachedClaims;
		}
		catch (Throwable thrown)
		{
			// Every throwable, including the ParseException above, escapes unwrapped, although
			// getClaims declares none.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast is erased, so the original throwable is thrown unchanged. The return
		// type exists only for "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
