/*
 * Describes an object that carries a handler, a wrapped object and a lock object through paired
 * getter and setter methods. It also offers handler lookup and storage by string key, and get and
 * set methods for an object context. The interface shares no state; each implementation decides
 * how these values are stored.
 */
package com.pelvaro.mdx.hooks;

public interface ContextHolder {
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler();

	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj();

	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock();

	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler);

	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj);

	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj);

	public Handler2 getHandler(String key);

	public Object getObjectContext();

	public void setHandler(String name, Handler2 handler);

	public void setObjectContext(Object objectContext);
}
