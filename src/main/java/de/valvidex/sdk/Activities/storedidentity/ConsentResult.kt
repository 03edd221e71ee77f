/*
 * Outcome of sending consent: Success carries a stored flag, and Failure carries no data.
 */
package de.valvidex.sdk.Activities.storedidentity

sealed class ConsentResult {
    class Success(val stored: Boolean): ConsentResult()
    object Failure: ConsentResult()
}
