/*
 * A suspend block that reports whether a given server answers. It sends a GET for the web manifest
 * through the client's probeClient and returns a boolean. Any status from 200 to 499 counts as
 * reachable, so even a 404 shows that a server is listening. A 5xx status or an IOException gives
 * false, while other exceptions propagate. The response is closed on every path.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;

import java.io.IOException;

public final class ManifestReachabilityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HttpClient this$0;
   public final String $baseUrl;

   public ManifestReachabilityCheck(HttpClient client, String baseUrl, Continuation completion) {
      super(2, completion);
      this.this$0 = client;
      // The base is the one given rather than the client's current base, so the check can target
      // a host that is not in use yet.
      this.$baseUrl = baseUrl;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ManifestReachabilityCheck)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ManifestReachabilityCheck(this.this$0, this.$baseUrl, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      boolean reachable = false;
      try {
         OkHttpClient client = this.this$0.probeClient;
         Request.Builder builder = new Request.Builder();
         builder.url(this.$baseUrl + "/bd/manifest.webmanifest");
         Response response = client.newCall(builder.build()).execute();
         boolean ok;
         try {
            int code = response.code();
            // For example, 404 gives true and 503 gives false.
            ok = 200 <= code && code < 500;
         } catch (Throwable e) {
            // Closes the response with the failure attached before rethrowing it.
            CloseableKt.closeFinally(response, e);
            throw e;
         }
         CloseableKt.closeFinally(response, null);
         reachable = ok;
      } catch (Exception e) {
         // any I/O failure means unreachable; other exceptions here are unchecked
         if (!(e instanceof IOException)) {
            throw (RuntimeException) e;
         }
      }
      // Stays false when the request failed with an IOException.
      return reachable;
   }
}
