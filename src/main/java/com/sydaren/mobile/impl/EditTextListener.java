package com.sydaren.mobile.impl;

/** What a form field does when its keyboard action (done, next, go) is pressed: it gets the field's text. */
public interface EditTextListener {
    void onEditorAction(String text);
}
