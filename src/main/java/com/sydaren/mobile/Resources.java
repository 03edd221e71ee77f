package com.sydaren.mobile;

/** Names the app's resources under the groups its code uses; each field is the id of R. */
public final class Resources {
    private Resources() { }

    public static final class ActionIds {
        private ActionIds() { }

        public static final int loginToActivationCode = com.SydaRenMobile.R.id.login_to_activation_code;
        public static final int loginToSecondFactor = com.SydaRenMobile.R.id.login_to_second_factor;
        public static final int loginToSecondFactorBle = com.SydaRenMobile.R.id.login_to_second_factor_ble;
        public static final int loginToSelectDevice = com.SydaRenMobile.R.id.login_to_select_device;
        public static final int loginToTermsAndConditions = com.SydaRenMobile.R.id.login_to_terms_and_conditions;
    }
}
