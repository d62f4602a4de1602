/*
 * Declares only the ParameterEncoder hook, which maps one parameter string to another.
 */
package com.xalab.app.network;

/**
 * Builds request URLs; a {@link ParameterEncoder} encodes each parameter value.
 */
public final class UrlFactory {

    public interface ParameterEncoder {
        String encrypt(String value);
    }
}
