/*
 * Background task that passes the given records, with the application context, to
 * DataSyncReceiver.saveRecords on a worker thread.
 */
package com.alderel;

import android.content.Context;

import java.util.ArrayList;

/**
 * 保存其他应用的应答记录
 */
final class AnswerRecordTask extends AsyncTaskBase {
   private Context appContext;
   private ArrayList records;

   AnswerRecordTask(Context context, ArrayList records, byte unused) {
      // The application context is kept instead of the caller's context, so the task does not hold
      // on to a shorter-lived context.
      this.appContext = context.getApplicationContext();
      this.records = records;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      DataSyncReceiver.saveRecords(this.appContext, this.records);
      // The default postsNullResult is true, so this null is still posted to onPostExecute, whose
      // default does nothing.
      return null;
   }
}
