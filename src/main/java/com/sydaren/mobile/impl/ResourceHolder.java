/*
 * Final class with an empty body; it holds no state.
 */
package com.sydaren.mobile.impl;

public final class ResourceHolder
   {
   }
