/*
 * Declares an empty public class with no members, state or behavior.
 */
package com.sydaren.mobile.impl

class Placeholder12
