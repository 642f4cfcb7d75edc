package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;

/**
 * An IOException subtype, so it passes through IO-throwing calls up to handle(), which reroutes
 * via the gateway.
 */
public class KerberosAuthException extends IOException {
}
