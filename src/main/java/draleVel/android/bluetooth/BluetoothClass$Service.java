package draleVel.android.bluetooth;

import android.bluetooth.BluetoothClass;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

/**
 * Super class of an android.bluetooth.BluetoothClass$Service
 */
@citrix.CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class BluetoothClass$Service implements ContextHolder {


    /** Field used by PluginAspect to synchronize on */
    public Object ctxLock;

    /** Property handler field for plugin */
    public Handler2 handler;

    /** Stores application-specific context information for this object */
    public Object obj;

    /**
     * This class adds no behaviour beyond these ContextHolder accessors. Each one delegates to
     * PluginAspect, so the plugin handler and the object context are read and written through its
     * synchronized helpers.
     */
    @Override
    public Handler2 getHandler(String pluginName) {
        return PluginAspect.getHandlerSynchronized(this, pluginName);
    }

    @Override
    public void setHandler(String pluginName, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, pluginName, handler);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public void setObjectContext(Object ctx) {
        PluginAspect.setObjectSynchronized(this, ctx);
    }

}
