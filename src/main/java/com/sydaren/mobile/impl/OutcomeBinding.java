/*
 * Abstract data-binding base for an outcome card. It holds the card view and the outcome view
 * wrapper given at construction. It also holds an outcome field that this class never sets.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.binding.transaction.ComposeOutcomeViewWrapper;

public abstract class OutcomeBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ComposeOutcomeViewWrapper outcomeView;
    public TransactionAdapter.ListItem.Outcome outcome;

    public OutcomeBinding(Object obj, View view, int localFieldCount, CardView cardView, ComposeOutcomeViewWrapper outcomeView) {
        super(obj, view, localFieldCount);
        this.cardView = cardView;
        this.outcomeView = outcomeView;
    }
}
