/*
 * A suspend block that sends a GET for "/bd/api/" plus a path on the client's current base URL. It
 * returns the body text paired with a number taken from the x-until header. A status outside 2xx
 * is passed to checkResponse together with the body text. The number defaults to 0.0 when the
 * header is missing or is not a number. The response is closed on both success and failure.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

import java.io.IOException;

public final class ApiFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HttpClient this$0;
   public final String $path;

   public ApiFetchLambda(HttpClient client, String path, Continuation completion) {
      super(2, completion);
      this.this$0 = client;
      this.$path = path;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ApiFetchLambda)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ApiFetchLambda(this.this$0, this.$path, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      try {
         return fetchText();
      } catch (IOException e) {
         // An I/O failure reaches the caller as it is.
         throw FetchWithFallback.sneakyThrow(e);
      }
   }

   private Pair<String, Double> fetchText() throws IOException {
      HttpClient httpClient = this.this$0;
      OkHttpClient client = httpClient.client;
      Request.Builder builder = new Request.Builder();
      // The path is appended exactly as given, so "items?x=1" requests base + "/bd/api/items?x=1".
      builder.url(httpClient.getBaseUrl() + "/bd/api/" + this.$path);
      Response response = client.newCall(builder.build()).execute();
      Pair<String, Double> pair;
      try {
         ResponseBody body = response.body();
         String text;
         if (body != null) {
            // The body is read before the status check so that the error text can be passed to
            // checkResponse.
            text = body.string();
         } else {
            text = "";
         }

         int code = response.code();
         if (!(200 <= code && code < 300)) {
            // If checkResponse returns without throwing, the body is still returned as a normal
            // result.
            httpClient.checkResponse(code, text, true);
         }

         // the server reports the validity end of the data in this header
         String until = response.header("x-until");
         Double parsed;
         double untilValue;
         if (until != null && (parsed = StringsKt.toDoubleOrNull(until)) != null) {
            untilValue = parsed;
         } else {
            // For example, "42.5" gives 42.5, while "soon" or a missing header gives 0.0.
            untilValue = 0.0;
         }

         pair = new Pair<>(text, Double.valueOf(untilValue));
      } catch (Throwable e) {
         // Closes the response with the failure attached, then rethrows it.
         CloseableKt.closeFinally(response, e);
         throw e;
      }

      CloseableKt.closeFinally(response, null);
      return pair;
   }
}
