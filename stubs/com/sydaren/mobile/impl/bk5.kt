// Stand-in for the animation player's source type (vendor code that no registry serves): where an
// animation comes from. The player's loaders, AssetSource and UrlSource, are its kinds.
package com.sydaren.mobile.impl

abstract class bk5
