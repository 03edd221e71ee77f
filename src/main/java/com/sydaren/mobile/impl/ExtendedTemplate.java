/*
 * Subclass of TemplateRoot that declares no members of its own.
 */
package com.sydaren.mobile.impl;

public class ExtendedTemplate extends TemplateRoot {
}
