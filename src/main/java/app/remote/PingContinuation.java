/*
 * Holds the saved state needed to resume HttpClient.ping: two stored clients, the step label and
 * the last result. Resuming calls ping again with this object.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PingContinuation extends ContinuationImpl {
   public HttpClient L$0;
   public HttpClient L$1;
   public int label;
   public Object result;
   public final HttpClient this$0;

   public PingContinuation(HttpClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call as a resume, so ping can reuse this state and go on from the
      // stored label.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.ping(this);
   }
}
