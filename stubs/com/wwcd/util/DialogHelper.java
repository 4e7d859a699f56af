// Small replacement for the wwcd utility library, which cannot be had here: shows a two-button
// dialog whose buttons run their action; a null action only closes it.
package com.wwcd.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
  public static void show2ButtonDialog(Context context, String message, int titleId, int button1TextId,
      int button2TextId, DialogAction action1, DialogAction action2, int iconId) {
    new AlertDialog.Builder(context).setTitle(titleId).setIcon(iconId).setMessage(message)
        .setPositiveButton(button1TextId, listener(action1))
        .setNegativeButton(button2TextId, listener(action2)).show();
  }

  private static DialogInterface.OnClickListener listener(final DialogAction action) {
    if (action == null) {
      return null;
    }
    return new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        action.doAction();
      }
    };
  }
}
