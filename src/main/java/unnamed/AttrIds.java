package unnamed;

public final class AttrIds {

	/**
	 * Assigned exactly once, when the class loads, and never changed afterwards.
	 */
	public static final int[] attrIds;

	static {
		// Entries are read by position, so their order is part of the contract: index 0 is always
		// android.R.attr.scaleType and index 5 is always 2130772104. Inserting or reordering entries shifts what
		// every index refers to.
		attrIds = new int[] { android.R.attr.scaleType, 2130772100, 2130772101, 2130772102,
				2130772103, 2130772104 };
	}

}
