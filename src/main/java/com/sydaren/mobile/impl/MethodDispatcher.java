/*
 * Calls the methods of a given class or interface by integer index, using a subclass of
 * MethodDispatcher generated at runtime. createInvoker gathers the non-private methods and records
 * their names, parameter types and return types. It emits a class whose invoke casts the target,
 * switches on the index, unpacks arguments from the Object array, makes the call and boxes the
 * result. Generated classes are cached in a CachingClassLoader keyed by name. Callers look up an
 * index once with findMethodIndex and then pass it to invoke repeatedly.
 */
package com.sydaren.mobile.impl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class MethodDispatcher {
    /**
     * These three arrays run in parallel: entry i in each describes the same method, and i is also
     * that method's case number in the generated switch.
     */
    public String[] methodNames;
    public Class[] returnTypes;
    public Class[][] paramTypes;

    /**
     * Implemented only by generated subclasses. obj is cast to the target class, i picks the
     * method, and objArr holds the arguments in parameter order. An index outside 0..size-1
     * reaches the throwing default branch.
     */
    public abstract Object invoke(Object obj, int i, Object... objArr);

    /**
     * Linear scan that returns the first index whose name and exact parameter types match. If
     * class B extends A and both declare run(), B's entry is collected first and wins. No classes
     * means an empty array, which matches a no-arg method. int.class does not match Integer.class.
     */
    public int findMethodIndex(String str, Class... clsArr) {
        int length = this.methodNames.length;
        for (int i = 0; i < length; i++) {
            if (this.methodNames[i].equals(str) && Arrays.equals(clsArr, this.paramTypes[i])) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unable to find non-private method: " + str + " " + Arrays.toString(clsArr));
    }

    // Generates and loads a subclass whose invoke() dispatches by method index through a tableswitch.
    public static MethodDispatcher createInvoker(Class cls) {
        boolean isInterface = cls.isInterface();
        // Rejects types with no superclass other than interfaces and Object, which covers
        // primitive types and void, since Class.getSuperclass returns null for them.
        if (!isInterface && cls.getSuperclass() == null && cls != Object.class) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(42113));
        }
        ArrayList arrayList = new ArrayList();
        // For interfaces, superinterfaces are searched recursively. For classes, the walk goes
        // from cls up to, but not including, Object, so subclass methods get lower indexes.
        // Object's own methods never appear, and Object itself yields an empty table.
        if (isInterface) {
            collectInterfaceMethods(cls, arrayList);
        } else {
            Class cls2 = cls;
            while (cls2 != Object.class) {
                collectMethods(cls2, arrayList);
                cls2 = cls2.getSuperclass();
            }
        }
        int size = arrayList.size();
        String[] strArr = new String[size];
        Class[][] clsArr = new Class[size][];
        Class[] clsArr2 = new Class[size];
        for (int i = 0; i < size; i++) {
            Method method = (Method) arrayList.get(i);
            strArr[i] = method.getName();
            clsArr[i] = method.getParameterTypes();
            clsArr2[i] = method.getReturnType();
        }
        // The generated class name is the target's name plus a fixed suffix, with a further prefix
        // when the result starts with a fixed string, so each target maps to one stable name.
        String name = cls.getName();
        String str = name + StringTable.StringLookup.get(42114);
        if (str.startsWith(StringTable.StringLookup.get(42115))) {
            str = StringTable.StringLookup.get(42116) + str;
        }
        // Lookup and definition happen under the loader's lock, so two threads asking for the same
        // target cannot both define the class; the second finds it through loadTrackedClass.
        CachingClassLoader forClass = CachingClassLoader.forClass(cls);
        Class loadTrackedClass;
        synchronized (forClass) {
            loadTrackedClass = forClass.loadTrackedClass(str);
            if (loadTrackedClass == null) {
                // Class-file internal names use '/' where Java names use '.'.
                String replace = str.replace('.', '/');
                String replace2 = name.replace('.', '/');
                ClassBuilder classBuilder = new ClassBuilder(1);
                // Access flags 33 (ACC_PUBLIC | ACC_SUPER) make the generated class public.
                classBuilder.visit(196653, 33, replace, null, StringTable.StringLookup.get(42117), null);
                // The first generated method loads local 0, makes one invokespecial call and
                // returns.
                MethodBuilder visitMethod = classBuilder.visitMethod(1, StringTable.StringLookup.get(42118), StringTable.StringLookup.get(42119), null, null);
                visitMethod.visitCode();
                visitMethod.visitVarInsn(25, 0);
                visitMethod.visitMethodInsn(183, StringTable.StringLookup.get(42120), StringTable.StringLookup.get(42121), StringTable.StringLookup.get(42122));
                visitMethod.visitInsn(177);
                visitMethod.visitMaxs(0, 0);
                visitMethod.visitEnd();
                // Flags 129 (ACC_PUBLIC | ACC_VARARGS) match the varargs signature of invoke.
                MethodBuilder visitMethod2 = classBuilder.visitMethod(129, StringTable.StringLookup.get(42123), StringTable.StringLookup.get(42124), null, null);
                visitMethod2.visitCode();
                // With no methods collected, the body is only the throw path, so every index
                // fails.
                if (!arrayList.isEmpty()) {
                    // Locals are 0 this, 1 obj, 2 index and 3 argument array. obj is cast once to
                    // the target type and kept in local 4 for every case, then the index is loaded
                    // for the switch.
                    visitMethod2.visitVarInsn(25, 1);
                    visitMethod2.visitTypeInsn(192, replace2);
                    visitMethod2.visitVarInsn(58, 4);
                    visitMethod2.visitVarInsn(21, 2);
                    // One label per method plus a default. The table spans 0..size-1, so with 3
                    // methods an index of 1 jumps to case 1, while -1 or 5 jumps to the default.
                    rba[] labelArr = new rba[size];
                    for (int i2 = 0; i2 < size; i2++) {
                        labelArr[i2] = new rba();
                    }
                    rba label = new rba();
                    visitMethod2.visitTableSwitchInsn(0, size - 1, label, labelArr);
                    StringBuilder sb = new StringBuilder(128);
                    for (int i3 = 0; i3 < size; i3++) {
                        visitMethod2.visitLabel(labelArr[i3]);
                        // The first case's stack map frame adds local 4 with the target type, and
                        // each later case reuses the previous frame.
                        if (i3 == 0) {
                            visitMethod2.visitFrame(1, 1, new Object[]{replace2}, 0, null);
                        } else {
                            visitMethod2.visitFrame(3, 0, null, 0, null);
                        }
                        visitMethod2.visitVarInsn(25, 4);
                        // The builder is reset for each method and collects its descriptor from
                        // the parameter descriptors, then the return descriptor.
                        sb.setLength(0);
                        sb.append('(');
                        Class[] clsArr3 = clsArr[i3];
                        Class cls3 = clsArr2[i3];
                        for (int i4 = 0; i4 < clsArr3.length; i4++) {
                            // These instructions push objArr[i4]: aload 3, bipush with the index,
                            // then aaload.
                            visitMethod2.visitVarInsn(25, 3);
                            visitMethod2.visitIntInsn(16, i4);
                            visitMethod2.visitInsn(50);
                            TypeInfo of = TypeInfo.of(clsArr3[i4]);
                            // Unbox primitive arguments, cast reference arguments.
                            switch (of.sort()) {
                                case 1:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42153));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42154), StringTable.StringLookup.get(42155), StringTable.StringLookup.get(42156));
                                    break;
                                case 2:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42149));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42150), StringTable.StringLookup.get(42151), StringTable.StringLookup.get(42152));
                                    break;
                                case 3:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42145));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42146), StringTable.StringLookup.get(42147), StringTable.StringLookup.get(42148));
                                    break;
                                case 4:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42141));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42142), StringTable.StringLookup.get(42143), StringTable.StringLookup.get(42144));
                                    break;
                                case 5:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42137));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42138), StringTable.StringLookup.get(42139), StringTable.StringLookup.get(42140));
                                    break;
                                case 6:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42133));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42134), StringTable.StringLookup.get(42135), StringTable.StringLookup.get(42136));
                                    break;
                                case 7:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42129));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42130), StringTable.StringLookup.get(42131), StringTable.StringLookup.get(42132));
                                    break;
                                case 8:
                                    visitMethod2.visitTypeInsn(192, StringTable.StringLookup.get(42125));
                                    visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42126), StringTable.StringLookup.get(42127), StringTable.StringLookup.get(42128));
                                    break;
                                // Array parameters are cast by their descriptor and other
                                // reference types by their internal name, with no unboxing.
                                case 9:
                                    visitMethod2.visitTypeInsn(192, of.descriptor());
                                    break;
                                case 10:
                                    visitMethod2.visitTypeInsn(192, of.internalName());
                                    break;
                            }
                            // For a method taking int and String and returning boolean, the
                            // finished descriptor is (ILjava/lang/String;)Z.
                            sb.append(of.descriptor());
                        }
                        sb.append(')');
                        sb.append(TypeInfo.descriptorOf(cls3));
                        // The call is invokeinterface (185) for interface targets, invokestatic
                        // (184) for static methods, and invokevirtual (182) otherwise. The owner
                        // is always the target class, even for methods inherited from a
                        // superclass.
                        visitMethod2.visitMethodInsn(isInterface ? 185 : Modifier.isStatic(((Method) arrayList.get(i3)).getModifiers()) ? 184 : 182, replace2, strArr[i3], sb.toString());
                        // Box primitive results; void returns null.
                        switch (TypeInfo.of(cls3).sort()) {
                            case 0:
                                visitMethod2.visitInsn(1);
                                break;
                            case 1:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42178), StringTable.StringLookup.get(42179), StringTable.StringLookup.get(42180));
                                break;
                            case 2:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42175), StringTable.StringLookup.get(42176), StringTable.StringLookup.get(42177));
                                break;
                            case 3:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42172), StringTable.StringLookup.get(42173), StringTable.StringLookup.get(42174));
                                break;
                            case 4:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42169), StringTable.StringLookup.get(42170), StringTable.StringLookup.get(42171));
                                break;
                            case 5:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42166), StringTable.StringLookup.get(42167), StringTable.StringLookup.get(42168));
                                break;
                            case 6:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42163), StringTable.StringLookup.get(42164), StringTable.StringLookup.get(42165));
                                break;
                            case 7:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42160), StringTable.StringLookup.get(42161), StringTable.StringLookup.get(42162));
                                break;
                            case 8:
                                visitMethod2.visitMethodInsn(184, StringTable.StringLookup.get(42157), StringTable.StringLookup.get(42158), StringTable.StringLookup.get(42159));
                                break;
                        }
                        // Reference results skip boxing, so each case ends with an object for
                        // areturn and no case falls through into the next.
                        visitMethod2.visitInsn(176);
                    }
                    // The default label is reached only through the switch, so it reuses the
                    // current frame.
                    visitMethod2.visitLabel(label);
                    visitMethod2.visitFrame(3, 0, null, 0, null);
                }
                // The default path builds an exception whose message is assembled with the
                // requested index from local 2, and throws it with athrow.
                visitMethod2.visitTypeInsn(187, StringTable.StringLookup.get(42181));
                visitMethod2.visitInsn(89);
                visitMethod2.visitTypeInsn(187, StringTable.StringLookup.get(42182));
                visitMethod2.visitInsn(89);
                visitMethod2.visitLdcInsn(StringTable.StringLookup.get(42183));
                visitMethod2.visitMethodInsn(183, StringTable.StringLookup.get(42184), StringTable.StringLookup.get(42185), StringTable.StringLookup.get(42186));
                visitMethod2.visitVarInsn(21, 2);
                visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42187), StringTable.StringLookup.get(42188), StringTable.StringLookup.get(42189));
                visitMethod2.visitMethodInsn(182, StringTable.StringLookup.get(42190), StringTable.StringLookup.get(42191), StringTable.StringLookup.get(42192));
                visitMethod2.visitMethodInsn(183, StringTable.StringLookup.get(42193), StringTable.StringLookup.get(42194), StringTable.StringLookup.get(42195));
                visitMethod2.visitInsn(191);
                visitMethod2.visitMaxs(0, 0);
                visitMethod2.visitEnd();
                classBuilder.visitEnd();
                // The generated bytes are defined in the loader and tracked under the generated
                // name, so later calls for the same target skip generation.
                loadTrackedClass = forClass.defineAndTrack(str, classBuilder.toByteArray());
            }
        }
        try {
            // A freshly built instance has no method tables, so the arrays from this call are
            // attached before it is returned, since findMethodIndex relies on them.
            MethodDispatcher methodDispatcher = (MethodDispatcher) loadTrackedClass.newInstance();
            methodDispatcher.methodNames = strArr;
            methodDispatcher.paramTypes = clsArr;
            methodDispatcher.returnTypes = clsArr2;
            return methodDispatcher;
        } catch (Throwable th) {
            // Any failure while instantiating is rethrown as a RuntimeException naming the
            // generated class.
            throw new RuntimeException(StringTable.StringLookup.get(42196) + str, th);
        }
    }

    /**
     * Depth-first collection: each interface's own methods come before those of its
     * superinterfaces, and a method reached through two paths is added twice.
     */
    public static void collectInterfaceMethods(Class cls, ArrayList arrayList) {
        collectMethods(cls, arrayList);
        for (Class iface : cls.getInterfaces()) {
            collectInterfaceMethods(iface, arrayList);
        }
    }

    /**
     * getDeclaredMethods covers only methods declared on cls itself, static ones included. Private
     * methods are skipped because other classes cannot call them.
     */
    public static void collectMethods(Class cls, ArrayList arrayList) {
        for (Method method : cls.getDeclaredMethods()) {
            if (!Modifier.isPrivate(method.getModifiers())) {
                arrayList.add(method);
            }
        }
    }
}
