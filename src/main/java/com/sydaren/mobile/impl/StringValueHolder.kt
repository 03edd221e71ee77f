/*
 * Open type token for the nullable String type, annotated with Keep2.
 */
package com.sydaren.mobile.impl

@Keep2
internal open class StringValueHolder: TypeToken<String?>
