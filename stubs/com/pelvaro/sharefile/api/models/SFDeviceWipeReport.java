package com.pelvaro.sharefile.api.models;

import java.util.ArrayList;

/* Stand-in for the file-service SDK (outside code that no registry serves): a device's report of the wipes it carried out. */
public class SFDeviceWipeReport extends SFODataObject {
    private ArrayList<SFDeviceUserWipe> wipeResults;
    private ArrayList<String> logs;

    public void setWipeResults(ArrayList<SFDeviceUserWipe> wipeResults) {
        this.wipeResults = wipeResults;
    }

    public void setLogs(ArrayList<String> logs) {
        this.logs = logs;
    }
}
