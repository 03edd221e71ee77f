/*
 * Interface adding no members of its own to ReadOnlyBuilder, only a type name.
 */
package com.sydaren.mobile.impl;

public interface ClientScoreSource extends ReadOnlyBuilder
{

}
