/*
 * Forwards messages to android.util.Log only when com.tencent.mm.sdk.b.a.a() is within each
 * method's limit: 2 for info, 1 for debug, 4 for error. A value of 3 lets only error through.
 */
package unnamed;

import android.util.Log;

public final class LogDelegate implements com.tencent.mm.sdk.b.a.a_2 {

	@Override
	public int a() {
		return com.tencent.mm.sdk.b.a.a();
	}

	@Override
	public void a(String tag, String msg) {
		if (com.tencent.mm.sdk.b.a.a() <= 2)
			Log.i(tag, msg);
	}

	@Override
	public void b(String tag, String msg) {
		if (com.tencent.mm.sdk.b.a.a() <= 1) {
			Log.d(tag, msg);
		}
	}

	@Override
	public void c(String tag, String msg) {
		if (com.tencent.mm.sdk.b.a.a() <= 4) {
			Log.e(tag, msg);
		}
	}
}
