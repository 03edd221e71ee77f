/*
 * Combines ItemContainer and SelectionObserver, adding a non-null getItems list.
 */
package com.sydaren.mobile.impl;

import androidx.annotation.NonNull;

import java.util.List;

public interface SelectableItemSource extends ItemContainer, SelectionObserver {

    @NonNull
    List getItems();
}
