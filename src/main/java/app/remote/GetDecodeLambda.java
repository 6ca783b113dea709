/*
 * A one-shot suspend block that validates a response code, then decodes the response body text
 * (held in $text) with the client's Json and the captured serializer. create copies the
 * captured client, serializer, code and text into a fresh instance bound to a new completion.
 * invoke builds that copy and runs it straight away.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;
import kotlin.ResultKt;
import kotlin.Unit;

public final class GetDecodeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HttpClient this$0;
   public final KSerializer<Object> $serializer;
   public final int $code;
   public final String $text;

   public GetDecodeLambda(HttpClient client, KSerializer<Object> serializer, int code, String text, Continuation completion) {
      super(2, completion);
      this.this$0 = client;
      this.$serializer = serializer;
      this.$code = code;
      this.$text = text;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((GetDecodeLambda)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new GetDecodeLambda(this.this$0, this.$serializer, this.$code, this.$text, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the block is resumed with a failure, that failure is rethrown here.
      ResultKt.throwOnFailure(result);
      HttpClient client = this.this$0;
      Json json = client.jsonFormat;
      // The check runs before the decoding, so if checkResponse throws, nothing is decoded.
      client.checkResponse(this.$code, this.$text, true);
      return json.decodeFromString(this.$serializer, this.$text);
   }
}
