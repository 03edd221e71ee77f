/*
 * Stateless Consumer3 that casts its input to MappingSource and returns Mapper.map of it.
 */
package com.sydaren.mobile.impl;

class MappingFunction2 implements Consumer3
{
    public static final MappingFunction2 INSTANCE = new MappingFunction2();

    public MappingFunction2() {}

    @Override
    public Object invoke(Object source) { return Mapper.map((MappingSource) source);}
}
