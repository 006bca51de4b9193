/*
 * Builds a non-cancelable single-choice AlertDialog from the options map and the buttons added
 * through setButton. labels and listeners are parallel lists with matching indexes. show reads the
 * map with casts, so items must be a String[] and checkedItem an Integer, or a ClassCastException
 * is thrown.
 */
package com.alderel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * 单选对话框: options holds "items" (String[]), "checkedItem" (Integer) and "OnClickListener".
 * The first button set is the positive one, the second the negative one.
 */
public final class ChoiceDialog {
   public String name;
   public String title;
   public Map<String, Object> options;
   private final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
   private final ArrayList<DialogInterface.OnClickListener> listeners = new ArrayList<DialogInterface.OnClickListener>();

   /** resName is the name of a string resource. */
   public void setButton(Context context, CharSequence resName, DialogInterface.OnClickListener listener) {
      // A name that matches no string resource adds an empty label, but its listener is still
      // added, so the two lists stay the same length.
      this.labels.add(FileUtil.getResString(context, resName.toString()));
      this.listeners.add(listener);
   }

   final AlertDialog show(Context context) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(this.title).setCancelable(false);
      Object checked = this.options.get("checkedItem");
      // A missing checkedItem passes -1, so no item starts selected.
      builder.setSingleChoiceItems((String[])this.options.get("items"), checked == null ? -1 : ((Integer)checked).intValue(),
            (DialogInterface.OnClickListener)this.options.get("OnClickListener"));
      if(this.labels.size() > 0) {
         builder.setPositiveButton(this.labels.get(0), this.listeners.get(0));
      }
      // Buttons past the second are stored but never shown.
      if(this.labels.size() > 1) {
         builder.setNegativeButton(this.labels.get(1), this.listeners.get(1));
      }
      return builder.show();
   }
}
