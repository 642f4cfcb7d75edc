/*
 * Shows a dialog listing the activities that can handle an intent, lets the user pick one, and
 * launches it or hands it to a listener. showResolver adds the fragment under a fixed tag.
 * onCreate reads the intent argument, unwraps a chooser intent and builds the adapter, and it
 * handles some cases without showing a choice: no adapter can be built, nothing matches, exactly
 * one entry matches, or a preferred package is stored. Otherwise onCreateView shows the list, with
 * Just once and Always buttons unless the intent was a chooser. Choosing Always stores a filter
 * and component that onCreate looks up on later calls.
 */
package com.pelvaro.common.activitylauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

import draleVel.android.app.DialogFragment;

import com.pelvaro.common.AccountSelectComponents;
import com.pelvaro.media.res.IdRes;
import com.pelvaro.media.res.LayoutRes;
import com.pelvaro.media.res.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResolverDialogFragment extends DialogFragment {
	
	/**
	 * TAG is also the fragment tag that showResolver and dismiss use to find the single dialog
	 * instance.
	 */
	private static final String TAG = ResolverDialogFragment.class.getName();
	
    /**
     * Cleared in onCreate when the target intent is a chooser. When false, the button panel stays
     * hidden, justOnceButton and alwaysButton stay null, and a tap on a row launches at once.
     */
    private boolean alwaysUseOption = true;
	/**
	 * Set through setListener. When it is present and the activity is not finishing, chosen
	 * intents go to it instead of to startActivity.
	 */
	private OnIntentSelectedListener listener;
	private ResolveListAdapter adapter;
    private ListView listView;
    /**
     * Index in the adapter's display list, or -1 while nothing is selected. It is saved across
     * recreation in onSaveInstanceState and restored in restoreSelection.
     */
    protected int selectedPosition = -1;
    /**
     * The row view that currently shows the selection mark, so selectItem can hide that mark
     * directly when another row is tapped.
     */
    private View lastSelectedView;
    private View justOnceButton, alwaysButton;
	private PackageManager packageManager;
	/**
	 * Launcher large icon density read in onCreate. getDrawableForDensity passes it when loading
	 * icons.
	 */
	private int iconDensity;
	/**
	 * Loaded lazily from the arguments. createAdapter replaces it with the wrapped intent when the
	 * argument is a chooser.
	 */
	private Intent targetIntent;
    
    /**
     * Adds a fresh dialog for the intent under TAG, dismissing any previous one first. The commit
     * allows state loss, so a call made after the activity saved its state does not throw. Because
     * the commit runs later, a listener set on the returned fragment right away is in place before
     * onCreate runs. If the activity is finishing, nothing is added, and the existing fragment
     * found by tag is returned, which may be null.
     */
    public static ResolverDialogFragment showResolver(Activity activity, Intent intent) {
    	FragmentManager manager = activity.getFragmentManager();
    	ResolverDialogFragment fragment = (ResolverDialogFragment)manager
    			.findFragmentByTag(TAG);
    	/*
    	 * Dismiss any existing dialog before showing a new one
    	 */
    	if (!activity.isFinishing()) {
	    	if (fragment != null) {
	    		fragment.dismissAllowingStateLoss();
	    	}

        	Bundle args = new Bundle();
        	// Read back by loadIntentArgument under the same "intent" key.
        	args.putParcelable("intent", intent);
        	fragment = new ResolverDialogFragment();
        	fragment.setArguments(args);
        	
        	FragmentTransaction transaction = manager.beginTransaction();
	    	transaction.add(fragment, TAG);
	    	transaction.commitAllowingStateLoss();
    	}
        return fragment;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // packageManager and iconDensity must be set here, before createAdapter, because the
        // adapter uses them for sorting, labels and icons.
        packageManager = citrix.android.app.Activity.getPackageManager(getActivity());
        ActivityManager am = (ActivityManager)citrix.android.app.Activity.getSystemService(getActivity(), "activity");
        iconDensity = am.getLauncherLargeIconDensity();

		String action = citrix.android.content.Intent.getAction(getTargetIntent());
    	// Passed to resolveComponent below. It stays false when the target intent carries no
    	// extras or no such flag.
    	Boolean isPlayStoreApp = false;
    	if (citrix.android.content.Intent.getExtras(getTargetIntent()) != null)
    	{
    		isPlayStoreApp = citrix.android.content.Intent.getExtras(getTargetIntent()).getBoolean("isPlayStoreApp");
    	}
    	// Only its action is used: the target intent's action is compared against it.
    	Intent dummyIntent = citrix.android.content.Intent.createChooser(
    			citrix.android.content.Intent.createObject(Intent.ACTION_CHOOSER), "ACTION_CHOOSER");

    	/*
    	 * A chooser intent doesn't offer the "Always" option
    	 */
    	if (!TextUtils.isEmpty(action) && action.equals(citrix.android.content.Intent.getAction(dummyIntent)))
    	{
    		// Decided before createAdapter swaps in the wrapped intent, so the check still sees
    		// the outer chooser action.
    		alwaysUseOption = false;
    	}
    	
    	// The branches below decide whether the list is needed at all. In the null and empty
    	// cases, the code launches or reports, then dismisses, and onCreateView later finds no
    	// list view.
    	adapter = createAdapter(getTargetIntent());
        // createAdapter returns null only for a chooser with a malformed extra. The intent is then
        // launched as it arrived.
        if (adapter == null) {
        	if (listener != null && !getActivity().isFinishing()) {
        		listener.onIntentSelected(getTargetIntent());
        	} else {
        		startActivity(getTargetIntent());
        	}
        	ResolverDialogFragment.dismiss(getActivity());
        } else if (adapter.getCount() == 0) {
            // There are no resolves
            Toast.makeText(this.getActivity(), 
            		this.getString(StringRes.wv_missing_app), Toast.LENGTH_SHORT).show();
            // The static dismiss finds this fragment through TAG.
            dismiss(getActivity());
        } else if (adapter.getCount() == 1){
            // There is exactly one match: launch it unless it is the resolved account component

        	ComponentName component = AccountSelectComponents.resolveComponent(getActivity(), isPlayStoreApp);
        	// When the single entry's component equals the resolved account component, nothing is
        	// launched or dismissed here, and onCreateView goes on to show that one entry.
        	if (component != null && component.equals(
        			citrix.android.content.Intent.getComponent(adapter.getIntentForPosition(0))))
        	{
        		;	// Nothing to launch for the resolved component
        	}
        	else
        	{
                // getIntentForPosition returns a copy carrying the entry's explicit component.
                launchIntent(adapter.getIntentForPosition(0));
				dismiss(getActivity());
        	}
        } else {
        	try
        	{
				// Launch the stored preferred activity directly if one exists
				PreferredPackageStore store = PreferredPackageStore.getInstance(getActivity());
				// The filter is built from the target intent's action, categories, type and
				// scheme. The stored value is a component string saved by onTargetSelected with
				// flattenToShortString, which unflattenFromString turns back into a component.
				String packageName = store.findPreferredPackage(buildFilter(getTargetIntent()));
				if (!TextUtils.isEmpty(packageName)) {
					// This is the stored target intent itself, not a copy, so setting the
					// component also changes it for later getTargetIntent calls.
					Intent launchIntent = getTargetIntent();
					citrix.android.content.Intent.setComponent(launchIntent, ComponentName.unflattenFromString(packageName));
					launchIntent(launchIntent);
					dismiss(getActivity());
				}
        	}
        	catch(Exception e)
        	{
				// Any failure here leaves the dialog to show the full list.
				Log.w(TAG, "Failed to find preferred intent " + e.getLocalizedMessage());
				/*
				 * Ignore this exception - fall back to letting the user choose the action
				 */
        	}
        }
        
	}
	
	/**
	 * Must run after setupListView, which disables both buttons; this method re-enables them when
	 * a saved selection exists. Example: after rotation with row 2 chosen, selectedPosition
	 * becomes 2, and the adapter marks that row when it binds it.
	 */
	private void restoreSelection(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
    		int position = savedInstanceState.getInt("selectedPosition", -1);
			if (position != -1) {
				selectedPosition = position;
				adapter.setSelectedIndex(selectedPosition);
				/*
				 * The buttons only exist when the "Always" option is shown
				 */
				if (alwaysUseOption) {
					justOnceButton.setEnabled(true);
					alwaysButton.setEnabled(true);
				}
			}
		} 
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// -1 is saved when nothing was chosen, and restoreSelection treats that as no selection.
		outState.putInt("selectedPosition", selectedPosition);
	}

	
	/**
	 * For a chooser intent, this unwraps EXTRA_INTENT as the real target and EXTRA_INITIAL_INTENTS
	 * as extra rows, and replaces targetIntent with the wrapped intent. Any other intent is used
	 * as is. It returns null when the wrapped extra is not an Intent or any initial entry is not
	 * one. The caller's uid is passed so the adapter can drop activities the caller may not start.
	 */
	private ResolveListAdapter createAdapter(Intent targetIntent) {
		Log.d(TAG, "Intent received when building the adapter: " + targetIntent + " getAction(): "
				+ citrix.android.content.Intent.getAction(targetIntent));
		Intent dummyIntent = citrix.android.content.Intent.createChooser(
				citrix.android.content.Intent.createObject(Intent.ACTION_CHOOSER), "ACTION_CHOOSER");
		if (citrix.android.content.Intent.getAction(dummyIntent).equals(citrix.android.content.Intent.getAction(targetIntent))) {
			Parcelable target = citrix.android.content.Intent.getParcelableExtra(targetIntent, Intent.EXTRA_INTENT);
			if (!(target instanceof Intent)) {
				Log.w(TAG, "Target is not an intent: " + target);
			} else {			
				
				Parcelable[] pa = citrix.android.content.Intent.getParcelableArrayExtra(targetIntent, Intent.EXTRA_INITIAL_INTENTS);
				Intent[] initialIntents = null;
				if (pa != null) {
					initialIntents = new Intent[pa.length];
					for (int i=0; i<pa.length; i++) {
						// A single bad entry rejects the whole chooser rather than being skipped.
						if (!(pa[i] instanceof Intent)) {
							Log.w(TAG, "Initial intent #" + i + " not an Intent: " + pa[i]);
							return null;
						}
						initialIntents[i] = (Intent)pa[i];
					}
				}
				setTargetIntent((Intent)target);
				return new ResolveListAdapter(getActivity(), (Intent)target, initialIntents, null,
						citrix.android.app.Activity.getApplicationInfo(getActivity()).uid);
			}
		} else {
			return new ResolveListAdapter(getActivity(), targetIntent, null, null,
					citrix.android.app.Activity.getApplicationInfo(getActivity()).uid);
		}
		return null;
	}
	
    /**
     * Shared by the tap, stored-preference and single-match paths, so the listener rule is the
     * same for each of them.
     */
    private void launchIntent(Intent intent) {
    	if (listener != null && !getActivity().isFinishing()) {
    		listener.onIntentSelected(intent);
    	} else {
			startActivity(intent);
    	}
    }
    
	/**
	 * Used only to look up a stored preference. It mirrors the intent's action, categories, MIME
	 * type and scheme so the store can compare them with filters saved by onTargetSelected. Empty
	 * values are left out. A malformed type is logged and omitted, and the filter is still
	 * returned.
	 */
	private IntentFilterCompat buildFilter(Intent intent) {
		
		IntentFilterCompat filter = new IntentFilterCompat();
		String action = citrix.android.content.Intent.getAction(intent);
		if (!TextUtils.isEmpty(action)) {
			filter.addAction(action);
		}
		
		Set<String> categories = citrix.android.content.Intent.getCategories(intent);
		if (categories != null) {
			for (String category : categories) {
				filter.addCategory(category);
			}
		}
		
		String dataType = citrix.android.content.Intent.getType(intent);
		if (!TextUtils.isEmpty(dataType)) {
			try {
				filter.addDataType(dataType);
			} catch (IntentFilter.MalformedMimeTypeException e) {
				Log.w(TAG, e.getLocalizedMessage());
			}
		}
		
		String scheme = citrix.android.content.Intent.getScheme(intent);
		if (!TextUtils.isEmpty(scheme)) {
			filter.addDataScheme(scheme);
		}
		return filter;
	}
   

	/**
	 * Loads lazily from the "intent" argument set in showResolver, so the fragment must be created with
	 * those arguments.
	 */
	private Intent getTargetIntent() {
		loadIntentArgument();
		return targetIntent;
	}

	private void loadIntentArgument() {
		if (targetIntent == null) {
			// getArguments is null when the fragment was created without showResolver, and this
			// line then throws.
			targetIntent = (Intent)this.getArguments().getParcelable("intent");
		}
	}
	
	/**
	 * Static so callers can close the dialog knowing only the activity. It returns quietly for a
	 * null activity, and on API 17 and above for a destroyed one. isDestroyed exists only from API
	 * 17, hence the version check and the lint suppression.
	 */
	@SuppressLint("NewApi")
	public static void dismiss(Activity activity) {
		if (activity == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 17) {
			if (activity.isDestroyed()) {
				// activity released, cannot dismiss resolver dialog
				return;
			}
		}
		ResolverDialogFragment dialog = (ResolverDialogFragment)
    			activity.getFragmentManager().findFragmentByTag(TAG);
		if (null != dialog) {
			dialog.dismissAllowingStateLoss();
		}
    }
    
	/**
	 * Buttons are looked up only when alwaysUseOption is true. They must be assigned before
	 * setupListView, which disables them, and before restoreSelection, which may enable them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(LayoutRes.wv_resolve_activity, container, false);

        if (alwaysUseOption)
        {
        	// The bottom panel holding these buttons is made visible only in this branch.
        	alwaysButton = citrix.android.view.View.findViewById(result, IdRes.wv_always);
        	justOnceButton = citrix.android.view.View.findViewById(result, IdRes.wv_just_once);
        	
        	View rootView = citrix.android.view.View.findViewById(result, IdRes.wv_bottom);
        	rootView.setVisibility(View.VISIBLE);

        	// Both buttons pass selectedPosition. They start disabled until a row is selected, so
        	// a click normally carries a valid index.
        	alwaysButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTargetChosen(selectedPosition, true);
				}
        	});
        
            justOnceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTargetChosen(selectedPosition, false);
				}
        	});

        }

        // getDialog is null when the fragment is not shown as a dialog, and then only the layout
        // is built. requestWindowFeature must come before the dialog's content is set, which
        // happens after this method returns.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			// Dims the activity behind the transparent dialog by 30 percent.
			params.dimAmount = 0.3f;
			getDialog().getWindow().setAttributes(params);
        }
        
        // setupListView assigns listView only when the adapter has entries.
        setupListView(result);
        restoreSelection(savedInstanceState);
        // listView is set only when the adapter has entries. Otherwise onCreate has already
        // launched the target intent or reported that no app matches.
        if (listView != null) {
        	listView.setAdapter(adapter);
        } else {
        	Log.e(TAG, "ListView is null");
            ResolverDialogFragment.dismiss(getActivity());
        }
		return result;
	}
	
	/**
	 * Besides wiring the list, this resets both buttons to disabled, so restoreSelection must run
	 * after it.
	 */
	private void setupListView(View result) {
		if (adapter != null && adapter.getCount() > 0) {
            listView = (ListView)citrix.android.view.View.findViewById(result, IdRes.wv_resolver_list_view);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// With the buttons shown, a tap only marks the row. Without them, a tap
					// launches at once and stores no preference.
					if (alwaysUseOption) {
						selectItem(view, position);
					} else {
						onTargetChosen(position, false);
					}
				}
	        });
	        
	        // nothing is selected yet
	        if (alwaysUseOption) {
	        	justOnceButton.setEnabled(false);
	        	alwaysButton.setEnabled(false);
			} else {
				// drop the list margins as the button panel is not shown
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)listView.getLayoutParams();
				// Zeroes the margins on the list's current layout params object in place.
				params.setMargins(0, 0, 0, 0);
			}
		}
	}
	
	/**
	 * Enables both buttons and moves the selection mark. After the first tap, the mark is swapped
	 * directly on the old and new row views. On the first tap there is no previous view, so the
	 * adapter is refreshed and every visible row is rebound, which also clears a mark restored
	 * after recreation.
	 */
	private void selectItem(View view, int position) {
		selectedPosition = position;
		justOnceButton.setEnabled(true);
		alwaysButton.setEnabled(true);
		
		if (lastSelectedView != null) {
			adapter.setSelectedIndex(selectedPosition);
			citrix.android.view.View.findViewById(lastSelectedView, IdRes.wv_app_select)
			.setVisibility(View.INVISIBLE);
			citrix.android.view.View.findViewById(view, IdRes.wv_app_select)
			.setVisibility(View.VISIBLE);
		} else {
			adapter.setSelectedIndex(selectedPosition);
			adapter.notifyDataSetChanged();
		}
		lastSelectedView = view;
	}
	
    /**
     * Does nothing when the activity is finishing. alwaysCheck is true only when called from the
     * Always button.
     */
    void onTargetChosen(int position, boolean alwaysCheck) {
    	if (!getActivity().isFinishing()) {
    		onTargetSelected(adapter.getResolveInfo(position), 
    				adapter.getIntentForPosition(position), alwaysCheck);
    		dismiss(getActivity());
    	}
    }
    
    /**
     * With alwaysCheck, this first stores a preference. The filter copies the action and
     * categories and adds the resolved MIME type only when the entry matched by type. It adds the
     * scheme unless the match was by type on a file or content URI. Example: a view intent with an
     * http URI matched by scheme gets the action plus the scheme http; a content URI matched by
     * type gets the action plus its type only.
     */
    protected void onTargetSelected(ResolveInfo rInfo, Intent intent, boolean alwaysCheck) {
        if (alwaysCheck) {
            // Build a reasonable intent filter, based on what matched.
            IntentFilterCompat filter = new IntentFilterCompat();

            if (citrix.android.content.Intent.getAction(intent) != null) {
                filter.addAction(citrix.android.content.Intent.getAction(intent));
            }
            Set<String> categories = citrix.android.content.Intent.getCategories(intent);
            if (categories != null) {
                for (String cat : categories) {
                    filter.addCategory(cat);
                }
            }

            // Masking keeps only the match-category bits of the match value.
            int cat = rInfo.match & IntentFilter.MATCH_CATEGORY_MASK;
            Uri data = citrix.android.content.Intent.getData(intent);
            if (cat == IntentFilter.MATCH_CATEGORY_TYPE) {
                String mimeType = citrix.android.content.Intent.resolveType(intent, this.getActivity());
                if (mimeType != null) {
                    try {
                        filter.addDataType(mimeType);
                    } catch (IntentFilter.MalformedMimeTypeException e) {
                        Log.w(TAG, e);
                        // A null filter skips the scheme step and the save, but the intent is
                        // still launched.
                        filter = null;
                    }
                }
            }
            if (filter != null && data != null && data.getScheme() != null
                    && (cat != IntentFilter.MATCH_CATEGORY_TYPE
                            || (!"file".equals(data.getScheme())
                                    && !"content".equals(data.getScheme())))) {
                filter.addDataScheme(data.getScheme());
            }

            if (filter != null) {
                
            	// Save the user preference
            	
            	PreferredEntry entry = new PreferredEntry(
            			citrix.android.content.Intent.getComponent(intent).flattenToShortString(), filter, rInfo.match);
            	// The store key is the short flattened component, which onCreate reads back with
            	// unflattenFromString. A failure here only loses the saved preference.
            	try {
            		PreferredPackageStore store = PreferredPackageStore.getInstance(getActivity());
            		store.addPreferredActivity(entry);
            	}
            	catch(Exception e)
            	{
    				Log.e(TAG, "Failed to save user preference" + e.getLocalizedMessage());
            		/*
            		 * Ignore this exception - fall back to default behavior
            		 */            		 
            	}
            }
        }
        // The launch happens whether or not the preference was saved.
        if (intent != null) {
            launchIntent(intent);
        }
    }
    
	private void setTargetIntent(Intent targetIntent) {
		this.targetIntent = targetIntent;
	}

	/**
     * A listener to define what's happened when a Intent is chosen
     */
    public interface OnIntentSelectedListener {
        /**
         * Receives the resolved intent, with its explicit component, in place of a startActivity
         * call.
         */
        void onIntentSelected(Intent intent);
    }

    /**
     * set intent chosen listener
     */
    public void setListener(OnIntentSelectedListener listener) {
        this.listener = listener;
    }
    
	/**
	 * One row of the list. intent is set only for rows built from initial intents; null means
	 * getIntentForPosition copies the adapter's base intent instead. icon starts null and is
	 * filled by LoadIconTask.
	 */
	private static final class DisplayInfo {
        ResolveInfo info;
        CharSequence label;
        Intent intent;
        Drawable icon;

        DisplayInfo(ResolveInfo info, CharSequence label, Intent intent) {
            this.info = info;
            this.label = label;
            this.intent = intent;
        }
    }
	
	/**
	 * Static, so it can be used without the dialog. When the default query finds nothing, it
	 * changes baseIntent: for a wildcard match in this app's own package, the intent is made
	 * explicit and given the custom category. If there are several such matches, the last one's
	 * component remains. Wildcard results are appended whether or not the first query found
	 * anything.
	 */
	public static List<ResolveInfo> queryActivities(Context context, Intent baseIntent) {
		PackageManager pm = citrix.android.content.Context.getPackageManager(context);
		List<ResolveInfo> apps = citrix.android.content.pm.PackageManager.queryIntentActivities(pm, baseIntent,
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);		
		
		// Without an explicit component, also query activities declaring the custom category
		if (citrix.android.content.Intent.getComponent(baseIntent) == null) {
			// Queries a copy with the extra category and without MATCH_DEFAULT_ONLY, so activities
			// not marked as default are included.
			List<ResolveInfo> wildCardList = citrix.android.content.pm.PackageManager.queryIntentActivities(pm, 
					citrix.android.content.Intent.addCategory(citrix.android.content.Intent.createObject(baseIntent),
							"com.pelvaro.media.custom.category"), 
					PackageManager.GET_RESOLVED_FILTER);
			if (apps.isEmpty() && wildCardList.size() > 0) {
				for (ResolveInfo info : wildCardList)
				{
					ActivityInfo activityInfo = info.activityInfo;
					if (activityInfo.packageName.equals(citrix.android.content.Context.getPackageName(context))) {
						citrix.android.content.Intent.setComponent(baseIntent, 
								new ComponentName(activityInfo.applicationInfo.packageName, 
								activityInfo.name));
						citrix.android.content.Intent.addCategory(baseIntent, "com.pelvaro.media.custom.category");
					}
				}
			}
			apps.addAll(wildCardList);
		}
		return apps;
	}
	
	/**
	 * Builds its display list once, in the constructor, from the package manager or a supplied
	 * list, then adds rows for initial intents. It relies on the fragment's packageManager and
	 * iconDensity, which onCreate sets before creating the adapter.
	 */
	private final class ResolveListAdapter extends BaseAdapter {
        private final Intent baseIntent;
        private final Intent[] initialIntents;
        private final List<ResolveInfo> providedList;
        List<DisplayInfo> displayList;
		List<ResolveInfo> filteredList;
        private final int uid;
        private final LayoutInflater inflater;
        private int selectedIndex = -1;

        public ResolveListAdapter(Context context, Intent intent,
                Intent[] initialIntents, List<ResolveInfo> providedList, int uid) {
            // A copy, so queryActivities may change it without touching the fragment's target
            // intent.
            this.baseIntent = citrix.android.content.Intent.createObject(intent);
            this.initialIntents = initialIntents;
            this.providedList = providedList;
            this.uid = uid;
            inflater = (LayoutInflater)citrix.android.content.Context.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
            displayList = new ArrayList<DisplayInfo>();
            updateList();
        }
        
        public void setSelectedIndex(int index) {
        	selectedIndex = index;
        }

        private void updateList() {
            displayList.clear();

			List<ResolveInfo> list;
			if (providedList != null) {
				// A supplied list skips the permission filter.
				filteredList = list = providedList;
			} else {
				filteredList = list = queryActivities(getActivity(), baseIntent);
				// remove activities the caller has no permission to start
		        if (list != null) {
					// Walks backwards so that removing an entry does not shift entries not yet
					// checked. filteredList is copied before the first removal, so it keeps the
					// list as it stood before this loop removed anything.
					for (int i=list.size()-1; i>=0; i--) {
						ActivityInfo ai = list.get(i).activityInfo;
						int granted;
						try {
							// checkComponentPermission is not public API, so it is called through
							// reflection. Any failure falls back to checkComponentAccess, which
							// decides from the uid, the export flag and the permission using
							// public calls.
							Class<?> am = Class.forName("android.app.ActivityManager");
							granted = (Integer)am.getMethod("checkComponentPermission",
									java.lang.String.class, int.class, int.class, boolean.class)
									.invoke(null, ai.permission, uid, 
											ai.applicationInfo.uid, ai.exported);
						} catch (Exception e) {
							Log.e(TAG, "Failed to find permission " + 
									e.getLocalizedMessage(), e);
							granted = checkComponentAccess(ai, uid);
						}
						if (granted != PackageManager.PERMISSION_GRANTED) {
			                if (filteredList == list) {
							    filteredList = new ArrayList<ResolveInfo>(filteredList);
			                }
							list.remove(i);
						}
					}
		        }
			}
			
            if (list != null) {
                // N tracks the list size as entries are removed.
                int N = list.size();
                if (N > 0) {
                    // Only keep the leading matches with the same priority
                    // and default flag as the first one.
                    ResolveInfo r0 = list.get(0);
                    for (int i = 1; i < N; i++) {
                        ResolveInfo ri = list.get(i);
                        Log.v(
                            TAG,
                            r0.activityInfo.name + "=" + r0.priority + "/" + r0.isDefault
                            + " vs "
                            + ri.activityInfo.name + "=" + ri.priority + "/" + ri.isDefault);
                        // Once an entry differs from the first in priority or default flag, it and
                        // every entry after it are removed, which also ends the outer loop because
                        // i then equals N. Example: priorities 5, 5, 3, 5 keep only indices 0 and
                        // 1.
                        if (r0.priority != ri.priority ||
                            r0.isDefault != ri.isDefault) {
                            while (i < N) {
                            	if (filteredList == list) {
                            		filteredList = new ArrayList<ResolveInfo>(filteredList);
                            	}
                                list.remove(i);
                                N--;
                            }
                        }
                    }
                    if (N > 1) {
                        // Sorting by label puts entries with the same label next to each other for
                        // the grouping below.
                        Collections.sort(list,
                                new ResolveInfo.DisplayNameComparator(packageManager));
                    }
                    // Group consecutive entries with the same label.
                    
                    int index = 0;
                    // Groups runs of equal labels, using the package name when a label is null,
                    // and calls addGroup once per run. Example: labels A, A, B give addGroup for
                    // indices 0 to 1, then for 2 to 2.
                    ResolveInfo ro = list.get(index);
                    ResolveInfo r = null;
                    CharSequence lastString = ro.loadLabel(packageManager);

                    for (int i = 1; i < N; i++) {
                        if (lastString == null) {
                            lastString = ro.activityInfo.packageName;
                        }
                        r = list.get(i);
                        CharSequence thisString = r.loadLabel(packageManager);
                        if (thisString == null) {
                            thisString = r.activityInfo.packageName;
                        }
        				if (!thisString.equals(lastString)) {
                            addGroup(list, index, i-1, ro, lastString);
                            lastString = thisString;
                            index = i;
                            ro = r;
                        }
                    }
                    addGroup(list, index, N-1, ro, lastString);
                }
            }

            // Append any initial intents after the resolved entries
            if (initialIntents != null) {
                // Null intents, and intents whose activity cannot be resolved, are skipped with a
                // warning. For a LabeledIntent, its source package, label and icon replace the
                // activity's own, and loadIcon later uses that source package for the icon.
                for (int i=0; i<initialIntents.length; i++) {
                    Intent ii = initialIntents[i];
                    if (ii == null) {
                        continue;
                    }
                    ActivityInfo ai = citrix.android.content.Intent.resolveActivityInfo(ii, packageManager, 0);
                    if (ai == null) {
                        Log.w("ResolverActivity", "No activity found for " + ii);
                        continue;
                    }
                    ResolveInfo ri = new ResolveInfo();
                    ri.activityInfo = ai;
                    if (ii instanceof LabeledIntent) {
                        LabeledIntent li = (LabeledIntent)ii;
                        ri.resolvePackageName = li.getSourcePackage();
                        ri.labelRes = li.getLabelResource();
                        ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                        ri.icon = li.getIconResource();
                    }
                    DisplayInfo dri = new DisplayInfo(ri, ri.loadLabel(packageManager), ii);
                    displayList.add(dri);
                }
            }
        }
        
        /**
         * Fallback rules, in order: the same uid is granted, an activity that is not exported is
         * denied, and one without a permission is granted. Otherwise the caller uid is checked
         * against the permission together with this process's pid.
         */
        private int checkComponentAccess(ActivityInfo ai, int callerUid) {
            if (ai.applicationInfo != null && callerUid == ai.applicationInfo.uid) {
                return PackageManager.PERMISSION_GRANTED;
            }
            if (!ai.exported) {
                return PackageManager.PERMISSION_DENIED;
            }
            if (ai.permission == null) {
                return PackageManager.PERMISSION_GRANTED;
            }
            return getActivity().checkPermission(ai.permission, android.os.Process.myPid(), callerUid);
        }

        /**
         * Adds one row for each entry from start to end inclusive, each with the shared label. A
         * run of one entry is added directly.
         */
        private void addGroup(List<ResolveInfo> list, int start, int end, ResolveInfo ro, CharSequence lastString) {
            final int NA = end-start+1;
            if (NA == 1) {
                displayList.add(new DisplayInfo(ro, lastString, null));
                return;
            }
            
            boolean addDivider = true;
            CharSequence startApplicationLabel = ro.activityInfo.applicationInfo.loadLabel(packageManager);
            if (addDivider && startApplicationLabel != null) {
            	addDivider = false;
            	Set<CharSequence> set = new HashSet<CharSequence>();
            	set.add(startApplicationLabel);
                for (int i = start+1; i <= end; i++) {
	                ResolveInfo add = list.get(i);
	                CharSequence addApplicationLabel = add.activityInfo.applicationInfo.loadLabel(packageManager);
	                if (addApplicationLabel == null) {
	                	addDivider = true;
	                	break;
	                }
	                if (!set.contains(addApplicationLabel)) {
	                	set.add(addApplicationLabel);
	                } else {
	                	addDivider = true;
	                	break;
	                }
                }
            	set.clear();
            } 
            
            for (int i = start; i <= end; i++) {
                ResolveInfo add = list.get(i);
                if (addDivider) {
                    DisplayInfo dontAddBefore = new DisplayInfo(add, lastString, null);
                    displayList.add(dontAddBefore);
                } else {
                    displayList.add(new DisplayInfo(add, lastString, null));
                }
            }
        }
        
        /**
         * index is a display-list position, as given by the list view.
         */
        public ResolveInfo getResolveInfo(int index) {
            DisplayInfo dri = displayList.get(index);
            return dri.info;
        }

        /**
         * Returns a new intent on each call: the row's own intent or the base intent. The copy
         * gets FLAG_ACTIVITY_PREVIOUS_IS_TOP and an explicit component naming the row's activity,
         * so it launches that activity directly.
         */
        public Intent getIntentForPosition(int position) {
            DisplayInfo dri = displayList.get(position);

            Intent intent = citrix.android.content.Intent.createObject(dri.intent != null
                ? dri.intent : baseIntent);
        	
            citrix.android.content.Intent.addFlags(intent, Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            ActivityInfo ai = dri.info.activityInfo;
            citrix.android.content.Intent.setComponent(intent, new ComponentName(
                    ai.applicationInfo.packageName, ai.name));

            return intent;
        }
		
        @Override
        public int getCount() {
            return displayList.size();
        }
        
        @Override
        public Object getItem(int index) {
            return displayList.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        /**
         * Reuses the row view when one is given. The ViewHolder stored in its tag avoids repeated
         * view lookups.
         */
        @Override
        public View getView(int index, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(LayoutRes.wv_resolve_list_item, parent, false);
                final ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            bindView(view, index);
            return view;
        }
        
        private final void bindView(View view, int index) {
            final ViewHolder holder = (ViewHolder)view.getTag();

            final DisplayInfo info = displayList.get(index);
            holder.labelView.setText(info.label);
			
        	// A task starts while the icon is missing. Once the icon is loaded, the adapter
        	// refresh rebinds the row with it, and no new task starts. Until then the row shows no
        	// icon.
        	if (info.icon == null) {
        		new LoadIconTask().execute(info);
        	}

        	holder.iconView.setImageDrawable(info.icon);
        	
            // mark the selected entry
            if (index == selectedIndex) {
            	holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
            	holder.selectedMark.setVisibility(View.INVISIBLE);
            }
        }
        
        /**
         * Loads the icon on a background thread and refreshes the fragment's adapter on the main
         * thread when done.
         */
        class LoadIconTask extends AsyncTask<DisplayInfo, Void, DisplayInfo> {

    		@Override
    		protected DisplayInfo doInBackground(DisplayInfo... params) {
    			return loadIcons(params);
    		}

    		@Override
    		protected void onPostExecute(DisplayInfo info) {
    			notifyAdapter(info);
    		}
    		
    		protected DisplayInfo loadIcons(DisplayInfo... params) {
    			DisplayInfo info = params[0];
    			if (info.icon == null) {
    				info.icon = loadIcon(info.info);
    			}
    			return info;
    		}
    		
    		protected void notifyAdapter(DisplayInfo info) {
    			adapter.notifyDataSetChanged();
    		}
    	}
        
        /**
         * Tries three sources in order: the icon from the resolve package set for labeled intents,
         * then the entry's icon resource from the activity's package, then the icon the package
         * manager chooses. A missing package is only logged, and the code moves on to the last
         * source.
         */
        Drawable loadIcon(ResolveInfo ri) {
        	Drawable dr = null;
            try  {
                if (ri.resolvePackageName != null && ri.icon != 0) {
                	Resources res = citrix.android.content.pm.PackageManager.getResourcesForApplication(packageManager, ri.resolvePackageName);
                	dr = getDrawableForDensity(res, ri.icon);
                	if (dr != null) {
                        return dr;
                	}
                }
                final int iconRes = ri.getIconResource();
                if (iconRes != 0) {
                	Resources res = citrix.android.content.pm.PackageManager.getResourcesForApplication(packageManager, ri.activityInfo.packageName);
                    dr = getDrawableForDensity(res, iconRes);
					if (dr != null) {
                		return dr;
					}
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Couldn't find resources for package", e);
            }
            dr = ri.loadIcon(packageManager);
            return dr;
        }
        
        @SuppressLint("NewApi")
		Drawable getDrawableForDensity(Resources res, int resId) {
        	Drawable dr = null;
    		try {
				// getDrawableForDensity exists only from API 15, so older devices load the default
				// density. A missing resource yields null, and the caller then tries the next
				// source.
				dr = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1? 
						res.getDrawableForDensity(resId, iconDensity) : 
						res.getDrawable(resId));
			} catch (Resources.NotFoundException e) {
				// ignore
			}
    		return dr;
        }
    }
    
    /**
     * Holds the three views of a row, looked up once when the row is inflated.
     */
    static class ViewHolder {
    	public ImageView iconView;
        public TextView labelView;
        public View selectedMark;
        
        public ViewHolder(View view) {
        	iconView = (ImageView)citrix.android.view.View.findViewById(view, IdRes.wv_app_icon);
            labelView = (TextView)citrix.android.view.View.findViewById(view, IdRes.wv_app_name);
            selectedMark = citrix.android.view.View.findViewById(view, IdRes.wv_app_select);
        }
    }
}
