/*
 * Builds preferences for fixed keys. Boolean flags are stored as the strings "true" or "false".
 */
package com.sydaren.mobile.impl

/**
 * Utility class to create [Preference]s.
 */
@Keep2
object PreferenceFactory {
  @JvmStatic
  fun forDefaultKey(value: String): Preference {
    return Preference(StringLookup.get(26229), value)
  }

  @JvmStatic
  fun inAppLanguage(value: String): Preference {
    return Preference("lt_in_app_language", value)
  }

  @JvmStatic
  fun pincodeDefined(enabled: Boolean): Preference {
    return Preference("lt_pincode_6_defined", enabled.toString())
  }

  @JvmStatic
  fun subscriptionEnabled(enabled: Boolean?): Preference {
    // A null flag gives a null value rather than a string.
    return Preference("lt_subscription_enabled", enabled?.toString())
  }
}
