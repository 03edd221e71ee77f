/*
 * Binds the scan action card. setOnScanClick and setIsResumed each store their value and call
 * invalidateAll, and executeBindings reapplies both to the scan button. As a result, taps reach
 * the listener only while isResumed is true. The lottie holder is only stored and returned.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of the home's scan action (fragment_qrcode_scan_action): its animation and the scan
 * button, which calls onScanClick and takes taps only while the screen is resumed.
 */
public class FragmentQrcodeScanActionBinding extends PlainBinding {
    /**
     * Ids take indexes 1 and 2 after the root at index 0, which is why the size passed is 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lottie_view, 1);
        sViewsWithIds.put(R.id.scan_button, 2);
    }

    @NonNull public final View rootLayout;
    @NonNull public final LottieAnimationView lottieView;
    @NonNull public final Button scanButton;
    @Nullable private LottieAnimationHolder lottie;
    @Nullable private View.OnClickListener onScanClick;
    /**
     * Starts false, so the button stays disabled until setIsResumed(true) is followed by a binding
     * pass.
     */
    private boolean isResumed;

    public FragmentQrcodeScanActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentQrcodeScanActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        rootLayout = (View) bindings[0];
        lottieView = (LottieAnimationView) bindings[1];
        scanButton = (Button) bindings[2];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setLottie(@Nullable LottieAnimationHolder lottie) {
        this.lottie = lottie;
    }

    @Nullable
    public LottieAnimationHolder getLottie() {
        return lottie;
    }

    public void setOnScanClick(@Nullable View.OnClickListener onScanClick) {
        this.onScanClick = onScanClick;
        // Schedules a pass instead of touching the button directly; the listener changes when
        // executeBindings runs.
        invalidateAll();
    }

    public void setIsResumed(boolean isResumed) {
        this.isResumed = isResumed;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Both properties are reapplied on every pass, whatever changed. A null listener removes
        // the current one.
        scanButton.setOnClickListener(onScanClick);
        scanButton.setEnabled(isResumed);
    }
}
