/*
 * Contract that turns a parameter map into an ordered list of its entries.
 */
package com.quarono.client.inter.net;

import java.util.List;
import java.util.Map;

public interface ParamInterface{
    abstract List<Map.Entry<?, ?>> sortParam(Map<String, Object> mp);
}
