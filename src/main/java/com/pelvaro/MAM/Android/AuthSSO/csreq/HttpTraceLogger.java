/*
 * Writes an HttpClient request or response to the debug log between START and END markers: the
 * status or request line, then every header. Header values appear only while Helper.debugMode is
 * set, otherwise each is shown as "..."; in debug mode every declared field of the params object
 * is also read by reflection and logged. Both methods are static and share one Logger.
 */
package com.pelvaro.MAM.Android.AuthSSO.csreq;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;

import java.lang.reflect.Field;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.params.HttpParams;

public class HttpTraceLogger {
	
    private static Logger logger = Logger.getInstance();
    
    public static void logResponse(HttpResponse response) {
        // The status line is logged here and again as "Response status" two lines below.
        logger.debug("MDX-MITM-HttpUtils", response.getStatusLine().toString());
        logger.debug("MDX-MITM-HttpUtils", "--------Response START --------");
        logger.debug("MDX-MITM-HttpUtils", "Response status = " + response.getStatusLine());
        Header[] headers = response.getAllHeaders();
        for(Header header : headers) {
        	// Helper.debugMode is read again for each header.
        	if(Helper.debugMode)
        		logger.debug("MDX-MITM-HttpUtils", "Header: " + header.getName() + " = " + header.getValue());
        	else
        		logger.debug("MDX-MITM-HttpUtils", "Header: " + header.getName() + " = " + "...");
        }
        
        if(Helper.debugMode) {
	        HttpParams params = response.getParams();
	        Class<?> paramClass = params.getClass();
	        // getDeclaredFields returns only fields declared on the concrete params class, so
	        // fields inherited from a superclass are not logged.
	        Field[] paramFields = paramClass.getDeclaredFields();
	        for(int i=0;i<paramFields.length;i++) {
	        	// Making each field accessible allows private fields to be read; a failure on one
	        	// field is logged and the loop goes on to the next.
	        	paramFields[i].setAccessible(true);
	        	try {
					logger.debug("MDX-MITM-HttpUtils", "Field Name: "+paramFields[i].getName() + " = " + paramFields[i].get(params)+"\n");
				} catch (IllegalAccessException e) {
					logger.error("MDX-MITM-HttpUtils", "Illegal access", e);
				} catch (IllegalArgumentException e) {
					logger.error("MDX-MITM-HttpUtils", "Illegal argument", e);
				}
	        }
        }
        
        logger.debug("MDX-MITM-HttpUtils", "--------Response END --------");
        
    }
 
    public static void logRequest(HttpRequest request) {
        logger.debug("MDX-MITM-HttpUtils", "--------Request START--------");
        // Logs the request line, that is the method, URI and protocol version.
        logger.debug("MDX-MITM-HttpUtils", "Request status = " + request.getRequestLine());
        Header[] headers = request.getAllHeaders();
        for(Header header : headers) {       	
        	if(Helper.debugMode)
        		logger.debug("MDX-MITM-HttpUtils", "Header: " + header.getName() + " = " + header.getValue());
        	else
        		logger.debug("MDX-MITM-HttpUtils", "Header: " + header.getName() + " = " + "...");
        }
        
        if(Helper.debugMode) {
	        HttpParams params = request.getParams();
	        Class<?> paramClass = params.getClass();
	        // As with responses, only fields declared directly on the params class are listed,
	        // each under a "Param:" label.
	        Field[] paramFields = paramClass.getDeclaredFields();
	        for(int i=0;i<paramFields.length;i++) {
	        	paramFields[i].setAccessible(true);
	        	try {
					logger.debug("MDX-MITM-HttpUtils", "Param: "+paramFields[i].getName() + " = " + paramFields[i].get(params)+"\n");
				} catch (IllegalAccessException e) {
					logger.error("MDX-MITM-HttpUtils", "Illegal access", e);
				} catch (IllegalArgumentException e) {
					logger.error("MDX-MITM-HttpUtils", "Illegal argument", e);
				}
	        }  
        }
        
        logger.debug("MDX-MITM-HttpUtils", "--------Request END--------");
    }	

}
