// Stand-in for the animation player's asset loader (vendor code that no registry serves): an
// animation taken from the app's assets. The stand-in player loads nothing, so it only names it.
package com.sydaren.mobile.impl

import android.content.Context

class AssetSource(val context: Context, val assetPath: String) : bk5()
