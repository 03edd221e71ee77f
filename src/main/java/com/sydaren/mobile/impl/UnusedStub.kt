/*
 * Declares an empty class annotated with Keep2, with no members.
 */
package com.sydaren.mobile.impl

@Keep2
class UnusedStub
