/*
 * Pairs a parameter list with an optional return class, nothing more.
 */
package com.sydaren.mobile.impl

class MethodSignature(val parameters: List<*>, val returnType: Class<*>?)
