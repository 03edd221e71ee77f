/*
 * Declares a single rebuild operation that returns another ChainedBuilder from source, target,
 * list and annotation arguments.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public interface ChainedBuilder extends DeclarationDescriptor {


    ChainedBuilder rebuild(OriginType source, List before, OriginType target, AnnotationWithTargets after);

}
