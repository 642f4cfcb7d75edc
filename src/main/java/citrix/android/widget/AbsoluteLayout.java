package citrix.android.widget;

import citrix.android.view.View;

/**
 * Static forms of android.widget.AbsoluteLayout calls; none of its own are called, the View
 * calls are inherited.
 */
public class AbsoluteLayout extends View
{
}
