/*
 * Keeps a certificate-details layout in step with a CertificateDetailsViewModel: texts, colours,
 * the status drawable and the visibility of certificate views follow the view model's observable
 * booleans and LiveData values. When an observed value changes, onFieldChange routes it to a
 * handler that sets one bit in dirtyFlags. executeBindings then takes and clears those bits under
 * a lock, reads only the sources whose bits are set, ORs in extra derived bits for values that
 * depend on others, and writes only the views those bits cover. setViewModel and invalidateAll set
 * the two highest source bits, 0x200 and 0x400, which fall inside every first-pass group mask, so
 * either one recomputes everything. The swipe-to-refresh listener ends in the view model's
 * refresh().
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse;
import com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel;
import com.sydaren.mobile.utils.extension.StringUtils;

/**
 * The views come from the superclass constructor plus the final fields below. Rebinding is driven
 * by the bit groups that executeBindings tests, with one bit per observed source and extra bits
 * derived inside executeBindings itself.
 */
public class CertificateDetailsBindingImpl extends CertificateDetailsBinding {

    /**
     * Null means the layout has no include tags for mapBindings to resolve.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Lists the four views that carry an id but no binding expression, together with their slot
     * indexes 40 to 43 in the bindings array, so mapBindings can place them. The constructor
     * passes exactly these slots on as the scroll view, the header layout, the header frame and
     * the details list.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.contentScroll, 40);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.headerLayout, 41);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.headerFrame, 42);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.detailsList, 43);
    }
    // pending rebind flags, one bit per observed value plus derived bits
    public long dirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout progressContainer;
    /**
     * These fields, with progressContainer, are held in this class rather than the superclass.
     * Each one is cast from a fixed index in the bindings array, so a layout change that moves a
     * view must also move its index here.
     */
    public final android.view.View divider;
    public final android.widget.FrameLayout warningContainer;
    public final android.view.View dividerTwo;
    public final android.widget.FrameLayout secondaryContainer;
    public final android.view.View separatorFour;
    public final android.widget.FrameLayout errorContainer;
    public final android.view.View separatorFive;
    public final android.view.View separatorSix;
    public final android.widget.FrameLayout revokeContainer;
    public final android.view.View separatorSeven;
    public final android.view.View separatorEight;
    public final android.widget.TextView statusText2;
    public final android.view.View separatorNine;
    // variables
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * mapBindings walks the view tree under root and fills a 44-element array, indexes 0 to 43. It
     * finds tagged views by their tag and the id-only views through sViewsWithIds.
     */
    public CertificateDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, includedLayouts, sViewsWithIds));
    }
    public CertificateDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable fields, matching the nine cases 0 to 8 in
        // onFieldChange. The casts must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[40]
            , (com.sydaren.mobile.ui.customViews.ProgressView) bindings[39]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (com.sydaren.mobile.ui.customViews.CopyEnabledTextView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            );
        // Once a view has been found, its layout tag is cleared to null so the tag used for lookup
        // doesn't stay on the view.
        this.certificateLabel.setTag(null);
        this.certificateValue.setTag(null);
        this.issuerLabel.setTag(null);
        this.issuerValue.setTag(null);
        this.detailsContainer.setTag(null);
        this.detailsIconFrame.setTag(null);
        this.validFromLabel.setTag(null);
        this.validFromValue.setTag(null);
        this.validToLabel.setTag(null);
        this.validToValue.setTag(null);
        this.progressView.setTag(null);
        this.shimmerLoader.setTag(null);
        this.serialNumberValue.setTag(null);
        this.copyableTextView.setTag(null);
        this.certificateCard.setTag(null);
        this.statusIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.expiryValue.setTag(null);
        this.refreshLayout.setTag(null);
        this.usageLabel.setTag(null);
        this.usageValue.setTag(null);
        this.policyLabel.setTag(null);
        this.policyValue.setTag(null);
        this.statusText.setTag(null);
        this.progressContainer = (android.widget.FrameLayout) bindings[12];
        this.progressContainer.setTag(null);
        this.divider = (android.view.View) bindings[13];
        this.divider.setTag(null);
        this.warningContainer = (android.widget.FrameLayout) bindings[16];
        this.warningContainer.setTag(null);
        this.dividerTwo = (android.view.View) bindings[17];
        this.dividerTwo.setTag(null);
        this.secondaryContainer = (android.widget.FrameLayout) bindings[20];
        this.secondaryContainer.setTag(null);
        this.separatorFour = (android.view.View) bindings[21];
        this.separatorFour.setTag(null);
        this.errorContainer = (android.widget.FrameLayout) bindings[24];
        this.errorContainer.setTag(null);
        this.separatorFive = (android.view.View) bindings[25];
        this.separatorFive.setTag(null);
        this.separatorSix = (android.view.View) bindings[28];
        this.separatorSix.setTag(null);
        this.revokeContainer = (android.widget.FrameLayout) bindings[31];
        this.revokeContainer.setTag(null);
        this.separatorSeven = (android.view.View) bindings[32];
        this.separatorSeven.setTag(null);
        this.separatorEight = (android.view.View) bindings[35];
        this.separatorEight.setTag(null);
        this.statusText2 = (android.widget.TextView) bindings[38];
        this.statusText2.setTag(null);
        this.separatorNine = (android.view.View) bindings[9];
        this.separatorNine.setTag(null);
        // Ties this binding to the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // The listener is built once here, and executeBindings attaches it on a full bind. Every
        // pull-to-refresh therefore reaches onIndexSelected with 1.
        this.refreshListener = () -> onIndexSelected(1);
        // This must stay last, because invalidateAll requests a rebind and executeBindings reads
        // the fields assigned above.
        invalidateAll();
    }

    /**
     * Handles local field 6, which executeBindings registers to the view model's loading LiveData.
     * fieldId 0 means the whole value changed, and then bit 0x40 is set, which gates the progress
     * view, the shimmer and the refresh spinner. Any other fieldId returns false, so no rebind
     * follows.
     */
    private boolean onDetailsChanged(MutableLiveState liveState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including derived bits that executeBindings itself ORs
        // in, because all bits are cleared together at the start of each pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so older pending bits are dropped. Nothing is lost by
        // that: 0x400 falls inside every group mask the first pass of executeBindings tests, from
        // 0x601 to 0x769, so every source is read again.
        synchronized(this) {
                // 0x400: first full bind, also installs the refresh listener
                dirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot passed to updateRegistration or updateLiveDataRegistration
        // in executeBindings, and each handler sets bit 1 << slot. For example, slot 3 (response)
        // sets 0x8 and slot 8 (info) sets 0x100. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSubtitleChanged((MutableLiveState) object, fieldId);
            case 2 :
                return onValidChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onNameChanged((MutableLiveState) object, fieldId);
            case 4 :
                return onSerialChanged((MutableLiveState) object, fieldId);
            case 5 :
                return onRevokedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onDetailsChanged((MutableLiveState) object, fieldId);
            case 7 :
                return onExpiryChanged((MutableLiveState) object, fieldId);
            case 8 :
                return onIssuerChanged((MutableLiveState) object, fieldId);
        }
        return false;
    }
    /**
     * Runs when the refresh listener fires. The sourceId only identifies the listener.
     */
    public final void onIndexSelected(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.refresh();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel ViewModel) {
        // The reference is stored before the flag is set, so a rebind that sees 0x200 also sees
        // the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 falls inside every first-pass group mask, so swapping the view model re-reads
            // and re-registers every source. A null view model resets every value to its default.
            dirtyFlags |= 0x200L;
        }
        // Notifies property listeners on this binding that variable 9 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Handles slot 3, the certificate response LiveData. Bit 0x8 gates the status binding on
     * titleText and the userId text on policyLabel, and through 0x628 and 0x769 it also gates the
     * revoke container.
     */
    public final boolean onNameChanged(MutableLiveState liveState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4, the certificate level LiveData. Bit 0x10 gates the text of certificateValue.
     */
    public final boolean onSerialChanged(MutableLiveState liveState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 7, the refresh-date LiveData. Bit 0x80 gates only the text of statusText2.
     */
    public final boolean onExpiryChanged(MutableLiveState liveState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the validity-period LiveData. Bit 0x2 gates only the text of statusText.
     */
    public final boolean onSubtitleChanged(MutableLiveState liveState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 8, the certificate info LiveData. Bit 0x100 gates the issuer, date, serial and
     * expiry texts, and through mask 0x720 it also gates the four section containers.
     */
    public final boolean onIssuerChanged(MutableLiveState liveState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 0, the active flag. Bit 0x1 gates the card colour, status drawable and tint,
     * and the subtitle and usage-label text colours. Through mask 0x621 it also gates the title
     * colour and the details tint.
     */
    public final boolean onExpandedChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, the getCertificateMissing() result registered for the usage label. Bit 0x4
     * gates only whether usageLabel is displayed.
     */
    public final boolean onValidChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5, the getCertificateMissing() result registered for the visibility groups. Bit
     * 0x20 appears in masks 0x620, 0x621, 0x628, 0x660 and 0x720, so it touches most visibility,
     * colour and subtitle decisions.
     */
    public final boolean onRevokedChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Bits are taken and cleared in one locked step. A change that arrives while the views are
        // being written sets fresh bits and schedules another pass, instead of being wiped by a
        // late clear.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model is read once, so one pass sees a single instance. With a null view model,
        // every source below becomes null and every derived value takes its default of false, null
        // or 0.
        CertificateDetailsViewModel viewModel = mViewModel;
        String subtitle = null;
        boolean revokeVisibleWhenMissing;
        LTCertificateDataResponse response;
        boolean active;
        androidx.lifecycle.LiveData responseLive;
        int cardColor;
        int detailsVisibility;
        String serialNumber;
        ObservableBoolean activeObservable;
        String level;
        int cardVisibility;
        boolean notMissing;
        boolean missing;
        int separatorVisibility;
        String refreshDate;
        int statusIconTint;
        androidx.lifecycle.LiveData loadingLive;
        Boolean loading;
        boolean isLoading;
        String validityPeriod;
        androidx.lifecycle.LiveData infoLive;
        boolean usageVisible;
        CertificateInfo info;
        String userId;
        LTCertificateDataResponse.Status status;
        String validFrom;
        String expiry;
        String issuer;
        String validTo;
        int usageLabelColor;
        int subtitleColor;
        Drawable statusDrawable;

        // 0x7ff covers the eleven source bits 0x1 to 0x400. If none is set, the final else gives
        // every value its default, and all later writes stay skipped except those gated by derived
        // bits.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            if ((dirtyFlags & 0x601L) != 0L) {
                // The slot 0 registration is renewed on each read, so a new view model's
                // observable replaces the old subscription. A null observable counts as inactive.
                activeObservable = viewModel != null ? viewModel.getCertificateActive() : null;
                updateRegistration(0, activeObservable);
                active = activeObservable != null ? activeObservable.get() : false;
                // Records which branch of the active choice was taken, by ORing one of two derived
                // bit sets into the local copy. Blocks further down test those bits.
                dirtyFlags |= active ? 0x1011041000L : 0x808820800L;
                if ((dirtyFlags & 0x2000L) != 0L) {
                    dirtyFlags |= active ? 0x100000000L : 0x80000000L;
                }
                if ((dirtyFlags & 0x200000000000L) != 0L) {
                    dirtyFlags |= active ? 0x40000000000L : 0x20000000000L;
                }
                // Every colour here picks between an active and an inactive resource. For example,
                // an inactive certificate gives the card, subtitle and usage label the
                // inactiveText colour and the icon the inactiveTint.
                subtitleColor = ViewDataBinding.getColorFromResource(subtitleText, active ? com.sydaren.mobile.Resources2.Colors.activeText : com.sydaren.mobile.Resources2.Colors.inactiveText);
                cardColor = ViewDataBinding.getColorFromResource(certificateCard, active ? com.sydaren.mobile.Resources2.Colors.activeText : com.sydaren.mobile.Resources2.Colors.inactiveText);
                statusIconTint = ViewDataBinding.getColorFromResource(statusIcon, active ? com.sydaren.mobile.Resources2.Colors.activeTint : com.sydaren.mobile.Resources2.Colors.inactiveTint);
                statusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), active ? com.sydaren.mobile.Resources2.Drawables.statusActive : com.sydaren.mobile.Resources2.Drawables.statusInactive);
                usageLabelColor = ViewDataBinding.getColorFromResource(usageLabel, active ? com.sydaren.mobile.Resources2.Colors.activeText : com.sydaren.mobile.Resources2.Colors.inactiveText);
            } else {
                subtitleColor = 0;
                cardColor = 0;
                statusIconTint = 0;
                usageLabelColor = 0;
                active = false;
                activeObservable = null;
                statusDrawable = null;
            }
            if ((dirtyFlags & 0x602L) != 0L) {
                androidx.lifecycle.LiveData validityLive = viewModel != null ? viewModel.getValidityPeriod() : null;
                // Registering the LiveData under slot 1 makes a later change call
                // onSubtitleChanged. A null LiveData yields null text.
                updateLiveDataRegistration(1, validityLive);
                validityPeriod = validityLive != null ? (String) validityLive.getValue() : null;
            } else {
                validityPeriod = null;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                ObservableBoolean missingObservable = viewModel != null ? viewModel.getCertificateMissing() : null;
                // revokeVisibleWhenMissing is true on every path through this method. It decides
                // the revoke container whenever the certificate is missing.
                revokeVisibleWhenMissing = true;
                // getCertificateMissing() is registered here under slot 2 and again below under
                // slot 5. Each registration has its own handler and its own bit.
                updateRegistration(2, missingObservable);
                // A null observable reads as false, so the usage label counts as displayable when
                // the view model has no missing flag.
                usageVisible = !(missingObservable != null ? missingObservable.get() : false);
            } else {
                revokeVisibleWhenMissing = true;
                usageVisible = false;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                responseLive = viewModel != null ? viewModel.getCertificateResponse() : null;
                updateLiveDataRegistration(3, responseLive);
                // A null response, or a null LiveData, leaves userId and status null, which clears
                // policyLabel and passes null to the status adapter.
                response = responseLive != null ? (LTCertificateDataResponse) responseLive.getValue() : null;
                if (response != null) {
                    userId = response.getUserId();
                    status = response.getStatus();
                } else {
                    userId = null;
                    status = null;
                }
            } else {
                responseLive = null;
                response = null;
                userId = null;
                status = null;
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                androidx.lifecycle.LiveData levelLive = viewModel != null ? viewModel.getCertificateLevel() : null;
                updateLiveDataRegistration(4, levelLive);
                level = levelLive != null ? (String) levelLive.getValue() : null;
            } else {
                level = null;
            }
            // The missing flag is read whenever any group that depends on it is dirty: active 0x1,
            // response 0x8, missing 0x20, loading 0x40, info 0x100, or the view-model and full
            // bits.
            if ((dirtyFlags & 0x769L) != 0L) {
                ObservableBoolean missingObservable = viewModel != null ? viewModel.getCertificateMissing() : null;
                updateRegistration(5, missingObservable);
                missing = missingObservable != null ? missingObservable.get() : false;
                if ((dirtyFlags & 0x621L) != 0L) {
                    // When present, this sets 0x2000 and 0x200000000000, which make the later
                    // block re-read the active flag to pick the details tint and the title colour.
                    // When missing, those tints come from missingTint instead.
                    dirtyFlags |= missing ? 70368744194048L : 35184372097024L;
                }
                if ((dirtyFlags & 0x720L) != 0L) {
                    // When present, this sets 0x80220080000, exactly the mask of the later block
                    // that re-reads validFrom, expiry, issuer and validTo to test each one for
                    // emptiness. While missing, no emptiness test is needed because every section
                    // is shown.
                    dirtyFlags |= missing ? 17610440704000L : 8805220352000L;
                }
                if ((dirtyFlags & 0x628L) != 0L) {
                    // When present, this sets 0x2000000000, which makes a later block read the
                    // response's level label for the revoke container.
                    dirtyFlags |= missing ? 274877906944L : 137438953472L;
                }
                if ((dirtyFlags & 0x620L) != 0L) {
                    dirtyFlags |= missing ? 281474976710656L : 140737488355328L;
                }
                if ((dirtyFlags & 0x660L) != 0L) {
                    notMissing = !missing;
                    if (!missing) {
                        // Only the missing branch sets 0x8000. That bit is what makes the later
                        // block pick the loading or missing message for the subtitle.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                    if ((dirtyFlags & 0x620L) != 0L) {
                        dirtyFlags |= !missing ? 1099515822080L : 549757911040L;
                    }
                    if ((dirtyFlags & 0x620L) != 0L) {
                        // Missing gives details INVISIBLE and card GONE; present gives both VISIBLE.
                        detailsVisibility = !missing ? View.VISIBLE : View.INVISIBLE;
                        cardVisibility = missing ? View.GONE : View.VISIBLE;
                    } else {
                        detailsVisibility = 0;
                        cardVisibility = 0;
                    }
                } else {
                    detailsVisibility = 0;
                    notMissing = false;
                    cardVisibility = 0;
                }
                // Separators get INVISIBLE only when the missing group is dirty and the certificate
                // is missing. Otherwise they get VISIBLE.
                if ((dirtyFlags & 0x620L) != 0L && missing) {
                    // Example: with the certificate missing and 0x20 dirty, the separators get
                    // INVISIBLE while the card and statusText2 get GONE.
                    separatorVisibility = View.INVISIBLE;
                } else {
                    separatorVisibility = View.VISIBLE;
                }
            } else {
                missing = false;
                detailsVisibility = 0;
                separatorVisibility = 0;
                notMissing = false;
                cardVisibility = 0;
            }
            if ((dirtyFlags & 0x640L) != 0L) {
                loadingLive = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(6, loadingLive);
                loading = loadingLive != null ? (Boolean) loadingLive.getValue() : null;
                // safeUnbox turns a null Boolean into false, so an unset loading value hides the
                // progress view and stops the refresh spinner.
                isLoading = ViewDataBinding.safeUnbox(loading);
                if ((dirtyFlags & 0x8000L) != 0L) {
                    dirtyFlags |= isLoading ? 67108864L : 33554432L;
                }
            } else {
                loadingLive = null;
                isLoading = false;
                loading = null;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                androidx.lifecycle.LiveData refreshDateLive = viewModel != null ? viewModel.getRefreshDate() : null;
                updateLiveDataRegistration(7, refreshDateLive);
                refreshDate = refreshDateLive != null ? (String) refreshDateLive.getValue() : null;
            } else {
                refreshDate = null;
            }
            if ((dirtyFlags & 0x700L) != 0L) {
                infoLive = viewModel != null ? viewModel.getCertificateInfo() : null;
                updateLiveDataRegistration(8, infoLive);
                // A null info object nulls all five strings, so the issuer, date, serial and
                // expiry views are cleared rather than left with old text.
                info = infoLive != null ? (CertificateInfo) infoLive.getValue() : null;
                if (info != null) {
                    serialNumber = info.getSerialNumber();
                    validFrom = info.getValidFrom();
                    expiry = info.getExpiry();
                    issuer = info.getIssuer();
                    validTo = info.getValidTo();
                } else {
                    validFrom = null;
                    expiry = null;
                    issuer = null;
                    validTo = null;
                    serialNumber = null;
                }
            } else {
                validFrom = null;
                expiry = null;
                issuer = null;
                validTo = null;
                infoLive = null;
                info = null;
                serialNumber = null;
            }
        } else {
            revokeVisibleWhenMissing = true;
            userId = null;
            refreshDate = null;
            status = null;
            level = null;
            serialNumber = null;
            statusDrawable = null;
            validityPeriod = null;
            responseLive = null;
            response = null;
            loadingLive = null;
            infoLive = null;
            info = null;
            loading = null;
            activeObservable = null;
            validFrom = null;
            expiry = null;
            issuer = null;
            validTo = null;
            separatorVisibility = 0;
            cardVisibility = 0;
            usageVisible = false;
            subtitleColor = 0;
            detailsVisibility = 0;
            cardColor = 0;
            statusIconTint = 0;
            usageLabelColor = 0;
            active = false;
            notMissing = false;
            missing = false;
            isLoading = false;
        }
        int detailsTint;
        int titleColor;
        if ((dirtyFlags & 0x200000002000L) != 0L) {
            // This runs only when the missing branch asked for active-based tints. The slot 0
            // registration and the active value are re-read because the first pass may have
            // skipped them, for example when only 0x20 was dirty.
            ObservableBoolean currentActive = viewModel != null ? viewModel.getCertificateActive() : activeObservable;
            updateRegistration(0, currentActive);
            if (currentActive != null) {
                active = currentActive.get();
            }
            if ((dirtyFlags & 0x601L) != 0L) {
                // The derived active bits are ORed again so that they match the value just read,
                // in case the first pass never set them.
                dirtyFlags |= active ? 0x1011041000L : 0x808820800L;
            }
            if ((dirtyFlags & 0x2000L) != 0L) {
                dirtyFlags |= active ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                dirtyFlags |= active ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x2000L) != 0L) {
                detailsTint = ViewDataBinding.getColorFromResource(detailsContainer, active ? com.sydaren.mobile.Resources2.Colors.activeTint : com.sydaren.mobile.Resources2.Colors.inactiveTint);
            } else {
                detailsTint = 0;
            }
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                titleColor = ViewDataBinding.getColorFromResource(titleText, active ? com.sydaren.mobile.Resources2.Colors.activeTint : com.sydaren.mobile.Resources2.Colors.inactiveTint);
            } else {
                titleColor = 0;
            }
        } else {
            titleColor = 0;
            detailsTint = 0;
        }
        boolean hasLevelLabel;
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            androidx.lifecycle.LiveData currentResponseLive = viewModel != null ? viewModel.getCertificateResponse() : responseLive;
            updateLiveDataRegistration(3, currentResponseLive);
            if (currentResponseLive != null) {
                response = (LTCertificateDataResponse) currentResponseLive.getValue();
            }
            // The response is re-read for the same reason. A null response passes null to
            // StringUtils.isNotNullOrEmpty, and the result decides the revoke container while the
            // certificate is present.
            hasLevelLabel = StringUtils.isNotNullOrEmpty(response != null ? response.getCertificateLevelLabel() : null);
        } else {
            hasLevelLabel = false;
        }
        String loadingText;
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (viewModel != null) {
                // The loading LiveData is re-read because this block can run when 0x40 was not
                // dirty. The fallback is the value from the first pass, or null.
                loadingLive = viewModel.getLoading();
            }
            updateLiveDataRegistration(6, loadingLive);
            if (loadingLive != null) {
                loading = (Boolean) loadingLive.getValue();
            }
            isLoading = ViewDataBinding.safeUnbox(loading);
            dirtyFlags |= isLoading ? 67108864L : 33554432L;
            // Reached only while the certificate is missing. Loading picks the certificateLoading
            // message and not loading picks certificateMissing; a null loading value counts as not
            // loading.
            loadingText = this.subtitleText.getResources().getString(isLoading ? com.sydaren.mobile.Resources2.ErrorMessages.certificateLoading : com.sydaren.mobile.Resources2.ErrorMessages.certificateMissing);
        } else {
            loadingText = null;
        }
        boolean hasExpiry;
        boolean hasIssuer;
        boolean hasValidTo;
        boolean hasValidFrom;
        // Each inner test matches one bit from the not-missing branch. A field whose bit is unset
        // keeps hasX false, and that value is overridden later only while the certificate is
        // missing.
        if ((dirtyFlags & 0x80220080000L) != 0L) {
            if (viewModel != null) {
                infoLive = viewModel.getCertificateInfo();
            }
            updateLiveDataRegistration(8, infoLive);
            if (infoLive != null) {
                info = (CertificateInfo) infoLive.getValue();
            }
            if ((dirtyFlags & 0x200000000L) != 0L) {
                if (info != null) {
                    validFrom = info.getValidFrom();
                }
                hasValidFrom = StringUtils.isNotNullOrEmpty(validFrom);
            } else {
                hasValidFrom = false;
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                if (info != null) {
                    expiry = info.getExpiry();
                }
                hasExpiry = StringUtils.isNotNullOrEmpty(expiry);
            } else {
                hasExpiry = false;
            }
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                if (info != null) {
                    issuer = info.getIssuer();
                }
                hasIssuer = StringUtils.isNotNullOrEmpty(issuer);
            } else {
                hasIssuer = false;
            }
            if ((dirtyFlags & 0x20000000L) != 0L) {
                if (info != null) {
                    validTo = info.getValidTo();
                }
                hasValidTo = StringUtils.isNotNullOrEmpty(validTo);
            } else {
                hasValidTo = false;
            }
        } else {
            hasExpiry = false;
            hasIssuer = false;
            hasValidTo = false;
            hasValidFrom = false;
        }
        // 0x621 is the active, missing, view-model and full bits. When none is set, the details
        // tint and the title colour are left unchanged.
        long colorFlags = dirtyFlags & 0x621L;
        int titleTextColor;
        if (colorFlags != 0L) {
            if (missing) {
                // Missing overrides the active-based tint with missingTint. When the certificate
                // is present, the tint computed from the active flag is kept.
                detailsTint = ViewDataBinding.getColorFromResource(detailsContainer, com.sydaren.mobile.Resources2.Colors.missingTint);
            }
            titleTextColor = missing ? ViewDataBinding.getColorFromResource(titleText, com.sydaren.mobile.Resources2.Colors.missingTint) : titleColor;
        } else {
            titleTextColor = 0;
            detailsTint = 0;
        }
        boolean subtitleChanged = (dirtyFlags & 0x660L) != 0L;
        if (subtitleChanged) {
            // Example: certificate missing and loading true gives the certificateLoading text, and
            // certificate present always gives the certificateAvailable text, whatever loading is.
            if (notMissing) {
                subtitle = this.subtitleText.getResources().getString(com.sydaren.mobile.Resources2.ErrorMessages.certificateAvailable);
            } else {
                subtitle = loadingText;
            }
        }
        boolean sectionsChanged = (dirtyFlags & 0x720L) != 0L;
        boolean showIssuer;
        boolean showValidTo;
        boolean showValidFrom;
        if (sectionsChanged) {
            // while the certificate is missing every section stays shown
            if (missing) {
                hasExpiry = true;
            }
            // When the certificate is present, each container shows only if its info string passed
            // the emptiness check. An empty issuer, for example, hides errorContainer.
            showIssuer = missing ? true : hasIssuer;
            showValidTo = missing ? true : hasValidTo;
            showValidFrom = missing ? true : hasValidFrom;
        } else {
            showValidFrom = false;
            hasExpiry = false;
            showIssuer = false;
            showValidTo = false;
        }
        boolean revokeChanged = (dirtyFlags & 0x628L) != 0L;
        // When revokeChanged is false, showRevoke is never read, because the revoke write is
        // skipped under the same condition.
        boolean showRevoke = revokeChanged ? (!missing ? hasLevelLabel : revokeVisibleWhenMissing) : false;
        if ((dirtyFlags & 0x620L) != 0L) {
            // The fields the certificate fills are INVISIBLE while it is missing, so they keep
            // their layout space. The card and statusText2 are GONE, so they give theirs up.
            certificateLabel.setVisibility(detailsVisibility);
            certificateValue.setVisibility(detailsVisibility);
            issuerLabel.setVisibility(detailsVisibility);
            issuerValue.setVisibility(detailsVisibility);
            validFromLabel.setVisibility(detailsVisibility);
            validFromValue.setVisibility(detailsVisibility);
            validToLabel.setVisibility(detailsVisibility);
            validToValue.setVisibility(detailsVisibility);
            serialNumberValue.setVisibility(detailsVisibility);
            copyableTextView.setVisibility(detailsVisibility);
            certificateCard.setVisibility(cardVisibility);
            footerText.setVisibility(detailsVisibility);
            expiryValue.setVisibility(detailsVisibility);
            usageValue.setVisibility(detailsVisibility);
            policyLabel.setVisibility(detailsVisibility);
            policyValue.setVisibility(detailsVisibility);
            this.statusText.setVisibility(detailsVisibility);
            this.divider.setVisibility(separatorVisibility);
            dividerTwo.setVisibility(separatorVisibility);
            separatorFour.setVisibility(separatorVisibility);
            separatorFive.setVisibility(separatorVisibility);
            separatorSix.setVisibility(separatorVisibility);
            separatorSeven.setVisibility(separatorVisibility);
            separatorEight.setVisibility(separatorVisibility);
            this.statusText2.setVisibility(cardVisibility);
            separatorNine.setVisibility(separatorVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            // certificateValue shows the level string from slot 4. A null level clears it.
            certificateValue.setText(level);
        }
        if ((dirtyFlags & 0x700L) != 0L) {
            issuerValue.setText(issuer);
            validFromValue.setText(validFrom);
            validToValue.setText(validTo);
            copyableTextView.setText(serialNumber);
            expiryValue.setText(expiry);
        }
        if (colorFlags != 0L) {
            // setBackgroundTintList and setImageTintList are available only from API 21, so older
            // devices keep the layout's own tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                detailsContainer.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(detailsTint));
            }
            titleText.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            // The progress view and the spinner take the unboxed flag, while the shimmer adapter
            // receives the raw Boolean, which can be null.
            ViewBindingAdapters.setVisible(progressView, isLoading);
            ShimmerBindingAdapters.setShimmering(shimmerLoader, loading);
            SwipeRefreshBindingAdapters.setRefreshing(this.refreshLayout, isLoading);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            certificateCard.setCardBackgroundColor(cardColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(statusIcon, statusDrawable);
            this.subtitleText.setTextColor(subtitleColor);
            this.usageLabel.setTextColor(usageLabelColor);
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                statusIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(statusIconTint));
            }
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            // The status enum goes to an adapter on titleText. The userId is written into
            // policyLabel, which is a label view, not policyValue.
            StatusBindingAdapters.setCertificateStatus(titleText, status);
            policyLabel.setText(userId);
        }
        if (subtitleChanged) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // In this class only invalidateAll sets 0x400. The listener and the spinner colour scheme
        // are therefore installed on full binds and never changed by ordinary data updates.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
            SwipeRefreshLayout layout = this.refreshLayout;
            SwipeRefreshBindingAdapters.setColorScheme(layout, ViewDataBinding.getColorFromResource(layout, com.sydaren.mobile.Resources2.Colors.refreshIndicator));
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            // usageLabel follows slot 2 only: it is displayed while the missing flag reads false.
            ViewBindingAdapters.setDisplayed(this.usageLabel, usageVisible);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            this.statusText.setText(validityPeriod);
        }
        if (sectionsChanged) {
            // Each container shows its section: progressContainer for validFrom, warningContainer
            // for expiry, secondaryContainer for validTo and errorContainer for issuer. All four
            // show while the certificate is missing.
            ViewBindingAdapters.setVisible(this.progressContainer, showValidFrom);
            ViewBindingAdapters.setVisible(warningContainer, hasExpiry);
            ViewBindingAdapters.setVisible(secondaryContainer, showValidTo);
            ViewBindingAdapters.setVisible(errorContainer, showIssuer);
        }
        if (revokeChanged) {
            // Missing shows revokeContainer. Present shows it only when the response carries a
            // level label that passes the check.
            ViewBindingAdapters.setVisible(revokeContainer, showRevoke);
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            // The refresh date is written through the text adapter rather than setText on the view
            // directly. A null value reaches the adapter as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText2, refreshDate);
        }
    }
}
