// Small replacement for the wwcd utility library, which cannot be had here: a dialog button's
// action.
package com.wwcd.util;

public interface DialogAction {
  void doAction();
}
