/*
 * Base class for tasks run through execute. Tasks run in submission order on one shared thread
 * unless setSequential(false) puts them on a shared cached pool. Results reach the main thread
 * through one lazily made Handler. Subclasses report to the optional TaskCallback through
 * notifyFailure and deliverResult.
 */
package com.alderel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台任务基类: onPreExecute runs on the calling thread, doInBackground on a worker thread, and
 * onPostExecute (or onCancelled after a cancel) on the main thread. Unlike android.os.AsyncTask it
 * may be started from any thread.
 */
public abstract class AsyncTaskBase {
   /**
    * Shared by every sequential task in the process, so one slow task holds up all the sequential
    * tasks queued behind it.
    */
   private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
   private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();
   private static Handler mainHandler;

   /**
    * Set only by onCancelled in the shown code. It is read before doInBackground and again on the
    * main thread.
    */
   protected final AtomicBoolean cancelFlag = new AtomicBoolean(false);
   private TaskCallback callback;
   private boolean sequential = true;

   protected abstract Object doInBackground(Object[] params);

   protected void onPreExecute() {
   }

   protected void onPostExecute(Object result) {
   }

   /**
    * Subclasses that override this should call super, or the flag stays clear.
    */
   protected void onCancelled() {
      this.cancelFlag.set(true);
   }

   /** Whether a null result is posted; tasks whose callbacks report later return null meaning "pending". */
   boolean postsNullResult() {
      return true;
   }

   public final void setSequential(boolean sequential) {
      this.sequential = sequential;
   }

   public final void setCallback(TaskCallback callback) {
      this.callback = callback;
   }

   protected final void notifyFailure() {
      if(this.callback != null) {
         this.callback.onFailure();
      }
   }

   /**
    * The callback gets only onSuccess, so the result argument never reaches it.
    */
   protected final void deliverResult(Object result) {
      if(this.callback != null) {
         this.callback.onSuccess();
      }
   }

   /**
    * synchronized so that two worker threads posting at once create only one Handler on the main
    * Looper.
    */
   static synchronized void runOnMain(Runnable r) {
      if(mainHandler == null) {
         mainHandler = new Handler(Looper.getMainLooper());
      }
      mainHandler.post(r);
   }

   public final AsyncTaskBase execute(final Object... params) {
      // Runs on the caller's thread before the work is queued.
      this.onPreExecute();
      Executor executor = this.sequential ? SERIAL : PARALLEL;
      executor.execute(new Runnable() {
         @Override
         public void run() {
            // A task already cancelled skips doInBackground and continues with a null result.
            final Object result = AsyncTaskBase.this.cancelFlag.get() ? null : AsyncTaskBase.this.doInBackground(params);
            // A null result from a task whose postsNullResult is false counts as "pending", and
            // nothing is posted; a cancelled task still posts, so onCancelled runs.
            if(result == null && !AsyncTaskBase.this.cancelFlag.get() && !AsyncTaskBase.this.postsNullResult()) {
               return;
            }
            runOnMain(new Runnable() {
               @Override
               public void run() {
                  // The flag is checked again on the main thread, so a cancel that comes while the
                  // work runs still gets onCancelled instead of onPostExecute.
                  if(AsyncTaskBase.this.cancelFlag.get()) {
                     AsyncTaskBase.this.onCancelled();
                  } else {
                     AsyncTaskBase.this.onPostExecute(result);
                  }
               }
            });
         }
      });
      return this;
   }
}
