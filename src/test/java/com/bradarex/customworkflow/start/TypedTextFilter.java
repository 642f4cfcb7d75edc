package com.bradarex.customworkflow.start;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFilter;

/**
 * Android's Filter as a device runs it, as a shadow: a filter request hands performFiltering an unchanging String
 * copy of the typed text, as Android's Filter does; Robolectric's Filter hands it the view's Editable itself.
 */
@Implements(Filter.class)
public class TypedTextFilter extends ShadowFilter {

    @Implementation
    @Override
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        super.filter(constraint == null ? null : constraint.toString(), listener);
    }
}
