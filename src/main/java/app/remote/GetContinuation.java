/*
 * Holds the saved state for resuming HttpClient.get, keeping a client and a KSerializer across
 * the suspension. Resuming calls get with null arguments and this object.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.KSerializer;

public final class GetContinuation extends ContinuationImpl {
   public HttpClient L$0;
   public KSerializer L$1;
   public int label;
   public Object result;
   public final HttpClient this$0;

   public GetContinuation(HttpClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so get goes on from the stored label and does not start
      // over.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.get(null, null, this);
   }
}
