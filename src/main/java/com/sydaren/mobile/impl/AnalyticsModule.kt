/*
 * Builds a FirebaseAnalytics instance from a Context, wraps it in an EventTracker, and passes that
 * tracker with a background dispatcher into both CipherOperations and SignatureManager.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import kotlinx.coroutines.CoroutineDispatcher

@Module
class AnalyticsModule {

	fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
		// getInstance hands back Firebase's shared app-wide instance instead of building a new
		// one.
		return FirebaseAnalytics.getInstance(context)
	}

	fun provideEventRepository(
		backgroundDispatcher: CoroutineDispatcher,
		eventTracker: EventTracker
	): CipherProvider {
		return CipherOperations(backgroundDispatcher, eventTracker)
	}

	fun provideEventStore(backgroundDispatcher: CoroutineDispatcher, eventTracker: EventTracker): CryptoSigner {
		return SignatureManager(backgroundDispatcher, eventTracker)
	}

	fun provideEventTracker(firebaseAnalytics: FirebaseAnalytics): EventTracker {
		return EventTracker(firebaseAnalytics)
	}

}
