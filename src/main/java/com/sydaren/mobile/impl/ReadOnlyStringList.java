/*
 * Presents a StringList through the List<String> interface while rejecting changes: get, getRaw,
 * size and asList pass straight to the delegate field, and each iterator handed out wraps one of
 * the delegate's and throws UnsupportedOperationException on remove, set and add. The mutators not
 * overridden here come from AbstractList, whose add, set and remove throw the same exception. The
 * delegate is a public field and no constructor takes it, so it must be assigned before first use;
 * changes made to the delegate through other references show through here.
 */
package com.sydaren.mobile.impl;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Wraps a {@link com.sydaren.mobile.impl.StringList} to make it appear
 * unmodifiable.
 */
@Deprecated
public class ReadOnlyStringList extends AbstractList<String> implements StringList, RandomAccess {

  @Override
  public String get(int index) {
    return delegate.get(index);
  }

  @Override
  public Object getRaw(int index) {
    return delegate.getRaw(index);
  }

  /**
   * Serialization is refused outright, whatever the writer.
   */
  @Override
  public void writeTo(androidx.datastore.preferences.protobuf.o writer) {
    throw new UnsupportedOperationException();
  }

  @Override
  public List asList() {
    return delegate.asList();
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @Override
  public Iterator<String> iterator() {
    return new Iterator<String>() {
      public Iterator iterator = delegate.iterator();

      @Override
      public boolean hasNext() {
        return iterator.hasNext();
      }

      @Override
      public String next() {
        // The cast throws ClassCastException if the delegate's iterator yields anything other than
        // a String.
        return (String) iterator.next();
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Override
  public ListIterator<String> listIterator(final int index) {
    return new ListIterator<String>() {
      // The start index goes to the delegate unchecked, so out-of-range handling is whatever the
      // delegate does.
      public ListIterator listIterator = delegate.listIterator(index);

      @Override
      public boolean hasNext() {
        return listIterator.hasNext();
      }

      @Override
      public String next() {
        return (String) listIterator.next();
      }

      @Override
      public boolean hasPrevious() {
        return listIterator.hasPrevious();
      }

      @Override
      public String previous() {
        return (String) listIterator.previous();
      }

      @Override
      public int nextIndex() {
        return listIterator.nextIndex();
      }

      @Override
      public int previousIndex() {
        return listIterator.previousIndex();
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException();
      }

      @Override
      public void set(String value) {
        throw new UnsupportedOperationException();
      }

      @Override
      public void add(String value) {
        throw new UnsupportedOperationException();
      }
    };
  }

  /**
   * The underlying list.
   */
  public StringList delegate;
}
