package com.sydaren.mobile.impl

/** The attribute type (OID or short name) of one "type=value" entry of an X.500 name. */
fun String.oid(): String = substringBefore('=')

/** The value of one "type=value" entry of an X.500 name. */
fun String.oidName(): String = substringAfter('=')
