package com.sydaren.mobile.impl

import android.view.MenuItem

/** The model of a screen with a message, two buttons, two text buttons and a toolbar menu. */
interface ActionScreenViewModel {
    fun getMessage(): String?
    fun isMessageVisible(): Boolean
    fun onPrimaryButtonClick()
    fun onSecondaryButtonClick()
    fun onFirstTextButtonClick()
    fun onSecondTextButtonClick()
    fun onMenuItemSelected(item: MenuItem): Boolean
}
