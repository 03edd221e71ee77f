/*
 * Abstract loader manager. getInstance wraps the owner and that owner's ViewModelStore in an s4b,
 * and the callbacks report finished or reset loaders.
 */
package com.sydaren.mobile.impl;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager
   {
   public static LoaderManager getInstance(final fya owner)
      {
      // The owner must also implement ViewModelStoreOwner, or this cast throws ClassCastException.
      return new s4b(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
      }

   public interface LoaderCallbacks<D>
      {
      void onLoadFinished(q4b loader, Object data);

      void onLoaderReset(q4b loader);
      }

   public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

   public abstract void markForRestart();

   }
