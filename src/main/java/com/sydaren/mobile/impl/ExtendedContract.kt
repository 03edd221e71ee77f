/*
 * Declares an interface that adds nothing to ExtendedBase, giving its contract a separate name.
 */
package com.sydaren.mobile.impl

interface ExtendedContract : ExtendedBase
