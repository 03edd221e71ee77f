/*
 * Forwards each rating change to the optional wrapped listener first and then always calls
 * callback.onChange(), so callback must be assigned before any rating change arrives.
 */
package com.sydaren.mobile.impl;

import android.widget.RatingBar;

class ForwardingRatingListener implements RatingBar.OnRatingBarChangeListener {

    public EmailTextCallback callback;
    public RatingBar.OnRatingBarChangeListener delegateListener;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (delegateListener != null) {
            delegateListener.onRatingChanged(ratingBar, rating, fromUser);
        }
        callback.onChange();
    }
}
