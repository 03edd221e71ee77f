/*
 * Builds one circular step indicator that shows either a number label or a completion icon over a
 * tinted circle background. The constructor runs initViews, which inflates the layout, sizes the
 * view as a square with equal margins, finds the child views and then applies the IDLE state.
 * After that, setState switches which child is visible and retints the circle. The view is kept
 * out of focus and accessibility traversal.
 */
package com.sydaren.mobile.ui.customViews;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.SydaRenMobile.R;

import strings.StringTable;

/**
 * Step indicator: either a circle with a number in idle or selected mode or
 * a circle with a icon in complete mode.
 */
public class IndicatorView extends FrameLayout {

    /**
     * Starts null so the first setState call from initViews is never skipped by the same-state
     * check.
     */
    public State state;
    public final State initialState = State.IDLE;
    public Drawable circleBackground;
    public TextView numberText;

    public ImageView completeIcon;

    public IndicatorView(Context context, int number) {
        super(context);

        initViews(number);
    }

    /**
     * Resolves the color resource against this view's context, and SRC_IN keeps the circle's shape
     * while filling it with that color only.
     */
    public final ColorFilter createTintFilter(int colorId) {
        return new PorterDuffColorFilter(ContextCompat.getColor(getContext(), colorId), PorterDuff.Mode.SRC_IN);
    }

    public final void initViews(int number) {
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, and the
        // findViewById calls below depend on that.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringTable.get(34975));
        inflater.inflate(R.layout.indicator_view_layout, this, true);

        final int size = (int) getContext().getResources().getDimension(R.dimen.indicator_size);
        final int margins = (int) getContext().getResources().getDimension(R.dimen.indicator_margin);
        // Width and height both use indicator_size, which keeps the view square, and the margin
        // applies to all four sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(margins, margins, margins, margins);
        setLayoutParams(layoutParams);

        numberText = findViewById(R.id.tvIndicatorNumber);
        // set number
        numberText.setText(String.valueOf(number));

        completeIcon = findViewById(R.id.ivComplete);

        circleBackground = ContextCompat.getDrawable(getContext(), R.drawable.circle_indicator);

        numberText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_warning));

        // Must come after numberText, completeIcon and circleBackground are assigned, because
        // setState dereferences all three.
        setState(initialState);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setScreenReaderFocusable(false);
        }
        setFocusable(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public void setState(State nextState) {
        // Repeated calls with the current state do nothing, so the tint filter is not rebuilt.
        if (nextState == state) {
            return;
        }

        switch (nextState) {
            case IDLE:
                // show number
                numberText.setVisibility(View.VISIBLE);
                completeIcon.setVisibility(View.GONE);
                circleBackground.setColorFilter(createTintFilter(R.color.tint_stepper_idle));
                break;
            case SELECTED:
                // show number
                numberText.setVisibility(View.VISIBLE);
                completeIcon.setVisibility(View.GONE);
                circleBackground.setColorFilter(createTintFilter(R.color.tint_stepper_active));
                break;
            // COMPLETE uses the same active tint as SELECTED, so only the number and icon
            // visibility differ between them.
            case COMPLETE:
                // show icon
                numberText.setVisibility(View.GONE);
                completeIcon.setVisibility(View.VISIBLE);
                circleBackground.setColorFilter(createTintFilter(R.color.tint_stepper_active));
                break;
            default:
                break;
        }
        state = nextState;
        setBackground(circleBackground);
    }

    public enum State {
        IDLE, SELECTED, COMPLETE,
    }
}
