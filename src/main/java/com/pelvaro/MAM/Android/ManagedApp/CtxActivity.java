/*
 * Routes hooked Activity lifecycle, input and menu calls to static handlers picked by method name,
 * and turns each handler's boolean into the hook result. invoke attaches a CtxActivityState to the
 * receiver through ContextHolder on the first hooked call. It then looks up a handler with the
 * same name, or "after_" plus the name in the AFTER phase, and the fixed five-parameter signature.
 * Handlers either forward to ManagementPlugin2.activityLifecycle or answer from the shared state
 * flags. onResume recomputes bExecute and decides on locking, finishing and agent registration. A
 * false handler result in the BEFORE phase makes invoke call the receiver's "super_ctx_"
 * counterpart instead.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.content.ComponentName;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvaro.mdx.annotation.proguard.Keep;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CtxActivity extends TimingHook {
    /**
     * Entry point for every hooked call on an Activity. The matching handler's return value
     * becomes result.success, and a fallback to state.bExecute covers calls that have no handler.
     */
    @Override
    public Object invoke(Enum<?> hookPhase, Object receiver, Method method, Object[] args,
            Object hint) {
        // success starts true, so it stays true when the handler throws IllegalAccessException or
        // InvocationTargetException, which are only logged.
        Handler2.Result result = new Handler2.Result(true, null, null);
        String name = method != null ? method.getName() : null;
        if (hookPhase == HookPhase.BEFORE && "onCreate".equals(name)) {
            result.handled = true;
        }
        // The receiver must implement ContextHolder and be an Activity. The state is created
        // lazily by whichever hooked method runs first, not necessarily onCreate.
        ContextHolder cxt = (ContextHolder) receiver;
        if (cxt.getObjectContext() == null) {
            LoggingPlugin2.getPlugin().Info("MDX-Activity", "Creating ActivityState for "
                    + receiver.getClass().getCanonicalName() + ":" + name);
            Activity activity = (Activity) receiver;
            CtxActivityState state = new CtxActivityState(activity);
            cxt.setObjectContext(state);

            state.componentName = activity.getComponentName();
            state.className = activity.getClass().getName();
            state.simpleName = activity.getClass().getSimpleName();
            // A new state starts in an unknown lifecycle position with execution enabled. Handlers
            // that return bExecute therefore let calls through until onResume decides otherwise.
            state.state = CtxActivityState.LifecycleState.IN_UNKNOWN;
            state.bExecute = true;
        }
        // This authentication activity keeps the default result with success true and no handler,
        // so its lifecycle is not managed here.
        if ((receiver instanceof Activity)
                && (receiver.getClass().getCanonicalName().equals("com.microsoft.aad.adal.AuthenticationActivity"))) {
            // Excluding com.microsoft.aad.adal.AuthenticationActivity
            if (hookPhase == HookPhase.BEFORE) {
                LoggingPlugin2.getPlugin().Info("MDX-Activity",
                        "ADAL AuthenticationActivity excluded from MDX Activity management");
            }
        } else {
            // A handler must declare exactly these parameter types in this order. A handler with
            // any other signature is treated as absent and hits the NoSuchMethodException
            // fallback.
            Class<?> params[] = new Class[] { Activity.class, Object[].class, CtxActivityState.class, HookPhase.class, Method.class };
            // No default case: phases other than BEFORE and AFTER keep the plain method name.
            switch((HookPhase)hookPhase) {
            case BEFORE:
                LoggingPlugin2.getPlugin().Info("MDX-Activity", receiver.getClass().getName() + ":" + name);
                break;
            case AFTER:
                // Only after_onCreate exists as an AFTER handler. For example, AFTER onResume
                // looks up "after_onResume", finds nothing, and falls back to state.bExecute.
                name = "after_" + name;
            }
            CtxActivityState state = (CtxActivityState) ((ContextHolder) receiver).getObjectContext();
            try {
                // getDeclaredMethod throws rather than returning null, so a missing handler always
                // takes the NoSuchMethodException path.
                Method m = CtxActivity.class.getDeclaredMethod(name, params);
                if (m != null && method != null) {
                    // Handlers are static, hence the null target. The returned Boolean is unboxed,
                    // so every handler must return a non-null boolean.
                    result.success = ((Boolean)m.invoke(null, receiver, args, state, hookPhase, method)).booleanValue();
                    if (!result.success) {
                        LoggingPlugin2.getPlugin().Debug3("MDX-Activity", "Not invoking " + hookPhase.name() + " " 
                            + receiver.getClass().getName() + ":" + name);
                        if (hookPhase == HookPhase.BEFORE) {
                            // Example: onStart returning false in BEFORE makes this call
                            // receiver.super_ctx_onStart with the original arguments. If the
                            // receiver lacks that public method, the resulting
                            // NoSuchMethodException sets success to bExecute below.
                            String componentMethodName = "super_ctx_" + name;
                            //invoke super_ctx_
                            receiver.getClass().getMethod(componentMethodName,method.getParameterTypes()).invoke(receiver,args);
                        }
                    }
                }
                else if (state != null) {
                    // Reached when the hooked Method is null, so the state flag alone decides.
                    result.success = state.bExecute;
                }
            } catch (NoSuchMethodException e) {
                // not every lifecycle method has a handler here
                if (state != null) {
                    result.success = state.bExecute;
                }
            } catch (IllegalAccessException e) {
                LoggingPlugin2.getPlugin().Critical("MDX-Activity", "IllegalAccessException invoking CtxActivity method = " + name, e);
            } catch (InvocationTargetException e) {
                LoggingPlugin2.getPlugin().Critical("MDX-Activity", "InvocationTargetException invoking CtxActivity method = " + name, e);
            }
        }
        return result;
    }

    /**
     * Found only by name through reflection in invoke. Renaming it or changing its parameters
     * silently disables it.
     */
    @Keep
    private static boolean onCreate(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    @Keep
    public static boolean after_onCreate(Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    @Keep
    private static boolean onNewIntent(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    @Keep
    private static boolean onStart(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        // Re-enables execution for an activity that was blocked but not stolen, so onStart
        // proceeds normally.
        if (!state.bStolen && !state.bExecute) {
            state.bExecute = true;
        }
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    @Keep
    private static boolean onResume(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        // setAsTop stays true unless another component is recorded as top of stack. re stays false
        // on every locking or finishing path, and that value becomes bExecute.
        boolean setAsTop = true;
        boolean re = false;
        boolean setActivePoll = false;

        // The lifecycle call runs first, before any lock decision. Its result is only returned on
        // the branches that assign it to re.
        boolean lifecycleResult = ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
        // register with the agent when applicable
        ManagementPlugin2.ManagementState state2 = ManagementPlugin2.getManagementState();
        // An unmanaged general edition registers with the agent. A non-empty opt-in profile hash
        // then forces the lock path below.
        if ((state2 == ManagementPlugin2.ManagementState.Unmanaged)
                && ManagedAppHelper.EditionType.GENERAL.equals(ManagedAppHelper.edition)) {
            AgentManager.getInstance().register(activity);
            String profileHash = ManagementPlugin2.getOptInProfileHash();
            if (!TextUtils.isEmpty(profileHash)) {
                setActivePoll = true;
            }
        } else if (state2 == ManagementPlugin2.ManagementState.Contained
                || state2 == ManagementPlugin2.ManagementState.WorxDemo) {
            AgentManager.getInstance().register(activity);
        }

        // A pending quit time finishes the activity immediately and returns false, disabling
        // further handlers for it.
        if (ProcessStateManager.checkQuitTime() != 0) {
          activity.finish();
          ProcessStateManager.completeFinishRequest(activity);
        } else
        if (setActivePoll || ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Transition) {
            ManagementPlugin2.getPlugin().lockApp(activity, null);
        } else {
            //activity lock handling
            ComponentName topOfStack = ProcessStateManager.getLastComponent();

            // A locked or non-executing activity keeps its lifecycle result but skips the policy
            // check.
            if (state.bLocked || !state.bExecute) {
                LoggingPlugin2.getPlugin().Detail("MDX-Activity", state.componentName + " stolen and locked");
                re = lifecycleResult;
            } else if (topOfStack != null && !topOfStack.equals(state.componentName)) {
                LoggingPlugin2.getPlugin().Info("MDX-Activity",
                        state.componentName + " not top of stack = " + topOfStack);
                ManagementPlugin2.getPlugin().setNextActivePoll();
                setAsTop = false;
                re = lifecycleResult;
            } else if (AppPolicyState.getInstance().getPolicyError(activity) != null) {
                LoggingPlugin2.getPlugin().Info("MDX-Activity",
                        state.componentName + " handling policy failures");
                ManagementPlugin2.getPlugin().lockApp(activity, null);
            } else {
                LoggingPlugin2.getPlugin().Info("MDX-Activity", state.componentName + " no policy failures");
                ManagementPlugin2.getPlugin().setNextActivePoll();
                re = lifecycleResult;
            }
        }
        // Clears the recorded top only if it is this activity and it was not displaced by another
        // component.
        if (setAsTop && state.componentName.equals(ProcessStateManager.getLastComponent())) {
            ProcessStateManager.clearLastComponent();
        }

        AppStateContentProvider.saveGlobalState(activity);

        // The count records successful resumes. onSaveInstanceState and onRestoreInstanceState
        // require it to be above zero.
        if (re) { state.onResumeExecuteCount++; }
        // Every hooked call that checks bExecute follows this decision until the next onResume or
        // onStart changes it.
        state.bExecute = re;
        return re;
    }

    public static boolean onPause(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        boolean re = ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
        AppStateContentProvider.saveGlobalState(activity);
        return re;
    }

    public static boolean onStop(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        boolean re = ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
        // Forces stop through for an activity that was blocked but not stolen, even when the
        // lifecycle call declined.
        if (!state.bStolen && !state.bExecute) {
            re = true;
        }
        return re;
    }

    public static boolean onRestart(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        boolean re = ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
        // Same rule as onStop: a blocked but not stolen activity still restarts.
        if (!state.bStolen && !state.bExecute) {
            re = true;
        }
        return re;
    }

    public static boolean onDestroy(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    public static boolean onActivityResult(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    public static boolean onBackPressed(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return state.bExecute;
    }

    public static boolean onContentChanged(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return state.bExecute;
    }

    public static boolean onAttachFragment(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return state.bExecute;
    }

    public static boolean onAttachedToWindow(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return state.bExecute;
    }

    public static boolean onPostResume(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return ManagementPlugin2.getPlugin().activityLifecycle(activity, args, state, hookPhase, method);
    }

    public static boolean onPostCreate(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return state.bExecute;
    }

    public static boolean onUserInteraction(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        // Records user activity on the elapsedRealtime clock, which keeps running during deep
        // sleep and is unaffected by wall-clock changes.
        ManagementPlugin2.setLastUserInteraction(SystemClock.elapsedRealtime());
        return state.bExecute;
    }

    public static boolean finish(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        // Drops the recorded top component when that activity finishes. Otherwise onResume on
        // another activity would see a stale top of stack.
        if (state.componentName.equals(ProcessStateManager.getLastComponent())) {
            ProcessStateManager.clearLastComponent();
        }
        return state.bExecute;
    }

    public static boolean onKeyUp(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        ManagementPlugin2.setLastUserInteraction(SystemClock.elapsedRealtime());
        return state.bExecute;
    }

    public static boolean onKeyLongPress(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        ManagementPlugin2.setLastUserInteraction(SystemClock.elapsedRealtime());
        return state.bExecute;
    }

    /**
     * Unlike onKeyUp and onKeyLongPress, key-down does not update the last user interaction time.
     */
    public static boolean onKeyDown(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return state.bExecute;
    }

    public static boolean onSaveInstanceState(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        // State is saved only for a non-stolen activity that has resumed with execution at least
        // once. An activity blocked since launch never saves.
        return !state.bStolen && (state.onResumeExecuteCount > 0);
    }

    public static boolean onRestoreInstanceState(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return !state.bStolen && (state.onResumeExecuteCount > 0);
    }

    public static boolean onCreateOptionsMenu(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return !state.bStolen;
    }

    public static boolean openOrCreateDatabase(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        // Opening a database waits for the encryption plugin only while the activity is executing.
        // The result depends only on bStolen.
        if (state.bExecute) {
            // wait for the plugin to finish initializing before the database is opened
            EncryptionPlugin2.getPlugin().waitForInitialization(activity, activity.getClass().getName(), "openOrCreateDatabase", args);
        }
        return !state.bStolen;
    }

    public static boolean onCreatePanelView(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return !state.bStolen;
    }

    public static boolean onCreatePanelMenu(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return !state.bStolen;
    }

    public static boolean getMenuInflater(final Activity activity, Object[] args, CtxActivityState state,
            HookPhase hookPhase, Method method) {
        return !state.bStolen;
    }
}
