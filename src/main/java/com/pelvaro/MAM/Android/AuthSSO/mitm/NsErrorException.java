/*
 * IOException subtype with no fields, told apart only by its type.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;

public class NsErrorException extends IOException {

}
