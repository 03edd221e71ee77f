/*
 * Converts display-package data into a Transaction. parseTransaction parses a string with
 * DisplayPackageParser, and toTransaction copies the title and then, by display type, fills
 * key-value pairs (0), free text (1) or navigation text (2). Each DisplayText becomes a
 * TransactionText through toTransactionText, which maps the colour letter to a colour resource and
 * the alignment letter to a Gravity, using a default that depends on where the text appears.
 */
package com.sydaren.mobile.impl;

import android.view.Gravity;

import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.transaction.model.KeyValuePair;
import com.sydaren.mobile.transaction.model.Transaction;
import com.sydaren.mobile.transaction.model.TransactionText;

import java.util.ArrayList;
import java.util.List;

public class TransactionMapper {
    public static Transaction parseTransaction(String data) {
        return toTransaction(DisplayPackageParser.parse(data));
    }

    public static Transaction toTransaction(DisplayPackage displayPackage) {
        Transaction txt = new Transaction();
        DisplayText title = displayPackage.getTitle();
        if (title != null) {
            // CENTER is the value toGravity returns for 'C', and it applies when the title gives no
            // alignment letter.
            txt.setTitle(toTransactionText(title, Gravity.CENTER));
        }
        // There is no default branch, so any other display type yields a Transaction holding only
        // the title, if one exists.
        switch (displayPackage.getDisplayType()) {
            case 0:
                txt.replaceKeyValues(toKeyValuePairs(displayPackage.getKeyValues()));
                break;
            case 1:
                DisplayText freeText = displayPackage.getFreeText();
                if (freeText != null) {
                    // A missing free text leaves the field unset rather than failing.
                    txt.setFreeText(toTransactionText(freeText, Gravity.CENTER));
                    break;
                }
                break;
            case 2:
                DisplayText navText = displayPackage.getNavigationText();
                if (navText != null) {
                    // Navigation text goes into the same free-text slot, but its default alignment
                    // is START instead of CENTER.
                    txt.setFreeText(toTransactionText(navText, Gravity.START));
                    break;
                }
                break;
        }
        return txt;
    }

    public static TransactionText toTransactionText(DisplayText text, int defaultGravity) {
        // text must be non-null: toTransaction checks its texts first, but toKeyValuePairs passes
        // keys and values unchecked.
        return new TransactionText(text.getText(), text.getSize(), text.getStyleAttribute(), text.getYPosition(), toResId(text.getColour()), toGravity(text.getGravity(), defaultGravity));
    }

    public static int toResId(char color) {
        // Any other letter, a blank included, yields -1 rather than a resource id.
        switch (color) {
            case 'B':
                return Resources2.Colors.blue;
            case 'G':
                return Resources2.Colors.green;
            case 'K':
                return Resources2.Colors.black;
            case 'R':
                return Resources2.Colors.red;
            default:
                return -1;
        }
    }

    /**
     * A null array gives an empty list; keys default to START and values to END, so a pair with
     * blank alignment letters sits at opposite edges.
     */
    public static List toKeyValuePairs(TextPair[] pairs) {
        List keyValuePairs = new ArrayList();
        if (pairs != null) {
            for (TextPair pair : pairs) {
                // Each pair must hold DisplayText objects; another type fails the cast, and a null
                // entry fails inside toTransactionText.
                DisplayText key = (DisplayText) pair.getFirst();
                DisplayText value = (DisplayText) pair.getSecond();
                TransactionText txtKey = toTransactionText(key, Gravity.START);
                TransactionText txtValue = toTransactionText(value, Gravity.END);
                keyValuePairs.add(new KeyValuePair(txtKey, txtValue));
            }
        }
        return keyValuePairs;
    }

    // Maps the alignment letter to a Gravity value; a blank keeps the caller's default.
    public static int toGravity(char gravity, int defaultGravity) {
        // Only a blank falls back to the default; an unlisted letter such as 'X' yields -1 and
        // ignores defaultGravity.
        switch (gravity) {
            case ' ':
                return defaultGravity;
            case 'C':
                return Gravity.CENTER;
            case 'D':
                return Gravity.END;
            case 'L':
                return Gravity.START;
            default:
                return -1;
        }
    }
}
