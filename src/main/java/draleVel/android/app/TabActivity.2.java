package draleVel.android.app;

import android.view.View;
import android.view.ViewGroup;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The plugin is named by a fully qualified class name in a plain string, not a class literal.
 * Renaming or moving that class is not caught at compile time, so this string has to be kept in
 * step by hand.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Each StaticPart describes one public method of this class and is shared by every instance.
     * The fields hold null until ajc$preClinit assigns them during class initialization. They are
     * declared in string order of their suffix, not numeric order: 0, 1, 10, 100, then 101.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_100;
    private static JoinPoint.StaticPart ajc$tjp_101;
    private static JoinPoint.StaticPart ajc$tjp_102;
    private static JoinPoint.StaticPart ajc$tjp_103;
    private static JoinPoint.StaticPart ajc$tjp_104;
    private static JoinPoint.StaticPart ajc$tjp_105;
    private static JoinPoint.StaticPart ajc$tjp_106;
    private static JoinPoint.StaticPart ajc$tjp_107;
    private static JoinPoint.StaticPart ajc$tjp_108;
    private static JoinPoint.StaticPart ajc$tjp_109;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_110;
    private static JoinPoint.StaticPart ajc$tjp_111;
    private static JoinPoint.StaticPart ajc$tjp_112;
    private static JoinPoint.StaticPart ajc$tjp_113;
    private static JoinPoint.StaticPart ajc$tjp_114;
    private static JoinPoint.StaticPart ajc$tjp_115;
    private static JoinPoint.StaticPart ajc$tjp_116;
    private static JoinPoint.StaticPart ajc$tjp_117;
    private static JoinPoint.StaticPart ajc$tjp_118;
    private static JoinPoint.StaticPart ajc$tjp_119;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_120;
    private static JoinPoint.StaticPart ajc$tjp_121;
    private static JoinPoint.StaticPart ajc$tjp_122;
    private static JoinPoint.StaticPart ajc$tjp_123;
    private static JoinPoint.StaticPart ajc$tjp_124;
    private static JoinPoint.StaticPart ajc$tjp_125;
    private static JoinPoint.StaticPart ajc$tjp_126;
    private static JoinPoint.StaticPart ajc$tjp_127;
    private static JoinPoint.StaticPart ajc$tjp_128;
    private static JoinPoint.StaticPart ajc$tjp_129;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_130;
    private static JoinPoint.StaticPart ajc$tjp_131;
    private static JoinPoint.StaticPart ajc$tjp_132;
    private static JoinPoint.StaticPart ajc$tjp_133;
    private static JoinPoint.StaticPart ajc$tjp_134;
    private static JoinPoint.StaticPart ajc$tjp_135;
    private static JoinPoint.StaticPart ajc$tjp_136;
    private static JoinPoint.StaticPart ajc$tjp_137;
    private static JoinPoint.StaticPart ajc$tjp_138;
    private static JoinPoint.StaticPart ajc$tjp_139;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_140;
    private static JoinPoint.StaticPart ajc$tjp_141;
    private static JoinPoint.StaticPart ajc$tjp_142;
    private static JoinPoint.StaticPart ajc$tjp_143;
    private static JoinPoint.StaticPart ajc$tjp_144;
    private static JoinPoint.StaticPart ajc$tjp_145;
    private static JoinPoint.StaticPart ajc$tjp_146;
    private static JoinPoint.StaticPart ajc$tjp_147;
    private static JoinPoint.StaticPart ajc$tjp_148;
    private static JoinPoint.StaticPart ajc$tjp_149;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_150;
    private static JoinPoint.StaticPart ajc$tjp_151;
    private static JoinPoint.StaticPart ajc$tjp_152;
    private static JoinPoint.StaticPart ajc$tjp_153;
    private static JoinPoint.StaticPart ajc$tjp_154;
    private static JoinPoint.StaticPart ajc$tjp_155;
    private static JoinPoint.StaticPart ajc$tjp_156;
    private static JoinPoint.StaticPart ajc$tjp_157;
    /**
     * The run resumes here at 95 because 95 sorts after 157 as a string: the character 9 comes
     * after 1.
     */
    private static JoinPoint.StaticPart ajc$tjp_95;
    private static JoinPoint.StaticPart ajc$tjp_96;
    private static JoinPoint.StaticPart ajc$tjp_97;
    private static JoinPoint.StaticPart ajc$tjp_98;
    private static JoinPoint.StaticPart ajc$tjp_99;
    /**
     * These three fields are public, so any code holding the activity can read or replace them.
     * The constructor passes this to PluginAspect before the instance reaches the framework.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        // Java runs this once per class loader, before any instance or static method of this class
        // is used. Every StaticPart is therefore assigned before a method body could read one.
        ajc$preClinit();
    }

    /**
     * The constructor runs before the platform delivers any lifecycle callback such as
     * attachBaseContext or onCreate. Whatever these three PluginAspect calls set on the instance
     * is in place before those callbacks run.
     */
    public TabActivity() {
        // The three calls take this and run in a fixed order: handler, then object, then lock.
        // Keep that order unless the PluginAspect side shows it does not matter.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    // Reports the failure to the aspect before rethrowing it.
    private static final void addContentView_aroundBody136(TabActivity activity, View view,
            ViewGroup.LayoutParams params, JoinPoint point) {
        // The try covers only the delegated call, so only failures from adding the view reach
        // onException.
        try {
            // This delegates to ctx_addContentView rather than to the superclass method.
            activity.ctx_addContentView(view, params);
            return;
        } catch (Exception e) {
            // The aspect is told about the failure before the caller sees it. If onException
            // itself throws, that new exception replaces e and e is lost.
            PluginAspect.getInstance().onException(e);
            // The same exception object is rethrown, so callers see its original type and stack
            // trace. This compiles without a throws clause because Java's precise rethrow limits e
            // to what the try body can throw.
            throw e;
        }
    }

    // Builds the static join point descriptors for the woven activity methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", TabActivity.class);
        // makeMethodSig takes seven strings in this order: modifiers ("1" is the public bit),
        // method name, declaring type, parameter types, parameter names, declared exceptions and
        // return type. makeSJP tags each descriptor "method-execution", so it describes the method
        // body running in this class, not a call site.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRestoreInstanceState", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostCreate", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "void"), 0);
        // An empty parameter-type string and an empty parameter-name string mean the method takes
        // no arguments. Here that is getCurrentActivity(), which returns an Activity.
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentActivity", "draleVel.android.app.TabActivity", "", "", "", "android.app.Activity"), 0);
        ajc$tjp_100 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "invalidateOptionsMenu", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_101 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateOptionsMenu", "draleVel.android.app.TabActivity", "android.view.Menu", "arg0", "", "boolean"), 0);
        ajc$tjp_102 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareOptionsMenu", "draleVel.android.app.TabActivity", "android.view.Menu", "arg0", "", "boolean"), 0);
        ajc$tjp_103 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionsItemSelected", "draleVel.android.app.TabActivity", "android.view.MenuItem", "arg0", "", "boolean"), 0);
        ajc$tjp_104 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNavigateUp", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_105 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNavigateUpFromChild", "draleVel.android.app.TabActivity", "android.app.Activity", "arg0", "", "boolean"), 0);
        ajc$tjp_106 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateNavigateUpTaskStack", "draleVel.android.app.TabActivity", "android.app.TaskStackBuilder", "arg0", "", "void"), 0);
        ajc$tjp_107 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareNavigateUpTaskStack", "draleVel.android.app.TabActivity", "android.app.TaskStackBuilder", "arg0", "", "void"), 0);
        ajc$tjp_108 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionsMenuClosed", "draleVel.android.app.TabActivity", "android.view.Menu", "arg0", "", "void"), 0);
        ajc$tjp_109 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOptionsMenu", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIntent", "draleVel.android.app.TabActivity", "", "", "", "android.content.Intent"), 0);
        ajc$tjp_110 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeOptionsMenu", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        // Several parameters are joined with ':' in both lists, and the two lists must line up one
        // to one. Nested types use '$', as in ContextMenu$ContextMenuInfo, not the dotted source
        // form.
        ajc$tjp_111 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateContextMenu", "draleVel.android.app.TabActivity", "android.view.ContextMenu:android.view.View:android.view.ContextMenu$ContextMenuInfo", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_112 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerForContextMenu", "draleVel.android.app.TabActivity", "android.view.View", "arg0", "", "void"), 0);
        ajc$tjp_113 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregisterForContextMenu", "draleVel.android.app.TabActivity", "android.view.View", "arg0", "", "void"), 0);
        ajc$tjp_114 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openContextMenu", "draleVel.android.app.TabActivity", "android.view.View", "arg0", "", "void"), 0);
        ajc$tjp_115 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeContextMenu", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_116 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onContextItemSelected", "draleVel.android.app.TabActivity", "android.view.MenuItem", "arg0", "", "boolean"), 0);
        ajc$tjp_117 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onContextMenuClosed", "draleVel.android.app.TabActivity", "android.view.Menu", "arg0", "", "void"), 0);
        // This entry and the next describe the two onCreateDialog overloads. Only the parameter
        // lists, "int" and "int:android.os.Bundle", tell them apart, so both lists must match the
        // real signatures exactly.
        ajc$tjp_118 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDialog", "draleVel.android.app.TabActivity", "int", "arg0", "", "android.app.Dialog"), 0);
        ajc$tjp_119 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDialog", "draleVel.android.app.TabActivity", "int:android.os.Bundle", "arg0:arg1", "", "android.app.Dialog"), 0);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIntent", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_120 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareDialog", "draleVel.android.app.TabActivity", "int:android.app.Dialog", "arg0:arg1", "", "void"), 0);
        // This is the three-argument onPrepareDialog overload. The two-argument form is in the
        // entry just above, under its own field.
        ajc$tjp_121 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepareDialog", "draleVel.android.app.TabActivity", "int:android.app.Dialog:android.os.Bundle", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_122 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSearchRequested", "draleVel.android.app.TabActivity", "android.view.SearchEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_123 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSearchRequested", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_124 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startSearch", "draleVel.android.app.TabActivity", "java.lang.String:boolean:android.os.Bundle:boolean", "arg0:arg1:arg2:arg3", "", "void"), 0);
        ajc$tjp_125 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "triggerSearch", "draleVel.android.app.TabActivity", "java.lang.String:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_126 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "takeKeyEvents", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_127 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLayoutInflater", "draleVel.android.app.TabActivity", "", "", "", "android.view.LayoutInflater"), 0);
        ajc$tjp_128 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMenuInflater", "draleVel.android.app.TabActivity", "", "", "", "android.view.MenuInflater"), 0);
        ajc$tjp_129 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTheme", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWindowManager", "draleVel.android.app.TabActivity", "", "", "", "android.view.WindowManager"), 0);
        ajc$tjp_130 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApplyThemeResource", "draleVel.android.app.TabActivity", "android.content.res.Resources$Theme:int:boolean", "arg0:arg1:arg2", "", "void"), 0);
        // Array types use the JVM descriptor form: "[Ljava.lang.String;" for String[] and "[I" for
        // int[]. Writing "java.lang.String[]" here would not produce the same parameter type.
        ajc$tjp_131 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRequestPermissionsResult", "draleVel.android.app.TabActivity", "int:[Ljava.lang.String;:[I", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_132 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldShowRequestPermissionRationale", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "boolean"), 0);
        ajc$tjp_133 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityForResult", "draleVel.android.app.TabActivity", "android.content.Intent:int", "arg0:arg1", "", "void"), 0);
        ajc$tjp_134 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityForResult", "draleVel.android.app.TabActivity", "android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_135 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isActivityTransitionRunning", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        // This entry and the next differ only by the trailing Bundle parameter: six arguments
        // here, seven in the next. Each overload has its own descriptor.
        ajc$tjp_136 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderForResult", "draleVel.android.app.TabActivity", "android.content.IntentSender:int:android.content.Intent:int:int:int", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 0);
        ajc$tjp_137 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderForResult", "draleVel.android.app.TabActivity", "android.content.IntentSender:int:android.content.Intent:int:int:int:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        ajc$tjp_138 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivity", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_139 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivity", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWindow", "draleVel.android.app.TabActivity", "", "", "", "android.view.Window"), 0);
        // The parameter is Intent[], written in JVM descriptor form with a trailing ';'. The next
        // entry adds a Bundle after the same array.
        ajc$tjp_140 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.app.TabActivity", "[Landroid.content.Intent;", "arg0", "", "void"), 0);
        ajc$tjp_141 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.app.TabActivity", "[Landroid.content.Intent;:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_142 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSender", "draleVel.android.app.TabActivity", "android.content.IntentSender:android.content.Intent:int:int:int", "arg0:arg1:arg2:arg3:arg4", "", "void"), 0);
        ajc$tjp_143 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSender", "draleVel.android.app.TabActivity", "android.content.IntentSender:android.content.Intent:int:int:int:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 0);
        ajc$tjp_144 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityIfNeeded", "draleVel.android.app.TabActivity", "android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2", "", "boolean"), 0);
        ajc$tjp_145 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startNextMatchingActivity", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "boolean"), 0);
        ajc$tjp_146 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startNextMatchingActivity", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.Bundle", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_147 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityFromFragment", "draleVel.android.app.TabActivity", "android.app.Fragment:android.content.Intent:int", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_148 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityFromFragment", "draleVel.android.app.TabActivity", "android.app.Fragment:android.content.Intent:int:android.os.Bundle", "arg0:arg1:arg2:arg3", "", "void"), 0);
        // This is the longest form, with seven arguments, arg0 to arg6. The eight-argument
        // overload with a trailing Bundle is a few lines below under its own field.
        ajc$tjp_149 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderFromChild", "draleVel.android.app.TabActivity", "android.app.Activity:android.content.IntentSender:int:android.content.Intent:int:int:int", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLoaderManager", "draleVel.android.app.TabActivity", "", "", "", "android.app.LoaderManager"), 0);
        ajc$tjp_150 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIntentSenderFromChild", "draleVel.android.app.TabActivity", "android.app.Activity:android.content.IntentSender:int:android.content.Intent:int:int:int:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6:arg7", "", "void"), 0);
        ajc$tjp_151 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "overridePendingTransition", "draleVel.android.app.TabActivity", "int:int", "arg0:arg1", "", "void"), 0);
        ajc$tjp_152 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReferrer", "draleVel.android.app.TabActivity", "", "", "", "android.net.Uri"), 0);
        ajc$tjp_153 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideReferrer", "draleVel.android.app.TabActivity", "", "", "", "android.net.Uri"), 0);
        ajc$tjp_154 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCallingPackage", "draleVel.android.app.TabActivity", "", "", "", "java.lang.String"), 0);
        ajc$tjp_155 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCallingActivity", "draleVel.android.app.TabActivity", "", "", "", "android.content.ComponentName"), 0);
        ajc$tjp_156 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVisible", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_157 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isFinishing", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_158 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDestroyed", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_159 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isChangingConfigurations", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentFocus", "draleVel.android.app.TabActivity", "", "", "", "android.view.View"), 0);
        ajc$tjp_160 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "recreate", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_161 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finish", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_162 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishAffinity", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_163 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishFromChild", "draleVel.android.app.TabActivity", "android.app.Activity", "arg0", "", "void"), 0);
        ajc$tjp_164 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishAfterTransition", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_165 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishActivity", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_166 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishActivityFromChild", "draleVel.android.app.TabActivity", "android.app.Activity:int", "arg0:arg1", "", "void"), 0);
        ajc$tjp_167 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishAndRemoveTask", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_168 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "releaseInstance", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_169 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityResult", "draleVel.android.app.TabActivity", "int:int:android.content.Intent", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "attachBaseContext", "draleVel.android.app.TabActivity", "android.content.Context", "arg0", "", "void"), 0);
        ajc$tjp_170 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityReenter", "draleVel.android.app.TabActivity", "int:android.content.Intent", "arg0:arg1", "", "void"), 0);
        ajc$tjp_171 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPendingResult", "draleVel.android.app.TabActivity", "int:android.content.Intent:int", "arg0:arg1:arg2", "", "android.app.PendingIntent"), 0);
        ajc$tjp_172 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRequestedOrientation", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_173 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRequestedOrientation", "draleVel.android.app.TabActivity", "", "", "", "int"), 0);
        ajc$tjp_174 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTaskId", "draleVel.android.app.TabActivity", "", "", "", "int"), 0);
        ajc$tjp_175 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isTaskRoot", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_176 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "moveTaskToBack", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "boolean"), 0);
        ajc$tjp_177 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLocalClassName", "draleVel.android.app.TabActivity", "", "", "", "java.lang.String"), 0);
        ajc$tjp_178 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getComponentName", "draleVel.android.app.TabActivity", "", "", "", "android.content.ComponentName"), 0);
        ajc$tjp_179 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPreferences", "draleVel.android.app.TabActivity", "int", "arg0", "", "android.content.SharedPreferences"), 0);
        // This is the two-argument onCreate(Bundle, PersistableBundle). The one-argument
        // onCreate(Bundle) is a separate descriptor further down, so the two cannot be confused.
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.TabActivity", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_180 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
        ajc$tjp_181 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "draleVel.android.app.TabActivity", "java.lang.CharSequence", "arg0", "", "void"), 0);
        ajc$tjp_182 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_183 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitleColor", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_184 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTitleChanged", "draleVel.android.app.TabActivity", "java.lang.CharSequence:int", "arg0:arg1", "", "void"), 0);
        ajc$tjp_185 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTaskDescription", "draleVel.android.app.TabActivity", "android.app.ActivityManager$TaskDescription", "arg0", "", "void"), 0);
        // These are the two onCreateView overloads. The second puts a parent View before the same
        // three parameters, so the two argument orders must not be swapped.
        ajc$tjp_186 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "draleVel.android.app.TabActivity", "java.lang.String:android.content.Context:android.util.AttributeSet", "arg0:arg1:arg2", "", "android.view.View"), 0);
        ajc$tjp_187 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "draleVel.android.app.TabActivity", "android.view.View:java.lang.String:android.content.Context:android.util.AttributeSet", "arg0:arg1:arg2:arg3", "", "android.view.View"), 0);
        // The last parameter is String[], again in descriptor form, following a FileDescriptor and
        // a PrintWriter.
        ajc$tjp_188 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dump", "draleVel.android.app.TabActivity", "java.lang.String:java.io.FileDescriptor:java.io.PrintWriter:[Ljava.lang.String;", "arg0:arg1:arg2:arg3", "", "void"), 0);
        ajc$tjp_189 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isImmersive", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRestoreInstanceState", "draleVel.android.app.TabActivity", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_190 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestVisibleBehind", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "boolean"), 0);
        ajc$tjp_191 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onVisibleBehindCanceled", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_192 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEnterAnimationComplete", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_193 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImmersive", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_194 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVrModeEnabled", "draleVel.android.app.TabActivity", "boolean:android.content.ComponentName", "arg0:arg1", "", "void"), 0);
        ajc$tjp_195 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActionMode", "draleVel.android.app.TabActivity", "android.view.ActionMode$Callback", "arg0", "", "android.view.ActionMode"), 0);
        ajc$tjp_196 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActionMode", "draleVel.android.app.TabActivity", "android.view.ActionMode$Callback:int", "arg0:arg1", "", "android.view.ActionMode"), 0);
        ajc$tjp_197 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowStartingActionMode", "draleVel.android.app.TabActivity", "android.view.ActionMode$Callback", "arg0", "", "android.view.ActionMode"), 0);
        ajc$tjp_198 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowStartingActionMode", "draleVel.android.app.TabActivity", "android.view.ActionMode$Callback:int", "arg0:arg1", "", "android.view.ActionMode"), 0);
        ajc$tjp_199 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActionModeStarted", "draleVel.android.app.TabActivity", "android.view.ActionMode", "arg0", "", "void"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "void"), 0);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostCreate", "draleVel.android.app.TabActivity", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_200 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActionModeFinished", "draleVel.android.app.TabActivity", "android.view.ActionMode", "arg0", "", "void"), 0);
        ajc$tjp_201 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldUpRecreateTask", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "boolean"), 0);
        ajc$tjp_202 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "navigateUpTo", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "boolean"), 0);
        ajc$tjp_203 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "navigateUpToFromChild", "draleVel.android.app.TabActivity", "android.app.Activity:android.content.Intent", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_204 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getParentActivityIntent", "draleVel.android.app.TabActivity", "", "", "", "android.content.Intent"), 0);
        ajc$tjp_205 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnterSharedElementCallback", "draleVel.android.app.TabActivity", "android.app.SharedElementCallback", "arg0", "", "void"), 0);
        ajc$tjp_206 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExitSharedElementCallback", "draleVel.android.app.TabActivity", "android.app.SharedElementCallback", "arg0", "", "void"), 0);
        ajc$tjp_207 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "postponeEnterTransition", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_208 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startPostponedEnterTransition", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_209 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestDragAndDropPermissions", "draleVel.android.app.TabActivity", "android.view.DragEvent", "arg0", "", "android.view.DragAndDropPermissions"), 0);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_210 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startLockTask", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_211 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopLockTask", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_212 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showLockTaskEscapeMessage", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_213 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setShowWhenLocked", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_214 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTurnScreenOn", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_215 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "applyOverrideConfiguration", "draleVel.android.app.TabActivity", "android.content.res.Configuration", "arg0", "", "void"), 0);
        ajc$tjp_216 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAssets", "draleVel.android.app.TabActivity", "", "", "", "android.content.res.AssetManager"), 0);
        ajc$tjp_217 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getResources", "draleVel.android.app.TabActivity", "", "", "", "android.content.res.Resources"), 0);
        ajc$tjp_218 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTheme", "draleVel.android.app.TabActivity", "", "", "", "android.content.res.Resources$Theme"), 0);
        ajc$tjp_219 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBaseContext", "draleVel.android.app.TabActivity", "", "", "", "android.content.Context"), 0);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRestart", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_220 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageManager", "draleVel.android.app.TabActivity", "", "", "", "android.content.pm.PackageManager"), 0);
        ajc$tjp_221 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentResolver", "draleVel.android.app.TabActivity", "", "", "", "android.content.ContentResolver"), 0);
        ajc$tjp_222 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMainLooper", "draleVel.android.app.TabActivity", "", "", "", "android.os.Looper"), 0);
        ajc$tjp_223 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClassLoader", "draleVel.android.app.TabActivity", "", "", "", "java.lang.ClassLoader"), 0);
        ajc$tjp_224 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageName", "draleVel.android.app.TabActivity", "", "", "", "java.lang.String"), 0);
        ajc$tjp_225 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getApplicationInfo", "draleVel.android.app.TabActivity", "", "", "", "android.content.pm.ApplicationInfo"), 0);
        ajc$tjp_226 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageResourcePath", "draleVel.android.app.TabActivity", "", "", "", "java.lang.String"), 0);
        ajc$tjp_227 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPackageCodePath", "draleVel.android.app.TabActivity", "", "", "", "java.lang.String"), 0);
        ajc$tjp_228 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSharedPreferences", "draleVel.android.app.TabActivity", "java.lang.String:int", "arg0:arg1", "", "android.content.SharedPreferences"), 0);
        ajc$tjp_229 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "moveSharedPreferencesFrom", "draleVel.android.app.TabActivity", "android.content.Context:java.lang.String", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStateNotSaved", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_230 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteSharedPreferences", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "boolean"), 0);
        ajc$tjp_231 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileInput", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "java.io.FileInputStream"), 0);
        ajc$tjp_232 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileOutput", "draleVel.android.app.TabActivity", "java.lang.String:int", "arg0:arg1", "", "java.io.FileOutputStream"), 0);
        ajc$tjp_233 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteFile", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "boolean"), 0);
        ajc$tjp_234 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFileStreamPath", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "java.io.File"), 0);
        // Return types follow the same descriptor rule. "[Ljava.lang.String;" here means
        // fileList() returns String[].
        ajc$tjp_235 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fileList", "draleVel.android.app.TabActivity", "", "", "", "[Ljava.lang.String;"), 0);
        ajc$tjp_236 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDataDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_237 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFilesDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_238 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNoBackupFilesDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_239 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalFilesDir", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "java.io.File"), 0);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostResume", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        // This method returns File[], written as "[Ljava.io.File;".
        ajc$tjp_240 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalFilesDirs", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "[Ljava.io.File;"), 0);
        ajc$tjp_241 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObbDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_242 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObbDirs", "draleVel.android.app.TabActivity", "", "", "", "[Ljava.io.File;"), 0);
        ajc$tjp_243 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCacheDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_244 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCodeCacheDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_245 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalCacheDir", "draleVel.android.app.TabActivity", "", "", "", "java.io.File"), 0);
        ajc$tjp_246 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalCacheDirs", "draleVel.android.app.TabActivity", "", "", "", "[Ljava.io.File;"), 0);
        ajc$tjp_247 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalMediaDirs", "draleVel.android.app.TabActivity", "", "", "", "[Ljava.io.File;"), 0);
        ajc$tjp_248 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDir", "draleVel.android.app.TabActivity", "java.lang.String:int", "arg0:arg1", "", "java.io.File"), 0);
        // The last parameter is a nested type, so it is written SQLiteDatabase$CursorFactory. The
        // overload in the next-but-one entry adds a DatabaseErrorHandler after it.
        ajc$tjp_249 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.TabActivity", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVoiceInteraction", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_250 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.TabActivity", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_251 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "moveDatabaseFrom", "draleVel.android.app.TabActivity", "android.content.Context:java.lang.String", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_252 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteDatabase", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "boolean"), 0);
        ajc$tjp_253 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDatabasePath", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "java.io.File"), 0);
        ajc$tjp_254 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "databaseList", "draleVel.android.app.TabActivity", "", "", "", "[Ljava.lang.String;"), 0);
        ajc$tjp_255 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWallpaper", "draleVel.android.app.TabActivity", "", "", "", "android.graphics.drawable.Drawable"), 0);
        ajc$tjp_256 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "peekWallpaper", "draleVel.android.app.TabActivity", "", "", "", "android.graphics.drawable.Drawable"), 0);
        ajc$tjp_257 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWallpaperDesiredMinimumWidth", "draleVel.android.app.TabActivity", "", "", "", "int"), 0);
        ajc$tjp_258 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWallpaperDesiredMinimumHeight", "draleVel.android.app.TabActivity", "", "", "", "int"), 0);
        ajc$tjp_259 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWallpaper", "draleVel.android.app.TabActivity", "android.graphics.Bitmap", "arg0", "", "void"), 0);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVoiceInteractionRoot", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_260 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWallpaper", "draleVel.android.app.TabActivity", "java.io.InputStream", "arg0", "", "void"), 0);
        ajc$tjp_261 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearWallpaper", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_262 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_263 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent:java.lang.String", "arg0:arg1", "", "void"), 0);
        ajc$tjp_264 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendOrderedBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent:java.lang.String", "arg0:arg1", "", "void"), 0);
        // Seven parameter types are paired with seven names, arg0 to arg6. Adding or dropping one
        // on either side without the other leaves the two lists out of step.
        ajc$tjp_265 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendOrderedBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent:java.lang.String:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        ajc$tjp_266 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcastAsUser", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.UserHandle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_267 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendBroadcastAsUser", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.UserHandle:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
        // This has eight parameters, the longest list here. The UserHandle comes second, between
        // the Intent and the permission String.
        ajc$tjp_268 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendOrderedBroadcastAsUser", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.UserHandle:java.lang.String:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6:arg7", "", "void"), 0);
        ajc$tjp_269 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVoiceInteractor", "draleVel.android.app.TabActivity", "", "", "", "android.app.VoiceInteractor"), 0);
        ajc$tjp_270 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyOrderedBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 0);
        ajc$tjp_271 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeStickyBroadcast", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_272 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyBroadcastAsUser", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.UserHandle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_273 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendStickyOrderedBroadcastAsUser", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.UserHandle:android.content.BroadcastReceiver:android.os.Handler:int:java.lang.String:android.os.Bundle", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        ajc$tjp_274 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeStickyBroadcastAsUser", "draleVel.android.app.TabActivity", "android.content.Intent:android.os.UserHandle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_275 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.TabActivity", "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "", "android.content.Intent"), 0);
        ajc$tjp_276 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.TabActivity", "android.content.BroadcastReceiver:android.content.IntentFilter:int", "arg0:arg1:arg2", "", "android.content.Intent"), 0);
        ajc$tjp_277 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.TabActivity", "android.content.BroadcastReceiver:android.content.IntentFilter:java.lang.String:android.os.Handler", "arg0:arg1:arg2:arg3", "", "android.content.Intent"), 0);
        ajc$tjp_278 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerReceiver", "draleVel.android.app.TabActivity", "android.content.BroadcastReceiver:android.content.IntentFilter:java.lang.String:android.os.Handler:int", "arg0:arg1:arg2:arg3:arg4", "", "android.content.Intent"), 0);
        ajc$tjp_279 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregisterReceiver", "draleVel.android.app.TabActivity", "android.content.BroadcastReceiver", "arg0", "", "void"), 0);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLocalVoiceInteractionSupported", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_280 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startService", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "android.content.ComponentName"), 0);
        ajc$tjp_281 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startForegroundService", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "android.content.ComponentName"), 0);
        ajc$tjp_282 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopService", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "boolean"), 0);
        ajc$tjp_283 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bindService", "draleVel.android.app.TabActivity", "android.content.Intent:android.content.ServiceConnection:int", "arg0:arg1:arg2", "", "boolean"), 0);
        ajc$tjp_284 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unbindService", "draleVel.android.app.TabActivity", "android.content.ServiceConnection", "arg0", "", "void"), 0);
        ajc$tjp_285 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startInstrumentation", "draleVel.android.app.TabActivity", "android.content.ComponentName:java.lang.String:android.os.Bundle", "arg0:arg1:arg2", "", "boolean"), 0);
        ajc$tjp_286 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemServiceName", "draleVel.android.app.TabActivity", "java.lang.Class", "arg0", "", "java.lang.String"), 0);
        ajc$tjp_287 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkPermission", "draleVel.android.app.TabActivity", "java.lang.String:int:int", "arg0:arg1:arg2", "", "int"), 0);
        ajc$tjp_288 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingPermission", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "int"), 0);
        ajc$tjp_289 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingOrSelfPermission", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "int"), 0);
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startLocalVoiceInteraction", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "void"), 0);
        ajc$tjp_290 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkSelfPermission", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "int"), 0);
        ajc$tjp_291 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforcePermission", "draleVel.android.app.TabActivity", "java.lang.String:int:int:java.lang.String", "arg0:arg1:arg2:arg3", "", "void"), 0);
        ajc$tjp_292 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingPermission", "draleVel.android.app.TabActivity", "java.lang.String:java.lang.String", "arg0:arg1", "", "void"), 0);
        ajc$tjp_293 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingOrSelfPermission", "draleVel.android.app.TabActivity", "java.lang.String:java.lang.String", "arg0:arg1", "", "void"), 0);
        ajc$tjp_294 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "grantUriPermission", "draleVel.android.app.TabActivity", "java.lang.String:android.net.Uri:int", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_295 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "revokeUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int", "arg0:arg1", "", "void"), 0);
        ajc$tjp_296 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "revokeUriPermission", "draleVel.android.app.TabActivity", "java.lang.String:android.net.Uri:int", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_297 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int:int:int", "arg0:arg1:arg2:arg3", "", "int"), 0);
        ajc$tjp_298 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int", "arg0:arg1", "", "int"), 0);
        ajc$tjp_299 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCallingOrSelfUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int", "arg0:arg1", "", "int"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onContentChanged", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLocalVoiceInteractionStarted", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_300 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:java.lang.String:java.lang.String:int:int:int", "arg0:arg1:arg2:arg3:arg4:arg5", "", "int"), 0);
        ajc$tjp_301 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int:int:int:java.lang.String", "arg0:arg1:arg2:arg3:arg4", "", "void"), 0);
        ajc$tjp_302 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_303 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceCallingOrSelfUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:int:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_304 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enforceUriPermission", "draleVel.android.app.TabActivity", "android.net.Uri:java.lang.String:java.lang.String:int:int:int:java.lang.String", "arg0:arg1:arg2:arg3:arg4:arg5:arg6", "", "void"), 0);
        ajc$tjp_305 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPackageContext", "draleVel.android.app.TabActivity", "java.lang.String:int", "arg0:arg1", "", "android.content.Context"), 0);
        ajc$tjp_306 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createConfigurationContext", "draleVel.android.app.TabActivity", "android.content.res.Configuration", "arg0", "", "android.content.Context"), 0);
        ajc$tjp_307 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createDisplayContext", "draleVel.android.app.TabActivity", "android.view.Display", "arg0", "", "android.content.Context"), 0);
        ajc$tjp_308 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isRestricted", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_309 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createDeviceProtectedStorageContext", "draleVel.android.app.TabActivity", "", "", "", "android.content.Context"), 0);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLocalVoiceInteractionStopped", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_310 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDeviceProtectedStorage", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_311 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createContextForSplit", "draleVel.android.app.TabActivity", "java.lang.String", "arg0", "", "android.content.Context"), 0);
        ajc$tjp_312 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerComponentCallbacks", "draleVel.android.app.TabActivity", "android.content.ComponentCallbacks", "arg0", "", "void"), 0);
        ajc$tjp_313 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregisterComponentCallbacks", "draleVel.android.app.TabActivity", "android.content.ComponentCallbacks", "arg0", "", "void"), 0);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopLocalVoiceInteraction", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNewIntent", "draleVel.android.app.TabActivity", "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "draleVel.android.app.TabActivity", "android.os.Bundle:android.os.PersistableBundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUserLeaveHint", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateThumbnail", "draleVel.android.app.TabActivity", "android.graphics.Bitmap:android.graphics.Canvas", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDescription", "draleVel.android.app.TabActivity", "", "", "", "java.lang.CharSequence"), 0);
        ajc$tjp_38 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideAssistData", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "void"), 0);
        ajc$tjp_39 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideAssistContent", "draleVel.android.app.TabActivity", "android.app.assist.AssistContent", "arg0", "", "void"), 0);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildTitleChanged", "draleVel.android.app.TabActivity", "android.app.Activity:java.lang.CharSequence", "arg0:arg1", "", "void"), 0);
        // The first parameter is the raw type java.util.List with no element type. The signature
        // strings carry no generic arguments.
        ajc$tjp_40 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProvideKeyboardShortcuts", "draleVel.android.app.TabActivity", "java.util.List:android.view.Menu:int", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_41 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showAssist", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "boolean"), 0);
        ajc$tjp_42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "reportFullyDrawn", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMultiWindowModeChanged", "draleVel.android.app.TabActivity", "boolean:android.content.res.Configuration", "arg0:arg1", "", "void"), 0);
        ajc$tjp_44 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMultiWindowModeChanged", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isInMultiWindowMode", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPictureInPictureModeChanged", "draleVel.android.app.TabActivity", "boolean:android.content.res.Configuration", "arg0:arg1", "", "void"), 0);
        ajc$tjp_47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPictureInPictureModeChanged", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_48 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isInPictureInPictureMode", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_49 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterPictureInPictureMode", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        // This is the one-argument onCreate(Bundle), distinct from the PersistableBundle overload
        // above. Because the fields are numbered in string order, it sits under tjp_5 and appears
        // here.
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.TabActivity", "android.os.Bundle", "arg0", "", "void"), 0);
        ajc$tjp_50 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterPictureInPictureMode", "draleVel.android.app.TabActivity", "android.app.PictureInPictureParams", "arg0", "", "boolean"), 0);
        ajc$tjp_51 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPictureInPictureParams", "draleVel.android.app.TabActivity", "android.app.PictureInPictureParams", "arg0", "", "void"), 0);
        ajc$tjp_52 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMaxNumPictureInPictureActions", "draleVel.android.app.TabActivity", "", "", "", "int"), 0);
        ajc$tjp_53 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConfigurationChanged", "draleVel.android.app.TabActivity", "android.content.res.Configuration", "arg0", "", "void"), 0);
        ajc$tjp_54 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getChangingConfigurations", "draleVel.android.app.TabActivity", "", "", "", "int"), 0);
        ajc$tjp_55 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastNonConfigurationInstance", "draleVel.android.app.TabActivity", "", "", "", "java.lang.Object"), 0);
        ajc$tjp_56 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRetainNonConfigurationInstance", "draleVel.android.app.TabActivity", "", "", "", "java.lang.Object"), 0);
        ajc$tjp_57 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLowMemory", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_58 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrimMemory", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_59 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFragmentManager", "draleVel.android.app.TabActivity", "", "", "", "android.app.FragmentManager"), 0);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_60 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttachFragment", "draleVel.android.app.TabActivity", "android.app.Fragment", "arg0", "", "void"), 0);
        ajc$tjp_61 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startManagingCursor", "draleVel.android.app.TabActivity", "android.database.Cursor", "arg0", "", "void"), 0);
        ajc$tjp_62 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopManagingCursor", "draleVel.android.app.TabActivity", "android.database.Cursor", "arg0", "", "void"), 0);
        ajc$tjp_63 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getActionBar", "draleVel.android.app.TabActivity", "", "", "", "android.app.ActionBar"), 0);
        ajc$tjp_64 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setActionBar", "draleVel.android.app.TabActivity", "android.widget.Toolbar", "arg0", "", "void"), 0);
        ajc$tjp_65 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "draleVel.android.app.TabActivity", "int", "arg0", "", "void"), 0);
        ajc$tjp_66 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "draleVel.android.app.TabActivity", "android.view.View", "arg0", "", "void"), 0);
        ajc$tjp_67 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "draleVel.android.app.TabActivity", "android.view.View:android.view.ViewGroup$LayoutParams", "arg0:arg1", "", "void"), 0);
        // This descriptor has the same signature as addContentView_aroundBody136, taking a View
        // and a ViewGroup$LayoutParams. If the method's parameters change, this string must change
        // with them.
        ajc$tjp_68 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addContentView", "draleVel.android.app.TabActivity", "android.view.View:android.view.ViewGroup$LayoutParams", "arg0:arg1", "", "void"), 0);
        ajc$tjp_69 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentTransitionManager", "draleVel.android.app.TabActivity", "", "", "", "android.transition.TransitionManager"), 0);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_70 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentTransitionManager", "draleVel.android.app.TabActivity", "android.transition.TransitionManager", "arg0", "", "void"), 0);
        ajc$tjp_71 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentScene", "draleVel.android.app.TabActivity", "", "", "", "android.transition.Scene"), 0);
        ajc$tjp_72 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFinishOnTouchOutside", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        // Key-event methods take an int key code first, then the KeyEvent. The order in the type
        // list follows the real parameter order.
        ajc$tjp_73 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyDown", "draleVel.android.app.TabActivity", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_74 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyLongPress", "draleVel.android.app.TabActivity", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_75 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyUp", "draleVel.android.app.TabActivity", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_76 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyMultiple", "draleVel.android.app.TabActivity", "int:int:android.view.KeyEvent", "arg0:arg1:arg2", "", "boolean"), 0);
        ajc$tjp_77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_78 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyShortcut", "draleVel.android.app.TabActivity", "int:android.view.KeyEvent", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_79 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouchEvent", "draleVel.android.app.TabActivity", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_80 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrackballEvent", "draleVel.android.app.TabActivity", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_81 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGenericMotionEvent", "draleVel.android.app.TabActivity", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_82 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUserInteraction", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_83 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowAttributesChanged", "draleVel.android.app.TabActivity", "android.view.WindowManager$LayoutParams", "arg0", "", "void"), 0);
        ajc$tjp_84 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowFocusChanged", "draleVel.android.app.TabActivity", "boolean", "arg0", "", "void"), 0);
        ajc$tjp_85 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttachedToWindow", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_86 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDetachedFromWindow", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_87 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hasWindowFocus", "draleVel.android.app.TabActivity", "", "", "", "boolean"), 0);
        ajc$tjp_88 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchKeyEvent", "draleVel.android.app.TabActivity", "android.view.KeyEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_89 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchKeyShortcutEvent", "draleVel.android.app.TabActivity", "android.view.KeyEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "draleVel.android.app.TabActivity", "", "", "", "void"), 0);
        ajc$tjp_90 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchTouchEvent", "draleVel.android.app.TabActivity", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_91 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchTrackballEvent", "draleVel.android.app.TabActivity", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_92 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchGenericMotionEvent", "draleVel.android.app.TabActivity", "android.view.MotionEvent", "arg0", "", "boolean"), 0);
        ajc$tjp_93 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchPopulateAccessibilityEvent", "draleVel.android.app.TabActivity", "android.view.accessibility.AccessibilityEvent", "arg0", "", "boolean"), 0);
        // Panel methods take the int feature id first. Here it is the only argument, and the
        // method returns a View.
        ajc$tjp_94 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreatePanelView", "draleVel.android.app.TabActivity", "int", "arg0", "", "android.view.View"), 0);
        ajc$tjp_95 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreatePanelMenu", "draleVel.android.app.TabActivity", "int:android.view.Menu", "arg0:arg1", "", "boolean"), 0);
        // onPreparePanel takes three arguments: the int feature id, then a View, then a Menu.
        ajc$tjp_96 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPreparePanel", "draleVel.android.app.TabActivity", "int:android.view.View:android.view.Menu", "arg0:arg1:arg2", "", "boolean"), 0);
        ajc$tjp_97 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMenuOpened", "draleVel.android.app.TabActivity", "int:android.view.Menu", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_98 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMenuItemSelected", "draleVel.android.app.TabActivity", "int:android.view.MenuItem", "arg0:arg1", "", "boolean"), 0);
        ajc$tjp_99 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPanelClosed", "draleVel.android.app.TabActivity", "int:android.view.Menu", "arg0:arg1", "", "void"), 0);
    }
}
