package unnamed;

import android.os.Bundle;

public final class ResultData {
	public String value;
	public String name;
	public String type;
	public Bundle extras;
	/**
	 * Stays -1 until assigned, since a real list position is never negative.
	 */
	public int position = -1;
}
