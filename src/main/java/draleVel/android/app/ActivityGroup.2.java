package draleVel.android.app;

import android.view.View;
import android.view.ViewGroup;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.MdxHandler;
import com.pelvaro.mdx.hooks.ContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The annotation names the plugin class this type belongs to. The rest of the class keeps the full
 * android.app.ActivityGroup API and adds the state that PluginAspect sets up for each instance.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
    /**
     * These three fields are public and non-final so that code outside the class can assign them.
     * Both constructors hand this to PluginAspect right after the superclass constructor returns,
     * so these fields are only ready once construction has finished.
     */
    public MdxHandler handler;
    /**
     * Anything that synchronizes on ctxLock must run after the constructor's
     * PluginAspect.initCtxLock call. A synchronized block on a null reference throws
     * NullPointerException.
     */
    public Object ctxLock;
    public Object obj;

    /**
     * There is one static part per woven method, shared by every instance. Each one stays null
     * until initJoinPoints runs in the static initializer, so no instance code can see the nulls.
     */
    private static JoinPoint.StaticPart joinPoint0 = null;
    private static JoinPoint.StaticPart joinPoint1 = null;
    private static JoinPoint.StaticPart joinPoint10 = null;
    private static JoinPoint.StaticPart joinPoint100 = null;
    private static JoinPoint.StaticPart joinPoint101 = null;
    private static JoinPoint.StaticPart joinPoint102 = null;
    private static JoinPoint.StaticPart joinPoint103 = null;
    private static JoinPoint.StaticPart joinPoint104 = null;
    private static JoinPoint.StaticPart joinPoint105 = null;
    private static JoinPoint.StaticPart joinPoint106 = null;
    private static JoinPoint.StaticPart joinPoint107 = null;
    private static JoinPoint.StaticPart joinPoint108 = null;
    private static JoinPoint.StaticPart joinPoint109 = null;
    private static JoinPoint.StaticPart joinPoint11 = null;
    private static JoinPoint.StaticPart joinPoint110 = null;
    private static JoinPoint.StaticPart joinPoint111 = null;
    private static JoinPoint.StaticPart joinPoint112 = null;
    private static JoinPoint.StaticPart joinPoint113 = null;
    private static JoinPoint.StaticPart joinPoint114 = null;
    private static JoinPoint.StaticPart joinPoint115 = null;
    private static JoinPoint.StaticPart joinPoint116 = null;
    private static JoinPoint.StaticPart joinPoint117 = null;
    private static JoinPoint.StaticPart joinPoint118 = null;
    private static JoinPoint.StaticPart joinPoint119 = null;
    private static JoinPoint.StaticPart joinPoint12 = null;
    private static JoinPoint.StaticPart joinPoint120 = null;
    private static JoinPoint.StaticPart joinPoint121 = null;
    private static JoinPoint.StaticPart joinPoint122 = null;
    private static JoinPoint.StaticPart joinPoint123 = null;
    private static JoinPoint.StaticPart joinPoint124 = null;
    private static JoinPoint.StaticPart joinPoint125 = null;
    private static JoinPoint.StaticPart joinPoint126 = null;
    private static JoinPoint.StaticPart joinPoint127 = null;
    private static JoinPoint.StaticPart joinPoint128 = null;
    private static JoinPoint.StaticPart joinPoint129 = null;
    private static JoinPoint.StaticPart joinPoint13 = null;
    private static JoinPoint.StaticPart joinPoint130 = null;
    private static JoinPoint.StaticPart joinPoint131 = null;
    private static JoinPoint.StaticPart joinPoint132 = null;
    private static JoinPoint.StaticPart joinPoint133 = null;
    private static JoinPoint.StaticPart joinPoint134 = null;
    private static JoinPoint.StaticPart joinPoint135 = null;
    private static JoinPoint.StaticPart joinPoint136 = null;
    private static JoinPoint.StaticPart joinPoint137 = null;
    private static JoinPoint.StaticPart joinPoint138 = null;
    private static JoinPoint.StaticPart joinPoint139 = null;
    private static JoinPoint.StaticPart joinPoint14 = null;
    private static JoinPoint.StaticPart joinPoint140 = null;
    private static JoinPoint.StaticPart joinPoint141 = null;
    private static JoinPoint.StaticPart joinPoint142 = null;
    private static JoinPoint.StaticPart joinPoint143 = null;
    private static JoinPoint.StaticPart joinPoint144 = null;
    private static JoinPoint.StaticPart joinPoint145 = null;
    private static JoinPoint.StaticPart joinPoint146 = null;
    private static JoinPoint.StaticPart joinPoint147 = null;
    private static JoinPoint.StaticPart joinPoint148 = null;
    private static JoinPoint.StaticPart joinPoint149 = null;
    private static JoinPoint.StaticPart joinPoint15 = null;
    private static JoinPoint.StaticPart joinPoint150 = null;
    private static JoinPoint.StaticPart joinPoint151 = null;
    private static JoinPoint.StaticPart joinPoint152 = null;
    private static JoinPoint.StaticPart joinPoint153 = null;
    private static JoinPoint.StaticPart joinPoint154 = null;
    private static JoinPoint.StaticPart joinPoint155 = null;
    private static JoinPoint.StaticPart joinPoint156 = null;
    private static JoinPoint.StaticPart joinPoint157 = null;
    /**
     * Declarations follow the string order of the names, so joinPoint88 comes after joinPoint157.
     * The number is only a key and does not give a position or a count.
     */
    private static JoinPoint.StaticPart joinPoint88 = null;
    private static JoinPoint.StaticPart joinPoint89 = null;
    private static JoinPoint.StaticPart joinPoint9 = null;
    private static JoinPoint.StaticPart joinPoint90 = null;
    private static JoinPoint.StaticPart joinPoint91 = null;
    private static JoinPoint.StaticPart joinPoint92 = null;
    private static JoinPoint.StaticPart joinPoint93 = null;
    private static JoinPoint.StaticPart joinPoint94 = null;
    private static JoinPoint.StaticPart joinPoint95 = null;
    private static JoinPoint.StaticPart joinPoint96 = null;
    private static JoinPoint.StaticPart joinPoint97 = null;
    private static JoinPoint.StaticPart joinPoint98 = null;
    private static JoinPoint.StaticPart joinPoint99 = null;

    /**
     * Runs the implicit super() first, then the same three PluginAspect calls as the other
     * constructor. Keep both in step so every instance starts in the same state whichever
     * constructor built it.
     */
    public ActivityGroup() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Java requires the super call to come first. The flag goes unchanged to
     * android.app.ActivityGroup, and the PluginAspect calls only run once that constructor has
     * returned.
     */
    public ActivityGroup(boolean singleActivityMode) {
        super(singleActivityMode);
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Static body for addContentView. It runs on the instance passed as _this, and any Exception
     * is reported to the plugin before it propagates. Throwables that are not Exceptions, such as
     * Errors, skip the report.
     */
    private static final void addContentViewBody(ActivityGroup _this, View view, ViewGroup.LayoutParams params, JoinPoint point) {
        try {
            _this.ctx_addContentView(view, params);
        } catch (Exception e) {
            // The report has to come before the rethrow, since nothing after the throw runs.
            PluginAspect.getInstance().onException(e);
            // Rethrows the same object, so callers see the original type, message and stack trace
            // as if no handler were in between.
            throw e;
        }
    }

    static {
        // Runs once per class load, before any instance exists, so every static part is set before
        // a woven method can read it. If initJoinPoints throws, class initialization fails with
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        initJoinPoints();
    }

    // Builds the AspectJ static join point of each woven method.
    private static void initJoinPoints() {
        // The Factory takes the source file name, here "<Unknown>", and the declaring class. Every
        // signature below names draleVel.android.app.ActivityGroup as the declaring type, so
        // these static parts describe this class's methods and not the android superclass's. The
        // assignments don't depend on one another, so their order carries no meaning. Adding a
        // woven method takes a new field plus one line here.
        Factory factory = new Factory("<Unknown>", ActivityGroup.class);
        // makeMethodSig takes these arguments in order: modifiers as a decimal string, where "1"
        // is java.lang.reflect.Modifier.PUBLIC; the method name; the declaring type; the parameter
        // types joined by ':'; the parameter names joined by ':'; the exception types; and the
        // return type. The final 0 passed to makeSJP is the source line number. For
        // onCreate(Bundle), the types are "android.os.Bundle", the names are "arg0", the exception
        // list is empty and the return type is "void".
        joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "void"), 0);
        // A method with no parameters passes empty strings for both types and names. The two lists
        // must always have the same number of ':'-separated entries.
        joinPoint1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWindow", "draleVel.android.app.ActivityGroup", "", "", "", "android.view.Window"), 0);
        joinPoint100 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "invalidateOptionsMenu", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        // Return types are written as fully qualified names, and primitives as their keywords
        // ("boolean", "int", "void").
        joinPoint101 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateOptionsMenu", "draleVel.android.app.ActivityGroup", "android.view.Menu", "arg0", "", "boolean"), 0);
        joinPoint102 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareOptionsMenu", "draleVel.android.app.ActivityGroup", "android.view.Menu", "arg0", "", "boolean"), 0);
        joinPoint103 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionsItemSelected", "draleVel.android.app.ActivityGroup", "android.view.MenuItem", "arg0", "", "boolean"), 0);
        joinPoint104 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNavigateUp", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint105 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNavigateUpFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity", "arg0", "", "boolean"), 0);
        joinPoint106 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateNavigateUpTaskStack", "draleVel.android.app.ActivityGroup", "android.app.TaskStackBuilder", "arg0", "", "void"), 0);
        joinPoint107 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareNavigateUpTaskStack", "draleVel.android.app.ActivityGroup", "android.app.TaskStackBuilder", "arg0", "", "void"), 0);
        joinPoint108 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionsMenuClosed", "draleVel.android.app.ActivityGroup", "android.view.Menu", "arg0", "", "void"), 0);
        joinPoint109 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOptionsMenu", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLoaderManager", "draleVel.android.app.ActivityGroup", "", "", "", "android.app.LoaderManager"), 0);
        joinPoint110 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeOptionsMenu", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        // Nested types use the binary name with '$', as in ContextMenu$ContextMenuInfo, matching
        // Class.getName(). A '.' there would name a different, nonexistent class.
        joinPoint111 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateContextMenu", "draleVel.android.app.ActivityGroup", "android.view.ContextMenu:android.view.View:android.view.ContextMenu$ContextMenuInfo", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint112 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerForContextMenu", "draleVel.android.app.ActivityGroup", "android.view.View", "arg0", "", "void"), 0);
        joinPoint113 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregisterForContextMenu", "draleVel.android.app.ActivityGroup", "android.view.View", "arg0", "", "void"), 0);
        joinPoint114 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openContextMenu", "draleVel.android.app.ActivityGroup", "android.view.View", "arg0", "", "void"), 0);
        joinPoint115 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeContextMenu", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint116 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onContextItemSelected", "draleVel.android.app.ActivityGroup", "android.view.MenuItem", "arg0", "", "boolean"), 0);
        joinPoint117 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onContextMenuClosed", "draleVel.android.app.ActivityGroup", "android.view.Menu", "arg0", "", "void"), 0);
        // Overloads share a name and differ only in the parameter list. Each overload gets its own
        // static part, so joinPoint118 and joinPoint119 must not be swapped or merged.
        joinPoint118 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDialog", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "android.app.Dialog"), 0);
        joinPoint119 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDialog", "draleVel.android.app.ActivityGroup", "int:android.os.Bundle", "arg0:arg1", "", "android.app.Dialog"), 0);
        joinPoint12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentFocus", "draleVel.android.app.ActivityGroup", "", "", "", "android.view.View"), 0);
        joinPoint120 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareDialog", "draleVel.android.app.ActivityGroup", "int:android.app.Dialog", "arg0:arg1", "", "void"), 0);
        joinPoint121 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareDialog", "draleVel.android.app.ActivityGroup", "int:android.app.Dialog:android.os.Bundle", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint122 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSearchRequested", "draleVel.android.app.ActivityGroup", "android.view.SearchEvent", "arg0", "", "boolean"), 0);
        joinPoint123 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSearchRequested", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint124 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startSearch", "draleVel.android.app.ActivityGroup", "java.lang.String:boolean:android.os.Bundle:boolean", "arg0:arg1:arg2:arg3", "", "void"), 0);
        joinPoint125 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "triggerSearch", "draleVel.android.app.ActivityGroup", "java.lang.String:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        joinPoint126 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "takeKeyEvents", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint127 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLayoutInflater", "draleVel.android.app.ActivityGroup", "", "", "", "android.view.LayoutInflater"), 0);
        joinPoint128 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMenuInflater", "draleVel.android.app.ActivityGroup", "", "", "", "android.view.MenuInflater"), 0);
        joinPoint129 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTheme", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "attachBaseContext", "draleVel.android.app.ActivityGroup", "android.content.Context", "arg0", "", "void"), 0);
        joinPoint130 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApplyThemeResource", "draleVel.android.app.ActivityGroup", "android.content.res.Resources$Theme:int:boolean", "arg0:arg1:arg2", "", "void"), 0);
        // Array types use the JVM descriptor form that Class.getName() returns:
        // "[Ljava.lang.String;" for String[] and "[I" for int[].
        joinPoint131 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRequestPermissionsResult", "draleVel.android.app.ActivityGroup", "int:[Ljava.lang.String;:[I", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint132 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldShowRequestPermissionRationale", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "boolean"), 0);
        joinPoint133 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityForResult", "draleVel.android.app.ActivityGroup", "android.content.Intent:int", "arg0:arg1", "", "void"), 0);
        joinPoint134 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityForResult", "draleVel.android.app.ActivityGroup", "android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint135 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isActivityTransitionRunning", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint136 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderForResult", "draleVel.android.app.ActivityGroup", "android.content.IntentSender:int:android.content.Intent:int:int:int", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 0);
        joinPoint137 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderForResult", "draleVel.android.app.ActivityGroup", "android.content.IntentSender:int:android.content.Intent:int:int:int:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        joinPoint138 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivity", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "void"), 0);
        joinPoint139 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivity", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        // This is the two-argument onCreate overload. The one-argument form is joinPoint0, and the
        // two must stay separate.
        joinPoint14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.ActivityGroup", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        // An Intent[] parameter follows the same descriptor form: "[Landroid.content.Intent;".
        joinPoint140 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.app.ActivityGroup", "[Landroid.content.Intent;", "arg0", "", "void"), 0);
        joinPoint141 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.app.ActivityGroup", "[Landroid.content.Intent;:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        joinPoint142 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSender", "draleVel.android.app.ActivityGroup", "android.content.IntentSender:android.content.Intent:int:int:int", "arg0:arg1:arg2:arg3:arg4", "", "void"), 0);
        joinPoint143 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSender", "draleVel.android.app.ActivityGroup", "android.content.IntentSender:android.content.Intent:int:int:int:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 0);
        joinPoint144 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityIfNeeded", "draleVel.android.app.ActivityGroup", "android.content.Intent:int", "arg0:arg1", "", "boolean"), 0);
        joinPoint145 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityIfNeeded", "draleVel.android.app.ActivityGroup", "android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2", "", "boolean"), 0);
        joinPoint146 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startNextMatchingActivity", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "boolean"), 0);
        joinPoint147 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startNextMatchingActivity", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.Bundle", "arg0:arg1", "", "boolean"), 0);
        joinPoint148 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity:android.content.Intent:int", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint149 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity:android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2:arg3", "", "void"), 0);
        joinPoint15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRestoreInstanceState", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "void"), 0);
        joinPoint150 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityFromFragment", "draleVel.android.app.ActivityGroup", "android.app.Fragment:android.content.Intent:int", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint151 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityFromFragment", "draleVel.android.app.ActivityGroup", "android.app.Fragment:android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2:arg3", "", "void"), 0);
        // The four-argument onCreateView overload, with the parent View first, is a separate
        // signature from the three-argument one in joinPoint190.
        joinPoint152 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity:android.content.IntentSender:int:android.content.Intent:int:int:int", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        joinPoint153 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity:android.content.IntentSender:int:android.content.Intent:int:int:int:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6:arg7", "", "void"), 0);
        joinPoint154 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "overridePendingTransition", "draleVel.android.app.ActivityGroup", "int:int", "arg0:arg1", "", "void"), 0);
        joinPoint155 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReferrer", "draleVel.android.app.ActivityGroup", "", "", "", "android.net.Uri"), 0);
        joinPoint156 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideReferrer", "draleVel.android.app.ActivityGroup", "", "", "", "android.net.Uri"), 0);
        joinPoint157 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCallingPackage", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.String"), 0);
        joinPoint158 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCallingActivity", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.ComponentName"), 0);
        joinPoint159 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVisible", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRestoreInstanceState", "draleVel.android.app.ActivityGroup", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        joinPoint160 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isFinishing", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint161 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDestroyed", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint162 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isChangingConfigurations", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint163 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "recreate", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint164 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finish", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint165 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishAffinity", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint166 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity", "arg0", "", "void"), 0);
        joinPoint167 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishAfterTransition", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint168 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishActivity", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint169 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishActivityFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity:int", "arg0:arg1", "", "void"), 0);
        joinPoint17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostCreate", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "void"), 0);
        joinPoint170 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishAndRemoveTask", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint171 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "releaseInstance", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint172 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityResult", "draleVel.android.app.ActivityGroup", "int:int:android.content.Intent", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint173 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityReenter", "draleVel.android.app.ActivityGroup", "int:android.content.Intent", "arg0:arg1", "", "void"), 0);
        joinPoint174 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPendingResult", "draleVel.android.app.ActivityGroup", "int:android.content.Intent:int", "arg0:arg1:arg2", "", "android.app.PendingIntent"), 0);
        joinPoint175 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRequestedOrientation", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint176 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRequestedOrientation", "draleVel.android.app.ActivityGroup", "", "", "", "int"), 0);
        joinPoint177 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTaskId", "draleVel.android.app.ActivityGroup", "", "", "", "int"), 0);
        joinPoint178 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isTaskRoot", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint179 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "moveTaskToBack", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "boolean"), 0);
        joinPoint18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostCreate", "draleVel.android.app.ActivityGroup", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        joinPoint180 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLocalClassName", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.String"), 0);
        joinPoint181 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getComponentName", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.ComponentName"), 0);
        joinPoint182 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPreferences", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "android.content.SharedPreferences"), 0);
        joinPoint183 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
        joinPoint184 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "draleVel.android.app.ActivityGroup", "java.lang.CharSequence", "arg0", "", "void"), 0);
        joinPoint185 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint186 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitleColor", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint187 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTitleChanged", "draleVel.android.app.ActivityGroup", "java.lang.CharSequence:int", "arg0:arg1", "", "void"), 0);
        joinPoint188 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildTitleChanged", "draleVel.android.app.ActivityGroup", "android.app.Activity:java.lang.CharSequence", "arg0:arg1", "", "void"), 0);
        joinPoint189 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTaskDescription", "draleVel.android.app.ActivityGroup", "android.app.ActivityManager$TaskDescription", "arg0", "", "void"), 0);
        joinPoint19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint190 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "draleVel.android.app.ActivityGroup", "java.lang.String:android.content.Context:android.util.AttributeSet", "arg0:arg1:arg2", "", "android.view.View"), 0);
        joinPoint191 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "draleVel.android.app.ActivityGroup", "android.view.View:java.lang.String:android.content.Context:android.util.AttributeSet", "arg0:arg1:arg2:arg3", "", "android.view.View"), 0);
        // When a String[] is the last of several parameters, its descriptor still ends with ';'
        // before nothing else. The ':' separators only go between entries.
        joinPoint192 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dump", "draleVel.android.app.ActivityGroup", "java.lang.String:java.io.FileDescriptor:java.io.PrintWriter:[Ljava.lang.String;", "arg0:arg1:arg2:arg3", "", "void"), 0);
        joinPoint193 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isImmersive", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint194 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestVisibleBehind", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "boolean"), 0);
        joinPoint195 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onVisibleBehindCanceled", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint196 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEnterAnimationComplete", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        // Array return types use the same descriptor form as array parameters:
        // "[Ljava.lang.String;" stands for String[].
        joinPoint197 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImmersive", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint198 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVrModeEnabled", "draleVel.android.app.ActivityGroup", "boolean:android.content.ComponentName", "arg0:arg1", "", "void"), 0);
        joinPoint199 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActionMode", "draleVel.android.app.ActivityGroup", "android.view.ActionMode$Callback", "arg0", "", "android.view.ActionMode"), 0);
        joinPoint2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "void"), 0);
        joinPoint20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRestart", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        // File[] is written "[Ljava.io.File;" here and in the other directory-list getters.
        joinPoint200 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActionMode", "draleVel.android.app.ActivityGroup", "android.view.ActionMode$Callback:int", "arg0:arg1", "", "android.view.ActionMode"), 0);
        joinPoint201 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowStartingActionMode", "draleVel.android.app.ActivityGroup", "android.view.ActionMode$Callback", "arg0", "", "android.view.ActionMode"), 0);
        joinPoint202 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowStartingActionMode", "draleVel.android.app.ActivityGroup", "android.view.ActionMode$Callback:int", "arg0:arg1", "", "android.view.ActionMode"), 0);
        joinPoint203 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActionModeStarted", "draleVel.android.app.ActivityGroup", "android.view.ActionMode", "arg0", "", "void"), 0);
        joinPoint204 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActionModeFinished", "draleVel.android.app.ActivityGroup", "android.view.ActionMode", "arg0", "", "void"), 0);
        joinPoint205 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldUpRecreateTask", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "boolean"), 0);
        joinPoint206 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "navigateUpTo", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "boolean"), 0);
        joinPoint207 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "navigateUpToFromChild", "draleVel.android.app.ActivityGroup", "android.app.Activity:android.content.Intent", "arg0:arg1", "", "boolean"), 0);
        joinPoint208 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getParentActivityIntent", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.Intent"), 0);
        joinPoint209 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnterSharedElementCallback", "draleVel.android.app.ActivityGroup", "android.app.SharedElementCallback", "arg0", "", "void"), 0);
        joinPoint21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStateNotSaved", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint210 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExitSharedElementCallback", "draleVel.android.app.ActivityGroup", "android.app.SharedElementCallback", "arg0", "", "void"), 0);
        joinPoint211 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "postponeEnterTransition", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint212 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startPostponedEnterTransition", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint213 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestDragAndDropPermissions", "draleVel.android.app.ActivityGroup", "android.view.DragEvent", "arg0", "", "android.view.DragAndDropPermissions"), 0);
        joinPoint214 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startLockTask", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint215 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopLockTask", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint216 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showLockTaskEscapeMessage", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint217 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setShowWhenLocked", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint218 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTurnScreenOn", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint219 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "applyOverrideConfiguration", "draleVel.android.app.ActivityGroup", "android.content.res.Configuration", "arg0", "", "void"), 0);
        joinPoint22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostResume", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint220 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAssets", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.res.AssetManager"), 0);
        joinPoint221 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getResources", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.res.Resources"), 0);
        joinPoint222 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTheme", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.res.Resources$Theme"), 0);
        joinPoint223 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBaseContext", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.Context"), 0);
        joinPoint224 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageManager", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.pm.PackageManager"), 0);
        joinPoint225 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentResolver", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.ContentResolver"), 0);
        joinPoint226 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMainLooper", "draleVel.android.app.ActivityGroup", "", "", "", "android.os.Looper"), 0);
        joinPoint227 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getApplicationContext", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.Context"), 0);
        joinPoint228 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClassLoader", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.ClassLoader"), 0);
        joinPoint229 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageName", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.String"), 0);
        joinPoint23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVoiceInteraction", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint230 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getApplicationInfo", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.pm.ApplicationInfo"), 0);
        joinPoint231 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageResourcePath", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.String"), 0);
        joinPoint232 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageCodePath", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.String"), 0);
        joinPoint233 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSharedPreferences", "draleVel.android.app.ActivityGroup", "java.lang.String:int", "arg0:arg1", "", "android.content.SharedPreferences"), 0);
        joinPoint234 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "moveSharedPreferencesFrom", "draleVel.android.app.ActivityGroup", "android.content.Context:java.lang.String", "arg0:arg1", "", "boolean"), 0);
        joinPoint235 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteSharedPreferences", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "boolean"), 0);
        joinPoint236 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileInput", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "java.io.FileInputStream"), 0);
        joinPoint237 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileOutput", "draleVel.android.app.ActivityGroup", "java.lang.String:int", "arg0:arg1", "", "java.io.FileOutputStream"), 0);
        joinPoint238 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteFile", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "boolean"), 0);
        joinPoint239 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFileStreamPath", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "java.io.File"), 0);
        joinPoint24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVoiceInteractionRoot", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint240 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fileList", "draleVel.android.app.ActivityGroup", "", "", "", "[Ljava.lang.String;"), 0);
        joinPoint241 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDataDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint242 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFilesDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint243 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNoBackupFilesDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint244 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalFilesDir", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "java.io.File"), 0);
        joinPoint245 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalFilesDirs", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "[Ljava.io.File;"), 0);
        joinPoint246 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObbDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint247 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObbDirs", "draleVel.android.app.ActivityGroup", "", "", "", "[Ljava.io.File;"), 0);
        joinPoint248 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCacheDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint249 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCodeCacheDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVoiceInteractor", "draleVel.android.app.ActivityGroup", "", "", "", "android.app.VoiceInteractor"), 0);
        joinPoint250 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalCacheDir", "draleVel.android.app.ActivityGroup", "", "", "", "java.io.File"), 0);
        joinPoint251 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalCacheDirs", "draleVel.android.app.ActivityGroup", "", "", "", "[Ljava.io.File;"), 0);
        joinPoint252 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalMediaDirs", "draleVel.android.app.ActivityGroup", "", "", "", "[Ljava.io.File;"), 0);
        joinPoint253 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDir", "draleVel.android.app.ActivityGroup", "java.lang.String:int", "arg0:arg1", "", "java.io.File"), 0);
        joinPoint254 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.ActivityGroup", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        joinPoint255 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.ActivityGroup", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        joinPoint256 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "moveDatabaseFrom", "draleVel.android.app.ActivityGroup", "android.content.Context:java.lang.String", "arg0:arg1", "", "boolean"), 0);
        joinPoint257 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteDatabase", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "boolean"), 0);
        joinPoint258 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDatabasePath", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "java.io.File"), 0);
        joinPoint259 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "databaseList", "draleVel.android.app.ActivityGroup", "", "", "", "[Ljava.lang.String;"), 0);
        joinPoint26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLocalVoiceInteractionSupported", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint260 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWallpaper", "draleVel.android.app.ActivityGroup", "", "", "", "android.graphics.drawable.Drawable"), 0);
        joinPoint261 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "peekWallpaper", "draleVel.android.app.ActivityGroup", "", "", "", "android.graphics.drawable.Drawable"), 0);
        joinPoint262 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWallpaperDesiredMinimumWidth", "draleVel.android.app.ActivityGroup", "", "", "", "int"), 0);
        joinPoint263 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWallpaperDesiredMinimumHeight", "draleVel.android.app.ActivityGroup", "", "", "", "int"), 0);
        joinPoint264 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWallpaper", "draleVel.android.app.ActivityGroup", "android.graphics.Bitmap", "arg0", "", "void"), 0);
        joinPoint265 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWallpaper", "draleVel.android.app.ActivityGroup", "java.io.InputStream", "arg0", "", "void"), 0);
        joinPoint266 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearWallpaper", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint267 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "void"), 0);
        joinPoint268 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent:java.lang.String", "arg0:arg1", "", "void"), 0);
        joinPoint269 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendOrderedBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent:java.lang.String", "arg0:arg1", "", "void"), 0);
        joinPoint27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startLocalVoiceInteraction", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "void"), 0);
        // Long parameter lists must keep the exact declared order. For this seven-argument
        // sendOrderedBroadcast, the types and the names "arg0" through "arg6" line up entry by
        // entry.
        joinPoint270 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendOrderedBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent:java.lang.String:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        joinPoint271 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcastAsUser", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.UserHandle", "arg0:arg1", "", "void"), 0);
        joinPoint272 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcastAsUser", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.UserHandle:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint273 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendOrderedBroadcastAsUser", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.UserHandle:java.lang.String:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6:arg7", "", "void"), 0);
        joinPoint274 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "void"), 0);
        joinPoint275 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyOrderedBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 0);
        joinPoint276 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeStickyBroadcast", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "void"), 0);
        joinPoint277 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyBroadcastAsUser", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.UserHandle", "arg0:arg1", "", "void"), 0);
        joinPoint278 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyOrderedBroadcastAsUser", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.UserHandle:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        joinPoint279 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeStickyBroadcastAsUser", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.os.UserHandle", "arg0:arg1", "", "void"), 0);
        joinPoint28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLocalVoiceInteractionStarted", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint280 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.ActivityGroup", "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "", "android.content.Intent"), 0);
        joinPoint281 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.ActivityGroup", "android.content.BroadcastReceiver:android.content.IntentFilter:int", "arg0:arg1:arg2", "", "android.content.Intent"), 0);
        joinPoint282 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.ActivityGroup", "android.content.BroadcastReceiver:android.content.IntentFilter:java.lang.String:android.os.Handler", "arg0:arg1:arg2:arg3", "", "android.content.Intent"), 0);
        joinPoint283 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.ActivityGroup", "android.content.BroadcastReceiver:android.content.IntentFilter:java.lang.String:android.os.Handler:int", "arg0:arg1:arg2:arg3:arg4", "", "android.content.Intent"), 0);
        joinPoint284 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregisterReceiver", "draleVel.android.app.ActivityGroup", "android.content.BroadcastReceiver", "arg0", "", "void"), 0);
        joinPoint285 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startService", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "android.content.ComponentName"), 0);
        joinPoint286 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startForegroundService", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "android.content.ComponentName"), 0);
        joinPoint287 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopService", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "boolean"), 0);
        joinPoint288 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bindService", "draleVel.android.app.ActivityGroup", "android.content.Intent:android.content.ServiceConnection:int", "arg0:arg1:arg2", "", "boolean"), 0);
        joinPoint289 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unbindService", "draleVel.android.app.ActivityGroup", "android.content.ServiceConnection", "arg0", "", "void"), 0);
        joinPoint29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLocalVoiceInteractionStopped", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint290 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startInstrumentation", "draleVel.android.app.ActivityGroup", "android.content.ComponentName:java.lang.String:android.os.Bundle", "arg0:arg1:arg2", "", "boolean"), 0);
        // Generic arguments are erased in these strings, so Class<?> is recorded as plain
        // java.lang.Class.
        joinPoint291 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemServiceName", "draleVel.android.app.ActivityGroup", "java.lang.Class", "arg0", "", "java.lang.String"), 0);
        joinPoint292 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkPermission", "draleVel.android.app.ActivityGroup", "java.lang.String:int:int", "arg0:arg1:arg2", "", "int"), 0);
        joinPoint293 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingPermission", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "int"), 0);
        joinPoint294 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingOrSelfPermission", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "int"), 0);
        joinPoint295 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkSelfPermission", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "int"), 0);
        joinPoint296 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforcePermission", "draleVel.android.app.ActivityGroup", "java.lang.String:int:int:java.lang.String", "arg0:arg1:arg2:arg3", "", "void"), 0);
        joinPoint297 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingPermission", "draleVel.android.app.ActivityGroup", "java.lang.String:java.lang.String", "arg0:arg1", "", "void"), 0);
        joinPoint298 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingOrSelfPermission", "draleVel.android.app.ActivityGroup", "java.lang.String:java.lang.String", "arg0:arg1", "", "void"), 0);
        joinPoint299 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "grantUriPermission", "draleVel.android.app.ActivityGroup", "java.lang.String:android.net.Uri:int", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopLocalVoiceInteraction", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint300 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "revokeUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int", "arg0:arg1", "", "void"), 0);
        joinPoint301 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "revokeUriPermission", "draleVel.android.app.ActivityGroup", "java.lang.String:android.net.Uri:int", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint302 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int:int:int", "arg0:arg1:arg2:arg3", "", "int"), 0);
        joinPoint303 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int", "arg0:arg1", "", "int"), 0);
        joinPoint304 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingOrSelfUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int", "arg0:arg1", "", "int"), 0);
        joinPoint305 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:java.lang.String:java.lang.String:int:int:int", "arg0:arg1:arg2:arg3:arg4:arg5", "", "int"), 0);
        joinPoint306 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int:int:int:java.lang.String", "arg0:arg1:arg2:arg3:arg4", "", "void"), 0);
        joinPoint307 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint308 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingOrSelfUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:int:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint309 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceUriPermission", "draleVel.android.app.ActivityGroup", "android.net.Uri:java.lang.String:java.lang.String:int:int:int:java.lang.String", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        joinPoint31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNewIntent", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "void"), 0);
        joinPoint310 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPackageContext", "draleVel.android.app.ActivityGroup", "java.lang.String:int", "arg0:arg1", "", "android.content.Context"), 0);
        joinPoint311 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createConfigurationContext", "draleVel.android.app.ActivityGroup", "android.content.res.Configuration", "arg0", "", "android.content.Context"), 0);
        joinPoint312 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createDisplayContext", "draleVel.android.app.ActivityGroup", "android.view.Display", "arg0", "", "android.content.Context"), 0);
        joinPoint313 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isRestricted", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint314 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createDeviceProtectedStorageContext", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.Context"), 0);
        joinPoint315 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDeviceProtectedStorage", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint316 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createContextForSplit", "draleVel.android.app.ActivityGroup", "java.lang.String", "arg0", "", "android.content.Context"), 0);
        joinPoint317 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerComponentCallbacks", "draleVel.android.app.ActivityGroup", "android.content.ComponentCallbacks", "arg0", "", "void"), 0);
        joinPoint318 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregisterComponentCallbacks", "draleVel.android.app.ActivityGroup", "android.content.ComponentCallbacks", "arg0", "", "void"), 0);
        joinPoint32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "draleVel.android.app.ActivityGroup", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        joinPoint33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUserLeaveHint", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateThumbnail", "draleVel.android.app.ActivityGroup", "android.graphics.Bitmap:android.graphics.Canvas", "arg0:arg1", "", "boolean"), 0);
        joinPoint35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDescription", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.CharSequence"), 0);
        joinPoint36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideAssistData", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "void"), 0);
        joinPoint37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideAssistContent", "draleVel.android.app.ActivityGroup", "android.app.assist.AssistContent", "arg0", "", "void"), 0);
        // The List parameter is erased to java.util.List in the same way. Its element type does
        // not appear in the signature.
        joinPoint38 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideKeyboardShortcuts", "draleVel.android.app.ActivityGroup", "java.util.List:android.view.Menu:int", "arg0:arg1:arg2", "", "void"), 0);
        joinPoint39 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showAssist", "draleVel.android.app.ActivityGroup", "android.os.Bundle", "arg0", "", "boolean"), 0);
        joinPoint4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint40 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "reportFullyDrawn", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint41 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMultiWindowModeChanged", "draleVel.android.app.ActivityGroup", "boolean:android.content.res.Configuration", "arg0:arg1", "", "void"), 0);
        joinPoint42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMultiWindowModeChanged", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isInMultiWindowMode", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint44 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPictureInPictureModeChanged", "draleVel.android.app.ActivityGroup", "boolean:android.content.res.Configuration", "arg0:arg1", "", "void"), 0);
        joinPoint45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPictureInPictureModeChanged", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isInPictureInPictureMode", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        joinPoint47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterPictureInPictureMode", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint48 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterPictureInPictureMode", "draleVel.android.app.ActivityGroup", "android.app.PictureInPictureParams", "arg0", "", "boolean"), 0);
        joinPoint49 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPictureInPictureParams", "draleVel.android.app.ActivityGroup", "android.app.PictureInPictureParams", "arg0", "", "void"), 0);
        joinPoint5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint50 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMaxNumPictureInPictureActions", "draleVel.android.app.ActivityGroup", "", "", "", "int"), 0);
        joinPoint51 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConfigurationChanged", "draleVel.android.app.ActivityGroup", "android.content.res.Configuration", "arg0", "", "void"), 0);
        joinPoint52 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getChangingConfigurations", "draleVel.android.app.ActivityGroup", "", "", "", "int"), 0);
        joinPoint53 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastNonConfigurationInstance", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.Object"), 0);
        joinPoint54 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRetainNonConfigurationInstance", "draleVel.android.app.ActivityGroup", "", "", "", "java.lang.Object"), 0);
        joinPoint55 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLowMemory", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint56 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrimMemory", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint57 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFragmentManager", "draleVel.android.app.ActivityGroup", "", "", "", "android.app.FragmentManager"), 0);
        joinPoint58 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttachFragment", "draleVel.android.app.ActivityGroup", "android.app.Fragment", "arg0", "", "void"), 0);
        joinPoint59 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startManagingCursor", "draleVel.android.app.ActivityGroup", "android.database.Cursor", "arg0", "", "void"), 0);
        // getCurrentActivity is declared by android.app.ActivityGroup itself and not by Activity.
        // It is still listed with this class as the declaring type, like every other entry.
        joinPoint6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentActivity", "draleVel.android.app.ActivityGroup", "", "", "", "android.app.Activity"), 0);
        joinPoint60 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopManagingCursor", "draleVel.android.app.ActivityGroup", "android.database.Cursor", "arg0", "", "void"), 0);
        joinPoint61 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "findViewById", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "android.view.View"), 0);
        joinPoint62 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getActionBar", "draleVel.android.app.ActivityGroup", "", "", "", "android.app.ActionBar"), 0);
        joinPoint63 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setActionBar", "draleVel.android.app.ActivityGroup", "android.widget.Toolbar", "arg0", "", "void"), 0);
        joinPoint64 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "void"), 0);
        joinPoint65 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "draleVel.android.app.ActivityGroup", "android.view.View", "arg0", "", "void"), 0);
        joinPoint66 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "draleVel.android.app.ActivityGroup", "android.view.View:android.view.ViewGroup$LayoutParams", "arg0:arg1", "", "void"), 0);
        // This static part describes addContentView(View, ViewGroup.LayoutParams), the same
        // parameter pair that addContentViewBody receives.
        joinPoint67 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addContentView", "draleVel.android.app.ActivityGroup", "android.view.View:android.view.ViewGroup$LayoutParams", "arg0:arg1", "", "void"), 0);
        joinPoint68 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentTransitionManager", "draleVel.android.app.ActivityGroup", "", "", "", "android.transition.TransitionManager"), 0);
        joinPoint69 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentTransitionManager", "draleVel.android.app.ActivityGroup", "android.transition.TransitionManager", "arg0", "", "void"), 0);
        joinPoint7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIntent", "draleVel.android.app.ActivityGroup", "", "", "", "android.content.Intent"), 0);
        joinPoint70 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentScene", "draleVel.android.app.ActivityGroup", "", "", "", "android.transition.Scene"), 0);
        joinPoint71 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFinishOnTouchOutside", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint72 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyDown", "draleVel.android.app.ActivityGroup", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        joinPoint73 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyLongPress", "draleVel.android.app.ActivityGroup", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        joinPoint74 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyUp", "draleVel.android.app.ActivityGroup", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        joinPoint75 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyMultiple", "draleVel.android.app.ActivityGroup", "int:int:android.view.KeyEvent", "arg0:arg1:arg2", "", "boolean"), 0);
        joinPoint76 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyShortcut", "draleVel.android.app.ActivityGroup", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        joinPoint78 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouchEvent", "draleVel.android.app.ActivityGroup", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        joinPoint79 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrackballEvent", "draleVel.android.app.ActivityGroup", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        joinPoint8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIntent", "draleVel.android.app.ActivityGroup", "android.content.Intent", "arg0", "", "void"), 0);
        joinPoint80 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGenericMotionEvent", "draleVel.android.app.ActivityGroup", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        joinPoint81 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUserInteraction", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint82 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowAttributesChanged", "draleVel.android.app.ActivityGroup", "android.view.WindowManager$LayoutParams", "arg0", "", "void"), 0);
        joinPoint83 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onContentChanged", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint84 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowFocusChanged", "draleVel.android.app.ActivityGroup", "boolean", "arg0", "", "void"), 0);
        joinPoint85 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttachedToWindow", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint86 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDetachedFromWindow", "draleVel.android.app.ActivityGroup", "", "", "", "void"), 0);
        joinPoint87 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hasWindowFocus", "draleVel.android.app.ActivityGroup", "", "", "", "boolean"), 0);
        // The dispatch* entries sit between joinPoint88 and joinPoint93. Their numbers match the
        // field names and not the order in which the methods are declared in Activity.
        joinPoint88 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchKeyEvent", "draleVel.android.app.ActivityGroup", "android.view.KeyEvent", "arg0", "", "boolean"), 0);
        joinPoint89 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchKeyShortcutEvent", "draleVel.android.app.ActivityGroup", "android.view.KeyEvent", "arg0", "", "boolean"), 0);
        joinPoint9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWindowManager", "draleVel.android.app.ActivityGroup", "", "", "", "android.view.WindowManager"), 0);
        joinPoint90 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchTouchEvent", "draleVel.android.app.ActivityGroup", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        joinPoint91 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchTrackballEvent", "draleVel.android.app.ActivityGroup", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        joinPoint92 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchGenericMotionEvent", "draleVel.android.app.ActivityGroup", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        joinPoint93 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchPopulateAccessibilityEvent", "draleVel.android.app.ActivityGroup", "android.view.accessibility.AccessibilityEvent", "arg0", "", "boolean"), 0);
        joinPoint94 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreatePanelView", "draleVel.android.app.ActivityGroup", "int", "arg0", "", "android.view.View"), 0);
        joinPoint95 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreatePanelMenu", "draleVel.android.app.ActivityGroup", "int:android.view.Menu", "arg0:arg1", "", "boolean"), 0);
        joinPoint96 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPreparePanel", "draleVel.android.app.ActivityGroup", "int:android.view.View:android.view.Menu", "arg0:arg1:arg2", "", "boolean"), 0);
        joinPoint97 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMenuOpened", "draleVel.android.app.ActivityGroup", "int:android.view.Menu", "arg0:arg1", "", "boolean"), 0);
        joinPoint98 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMenuItemSelected", "draleVel.android.app.ActivityGroup", "int:android.view.MenuItem", "arg0:arg1", "", "boolean"), 0);
        joinPoint99 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPanelClosed", "draleVel.android.app.ActivityGroup", "int:android.view.Menu", "arg0:arg1", "", "void"), 0);
    }

}
