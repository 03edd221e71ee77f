/*
 * ViewDataBinding base for a cell layout that holds one Button. The button is fixed at
 * construction, and three mutable binding variables hold the cell's data, model and state.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

public abstract class CellBindingBase2 extends ViewDataBinding {
  public final Button actionButton;
  public IDKCellType.FilterHistory mCellData;
  public AttributeActionHandler mCellModel;
  public FilterHistoryObject mCellState;
  /**
   * Passes component, root and local field count unchanged to ViewDataBinding, then keeps the
   * button.
   */
  public CellBindingBase2(Object component, View root, int localFieldCount, Button actionButton) {
    super(component, root, localFieldCount);
    this.actionButton = actionButton;
  }
}
