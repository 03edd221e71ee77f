/*
 * Holds one string key and one string value, visible only in this file.
 */
package com.sydaren.mobile.impl

private class KeyValuePair2 (val key: String, val value:String)
