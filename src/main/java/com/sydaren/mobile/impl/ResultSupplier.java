/*
 * Defers a computation: each invoke calls ResultOwner.computeResult with the stored owner.
 */
package com.sydaren.mobile.impl;

class ResultSupplier implements NullaryFunction {
	public final ResultOwner owner;

	public ResultSupplier(ResultOwner owner) {
		this.owner = owner;
	}

	@Override
	public Object invoke() {
		return ResultOwner.computeResult(owner);
	}
}
