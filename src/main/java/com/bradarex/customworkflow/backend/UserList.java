package com.bradarex.customworkflow.backend;

import com.pelvaro.sharefile.api.models.SFDeviceUser;

import java.util.ArrayList;

/**
 * Users of one device status answer (locked users or users to wipe).
 */
public class UserList extends ArrayList<SFDeviceUser> {
}
