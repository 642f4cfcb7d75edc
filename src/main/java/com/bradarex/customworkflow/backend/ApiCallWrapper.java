/*
 * Runs a wrapped API call and translates its SF exceptions into the app's own exception types,
 * rethrowing everything else unchanged.
 */
package com.bradarex.customworkflow.backend;

import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOAuthTokenRenewException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;
import com.bradarex.customworkflow.exception.AuthenticationException;
import com.bradarex.customworkflow.exception.ServerException;

public class ApiCallWrapper<T> {

  private final com.pelvaro.sharefile.api.interfaces.l<T> call;

  public ApiCallWrapper(com.pelvaro.sharefile.api.interfaces.l<T> call) {
    this.call = call;
  }

  public T unwrap() {
    try {
      try {
        return call.j();
      } catch (SFNotAuthorizedException | SFOAuthTokenRenewException e) {
        throw new AuthenticationException(e);
      } catch (SFOtherException | SFServerException | SFInvalidStateException e) {
        throw new ServerException(e);
      }
    } catch (Throwable thrown) {
      // Also catches the two translated exceptions just thrown, so they and any checked exception
      // leave through sneakyThrow without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any exception, checked or not, without declaring it
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The cast to the erased type parameter is unchecked at runtime, so the original throwable is
    // thrown as is; the RuntimeException return type only lets callers write throw.
    throw (E) thrown;
  }
}
