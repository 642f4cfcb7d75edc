package com.pelvaro.mdx.lib;

/**
 * Entry points of the native library "ctxjni", which MDXDatabase loads before calling them.
 */
public class CtxJni {
    public static native void installHooks();
}
