/*
 * Holds the saved state for resuming HttpClient.probe. Only the label and the last result are
 * kept, and resuming calls probe again with this object.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final HttpClient this$0;

   public ProbeContinuation(HttpClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume rather than a first call.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.probe(null, this);
   }
}
