/*
 * Holds a symbol string and prints it inside angle brackets.
 */
package com.sydaren.mobile.impl

class SymbolWrapper(@JvmField val symbol: String) {
    override fun toString(): String {
        return "<$symbol>"
    }
}
