// Stand-in for the carrier SMS charge (billing service): it sends no SMS and only logs the charges
// it was handed, so nothing is ever paid through it.
package com.alderel;

import android.util.Log;

public final class PayResultTask extends AsyncTaskBase {
   private final int mode;
   public int resultType = -1;

   public PayResultTask(int mode) {
      this.mode = mode;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      Log.i("alderel", "no SMS sent (mode " + this.mode + ", sim " + this.resultType + ") for " + params[0]);
      return null;
   }
}
