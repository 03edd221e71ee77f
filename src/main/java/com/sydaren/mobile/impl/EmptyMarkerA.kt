/*
 * Empty public class with no members, fields or behavior of its own.
 */
package com.sydaren.mobile.impl

class EmptyMarkerA
