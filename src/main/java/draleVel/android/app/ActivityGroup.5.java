package draleVel.android.app;

import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.app.assist.AssistContent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.mdx.hooks.ContextHolder;
import java.util.List;

import org.aspectj.lang.JoinPoint;

// Around-advice bodies that forward each lifecycle and UI callback to the matching ctx_
// method, reporting any exception to the plugin aspect and rethrowing it.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup
    extends android.app.ActivityGroup
    implements ContextHolder
{

    /**
     * Every method in this class has the same shape: forward to the ctx_ counterpart, report any
     * Exception, then rethrow it. A change to the reporting or rethrow rules has to be made in all
     * of them, or the callbacks will behave differently from one another.
     */
    private static final void onResume_aroundBody2(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onResume();
        } catch (Exception e) {
            // Only Exception is caught, so Error subclasses such as OutOfMemoryError pass through
            // without being reported. The report is made before the rethrow. If onException itself
            // throws, that new exception replaces e and the original is lost.
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            // Rethrowing e without a throws clause compiles only because the try block can throw
            // nothing but unchecked exceptions. If a ctx_ method is declared to throw a checked
            // exception, this line and its copies stop compiling.
            throw e;
        }
    }


    /**
     * The ctx_ call runs before the report, so anything ctx_onPause finished before it threw stays
     * done. No rollback happens here.
     */
    private static final void onPause_aroundBody6(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPause();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onStop_aroundBody8(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onStop();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onDestroy_aroundBody10(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onDestroy();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * savedInstanceState is null on a first launch and non-null when the activity is recreated. It
     * is passed on unchanged, so ctx_onCreate has to handle both cases.
     */
    private static final void onCreate_aroundBody0(ActivityGroup aspectedObject, Bundle savedInstanceState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onCreate(savedInstanceState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onSaveInstanceState_aroundBody4(ActivityGroup aspectedObject, Bundle outState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onSaveInstanceState(outState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * This overload forwards only to the two-argument ctx_ overload, never to the one-argument
     * one. The single-Bundle path runs only if ctx_onSaveInstanceState calls it itself.
     */
    private static final void onSaveInstanceState_aroundBody64(ActivityGroup aspectedObject, Bundle outState, PersistableBundle outPersistentState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onSaveInstanceState(outState, outPersistentState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * Like the save overload, this forwards to the two-argument ctx_onCreate only. Any fallback to
     * the single-Bundle form is left to that method.
     */
    private static final void onCreate_aroundBody28(ActivityGroup aspectedObject, Bundle savedInstanceState, PersistableBundle persistentState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onCreate(savedInstanceState, persistentState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onRestoreInstanceState_aroundBody30(ActivityGroup aspectedObject, Bundle savedInstanceState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * Both restore overloads pass their bundles through untouched. Neither one checks for a null
     * persistentState.
     */
    private static final void onRestoreInstanceState_aroundBody32(ActivityGroup aspectedObject, Bundle savedInstanceState, PersistableBundle persistentState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPostCreate_aroundBody34(ActivityGroup aspectedObject, Bundle savedInstanceState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPostCreate(savedInstanceState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPostCreate_aroundBody36(ActivityGroup aspectedObject, Bundle savedInstanceState, PersistableBundle persistentState, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPostCreate(savedInstanceState, persistentState);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onStart_aroundBody38(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onStart();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onRestart_aroundBody40(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onRestart();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onStateNotSaved_aroundBody42(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onStateNotSaved();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPostResume_aroundBody44(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPostResume();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onNewIntent_aroundBody62(ActivityGroup aspectedObject, Intent intent, JoinPoint jp) {
        try {
            aspectedObject.ctx_onNewIntent(intent);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * The boolean comes back unchanged. False tells the framework that nothing was drawn into
     * outBitmap.
     */
    private static final boolean onCreateThumbnail_aroundBody68(ActivityGroup aspectedObject, Bitmap outBitmap, Canvas canvas, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onCreateThumbnail(outBitmap, canvas);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * A null description is allowed and is returned as is. The cast does not turn null into
     * anything else.
     */
    private static final CharSequence onCreateDescription_aroundBody70(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            return (CharSequence) aspectedObject.ctx_onCreateDescription();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onProvideAssistData_aroundBody72(ActivityGroup aspectedObject, Bundle data, JoinPoint jp) {
        try {
            aspectedObject.ctx_onProvideAssistData(data);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onProvideAssistContent_aroundBody74(ActivityGroup aspectedObject, AssistContent outContent, JoinPoint jp) {
        try {
            aspectedObject.ctx_onProvideAssistContent(outContent);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * data is a raw List, and the same list instance reaches ctx_onProvideKeyboardShortcuts.
     * Entries added there are visible to the caller without being copied back.
     */
    private static final void onProvideKeyboardShortcuts_aroundBody76(ActivityGroup aspectedObject, List data, Menu menu, int deviceId, JoinPoint jp) {
        try {
            aspectedObject.ctx_onProvideKeyboardShortcuts(data, menu, deviceId);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * The overload with newConfig and the one without forward to separate ctx_ methods. A ctx_
     * override on only one of them sees only the calls routed to that overload.
     */
    private static final void onMultiWindowModeChanged_aroundBody82(ActivityGroup aspectedObject, boolean isInMultiWindowMode, Configuration newConfig, JoinPoint jp) {
        try {
            aspectedObject.ctx_onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onMultiWindowModeChanged_aroundBody84(ActivityGroup aspectedObject, boolean isInMultiWindowMode, JoinPoint jp) {
        try {
            aspectedObject.ctx_onMultiWindowModeChanged(isInMultiWindowMode);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * As with multi-window mode, each picture-in-picture overload reaches its own ctx_ method
     * only.
     */
    private static final void onPictureInPictureModeChanged_aroundBody88(ActivityGroup aspectedObject, boolean isInPictureInPictureMode, Configuration newConfig, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPictureInPictureModeChanged_aroundBody90(ActivityGroup aspectedObject, boolean isInPictureInPictureMode, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPictureInPictureModeChanged(isInPictureInPictureMode);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onLocalVoiceInteractionStarted_aroundBody56(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onLocalVoiceInteractionStarted();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onLocalVoiceInteractionStopped_aroundBody58(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onLocalVoiceInteractionStopped();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * Whatever ctx_onRetainNonConfigurationInstance returns, null included, is handed back as the
     * retained object. No copy is made.
     */
    private static final Object onRetainNonConfigurationInstance_aroundBody108(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            return (Object) aspectedObject.ctx_onRetainNonConfigurationInstance();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onLowMemory_aroundBody110(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onLowMemory();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * level is forwarded without range checks or mapping, so ctx_onTrimMemory receives the
     * platform's raw trim constant.
     */
    private static final void onTrimMemory_aroundBody112(ActivityGroup aspectedObject, int level, JoinPoint jp) {
        try {
            aspectedObject.ctx_onTrimMemory(level);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onUserInteraction_aroundBody162(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onUserInteraction();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onGenericMotionEvent_aroundBody160(ActivityGroup aspectedObject, MotionEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onGenericMotionEvent(event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onTouchEvent_aroundBody156(ActivityGroup aspectedObject, MotionEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onTouchEvent(event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onTrackballEvent_aroundBody158(ActivityGroup aspectedObject, MotionEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onTrackballEvent(event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * The return value decides whether the key counts as consumed. It is passed back unchanged, so
     * a false from ctx_onKeyDown lets dispatch carry on to other handlers.
     */
    private static final boolean onKeyDown_aroundBody144(ActivityGroup aspectedObject, int keyCode, KeyEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onKeyDown(keyCode, event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onKeyLongPress_aroundBody146(ActivityGroup aspectedObject, int keyCode, KeyEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onKeyLongPress(keyCode, event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onKeyUp_aroundBody148(ActivityGroup aspectedObject, int keyCode, KeyEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onKeyUp(keyCode, event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * repeatCount and keyCode are forwarded exactly as received. No check ties repeatCount to the
     * event's own repeat data.
     */
    private static final boolean onKeyMultiple_aroundBody150(ActivityGroup aspectedObject, int keyCode, int repeatCount, KeyEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onKeyShortcut_aroundBody154(ActivityGroup aspectedObject, int keyCode, KeyEvent event, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onKeyShortcut(keyCode, event);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * True lets the menu open. The value is not altered, so the ctx_ method alone decides.
     */
    private static final boolean onMenuOpened_aroundBody194(ActivityGroup aspectedObject, int featureId, Menu menu, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onMenuOpened(featureId, menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onMenuItemSelected_aroundBody196(ActivityGroup aspectedObject, int featureId, MenuItem item, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onMenuItemSelected(featureId, item);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPanelClosed_aroundBody198(ActivityGroup aspectedObject, int featureId, Menu menu, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPanelClosed(featureId, menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * A false return keeps the panel from being shown. It reaches the framework exactly as
     * ctx_onPreparePanel produced it.
     */
    private static final boolean onPreparePanel_aroundBody192(ActivityGroup aspectedObject, int featureId, View v, Menu menu, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onPreparePanel(featureId, v, menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onPrepareOptionsMenu_aroundBody204(ActivityGroup aspectedObject, Menu menu, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onPrepareOptionsMenu(menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onCreateOptionsMenu_aroundBody202(ActivityGroup aspectedObject, Menu menu, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onCreateOptionsMenu(menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * True ends handling of the selected item. A false lets it fall through to other handlers,
     * such as fragments.
     */
    private static final boolean onOptionsItemSelected_aroundBody206(ActivityGroup aspectedObject, MenuItem item, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onOptionsItemSelected(item);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onNavigateUp_aroundBody208(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onNavigateUp();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * child is the activity asking to navigate up. It is passed along without a null check.
     */
    private static final boolean onNavigateUpFromChild_aroundBody210(ActivityGroup aspectedObject, android.app.Activity child, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onNavigateUpFromChild(child);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * The same builder instance reaches the ctx_ method. Intents added there end up in the task
     * stack the caller then starts.
     */
    private static final void onCreateNavigateUpTaskStack_aroundBody212(ActivityGroup aspectedObject, TaskStackBuilder builder, JoinPoint jp) {
        try {
            aspectedObject.ctx_onCreateNavigateUpTaskStack(builder);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPrepareNavigateUpTaskStack_aroundBody214(ActivityGroup aspectedObject, TaskStackBuilder builder, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPrepareNavigateUpTaskStack(builder);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onOptionsMenuClosed_aroundBody216(ActivityGroup aspectedObject, Menu menu, JoinPoint jp) {
        try {
            aspectedObject.ctx_onOptionsMenuClosed(menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * A null View is returned as is and means the default panel view is used.
     */
    private static final View onCreatePanelView_aroundBody188(ActivityGroup aspectedObject, int featureId, JoinPoint jp) {
        try {
            return (View) aspectedObject.ctx_onCreatePanelView(featureId);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onCreatePanelMenu_aroundBody190(ActivityGroup aspectedObject, int featureId, Menu menu, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onCreatePanelMenu(featureId, menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onCreateContextMenu_aroundBody222(ActivityGroup aspectedObject, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, JoinPoint jp) {
        try {
            aspectedObject.ctx_onCreateContextMenu(menu, v, menuInfo);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onContextMenuClosed_aroundBody234(ActivityGroup aspectedObject, Menu menu, JoinPoint jp) {
        try {
            aspectedObject.ctx_onContextMenuClosed(menu);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * The overloads with and without args forward to different ctx_ methods. Neither one calls the
     * other here.
     */
    private static final void onPrepareDialog_aroundBody240(ActivityGroup aspectedObject, int id, Dialog dialog, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPrepareDialog(id, dialog);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onPrepareDialog_aroundBody242(ActivityGroup aspectedObject, int id, Dialog dialog, Bundle args, JoinPoint jp) {
        try {
            aspectedObject.ctx_onPrepareDialog(id, dialog, args);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * A null Dialog from ctx_onCreateDialog is returned unchanged. The cast does not guard against
     * it.
     */
    private static final Dialog onCreateDialog_aroundBody236(ActivityGroup aspectedObject, int id, JoinPoint jp) {
        try {
            return (Dialog) aspectedObject.ctx_onCreateDialog(id);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final Dialog onCreateDialog_aroundBody238(ActivityGroup aspectedObject, int id, Bundle args, JoinPoint jp) {
        try {
            return (Dialog) aspectedObject.ctx_onCreateDialog(id,args);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * The SearchEvent overload and the no-argument overload are routed separately, with each
     * result passed back untouched.
     */
    private static final boolean onSearchRequested_aroundBody244(ActivityGroup aspectedObject, SearchEvent searchEvent, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onSearchRequested(searchEvent);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final boolean onSearchRequested_aroundBody246(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            return aspectedObject.ctx_onSearchRequested();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * permissions and grantResults are parallel arrays and are forwarded without copying. Both can
     * be empty when the request was interrupted, so ctx_onRequestPermissionsResult must not index
     * them blindly.
     */
    private static final void onRequestPermissionsResult_aroundBody262(ActivityGroup aspectedObject, int requestCode, String[] permissions, int[] grantResults, JoinPoint jp) {
        try {
            aspectedObject.ctx_onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onDetachedFromWindow_aroundBody172(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onDetachedFromWindow();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    private static final void onEnterAnimationComplete_aroundBody410(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            aspectedObject.ctx_onEnterAnimationComplete();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * A null return means the inflater falls back to its default view creation. The cast leaves
     * null as null.
     */
    private static final View onCreateView_aroundBody398(ActivityGroup aspectedObject, String name, Context context, AttributeSet attrs, JoinPoint jp) {
        try {
            return (View) aspectedObject.ctx_onCreateView(name,context,attrs);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * parent may be null for a root view. It is forwarded unchanged along with name, context and
     * attrs.
     */
    private static final View onCreateView_aroundBody400(ActivityGroup aspectedObject, View parent, String name, Context context, AttributeSet attrs, JoinPoint jp) {
        try {
            return (View) aspectedObject.ctx_onCreateView(parent,name,context,attrs);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * title and color go through as given. No null check is made on title.
     */
    private static final void onTitleChanged_aroundBody392(ActivityGroup aspectedObject, CharSequence title, int color, JoinPoint jp) {
        try {
            aspectedObject.ctx_onTitleChanged(title, color);
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


    /**
     * A null Uri is returned unchanged and means no referrer is supplied.
     */
    private static final Uri onProvideReferrer_aroundBody328(ActivityGroup aspectedObject, JoinPoint jp) {
        try {
            return (Uri) aspectedObject.ctx_onProvideReferrer();
        } catch (Exception e) {
            com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
            throw e;
        }
    }


}
