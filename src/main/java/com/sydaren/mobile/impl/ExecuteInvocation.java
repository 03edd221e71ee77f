/*
 * Captures a helper, an option and a call context so that ExecutionHelper.execute can run later
 * through the no-argument invoke, which returns its result unchanged.
 */
package com.sydaren.mobile.impl;

class ExecuteInvocation implements NullaryFunction {
    public final ExecutionHelper helper;
    public final OptionSet.Option option;
    public final CallContext context;

    public ExecuteInvocation(ExecutionHelper helper, OptionSet.Option option, CallContext context) {
        this.helper = helper;
        this.option = option;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return ExecutionHelper.execute(this.helper, this.option, this.context);
    }
}
