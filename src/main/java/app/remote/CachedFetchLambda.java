/*
 * A one-shot suspend block that validates a response code for a path, then reads the stored value
 * for that path from the client's Store, decoded with the captured serializer. create copies the
 * captured client, serializer, code and path into a fresh instance bound to a new completion.
 * invoke builds that copy and runs it straight away.
 */
package app.remote;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import json.Store;
import kotlinx.serialization.KSerializer;
import stdlib.ResultKt;
import stdlib.Unit;

public final class CachedFetchLambda extends SuspendLambda implements Function2 {
   public final HttpClient this$0;
   public final KSerializer<Object> $serializer;
   public final int $code;
   public final String $path;

   public CachedFetchLambda(HttpClient client, KSerializer<Object> serializer, int code, String path, Continuation completion) {
      super(completion);
      this.this$0 = client;
      this.$serializer = serializer;
      this.$code = code;
      this.$path = path;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CachedFetchLambda)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CachedFetchLambda(this.this$0, this.$serializer, this.$code, this.$path, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the block is resumed with a failure, that failure is rethrown here.
      ResultKt.throwOnFailure(result);
      HttpClient client = this.this$0;
      Store store = client.store;
      // The check runs before the read, so if checkResponse throws, the store is never touched.
      client.checkResponse(this.$code, this.$path, true);
      // The request path doubles as the store key.
      return store.get(this.$path, this.$serializer);
   }
}
