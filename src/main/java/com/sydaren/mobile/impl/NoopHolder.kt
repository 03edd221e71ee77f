/*
 * Declares an empty class whose only members are those inherited from Any.
 */
package com.sydaren.mobile.impl

class NoopHolder
