/*
 * Maps each debug-utility hook onto a single static helper. The policy value and policy XML
 * setters become PluginStubs notifications, and nextResult advances CursorQueue. removeOptions
 * strips extras from the given intent through IntentSanitizer. overridePolicies returns
 * PluginStubs' validity check for the parser, and getPolicies returns whatever
 * PluginStubs.identity yields for its argument.
 */
package com.pelvaro.mdx.plugins;

import android.content.Intent;

import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.util.CursorQueue;
import com.pelvaro.mdx.util.IntentSanitizer;
import com.pelvaro.mdx.util.PluginStubs;

/**
 * Plugin to support MDX DebugUtils
 * 
 */

@MDXPluginAnnotation(pluginName = "DebugUtils")
public class DebugUtilsPlugin extends DebugUtilsPlugin2
{
    @Override
    public void setPolicyValue(String key, String value)
    {
        PluginStubs.notifyEventValue(key, value);
    }

    @Override
    public void nextResult()
    {
        CursorQueue.advanceCursors();
    }

    @Override
    public void removeOptions(Intent i)
    {
        IntentSanitizer.stripMdxExtras(i);
    }

    @Override
    public void setPoliciesXML(String policiesXml)
    {
        PluginStubs.notifyEvent(policiesXml);
    }

    @Override
    public boolean overridePolicies(PolicyParser parser)
    {
        return PluginStubs.isPolicyValid(parser);
    }

    @Override
    public String getPolicies(String str)
    {
        return PluginStubs.identity(str);
    }

}
