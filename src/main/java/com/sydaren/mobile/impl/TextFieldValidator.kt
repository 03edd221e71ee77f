package com.sydaren.mobile.impl

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** The text fields of a form: once the form is sent they give up the focus and the keyboard closes. */
class TextFieldValidator(private val activity: Activity) {
    private val fields = mutableListOf<EditText>()

    fun addFields(vararg fields: EditText) {
        this.fields += fields
    }

    fun release() {
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        fields.forEach {
            keyboard.hideSoftInputFromWindow(it.windowToken, 0)
            it.clearFocus()
        }
    }
}
