/*
 * Adds a single value-decoding method to the URL parameter encoder contract.
 */
package com.galdedor.android.network;

import com.xalab.app.network.UrlFactory;

public interface Coder extends UrlFactory.ParameterEncoder {
	String decryptValue(String value);
}
