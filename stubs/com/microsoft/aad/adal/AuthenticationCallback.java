package com.microsoft.aad.adal;

/* Stand-in for the sign-in library's callback (see AuthenticationContext): the result of an interactive sign-in. */
public interface AuthenticationCallback<T> {

    void onSuccess(T result);

    void onError(Exception exc);
}
