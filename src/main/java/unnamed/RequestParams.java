/*
 * Holds request parameters in two maps, one for the query string and one for the body, chosen by
 * the onUrl flag.
 */
package unnamed;

import java.util.HashMap;

/**
 * 封装请求参数，分为两组存放。
 */
public final class RequestParams {
    public HashMap<String, String> queryParams = new HashMap();
    public HashMap<String, String> bodyParams = new HashMap();

    public final RequestParams addParam(String name, String value, boolean onUrl) {
        if (onUrl) {
            // A repeated name replaces the earlier value within the same group.
            queryParams.put(name, value);
        } else {
            bodyParams.put(name, value);
        }
        return this;
    }
}
