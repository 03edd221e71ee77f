/*
 * Runs process, then complete, on owner's store for one key.
 */
package com.sydaren.mobile.impl

private class PairedStoreCall(private val owner: Session2, private val key: String) {

	suspend operator fun invoke() {
		owner.store.process(key)
		owner.store.complete(key)
	}

}
