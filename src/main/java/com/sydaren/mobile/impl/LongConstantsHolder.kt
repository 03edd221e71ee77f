/*
 * Builds one LongConstantSet when the holder is first used and keeps it as a single shared value,
 * so other code reads every setting from this object instead of calling LongConstantSource again.
 * Most entries take the result of the LongConstantSource function with the same name. Eleven
 * entries, such as watchdogOn, publishCount and connexionBroken, take
 * CounterRegistry.defaultValue() instead. The reference cannot be reassigned after construction.
 * Nothing here needs calls in any particular order: reading theLock is enough to trigger the
 * build.
 */
package com.sydaren.mobile.impl

object LongConstantsHolder {
    /**
     * Set of values read from [LongConstantSource], with [CounterRegistry] defaults for the remaining entries.
     */
    @JvmField
    val theLock: LongConstantSet = with(LongConstantSource) {
        // Inside with(LongConstantSource), each unqualified call such as readTimeout() resolves
        // against LongConstantSource. Named arguments bind each value by name, so this list does
        // not have to follow the constructor's parameter order. The calls still run top to bottom
        // as written, which matters only if a source function has side effects. Each
        // CounterRegistry.defaultValue() is a separate call, so the eleven counter entries make
        // eleven calls rather than sharing one result.
        LongConstantSet(
            maxDynamicDuration = maxDynamicDuration(),
            cachedRemovePeriod =  cachedRemovePeriod(),
            pauseBetween = pauseBetween(),
            lastPauseMilli =  lastPauseMilli(),
            lowResolutionReceiveWait =  lowResolutionReceiveWait(),
            cacheDuration =  cacheDuration(),
            errorNotificationDuration = errorNotificationDuration(),
            otpUpdateDelayms =  otpUpdateDelayms(),
            clearInputDelayms =  clearInputDelayms(),
            deferredOperationPolicy =  deferredOperationPolicy(),
            executionInitialDelay =  executionInitialDelay(),
            detoxOneResourceActivationDelay =  detoxOneResourceActivationDelay(),
            watchdogCheckPeriod =  watchdogCheckPeriod(),
            fistTrial =  fistTrial(),
            retryAfterAuthentication =  retryAfterAuthentication(),
            retryAfterAuthenticationPolicy = retryAfterAuthenticationPolicy(),
            retryAfterHandshake =  retryAfterHandshake(),
            readTimeout =  readTimeout(),
            writeTimeout =  writeTimeout(),
            connection =  connection(),
            publicKeyLock =  publicKeyLock(),
            jumpDifferenceMilli = jumpDifferenceMilli(),
            defaultExponentialMultiplier =  defaultExponentialMultiplier(),
            initialDelay =  initialDelay(),
            currentPeriod =  currentPeriod(),
            mqttServer =  mqttServer(),
            watchdogOn =  CounterRegistry.defaultValue(),
            fetchTimeoutLimit =  CounterRegistry.defaultValue(),
            deduplicator =  deduplicator(),
            numberOfReconnections =  CounterRegistry.defaultValue(),
            publishCount =  CounterRegistry.defaultValue(),
            mqttHomeClient =  mqttHomeClient(),
            subscribeCount =  CounterRegistry.defaultValue(),
            mqttClient =  mqttClient(),
            updatePower =  updatePower(),
            tentative =  tentative(),
            outboundListener =  outboundListener(),
            inboundListener =  inboundListener(),
            connexionOk =  connexionOk(),
            connexionBroken =  CounterRegistry.defaultValue(),
            connexionRestored =  CounterRegistry.defaultValue(),
            mqttComponent =  mqttComponent(),
            paymentOkMessageCount =  CounterRegistry.defaultValue(),
            paymentCancelMessageCount =  CounterRegistry.defaultValue(),
            paymentAuthorized =  paymentAuthorized(),
            bindingOkMessageCount = CounterRegistry.defaultValue(),
            bindingCancelMessageCount = CounterRegistry.defaultValue(),
            pendingMessage =  pendingMessage(),
            autoResumeJobs =  autoResumeJobs(),
            changePinValidator =  changePinValidator(),
            validate =  validate(),
            hideSplashScreen =  hideSplashScreen(),
            handlePowerUpdate =  handlePowerUpdate(),
            sendApplicationTag =  sendApplicationTag(),
            handleSynchronizeCertificate =  handleSynchronizeCertificate(),
            handleCertificate =  handleCertificate(),
            handlePaymentAuthorize =  handlePaymentAuthorize(),
            finalValidate =  finalValidate(),
            negative =  negative(),
            positive =  positive(),
            upIcon =  upIcon(),
            downIcon =  downIcon(),
            navigateBackToRoot =  navigateBackToRoot(),
            retryLastAction =  retryLastAction(),
            popOverGeneration =  popOverGeneration(),
            analyseResponse =  analyseResponse(),
            sendDetoxOneResource =  sendDetoxOneResource(),
            processActivationQueue =  processActivationQueue(),
            defaultPollTime =  defaultPollTime(),
            nextPollTime =  nextPollTime(),
            roundUpConfiguration =  roundUpConfiguration(),
            refreshConfiguration =  refreshConfiguration(),
            roundUpGrant =  roundUpGrant(),
            refreshGrant =  refreshGrant(),
            roundUpPower =  roundUpPower(),
            powerList =  powerList(),
            addPower =  addPower(),
            removePower =  removePower(),
            powerFetchTimeout =  powerFetchTimeout(),
            internalFetchList =  internalFetchList(),
            internalRemovePower =  internalRemovePower(),
            internalAddPower =  internalAddPower(),
            waitForPowerUpdate =  waitForPowerUpdate(),
            fetchPowerList =  fetchPowerList(),
            fetchWebSso =  fetchWebSso(),
            powerUpdateTimeout =  powerUpdateTimeout(),
            powerUpdateTimeoutCount =  powerUpdateTimeoutCount()
        )
    }
}
