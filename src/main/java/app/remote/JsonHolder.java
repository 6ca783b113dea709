/*
 * Holds a JSON format that is built lazily through an Initializer on first use.
 */
package app.remote;

import json.Initializer;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class JsonHolder {
   public static final Lazy jsonFormat$delegate;

   static {
      Initializer initializer = new Initializer(6);
      jsonFormat$delegate = LazyKt.lazy(initializer);
   }
}
