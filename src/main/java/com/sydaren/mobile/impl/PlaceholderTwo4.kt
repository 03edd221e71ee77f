/*
 * Another empty public class; it has no fields, methods or behaviour.
 */
package com.sydaren.mobile.impl

class PlaceholderTwo4
