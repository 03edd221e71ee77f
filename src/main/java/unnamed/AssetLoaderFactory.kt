/*
 * Holds one Android Context and hands it to every AssetSource and UrlSource it builds.
 */
package unnamed

import android.content.Context
import com.sydaren.mobile.impl.AssetSource
import com.sydaren.mobile.impl.UrlSource

class AssetLoaderFactory(private val context: Context) {
    companion object {
        fun create(context: Context): AssetLoaderFactory = AssetLoaderFactory(context)
    }

    /**
     * Each call constructs a new source, and nothing is cached between calls.
     */
    fun createAssetSource(assetPath: String): AssetSource =
        AssetSource(context, assetPath)

    fun createUrlSource(url: String): UrlSource =
        UrlSource(context, url)
}
