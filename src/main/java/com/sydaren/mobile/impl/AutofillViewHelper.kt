package com.sydaren.mobile.impl

import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager

/**
 * Wrapper around the view to make it eligible to be filled by the autofill system.
 *
 * @property view The android view object to wrap with this tree.
 * @property autofillTree Tree holding all autofilledComponents.
 */
@Keep2
@RequiresAutofill
internal class AutofillViewHelper internal constructor(val view: View, val autofillTree: AutofillTree) : AutofillTarget {
    /**
     * Construction fails here if the system returns no AutofillManager.
     */
    val autofillManager: AutofillManager = view.context.getSystemService(AutofillManager::class.java)
        ?: error(StringTable.StringLookup.get(45461))

    init {
        // Marks the view as important so the autofill system considers it.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

    /**
     * Resolved once at construction, so construction fails if the view has no autofill id yet.
     */
    var autofillId: AutofillId = ViewAutofillCompat.getAutofillId(view)?.toAutofillId()
        ?: Preconditions3.fail(StringTable.StringLookup.get(45460))
        private set

}
