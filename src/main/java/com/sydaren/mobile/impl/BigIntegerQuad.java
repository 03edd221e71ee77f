/*
 * Holds four BigInteger values and renders them as one labelled string.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BigIntegerQuad {
	  public BigInteger first;
	  public BigInteger second;
	  public BigInteger third;
	  public BigInteger fourth;

	  @Override
	  public String toString() {
	    // Joins four parts, each a prefix from StringTable followed by the matching number, in the
	    // order first, second, third, fourth. A null field throws NullPointerException here.
	    return new StringBuffer().append(new StringBuffer().append(new StringBuffer().append((StringTable.StringLookup.decode(37931) + first.toString())).append((StringTable.StringLookup.decode(37932) + second.toString()))).append((StringTable.StringLookup.decode(37933) + third.toString()))).append((StringTable.StringLookup.decode(37934) + fourth.toString())).toString();
	  }
}
