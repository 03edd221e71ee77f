/*
 * Describes one type parameter: its index, variance, reified flag and owner. Its type constructor
 * and default type are each built through a StorageManager lazy value. The inner
 * TypeParameterTypeConstructor supplies the upper bounds by calling the abstract
 * computeSupertypes, and it sends refinements and added supertypes back to checkSupertypes and
 * addSupertype. Most object-returning methods null-check their result and call reportNull.
 * reportNull always throws: IllegalStateException for a null result and IllegalArgumentException
 * for a null argument.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class TypeParameterDescriptorImpl extends DescriptorBase implements TypeParameterDescriptor {
    /**
     * Position passed at construction and returned unchanged by getIndex; TypeSubstitutor sets it
     * from the parameter's place in its input list.
     */
    public final int index;
    public final Variance variance;
    public final boolean reified;
    /**
     * Lazy value that produces the inner TypeParameterTypeConstructor; getTypeConstructor reads it
     * on every call.
     */
    public final LazyValue2 typeConstructorLazy;
    /**
     * Lazy value that produces the default SimpleType: the type constructor with an empty argument
     * list, the flag false, and a scope built over the upper bounds.
     */
    public final LazyValue2 defaultTypeLazy;
    /**
     * Stores the StorageManager argument, which getContainingDeclaration returns instead of the
     * owner.
     */
    public final StorageManager containingDeclaration;

    public TypeParameterDescriptorImpl(
            StorageManager storageManager,
            Descriptor owner,
            Annotations annotations,
            ItemStore name,
            Variance variance,
            boolean reified,
            int index,
            SourceElement source,
            TypeConstructorAttributes attributes
    ) {
        // super receives owner, annotations, name and source before the null checks below run, so
        // a null there reaches DescriptorBase before reportNull can reject it.
        super(owner, annotations, name, source);
        // Ids 0 to 6 stand for the constructor's object arguments in order, and reportNull turns
        // each into an IllegalArgumentException. index and reified are primitives and need no
        // check.
        if (storageManager == null) {
            reportNull(0);
        }
        if (owner == null) {
            reportNull(1);
        }
        if (annotations == null) {
            reportNull(2);
        }
        if (name == null) {
            reportNull(3);
        }
        if (variance == null) {
            reportNull(4);
        }
        if (source == null) {
            reportNull(5);
        }
        if (attributes == null) {
            reportNull(6);
        }
        this.variance = variance;
        this.reified = reified;
        this.index = index;

        // The anonymous function captures storageManager and attributes but is not called here; it
        // runs only when getTypeConstructor invokes the lazy value.
        typeConstructorLazy = storageManager.createLazyValue(
                new NullaryFunction<TypeConstructor>() {
                    @Override
                    public TypeConstructor invoke() {
                        return new TypeParameterTypeConstructor(storageManager, attributes);
                    }
                }
        );
        // Building the scope inside a LazyScope means the upper bounds are not requested while
        // this constructor runs. The upper bounds call the abstract computeSupertypes through the
        // type constructor, so they are asked for only when the scope function itself runs.
        defaultTypeLazy = storageManager.createLazyValue(
                new NullaryFunction<SimpleType>() {
                    @Override
                    public SimpleType invoke() {
                        return SimpleTypeFactory.create(
                                TypeAttributes.Companion.getEmpty(), TypeParameterDescriptorImpl.this.getTypeConstructor(),
                                Collections.EMPTY_LIST, false,
                                new LazyScope(new NullaryFunction<MemberScope>() {
                                    @Override
                                    public MemberScope invoke() {
                                        // The scope label is a StringTable prefix followed by this
                                        // parameter's name, so each parameter's intersection scope
                                        // carries its own name.
                                        return TypeIntersectionScope.create(StringTable.StringLookup.get(425) + name.asString(),
                                                TypeParameterDescriptorImpl.this.getUpperBounds());
                                    }
                                }));
                    }
                }
        );
        // This is assigned last, after both lazy values are set up; getContainingDeclaration
        // reports id 14 if it is ever null.
        this.containingDeclaration = storageManager;
    }

    /**
     * Builds a message with String.format and always throws, so every caller's null check ends the
     * call. Ids 7 to 11, 13 and 14 are null results: they use a two-slot format and throw
     * IllegalStateException. Every other id is a null argument: it uses a three-slot format and
     * throws IllegalArgumentException.
     */
    private static void reportNull(int id) {
        String format = id != 7 && id != 8 && id != 9 && id != 10 && id != 11 &&
                id != 13 && id != 14 ? StringTable.StringLookup.get(49670) : StringTable.StringLookup.get(49671);
        Object[] args = new Object[id != 7 && id != 8 && id != 9 && id != 10 && id != 11 &&
                id != 13 && id != 14 ? 3 : 2];
        String sharedArg = StringTable.StringLookup.get(49672);
        // First slot: ids 1 to 6 and 12 each pick their own StringTable entry, the result ids
        // share sharedArg, and id 0 or any unknown id falls to the default entry.
        switch (id) {

            case 1: {
                args[0] = StringTable.StringLookup.get(49680);
                break;
            }

            case 2: {
                args[0] = StringTable.StringLookup.get(49679);
                break;
            }

            case 3: {
                args[0] = StringTable.StringLookup.get(49678);
                break;
            }

            case 4: {
                args[0] = StringTable.StringLookup.get(49677);
                break;
            }

            case 5: {
                args[0] = StringTable.StringLookup.get(49676);
                break;
            }

            case 6: {
                args[0] = StringTable.StringLookup.get(49675);
                break;
            }

            case 7: {
                args[0] = sharedArg;
                break;
            }

            case 8: {
                args[0] = sharedArg;
                break;
            }

            case 9: {
                args[0] = sharedArg;
                break;
            }

            case 10: {
                args[0] = sharedArg;
                break;
            }

            case 11: {
                args[0] = sharedArg;
                break;
            }

            case 12: {
                args[0] = StringTable.StringLookup.get(49674);
                break;
            }

            case 13: {
                args[0] = sharedArg;
                break;
            }

            case 14: {
                args[0] = sharedArg;
                break;
            }

            default:
                args[0] = StringTable.StringLookup.get(49673);
        }
        String otherArg = StringTable.StringLookup.get(49681);
        // Second slot: result ids 7 to 11 and 14 pick their own entries, id 13 takes otherArg, and
        // all argument ids take sharedArg.
        switch (id) {

            case 7: {
                args[1] = StringTable.StringLookup.get(49687);
                break;
            }

            case 8: {
                args[1] = StringTable.StringLookup.get(49686);
                break;
            }

            case 9: {
                args[1] = StringTable.StringLookup.get(49685);
                break;
            }

            case 10: {
                args[1] = StringTable.StringLookup.get(49684);
                break;
            }

            case 11: {
                args[1] = StringTable.StringLookup.get(49683);
                break;
            }

            case 13: {
                args[1] = otherArg;
                break;
            }

            case 14: {
                args[1] = StringTable.StringLookup.get(49682);
                break;
            }

            default:
                args[1] = sharedArg;
        }
        // The third slot is written only for argument ids, where id 12 takes otherArg and the rest
        // a common entry. Result ids must break out because their array has length 2, and writing
        // index 2 would throw ArrayIndexOutOfBoundsException before the intended exception.
        switch (id) {

            case 7:
                // fall through
            case 8:
                // fall through
            case 9:
                // fall through
            case 10:
                // fall through
            case 11:
                // fall through
            case 13:
                // fall through
            case 14:
                break;

            case 12: {
                args[2] = otherArg;
                break;
            }

            default:
                args[2] = StringTable.StringLookup.get(49688);
        }
        String message = String.format(format, args);
        RuntimeException exception;
        // Exception type follows the same grouping as the format and array size above, so the
        // message and the exception always agree.
        switch (id) {

            case 7:
                // fall through
            case 8:
                // fall through
            case 9:
                // fall through
            case 10:
                // fall through
            case 11:
                // fall through
            case 13:
                // fall through
            case 14:
                exception = new IllegalStateException(message);
                break;

            default:
                exception = new IllegalArgumentException(message);
        }
        throw exception;
    }

    @Override
    public StorageManager getContainingDeclaration() {
        // Uses id 14, the result check for the containing declaration.
        StorageManager value = containingDeclaration;
        if (value == null) {
            reportNull(14);
        }
        return value;
    }

    @Override
    public TypeParameterDescriptor getOriginal() {
        // Narrows the base class's original to TypeParameterDescriptor; a null original is
        // reported as id 11.
        TypeParameterDescriptor original = (TypeParameterDescriptor) super.getOriginal();
        if (original == null) {
            reportNull(11);
        }
        return original;
    }

    @Override
    public boolean isCaptured() {
        // Fixed false in this class.
        return false;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public List getUpperBounds() {
        // Upper bounds are the type constructor's supertypes. The cast holds because
        // getTypeConstructor is final and its lazy value always creates
        // TypeParameterTypeConstructor; a null list is reported as id 8.
        List supertypes = ((TypeParameterTypeConstructor) getTypeConstructor()).getSupertypes();
        if (supertypes == null) {
            reportNull(8);
        }
        return supertypes;
    }

    @Override
    public Variance getVariance() {
        // Id 7 checks the stored variance, which the constructor already rejected as id 4 when
        // null.
        Variance value = variance;
        if (value == null) {
            reportNull(7);
        }
        return value;
    }

    @Override
    public final TypeConstructor getTypeConstructor() {
        // Returns what the lazy supplier yields, checked as id 9. The default type and the upper
        // bounds both go through this method.
        TypeConstructor typeConstructor = (TypeConstructor) typeConstructorLazy.invoke();
        if (typeConstructor == null) {
            reportNull(9);
        }
        return typeConstructor;
    }

    @Override
    public boolean isReified() {
        return reified;
    }

    @Override
    public SimpleType getDefaultType() {
        // Reading the default type through this lazy value reaches getTypeConstructor inside the
        // supplier; a null result is id 10.
        SimpleType simpleType = (SimpleType) defaultTypeLazy.invoke();
        if (simpleType == null) {
            reportNull(10);
        }
        return simpleType;
    }

    @Override
    public Object acceptVisitor(DescriptorVisitor visitor, Object data) {
        // Double dispatch: the visitor's visitTypeParameter receives this descriptor and the
        // caller's data, and its result is returned unchanged.
        return visitor.visitTypeParameter(this, data);
    }

    /**
     * Hook reached from the inner constructor's refineSupertypes. It returns the given list
     * unchanged, and a null argument throws via id 12.
     */
    public List checkSupertypes(List supertypes) {
        if (supertypes == null) {
            reportNull(12);
        }
        if (supertypes == null) {
            reportNull(13);
        }
        return supertypes;
    }

    /**
     * Receives each supertype passed to the inner constructor's addSupertypeDelegate; subclasses
     * decide how to record it.
     */
    public abstract void addSupertype(OriginType type);

    /**
     * Supplies the upper bounds; it is called from the inner getSupertypes2, and a null return
     * throws there as inner id 1.
     */
    public abstract List computeSupertypes();


    /**
     * Non-static type constructor tied to its enclosing descriptor. It forwards supertype
     * computation, refinement and additions to the outer methods. It matches another declaration
     * only when that declaration is a TypeParameterDescriptor that DescriptorComparator judges
     * equivalent.
     */
    public class TypeParameterTypeConstructor extends BaseTypeConstructor {
        /**
         * The outer constructor already rejects a null attributes argument as id 6, and
         * getAnnotations checks the field again as id 5.
         */
        public final TypeConstructorAttributes attributes;

        public TypeParameterTypeConstructor(StorageManager storageManager, TypeConstructorAttributes attributes) {
            super(storageManager);
            if (storageManager == null) {
                reportNull(0);
            }
            this.attributes = attributes;
        }

        /**
         * Same scheme as the outer reportNull but with its own ids. Ids 1 to 5 and 8 are null
         * results: they use two format slots and throw IllegalStateException. Ids 0, 6, 7, 9 and
         * any others are null arguments: they use three slots and throw IllegalArgumentException.
         */
        private void reportNull(int id) {
            String format = id != 1 && id != 2 && id != 3 && id != 4 &&
                    id != 5 && id != 8 ? StringTable.StringLookup.get(33031) : StringTable.StringLookup.get(33032);
            Object[] args = new Object[id != 1 && id != 2 && id != 3 && id != 4 &&
                    id != 5 && id != 8 ? 3 : 2];
            String sharedArg = StringTable.StringLookup.get(33033);
            // First slot: the result ids share sharedArg, ids 6, 7 and 9 each pick their own
            // entry, and id 0 or an unknown id takes the default.
            switch (id) {

                case 1: {
                    args[0] = sharedArg;
                    break;
                }

                case 2: {
                    args[0] = sharedArg;
                    break;
                }

                case 3: {
                    args[0] = sharedArg;
                    break;
                }

                case 4: {
                    args[0] = sharedArg;
                    break;
                }

                case 5: {
                    args[0] = sharedArg;
                    break;
                }

                case 6: {
                    args[0] = StringTable.StringLookup.get(33037);
                    break;
                }

                case 7: {
                    args[0] = StringTable.StringLookup.get(33036);
                    break;
                }

                case 8: {
                    args[0] = sharedArg;
                    break;
                }

                case 9: {
                    args[0] = StringTable.StringLookup.get(33035);
                    break;
                }

                default:
                    args[0] = StringTable.StringLookup.get(33034);
            }
            String otherArg = StringTable.StringLookup.get(33038);
            // Second slot: ids 1 to 5 pick their own entries, id 8 takes otherArg, and argument
            // ids take sharedArg.
            switch (id) {

                case 1: {
                    args[1] = StringTable.StringLookup.get(33043);
                    break;
                }

                case 2: {
                    args[1] = StringTable.StringLookup.get(33042);
                    break;
                }

                case 3: {
                    args[1] = StringTable.StringLookup.get(33041);
                    break;
                }

                case 4: {
                    args[1] = StringTable.StringLookup.get(33040);
                    break;
                }

                case 5: {
                    args[1] = StringTable.StringLookup.get(33039);
                    break;
                }

                case 8: {
                    args[1] = otherArg;
                    break;
                }

                default:
                    args[1] = sharedArg;
            }
            // The third slot is filled only for argument ids, whose array has three slots: id 7
            // takes otherArg, ids 6 and 9 their own entries, and the rest a common one.
            switch (id) {

                case 1:
                    // fall through
                case 2:
                    // fall through
                case 3:
                    // fall through
                case 4:
                    // fall through
                case 5:
                    // fall through
                case 8:
                    break;

                case 6: {
                    args[2] = StringTable.StringLookup.get(33046);
                    break;
                }

                case 7: {
                    args[2] = otherArg;
                    break;
                }

                case 9: {
                    args[2] = StringTable.StringLookup.get(33045);
                    break;
                }

                default: {
                    args[2] = StringTable.StringLookup.get(33044);
                }
            }
            String message = String.format(format, args);
            RuntimeException exception;
            switch (id) {

                case 1:
                    // fall through
                case 2:
                    // fall through
                case 3:
                    // fall through
                case 4:
                    // fall through
                case 5:
                    // fall through
                case 8:
                    exception = new IllegalStateException(message);

                    break;

                default:
                    exception = new IllegalArgumentException(message);

            }
            throw exception;
        }

        @Override
        public boolean isDenotable() {
            // Fixed true for every type parameter constructor.
            return true;
        }

        @Override
        public Collection getSupertypes2() {
            // Delegates to the outer abstract computeSupertypes; id 1 reports a null list.
            List supertypes = TypeParameterDescriptorImpl.this.computeSupertypes();
            if (supertypes == null) {
                reportNull(1);
            }
            return supertypes;
        }

        @Override
        public OriginType getErrorReason() {
            // Returns a new error type of kind CYCLIC_UPPER_BOUNDS on each call.
            return ErrorTypes.create(ErrorTypeKind.CYCLIC_UPPER_BOUNDS);
        }

        @Override
        public List refineSupertypes(List supertypes) {
            if (supertypes == null) {
                reportNull(7);
            }
            // Refinement is left to the outer checkSupertypes, which returns the list unchanged
            // unless a subclass overrides it. Id 7 rejects a null input and id 8 a null output.
            List checked = TypeParameterDescriptorImpl.this.checkSupertypes(supertypes);
            if (checked == null) {
                reportNull(8);
            }
            return checked;
        }

        @Override
        public void addSupertypeDelegate(OriginType type) {
            if (type == null) {
                reportNull(6);
            }
            // Each added supertype goes to the outer abstract addSupertype, after id 6 rejects
            // null.
            TypeParameterDescriptorImpl.this.addSupertype(type);
        }

        @Override
        public boolean equalsTypeConstructor(Declaration declaration) {
            if (declaration == null) {
                reportNull(9);
            }
            // Only a TypeParameterDescriptor can match, and the comparison runs with its flag
            // argument set to true.
            return declaration instanceof TypeParameterDescriptor && DescriptorComparator.INSTANCE.areEquivalent(
                    TypeParameterDescriptorImpl.this,
                    (TypeParameterDescriptor) declaration,
                    true);
        }

        @Override
        public List getParameters() {
            // A type parameter's constructor takes no parameters of its own, so the list is always
            // the shared empty list.
            List parameters = Collections.EMPTY_LIST;
            if (parameters == null) {
                reportNull(2);
            }
            return parameters;
        }

        @Override
        public Declaration getDeclarationDescriptor() {
            // Returns the enclosing descriptor, so the descriptor and its constructor each lead to
            // the other.
            TypeParameterDescriptorImpl descriptor = TypeParameterDescriptorImpl.this;
            if (descriptor == null) {
                reportNull(3);
            }
            return descriptor;
        }

        @Override
        public TypeConstructorAttributes getAnnotations() {
            TypeConstructorAttributes value = attributes;
            if (value == null) {
                reportNull(5);
            }
            return value;
        }

        @Override
        public ClassId2 getSourceElement() {
            // Takes the ClassId2 that DescriptorTransformer derives from the enclosing descriptor;
            // a null result is id 4.
            ClassId2 classId2 = DescriptorTransformer.getClassId(TypeParameterDescriptorImpl.this);
            if (classId2 == null) {
                reportNull(4);
            }
            return classId2;
        }

        @Override
        public String toString() {
            // Prints the enclosing descriptor's name.
            return TypeParameterDescriptorImpl.this.getName().toString();
        }
    }
}
