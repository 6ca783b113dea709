/*
 * Sends a request to the client's current base URL, as a POST when a body is given, and returns
 * the status code with the body text. On an I/O failure it checks the connection mode. Unless the
 * mode is "auto", it fails with ConnectionException. In "auto" mode it retries once against the
 * other of two fixed servers. If the retry works, that server becomes the client's base and is
 * saved under "lastBase". fetchJson makes a single attempt, and invokeSuspend holds the fallback
 * logic.
 */
package app.remote;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;

import java.io.IOException;
import java.nio.charset.Charset;

public final class FetchWithFallback extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HttpClient this$0;
   public final String $path;
   public final String $body;

   public FetchWithFallback(HttpClient client, String path, String body, Continuation completion) {
      super(2, completion);
      this.this$0 = client;
      this.$path = path;
      this.$body = body;
   }

   /**
    * Builds the request for baseUrl plus path and executes it synchronously on client.client. It
    * returns the status code and the body text, and the text is empty when the response has no
    * body. An IOException from execute or from reading the body propagates to the caller.
    */
   public static final Pair<Integer, String> fetchJson(String path, String body, HttpClient client, String baseUrl) throws IOException {
      Request.Builder builder = new Request.Builder();
      builder.url(baseUrl + path);
      if (body != null) {
         MediaType mediaType = client.mediaType;
         // UTF-8 is used unless the client's media type declares its own charset.
         Charset charset = Charsets.UTF_8;
         if (mediaType != null) {
            Charset declared = mediaType.charset(null);
            // A type without a charset gets "; charset=utf-8" appended so the header matches the
            // bytes encoded below. For example, application/json becomes application/json;
            // charset=utf-8.
            if (declared == null) {
               String withCharset = mediaType + "; charset=utf-8";
               // Cleared first so that a parse failure leaves it null instead of keeping the type
               // without a charset.
               mediaType = null;
               try {
                  mediaType = MediaType.get(withCharset);
               } catch (IllegalArgumentException e) {
                  // an unparsable type leaves the body without a media type
               }
            } else {
               charset = declared;
            }
         }

         byte[] bytes = body.getBytes(charset);
         int length = bytes.length;
         // Checks that offset 0 with the full length fits the array; the body is always sent
         // whole.
         Util.checkOffsetAndCount(bytes.length, 0, length);
         builder.method("POST", RequestBody.create(bytes, mediaType, 0, length));
      }

      Response response = client.client.newCall(builder.build()).execute();
      Pair<Integer, String> pair;
      try {
         Integer code = response.code();
         ResponseBody responseBody = response.body();
         String text = responseBody != null ? responseBody.string() : "";
         pair = new Pair<>(code, text);
      } catch (Throwable e) {
         // Closes the response with the failure recorded, then rethrows it.
         CloseableKt.closeFinally(response, e);
         throw e;
      }

      // On success the body has already been read fully into the string before the response is
      // closed.
      CloseableKt.closeFinally(response, null);
      return pair;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FetchWithFallback)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new FetchWithFallback(this.this$0, this.$path, this.$body, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Pair<Integer, String> response;
      try {
         HttpClient client = this.this$0;
         // The first attempt always uses the current base URL.
         response = fetchJson(this.$path, this.$body, client, client.getBaseUrl());
      } catch (IOException e) {
         Log.w("bd", "io on " + this.$path, e);
         // In any mode other than "auto", the I/O failure becomes ConnectionException with code 0
         // and no retry.
         if (!this.this$0.settings.connectionMode().equals("auto")) {
            throw sneakyThrow(new ConnectionException("No connection.", 0));
         }

         // in automatic mode switch between the local and the remote server
         String current = this.this$0.getBaseUrl();
         // If the current base equals the first fixed server, the second is tried. For any other
         // base, including the second, the first is tried.
         String fallback = this.this$0.settings.homeBase();
         if (Intrinsics.areEqual(current, fallback)) {
            fallback = this.this$0.settings.internetBase();
         }

         try {
            response = fetchJson(this.$path, this.$body, this.this$0, fallback);
            HttpClient client = this.this$0;
            // The base is switched only after the retry succeeds, so a failed retry leaves it
            // unchanged. apply() writes the preference asynchronously.
            client.setBaseUrl(fallback);
            client.settings.prefs.edit().putString("lastBase", fallback).apply();
         } catch (IOException e1) {
            // The retry's IOException is dropped, so callers see only ConnectionException with
            // code 0.
            throw sneakyThrow(new ConnectionException("No connection.", 0));
         }
      }

      return response;
   }

   // throws a checked exception from a method that cannot declare it
   @SuppressWarnings("unchecked")
   static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked exception escape a method that cannot declare it.
      // Callers write "throw sneakyThrow(...)", so the return value is never produced.
      throw (T)thrown;
   }
}
