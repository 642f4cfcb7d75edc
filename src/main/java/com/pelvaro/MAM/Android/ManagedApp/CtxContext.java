/*
 * A TimingHook whose invoke ignores state, target, method, arguments and result and always returns
 * null.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

public class CtxContext extends TimingHook {
    @Override
    public Object invoke(Enum<?> state, Object self, Method method, Object[] args, Object result) {
        return null;
    }
}
