/*
 * Holds the saved state for resuming HttpClient.post(path, body): one stored client, the label
 * and the last result. Resuming calls post with null arguments and this object.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostContinuation extends ContinuationImpl {
   public HttpClient L$0;
   public int label;
   public Object result;
   public final HttpClient this$0;

   public PostContinuation(HttpClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit signals a resume, so post goes on from the stored label.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.post(null, null, this);
   }
}
