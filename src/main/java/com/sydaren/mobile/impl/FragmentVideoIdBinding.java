/*
 * Connects the identification code screen to its view model and handler. mapBindings puts the HTML
 * text, the code field and the two buttons into slots 1 to 4, and only the HTML text is kept as a
 * field. Text changes in the code field go to the view model's videoId, and the buttons call the
 * handler. Both targets are read when an event fires, so either may be set after inflation.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdBindingHandler;
import com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdViewModel;

/**
 * The binding of the identification code screen: the explaining HTML text, the code field (its
 * text goes to the view model) and the continue and help buttons.
 */
public class FragmentVideoIdBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.html_text, 1);
        sViewsWithIds.put(R.id.video_id_input, 2);
        sViewsWithIds.put(R.id.video_id_continue, 3);
        sViewsWithIds.put(R.id.video_id_help, 4);
    }

    public final TextView htmlText;

    /**
     * Only text changes made after setViewModel reach it; text typed earlier is not copied over.
     */
    private VideoIdViewModel viewModel;

    private VideoIdBindingHandler handler;

    public FragmentVideoIdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentVideoIdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.htmlText = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        onTextChanged((EditText) bindings[2], text -> {
            if (viewModel != null) viewModel.getVideoId().set(text);
        });
        ((View) bindings[3]).setOnClickListener(v -> {
            if (handler != null) handler.onContinueClicked();
        });
        ((View) bindings[4]).setOnClickListener(v -> {
            if (handler != null) handler.onHelpClicked();
        });
        invalidateAll();
    }

    public void setViewModel(VideoIdViewModel viewModel) {
        // Neither rebinds nor pushes the field's current text.
        this.viewModel = viewModel;
    }

    public void setHandler(VideoIdBindingHandler handler) {
        this.handler = handler;
    }
}
