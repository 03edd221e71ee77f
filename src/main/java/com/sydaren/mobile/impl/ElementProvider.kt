/*
 * Marks a value source of UiState and adds no members of its own.
 */
package com.sydaren.mobile.impl

interface ElementProvider : ValueSource<UiState>
