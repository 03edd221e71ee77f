/*
 * Measures the tab's text and icon children, which it finds by layout id, and then places them.
 * The tab width is the wider child's width. The height is the larger of a minimum height and both
 * children's heights plus the text-size gap. A lone child goes at the left edge, centered
 * vertically. When both children exist, placeTextAndIcon centers them horizontally and positions
 * them from the text's baselines. A non-null slot with no child carrying its id fails with the
 * same message.
 */
package com.sydaren.mobile.impl

internal class TabMeasurePolicy(
   private val text: ((Composer, Int) -> Unit)?,
   private val icon: ((Composer, Int) -> Unit)?
) : MeasurePolicy {
   override fun measure(
      measureScope: MeasureScope,
      measurables: List<Measurable>,
      constraints: Constraints,
   ): MeasureResult {
      val message = StringTable.decode(6563)
      // The text is measured with minHeight 0 so it can be shorter than the incoming minimum; the
      // icon gets the constraints unchanged.
      val measurable = if (text != null) {
         measurables.find {
            it.layoutId == StringTable.decode(6564)
         }?.measure(
            constraints.copy(minHeight = 0)
         ) ?: failWith(message)
      } else null

      val placeable = if (icon != null) {
         measurables.find {
            it.layoutId == StringTable.decode(6565)
         }?.measure(constraints) ?: failWith(message)
      } else null

      val contentWidth: Int = maxOf(measurable?.width ?: 0, placeable?.width ?: 0)

      // Example at one pixel per unit: text 40 and icon 24 plus 20 for tabTextSize give 84, which
      // exceeds the 72 minimum, so the height is 84.
      val contentHeight: Int = maxOf(
         measureScope.roundDpToPx(if (measurable != null && placeable != null) tabHeight else tabMinWidth),
         (placeable?.height ?: 0) + (measurable?.height ?: 0) + measureScope.roundSpToPx(
            tabTextSize
         )
      )

      // These are null only when there is no text child, so the branch where both children exist
      // can assert them non-null.
      val baseline0 = measurable?.get(FirstBaseline)
      val baseline1 = measurable?.get(LastBaseline)

      return measureScope.layout(
         contentWidth,
         contentHeight
      ) {
         placeTabItems(
            textPlaceable = measurable,
            iconPlaceable = placeable,
            density = measureScope,
            tabWidth = contentWidth,
            tabHeight = contentHeight,
            firstBaseline = baseline0,
            lastBaseline = baseline1,
            placementScope = this
         )
      }
   }

   private fun placeTabItems(
      textPlaceable: Placeable?,
      iconPlaceable: Placeable?,
      density: MeasureScope,
      tabWidth: Int,
      tabHeight: Int,
      firstBaseline: Int?,
      lastBaseline: Int?,
      placementScope: Placeable.PlacementScope,
   ) {

      // If both children are absent, nothing is placed.
      if (textPlaceable == null || iconPlaceable == null) {
         // Single item, center it vertically
         val item = textPlaceable ?: iconPlaceable
         item?.let {
            with(placementScope) {
               // Example: a tab height of 48 and an item height of 20 give y 14.
               it.placeRelative(0, (tabHeight - it.height) / 2)
            }
         }
         return
      }

      // Both text and icon are present
      placementScope.placeTextAndIcon(
         density, textPlaceable, iconPlaceable, tabWidth, tabHeight, firstBaseline!!, lastBaseline!!
      )
   }

   companion object {

      internal fun Placeable.PlacementScope.placeTextAndIcon(
         density: Density,
         textPlaceable: Placeable,
         iconPlaceable: Placeable,
         tabWidth: Int,
         tabHeight: Int,
         firstBaseline: Int,
         lastBaseline: Int,
      ) {
         val iconHeight: Int = iconPlaceable.height
         // Equal first and last baselines mean one line of text, which selects the 14.dp offset
         // instead of 6.dp.
         val singleLine = firstBaseline == lastBaseline
         val contentHeight = density.roundDpToPx(TextSimpleObservable.baselineSpacing)
         val baselineOffset: Int = density.roundSpToPx(tabTextSize)

         // Distance from the bottom of the tab to the text's last baseline
         val baselineHeight: Int = density.roundDpToPx(
            if (singleLine) textTopOffset else textBottomOffset
         )
         // The text's last baseline ends up exactly this many px above the tab bottom.
         val height: Int = contentHeight + baselineHeight

         // The icon sits above the text's first baseline
         val iconOffset: Int = iconHeight + baselineOffset - firstBaseline
         // Icon bottom = iconTop + iconHeight = textTop - baselineOffset + firstBaseline. The gap
         // from the icon bottom to the first baseline therefore always equals baselineOffset: with
         // icon 24, first baseline 15 and offset 20, iconOffset is 29 and the gap is 20.
         val textLeft: Int = (tabWidth - textPlaceable.width) / 2 // for centering horizontally
         // Solving textTop + lastBaseline = tabHeight - height gives this line.
         val textTop: Int = tabHeight - lastBaseline - height
         val iconTop: Int = textTop - iconOffset

         textPlaceable.placeRelative(textLeft, textTop)

         // The icon is centered horizontally like the text.
         iconPlaceable.placeRelative((tabWidth - iconPlaceable.width) / 2, iconTop)
      }
   }
}
