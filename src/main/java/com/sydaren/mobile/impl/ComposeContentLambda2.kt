/*
 * A composable function object that holds two content slots and padding, and hands all three to
 * renderTwoSlotLayout each time it is invoked; because the fields are vars, the slots can be
 * swapped between invocations.
 */
package com.sydaren.mobile.impl

internal class ComposeContentLambda2(
    var firstContent: @Composable () -> Unit,
    var secondContent: @Composable () -> Unit,
    var layoutParams: PaddingValues,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        renderTwoSlotLayout(
            firstContent,
            secondContent,
            layoutParams,
        )
    }
}
