/*
 * Exposes a SkeinDigest field through the MacAlgorithm interface: update, doFinal and reset pass
 * straight to the digest, and init turns the given key material into the digest's parameter object
 * before initializing it. Each method reads the public digest field, so it must be assigned before
 * any call.
 */
package com.sydaren.mobile.impl;

public class SkeinMacAdapter
  implements MacAlgorithm
{
  public SkeinDigest digest;

  @Override
  public void update(byte in)
  {
    digest.update(in);
  }

  @Override
  public void update(byte[] in, int inOff, int len)
  {
    digest.update(in, inOff, len);
  }

  /**
   * An EncodedAttributes object is used as-is, and a KeyParameter is wrapped with its key as the
   * payload; a null params reaches getClass() and throws NullPointerException rather than
   * IllegalArgumentException.
   */
  @Override
  public void init(CipherKey params)
  {
    EncodedAttributes skeinParams;
    if (params instanceof EncodedAttributes)
    {
      skeinParams = (EncodedAttributes)params;
    }
    else if (params instanceof KeyParameter)
    {
      skeinParams = new EncodedAttributes.Builder()
              .putPayload(((KeyParameter)params).getKey())
              .build();
    }
    else
    {
      throw new IllegalArgumentException(StringTable.StringDecoder.decode(2406) + params.getClass().getName());
    }

    if (skeinParams.getPayload() == null)
    {
      throw new IllegalArgumentException(StringTable.StringDecoder.decode(2405));
    }

    digest.init(skeinParams);
  }

    @Override
    public int doFinal(byte[] out, int outOff) {
        return digest.doFinal(out, outOff);
    }

  @Override
  public String getAlgorithmName()
  {
    // Both sizes are converted from bytes to bits; for example, a byte length of 64 and a digest
    // size of 32 give "Skein-MAC-512-256".
    return "Skein-MAC-" + digest.getByteLength() * 8 + "-" + digest.getDigestSize() * 8;
  }

  @Override
  public int getMacSize()
  {
    return digest.getDigestSize();
  }

  @Override
  public void reset()
  {
    digest.reset();
  }

}
