/*
 * Declares a private class with no members, visible only in this file.
 */
package com.sydaren.mobile.impl

private class PackageMarker
