package com.sydaren.mobile.impl

/**
 * How an identity check may use biometry: given, the check may prompt for biometry (the PIN
 * reminder may come first); [Enabled.canSkip] lets the user leave the prompt for the PIN.
 * The biometric prompt takes it as its purpose.
 */
sealed class Reminder {
    data class Enabled(val canSkip: Boolean) : Reminder()
}
