/*
 * Builds one step row of the activation instructions: the constructor inflates a layout into this
 * horizontal LinearLayout and fills its title and subtitle from XML attributes. The active flag
 * picks which of two background drawables the title gets.
 */
package com.sydaren.mobile.ui.customViews;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaren.mobile.R;
import androidx.annotation.Nullable;

import strings.StringDecoder;

/**
 * This custom View models the steps used at the beginning of how to activate screen
 */


public class ActivationStepView extends LinearLayout {

    public ActivationStepView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public final Drawable loadDrawable(int resource) {
        return ContextCompat.getDrawable(getContext(), resource);
    }

    public final void applyAttributes(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(17152));
        // Attaching with true makes this view the parent, so the findViewById calls below find
        // views inside the inflated layout and must come after this call.
        inflater.inflate(R.layout.view_activation_step, this, true);
        TextView title = findViewById(R.id.activation_step_title);
        TextView subtitle = findViewById(R.id.activation_step_subtitle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.activationStepAttrs);
        String titleAttr = a.getString(R.styleable.activationStepAttrs_titleAttr);
        String subtitleAttr = a.getString(R.styleable.activationStepAttrs_subtitleAttr);
        // A missing activeAttr defaults to false, so the title gets the inactive background.
        boolean activeAttr = a.getBoolean(R.styleable.activationStepAttrs_activeAttr, false);
        // Recycled only after all three values are read, since the TypedArray must not be used
        // once recycled.
        a.recycle();

        title.setText(titleAttr);

        subtitle.setText(subtitleAttr);
        title.setBackground(loadDrawable(activeAttr ? R.drawable.activation_step_view_active : R.drawable.activation_step_view_inactive));
    }

}
