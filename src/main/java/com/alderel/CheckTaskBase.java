/*
 * Task base whose null results are never posted, so onPostExecute does not run for them.
 * notifySuccess reports TRUE through deliverResult.
 */
package com.alderel;

/**
 * 检查任务基类: doInBackground returns null while the check goes on, and the outcome is reported
 * later through notifySuccess or notifyFailure.
 */
public abstract class CheckTaskBase extends AsyncTaskBase {
   @Override
   boolean postsNullResult() {
      return false;
   }

   protected final void notifySuccess() {
      this.deliverResult(Boolean.TRUE);
   }
}
