package com.bradarex.workspacestandin;

import android.content.Context;

import com.pelvaro.agentstandin.AgentHost;

/** Installs the workspace stand-in on the test device, with the user signed in there (null: never set up). */
public final class WorkspaceHost {

    private WorkspaceHost() { }

    public static void install(Context base, String user) {
        WorkspaceStandInProvider.signOut();
        WorkspaceStandInProvider.setUp = false;
        if (user != null) {
            WorkspaceStandInProvider.signIn(user);
        }
        AgentHost.installApp(base, WorkspaceStandInProvider.PACKAGE, "Workspace", WorkspaceStandInProvider.class,
                WorkspaceStandInProvider.AUTHORITY);
    }
}
