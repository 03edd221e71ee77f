/*
 * Builds the current user's info section by inflating one fixed layout into this constraint layout
 * at construction. It reads no attributes and holds no state.
 */
package com.sydaren.mobile.ui.customViews.howToActivateScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydaren.mobile.R;

import strings.StringDecoder;

/**
 * View that models the current user's info section
 */


public class CurrentUserInfoViewOnline extends ConstraintLayout {

    public CurrentUserInfoViewOnline(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(29470));
        // Passing attachToRoot as true makes the inflated views children of this layout rather
        // than a separate tree.
        inflater.inflate(R.layout.view_current_user_info_online, this, true);
    }
}
