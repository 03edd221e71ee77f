/*
 * Defines the visibility kinds as singleton ComparableValue instances, each with its own isVisible
 * rule. Static helpers compare two visibilities, find the first declaration in a member's
 * container chain that cannot be seen, and look up visibilities by name. The static initializer
 * builds the singletons, then the priority map, the three MemberSource sentinels, the override
 * checker and the name registry, in that order. Null-argument checks throw with messages assembled
 * from StringTable entries. The sentinels are compared by identity in the private-to-this and
 * protected rules.
 */
package com.sydaren.mobile.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

public class Visibilities {
    public static final ComparableValue PRIVATE_VISIBILITY;
    public static final ComparableValue PRIVATE_TO_THIS_VISIBILITY;
    public static final ComparableValue PROTECTED_VISIBILITY;
    public static final ComparableValue PACKAGE_VISIBILITY;
    public static final ComparableValue PUBLIC_VISIBILITY;
    public static final ComparableValue LOCAL_VISIBILITY;
    public static final ComparableValue UNKNOWN_VISIBILITY;
    public static final ComparableValue INVISIBLE_VISIBILITY;
    public static final ComparableValue INHERITED_VISIBILITY;
    /**
     * Unmodifiable set built from four values: private, private-to-this, package and local.
     */
    public static final Set ALL_VISIBILITIES;
    /**
     * Private and private-to-this map to 0, package and protected to 1, and public to 2. Local,
     * unknown, invisible and inherited have no entry.
     */
    public static final Map VISIBILITY_PRIORITY;
    /**
     * The same instance as PUBLIC_VISIBILITY, so registering it registers public.
     */
    public static final ComparableValue DEFAULT_VISIBILITY;
    /**
     * The three MemberSource sentinels throw IllegalStateException from getType. Code must compare
     * them with == before asking for a type.
     */
    public static final MemberSource NO_CONTEXT;
    public static final MemberSource NO_CONTEXT_FOR_CHECK;
    public static final MemberSource NO_CONTEXT_UNKNOWN;
    /**
     * Holds the first VisibilityResolver found by ServiceLoader, or
     * VisibilityResolver.Default.INSTANCE when none is found. Package visibility delegates its
     * final check to it.
     */
    public static final VisibilityResolver OVERRIDE_CHECKER;
    /**
     * Plain mutable HashMap filled by register. A second visibility with the same name replaces
     * the first.
     */
    public static final Map VISIBILITY_BY_NAME;

    /**
     * Always throws. The message format and arguments come from StringTable entries chosen by
     * error code. Code 16 uses its own format with two arguments and throws IllegalStateException.
     * Every other code fills three arguments and throws IllegalArgumentException. Example: code 12
     * sets args[0] to entry 10953, args[1] to the argument name and args[2] to entry 10958.
     */
    public static void throwArgumentError(int funArgError) {
        String format;
        Object[] args;
        if (funArgError == 16) {
            format = StringTable.StringLookup.get(10948);
        } else {
            format = StringTable.StringLookup.get(10947);
        }

        // The array has only two slots for code 16, so the second switch must leave args[2] alone
        // for that code.
        int nArgs = funArgError == 16 ? 2 : 3;
        args = new Object[nArgs];
        String argName = StringTable.StringLookup.get(10949);
        switch (funArgError) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
                args[0] = StringTable.StringLookup.get(10954);
                break;
            case 10:
            case 12:
                args[0] = StringTable.StringLookup.get(10953);
                break;
            case 11:
            case 13:
                args[0] = StringTable.StringLookup.get(10952);
                break;
            case 14:
            case 15:
                args[0] = StringTable.StringLookup.get(10951);
                break;
            case 16:
                args[0] = argName;
                break;
            default:
                args[0] = StringTable.StringLookup.get(10950);
        }

        String methodName = StringTable.StringLookup.get(10955);
        // Slot 1 holds the argument name for ordinary codes. For code 16 the argument name already
        // sits in slot 0, so slot 1 takes the method name.
        if (funArgError != 16) {
            args[1] = argName;
        } else {
            args[1] = methodName;
        }

        switch (funArgError) {
            case 2:
            case 3:
                args[2] = StringTable.StringLookup.get(10963);
                break;
            case 4:
            case 5:
                args[2] = StringTable.StringLookup.get(10962);
                break;
            case 6:
            case 7:
                args[2] = StringTable.StringLookup.get(10961);
                break;
            case 8:
            case 9:
                args[2] = StringTable.StringLookup.get(10960);
                break;
            case 10:
            case 11:
                args[2] = StringTable.StringLookup.get(10959);
                break;
            case 12:
            case 13:
                args[2] = StringTable.StringLookup.get(10958);
                break;
            case 14:
                args[2] = StringTable.StringLookup.get(10957);
                break;
            case 15:
                args[2] = methodName;
                break;
            case 16:
                // Writing args[2] here would run past the two-slot array.
                break;
            default:
                args[2] = StringTable.StringLookup.get(10956);
        }

        String message = String.format(format, args);
        if (funArgError != 16) {
            throw new IllegalArgumentException(message);
        } else {
            throw new IllegalStateException(message);
        }
    }

    public static MemberSource getNoContext() {
        return NO_CONTEXT;
    }

    public static VisibilityResolver getOverrideChecker() {
        return OVERRIDE_CHECKER;
    }

    /**
     * First asks const1 to compare itself with const2. If that gives null, meaning no answer, it
     * asks const2 and negates the result so the sign still refers to const1. Example: const1
     * returns null and const2 returns 1, so the result is -1. It returns null only when neither
     * side can compare.
     */
    public static Integer comparePriority(ComparableValue const1, ComparableValue const2) {
        if (const1 == null) {
            // throwArgumentError never returns, so the comparisons below never see a null
            // argument.
            throwArgumentError(12);
        }

        if (const2 == null) {
            throwArgumentError(13);
        }

        Integer cmpResult = const1.compareWith(const2);
        if (cmpResult != null) {
            return cmpResult;
        } else {
            cmpResult = const2.compareWith(const1);
            return cmpResult != null ? -cmpResult : null;
        }
    }

    /**
     * Returns the innermost declaration, starting from the member's original, that the visibility
     * rule of that declaration hides from the given scope. It walks outward through enclosing
     * VisibleDescriptors and stops at one with local visibility or when there is no parent. It
     * returns null when everything on the path is visible.
     */
    public static VisibleDescriptor findInvisibleMember(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
        if (member == null) {
            throwArgumentError(8);
        }

        if (unresolvedTypeDescriptorsDeclarationScope == null) {
            throwArgumentError(9);
        }

        VisibleDescriptor current;
        for(current = (VisibleDescriptor) member.getOriginal(); current != null && current.getVisibility() != LOCAL_VISIBILITY; current = (VisibleDescriptor)VisibilityUtils.getParentOfType(current, VisibleDescriptor.class)) {
            // Each level is judged by its own visibility, so a public member of a private class is
            // still caught at the class level.
            if (!current.getVisibility().isVisible(from, current, unresolvedTypeDescriptorsDeclarationScope, isCallFromJava)) {
                return current;
            }
        }

        // A ScriptDescriptor is checked a second time through its underlying descriptor, but only
        // after its own chain turned up nothing hidden.
        if (member instanceof ScriptDescriptor) {
            VisibleDescriptor invisible = findInvisibleMember(from, ((ScriptDescriptor)member).getUnderlying(), unresolvedTypeDescriptorsDeclarationScope, isCallFromJava);
            if (invisible != null) {
                return invisible;
            }
        }

        return null;
    }

    /**
     * True only when both descriptors have the same effective kind and that kind is not NONE. If
     * the second has NONE the result is false, whatever the first has.
     */
    public static boolean isSameOwner(Descriptor first, Descriptor second) {
        if (first == null) {
            throwArgumentError(6);
        }

        if (second == null) {
            throwArgumentError(7);
        }

        EffectiveKind secondKind = VisibilityUtils.getEffectiveKind(second);
        if (secondKind != EffectiveKind.NONE) {
            EffectiveKind firstKind = VisibilityUtils.getEffectiveKind(first);
            return secondKind.equals(firstKind);
        } else {
            return false;
        }
    }

    public static boolean isPrivateVisibility(ComparableValue visibility) {
        if (visibility == null) {
            throwArgumentError(14);
        }

        // Identity check against the two private singletons. Any other instance, even with the
        // same name, is not private here.
        return visibility == PRIVATE_VISIBILITY || visibility == PRIVATE_TO_THIS_VISIBILITY;
    }

    public static boolean isVisibleWithoutCheck(VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
        if (member == null) {
            throwArgumentError(2);
        }

        if (unresolvedTypeDescriptorsDeclarationScope == null) {
            throwArgumentError(3);
        }

        // The NO_CONTEXT_FOR_CHECK sentinel makes the private-to-this and protected receiver
        // checks pass, so only the declaration-site rules decide.
        return findInvisibleMember(NO_CONTEXT_FOR_CHECK, member, unresolvedTypeDescriptorsDeclarationScope, isCallFromJava) == null;
    }

    public static void register(ComparableValue v) {
        // Keys by the visibility's own name object, which findByName later uses for lookup.
        VISIBILITY_BY_NAME.put(v.getVisibilityName(), v);
    }

    public static ComparableValue findByName(VisibilityName name) {
        if (name == null) {
            throwArgumentError(15);
        }

        // Only names registered in the static initializer resolve. Any other name gets an
        // IllegalArgumentException that quotes the name.
        ComparableValue result = (ComparableValue)VISIBILITY_BY_NAME.get(name);
        if (result != null) {
            return result;
        } else {
            throw new IllegalArgumentException("Inapplicable visibility: " + name);
        }
    }

    static {
        PRIVATE_VISIBILITY = new VisibilityBase(VisibilityNames.Private.INSTANCE) {
            // Always throws. Index 0 comes from hasEffectiveKind, while 1 and 2 come from
            // isVisible for the member and the scope. Each index picks different StringTable
            // entries for the message.
            public static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3298);
                        break;
                    case 2:
                        args[0] = StringTable.StringLookup.get(3297);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3296);
                }

                args[1] = StringTable.StringLookup.get(3299);
                switch (argIndex) {
                    case 1:
                    case 2:
                        args[2] = StringTable.StringLookup.get(3301);
                        break;
                    default:
                        args[2] = StringTable.StringLookup.get(3300);
                }

                String message = String.format(StringTable.StringLookup.get(3302), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                // Kept as a separate variable because the loop below walks it outward while the
                // original member is still needed.
                Descriptor declaration1 = member;
                if (member == null) {
                    reportNull(1);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(2);
                }

                // For a top-level member seen from a scope with an effective kind, the answer is
                // decided by isSameOwner alone.
                if (VisibilityUtils.isTopLevel(member) && this.hasEffectiveKind(unresolvedTypeDescriptorsDeclarationScope)) {
                    return Visibilities.isSameOwner(member, unresolvedTypeDescriptorsDeclarationScope);
                } else {
                    if (member instanceof ClassBound) {
                        ClassDescriptor descriptor = ((ClassBound)member).getOwner();
                        // A Java-only allowance for a member of a sealed top-level class. It is
                        // visible when the scope is a class member directly under a top-level
                        // container and the two share an owner.
                        if (isCallFromJava && VisibilityUtils.isSealed(descriptor) && VisibilityUtils.isTopLevel(descriptor) && unresolvedTypeDescriptorsDeclarationScope instanceof ClassBound && VisibilityUtils.isTopLevel(unresolvedTypeDescriptorsDeclarationScope.getContainer()) && Visibilities.isSameOwner(member, unresolvedTypeDescriptorsDeclarationScope)) {
                            return true;
                        }
                    }

                    // Walk up to the nearest enclosing class that is not a companion, or to the package.
                    while (declaration1 != null) {
                        declaration1 = declaration1.getContainer();
                        // Companion objects are skipped, so a private member of A's companion
                        // resolves to A itself.
                        if (declaration1 instanceof Context && !VisibilityUtils.isCompanion(declaration1) || declaration1 instanceof PackageFragment) {
                            break;
                        }
                    }

                    // Having no enclosing class or package means there is nothing to match
                    // against, so the member is hidden.
                    if (declaration1 == null) {
                        return false;
                    } else {
                        Descriptor declaration2;
                        for(declaration2 = unresolvedTypeDescriptorsDeclarationScope; declaration2 != null; declaration2 = declaration2.getContainer()) {
                            // Reaching the member's declaring class from the scope means the scope
                            // is nested in it. Example: a private member of A is visible inside a
                            // function of A.B.
                            if (declaration1 == declaration2) {
                                return true;
                            }

                            if (declaration2 instanceof PackageFragment) {
                                // Once the scope reaches its package, only a package-level
                                // declaration with the same package name and in the same file
                                // counts as a match.
                                return declaration1 instanceof PackageFragment && ((PackageFragment)declaration1).getPackageName().equals(((PackageFragment)declaration2).getPackageName()) && VisibilityUtils.inSameFile(declaration2, declaration1);
                            }
                        }

                        return false;
                    }
                }
            }

            // True when the descriptor's effective kind is anything other than NONE.
            public final boolean hasEffectiveKind(Descriptor descriptor) {
                if (descriptor == null) {
                    reportNull(0);
                }

                return VisibilityUtils.getEffectiveKind(descriptor) != EffectiveKind.NONE;
            }
        };
        PRIVATE_TO_THIS_VISIBILITY = new VisibilityBase(VisibilityNames.PrivateToThis.INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3285);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3284);
                }

                args[1] = StringTable.StringLookup.get(3286);
                args[2] = StringTable.StringLookup.get(3287);
                String message = String.format(StringTable.StringLookup.get(3288), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // Private-to-this is private with an extra receiver condition, so failing the
                // private check ends in false.
                if (Visibilities.PRIVATE_VISIBILITY.isVisible(from, member, unresolvedTypeDescriptorsDeclarationScope, isCallFromJava)) {
                    // The check-only sentinel counts as visible and the plain no-context sentinel
                    // as hidden. Both are tested before the receiver is examined.
                    if (from == Visibilities.NO_CONTEXT_FOR_CHECK) {
                        return true;
                    }

                    if (from == Visibilities.getNoContext()) {
                        return false;
                    }

                    Descriptor specificClass = VisibilityUtils.getParentOfType(member, Context.class);
                    if (specificClass != null && from instanceof ReceiverValue) {
                        // Visible only through a receiver whose owner's original is the member's
                        // enclosing class, compared by originals. Any other kind of source falls
                        // through to false.
                        return ((ReceiverValue)from).getOwnerDescriptor().getOriginal().equals(specificClass.getOriginal());
                    }
                }

                return false;
            }
        };
        PROTECTED_VISIBILITY = new VisibilityBase(VisibilityNames.Protected.INSTANCE) {
            // Always throws. Indices 0 and 1 come from isVisible, and indices 2 and 3 come from
            // canAccessFrom.
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3326);
                        break;
                    case 2:
                        args[0] = StringTable.StringLookup.get(3325);
                        break;
                    case 3:
                        args[0] = StringTable.StringLookup.get(3324);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3323);
                }

                args[1] = StringTable.StringLookup.get(3327);
                switch (argIndex) {
                    case 2:
                    case 3:
                        args[2] = StringTable.StringLookup.get(3329);
                        break;
                    default:
                        args[2] = StringTable.StringLookup.get(3328);
                }

                String message = String.format(StringTable.StringLookup.get(3330), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // from2 is the class around the member, and what is the class around the scope.
                Context from2 = (Context)VisibilityUtils.getParentOfType(member, Context.class);
                Context what = (Context)VisibilityUtils.findParentOfType(unresolvedTypeDescriptorsDeclarationScope, Context.class, false);
                // A scope outside every class can never see a protected member.
                if (what == null) {
                    return false;
                } else {
                    // A member declared in a companion is visible from any subclass of the
                    // companion's owner, with no receiver check.
                    if (from2 != null && VisibilityUtils.isCompanion(from2)) {
                        Context companionOwner = (Context)VisibilityUtils.getParentOfType(from2, Context.class);
                        if (companionOwner != null && VisibilityUtils.isSubclassOf(what, companionOwner)) {
                            return true;
                        }
                    }

                    // The declaring class is taken from the member with overrides unwrapped, so an
                    // override is judged by the class that first declared it.
                    VisibleDescriptor unwrapped = VisibilityUtils.unwrapOverride(member);
                    Context accessScopeClass = (Context)VisibilityUtils.getParentOfType(unwrapped, Context.class);
                    if (accessScopeClass != null) {
                        if (VisibilityUtils.isSubclassOf(what, accessScopeClass) && this.canAccessFrom(from, unwrapped, what)) {
                            return true;
                        } else {
                            // Retry from the class that encloses the current one.
                            return this.isVisible(from, member, what.getContainer(), isCallFromJava);
                        }
                    } else {
                        return false;
                    }
                }
            }

            // Receiver check for protected access, tried in a fixed order. The unknown sentinel is
            // rejected first, even for class members. Non-declaration and class-bound members pass
            // next. Then the check-only sentinel passes, while the no-context sentinel and null
            // fail. Sentinels must be handled before getType, which would throw for them.
            public final boolean canAccessFrom(MemberSource from, VisibleDescriptor member, Context ownerId) {
                if (member == null) {
                    reportNull(2);
                }

                if (ownerId == null) {
                    reportNull(3);
                }

                if (from == Visibilities.NO_CONTEXT_UNKNOWN) {
                    return false;
                } else if (!(member instanceof DeclarationDescriptor)) {
                    return true;
                } else if (member instanceof ClassBound) {
                    return true;
                } else if (from == Visibilities.NO_CONTEXT_FOR_CHECK) {
                    return true;
                } else if (from == Visibilities.getNoContext()) {
                    return false;
                } else if (from == null) {
                    return false;
                } else {
                    // A DelegateProvider supplies its delegate's type instead of its own. The
                    // receiver type must be a subtype of the class, or dynamic.
                    OriginType type = from instanceof DelegateProvider ? ((DelegateProvider)from).getDelegate() : from.getType();
                    return VisibilityUtils.isSubtypeOf(type, ownerId) || TypeChecks.isDynamic(type);
                }
            }
        };
        PACKAGE_VISIBILITY = new VisibilityBase(VisibilityNames.Package.INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3310);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3309);
                }

                args[1] = StringTable.StringLookup.get(3311);
                args[2] = StringTable.StringLookup.get(3312);
                String message = String.format(StringTable.StringLookup.get(3313), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // Both modules are looked up first. The scope's module must be allowed to access
                // the member's module before the override checker is asked.
                ModuleDescriptor what = VisibilityUtils.getModule(member);
                ModuleDescriptor from2 = VisibilityUtils.getModule(unresolvedTypeDescriptorsDeclarationScope);
                return !from2.canAccess(what) ? false : Visibilities.getOverrideChecker().checkAccess(member, unresolvedTypeDescriptorsDeclarationScope);
            }
        };
        PUBLIC_VISIBILITY = new VisibilityBase(VisibilityNames.Public.INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3574);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3573);
                }

                args[1] = StringTable.StringLookup.get(3575);
                args[2] = StringTable.StringLookup.get(3576);
                String message = String.format(StringTable.StringLookup.get(3577), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // Public needs no further check once both arguments are non-null.
                return true;
            }
        };
        LOCAL_VISIBILITY = new VisibilityBase(VisibilityNames.Local.INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3565);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3564);
                }

                args[1] = StringTable.StringLookup.get(3566);
                args[2] = StringTable.StringLookup.get(3567);
                String message = String.format(StringTable.StringLookup.get(3568), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // findInvisibleMember stops its walk at a local declaration, so that path never
                // reaches this method.
                throw new IllegalStateException("This method shouldn't be invoked for LOCAL visibility");
            }
        };
        UNKNOWN_VISIBILITY = new VisibilityBase(((VisibilityNames.Unknown)null).INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3599);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3598);
                }

                args[1] = StringTable.StringLookup.get(3600);
                args[2] = StringTable.StringLookup.get(3601);
                String message = String.format(StringTable.StringLookup.get(3602), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // Throws after the argument checks, because no visibility rule can be applied yet.
                throw new IllegalStateException("Visibility is unknown yet");
            }
        };
        INVISIBLE_VISIBILITY = new VisibilityBase(((VisibilityNames.Invisible)null).INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3593);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3592);
                }

                args[1] = StringTable.StringLookup.get(3594);
                args[2] = StringTable.StringLookup.get(3595);
                String message = String.format(StringTable.StringLookup.get(3596), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                // The same result as the inherited rule below: visible to no scope.
                return false;
            }
        };
        INHERITED_VISIBILITY = new VisibilityBase(VisibilityNames.Inherited.INSTANCE) {
            private static void reportNull(int argIndex) {
                Object[] args = new Object[3];
                switch (argIndex) {
                    case 1:
                        args[0] = StringTable.StringLookup.get(3533);
                        break;
                    default:
                        args[0] = StringTable.StringLookup.get(3532);
                }

                args[1] = StringTable.StringLookup.get(3534);
                args[2] = StringTable.StringLookup.get(3535);
                String message = String.format(StringTable.StringLookup.get(3536), args);
                throw new IllegalArgumentException(message);
            }

            @Override
            public boolean isVisible(MemberSource from, VisibleDescriptor member, Descriptor unresolvedTypeDescriptorsDeclarationScope, boolean isCallFromJava) {
                if (member == null) {
                    reportNull(0);
                }

                if (unresolvedTypeDescriptorsDeclarationScope == null) {
                    reportNull(1);
                }

                return false;
            }
        };
        ALL_VISIBILITIES = Collections.unmodifiableSet(SetUtils.setOf(new ComparableValue[]{PRIVATE_VISIBILITY, PRIVATE_TO_THIS_VISIBILITY, PACKAGE_VISIBILITY, LOCAL_VISIBILITY}));
        // Sized for the four entries expected, though five are added.
        Map priority = MapUtils.newHashMapWithExpectedSize(4);
        priority.put(PRIVATE_TO_THIS_VISIBILITY, 0);
        priority.put(PRIVATE_VISIBILITY, 0);
        priority.put(PACKAGE_VISIBILITY, 1);
        priority.put(PROTECTED_VISIBILITY, 1);
        priority.put(PUBLIC_VISIBILITY, 2);
        VISIBILITY_PRIORITY = Collections.unmodifiableMap(priority);
        DEFAULT_VISIBILITY = PUBLIC_VISIBILITY;
        NO_CONTEXT = new MemberSource() {
            @Override
            public OriginType getType() {
                throw new IllegalStateException(StringTable.StringLookup.get(3340));
            }
        };
        NO_CONTEXT_FOR_CHECK = new MemberSource() {
            @Override
            public OriginType getType() {
                throw new IllegalStateException(StringTable.StringLookup.get(3373));
            }
        };
        NO_CONTEXT_UNKNOWN = new MemberSource() {
            @Override
            public OriginType getType() {
                throw new IllegalStateException(StringTable.StringLookup.get(3363));
            }
        };
        // Uses the interface's own class loader, so a provider is found only if that loader can
        // see it.
        Iterator it = ServiceLoader.load(VisibilityResolver.class, VisibilityResolver.class.getClassLoader()).iterator();
        OVERRIDE_CHECKER = it.hasNext() ? (VisibilityResolver)it.next() : VisibilityResolver.Default.INSTANCE;
        // Must exist before the register calls below, which write into it.
        VISIBILITY_BY_NAME = new HashMap();
        register(PRIVATE_VISIBILITY);
        register(PRIVATE_TO_THIS_VISIBILITY);
        register(PROTECTED_VISIBILITY);
        register(PACKAGE_VISIBILITY);
        // Because DEFAULT_VISIBILITY is the public instance, this line registers public under its
        // own name.
        register(DEFAULT_VISIBILITY);
        register(LOCAL_VISIBILITY);
        register(UNKNOWN_VISIBILITY);
        register(INVISIBLE_VISIBILITY);
        register(INHERITED_VISIBILITY);
    }
}
