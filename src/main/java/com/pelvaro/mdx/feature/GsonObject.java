/*
 * Gives subclasses a toString that serializes them to JSON through reflection. It returns an empty
 * string when Gson cannot be loaded or the call fails.
 */
package com.pelvaro.mdx.feature;

import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class GsonObject {

    // serialize the data model to JSON with Gson loaded through the MDX class loader.
    @Override
    public String toString() {
        String toReturn = "";
        try {
            ClassLoader classLoad = PluginClassLoaders.getMdxLoader();
            Class<?> gsonClass = classLoad.loadClass("com.google.gson.Gson");
            Object gsonObj = gsonClass.newInstance();
            Method toJsonMethod = gsonClass.getDeclaredMethod("toJson", Object.class, Type.class);
            // Passing getClass() as the type makes Gson serialize the fields of the runtime
            // subclass, not only those declared here.
            toReturn = (String) toJsonMethod.invoke(gsonObj, this, this.getClass());

        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Critical("MDX-feature", "Failed to invoke Gson.toJson().", e);
        }
        return toReturn;
    }
}
