/*
 * Lets the Android view inspector read six tint properties from an AppCompat widget: the
 * background, button and compound drawable tint lists and modes. The inspector must call
 * mapProperties first. It registers each property with the PropertyMapper, keeps the integer ids
 * it returns and then sets propertiesMapped. readProperties then delegates to
 * readAppCompatProperties, which reports each current value under its stored id.
 */
package com.sydaren.mobile.impl;

import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;
import android.view.inspector.PropertyReader;

@GroupMarker
@ApiLevelMarker
public final class ButtonTintInspector implements InspectionCompanion<androidx.appcompat.widget.r> {
  public boolean propertiesMapped;
  public int backgroundTintListId;
  public int backgroundTintModeId;
  public int buttonTintListId;
  public int buttonTintModeId;
  public int compoundTintListId;
  public int compoundTintModeId;

  public void readAppCompatProperties(
      final androidx.appcompat.widget.r objectToRead,
      final PropertyReader reader) {
    // Reading before mapping would report under ids that were never assigned, so the call fails
    // with the InspectionErrors error instead.
    if (!propertiesMapped) {
      throw InspectionErrors.notMapped();
    }
    reader.readObject(this.backgroundTintListId, objectToRead.getBackgroundTintList());
    reader.readObject(this.backgroundTintModeId, objectToRead.getBackgroundTintMode());
    reader.readObject(this.buttonTintListId, objectToRead.getButtonTintList());
    reader.readObject(this.buttonTintModeId, objectToRead.getButtonTintMode());
    reader.readObject(this.compoundTintListId, objectToRead.getCompoundDrawableTintList());
    reader.readObject(this.compoundTintModeId, objectToRead.getCompoundDrawableTintMode());
  }

  @Override
  public void mapProperties(final PropertyMapper propertyMapper) {
    // Each name comes from StringTable, and the attribute resource id ties that name to its layout
    // attribute.
    this.backgroundTintListId = propertyMapper.mapObject(StringTable.StringLookup.get(18300), id.attr.backgroundTintList);
    this.backgroundTintModeId = propertyMapper.mapObject(StringTable.StringLookup.get(18301), id.attr.backgroundTintMode);
    this.buttonTintListId = propertyMapper.mapObject(StringTable.StringLookup.get(18302), id.attr.buttonTintList);
    this.buttonTintModeId = propertyMapper.mapObject(StringTable.StringLookup.get(18303), id.attr.buttonTintMode);
    this.compoundTintListId = propertyMapper.mapObject(StringTable.StringLookup.get(18304), id.attr.compoundDrawableTintList);
    this.compoundTintModeId = propertyMapper.mapObject(StringTable.StringLookup.get(18305), id.attr.compoundDrawableTintMode);
    // Set only after every id assignment above has run, so an exception part way through leaves
    // the flag false.
    this.propertiesMapped = true;
  }

  @Override
  public void readProperties(final androidx.appcompat.widget.r parramMise, final PropertyReader proParamMise) {
    readAppCompatProperties(parramMise, proParamMise);
  }
}
