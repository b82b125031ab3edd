/*
 * Contract that joins request parameters with a token into one string, taking either
 * already-sorted entries or a raw map.
 */
package com.quarono.client.inter.net;

import java.util.List;
import java.util.Map;

/**
 * @see {@link com.quarono.client.config.Constant.Encrypt}
 */
public interface ParamCombinationInter {
    String combinationParams(List<Map.Entry<?, ?>> sortMap, String token);

    String combinationParams(Map<?,?> sourceMap, String token);
}
