/*
 * Immutable holder implementing SelectClause from a clause object, registration and
 * result-processing functions, and an optional cancellation constructor defaulting to null.
 */
package com.sydaren.mobile.impl

class SelectClauseImpl<P : Any?, Q : Any?>(
    override val clauseObject: Any,
    override val regFunc: AccessorFunction,
    override val processResFunc: AccessorFunction,
    override val onCancellationConstructor: AccessorFunction? = null
) : SelectClause<P, Q>
