package com.pelvaro.mdx.hooks;

/**
 * The name some wrapped classes implement; it carries the same handler, object and lock members as
 * ContextHolder.
 */
public interface ObjectContext extends ContextHolder {
}
