package com.sydaren.mobile.impl;

public final class KeyBlob extends BooleanBase implements KeyValueSource {
  public StreamConfigHolder keyInfo;
  public byte[] encodedKey;
  public byte[] encodedValue;

  public StreamConfigHolder getKeyInfo() {
    return keyInfo;
  }

  /*
   * returns a copy of the stored bytes
   */
  @Override
  public byte[] getKey() {
    return ByteArrayUtils.copyOf(encodedKey);
  }

  /*
   * returns a copy of the stored bytes
   */
  @Override
  public byte[] getValue() {
    return ByteArrayUtils.copyOf(encodedValue);
  }

  /**
   * Protected, and always passes false to the BooleanBase constructor.
   */
  protected KeyBlob() {
    super(false);
  }

  public static class Builder {

  }
}
