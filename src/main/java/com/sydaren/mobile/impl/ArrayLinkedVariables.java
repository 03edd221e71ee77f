/*
 * Keeps one row's coefficients as a singly linked list threaded through three parallel arrays:
 * linkedLinearVariableIds holds each slot's variable id, linkedVariables its coefficient and
 * nextLinkIds the following slot, with head as the first slot and -1 ending the chain. Inserts
 * keep the chain in ascending variable id order, taking a fresh slot after tail, reusing a slot
 * marked -1, or doubling all three arrays when neither exists. Inserting a variable increments its
 * usageInRowCount and calls addToRow, while removing it decrements the count and calls
 * removeFromRow only when removeFromDefinition is true. Lookups by position or by variable walk
 * the chain from head, bounded by currentSize.
 */
package com.sydaren.mobile.impl;

import java.util.Arrays;

/**
 * Sparse set of the variables of a row and their coefficients, kept in linked arrays
 * ordered by variable id.
 */
public class ArrayLinkedVariables implements ArrayRow.RowVariables {
    /**
     * addToVariable treats increments and resulting sums strictly between -EPSILON and EPSILON as
     * zero.
     */
    public static float EPSILON;
    public final VariablePool variablePool;
    public final ArrayRow row;
    /**
     * Number of live entries in the chain; every walk stops after this many steps even if no -1
     * link has been reached.
     */
    public int currentSize = 0;
    /**
     * Capacity requested for the arrays; it starts at 8 and becomes twice the old length each time
     * they grow.
     */
    public int candidate = 8;
    public LinearVariable lastVariable = null;
    /**
     * Variable id stored in each slot; removeVariable writes -1 here, and inserts look for -1 to
     * find a reusable slot.
     */
    public int[] linkedLinearVariableIds = new int[candidate];
    /**
     * For each slot, the slot that follows it in the chain, or -1 at the end.
     */
    public int[] nextLinkIds = new int[candidate];
    /**
     * Coefficient of each slot, indexed in parallel with linkedLinearVariableIds.
     */
    public float[] linkedVariables = new float[candidate];
    /**
     * Slot holding the lowest variable id, or -1 when the set is empty.
     */
    public int head = -1;
    /**
     * While isFull is false, the highest slot handed out so far, so the next fresh slot is tail +
     * 1; once isFull is set it instead records the most recently freed slot.
     */
    public int tail = -1;
    /**
     * Set when tail would run past the array end, which switches inserts from appending to looking
     * for freed slots.
     */
    public boolean isFull = false;

    static {
        StringTable.StringLookup.register(ArrayLinkedVariables.class, 477);
    }

    public ArrayLinkedVariables(ArrayRow row, VariablePool variablePool) {
        this.row = row;
        this.variablePool = variablePool;
    }

    /**
     * Returns the variable at the given position, or null if there is none.
     */
    @Override
    public LinearVariable getVariable(int index) {
        // Counts steps along the chain, so index is a rank in ascending id order, not a slot
        // number; the stored id is mapped back to its object through
        // variablePool.indexedVariables.
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            if (counter == index) {
                return variablePool.indexedVariables[linearVariableId(linkId)];
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        return null;
    }

    /**
     * Adds the amount to the coefficient of the variable, removing the variable
     * when the new coefficient is close to zero.
     */
    @Override
    public void addToVariable(LinearVariable variable, float amount, boolean removeFromDefinition) {
        // An increment this small is ignored completely, leaving the set unchanged.
        if (amount > -EPSILON && amount < EPSILON) {

            return;
        }
        // Empty set: the variable is written into slot 0, which becomes the whole chain.
        if (head == -1) {
            head = 0;
            linkedVariables[head] = amount;
            linkedLinearVariableIds[head] = variable.id;
            nextLinkIds[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.row);
            currentSize++;
            // Advances tail unless the arrays are in reuse mode; on a fresh set tail goes from -1
            // to 0.
            if (!isFull) {
                tail++;
                if (tail >= linkedLinearVariableIds.length) {
                    isFull = true;
                    tail = linkedLinearVariableIds.length - 1;
                }
            }
            return;
        }
        // Searches the sorted chain for the variable; previousLinkId ends as the last slot with a
        // lower id, which is the link point if a new entry is needed.
        int counter = 0;
        int linkId = head;
        int previousLinkId = -1;
        while (linkId != -1 && counter < currentSize) {
            if (linearVariableId(linkId) == variable.id) {
                // Existing entry: the sum is snapped to exactly 0 when within EPSILON (for example
                // 0.5 plus -0.5), and a zero result unlinks the entry.
                float updatedVariableValue = linkedVariables[linkId] + amount;
                if (updatedVariableValue > -EPSILON && updatedVariableValue < EPSILON) {
                    updatedVariableValue = 0;
                }
                linkedVariables[linkId] = updatedVariableValue;
                if (updatedVariableValue == 0) {
                    // Removing the head moves head to its successor; otherwise the predecessor's
                    // link skips this slot.
                    if (linkId == head) {
                        head = this.nextLinkIds[linkId];
                    } else {
                        nextLinkIds[previousLinkId] = this.nextLinkIds[linkId];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(this.row);
                    }
                    // In reuse mode the unlinked slot is recorded in tail.
                    if (isFull) {
                        tail = linkId;
                    }
                    variable.usageInRowCount--;
                    currentSize--;
                }
                return;
            }
            if (linearVariableId(linkId) < variable.id) {
                previousLinkId = linkId;
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        // Variable not present, so a slot must be chosen: normally tail + 1; in reuse mode tail
        // itself if that slot holds -1, otherwise the array length, which forces the search below.
        int nextLinkId = tail + 1;
        if (isFull) {
            nextLinkId = tail;
            if (linearVariableId(nextLinkId) != -1) {
                nextLinkId = linkedLinearVariableIds.length;
            }
        }
        // When the candidate is past the end but fewer entries are live than there are slots, the
        // first slot marked -1 is used.
        if (nextLinkId >= linkedLinearVariableIds.length && currentSize < linkedLinearVariableIds.length) {
            for (int i = 0; i < linkedLinearVariableIds.length; i++) {
                if (linearVariableId(i) == -1) {
                    nextLinkId = i;
                    break;
                }
            }
        }

        // No usable slot: all three arrays are copied at double length and the entry takes the
        // first new slot, so with 8 slots the arrays grow to 16, the entry goes to slot 8 and tail
        // becomes 7 before the increment below.
        if (nextLinkId >= linkedLinearVariableIds.length) {
            nextLinkId = linkedLinearVariableIds.length;
            candidate = linkedLinearVariableIds.length * 2;
            isFull = false;
            tail = nextLinkId - 1;
            linkedVariables = Arrays.copyOf(linkedVariables, candidate);
            linkedLinearVariableIds = Arrays.copyOf(linkedLinearVariableIds, candidate);
            nextLinkIds = Arrays.copyOf(nextLinkIds, candidate);
        }

        linkedLinearVariableIds[nextLinkId] = variable.id;
        linkedVariables[nextLinkId] = amount;
        // Links the new slot directly after previousLinkId to keep ids ascending, or makes it the
        // head when every existing id is higher.
        if (previousLinkId != -1) {
            nextLinkIds[nextLinkId] = nextLinkIds[previousLinkId];
            nextLinkIds[previousLinkId] = nextLinkId;
        } else {
            nextLinkIds[nextLinkId] = head;
            head = nextLinkId;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.row);
        currentSize++;
        if (!isFull) {
            tail++;
        }
        // When tail reaches the array end, reuse mode starts and tail is clamped to the last
        // index.
        if (tail >= linkedLinearVariableIds.length) {
            isFull = true;
            tail = linkedLinearVariableIds.length - 1;
        }
    }

    private int linearVariableId(int linkId) {
        return linkedLinearVariableIds[linkId];
    }

    /**
     * Size of the set of variables
     */
    @Override
    public int getSize() {
        return currentSize;
    }

    /**
     * Detaches all variables from the row and empties the set.
     */
    @Override
    public final void clear() {
        // Calls removeFromRow for each listed variable that the pool still resolves, then resets
        // head, tail, isFull and currentSize; the arrays keep their capacity and old contents.
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            LinearVariable variable = variablePool.indexedVariables[linearVariableId(linkId)];
            if (variable != null) {
                variable.removeFromRow(this.row);
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        head = -1;
        tail = -1;
        isFull = false;
        currentSize = 0;
    }

    /**
     * Replaces the variable of the given definition by the definition's variables,
     * scaled by the coefficient the variable had here.
     *
     * @return the coefficient the replaced variable had
     */
    @Override
    public float use(ArrayRow definition, boolean removeFromDefinition) {
        // The coefficient is read before removeVariable drops the entry, then each definition
        // variable is added scaled by it; for example, with 2·x here and x defined as 3·y + 1·z, x
        // is removed and 6·y and 2·z are added to what the row already holds.
        float value = getValueOf(definition.variable);
        removeVariable(definition.variable, removeFromDefinition);
        ArrayRow.RowVariables definitionVariables = definition.variables;
        int definitionSize = definitionVariables.getSize();
        for (int i = 0; i < definitionSize; i++) {
            LinearVariable definitionVariable = definitionVariables.getVariable(i);
            addToVariable(definitionVariable, definitionVariables.getValueOf(definitionVariable) * value,
                    removeFromDefinition);
        }
        return value;
    }

    /**
     * Returns the coefficient at the given position, or 0 if there is none.
     */
    @Override
    public float getVariableValue(int index) {
        // Same positional walk as getVariable, returning the coefficient of the index-th entry in
        // id order.
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            if (counter == index) {
                return linkedVariables[linkId];
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        return 0;
    }

    /**
     * Returns the coefficient of the variable, or 0 if it is not in the set.
     */
    @Override
    public final float getValueOf(LinearVariable variable) {
        // Linear scan by id from head; a variable not in the chain yields 0.
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            if (linearVariableId(linkId) == variable.id) {
                return linkedVariables[linkId];
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        return 0;
    }

    /**
     * Removes variable if found.
     * @return the coefficient of the removed variable, or 0 if it was not found
     */
    @Override
    public final float removeVariable(LinearVariable variable, boolean removeFromDefinition) {
        if (this.lastVariable == variable) {
            this.lastVariable = null;
        }
        if (head == -1) {
            return 0;
        }
        int counter = 0;
        int linkId = head;
        int previousLinkId = -1;
        while (linkId != -1 && counter < currentSize) {
            // The found slot is unlinked and its id set to -1 so a later insert can reuse it; the
            // coefficient stays in linkedVariables, so it can still be returned after unlinking.
            if (this.linkedLinearVariableIds[linkId] == variable.id) {
                if (linkId == head) {
                    head = nextLinkIds[linkId];
                } else {
                    nextLinkIds[previousLinkId] = nextLinkIds[linkId];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.row);
                }
                variable.usageInRowCount--;
                currentSize--;
                this.linkedLinearVariableIds[linkId] = -1;
                // In reuse mode tail records this freed slot, which the next insert checks first.
                if (isFull) {
                    tail = linkId;
                }
                return linkedVariables[linkId];
            }
            previousLinkId = linkId;
            linkId = nextLinkIds[linkId];
            counter++;
        }
        return 0;
    }

    /**
     * Sets the coefficient outright instead of adding to it, and a value of 0 removes the variable
     * and detaches it from the row. A new variable is inserted with the same slot choice, growth
     * and sorted linking as in addToVariable, but without the EPSILON test.
     */
    @Override
    public final void putVariable(LinearVariable variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        if (head == -1) {
            head = 0;
            linkedVariables[head] = value;
            linkedLinearVariableIds[head] = variable.id;
            nextLinkIds[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.row);
            currentSize++;
            if (!isFull) {
                tail++;
                if (tail >= linkedLinearVariableIds.length) {
                    isFull = true;
                    tail = linkedLinearVariableIds.length - 1;
                }
            }
            return;
        }
        int counter = 0;
        int linkId = head;
        int previousLinkId = -1;
        while (linkId != -1 && counter < currentSize) {
            int linearVariableId = linearVariableId(linkId);
            // An existing entry is overwritten in place, leaving counts and row membership
            // unchanged.
            if (linearVariableId == variable.id) {
                linkedVariables[linkId] = value;
                return;
            }
            if (linearVariableId < variable.id) {
                previousLinkId = linkId;
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        int nextLinkId = tail + 1;
        if (isFull) {
            nextLinkId = tail;
            if (linearVariableId(nextLinkId) != -1) {
                nextLinkId = linkedLinearVariableIds.length;
            }
        }
        if (nextLinkId >= linkedLinearVariableIds.length && currentSize < linkedLinearVariableIds.length) {
            for (int i = 0; i < linkedLinearVariableIds.length; i++) {
                if (linearVariableId(i) == -1) {
                    nextLinkId = i;
                    break;
                }
            }
        }

        if (nextLinkId >= linkedLinearVariableIds.length) {
            nextLinkId = linkedLinearVariableIds.length;
            candidate = linkedLinearVariableIds.length * 2;
            isFull = false;
            tail = nextLinkId - 1;
            linkedVariables = Arrays.copyOf(linkedVariables, candidate);
            linkedLinearVariableIds = Arrays.copyOf(linkedLinearVariableIds, candidate);
            nextLinkIds = Arrays.copyOf(nextLinkIds, candidate);
        }

        linkedLinearVariableIds[nextLinkId] = variable.id;
        linkedVariables[nextLinkId] = value;
        if (previousLinkId != -1) {
            nextLinkIds[nextLinkId] = nextLinkIds[previousLinkId];
            nextLinkIds[previousLinkId] = nextLinkId;
        } else {
            nextLinkIds[nextLinkId] = head;
            head = nextLinkId;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.row);
        currentSize++;
        if (!isFull) {
            tail++;
        }
        // Unlike addToVariable, this also enters reuse mode as soon as the live entries fill every
        // slot.
        if (currentSize >= linkedLinearVariableIds.length) {
            isFull = true;
        }
        if (tail >= linkedLinearVariableIds.length) {
            isFull = true;
            tail = linkedLinearVariableIds.length - 1;
        }
    }

    /**
     * Returns true if variable is in the set and false otherise.
     *
     * @param variable variable to check for
     * @return true if variable is in the set
     */
    @Override
    public boolean containsVariable(LinearVariable variable) {
        // Linear scan by id from head.
        if (head == -1) {
            return false;
        }
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            if (linearVariableId(linkId) == variable.id) {
                return true;
            }
            linkId = nextLinkIds[linkId];
            counter++;
        }
        return false;
    }

    /**
     * Negates each coefficient in chain order; membership does not change.
     */
    @Override
    public void invert() {
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            linkedVariables[linkId] *= -1;
            linkId = nextLinkIds[linkId];
            counter++;
        }
    }

    /**
     * Divides each coefficient by value; with float division a value of 0 produces infinities or
     * NaN instead of an exception.
     */
    @Override
    public void divideAll(float value) {
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            linkedVariables[linkId] /= value;
            linkId = nextLinkIds[linkId];
            counter++;
        }
    }

    @Override
    public String toString() {
        // Concatenates lookup-table fragments around each coefficient and its pool variable, in
        // ascending id order.
        String result = StringTable.StringLookup.lookup(6647);
        int counter = 0;
        int linkId = head;
        while (linkId != -1 && counter < currentSize) {
            result += StringTable.StringLookup.lookup(6648);
            result += linkedVariables[linkId] + StringTable.StringLookup.lookup(6649);
            result += variablePool.indexedVariables[linearVariableId(linkId)];
            linkId = nextLinkIds[linkId];
            counter++;
        }
        return result;
    }
}
