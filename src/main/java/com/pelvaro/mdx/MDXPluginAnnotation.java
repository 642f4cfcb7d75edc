package com.pelvaro.mdx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a plug-in class; PluginManager reads it at load time and registers the plug-in under it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MDXPluginAnnotation {
    String pluginName();
}
