package unnamed;

import java.util.TimeZone;

public final class StringUtils {

	public static final boolean isEmpty(String value) {
		// Null and zero-length strings both count as empty.
		return (value == null) || (value.length() <= 0);
	}

	/**
	 * Paired with ESCAPES by index, so '<' maps to "&lt;"; keep both arrays the same length and
	 * order.
	 */
	private static final char[] ESCAPED_CHARS = { '<', '>', '"', '\'', '&' };

	private static final String[] ESCAPES = { "&lt;", "&gt;", "&quot;",
			"&apos;", "&amp;" };

	private static final long[] VIBRATES = { 300, 200, 300, 200 };

	private static final TimeZone GMTZone = TimeZone.getTimeZone("GMT");
}
