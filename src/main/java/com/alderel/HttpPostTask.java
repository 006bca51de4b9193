/*
 * POSTs params (an empty body if null) to url, after AppConfig.getUrl rewrites it with the
 * session's context. The response text is kept for getResponse. On the main thread a null response
 * calls notifyFailure and anything else calls deliverResult.
 */
package com.alderel;

import com.lenovo.smspay.HttpPoster;

/**
 * 后台 POST: the callback gets onSuccess when the server answered (getResponse), else onFailure.
 */
public final class HttpPostTask extends AsyncTaskBase {
   private final PaymentSession session;
   private String message;
   private String url;
   private String params;
   private String response;

   public HttpPostTask(PaymentSession session) {
      this.session = session;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setParams(String params) {
      this.params = params;
   }

   public String getResponse() {
      // Set on the worker thread by doInBackground, so it is only meaningful once the callback has
      // fired.
      return this.response;
   }

   @Override
   protected Object doInBackground(Object[] p) {
      this.response = new HttpPoster().post(AppConfig.getUrl(this.session.context, this.url), this.params == null ? "" : this.params);
      return this.response;
   }

   @Override
   protected void onPostExecute(Object result) {
      // This base posts null results, so a null response reaches this check and becomes a failure.
      if(result == null) {
         this.notifyFailure();
      } else {
         this.deliverResult(result);
      }
   }
}
