/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.sydaren.mobile.impl

class Placeholder14
