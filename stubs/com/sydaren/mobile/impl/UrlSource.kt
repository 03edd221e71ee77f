// Stand-in for the animation player's network loader (vendor code that no registry serves): an
// animation fetched from a URL. The stand-in player loads nothing, so it only names it.
package com.sydaren.mobile.impl

import android.content.Context

class UrlSource(val context: Context, val url: String) : bk5()
