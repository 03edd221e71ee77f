/*
 * Keeps Node2 entries in a SparseArray keyed by each node's hash, plus a current pointer that put
 * and removeAt keep in step. Replacing the current node moves current to the new node, and
 * removing it clears current. nodes must be assigned before any call.
 */
package com.sydaren.mobile.impl;

import android.util.SparseArray;

import java.lang.reflect.Array;

class NodeTable<T>
{
    public SparseArray nodes;
    public Node2<T> current;

    public Node2<T> put(Node2<T> node)
    {
        Node2<T> last = null;

        // indexOfKey is negative when the hash is absent; the node is then inserted under a new
        // key and null is returned.
        int slot = nodes.indexOfKey(node.hash);
        if (slot < 0) {
            nodes.put(node.hash, node);
        } else {
             // A node already stored under the same hash is replaced in place and returned to the
             // caller.
             last = (Node2<T>) nodes.valueAt(slot);
            nodes.setValueAt(slot, node);

            if (current == last) {
                current = node;
            }
        }

        return last;
    }
    
    public void clear(){nodes.clear();}
    
    public Node2<T> entryAt(int index)
    {
        // index is a position in ascending key order, not a hash; positions out of range return
        // null.
        if (index >= 0 && index < nodes.size()) {
            return (Node2<T>) nodes.valueAt(index);
        }
        
        return null;
    }
        
    /**
     * @param index key of the node to remove
     * @return the removed node
     */
    public Node2<T> removeAt(int index)
    {
        // Unlike entryAt, this method takes a hash key; a missing key yields null, and delete then
        // changes nothing.
        Node2<T> ret = (Node2<T>) nodes.get(index);
        if (current == ret) {
            current = null;
        }
        nodes.delete(index);
        
        return ret;
    }

    public int size() {
        return nodes.size();
    }

    public static class Node2<T> {
        public final T[] slots;
        public int hash;
        public int index;
        public Node2<T> next;

        public Node2(Class<T> type, int capacity)
        {
            // Builds a typed array of capacity slots through reflection, each slot null; 0 gives
            // an empty array and a negative capacity throws.
            slots = (T[]) Array.newInstance(type, capacity);
        }
    }    
}
