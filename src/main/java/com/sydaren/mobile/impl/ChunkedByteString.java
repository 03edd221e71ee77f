package com.sydaren.mobile.impl;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A {@link ByteStringBase} whose contents can be enumerated in chunks of at most 1000 bytes.
 */
public class ChunkedByteString extends ByteStringBase
{

	/**
	 * Returns the backing {@code byte[]} array.
	 *
	 * @return the byte array for this {@link ByteStringBase}
	 */
	@Override
	public byte[] toByteArray()
	{
		// Returns the backing array itself, so changes made by the caller show up in this object.
		return this.octets;
	}

	public Vector chunks;

	protected ChunkedByteString()
	{
		super((byte[]) null);
	}

	/**
	 * Split the inner {@code byte[]} array into smaller chunks.
	 */
	public final Vector splitIntoChunks()
	{
		// Maximum bytes per chunk: 2500 bytes yield chunks of 1000, 1000 and 500.
		final int numChunks = 1000;
		// This local shadows the chunks field and is never stored in it, so enumerate splits again
		// on each call while the field is null.
		Vector chunks = new Vector<>();
		for (int start = 0; start < octets.length; start += numChunks)
		{
			int end = Math.min(start + numChunks, octets.length);
			int chunkSize = end - start;

			byte[] chunk = new byte[chunkSize];
			System.arraycopy(octets, start, chunk, 0, chunkSize);
			chunks.addElement(new OctetStringValue2(chunk));
		}
		return chunks;
	}

	/**
	 * Get an enumeration of all the chunks. If no chunks are stored, they are computed from the
	 * backing array.
	 *
	 * @return An {@link Enumeration} that iterates through the chunks of this
	 * {@link ChunkedByteString}.
	 */
	@Override
	public Enumeration enumerate()
	{
		if (chunks == null)
		{
			return splitIntoChunks().elements();
		}
		return chunks.elements();
	}

}
