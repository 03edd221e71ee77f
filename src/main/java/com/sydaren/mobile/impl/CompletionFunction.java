/*
 * Stateless Consumer3 that casts its input to CompletionInput and returns CompletionHelper.convert
 * of it; the shared INSTANCE serves all callers.
 */
package com.sydaren.mobile.impl;

class CompletionFunction implements Consumer3
{
    public static final CompletionFunction INSTANCE = new CompletionFunction();
    
    public CompletionFunction() {} 
            
    @Override
    public Object invoke(Object source) 
    {
        return CompletionHelper.convert((CompletionInput) source);
    }
}
