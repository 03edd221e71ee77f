/*
 * Maps JSON whose declared type is Object to ArrayList, a1b maps, strings, numbers, booleans and
 * null, and writes values with the adapter that f38 returns for their runtime class. Reading runs
 * in a loop with an explicit stack of parent containers instead of recursion, so deep nesting uses
 * heap and not call stack. The kej strategy chosen at construction decides the Java type of every
 * number read.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for values declared as {@code Object}: reads JSON into lists, maps
 * and primitives, and writes a value with the adapter of its runtime type.
 */
public final class ObjectTypeAdapter
   extends JsonTypeAdapter<Object>
   {
   /**
    * Built once so getFactory can return the same instance for DOUBLE; every other strategy gets a
    * new factory on each call.
    */
   public static final SessionFactory DOUBLE_FACTORY =
      newFactory(jej.DOUBLE);

   /**
    * Used only by write, to look up the adapter for the runtime class of a value.
    */
   public final f38 gson;

   /**
    * Used only by readPrimitive, for NUMBER tokens.
    */
   public final kej numberStrategy;

   /**
    * @param toNumberStrategy specifies which method to use for converting JSON
    * numbers to Java objects
    */
   public
   ObjectTypeAdapter(final f38 gson, final kej toNumberStrategy)
      {
      this.gson = gson;
      this.numberStrategy = toNumberStrategy;
      }

   /**
    * Returns the factory for object-typed values; the DOUBLE strategy shares
    * one factory instance.
    */
   public static SessionFactory getFactory(final kej toNumberStrategy)
      {
      // The comparison is by identity, so only the jej.DOUBLE constant itself gets the cached
      // factory.
      return toNumberStrategy == jej.DOUBLE ? DOUBLE_FACTORY : newFactory(toNumberStrategy);
      }

   private static
   SessionFactory newFactory(final kej toNumberStrategy)
      {
      return new SessionFactory()
         {
         @Override
         public JsonTypeAdapter createSession
            (
            final f38 gson, final e3k type)
            {
            // Only an exact match on Object.class creates an adapter; every other type gets null
            // from this factory.
            if (type.d() == Object.class)
               {
               return new ObjectTypeAdapter(gson, toNumberStrategy);
               }
            return null;
            }
         };
      }

   @Override
   public Object read
      (final el9 reader)
      throws IOException
      {
      final sl9 token = reader.l0();
      // A null result means the token is not an array or object start, so the value is a scalar
      // and is returned without building a stack.
      Object current = readContainerStart(reader, token);
      if (current == null)
         {
         return readPrimitive(reader, token);
         }
      // Holds the ancestors of current. For [1,[2]], the outer list is pushed when the inner list
      // opens, popped when the inner one closes, and returned when the outer one closes with the
      // stack empty.
      final ArrayDeque<Object> stack = new ArrayDeque<>();
      while (true)
         {
         String name = null;
         if (reader.y())
            {
            // Inside an object, the member name comes before the value
            if (current instanceof Map)
               {
               name = reader.S();
               }
            final sl9 elementToken = reader.l0();
            Object element = readContainerStart(reader, elementToken);
            // Recorded before the fallback below, because element is then replaced by the scalar,
            // which is itself null for a JSON null and must not be taken for a container.
            final boolean isContainer = element != null;
            if (element == null)
               {
               element = readPrimitive(reader, elementToken);
               }
            // The child is attached to its parent before descending into it, so a closed child
            // needs no further linking.
            if (current instanceof List)
               {
               ((List<Object>)current).add(element);
               }
            else
               {
               ((Map<String, Object>)current).put(name, element);
               }
            if (isContainer)
               {
               stack.addLast(current);
               current = element;
               }
            }
         else
            {
            // The closing call must match the container kind: reader.j() for a list and reader.k()
            // for a map.
            if (current instanceof List)
               {
               reader.j();
               }
            else
               {
               reader.k();
               }
            // An empty stack means the outermost container has just closed, and that container is
            // the result.
            if (stack.isEmpty())
               {
               return current;
               }
            current = stack.removeLast();
            }
         }
      }

   public final Object readPrimitive
      (final el9 reader, final sl9 token)
      throws IOException
      {
      // Only the four scalar tokens are accepted here; any other token throws
      // IllegalStateException with the token appended to the message.
      switch (token)
         {
         case STRING:
            return reader.a0();
         case NUMBER:
            return numberStrategy.a(reader);
         case BOOLEAN:
            return reader.E();
         case NULL:
            reader.W();
            return null;
         default:
            throw new IllegalStateException(StringTable.StringLookup.b(29175) + token);
         }
      }

   public final Object readContainerStart
      (
      final el9 reader, final sl9 token
      ) throws IOException
      {
      // Calls the matching reader method and returns a new empty container for an opening token;
      // for any other token it returns null without touching the reader.
      switch (token)
         {
         case BEGIN_ARRAY:
            reader.c();
            return new ArrayList<Object>();
         case BEGIN_OBJECT:
            reader.d();
            return new a1b<String, Object>();
         default:
            return null;
         }
      }

   @Override
   @SuppressWarnings("unchecked")
   public
   void write
      (final nm9 writer, final Object value)
      throws IOException
      {
      // Null is written by writer.A() before any adapter lookup.
      if (value == null)
         {
         writer.A();
         return;
         }
      // Adapt the runtime type of the object being serialized
      final JsonTypeAdapter typeAdapter = this.gson.l(value.getClass());
      // If the runtime class resolves to another ObjectTypeAdapter, delegating would call this
      // method again without end, so the value is written directly instead.
      if (typeAdapter instanceof ObjectTypeAdapter)
         {
         // a plain Object is written as an empty object
         writer.h();
         writer.k();
         return;
         }
      typeAdapter.write(writer, value);
      }
   }
