/*
 * Resolves font requests for families made of font lists, either returning a typeface at once or
 * starting a background load and returning a pending result. Both paths go through FontMatcher to
 * pick a font and TypefaceLoader to load it, sharing asyncTypefaceCache so that preloaded fonts
 * can be reused later by resolve. Background loads run on a private scope whose exception handler
 * discards failures.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@Keep2
public class TypefaceResolver2(
    private val asyncTypefaceCache: AsyncTypefaceCache = AsyncTypefaceCache(),
    injectedContext: CoroutineContext = EmptyCoroutineContext,
) : FontResolver {

    /**
     * Later context elements replace earlier ones, so injectedContext can override the dispatcher
     * or handler, while the Job added last always wins; making it a child of the injected Job lets
     * cancelling that parent cancel these loads.
     */
    private var scope = CoroutineScope(
        exceptionHandler + DefaultDispatchers.get() + injectedContext +
                JobFactory.create( parent = injectedContext[Job] )
    )

    public suspend fun preload(family: FontFamily, resourceLoader: PlatformFontLoader) {
        if (family !is FontListFontFamily) return // Only FontListFontFamilies can be preloaded

        val allFonts = family.fonts
        val options = family.fonts
            .filter {
                // Fonts whose defaultFontWeight equals Strategies.blocking() are left out of
                // preloading.
                it.defaultFontWeight != Strategies.blocking()
            }
            .map { BundlePair.of(it.weight, it.weightValue) }
            .distinct()

        // Options for which TypefaceLoader.load yields a null first element are dropped by
        // mapNotNull; otherwise only the first font of that list is kept.
        val fonts = options
            .mapNotNull {
                // These casts throw ClassCastException if the pair holds other types.
                val fontWeight = it.first as FontWeight
                val fontStyle = it.second as FontStyleHelper
                TypefaceLoader
                    .load(DEFAULT_LOADER.match(allFonts, fontWeight, fontStyle),
                          TypefaceRequest(
                              family,
                              fontWeight,
                              fontStyle,
                              FontLoadingPolicy.default(),
                              resourceLoader.provider,
                          ),
                          asyncTypefaceCache,
                          resourceLoader,
                          ::onLoadComplete,
                    ).first
                    ?.first()
            }

        // coroutineScope suspends until every load finishes; if one fails, the remaining loads are
        // cancelled and the failure is rethrown to the caller.
        coroutineScope {
            fonts
                .distinct()
                .map { font ->
                    async {
                        asyncTypefaceCache.loadCached(font,
                                                      resourceLoader,
                                                      true
                        ) {
                            val loaded = try {
                                // After 15000 ms this yields null, which the next-but-one line
                                // turns into an IllegalStateException with the font appended;
                                // exceptions thrown by load are wrapped the same way.
                                withTimeoutOrNull(15000L) { resourceLoader.load(font) }
                            } catch (e: Exception) {
                                throw IllegalStateException(StringTable.lookup(5668) + font, e)
                            }
                            loaded ?: error(StringTable.lookup(5668) + font)
                        }
                    }
                }
                .awaitAll()
        }
    }

    /**
     * Passed as the completion callback during preload, so preloaded fonts notify nobody.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onLoadComplete(request: TypefaceRequest) {}

    override fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (TypefaceRequest) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Unit,
    ): TypefaceResult? {
        val fontFamily = typefaceRequest.fontFamily

        // Null means this resolver gives no result for other family types.
        if (fontFamily !is FontListFontFamily) {
            return null
        }

        val matchedFont = DEFAULT_LOADER.match(
            fontFamily.fonts,
            typefaceRequest.fontWeight,
            typefaceRequest.fontStyle
        )
        val typefaceOrResult = TypefaceLoader.load(
            matchedFont,
            typefaceRequest,
            asyncTypefaceCache,
            platformFontLoader,
            createDefaultTypeface,
        )
        val preCompletion = typefaceOrResult.first
        val finalResult = typefaceOrResult.second

        // A non-null first element means the font is still pending; the second element is then the
        // result used until loading completes.
        if (preCompletion == null) {
            // Loaded Synchronously.
            return TypefaceResult.Sync(finalResult)
        } else {
            // Must be loaded async.
            val asyncTypeface = AsyncTypeface(
                preCompletion,
                finalResult,
                typefaceRequest,
                asyncTypefaceCache,
                onAsyncCompletion,
                platformFontLoader,
            )
            // UNDISPATCHED runs awaitLoad in the calling thread up to its first suspension, so the
            // load is already started before the Async result returns.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                asyncTypeface.awaitLoad()
            }

            return TypefaceResult.Async(asyncTypeface)
        }
    }

    public companion object {
        private val DEFAULT_LOADER = FontMatcher()
        private val exceptionHandler = DefaultExceptionHandler(CoroutineExceptionHandler.Key)
    }
}

// Ignores uncaught exceptions from the font loading scope.
private class DefaultExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Leaving this empty keeps failed background loads from propagating out of the scope.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
