/*
 * Gathers components and filter predicates, then build turns them into route data while keeping
 * insertion order. Leading EMPTY markers are dropped, runs of separators collapse to one, each
 * non-separator must pass every filter, and a trailing separator is removed.
 */
package com.sydaren.mobile.impl

@Keep2
class ComponentCollector {
	private val components: ChangeHistory<Component> = ChangeHistory()
	private val filters: ChangeHistory<Consumer3> = ChangeHistory()

	fun addComponent(component: Component) {
		components.add(component)
	}

	fun addFilter(filter: Consumer3) {
		filters.add(filter)
	}

	fun build(): RouteData {
		val list: ChangeHistory<Component> = ChangeHistory()

		// Leading empty entries are skipped until the first other entry has been seen.
		var afterStart = false
		var previous: Component? = null
		val content = components.content
		val size = components.size
		loop@ for (index in 0 until size) {
			val component = content[index] as Component
			if (afterStart || component !== ComponentConstants.EMPTY) {
				afterStart = true
				// previous changes only when an entry is kept, so a separator following a
				// filtered-out component is still compared with the last kept entry.
				if (ComponentChecks.isSeparator(component) && ComponentChecks.isSeparator(previous)) continue
				// Separators skip the filters. Any filter that returns false drops the component
				// and moves on to the next index.
				if (!ComponentChecks.isSeparator(component)) {
					val filterContent = filters.content
					val filterCount = filters.size
					for (filterIndex in 0 until filterCount) {
						if (!(filterContent[filterIndex] as Consumer3).invoke(component)) continue@loop
					}
				}
				list.add(component.also { previous = it })
			}
		}

		// At most one separator can end the list because runs of separators were already
		// collapsed, so one removal is enough.
		val last: Component? = if (list.isEmpty()) null else list.content[list.size - 1] as Component?
		if (ComponentChecks.isSeparator(last)) list.removeAt(list.size - 1)

		return RouteData(list.asList())
	}

	internal fun addEmpty() {
		components.add(ComponentConstants.EMPTY)
	}
}
