/*
 * Acts as the handler behind a dynamic proxy and forwards each call to the delegate paired, by
 * index, with the first listed interface that declares or inherits the called method. Methods
 * declared by java.lang.Object are not forwarded. hashCode, equals and toString are answered from
 * the proxy's identity, and any other Object method raises InternalError. Subclasses can intercept
 * calls before delegating and can override invokeUnhandled and the identity helpers.
 */
package com.pelvaro.mdx.networking;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//helper class to avoid lots of duplicates
public class DelegatingInvocationHandler implements InvocationHandler {
    private Class[] interfaces;
    private Object[] delegates;

    public DelegatingInvocationHandler(final Class[] interfaces, final Object[] delegates) {
        // Cloned so that later changes to the caller's arrays cannot alter routing. interfaces[i]
        // is served by delegates[i], so delegates needs an entry for every interface index that
        // can match.
        this.interfaces = interfaces.clone();
        this.delegates = delegates.clone();
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        Class methodClass = method.getDeclaringClass();
        if (methodClass != Object.class) {
            for (int i = 0; i < this.interfaces.length; i++) {
                // True when the declaring type is the interface itself or one of its
                // superinterfaces, so inherited methods route too. When several interfaces match,
                // the earliest in the array wins.
                if (methodClass.isAssignableFrom(this.interfaces[i])) {
                    try {
                        return method.invoke(this.delegates[i], args);
                    } catch (InvocationTargetException e) {
                        // rethrow the delegate's own exception
                        throw e.getTargetException();
                    }
                }
            }
            // Reached only when no listed interface declares the method.
            return this.invokeUnhandled(proxy, method, args);
        } else {
            if (method.getName().equals("hashCode")) {
                return this.identityHashCode(proxy);
            } else if (method.getName().equals("equals")) {
                return this.identityEquals(proxy, args[0]);
            } else if (method.getName().equals("toString")) {
                return this.toStringDefault(proxy);
            } else {
                throw new InternalError("unexpected Object method dispatched: " + method);
            }
        }
    }

    protected Object invokeUnhandled(final Object proxy, final Method method, final Object[] args) throws Throwable {
        //by default, treat it as an internal error
        throw new InternalError("unexpected method dispatched: " + method);
    }

    protected Integer identityHashCode(final Object instance) {
        return new Integer(System.identityHashCode(instance));
    }

    protected Boolean identityEquals(final Object proxy, final Object other) {
        //equals only bound to identity
        return (proxy == other ? Boolean.TRUE : Boolean.FALSE);
    }

    protected String toStringDefault(final Object instance) {
        // instance.hashCode() on a proxy comes back through invoke and identityHashCode, so the
        // hex part is the identity hash.
        return instance.getClass().getName() + '@' + Integer.toHexString(instance.hashCode());
    }
}
