/*
 * Declares one generic method whose result type is inferred at each call site.
 */
package com.pelvaro.sharefile.api.interfaces;

public interface Provider2
{
    <T> T provide();
}
