/*
 * Shows the result of remote identification: the screen sets the title and message as string
 * resources and supplies the handler for continue. mapBindings puts the two texts and the button
 * into slots 1 to 3. The button's listener reads continueHandler when it is clicked.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidstatus.VideoIdStatusFragment;

/** The binding of the remote identification result: title and message texts and the continue button. */
public class FragmentVideoIdStatusBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.video_id_status_title, 1);
        sViewsWithIds.put(R.id.video_id_status_message, 2);
        sViewsWithIds.put(R.id.video_id_status_continue, 3);
    }

    public final TextView title;

    public final TextView message;

    /**
     * Stays null until setContinueHandler runs, and a click before then does nothing.
     */
    private VideoIdStatusFragment.ContinueClickHandler continueHandler;

    public FragmentVideoIdStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentVideoIdStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.title = (TextView) bindings[1];
        this.message = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ((View) bindings[3]).setOnClickListener(v -> {
            if (continueHandler != null) continueHandler.onContinueClicked();
        });
        invalidateAll();
    }

    public void setTitle(int title) {
        // setText(int) resolves a string resource id, and an id with no such resource throws
        // Resources.NotFoundException.
        this.title.setText(title);
    }

    public void setMessage(int message) {
        // The same rule as setTitle: message is a string resource id, not a number to display.
        this.message.setText(message);
    }

    public void setContinueHandler(VideoIdStatusFragment.ContinueClickHandler continueHandler) {
        this.continueHandler = continueHandler;
    }
}
