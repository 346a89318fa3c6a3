/*
 * Posts the device's Android id, plus an MD5 hex code derived from it, to a certification endpoint
 * on a background thread. It reports the outcome to the handler as an empty message: 10 for a
 * response of "0", 11 for "1", 12 for any other body and 13 for any exception. The HTTP client is
 * shut down in every case.
 */
package com.ralrevex.bbbadugix;

import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends the device id to the server certification check and reports the result to the handler
 */
final class ServerCheckThread extends Thread
{
	final StartActivity activity;
	private final String androidId;
	private final Handler handler;

    ServerCheckThread(StartActivity activity, String androidId, Handler handler) {
    	super();
    	this.activity = activity;
    	this.androidId = androidId;
    	this.handler = handler;
    }
    
    public final void run() {
    	
        HttpClient httpclient = new DefaultHttpClient();
    	try {    		   	
            HttpPost httpost = new HttpPost("http://www.cardgame.example/kmc/chkCert.asp");
            ArrayList nameValuePairs = new ArrayList();
            HttpParams httpRequestParameters = httpclient.getParams();
            // Both connecting and reading time out after 5 seconds, so a stalled server ends in
            // the exception path and message 13.
            int TIMEOUT_MILLISEC = 5000;
            HttpConnectionParams.setConnectionTimeout(httpRequestParameters, TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpRequestParameters, TIMEOUT_MILLISEC);
            String idMessage = "android_id" + androidId;
            GD.logDebug();
            String scodeMessage = "scode = " + GD.md5Hex("SALT_PLACEHOLDER" + androidId);
            GD.logDebug();
            
            nameValuePairs.add(new BasicNameValuePair("android_id", androidId));
            // scode is the MD5 hex of a fixed prefix followed by the id. Both pairs are
            // form-encoded as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("scode", GD.md5Hex("SALT_PLACEHOLDER" + androidId))); 
            httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
            HttpResponse response = httpclient.execute(httpost);
            String respone = EntityUtils.toString(response.getEntity());
            String message = "sendCheckAdult respone :" + respone;
            GD.logDebug();
            // The body is compared exactly, so surrounding whitespace or a trailing newline falls
            // through to 12.
            if(respone.equals("0")) handler.sendEmptyMessage(10);
            else if(respone.equals("1")) handler.sendEmptyMessage(11);
            else handler.sendEmptyMessage(12);
    	} catch(Exception e){
    		e.toString();
    		GD.logError();
    		e.printStackTrace();
    		handler.sendEmptyMessage(13);
    	} finally {
    		// Runs after both success and failure, releasing the client's connections.
    		httpclient.getConnectionManager().shutdown();
    	}
    }
}
