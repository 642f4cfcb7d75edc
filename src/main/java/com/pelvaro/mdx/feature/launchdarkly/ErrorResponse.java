/*
 * Gson target for error bodies; it declares no fields, so keeps nothing.
 */
package com.pelvaro.mdx.feature.launchdarkly;

import com.pelvaro.mdx.feature.GsonObject;

public class ErrorResponse extends GsonObject {


}
