/*
 * Shows a dialog listing the activities that can handle an intent, lets the user launch one once
 * or remember it as the preferred choice, and skips the list when the choice is already settled.
 * showResolver adds the fragment with the intent in its arguments. onCreate builds a
 * ResolverAdapter, and may launch at once and dismiss when there is no adapter, no match, a single
 * match or a saved preference. onCreateView wires the list and the "just once"/"always" buttons;
 * launchItem then goes through onTargetChosen, which may store a PreferredActivity before
 * startIntent hands the intent to the listener or to startActivity. ResolverAdapter queries,
 * filters, groups and labels the candidates, and loads their icons in the background.
 */
package com.pelvaro.commons.activitylauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import citrix.android.util.Log;

import com.pelvaro.commons.R;
import com.pelvaro.commons.app.ResumePauseDialogFragment;
import com.pelvaro.commons.utils.ComponentUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A dialog fragment found by TAG, so at most one resolver is tracked per fragment manager; both
 * showResolver and dismissResolver look it up under that tag.
 */
public class ResolverDialog extends ResumePauseDialogFragment
{
    private static final String TAG = ResolverDialog.class.getName();

    /**
     * Lazily read from the "intent" argument by getTargetIntent; for a chooser intent,
     * createAdapter replaces it with the wrapped EXTRA_INTENT.
     */
    private Intent targetIntent;
    private ListView listView;
    private View justOnceButton;
    private View alwaysButton;
    /**
     * Stays null when createAdapter rejects a chooser intent; onCreate and setupListView both
     * check for that case.
     */
    private ResolverAdapter adapter;
    /**
     * Density passed to getDrawableForDensity so that app icons load at launcher size.
     */
    private int launcherIconDensity;
    private PackageManager packageManager;
    /**
     * Starts at ListView.INVALID_POSITION, which is -1, the same sentinel that restoreState treats
     * as "nothing selected".
     */
    protected int selectedPosition = ListView.INVALID_POSITION;
    /**
     * Row view that currently shows the check mark; null until the first tap after the view is
     * created, and null again after the fragment is recreated.
     */
    private View selectedView;
    /**
     * Not saved in the instance state, so after recreation it is null and startIntent falls back
     * to startActivity.
     */
    private ResolverCallback listener;
    /**
     * Cleared in onCreate for chooser intents; the bottom bar stays hidden, and a tap on a row
     * launches at once instead of selecting it.
     */
    private boolean showButtons = true;

    /**
     * Dismisses any resolver already shown, then shows a new one. The caller can call setListener
     * on the returned dialog, since show only commits a fragment transaction and onCreate runs
     * later.
     */
    public static ResolverDialog showResolver(final Activity activity, Intent intent)
    {
        FragmentManager fm = activity.getFragmentManager();

        // Dismissing without state loss checks lets a new request replace the old dialog even
        // after the activity has saved its state.
        ResolverDialog oldFragment = (ResolverDialog)fm.findFragmentByTag(TAG);
        if (oldFragment != null)
        {
            oldFragment.dismissAllowingStateLoss();
        }

        Bundle args = new Bundle();
        args.putParcelable("intent", intent);

        ResolverDialog dialog = new ResolverDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        packageManager = citrix.android.app.Activity.getPackageManager(getActivity());

        ActivityManager actManager =
                (ActivityManager)citrix.android.app.Activity.getSystemService(getActivity(), "activity");
        launcherIconDensity = actManager.getLauncherLargeIconDensity();

        // Detects a chooser by comparing the action with that of a chooser intent built through
        // the same wrapper, which avoids hard-coding the action string; an empty action never
        // counts as a chooser.
        String intentAction = citrix.android.content.Intent.getAction(getTargetIntent());
        Intent chooser = citrix.android.content.Intent.createChooser(
                citrix.android.content.Intent.createObject(Intent.ACTION_CHOOSER), "ACTION_CHOOSER");
        boolean isChooserIntent = (!TextUtils.isEmpty(intentAction))
                && (intentAction.equals(citrix.android.content.Intent.getAction(chooser)));

        if (isChooserIntent)
        {
            showButtons = false;
        }

        // For a chooser intent this also swaps targetIntent for the wrapped intent, so every later
        // getTargetIntent call in this method sees the inner intent.
        adapter = createAdapter(getTargetIntent());

        if (adapter == null)
        {
            // no adapter could be built, launch the intent directly
            if ((listener != null) && !getActivity().isFinishing())
                listener.onIntentSelected(getTargetIntent());
            else
                startActivity(getTargetIntent());

            ResolverDialog.dismissResolver(getActivity());
        }
        else
        {
            // Zero items can mean that every match was removed by the permission filter, not only
            // that nothing was installed.
            if (adapter.getCount() == 0)
            {
                Toast.makeText(getActivity(), getString(R.string.wc_missing_app), Toast.LENGTH_SHORT).show();
                ResolverDialog.dismissResolver(getActivity());
            }
            else if (adapter.getCount() == 1)
            {
                // if user only has one option, just open it unless it is the watched component
                ComponentName watchComponent = ComponentUtils.getWatchComponent(getActivity());

                // If the single match is the watch component, nothing is launched and the dialog
                // stays open with one row for the user to confirm.
                if ((watchComponent == null)
                        || !watchComponent.equals(citrix.android.content.Intent.getComponent(adapter.createIntent(0))))
                {
                    startIntent(adapter.createIntent(0));
                    ResolverDialog.dismissResolver(getActivity());
                }
            }
            else
            {
                // Only reached with two or more items: a stored preference whose filter matches
                // the target wins, and the dialog closes before it is ever drawn.
                try
                {
                    // resolve preference
                    PreferredActivityStore intentStore = PreferredActivityStore.getInstance(getActivity());
                    // The filter is built from the target's action, categories, MIME type and
                    // scheme; see buildFilter.
                    String component = intentStore.findPreferredPackage(buildFilter(getTargetIntent()));

                    if (!TextUtils.isEmpty(component))
                    {
                        Intent intent = getTargetIntent();
                        // The stored value is a flattened component string; it makes the target
                        // explicit, so the system resolver is skipped.
                        citrix.android.content.Intent.setComponent(intent, ComponentName.unflattenFromString(component));
                        startIntent(intent);
                        ResolverDialog.dismissResolver(getActivity());
                    }
                }
                catch (Exception e)
                {
                    Log.w(TAG, "Failed to find preferred intent " + e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Runs from onCreateView after setupListView has disabled both buttons, so a restored
     * selection turns them back on. It also runs before the adapter is attached, so the check mark
     * is drawn on the first bind.
     */
    private void restoreState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            int selectedPos = savedInstanceState.getInt("selectedPosition", -1);
            if (-1 != selectedPos)
            {
                selectedPosition = selectedPos;
                // Dereferences adapter; onCreate leaves it null when it launches the intent
                // directly, so this path relies on selectedPosition being -1 then.
                adapter.setCheckedPosition(selectedPosition);

                if (showButtons)
                {
                    justOnceButton.setEnabled(true);
                    alwaysButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves -1 when nothing was picked, which restoreState ignores.
        outState.putInt("selectedPosition", selectedPosition);
    }

    /**
     * Returns null only for a malformed chooser intent: EXTRA_INTENT is not an Intent, or any
     * EXTRA_INITIAL_INTENTS element is not one. Otherwise it returns an adapter, which may be
     * empty.
     */
    private ResolverAdapter createAdapter(Intent intent)
    {
        ResolverAdapter adapter = null;

        Log.d(TAG, "Intent received when building the adapter: " + intent + " getAction(): "
                + citrix.android.content.Intent.getAction(intent));

        Intent chooser = citrix.android.content.Intent.createChooser(
                citrix.android.content.Intent.createObject(Intent.ACTION_CHOOSER), "ACTION_CHOOSER");

        // The chooser's action is read first, so a null action on the incoming intent just takes
        // the plain branch.
        if (citrix.android.content.Intent.getAction(chooser).equals(citrix.android.content.Intent.getAction(intent)))
        {
            Parcelable targetParcelable = citrix.android.content.Intent.getParcelableExtra(intent, Intent.EXTRA_INTENT);

            if (!(targetParcelable instanceof Intent))
            {
                Log.w(TAG, "Target is not an intent: " + targetParcelable);
            }
            else
            {
                Intent target = (Intent)targetParcelable;

                Parcelable[] intentParcelables =
                        citrix.android.content.Intent.getParcelableArrayExtra(intent, Intent.EXTRA_INITIAL_INTENTS);

                // Stays null when the chooser has no initial intents; the adapter then lists only
                // the resolved activities.
                Intent[] initialIntents = null;

                if (intentParcelables != null)
                {
                    initialIntents = new Intent[intentParcelables.length];

                    for (int i = 0; i < intentParcelables.length; i++)
                    {
                        if (intentParcelables[i] instanceof Intent)
                        {
                            initialIntents[i] = (Intent)intentParcelables[i];
                        }
                        else
                        {
                            Log.w(TAG, "Initial intent #" + i + " not an Intent: " + intentParcelables[i]);
                            // One bad element rejects the whole chooser; adapter is still null
                            // here, so onCreate launches the outer intent directly.
                            return adapter;
                        }
                    }
                }

                // From here on, buildFilter and the preference lookup use the inner intent, not
                // the chooser wrapper.
                setTargetIntent(target);

                // This app's own uid is the caller identity used when permissions on each
                // candidate activity are checked.
                int uid = citrix.android.app.Activity.getApplicationInfo(getActivity()).uid;
                adapter = new ResolverAdapter(getActivity(), target, initialIntents, null, uid);
            }
        }
        else
        {
            int uid = citrix.android.app.Activity.getApplicationInfo(getActivity()).uid;
            adapter = new ResolverAdapter(getActivity(), intent, null, null, uid);
        }

        return adapter;
    }

    /**
     * The listener only takes over while the activity is not finishing; in every other case the
     * fragment starts the intent itself.
     */
    private void startIntent(Intent intent)
    {
        if ((listener != null) && !getActivity().isFinishing())
            listener.onIntentSelected(intent);
        else
            startActivity(intent);
    }

    /**
     * Builds the filter used to look up a stored preference. Empty action or MIME type and a null
     * scheme are left out, so an intent with only an action gives an action-only filter.
     */
    private IntentFilterBuilder buildFilter(Intent intent)
    {
        IntentFilterBuilder builder = new IntentFilterBuilder();

        String action = citrix.android.content.Intent.getAction(intent);

        if (!TextUtils.isEmpty(action))
        {
            builder.addAction(action);
        }

        Set<String> categories = citrix.android.content.Intent.getCategories(intent);

        if (categories != null)
        {
            for (String category : categories)
            {
                builder.addCategory(category);
            }
        }

        // check the mime type
        String mimeType = citrix.android.content.Intent.getType(intent);

        // A malformed MIME type is logged and dropped; the lookup still runs with the remaining
        // parts.
        if (!TextUtils.isEmpty(mimeType))
        {
            try
            {
                builder.addDataType(mimeType);
            }
            catch (IntentFilter.MalformedMimeTypeException e)
            {
                Log.w(TAG, e.getLocalizedMessage());
            }
        }

        // check the schema
        String schema = citrix.android.content.Intent.getScheme(intent);

        if (!TextUtils.isEmpty(schema))
        {
            builder.addDataScheme(schema);
        }

        return builder;
    }

    /**
     * Every caller goes through here, so the arguments are read at most once unless
     * setTargetIntent has already filled the field.
     */
    private Intent getTargetIntent()
    {
        loadTargetIntent();
        return targetIntent;
    }

    private void loadTargetIntent()
    {
        if (targetIntent == null)
        {
            targetIntent = (Intent)getArguments().getParcelable("intent");
        }
    }

    /**
     * Does nothing for a null activity or one that is already destroyed; isDestroyed exists only
     * from API 17, so older versions skip that check.
     */
    @SuppressLint("NewApi")
    public static void dismissResolver(Activity activity)
    {
        if (activity != null)
        {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                    || !activity.isDestroyed())
            {
                FragmentManager fm = activity.getFragmentManager();

                ResolverDialog oldFragment = (ResolverDialog)fm.findFragmentByTag(TAG);

                if (oldFragment != null)
                {
                    // A fragment that is found but not yet added is left alone.
                    if (oldFragment.isAdded())
                    {
                        oldFragment.dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.wc_resolve_activity, container, false);

        // Buttons exist only in select-then-confirm mode; in chooser mode justOnceButton and
        // alwaysButton stay null, and every later use is guarded by showButtons.
        if (showButtons)
        {
            alwaysButton = citrix.android.view.View.findViewById(rootView, R.id.wv_always);
            justOnceButton = citrix.android.view.View.findViewById(rootView, R.id.wv_just_once);
            View bottom = citrix.android.view.View.findViewById(rootView, R.id.wv_bottom);
            bottom.setVisibility(View.VISIBLE);

            alwaysButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Both buttons read selectedPosition at click time. They stay disabled until
                    // selectItem or restoreState sets a real position, so -1 is never launched
                    // from here.
                    ResolverDialog.this.launchItem(ResolverDialog.this.selectedPosition, true);
                }
            });
            justOnceButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ResolverDialog.this.launchItem(ResolverDialog.this.selectedPosition, false);
                }
            });
        }

        // The dialog gets no title, a transparent window background, a light 0.3 dim and cancel on
        // outside touch.
        if (getDialog() != null)
        {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            getDialog().getWindow().setAttributes(lp);
        }

        // Must run before restoreState, which relies on the buttons being disabled first and on
        // the adapter state.
        setupListView(rootView);

        restoreState(savedInstanceState);

        if (listView != null)
        {
            listView.setAdapter(adapter);
        }
        else
        {
            Log.e(TAG, "ListView is null");

            // nothing to list: onCreate has already launched the target or reported that no app
            // matches
            ResolverDialog.dismissResolver(getActivity());
        }

        return rootView;
    }

    /**
     * listView stays null when there is no adapter or it has no items. onCreateView then only
     * dismisses the dialog.
     */
    private void setupListView(View rootView)
    {
        if ((adapter != null) && (adapter.getCount() > 0))
        {
            listView = (ListView)citrix.android.view.View.findViewById(rootView, R.id.wv_resolver_list_view);

            // In button mode a tap only marks the row; in chooser mode it launches that row once,
            // without saving a preference.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parentView, View view, int pos, long id)
                {
                    if (showButtons)
                    {
                        selectItem(view, pos);
                    }
                    else
                    {
                        launchItem(pos, false);
                    }
                }
            });

            // Buttons start disabled so that neither can fire before a row is chosen.
            if (showButtons)
            {
                justOnceButton.setEnabled(false);
                alwaysButton.setEnabled(false);
            }
            else
            {
                // With no button bar below, the list's margins are zeroed.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)listView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * Records the position, enables both buttons and moves the check mark. For example, tapping
     * row 2 and then row 0 hides row 2's check view and shows row 0's, with no full rebind.
     */
    private void selectItem(View view, int pos)
    {
        selectedPosition = pos;

        justOnceButton.setEnabled(true);
        alwaysButton.setEnabled(true);

        // With a previous row view known, only the two affected rows change visibility. Otherwise
        // a full refresh lets bindView draw the mark from checkedPosition.
        if (selectedView != null)
        {
            adapter.setCheckedPosition(selectedPosition);
            // clean up selected item
            View check = citrix.android.view.View.findViewById(selectedView, R.id.wv_app_select);
            check.setVisibility(View.INVISIBLE);
            View currentCheck = citrix.android.view.View.findViewById(view, R.id.wv_app_select);
            currentCheck.setVisibility(View.VISIBLE);
        }
        else
        {
            adapter.setCheckedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }

        selectedView = view;
    }

    /**
     * Ignored while the activity is finishing. The dialog is dismissed after onTargetChosen, so
     * the launch or the listener call happens first.
     */
    void launchItem(int position, boolean allow)
    {
        if (!getActivity().isFinishing())
        {
            ResolveInfo info = adapter.getResolveInfo(position);
            Intent intent = adapter.createIntent(position);

            onTargetChosen(info, intent, allow);
            ResolverDialog.dismissResolver(getActivity());
        }
    }

    /**
     * When always is true, a filter describing this intent is stored together with the chosen
     * component before the intent starts. A later onCreate finds that filter and skips the dialog.
     */
    protected void onTargetChosen(final ResolveInfo info, Intent intent, boolean always)
    {
        if (always)
        {
            boolean filterValid = true;
            IntentFilterBuilder builder = new IntentFilterBuilder();

            if (citrix.android.content.Intent.getAction(intent) != null)
            {
                builder.addAction(citrix.android.content.Intent.getAction(intent));
            }

            Set<String> categories = citrix.android.content.Intent.getCategories(intent);

            if (categories != null)
            {
                for (String category : categories)
                {
                    builder.addCategory(category);
                }
            }

            // The category bits of ResolveInfo.match tell whether the activity matched by data
            // type or by something else, such as the scheme.
            int result = info.match & IntentFilter.MATCH_CATEGORY_MASK;
            Uri data = citrix.android.content.Intent.getData(intent);

            // The MIME type is added only for type matches. A malformed type marks the filter
            // invalid, so no preference is stored, but the intent is still launched.
            if (result == IntentFilter.MATCH_CATEGORY_TYPE)
            {
                String mimeType = citrix.android.content.Intent.resolveType(intent, getActivity());

                if (mimeType != null)
                {
                    try
                    {
                        builder.addDataType(mimeType);
                    }
                    catch (IntentFilter.MalformedMimeTypeException e)
                    {
                        Log.w(TAG, e);
                        filterValid = false;
                    }
                }
            }

            if (data != null && data.getScheme() != null)
            {
                if (result != IntentFilter.MATCH_CATEGORY_TYPE
                        || (!"file".equals(data.getScheme()) && !"content".equals(data.getScheme())))
                {
                    builder.addDataScheme(data.getScheme());
                }
            }

            if (filterValid)
            {
                // The component comes from createIntent, which always sets it, so
                // flattenToShortString has a target; the match value is stored with the filter.
                PreferredActivity pa = new PreferredActivity(
                        citrix.android.content.Intent.getComponent(intent).flattenToShortString(), builder, info.match);

                try
                {
                    PreferredActivityStore.getInstance(getActivity()).addPreferredEntry(pa);
                }
                catch (Exception e)
                {
                    // A failure to save is logged only; the launch below still happens.
                    Log.e(TAG, "Failed to save user preference" + e.getLocalizedMessage());
                }
            }
        }

        if (intent != null)
        {
            startIntent(intent);
        }
    }

    private void setTargetIntent(Intent targetIntent)
    {
        this.targetIntent = targetIntent;
    }

    /**
     * Fallback used when the reflective permission check fails. The same uid is granted, an
     * unexported activity is denied, an exported one with no permission is granted, and otherwise
     * the caller uid is checked against the required permission.
     */
    private int checkComponentAccess(ActivityInfo ai, int uid)
    {
        if ((ai.applicationInfo != null) && (uid == ai.applicationInfo.uid))
            return PackageManager.PERMISSION_GRANTED;
        if (!ai.exported)
            return PackageManager.PERMISSION_DENIED;
        if (ai.permission == null)
            return PackageManager.PERMISSION_GRANTED;
        // Uses this process's pid with the caller uid given to the adapter.
        return getActivity().checkPermission(ai.permission, android.os.Process.myPid(), uid);
    }

    /**
     * Caches the three row views in the row's tag so that bindView does not search the row again
     * on each bind.
     */
    static class ViewHolder
    {
        public TextView labelView;
        public ImageView iconView;
        public View checkView;

        public ViewHolder(View view)
        {
            iconView = (ImageView)citrix.android.view.View.findViewById(view, R.id.wv_app_icon);
            labelView = (TextView)citrix.android.view.View.findViewById(view, R.id.wv_app_name);
            checkView = citrix.android.view.View.findViewById(view, R.id.wv_app_select);
        }
    }

    /**
     * Inner class: reads the dialog's packageManager, launcherIconDensity and adapter fields, so
     * it must be created after onCreate has set packageManager.
     */
    private final class ResolverAdapter extends BaseAdapter
    {
        private final Intent baseIntent;
        private final Intent[] initialIntents;
        private final LayoutInflater inflater;
        private final List<ResolveInfo> providedList;
        private final int callerUid;
        /**
         * Only drives which row shows the check view in bindView; the dialog keeps it in step with
         * selectedPosition.
         */
        private int checkedPosition = ListView.INVALID_POSITION;

        List<ResolveInfo> resolveList;
        /**
         * One entry per row, in display order: resolved activities first, then any initial
         * intents.
         */
        List<DisplayItem> items;

        public ResolverAdapter(Context context, Intent intent, Intent[] initialIntents,
                List<ResolveInfo> list, int calledUid)
        {
            // A copy, so that createIntent can copy it for each row and set a component without
            // changing the target.
            baseIntent = citrix.android.content.Intent.createObject(intent);
            this.initialIntents = initialIntents;
            providedList = list;
            this.callerUid = calledUid;

            inflater = (LayoutInflater)citrix.android.content.Context.getSystemService(context, "layout_inflater");

            items = new ArrayList<DisplayItem>();
            buildItems();
        }

        public void setCheckedPosition(int position)
        {
            this.checkedPosition = position;
        }

        /**
         * Fills items in one pass. It permission-filters query results, keeps only the leading
         * entries of equal priority and default flag, sorts by label, groups equal labels, then
         * appends initial intents.
         */
        private void buildItems()
        {
            List<ResolveInfo> resolveList;

            items.clear();

            // A provided list is used as given, with no permission filtering.
            if (providedList != null)
            {
                resolveList = providedList;
                this.resolveList = resolveList;
            }
            else
            {
                resolveList = queryActivities(getActivity(), baseIntent);
                this.resolveList = resolveList;

                if (resolveList != null)
                {
                    // Walks backwards so that a removal never shifts an index that is still to be
                    // visited.
                    for (int i = resolveList.size() - 1; i >= 0; i--)
                    {
                        ActivityInfo ai = resolveList.get(i).activityInfo;
                        int granted = 0;

                        try
                        {
                            // Calls the hidden ActivityManager.checkComponentPermission through
                            // reflection; any failure falls back to checkComponentAccess.
                            Method method =
                                    Class.forName("android.app.ActivityManager").getMethod("checkComponentPermission",
                                            String.class, int.class, int.class, boolean.class);

                            granted =
                                    (Integer)method.invoke(null, ai.permission, callerUid, ai.applicationInfo.uid,
                                            ai.exported);
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Failed to find permission " + e.getLocalizedMessage(), e);
                            granted = checkComponentAccess(ai, callerUid);
                        }

                        if (granted != PackageManager.PERMISSION_GRANTED)
                        {
                            if (this.resolveList == resolveList)
                            {
                                this.resolveList = new ArrayList<ResolveInfo>(this.resolveList);
                            }

                            resolveList.remove(i);
                        }
                    }
                }
            }

            if (resolveList != null)
            {
                int N = resolveList.size();

                // The query result is checked here for null, but an empty list is never touched,
                // so no items come from it.
                if (N > 0)
                {
                    ResolveInfo r0 = resolveList.get(0);

                    for (int i = 1; i < N; i++)
                    {
                        ResolveInfo ri = resolveList.get(i);
                        Log.v(TAG, r0.activityInfo.name + "=" + r0.priority + "/" + r0.isDefault + " vs "
                                + ri.activityInfo.name + "=" + ri.priority + "/" + ri.isDefault);

                        // At the first entry whose priority or default flag differs from the first
                        // entry, that entry and every later one are removed. For example,
                        // priorities [5,5,0,5] become [5,5], even though the last entry matches
                        // again.
                        if (r0.priority != ri.priority || r0.isDefault != ri.isDefault)
                        {
                            // Removes at index i until N equals i; the outer loop then ends
                            // because i is no longer below N.
                            for (; i < N; N--)
                            {
                                if (this.resolveList == resolveList)
                                {
                                    this.resolveList = new ArrayList<ResolveInfo>(this.resolveList);
                                }

                                resolveList.remove(i);
                            }
                        }
                    }

                    if (N > 1)
                    {
                        Collections.sort(resolveList, new ResolveInfo.DisplayNameComparator(packageManager));
                    }

                    // Labels fall back to the package name when loadLabel gives null.
                    ResolveInfo r = resolveList.get(0);
                    CharSequence lastName = r.loadLabel(packageManager);

                    int start = 0;

                    // Consecutive equal labels form one group. For example, sorted labels
                    // [Gallery, Gallery, Photos] give groups 0..1 and 2..2, three rows in all.
                    for (int i = 1; i < N; i++)
                    {
                        if (lastName == null)
                        {
                            lastName = r.activityInfo.packageName;
                        }

                        ResolveInfo ri = resolveList.get(i);
                        CharSequence label = ri.loadLabel(packageManager);

                        if (label == null)
                        {
                            label = ri.activityInfo.packageName;
                        }

                        if (!label.equals(lastName))
                        {
                            appendGroup(resolveList, start, i - 1, r, lastName);
                            lastName = label;
                            r = ri;
                            start = i;
                        }
                    }

                    // Flushes the last open group, which the loop never closes.
                    appendGroup(resolveList, start, N - 1, r, lastName);
                }
            }

            // Initial intents are added after the resolved list, each with its own intent, so
            // createIntent copies that intent instead of baseIntent.
            if (initialIntents != null)
            {
                for (int i = 0; i < initialIntents.length; i++)
                {
                    Intent ii = initialIntents[i];

                    if (ii == null)
                    {
                        continue;
                    }

                    // Null entries and intents that resolve to no activity are skipped without an
                    // error.
                    ActivityInfo ai = citrix.android.content.Intent.resolveActivityInfo(ii, packageManager, 0);

                    if (ai == null)
                    {
                        Log.w("ResolverActivity", "No activity found for " + ii);
                        continue;
                    }

                    ResolveInfo ri = new ResolveInfo();
                    ri.activityInfo = ai;

                    // A LabeledIntent supplies its own label, icon and source package; loadIcon
                    // then uses resolvePackageName for the icon.
                    if (ii instanceof LabeledIntent)
                    {
                        LabeledIntent li = (LabeledIntent)ii;
                        ri.resolvePackageName = li.getSourcePackage();
                        ri.labelRes = li.getLabelResource();
                        ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                        ri.icon = li.getIconResource();
                    }

                    items.add(new DisplayItem(ri, ri.loadLabel(packageManager), ii));
                }
            }
        }

        /**
         * Adds rows for list entries start through end inclusive, all with the group's label and
         * no per-row intent; a one-entry group uses r0.
         */
        private void appendGroup(List<ResolveInfo> rList, int start, int end, ResolveInfo r0, CharSequence lastName)
        {
            if (end - start + 1 == 1)
            {
                items.add(new DisplayItem(r0, lastName, null));
            }
            else
            {
                CharSequence startLabel = r0.activityInfo.applicationInfo.loadLabel(packageManager);
                boolean usePkg = startLabel == null;

                if (!usePkg)
                {
                    HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
                    duplicates.add(startLabel);

                    for (int j = start + 1; j <= end; j++)
                    {
                        ResolveInfo rj = rList.get(j);
                        CharSequence label = rj.activityInfo.applicationInfo.loadLabel(packageManager);

                        if ((label == null) || duplicates.contains(label))
                        {
                            usePkg = true;
                            break;
                        }

                        duplicates.add(label);
                    }

                    duplicates.clear();
                }

                for (int k = start; k <= end; k++)
                {
                    ResolveInfo ri = rList.get(k);

                    items.add(new DisplayItem(ri, lastName, null));
                }
            }
        }

        public ResolveInfo getResolveInfo(int position)
        {
            return items.get(position).info;
        }

        /**
         * Copies the row's intent or the base intent, then makes it explicit with the activity's
         * package and class name, so the launch goes straight to that component.
         */
        public Intent createIntent(int position)
        {
            DisplayItem dri = items.get(position);
            Intent intent = citrix.android.content.Intent.createObject(dri.intent != null ? dri.intent : baseIntent);

            // FLAG_ACTIVITY_PREVIOUS_IS_TOP is added to every launched intent.
            citrix.android.content.Intent.addFlags(intent, Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

            ActivityInfo ai = dri.info.activityInfo;
            citrix.android.content.Intent.setComponent(intent,
                    new ComponentName(ai.applicationInfo.packageName, ai.name));

            return intent;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Rows are recycled: a ViewHolder is created only when a new row is inflated and is kept
         * in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;

            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.wc_resolve_list_item, parent, false);

                // Fill the holder
                ViewHolder holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            }

            view = convertView;
            bindView(view, position);

            return view;
        }

        private final void bindView(View view, int position)
        {
            ViewHolder holder = (ViewHolder)view.getTag();
            DisplayItem item = items.get(position);

            holder.labelView.setText(item.label);

            // An icon that is not loaded yet starts a background load, and the row shows no image
            // until the refresh. Several binds before the first load finishes each start a task;
            // loadIconFor skips items that already have an icon.
            if (item.icon == null)
            {
                new IconLoadTask().execute(new DisplayItem[] { item });
            }

            holder.iconView.setImageDrawable(item.icon);

            // Every bind sets the check view explicitly, so a recycled row never keeps a mark from
            // another position.
            if (position == checkedPosition)
                holder.checkView.setVisibility(View.VISIBLE);
            else
                holder.checkView.setVisibility(View.INVISIBLE);
        }

        /**
         * Raw AsyncTask: doInBackground loads the icon into the DisplayItem, and onPostExecute
         * asks the dialog's adapter to rebind.
         */
        @SuppressWarnings("rawtypes")
        class IconLoadTask extends AsyncTask
        {

            protected DisplayItem loadIconFor(DisplayItem... params)
            {
                DisplayItem param = params[0];

                if (param.icon == null)
                {
                    param.icon = loadIcon(param.info);
                }

                return param;
            }

            /**
             * Refreshes the whole list rather than the one row; the item argument is not used.
             */
            protected void refreshAdapter(DisplayItem item)
            {
                adapter.notifyDataSetChanged();
            }

            @Override
            protected Object doInBackground(Object[] params)
            {
                return loadIconFor((DisplayItem[])params);
            }

            @Override
            protected void onPostExecute(Object result)
            {
                refreshAdapter((DisplayItem)result);
            }

        }

        /**
         * Tries the LabeledIntent's source package icon first, then the resolved icon resource
         * from the activity's package, both at launcher density. It ends with ResolveInfo.loadIcon
         * when neither gives a drawable or a package is not found.
         */
        Drawable loadIcon(ResolveInfo info)
        {
            Drawable dr;

            try
            {
                if (info.resolvePackageName != null && info.icon != 0)
                {
                    Resources appRes = citrix.android.content.pm.PackageManager.getResourcesForApplication(packageManager,
                            info.resolvePackageName);
                    dr = loadDrawable(appRes, info.icon);
                    if (dr != null)
                    {
                        return dr;
                    }
                }

                final int iconRes = info.getIconResource();
                if (iconRes != 0)
                {
                    Resources appRes = citrix.android.content.pm.PackageManager.getResourcesForApplication(packageManager,
                            info.activityInfo.packageName);
                    dr = loadDrawable(appRes, iconRes);
                    if (dr != null)
                    {
                        return dr;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Log.e(TAG, "Couldn't find resources for package", e);
            }

            dr = info.loadIcon(packageManager);
            return dr;
        }

        /**
         * Returns null instead of throwing when the resource is missing; loadIcon then moves to
         * its next source.
         */
        @SuppressLint("NewApi")
        Drawable loadDrawable(Resources appRes, int iconRes)
        {
            try
            {
                Drawable dr;
                // Density-specific loading exists only from API 15; older versions load the
                // default density.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    dr = appRes.getDrawableForDensity(iconRes, launcherIconDensity);
                else
                    dr = appRes.getDrawable(iconRes);

                if (dr != null)
                {
                    return dr;
                }
            }
            catch (Resources.NotFoundException e)
            {
            }

            return null;
        }
    }

    /**
     * Row data: the resolved activity, the label shown, an optional per-row intent, and an icon
     * filled in later by IconLoadTask.
     */
    private static final class DisplayItem
    {
        ResolveInfo info;
        CharSequence label;
        Drawable icon;
        Intent intent;

        DisplayItem(ResolveInfo pInfo, CharSequence pLabel, Intent pIntent)
        {
            info = pInfo;
            label = pLabel;
            intent = pIntent;
        }
    }

    /**
     * Receives the final intent in place of startActivity while the activity is not finishing.
     */
    public void setListener(ResolverCallback listener)
    {
        this.listener = listener;
    }

    public interface ResolverCallback
    {
        public void onIntentSelected(Intent intent);
    }

    /**
     * Returns default-only matches plus every match of a copy with the custom category added, a
     * query that does not require the default category.
     */
    public static List<ResolveInfo> queryActivities(Context pContext, Intent pIntent)
    {
        PackageManager pm = citrix.android.content.Context.getPackageManager(pContext);
        List<ResolveInfo> matches = citrix.android.content.pm.PackageManager.queryIntentActivities(pm, pIntent,
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);

        ComponentName cn = citrix.android.content.Intent.getComponent(pIntent);

        // Fallback to custom applications registered under a custom category
        if (cn == null)
        {
            // Only runs for implicit intents; an explicit component skips the custom-category
            // query.
            List<ResolveInfo> cdmMatches = citrix.android.content.pm.PackageManager.queryIntentActivities(pm,
                    citrix.android.content.Intent.addCategory(citrix.android.content.Intent.createObject(pIntent),
                            "com.pelvaro.media.custom.category"),
                    PackageManager.GET_RESOLVED_FILTER);

            // Only when the normal query found nothing: a custom match from this app's own package
            // makes the caller's intent explicit and tags it with the category. In the adapter
            // that intent is baseIntent.
            if (matches.isEmpty() && cdmMatches.size() > 0)
            {
                Iterator<ResolveInfo> itr = cdmMatches.iterator();
                while (itr.hasNext())
                {
                    ResolveInfo rinfo = itr.next();
                    ActivityInfo info = rinfo.activityInfo;

                    if (info.packageName.equals(citrix.android.content.Context.getPackageName(pContext)))
                    {
                        String packageString = info.applicationInfo.packageName;
                        String name = info.name;

                        citrix.android.content.Intent.setComponent(pIntent, new ComponentName(packageString, name));
                        citrix.android.content.Intent.addCategory(pIntent, "com.pelvaro.media.custom.category");
                    }
                }
            }

            // The custom matches are appended in every implicit case, even when the normal query
            // also found activities.
            matches.addAll(cdmMatches);
        }

        return matches;
    }
}
