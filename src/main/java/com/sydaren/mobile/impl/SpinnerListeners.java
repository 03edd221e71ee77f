/*
 * Adapts AdapterView selection callbacks to two optional single-method listeners and an update
 * callback. SpinnerItemSelectionDispatcher implements AdapterView.OnItemSelectedListener. For a
 * selection it forwards to selectedListener, and for an empty selection to
 * nothingSelectedListener, in each case followed by updateCallback.onChange, so the change
 * notification comes after the listener has run.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.AdapterView;

@ListenerBindings
@InverseListenerBindings
@LibraryApi
public class SpinnerListeners {

    /**
     * Forwards selection events to the optional listeners and then notifies the update callback.
     */
    public static class SpinnerItemSelectionDispatcher implements AdapterView.OnItemSelectedListener {

        /**
         * Any of these three fields may be null; a null field only skips its own call, and the
         * others still run.
         */
        public ItemSelectedListener selectedListener;
        public NothingSelectedListener nothingSelectedListener;
        public EmailTextCallback updateCallback;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (selectedListener != null) {
                selectedListener.onItemSelected(adapterView, view, i, l);
            }

            if (updateCallback != null) {
                updateCallback.onChange();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            if (nothingSelectedListener != null) {
                nothingSelectedListener.onNothingSelected(adapterView);
            }

            if (updateCallback != null) {
                updateCallback.onChange();
            }
        }
    }

    public interface ItemSelectedListener {
        void onItemSelected(AdapterView<?> adapterView, View view, int i, long l);
    }

    public interface NothingSelectedListener {
        void onNothingSelected(AdapterView<?> adapterView);
    }
}
