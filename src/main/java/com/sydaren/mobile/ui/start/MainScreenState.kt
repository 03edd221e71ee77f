/*
 * A start state that selects the main screen in a given mode. Two instances are equal, and hash
 * alike, when their modes are equal.
 */
package com.sydaren.mobile.ui.start

import com.sydaren.mobile.impl.Keep2

@Keep2
class MainScreenState(val mode: StartViewModel.MainScreenMode):StartState(){
    override fun equals(other: Any?): Boolean{
        if(this===other) return true
        if (!(other is MainScreenState)) return false
        if(this.mode != other.mode)return false
        return true
    }

    override fun hashCode(): Int {
        return this.mode.hashCode()
    }

    override fun toString(): String{
        return "MainScreen(mode=$mode)"
    }
}
