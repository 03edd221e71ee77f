package com.sydaren.mobile.impl

/** The configuration as the PIN, score and geofence code name it. */
typealias PinConfig = AppConfig
typealias ScoreConfig = AppConfig

/** The same settings as [AppConfigValues], under the names the PIN and score code use. */
object PinConfigRules {
    /** The Digipass application index of the configuration, 0 when it names none. */
    @JvmStatic fun getCounter(config: AppConfig): Int = config.securityConfig?.application?.index ?: 0

    @JvmStatic fun rootRule(config: AppConfig) = AppConfigValues.rootCriterion(config)
    @JvmStatic fun rootHookRule(config: AppConfig) = AppConfigValues.legacyOsCriterion(config)
    @JvmStatic fun biometryRule(config: AppConfig) = AppConfigValues.biometryCriterion(config)
    @JvmStatic fun locationRule(config: AppConfig) = AppConfigValues.locationCriterion(config)
    @JvmStatic fun rootThreshold(config: AppConfig) = AppConfigValues.rootCategory(config)
    @JvmStatic fun biometryThreshold(config: AppConfig) = AppConfigValues.biometryCategory(config)
    @JvmStatic fun locationThreshold(config: AppConfig) = AppConfigValues.locationCategory(config)
    @JvmStatic fun zones(config: AppConfig): List<GeoZone> = AppConfigValues.authorizedAreas(config)

    /** The black-listed PIN forms. */
    @JvmStatic fun rules(config: AppConfig): List<PinRule> = config.pinBlacklist
}
