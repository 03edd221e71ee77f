/*
 * Declares an empty public class with no members or state.
 */
package com.sydaren.mobile.impl

class PlaceholderOne4
