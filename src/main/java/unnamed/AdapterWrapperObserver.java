package unnamed;

import android.database.DataSetObserver;

import com.commonsware.cwac.adapter.AdapterWrapper;

/**
 * The <tt>AdapterWrapperObserver</tt> class extends a <tt>DataSetObserver</tt>
 * and it is used for notifying its wrapper to refresh it's underlying views.
 * 
 */
public final class AdapterWrapperObserver extends DataSetObserver {

	/**
	 * The wrapper that is notified when the observed data set changes or
	 * becomes invalid.
	 */
	private AdapterWrapper wrapper;

	/**
	 * Constructor used to pass in the wrapper to notify.
	 * 
	 * @param wrapper
	 *            The adapter wrapper to operate upon.
	 */

	public AdapterWrapperObserver(AdapterWrapper wrapper) {
		// The wrapper is set once here and never replaced; a null wrapper makes either callback
		// throw.
		this.wrapper = wrapper;
	}

	/**
	 * Both data-set events are forwarded unchanged, so the wrapper's views refresh with the
	 * wrapped adapter.
	 */
	@Override
	public final void onChanged() {
		wrapper.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		wrapper.notifyDataSetInvalidated();
	}
}
