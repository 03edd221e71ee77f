/*
 * Groups five marker annotations, each also marked Internal, inside one interface. They keep
 * RUNTIME retention, so code can find them by reflection on classes or members. They carry no
 * parameters and work only by being present.
 */
package com.sydaren.mobile.impl

interface AnnotationHolder4 {

    @Internal
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RuntimeTagPrimary

    @Internal
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RuntimeTagSecondary

    @Internal
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RuntimeTagTertiary

    @Internal
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RuntimeTagQuaternary

    @Internal
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RuntimeTagQuinary

}
