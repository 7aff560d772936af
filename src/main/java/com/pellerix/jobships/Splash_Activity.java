/*
 * Shows a splash screen, loads a home image in the background from an address given by
 * Common_Class, and meanwhile checks network connectivity on the main thread. When connected, two
 * runnables chained on one Handler open TabHost_Activity after the splash time plus a further 6000
 * ms, then finish this activity. When offline, an alert that cannot be cancelled waits for OK.
 * After OK, the same two-step delay, with 50 ms in the second step, sends the user to the device
 * home screen. onDestroy removes any pending callbacks so neither transition fires after the
 * activity is gone.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Splash_Activity extends Activity  {
	
	/**
	 * Created only when a transition is scheduled.
	 */
	Handler new_activity_handler;
	Runnable delayedStartRunnable,homeRunnable;
	/**
	 * Delay in milliseconds before the first runnable. With the second step of 6000 ms, the
	 * connected path waits 9000 ms in all before TabHost_Activity starts.
	 */
	protected int _splashTime = 3000;
	ImageView img;
	Activity activity;
	public String URL="";
	Common_Class commonHelper=new Common_Class();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash_layout);
		
		img = (ImageView)findViewById(R.id.Home_Image);
		
	   // Permitting everything on this thread keeps StrictMode from flagging what runs on the
	   // main thread.
	   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
       StrictMode.setThreadPolicy(policy); 
       // The image address is fetched and the image downloaded in the background, while the
       // connectivity check goes on. When offline the connection fails, DownloadImage returns
       // null, and the image view is given no bitmap.
       new AsyncTask<Void, Void, Bitmap>() {
           @Override
           protected Bitmap doInBackground(Void... params) {
               URL=commonHelper.Get_HomeImage();
               return DownloadImage(URL);
           }

           @Override
           protected void onPostExecute(Bitmap newimage) {
               img.setImageBitmap(newimage);
           }
       }.execute();
		
		// Checked right after the download is started, not after it ends, so the dialog can appear
		// while the image is still loading.
		if(!isConnected())
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(Splash_Activity.this);
	        adb.setTitle("Internet Problem");
	        adb.setMessage("Internet connection is not active on your device!");
	        adb.setPositiveButton("OK",new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {
	        	 
	        	 new_activity_handler = new Handler();
					// after the splash time, leave to the home screen
					new_activity_handler.postDelayed(delayedStartRunnable = new Runnable() {
					            @Override
					            public void run() {
					            	// Posting a second runnable from inside the first splits the
					            	// wait into two steps, 3000 ms then 50 ms here.
					            	// removeCallbacksAndMessages in onDestroy can cancel either
					            	// step.
					            	new_activity_handler.postDelayed(homeRunnable = new Runnable() {
									    @Override
									    public void run() {
									    	Intent intent = new Intent("android.intent.action.MAIN");
									    	intent.addCategory("android.intent.category.HOME");
									    	// FLAG_ACTIVITY_NEW_TASK is needed to start the home
									    	// screen, and finish then removes this splash so it is
									    	// not left behind.
									    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									    	startActivity(intent);
									    	 finish();
									    }
									}, 50); 
					            
					            	          	                   
					            }
					}, _splashTime);
	         
	        
	         }});
	        // Back presses do not dismiss the dialog, so OK is the only way to schedule the exit.
	        adb.setCancelable(false);
	        AlertDialog alert = adb.create();
	        alert.show();
			
		}
		else
		{
			new_activity_handler = new Handler();

			// after the splash time, open the tab host screen
			new_activity_handler.postDelayed(delayedStartRunnable = new Runnable() {
			            @Override
			            public void run() {
			                    // next activity starts here
			            	
			            	new_activity_handler.postDelayed(homeRunnable = new Runnable() {
							    @Override
							    public void run() {
							            Intent new_intent = new Intent(Splash_Activity.this, TabHost_Activity.class);
							            new_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							            new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							            startActivity(new_intent);
							            finish();
							    }
							}, 6000); 
			               
			                   
			            }
			}, _splashTime);
		}
				
		
	}
	
	
	 /**
	  * Returns null on any connection failure or on a non-200 reply. The stream is always
	  * closed once opened.
	  */
	 private Bitmap DownloadImage(String URL)
	    {        
	        Bitmap bitmap = null;
	        InputStream in = null;        
	        try {
			            in = OpenHttpConnection(URL);
			            // A null stream from a non-200 reply is passed straight in; decodeStream
			            // returns null for it, and for data it cannot decode, rather than
			            // throwing.
			            bitmap = BitmapFactory.decodeStream(in);
		        } catch (IOException e1) {
		            e1.printStackTrace();
		        } finally {
		            if (in != null) {
		                try {
		                    in.close();
		                } catch (IOException e2) {
		                    e2.printStackTrace();
		                }
		            }
		        }
	        return bitmap;                
	    }
	 
	    /**
	     * A non-200 response code gives a null stream, not an exception. Any error while
	     * connecting, including from getResponseCode, comes out as one IOException carrying its
	     * original cause.
	     */
	    private InputStream OpenHttpConnection(String urlString) throws IOException
	    {
	        InputStream in = null;
	        int response = -1;

	        URL url = new URL(urlString);
	        URLConnection conn = url.openConnection();

	        // openConnection on a non-HTTP address gives a different URLConnection type, which is
	        // rejected here before the cast below.
	        if (!(conn instanceof HttpURLConnection))                    
	            throw new IOException("Not an HTTP connection");

	        try{
	            HttpURLConnection httpConn = (HttpURLConnection) conn;
	            httpConn.setAllowUserInteraction(false);
	            // With redirects followed by the connection itself, the 200 check applies to the
	            // response after any redirect it follows.
	            httpConn.setInstanceFollowRedirects(true);
	            httpConn.setRequestMethod("GET");
	            httpConn.connect();
	            response = httpConn.getResponseCode();                
	            if (response == HttpURLConnection.HTTP_OK) {
	                in = httpConn.getInputStream();                                 
	            } else {
	                // Disconnecting here releases the connection, since no stream is handed back
	                // for the caller to close.
	                httpConn.disconnect();
	            }
	            }
	                catch (Exception ex)
	            {                   
	                ((HttpURLConnection) conn).disconnect();
	                throw new IOException("Error connecting", ex);
		            }
		        return in;         
		    } 

	
	@Override
	protected void onDestroy() {
		// This is null when the device is offline and OK was never pressed. Otherwise the call
		// clears both pending runnables, so no activity starts after destruction.
		if (new_activity_handler != null) {
			new_activity_handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private boolean isConnected()
	{
		ConnectivityManager cm =
		        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so the null test
		// comes first to avoid a NullPointerException.
		boolean isConnected = activeNetwork != null  &&  activeNetwork.isConnected();
		return isConnected;
	}

}
