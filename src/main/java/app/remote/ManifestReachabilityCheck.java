/*
 * A suspend block that reports whether a fixed server answers. It sends a GET for the web manifest
 * through the client's probeClient and returns a boolean. Any status from 200 to 499 counts as
 * reachable, so even a 404 shows that a server is listening. A 5xx status or an IOException gives
 * false, while other exceptions propagate. The response is closed on every path.
 */
package app.remote;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import http.Client;
import http.RequestBuilder;
import http.Response;
import stdlib.ResultKt;
import stdlib.Unit;
import util.MathUtils;

import java.io.IOException;

public final class ManifestReachabilityCheck extends SuspendLambda implements Function2 {
   public final HttpClient this$0;
   public final String $baseUrl;

   public ManifestReachabilityCheck(HttpClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
      // The base is set here rather than taken from the client's current base, so the check always
      // targets the same host.
      this.$baseUrl = "http://203.0.113.10:8787";
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ManifestReachabilityCheck)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ManifestReachabilityCheck(this.this$0, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      boolean reachable = false;
      try {
         Client client = this.this$0.probeClient;
         RequestBuilder builder = new RequestBuilder();
         builder.url(this.$baseUrl + "/bd/manifest.webmanifest");
         Response response = client.newCall(builder.build()).execute();
         boolean ok;
         try {
            int code = response.code;
            // For example, 404 gives true and 503 gives false.
            ok = 200 <= code && code < 500;
         } catch (Throwable e) {
            // Closes the response with the failure attached before rethrowing it.
            MathUtils.closeFinally(response, e);
            throw e;
         }
         MathUtils.closeFinally(response, null);
         reachable = ok;
      } catch (Exception e) {
         // the HTTP calls throw IOException without declaring it; any I/O failure means unreachable
         if (!(e instanceof IOException)) {
            throw e;
         }
      }
      // Stays false when the request failed with an IOException.
      return reachable;
   }
}
