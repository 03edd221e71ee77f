/*
 * Copies a list of type parameters onto a new owner and rewrites their upper bounds.
 * substituteWithFlags first creates one MutableTypeParameterDescriptor per original, appends it to
 * the caller's result list, and maps the original's type constructor to the copy's default type.
 * It then chains the caller's substitution with that map and substitutes every original upper
 * bound into the copies. substitute wraps this and requires success.
 */
package com.sydaren.mobile.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TypeSubstitutor {
    public TypeSubstitutor() {
    }

    /**
     * Ids 0 to 3 and 5 to 8 cover the same four arguments in the two public methods, and
     * first-slot entries are shared in pairs such as 1 and 6. Each of these builds a three-slot
     * message and throws IllegalArgumentException, while id 4 uses a two-slot format and
     * IllegalStateException.
     */
    public static void reportNull(int id) {
        String format = id != 4 ? StringTable.StringLookup.get(43263) : StringTable.StringLookup.get(43264);
        Object[] args = new Object[id != 4 ? 3 : 2];
        String sharedArg = StringTable.StringLookup.get(43265);
        switch (id) {
            case 1:
            case 6:
                args[0] = StringTable.StringLookup.get(43269);
                break;
            case 2:
            case 7:
                args[0] = StringTable.StringLookup.get(43268);
                break;
            case 3:
            case 8:
                args[0] = StringTable.StringLookup.get(43267);
                break;
            case 4:
                args[0] = sharedArg;
                break;
            default:
                args[0] = StringTable.StringLookup.get(43266);
                break;
        }
        String otherArg = StringTable.StringLookup.get(43270);
        if (id != 4) {
            args[1] = sharedArg;
        } else {
            args[1] = otherArg;
        }
        if (id != 4) {
            args[2] = otherArg;
        }
        String message = String.format(format, args);
        throw id != 4 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    public static Substitutor substitute(List typeParameters, Substitution substitution, Descriptor owner, List result) {
        if (typeParameters == null) {
            reportNull(0);
        }

        if (substitution == null) {
            reportNull(1);
        }

        if (owner == null) {
            reportNull(2);
        }

        if (result == null) {
            reportNull(3);
        }

        // Null flags mean changes go unrecorded. A null return, meaning some upper bound could not
        // be substituted, becomes an AssertionError.
        Substitutor substitutor = substituteWithFlags(typeParameters, substitution, owner, result, (boolean[]) null);
        if (substitutor == null) {
            throw new AssertionError("Substitution failed");
        } else {
            return substitutor;
        }
    }

    public static Substitutor substituteWithFlags(List typeParameters, Substitution substitution, Descriptor owner, List result, boolean[] projectionKindChanged) {
        if (typeParameters == null) {
            reportNull(5);
        }

        if (substitution == null) {
            reportNull(6);
        }

        if (owner == null) {
            reportNull(7);
        }

        if (result == null) {
            reportNull(8);
        }

        Map<TypeConstructor, TypeProjection> argumentMap = new HashMap<>();
        Map<TypeParameterDescriptor, TypeParameterDescriptorImpl> substitutionMap = new HashMap<>();
        // i gives each copy its position in the input order; for parameters [A, B] the copies get
        // indices 0 and 1.
        int i = 0;

        for (Iterator parameterIterator = typeParameters.iterator(); parameterIterator.hasNext(); ++i) {
            final TypeParameterDescriptor unsubstitutedParameter = (TypeParameterDescriptor) parameterIterator.next();
            // The copy keeps the annotations, reified flag, variance, name and the original's
            // containing declaration, but takes the new owner and NO_SOURCE.
            TypeParameterDescriptorImpl newParameter = MutableTypeParameterDescriptor.create(owner, unsubstitutedParameter.getAnnotations(), unsubstitutedParameter.isReified(), unsubstitutedParameter.getVariance(), unsubstitutedParameter.getName(), i, SourceElement.NO_SOURCE, unsubstitutedParameter.getContainingDeclaration());
            TypeProjection typeArgument = new TypeProjection(newParameter.getDefaultType());
            // Keying on the original's type constructor means any bound that mentions an original
            // parameter is rewritten to refer to the copy's default type.
            argumentMap.put(unsubstitutedParameter.getTypeConstructor(), typeArgument);
            substitutionMap.put(unsubstitutedParameter, newParameter);
            // Copies are appended before any bounds exist. On a null return, result already holds
            // every copy, and some of them have no bounds.
            result.add(newParameter);
        }

        SubstitutionMap substitutorImpl = SubstitutionMap.create(argumentMap);
        // Two chains are built: substitutor applies the caller's substitution as given, and
        // outSubstitutor applies its outVariant. Each is composed with the parameter map.
        Substitutor substitutor = Substitutor.createChained(substitution, substitutorImpl);
        Substitutor outSubstitutor = Substitutor.createChained(substitution.outVariant(), substitutorImpl);
        Iterator parameterIterator = typeParameters.iterator();

        while (parameterIterator.hasNext()) {
            final TypeParameterDescriptor unsubstitutedParameter = (TypeParameterDescriptor) parameterIterator.next();
            MutableTypeParameterDescriptor newParameter = (MutableTypeParameterDescriptor) substitutionMap.get(unsubstitutedParameter);
            Iterator boundIterator = unsubstitutedParameter.getUpperBounds().iterator();

            while (boundIterator.hasNext()) {
                OriginType upperBound = (OriginType) boundIterator.next();
                Declaration descriptor = upperBound.getConstructor().getDeclarationDescriptor();
                // A bound that is itself a type parameter needing direct substitution uses the
                // plain chain, and every other bound uses the out-variant chain; both substitute
                // in OUT_VARIANCE position.
                Substitutor substitutorToApply = descriptor instanceof TypeParameterDescriptor && TypeParameterChecks.needsDirectSubstitution((TypeParameterDescriptor) descriptor) ? substitutor : outSubstitutor;
                OriginType substitutedType = substitutorToApply.substitute(upperBound, Variance.OUT_VARIANCE);

                if (substitutedType == null) {
                    // One failed bound aborts the whole copy, and later parameters are never
                    // marked initialized.
                    return null;
                }

                // The flag is set when a bound comes back as a different object, so reference
                // identity rather than equals decides it; only index 0 is ever written.
                if (substitutedType != upperBound && projectionKindChanged != null) {
                    projectionKindChanged[0] = true;
                }

                // Bounds are added in the original's order, so the copy's upper bound list mirrors
                // the original's.
                newParameter.addUpperBound(substitutedType);
            }

            // Marks the copy complete only after all of its bounds have been added.
            newParameter.setInitialized();
        }

        // Returns the plain chain, which callers can use to rewrite other types that mention the
        // original parameters.
        return substitutor;
    }


}
