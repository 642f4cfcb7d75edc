/*
 * Extends the platform BluetoothGattService with three public fields (ctxLock, handler, obj) and
 * exposes them two ways. The ContextHolder methods route every read and write through
 * PluginAspect's synchronized helpers, passing this instance, while the ajc$ accessors below read
 * and assign the fields directly.
 */
package draleVel.android.bluetooth;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

/**
 * Super class of an android.bluetooth.BluetoothGattService
 */
@citrix.CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class BluetoothGattService extends android.bluetooth.BluetoothGattService implements ContextHolder {
    /**
     * Passes the arguments to the superclass constructor
     * @param uuid
     * @param serviceType
     */

    public BluetoothGattService(java.util.UUID uuid,int serviceType)  {
        // Arguments go to the platform constructor unchanged; nothing here sets ctxLock, handler
        // or obj, so all three start as null.
        super(uuid,serviceType);

    }
    /** Field used by PluginAspect to synchronize on */
    public Object ctxLock;

    /** Property handler field for plugin */
    public Handler2 handler;

    /** Stores application-specific context information for this object */
    public Object obj;

    @Override
    public Handler2 getHandler(String pluginName) {
        // Delegates to PluginAspect with this instance and the plugin name instead of returning
        // the handler field itself.
        return PluginAspect.getHandlerSynchronized(this, pluginName);
    }

    @Override
    public void setHandler(String pluginName, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, pluginName, handler);
    }

    @Override
    public Object getObjectContext() {
        // The object context is read through PluginAspect rather than from obj directly.
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public void setObjectContext(Object ctx) {
        PluginAspect.setObjectSynchronized(this, ctx);
    }

    /**
     * These accessors touch the fields directly, without any PluginAspect call or lock.
     */
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }

    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }

    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }

    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 value) {
        this.handler = value;
    }

    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object value) {
        this.obj = value;
    }

    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object value) {
        this.ctxLock = value;
    }
}
