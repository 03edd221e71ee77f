/*
 * Shows support contact options: init inflates the layout and wires its call and email buttons,
 * each of which builds an intent and passes it to launchIfResolvable. That method starts the
 * intent only when some installed activity can handle it, so without a matching app a tap does
 * nothing.
 */
package com.sydaren.mobile.ui.customViews.howToActivateScreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sydaren.mobile.R;
import androidx.annotation.Nullable;

import java.util.List;

import strings.StringDecoder;

/**
 * View that will be shown when unfolding the header views in the how to activate screen
 */

public class SupportInfoView extends LinearLayout {

    public SupportInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setOrientation(LinearLayout.VERTICAL);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(47882));
        inflater.inflate(R.layout.view_support_info, this, true);
        // Both buttons live in the layout just inflated, so these lookups must follow the inflate
        // call.
        findViewById(R.id.support_call_button).setOnClickListener(this::onDialClick);
        findViewById(R.id.support_email_button).setOnClickListener(this::onEmailClick);
    }

    public final void onDialClick(final View v) {
        dial();
    }

    public final void onEmailClick(final View v) {
        sendEmail();
    }


    public final void dial() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getContext().getString(R.string.support_phone)));
        launchIfResolvable(intent);
    }

    public final void sendEmail() {
        // ACTION_SENDTO with a mailto URI lets only apps handling mailto answer; subject and body
        // go as extras.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getContext().getString(R.string.support_email), null));
        i.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.email_subject));
        i.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.email_body));
        launchIfResolvable(i);
    }


    public final void launchIfResolvable(final Intent intent) {
        final PackageManager packageManager = getContext().getPackageManager();
        // An empty result means no activity can handle the intent, so startActivity is skipped.
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        final boolean isIntentResolved = !activities.isEmpty();
        if (isIntentResolved) {
            getContext().startActivity(intent);
        }
    }
}
