/*
 * ValueSource that also exposes its contained elements as a raw List.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public interface ElementContainer extends ValueSource {

    List getElements();
}
