/*
 * Holds the saved state for resuming HttpClient.post(path, body, serializer), keeping a client
 * and a KSerializer across the suspension. Resuming calls post with null arguments and this object.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.KSerializer;

public final class SaveContinuation extends ContinuationImpl {
   public HttpClient L$0;
   public KSerializer L$1;
   public int label;
   public Object result;
   public final HttpClient this$0;

   public SaveContinuation(HttpClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so save goes on from the stored label.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.post(null, null, null, this);
   }
}
