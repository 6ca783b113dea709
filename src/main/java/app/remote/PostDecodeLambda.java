/*
 * A suspend block that checks a response code and then returns the response body text (held in
 * $text) decoded with the client's Json and the captured serializer. create copies the
 * captured fields into a new instance for each completion. invoke creates that instance and runs
 * it at once with a unit result.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PostDecodeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HttpClient this$0;
   public final KSerializer<Object> $serializer;
   public final int $code;
   public final String $text;

   public PostDecodeLambda(HttpClient client, KSerializer<Object> serializer, int code, String text, Continuation completion) {
      super(2, completion);
      this.this$0 = client;
      this.$serializer = serializer;
      this.$code = code;
      this.$text = text;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PostDecodeLambda)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PostDecodeLambda(this.this$0, this.$serializer, this.$code, this.$text, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure passed in on resume is rethrown before any work is done.
      ResultKt.throwOnFailure(result);
      HttpClient client = this.this$0;
      Json json = client.jsonFormat;
      // If this check throws, the decoding below is skipped.
      client.checkResponse(this.$code, this.$text, true);
      return json.decodeFromString(this.$serializer, this.$text);
   }
}
