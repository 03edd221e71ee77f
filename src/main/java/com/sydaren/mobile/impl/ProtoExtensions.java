/*
 * Defines twelve protobuf-style extension descriptors, and registerExtensions adds all of them to
 * a registrar. Each descriptor binds a field number and a value type to a containing message type.
 * Ten are repeated fields whose elements are AnnotationProto messages. The other two are singular:
 * an INT32 on PackageProto and a ValueProto message on PropertyProto. The descriptors are static
 * finals built once, during class initialisation, so every call to registerExtensions adds the
 * same instances, whichever registrar it is given.
 */
package com.sydaren.mobile.impl;

public final class ProtoExtensions {
    /**
     * Singular INT32 extension with number 151 on PackageProto. It can share 151 with the
     * PropertyProto extension below because extension numbers only have to be distinct within one
     * containing type.
     */
    public static final LiteMessage.ExtensionDescriptor intExtension = LiteMessage.newSingularExtension(
            ProtoTypes.PackageProto.getDefaultInstance(),
            0,
            null,
            null,
            151,
            ProtoFieldType.FieldKind.INT32,
            Integer.class);

    /**
     * Repeated AnnotationProto list with number 150 on ClassProto. Number 150 is also used for the
     * lists on the constructor, function, property, enum entry, value parameter, RawResult and
     * type parameter types, and each of those is a different containing type.
     */
    public static final LiteMessage.ExtensionDescriptor firstMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.ClassProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    public static final LiteMessage.ExtensionDescriptor secondMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.ConstructorProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    public static final LiteMessage.ExtensionDescriptor thirdMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.FunctionProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    public static final LiteMessage.ExtensionDescriptor fourthMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.PropertyProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    /**
     * A second AnnotationProto list on PropertyProto, so it takes number 152. On PropertyProto,
     * 150 is already taken by fourthMessageExtension and 151 by nestedMessageExtension.
     */
    public static final LiteMessage.ExtensionDescriptor fifthMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.PropertyProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            152,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    /**
     * Third AnnotationProto list on PropertyProto, with number 153. Any new PropertyProto
     * extension needs a number outside 150 to 153.
     */
    public static final LiteMessage.ExtensionDescriptor sixthMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.PropertyProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            153,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    /**
     * Singular extension with number 151 on PropertyProto. Its value class is the nested
     * ValueProto, not AnnotationProto.
     */
    public static final LiteMessage.ExtensionDescriptor nestedMessageExtension = LiteMessage.newSingularExtension(
            ProtoTypes.PropertyProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.ArgumentProto.ValueProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.ArgumentProto.ValueProto.getDefaultInstance(),
            null,
            151,
            ProtoFieldType.FieldKind.MESSAGE,
            ProtoTypes.AnnotationProto.ArgumentProto.ValueProto.class);

    public static final LiteMessage.ExtensionDescriptor seventhMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.EnumEntryProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    public static final LiteMessage.ExtensionDescriptor eighthMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.ValueParameterProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    public static final LiteMessage.ExtensionDescriptor ninthMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.RawResult.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    public static final LiteMessage.ExtensionDescriptor tenthMessageExtension = LiteMessage.newRepeatedExtension(
            ProtoTypes.TypeParameterProto.getDefaultInstance(),
            ProtoTypes.AnnotationProto.getDefaultInstance(),
            null,
            150,
            ProtoFieldType.FieldKind.MESSAGE,
            false,
            ProtoTypes.AnnotationProto.class);

    /**
     * Adds each of the twelve descriptors once, in declaration order. A descriptor left out here
     * is absent from registry, so adding an extension means adding both a new constant and a line
     * here.
     */
    public static void registerExtensions(ExtensionRegistrar registry) {
        registry.addExtension(intExtension);
        registry.addExtension(firstMessageExtension);
        registry.addExtension(secondMessageExtension);
        registry.addExtension(thirdMessageExtension);
        registry.addExtension(fourthMessageExtension);
        registry.addExtension(fifthMessageExtension);
        registry.addExtension(sixthMessageExtension);
        registry.addExtension(nestedMessageExtension);
        registry.addExtension(seventhMessageExtension);
        registry.addExtension(eighthMessageExtension);
        registry.addExtension(ninthMessageExtension);
        registry.addExtension(tenthMessageExtension);
    }
}
