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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * This class has the same simple name as the platform class it extends, so the superclass is
 * written with its full package name. Any reference to the platform TabActivity in this file has
 * to be written that way too. Each around-method below is static and takes the activity as an
 * explicit first argument. Apart from reporting a failure, none of them changes the call it
 * forwards.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder{




    // AspectJ around-bodies: each forwards to its ctx_ counterpart and reports any exception before rethrowing it
    private static final Dialog aroundOnCreateDialog(TabActivity activity, int id, JoinPoint joinPoint) {
        // Only Exception is caught. An Error such as OutOfMemoryError or StackOverflowError
        // propagates without being reported.
        try {
            // Casting a null result gives null without an exception, so a null dialog passes
            // through unchanged. A result of another type raises ClassCastException inside the
            // try, where it is reported like any other failure.
            return (Dialog) activity.ctx_onCreateDialog(id);
        } catch (Exception e) {
            // Reporting happens before the rethrow. If onException itself throws, its exception
            // propagates instead and e is lost.
            PluginAspect.getInstance().onException(e);
            // Rethrowing the caught object keeps its original stack trace. This compiles without a
            // throws clause because e is never reassigned, so Java treats it as carrying only what
            // the try block can throw. It stays valid only while the forwarded call declares no
            // checked exceptions.
            throw e;
        }
    }

    /**
     * The two aroundOnCreateDialog overloads differ only by their parameter lists. Each must keep
     * forwarding to the ctx_ method with the matching arguments. The bundle is handed on as given,
     * including null.
     */
    private static final Dialog aroundOnCreateDialog(TabActivity activity, int id, Bundle bundle,
            JoinPoint joinPoint) {
        try {
            return (Dialog) activity.ctx_onCreateDialog(id, bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnCreateNavigateUpTaskStack(TabActivity activity,
            TaskStackBuilder builder, JoinPoint joinPoint) {
        try {
            activity.ctx_onCreateNavigateUpTaskStack(builder);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The boolean result is returned unchanged. The platform reads it to decide whether the
     * options menu is shown, so this wrapper must not replace it.
     */
    private static final boolean aroundOnCreateOptionsMenu(TabActivity activity, Menu menu,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onCreateOptionsMenu(menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnCreatePanelMenu(TabActivity activity, int featureId,
            Menu menu, JoinPoint joinPoint) {
        try {
            return activity.ctx_onCreatePanelMenu(featureId, menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final View aroundOnCreatePanelView(TabActivity activity, int featureId,
            JoinPoint joinPoint) {
        try {
            // As with the dialog cast, a null panel view passes through, and a view of the wrong
            // type is reported as ClassCastException.
            return (View) activity.ctx_onCreatePanelView(featureId);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnCreateThumbnail(TabActivity activity, Bitmap bitmap,
            Canvas canvas, JoinPoint joinPoint) {
        try {
            return activity.ctx_onCreateThumbnail(bitmap, canvas);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final View aroundOnCreateView(TabActivity activity, String name, Context context,
            AttributeSet attributeSet, JoinPoint joinPoint) {
        try {
            // The returned view goes back to the layout inflater unchanged. A null result passes
            // through the cast, so inflation falls back to its own handling exactly as it would
            // without this wrapper.
            return (View) activity.ctx_onCreateView(name, context, attributeSet);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final View aroundOnCreateView(TabActivity activity, View view, String name,
            Context context, AttributeSet attributeSet, JoinPoint joinPoint) {
        try {
            return (View) activity.ctx_onCreateView(view, name, context, attributeSet);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * A failure during creation is reported and then rethrown, so the exception still reaches the
     * framework and the activity start fails as it otherwise would.
     */
    private static final void aroundOnCreate(TabActivity activity, Bundle bundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onCreate(bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This is the persistable form of creation. Both bundles are forwarded as given, and either
     * may be null.
     */
    private static final void aroundOnCreate(TabActivity activity, Bundle bundle,
            PersistableBundle persistableBundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onCreate(bundle, persistableBundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Errors thrown while destroying the activity are rethrown too. Teardown is not silently
     * continued after a reported failure.
     */
    private static final void aroundOnDestroy(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onDestroy();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnDetachedFromWindow(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onDetachedFromWindow();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnEnterAnimationComplete(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onEnterAnimationComplete();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The handled flag is returned unchanged. Returning false lets the platform continue
     * dispatching the event elsewhere.
     */
    private static final boolean aroundOnGenericMotionEvent(TabActivity activity, MotionEvent event,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onGenericMotionEvent(event);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnKeyDown(TabActivity activity, int keyCode, KeyEvent keyEvent,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onKeyDown(keyCode, keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnKeyLongPress(TabActivity activity, int keyCode, KeyEvent keyEvent,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onKeyLongPress(keyCode, keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * repeatCount is forwarded as received, with no range check here.
     */
    private static final boolean aroundOnKeyMultiple(TabActivity activity, int keyCode, int repeatCount,
            KeyEvent keyEvent, JoinPoint joinPoint) {
        try {
            return activity.ctx_onKeyMultiple(keyCode, repeatCount, keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnKeyShortcut(TabActivity activity, int keyCode, KeyEvent keyEvent,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onKeyShortcut(keyCode, keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnKeyUp(TabActivity activity, int keyCode, KeyEvent keyEvent,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onKeyUp(keyCode, keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnLocalVoiceInteractionStarted(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onLocalVoiceInteractionStarted();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnLocalVoiceInteractionStopped(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onLocalVoiceInteractionStopped();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnLowMemory(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onLowMemory();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnMenuItemSelected(TabActivity activity, int featureId,
            MenuItem menuItem, JoinPoint joinPoint) {
        try {
            return activity.ctx_onMenuItemSelected(featureId, menuItem);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnMenuOpened(TabActivity activity, int featureId, Menu menu,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onMenuOpened(featureId, menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The two aroundOnMultiWindowModeChanged overloads differ only by the Configuration argument.
     * Keep each one paired with its matching ctx_ method.
     */
    private static final void aroundOnMultiWindowModeChanged(TabActivity activity, boolean isInMultiWindowMode,
            Configuration configuration, JoinPoint joinPoint) {
        try {
            activity.ctx_onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnMultiWindowModeChanged(TabActivity activity, boolean isInMultiWindowMode,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onMultiWindowModeChanged(isInMultiWindowMode);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnNavigateUpFromChild(TabActivity activity,
            android.app.Activity child, JoinPoint joinPoint) {
        try {
            return activity.ctx_onNavigateUpFromChild(child);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnNavigateUp(TabActivity activity, JoinPoint joinPoint) {
        try {
            return activity.ctx_onNavigateUp();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnNewIntent(TabActivity activity, Intent intent, JoinPoint joinPoint) {
        try {
            activity.ctx_onNewIntent(intent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnOptionsItemSelected(TabActivity activity, MenuItem menuItem,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onOptionsItemSelected(menuItem);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnOptionsMenuClosed(TabActivity activity, Menu menu,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onOptionsMenuClosed(menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPanelClosed(TabActivity activity, int featureId, Menu menu,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onPanelClosed(featureId, menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPause(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onPause();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The two picture-in-picture overloads are paired the same way as the multi-window ones, with
     * and without Configuration.
     */
    private static final void aroundOnPictureInPictureModeChanged(TabActivity activity,
            boolean isInPictureInPictureMode, Configuration configuration, JoinPoint joinPoint) {
        try {
            activity.ctx_onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPictureInPictureModeChanged(TabActivity activity,
            boolean isInPictureInPictureMode, JoinPoint joinPoint) {
        try {
            activity.ctx_onPictureInPictureModeChanged(isInPictureInPictureMode);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Post-create runs after onCreate has returned. A failure here is reported separately from one
     * in aroundOnCreate.
     */
    private static final void aroundOnPostCreate(TabActivity activity, Bundle bundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onPostCreate(bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPostCreate(TabActivity activity, Bundle bundle,
            PersistableBundle persistableBundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onPostCreate(bundle, persistableBundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPostResume(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onPostResume();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPrepareDialog(TabActivity activity, int id, Dialog dialog,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onPrepareDialog(id, dialog);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPrepareDialog(TabActivity activity, int id, Dialog dialog,
            Bundle bundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onPrepareDialog(id, dialog, bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnPrepareNavigateUpTaskStack(TabActivity activity,
            TaskStackBuilder builder, JoinPoint joinPoint) {
        try {
            activity.ctx_onPrepareNavigateUpTaskStack(builder);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnPrepareOptionsMenu(TabActivity activity, Menu menu,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onPrepareOptionsMenu(menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnPreparePanel(TabActivity activity, int featureId, View view,
            Menu menu, JoinPoint joinPoint) {
        try {
            return activity.ctx_onPreparePanel(featureId, view, menu);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnProvideAssistContent(TabActivity activity,
            AssistContent assistContent, JoinPoint joinPoint) {
        try {
            activity.ctx_onProvideAssistContent(assistContent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnProvideAssistData(TabActivity activity, Bundle bundle,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onProvideAssistData(bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The list is taken as a raw List, so element types are not checked here. The list, menu and
     * device id are passed on untouched.
     */
    private static final void aroundOnProvideKeyboardShortcuts(TabActivity activity, List list,
            Menu menu, int deviceId, JoinPoint joinPoint) {
        try {
            activity.ctx_onProvideKeyboardShortcuts(list, menu, deviceId);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * A null referrer passes through the cast unchanged.
     */
    private static final Uri aroundOnProvideReferrer(TabActivity activity, JoinPoint joinPoint) {
        try {
            return (Uri) activity.ctx_onProvideReferrer();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Both arrays are passed as the same references. Any change the callee makes to them is
     * visible to whoever passed them in, and empty arrays are forwarded as they are.
     */
    private static final void aroundOnRequestPermissionsResult(TabActivity activity, int requestCode,
            String[] permissions, int[] grantResults, JoinPoint joinPoint) {
        try {
            activity.ctx_onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnRestart(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onRestart();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnRestoreInstanceState(TabActivity activity, Bundle bundle,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onRestoreInstanceState(bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnRestoreInstanceState(TabActivity activity, Bundle bundle,
            PersistableBundle persistableBundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onRestoreInstanceState(bundle, persistableBundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnResume(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onResume();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The Object cast has no effect on a reference. Whatever is returned, including null, goes
     * back to the platform as is.
     */
    private static final Object aroundOnRetainNonConfigurationInstance(TabActivity activity,
            JoinPoint joinPoint) {
        try {
            return (Object) activity.ctx_onRetainNonConfigurationInstance();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The bundle is the one the platform will save. Anything the callee writes into it before
     * failing stays written, because only the exception is reported, not the state.
     */
    private static final void aroundOnSaveInstanceState(TabActivity activity, Bundle bundle,
            JoinPoint joinPoint) {
        try {
            activity.ctx_onSaveInstanceState(bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnSaveInstanceState(TabActivity activity, Bundle bundle,
            PersistableBundle persistableBundle, JoinPoint joinPoint) {
        try {
            activity.ctx_onSaveInstanceState(bundle, persistableBundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The two aroundOnSearchRequested overloads are distinguished by the SearchEvent argument.
     * Keep each forwarding to its own ctx_ counterpart.
     */
    private static final boolean aroundOnSearchRequested(TabActivity activity, SearchEvent searchEvent,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onSearchRequested(searchEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnSearchRequested(TabActivity activity, JoinPoint joinPoint) {
        try {
            return activity.ctx_onSearchRequested();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnStart(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onStart();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnStateNotSaved(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onStateNotSaved();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnStop(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onStop();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnTitleChanged(TabActivity activity, CharSequence charSequence,
            int color, JoinPoint joinPoint) {
        try {
            activity.ctx_onTitleChanged(charSequence, color);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The consumed flag is returned unchanged. True tells the platform the touch was handled.
     */
    private static final boolean aroundOnTouchEvent(TabActivity activity, MotionEvent event, JoinPoint joinPoint) {
        try {
            return activity.ctx_onTouchEvent(event);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean aroundOnTrackballEvent(TabActivity activity, MotionEvent event,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_onTrackballEvent(event);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * level is forwarded exactly as the platform supplies it, with no mapping or bounds check.
     */
    private static final void aroundOnTrimMemory(TabActivity activity, int level, JoinPoint joinPoint) {
        try {
            activity.ctx_onTrimMemory(level);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnUserInteraction(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onUserInteraction();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnUserLeaveHint(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onUserLeaveHint();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void aroundOnVisibleBehindCanceled(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_onVisibleBehindCanceled();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The layout params object is forwarded by reference, so any change the callee makes to it
     * applies to the same instance.
     */
    private static final void aroundOnWindowAttributesChanged(TabActivity activity,
            WindowManager.LayoutParams layoutParams, JoinPoint joinPoint) {
        try {
            activity.ctx_onWindowAttributesChanged(layoutParams);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

}
