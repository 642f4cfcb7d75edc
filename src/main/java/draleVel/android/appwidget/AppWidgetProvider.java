package draleVel.android.appwidget;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

/**
 * Super class of an android.appwidget.AppWidgetProvider
 */
@citrix.CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxReceiver")
public class AppWidgetProvider extends android.appwidget.AppWidgetProvider implements ContextHolder {
    /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     * @param newOptions
     */
    //ctx_originName: ctx_onAppWidgetOptionsChanged
    public void ctx_onAppWidgetOptionsChanged(android.content.Context context,android.appwidget.AppWidgetManager appWidgetManager,int appWidgetId,android.os.Bundle newOptions)  {
        // Must call super, not the override below. The override calls this method, so calling it
        // here instead would recurse until the stack overflows. The same holds for every ctx_
        // method in this class.
        super.onAppWidgetOptionsChanged(context,appWidgetManager,appWidgetId,newOptions);
    }

    /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     * @param appWidgetIds
     */
    //ctx_originName: ctx_onDeleted
    public void ctx_onDeleted(android.content.Context context,int[] appWidgetIds)  {
        super.onDeleted(context,appWidgetIds);
    }

    /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     */
    //ctx_originName: ctx_onDisabled
    public void ctx_onDisabled(android.content.Context context)  {
        super.onDisabled(context);
    }

    /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     */
    //ctx_originName: ctx_onEnabled
    public void ctx_onEnabled(android.content.Context context)  {
        super.onEnabled(context);
    }

    /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     * @param intent
     */
    //ctx_originName: ctx_onReceive
    public void ctx_onReceive(android.content.Context context,android.content.Intent intent)  {
        // The platform onReceive hands widget broadcasts on to onUpdate, onDeleted and the other
        // callbacks. So one broadcast runs through this path and then through the matching
        // callback's path.
        super.onReceive(context,intent);
    }

    /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     * @param oldWidgetIds
     * @param newWidgetIds
     */
    //ctx_originName: ctx_onRestored
    public void ctx_onRestored(android.content.Context context,int[] oldWidgetIds,int[] newWidgetIds)  {
        super.onRestored(context,oldWidgetIds,newWidgetIds);
    }

     /**
     * Called by Wrapper to super-call the superclass's method
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    //ctx_originName: ctx_onUpdate
    public void ctx_onUpdate(android.content.Context context,android.appwidget.AppWidgetManager appWidgetManager,int[] appWidgetIds)  {
        super.onUpdate(context,appWidgetManager,appWidgetIds);
    }


    /**
     * Called by Wrapper to super-call the superclass's method
     * @param myContext
     * @param service
     * @return
     */
    //ctx_originName: ctx_peekService
    public android.os.IBinder ctx_peekService(android.content.Context myContext,android.content.Intent service)  {
        return super.peekService(myContext,service);
    }



    /** Field used by PluginAspect to synchronize on */
    public Object ctxLock;

    /** Property handler field for plugin */
    public Handler2 handler;

    /** Stores application-specific context information for this object */
    public Object obj;

    /**
     * Handler and context state is read and written through PluginAspect's synchronized helpers
     * rather than through the public fields directly, so plugin callers see a consistent value.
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

    // Wrapped by the plugin aspect; exceptions are reported before being rethrown.
    @Override
    @InterceptMethod(wrap=true)
    public void onReceive(android.content.Context arg0, android.content.Intent arg1) {
        // Only Exception is caught, so an Error passes up without being reported. Rethrowing e
        // needs no throws clause because the try body can throw only unchecked exceptions.
        try {
            ctx_onReceive(arg0, arg1);
        } catch (Exception e) {
            // The exception is reported before it is rethrown, so the broadcast still fails as it
            // would without the wrapper.
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Called by framework, calls down to the ctx_ method
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     * @param newOptions
     */
    @Override
    public void onAppWidgetOptionsChanged(android.content.Context context, android.appwidget.AppWidgetManager appWidgetManager, int appWidgetId, android.os.Bundle newOptions) {
    	// Each framework callback only forwards to its ctx_ counterpart. Code added here runs
    	// before the platform default, not inside it.
    	ctx_onAppWidgetOptionsChanged(context,appWidgetManager, appWidgetId, newOptions);
      }

      /**
       * Called by framework, calls down to the ctx_ method
       * @param context
       * @param appWidgetIds
       */
      @Override
      public void onDeleted(android.content.Context context, int[] appWidgetIds) {
    	  ctx_onDeleted(context,appWidgetIds);

      }

      /**
       * Called by framework, calls down to the ctx_ method
       * @param context
       */
      @Override
      public void onDisabled(android.content.Context context) {
    	  ctx_onDisabled(context);
      }

      /**
       * Called by framework, calls down to the ctx_ method
       * @param context
       */
      @Override
      public void onEnabled(android.content.Context context) {
    	  ctx_onEnabled(context);
      }

      /**
       * Called by framework, calls down to the ctx_ method
       * @param context
       * @param oldWidgetIds
       * @param newWidgetIds
       */
      @Override
      public void onRestored(android.content.Context context, int[] oldWidgetIds, int[] newWidgetIds) {
    	  ctx_onRestored(context,oldWidgetIds,newWidgetIds);
      }

      /**
       * Called by framework, calls down to the ctx_ method
       * @param context
       * @param appWidgetManager
       * @param appWidgetIds
       */
      @Override
      public void onUpdate(android.content.Context context, android.appwidget.AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	  ctx_onUpdate(context,appWidgetManager, appWidgetIds);
      }
      /**
       * Called by framework, calls down to the ctx_ method
       * @param myContext
       * @param service
       */
      @Override
      public android.os.IBinder  peekService(android.content.Context myContext, android.content.Intent service) {
    	  // Returns whatever the platform peekService gives, including null when the service is
    	  // not already running.
    	  return (android.os.IBinder) ctx_peekService(myContext,service);
      }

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
