/*
 * Decides whether a camera frame's autofocus, auto-exposure and auto-white-balance results have
 * settled enough to capture. Fixed state sets are built once at class load; isReadyToCapture
 * checks each of the three modes against its set, treating a mode that is switched off as ready.
 * It logs the three current states, then returns true only when all three checks pass.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.impl.CaptureMetadata.ExposureMode;
import com.sydaren.mobile.impl.CaptureMetadata.ExposureState;
import com.sydaren.mobile.impl.CaptureMetadata.FocusMode;
import com.sydaren.mobile.impl.CaptureMetadata.FocusState;
import com.sydaren.mobile.impl.CaptureMetadata.WhiteBalanceMode;
import com.sydaren.mobile.impl.CaptureMetadata.WhiteBalanceState;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class CameraReadiness {
    public static final Set<FocusState> afStableStates = Collections.unmodifiableSet(EnumSet.of(FocusState.PASSIVE_FOCUSED, FocusState.PASSIVE_NOT_FOCUSED, FocusState.LOCKED_FOCUSED, FocusState.LOCKED_NOT_FOCUSED));
    /**
     * White-balance states treated as settled; the white-balance check in isReadyToCapture uses
     * this set.
     */
    public static final Set<WhiteBalanceState> aeStableStates = Collections.unmodifiableSet(EnumSet.of(WhiteBalanceState.CONVERGED, WhiteBalanceState.UNKNOWN));
    public static final Set<ExposureState> aeFlashStates;
    public static final Set<ExposureState> aeConvergedOnly;

    static {
        aeFlashStates = Collections.unmodifiableSet(EnumSet.of(ExposureState.CONVERGED, ExposureState.FLASH_REQUIRED, ExposureState.UNKNOWN));
        // Starts from the flash-tolerant set and removes FLASH_REQUIRED and UNKNOWN, so the
        // stricter set holds CONVERGED alone.
        EnumSet<ExposureState> convergedOnly = EnumSet.copyOf(aeFlashStates);
        convergedOnly.remove(ExposureState.FLASH_REQUIRED);
        convergedOnly.remove(ExposureState.UNKNOWN);
        aeConvergedOnly = Collections.unmodifiableSet(convergedOnly);
    }

    /**
     * Checks whether focus, exposure and white balance have settled. When the flag is set,
     * only a fully converged exposure counts as settled.
     */
    public static boolean isReadyToCapture(TimestampedInfo info, boolean zeroShutterFlag) {
        boolean afReady = info.getFocusMode() == FocusMode.OFF || afStableStates.contains(info.getFocusState());
        boolean aeEnabled = info.getExposureMode() != ExposureMode.OFF;
        // With exposure on, the flag picks which set applies: for example, state FLASH_REQUIRED
        // passes when the flag is false but fails when it is true, while CONVERGED passes either
        // way.
        boolean aeReady = !aeEnabled || (zeroShutterFlag ? aeConvergedOnly : aeFlashStates).contains(info.getExposureState());
        boolean awbReady = info.getWhiteBalanceMode() == WhiteBalanceMode.OFF || aeStableStates.contains(info.getWhiteBalanceState());
        String message = StringTable.StringLookup.resolve(8579) + info.getExposureState() + StringTable.StringLookup.resolve(8580) + info.getFocusState() + StringTable.StringLookup.resolve(8581) + info.getWhiteBalanceState();
        Logger4.log(StringTable.StringLookup.resolve(8582), message);
        return afReady && aeReady && awbReady;
    }
}
