/*
 * Turns three device conditions (root status together with OS age, biometry use and location
 * authorization) into one combined Byte score. generate builds one ScoreCategory per condition on
 * the background dispatcher and passes all three to RiskScoreChecks.combineFlags. Each category
 * holds ScoreCriterion flags paired with values read through AppConfigValues from the injected
 * config. A ClientScoreSDKException is logged and rethrown, and other exceptions pass through
 * unlogged.
 */
package com.sydaren.mobile.vasco.clientScore

import android.os.Build
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.AppConfigValues
import com.sydaren.mobile.impl.RiskScoreChecks
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.ScoreCategory
import com.sydaren.mobile.impl.ScoreCriterion
import com.cyvevex.digipass.sdk.utils.clientscore.ClientScoreSDKException
import java.util.Vector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import l.B

class ClientScoreGenerator(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val config: AppConfig,
) {
    suspend fun generate(
        isLocationAuthorized: Boolean,
        isAndroidRooted: Boolean,
        isUsingBiometry: Boolean,
    ): Byte {
        return try {
            // Building the categories and combining them run on backgroundDispatcher, and the
            // suspend call resumes with the resulting Byte.
            withContext(backgroundDispatcher) {
                RiskScoreChecks.combineFlags(rootPart(isAndroidRooted = isAndroidRooted),
                    biometryPart(isUsingBiometry = isUsingBiometry),
                    locationPart(isLocationAuthorized = isLocationAuthorized))
            }
        } catch (e: ClientScoreSDKException) {
            // The exception is rethrown after logging, so callers still see the failure.
            Logger.error(e, B.a(23905))
            throw e
        }
    }

    /**
     * This is true from API 23 upward, so the negation in rootPart sets the legacy-OS flag only
     * below that level.
     */
    private fun isMarshmallowOrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun locationPart(
        isLocationAuthorized: Boolean,
    ): ScoreCategory {
        return ScoreCategory(
            Vector<ScoreCriterion>().apply {
                // The flag is inverted, so location not being authorized sets it:
                // isLocationAuthorized = true gives false.
                add(ScoreCriterion(!isLocationAuthorized, AppConfigValues.locationCriterion(config)))
            },
            AppConfigValues.locationCategory(config)
        )
    }

    private fun rootPart(
        isAndroidRooted: Boolean,
    ): ScoreCategory {
        return ScoreCategory(
            Vector<ScoreCriterion>().apply {
                // Two criteria share this category, so a rooted device on API 22 sets both flags.
                add(ScoreCriterion(isAndroidRooted, AppConfigValues.rootCriterion(config)))
                add(ScoreCriterion(!isMarshmallowOrLater(), AppConfigValues.legacyOsCriterion(config)))
            },
            AppConfigValues.rootCategory(config)
        )
    }

    private fun biometryPart(
        isUsingBiometry: Boolean,
    ): ScoreCategory {
        return ScoreCategory(
            Vector<ScoreCriterion>().apply {
                // Not using biometry sets this flag, which mirrors the location inversion.
                add(ScoreCriterion(!isUsingBiometry, AppConfigValues.biometryCriterion(config)))
            },
            AppConfigValues.biometryCategory(config)
        )
    }
}
