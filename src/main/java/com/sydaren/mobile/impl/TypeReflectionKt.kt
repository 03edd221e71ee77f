/*
 * Maps a serialization descriptor to a Java class by its serial name, and from there to a bundle
 * type, falling back to a default type when none is specific. The class lookup tries a rewritten
 * serial name first, then keeps rewriting it with a regex and retrying. If every attempt fails, it
 * throws IllegalArgumentException with a message built from the serial name.
 */
package com.sydaren.mobile.impl

internal val ElementDescriptor.resolvedJavaClass: Class<*>
    get() {
        val className = serialName.replace(StringTable.StringLookup.decode(4183), StringTable.StringLookup.decode(4184))
        return try {
            // Class.forName also initialises the class it finds.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // retry with a rewritten name as long as the name still matches
            var current = className
            // Each pass applies the regex once and tries to load the result; the loop ends when a
            // class loads or the name no longer starts with the prefix.
            while (current.startsWith(StringTable.StringLookup.decode(4185))) {
                current = Regex(StringTable.StringLookup.decode(4186)).replace(current, StringTable.StringLookup.decode(4187))
                try {
                    return Class.forName(current)
                } catch (nested: ClassNotFoundException) {
                    // try the next candidate name
                }
            }
            val requireType = buildString {
                append(StringTable.StringLookup.decode(4188))
                append(serialName)
                append(StringTable.StringLookup.decode(4189))

                // Enum descriptors get extra text appended to the error message.
                if (kind is DescriptorKind.EnumKind) {
                    append(StringTable.StringLookup.decode(4190))
                }
            }
            throw IllegalArgumentException(requireType)
        }
    }

/**
 * When fromClass returns null, the descriptor maps to the shared fallback type.
 */
internal val ElementDescriptor.typeOf: BundleType
    get() = BundleType.fromClass(this.resolvedJavaClass, false) ?: BundleTypes.fallback

@Suppress("UNCHECKED_CAST")
internal val ElementDescriptor.enumTypeOf: BundleType
    get() = EnumBundleTypes.EnumCollectionType(getElementDescriptor(0).resolvedJavaClass as Class<Enum<*>>)

internal val ElementDescriptor.enumOrNullTypeOf: BundleType
    get() {
        val elementClass = resolvedJavaClass

        // Assignability is checked at runtime, so a non-enum class maps to the fallback type
        // instead of an enum type.
        return if (Enum::class.java.isAssignableFrom(elementClass)) {
            @Suppress("UNCHECKED_CAST")
            EnumBundleTypes.EnumValueType(elementClass as Class<Enum<*>?>)
        } else {
            BundleTypes.fallback
        }
    }
