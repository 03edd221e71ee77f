/*
 * Declares an empty public class that has no members or behavior.
 */
package com.sydaren.mobile.impl

class UnusedPlaceholder2
