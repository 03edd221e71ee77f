/*
 * Declares an enabled check and a mapping from one OriginType value to another.
 */
package com.sydaren.mobile.impl;

public interface ValueMapper {
   boolean isEnabled();

   OriginType map(OriginType value);
}
