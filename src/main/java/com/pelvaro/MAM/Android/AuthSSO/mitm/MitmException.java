/*
 * IOException carrying a reason string, kept apart from the message, which stays unset.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;

public class MitmException extends IOException {

  private String reason;

  public MitmException(String reason) {
    this.reason = reason;
  }

  public String getReason() {
    return reason;
  }
}
