/*
 * Declares a class with no fields, constructor parameters or members.
 */
package com.sydaren.mobile.impl

class NoOpHolder
