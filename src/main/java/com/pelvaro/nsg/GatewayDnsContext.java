package com.pelvaro.nsg;

import android.content.Context;

import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.nsg.auth.UserAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;

public class GatewayDnsContext {
    private OutputStream	output;
    private   InputStream	input;
    private GatewaySslContext sc = null;
    private String server = null;
    private String address = null;

    /**
     * Opens the TLS connection at once; when that fails the streams are null and sendRequest
     * returns false.
     */
    public GatewayDnsContext(String dnsSvr) {
        sc = new GatewaySslContext();
        output = sc.getOutputStream();
        input = sc.getInputStream();
        server = dnsSvr;
    }
    
    public boolean sendRequest() {
        boolean result = false;
        if (output != null) {
            try {
            		URI gw = new URI(NetworkingPlugin2.getGatewayFQDN());
            		String host = gw.getHost();
            		int port = gw.getPort();
                String req = "GET /dns HTTP/1.1\r\nHost: " + host + 
                		((port ==-1)?"":":"+port) + 
                        "\r\nUser-Agent: " + UserAgent.getUserAgent()+
                        "\r\nSERVER: " + server + 
                        "\r\nORGSVR: " + server + 
                        "\r\nCookie: " + NetworkingPlugin2.getNSGCookie() + 
                        "\r\n\r\n";
                output.write(req.getBytes());
                result = true;
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("GatewayDNSContext", "Error sending dns req, "+server+": " + e.getLocalizedMessage());
            }
        }
        return result;
    }
    
    public String receiveResponse() {    
        address = "0.0.0.0";
        if (input != null) {
            BufferedReader reader;
            try {
                reader = new BufferedReader(new InputStreamReader(input));
                String resp = reader.readLine();
                LoggingPlugin2.getPlugin().Debug("GatewayDNSContext", "GET /dns response: " + resp);
                
                int respCode = 0;
                String[] respComp =  resp.split(" ");
                // The code is the second token only when the status line has three or more tokens;
                // otherwise respCode stays 0 and falls to the default branch.
                if (respComp.length > 2) {
                    respCode = Integer.parseInt(respComp[1]);
                }
                switch (respCode) {
                case 200: {
                    resp = reader.readLine();
                    if (resp.startsWith("CSIP:")) {
                        address = resp.substring("CSIP:".length());
                        LoggingPlugin2.getPlugin().Detail("GatewayDNSContext", "Got DNS response: " + address);
                    } else {
                        LoggingPlugin2.getPlugin().Error("GatewayDNSContext", "Error! Did not get CSIP in 200 OK response of /dns??!!");
                    }
                    break;
		}
                case 302: 
                // Both 302 and 401 mark the gateway session as expired, after which connect, send,
                // recv and gateway lookups are refused.
                case 401: {
                    LoggingPlugin2.getPlugin().Info("GatewayDNSContext", "Session expired during /dns request. Sending cookie expired message"); 
                    NetworkingPlugin2.getPlugin().cookieExpired((Context) ProcessStateManager.appContext, true);	
                    break;
		}
                default: 
                    LoggingPlugin2.getPlugin().Error("GatewayDNSContext", "Invalid response code: " + respCode + " for /dns");
                }
            } catch(Exception e) {
                LoggingPlugin2.getPlugin().Error("GatewayDNSContext", "Error receiving DNS response - "+e.getMessage());
            }
        }
        return address;
    }
    
    public String getServer() {
    	return server;
    }
    
    public String getAddress() {
        return (address !=null)?address:"0.0.0.0";
    }
    
    public void setAddress(String resp) {
       address = resp;	
    }
    
    public void close() {
        sc.close();
    }

}
