/*
 * Maps eight properties of androidx.appcompat.widget.g for the view inspector and reads their
 * values from a node. mapProperties registers each property name with the PropertyMapper and keeps
 * the returned id in a field. readProperties then reports the node's getter results under those
 * ids. The ids are state shared between the two methods, so mapProperties must have run on this
 * instance before readProperties.
 */
package com.sydaren.mobile.impl;

import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;
import android.view.inspector.PropertyReader;

import androidx.core.widget.TextViewCompat;

import java.util.function.IntFunction;

@GroupMarker
@ApiLevelMarker
public final class AppCompatTextViewInspector implements InspectionCompanion<androidx.appcompat.widget.g> {
    /**
     * Set only at the end of mapProperties; readProperties throws while it is false.
     */
    public boolean propertiesMapped = false;
	
	/**
	 * Ids returned by the mapper; they mean nothing until mapProperties has filled them.
	 */
	public int autoSizeMaxTextSizeId ;
	public int autoSizeMinTextSizeId ;
	public int autoSizeStepGranularityId ;
	public int autoSizeTextTypeId ;
	public int backgroundTintListId ;
	public int backgroundTintModeId ;
	public int compoundDrawableTintListId ;
	public int compoundDrawableTintModeId ;
	
	@Override
	public void mapProperties(PropertyMapper propertyMapper) {
		autoSizeMaxTextSizeId = propertyMapper.mapInt(StringTable.StringLookup.get(14054), CompatResources.InspectionIds.autoSizeMaxTextSize
		);
		
		autoSizeMinTextSizeId = propertyMapper.mapInt(StringTable.StringLookup.get(14055), CompatResources.InspectionIds.autoSizeMinTextSize
		);
		
		autoSizeStepGranularityId = propertyMapper.mapInt(StringTable.StringLookup.get(14056), CompatResources.InspectionIds.autoSizeStepGranularity
		);
		
		autoSizeTextTypeId = propertyMapper.mapIntEnum(StringTable.StringLookup.get(14057), CompatResources.InspectionIds.autoSizeTextType,
				new IntFunction<String>() {
			@Override
			public String apply(int value) {
				// The two known auto-size types map to their looked-up names. Any other value is
				// shown as its decimal string, so 5 becomes "5".
				switch (value) {
					case TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE: return StringTable.StringLookup.get(19162);
					case TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM: return StringTable.StringLookup.get(19161);
				}
				return String.valueOf(value);
			}
		});
		
		backgroundTintListId = propertyMapper.mapObject(StringTable.StringLookup.get(14058), CompatResources.InspectionIds.backgroundTint );
		
		backgroundTintModeId = propertyMapper.mapObject(StringTable.StringLookup.get(14059), CompatResources.InspectionIds.backgroundTintMode );
		
		compoundDrawableTintListId = propertyMapper.mapObject(StringTable.StringLookup.get(14060), CompatResources.InspectionIds.drawableTint );
		
		compoundDrawableTintModeId = propertyMapper.mapObject(StringTable.StringLookup.get(14061), CompatResources.InspectionIds.drawableTintMode );
		
		propertiesMapped = true;
	}
	
	@Override
	public void readProperties(androidx.appcompat.widget.g node, PropertyReader propertyReader) {
		if (!propertiesMapped) {
			// Stops here instead of reading with ids that were never assigned.
			throw InspectionErrors.propertiesNotMapped();
		}
		
		propertyReader.readInt(autoSizeMaxTextSizeId, node.getAutoSizeMaxTextSize());
		
		propertyReader.readInt(autoSizeMinTextSizeId, node.getAutoSizeMinTextSize());
		
		propertyReader.readInt(autoSizeStepGranularityId, node.getAutoSizeStepGranularity());
		
		propertyReader.readIntEnum(autoSizeTextTypeId, node.getAutoSizeTextType());
		
		propertyReader.readObject(backgroundTintListId, node.getBackgroundTintList() );
		
		propertyReader.readObject(backgroundTintModeId, node.getBackgroundTintMode() );
		
		propertyReader.readObject(compoundDrawableTintListId, node.getCompoundDrawableTintList() );
		
		propertyReader.readObject(compoundDrawableTintModeId, node.getCompoundDrawableTintMode() );
		
	}
	
}
