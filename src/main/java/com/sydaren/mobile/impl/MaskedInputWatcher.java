/*
 * Formats an EditText against a mask after each edit, deferring one pass to the view's queue; the
 * updating flag stops that pass's own edits from rescheduling it.
 */
package com.sydaren.mobile.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskedInputWatcher implements TextWatcher {

    public String mask;
    public EditText editText;
    public boolean deleting;
    public boolean updating;
    public Runnable pendingUpdate;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Recorded so formatText can skip adding a trailing literal while text is being removed.
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }
        // Dropping the earlier posted pass means rapid edits produce a single format run.
        if (pendingUpdate != null) {
            editText.removeCallbacks(pendingUpdate);
        }
        pendingUpdate = () -> runFormat(s);
        editText.post(pendingUpdate);
    }

    public final void runFormat(Editable s) {
        formatText(s);
    }

    public final void formatText(Editable s) {
        updating = true;
        boolean tail = editText.getSelectionEnd() == s.length();
        // One slot past the text lets a literal after the last typed character be added, e.g. mask
        // "##-##" with text "12" gives limit 3.
        int limit = Math.min(mask.length(), s.length() + 1);
        for (int i = 0; i < limit; i++) {
            char maskChar = mask.charAt(i);
            // '#' accepts a letter or digit; any other mask character is written into the text
            if (maskChar == '#') {
                if (i < s.length()) {
                    char typedChar = s.charAt(i);
                    if (!Character.isAlphabetic(typedChar) && !Character.isDigit(typedChar)) {
                        s.delete(i, i + 1);
                        // Stepping back rechecks index i, which now holds the following character.
                        i--;
                    }
                }
            } else {
                int end = i < s.length() - 1 ? i + 1 : i;
                if (end == i && deleting) {
                    continue;
                }
                // A mismatched character is kept, and the literal is inserted before it rather
                // than overwriting it.
                if (end > i && s.charAt(i) != maskChar) {
                    end = i;
                }
                s.replace(i, end, StringTable.StringLookup.get(4841) + mask.charAt(i));
            }
        }
        if (tail) {
            editText.setSelection(s.length());
        }
        updating = false;
    }
}
