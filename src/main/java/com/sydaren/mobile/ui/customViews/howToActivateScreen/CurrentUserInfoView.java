/*
 * A ConstraintLayout that builds its own content from current_user_info_layout as soon as it is
 * constructed from XML.
 */
package com.sydaren.mobile.ui.customViews.howToActivateScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.SydaRenMobile.R;

import decoder.StringDecoder;

public class CurrentUserInfoView extends ConstraintLayout {

    public CurrentUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(45146));
        // Passing true for attachToRoot adds the inflated views as children of this view, so
        // callers never handle a detached tree.
        layoutInflater.inflate(R.layout.current_user_info_layout, this, true);
    }
}
