/*
 * Abstract base type with an empty body and no behaviour.
 */
package com.sydaren.mobile.impl;

public abstract class ConfigBase
   {
   }
