/*
 * Declares a public class with no properties, methods or supertype.
 */
package com.sydaren.mobile.impl

class EmptyStub3
