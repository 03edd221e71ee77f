/*
 * Stateless TemplateValues that ignores the template and returns EmptyMap.create() for any input.
 */
package com.sydaren.mobile.impl

object EmptyMapProvider : TemplateValues {
    override fun valuesFor(template: Template): Map<Any?, Any?> {
        return EmptyMap.create()
    }
}
