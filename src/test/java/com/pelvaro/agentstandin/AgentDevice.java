package com.pelvaro.agentstandin;

import android.content.Context;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;

/** The test device: the manifest's Application (CtxProxyApp) on a device where the agent stand-in is installed. */
public class AgentDevice extends CtxProxyApp {
    @Override
    protected void attachBaseContext(Context base) {
        AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, "<Policies></Policies>");
        super.attachBaseContext(base);
    }
}
