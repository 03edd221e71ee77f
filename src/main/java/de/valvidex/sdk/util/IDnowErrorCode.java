package de.valvidex.sdk.util;

/**
 * Error codes the SDK reports to the host app in the result extra "resultErrorCode".
 */
public enum IDnowErrorCode {
    IDnowInstantSignDocumentExpired
}
