package com.sydaren.mobile.ui.base.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.sydaren.mobile.R;

import strings.StringDecoder;

/*
 * This is going to be the Base Activity for all the Activities
 * that are going to use the Toolbar layout.
 */

public abstract class BaseToolBarActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView titleView;
    public MaterialButton actionButton;
    public FrameLayout contentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared toolbar layout must be set before initViews and before the subclass layout is
        // inflated, because both look up views inside it.
        setContentView(R.layout.activity_base_tool_bar);
        initViews();
        contentContainer = findViewById(R.id.toolbar_content);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode(41211));
        // The service name is a hidden string (a marker in this build, no service): the
        // activity's own inflater stands in when no service answers it.
        if (inflater == null) inflater = getLayoutInflater();
        // Attaches the subclass layout from getLayoutId into the content container, so subclasses
        // never call setContentView themselves.
        inflater.inflate(getLayoutId(), contentContainer, true);
        // getSupportActionBar is non-null here only because initViews installed the toolbar as the
        // support action bar.
        getSupportActionBar().setTitle(StringDecoder.decode(41212));
        applyTopInsets(findViewById(R.id.root_layout));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respect the OnBackPressedCallback mechanism: if enabled callbacks exist,
            // let the dispatcher handle the back action so that registered callbacks
            // are invoked.
            if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                onBackPressed();
            }
            // Home is consumed in both branches, so it never reaches the superclass handler.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public abstract int getLayoutId();

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        actionButton = findViewById(R.id.toolbar_action_button);
        // The action button starts hidden, and subclasses that need it must show it.
        actionButton.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
    }

    public void focusToolbar() {
        toolbar.setFocusable(View.FOCUSABLE);
        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }


    /**
     * Does nothing when no action bar is set.
     */
    public void configureActionBar(boolean enable) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(enable);
        actionBar.setDisplayShowHomeEnabled(enable);
        actionBar.setHomeActionContentDescription(R.string.navigation_description);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_arrow);
    }
}
