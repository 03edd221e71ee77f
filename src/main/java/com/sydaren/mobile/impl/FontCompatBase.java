/*
 * Abstract base class whose body declares no members.
 */
package com.sydaren.mobile.impl;

abstract public class FontCompatBase
   {
   }
