/*
 * Declares a private class with no members, constructor parameters or behaviour.
 */
package com.sydaren.mobile.impl

private class EmptyMarker6
