/*
 * TemplateContract implementation whose protected constructor only passes null to TemplateBase.
 */
package com.sydaren.mobile.impl;

@ServiceMarker
public class DefaultTemplate extends TemplateBase implements TemplateContract{
    protected DefaultTemplate() {
        super(null);
    }
}
