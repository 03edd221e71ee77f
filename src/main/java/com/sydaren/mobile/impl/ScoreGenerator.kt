/*
 * Computes a device risk score from three boolean signals: rooted, biometry in use and location
 * authorized. Each signal becomes a ScoreRuleSet. A rule set holds ScoreCheck entries, each
 * pairing a condition with a rule taken from PinConfigRules for the held config, plus a threshold
 * from the same source. computeScore builds the three sets and combines them on the background
 * dispatcher through RiskScoreChecks.combineFlags.
 */
package com.sydaren.mobile.impl

import android.os.Build
import com.cyvevex.digipass.sdk.utils.clientscore.ClientScoreSDKException
import java.util.Vector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Keep2
class ScoreGenerator(backgroundDispatcher: CoroutineDispatcher, config: ScoreConfig) {
    private final val backgroundDispatcher: CoroutineDispatcher;
    private final val config: ScoreConfig;

    init {
        this.backgroundDispatcher = backgroundDispatcher;
        this.config = config;
    }

    /**
     * The work runs on backgroundDispatcher. Only ClientScoreSDKException is logged before being
     * rethrown; any other exception passes up unlogged.
     */
    suspend fun computeScore(isLocationAuthorized: Boolean, isAndroidRooted: Boolean, isUsingBiometry: Boolean): Byte {
        val score: Byte;
        try {
            score = withContext(this.backgroundDispatcher) {
                // The sets go to combineFlags in the order root, biometry, location, which differs
                // from this method's parameter order.
                RiskScoreChecks.combineFlags(buildRootResult(isAndroidRooted), buildBiometryResult(isUsingBiometry), buildLocationResult(isLocationAuthorized))
            };
        } catch (e: ClientScoreSDKException) {
            Logger.e(e, "failed to generate score");
            throw e;
        }

        return score;
    }

    fun buildLocationResult(isLocationAuthorized: Boolean): ScoreRuleSet {
        val fakeRealRuleSet = Vector<ScoreCheck>();
        // The check's condition is true when location is not authorized.
        val check: ScoreCheck = ScoreCheck(!isLocationAuthorized, PinConfigRules.locationRule(this.config));
        fakeRealRuleSet.add(check);
        return ScoreRuleSet(fakeRealRuleSet, PinConfigRules.locationThreshold(this.config));
    }

    fun buildRootResult(isAndroidRooted: Boolean): ScoreRuleSet {
        val fakeRealRuleSet = Vector<ScoreCheck>();
        var check: ScoreCheck = ScoreCheck(isAndroidRooted, PinConfigRules.rootRule(this.config));
        fakeRealRuleSet.add(check);
        // The second check's condition is true on any SDK level below P, whatever the root flag
        // says.
        check = ScoreCheck(!this.isAndroidPOrLater(), PinConfigRules.rootHookRule(this.config));
        fakeRealRuleSet.add(check);
        return ScoreRuleSet(fakeRealRuleSet, PinConfigRules.rootThreshold(this.config));
    }

    fun buildBiometryResult(isUsingBiometry: Boolean): ScoreRuleSet {
        val fakeRealRuleSet = Vector<ScoreCheck>();
        // The condition is true when biometry is not in use.
        val check: ScoreCheck = ScoreCheck(!isUsingBiometry, PinConfigRules.biometryRule(this.config));
        fakeRealRuleSet.add(check);
        return ScoreRuleSet(fakeRealRuleSet, PinConfigRules.biometryThreshold(this.config));
    }

    fun isAndroidPOrLater(): Boolean {
        val result: Boolean;
        // The subtraction is equivalent to SDK_INT >= P. For example, with both at 28 the
        // difference is 0 and the result is true; at 27 it is -1 and the result is false.
        if (Build.VERSION.SDK_INT - Build.VERSION_CODES.P >= 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
