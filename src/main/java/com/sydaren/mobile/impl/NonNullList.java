package com.sydaren.mobile.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * A list backed by an {@link ArrayList} that rejects {@code null} elements on insertion.
 */
public class NonNullList<E> extends AbstractList<E> implements RandomAccess
{

    /**
     * Only set and add(int, E) check for null; add(E) and addAll reach add(int, E) through
     * AbstractList, but entries put straight into delegate are not checked.
     */
    public ArrayList delegate = new ArrayList();

    /**
     * Checks that the given object reference is not null.
     *
     * @param obj the object reference to check for nullity
     * @return {@code obj} if not {@code null}
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public final Object requireNonNull(Object obj) {
        // Rejects null before the delegate is touched, so a failed set or add leaves the list
        // unchanged.
        if (obj == null)
            throw new NullPointerException(StringTable.StringLookup.get(46339));
        return obj;
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public E get(int index) {
        return (E) delegate.get(index);
    }

    @Override
    public boolean contains(Object o) {
        // Lookups and removals accept null; they simply find nothing unless delegate holds one.
        return delegate.contains(o);
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return (T[]) delegate.toArray(array);
    }

    @Override
    public boolean remove(Object o) {
        return delegate.remove(o);
    }


    @Override
    public boolean removeAll(Collection<?> c) {
        return delegate.removeAll(c);
    }


    @Override
    public boolean retainAll(Collection<?> c) {
        return delegate.retainAll(c);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    // Positional Access Operations

    @Override
    public E set(int index, E element) {
        return (E) delegate.set(index, requireNonNull(element));
    }


    @Override
    public void add(int index, E element) {
        delegate.add(index, requireNonNull(element));
    }

    @Override
    public E remove(int index) {
        return (E) delegate.remove(index);
    }

    // Search Operations

    @Override
    public int indexOf(Object o) {
        return delegate.indexOf(o);
    }


    @Override
    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }



    @Override
    public boolean equals(Object o) {
        // Follows ArrayList equality: equal to any List with the same elements in the same order.
        return delegate.equals(o);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }


}
