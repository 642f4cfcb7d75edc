package com.pelvaro.mdx.sdk;

/**
 * Marks an app built with the SDK: the layer looks this class up by name through the app's class
 * loader (MDXDatabase.checkForMDXSDK).
 */
public final class MDXService {
    private MDXService() { }
}
