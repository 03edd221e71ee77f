/*
 * Adapts a one-argument function call to ReplayController.Target.apply, with the stored target
 * bound in.
 */
package com.sydaren.mobile.impl;

class ReplayAdapter implements UnaryFunction {
	public final ReplayController.Target target;

	public ReplayAdapter(ReplayController.Target target) {
		this.target = target;
	}


	@Override
	public Object invoke(Object t) {
		// Any argument that is not an ItemStore throws ClassCastException here.
		return ReplayController.Target.apply(target, (ItemStore) t);
	}
}
