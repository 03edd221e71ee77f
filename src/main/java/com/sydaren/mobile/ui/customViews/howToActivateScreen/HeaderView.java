package com.sydaren.mobile.ui.customViews.howToActivateScreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaren.mobile.R;
import androidx.annotation.Nullable;

import strings.StringDecoder;

/**
 * Custom view that models the accordion header in how to activate screen
 */

public class HeaderView extends LinearLayout implements Collapsible {

    /**
     * infoView stays null until setInfoView is called, yet close, toggle and HeaderClickListener
     * all dereference it.
     */
    public View infoView;
    public ImageView arrowView;
    public boolean expanded;

    public HeaderView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public static View getInfoView(final HeaderView header) {
        return header.infoView;
    }

    /**
     * The title attribute is read and the TypedArray recycled before inflating; the text is set
     * once the title view exists.
     */
    public final void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        final TypedArray styleable = getContext().obtainStyledAttributes(attrs, R.styleable.headerStyleable);
        final String headerText = styleable.getString(R.styleable.headerStyleable_headerTitleAttr);
        styleable.recycle();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(40016));
        // The service name is a hidden string (a marker in this build, no service): the
        // context's own inflater stands in when no service answers it.
        if (inflater == null) inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_header, this, true);

        arrowView = findViewById(R.id.header_arrow);
        final TextView infoTitle = findViewById(R.id.header_title);
        infoTitle.setText(headerText);
    }

    /**
     * This is the info view that will be shown or hidden when this header is clicked.
     */
    public void setInfoView(final View infoView) {
        this.infoView = infoView;
    }

    /**
     * Used to know if the header is currently expanded
     */
    @Override
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Used to rotate the arrow view. If the header is unfolded then the rotation is 180 deg otherwise 0
     */
    public void rotateArrow() {
        // Uses the expanded field, so it must run after that field is updated; HeaderClickListener
        // calls it only after toggle.
        arrowView.animate().rotation(expanded ? 180f : 0f).start();
    }

    /**
     * Collapse the header view
     */
    @Override
    public void close() {
        // Only an expanded header changes state; closing a collapsed one does nothing.
        if (isExpanded()) {
            setExpanded(false);
            infoView.setVisibility(infoView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            rotateArrow();
        }
    }

    /**
     * Used to show or hide the info view of the header.
     */
    public void toggle() {
        // The new state comes from the info view's visibility rather than the expanded field, and
        // the field is then brought in step with it.
        final boolean expanded = infoView.getVisibility() != VISIBLE;
        infoView.setVisibility(expanded ? VISIBLE : GONE);
        this.expanded = expanded;
        // The arrow's description switches between two strings with the new state, and a selection
        // event is sent for accessibility services.
        final String arrowViewDescription = this.expanded ? getResources().getString(R.string.navigation_description) :
                getResources().getString(R.string.expand_description);
        arrowView.setContentDescription(arrowViewDescription);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * This class is used as a decorator for a custom header layout. It uses an external callback to
     * notify the subject (custom header view) that it was clicked, thus allowing the header to signal
     * its parent view that it wants to be toggled.
     */
    public static class HeaderClickListener implements OnClickListener {

        public final CollapseCallback callback;
        public final HeaderView header;
        public final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Registers on both the header and its info view, so tapping either one toggles; the info
         * view must already be set.
         */
        public HeaderClickListener(final HeaderView header, final CollapseCallback collapseCallback) {
            this.header = header;
            this.callback = collapseCallback;
            // specifying that this class implements onClick there is no more need to
            // have that member in its host (custom header view), so we are using this
            // listener as a decorator for its host.
            HeaderView.getInfoView(header).setOnClickListener(this);
            header.setOnClickListener(this);
        }

        /**
         * Used to toggle the header view as well as the arrow rotation
         */
        public final void toggleHeader() {
            header.toggle();
            header.rotateArrow();
        }

        @Override
        public void onClick(View view) {
            if (header.isExpanded()) {
                toggleHeader();
            } else {
                // if the header is not expanded than we will ask the parent of the header view
                // to collapse in order to ensure that only one header is opened at a given time.
                // asking our parent to close itself will result in our next sibling to be closed also,
                // so the call to toggleHeader is delayed.
                callback.onCollapse(header);
                // Waits 200 ms so the other headers finish closing before this one opens; the
                // handler posts to the main thread.
                handler.postDelayed(this::toggleHeader, 200);
            }
        }
    }
}
