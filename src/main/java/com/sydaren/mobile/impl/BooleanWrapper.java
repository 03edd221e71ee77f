/*
 * Pairs a boolean, handed to BooleanBase, with a mutable content reference that getContent
 * returns.
 */
package com.sydaren.mobile.impl;

public class BooleanWrapper extends BooleanBase {
    public ContentHolder content;

    public BooleanWrapper(boolean booleanValue, ContentHolder content) {
        super(booleanValue);
        this.content = content;
    }

    public ContentHolder getContent() {
        return content;
    }

}
