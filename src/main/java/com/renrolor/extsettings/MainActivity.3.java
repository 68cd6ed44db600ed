package com.renrolor.extsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends Activity 
{	
	match_list_adapter mAdapter=null;
	
	long main_resume_time=0;

	static long req_usageStatsManager_permission_time=0;
	static long req_DrawOverLays_permission_time=0;
	
	int activity_page_index=-1;
	
	/**
	 * A spinner position is saved as the flag value, so entry order is what the stored
	 * swipe_*_flag means. The second array is the first without its last entry, and the limit
	 * array is the first entry alone.
	 */
	String edge_swift_gesture_string[]=new String[]{"Control dialog","Pause once","Control dialog + Pause","Hide once","Move edge bar postion"};
	String edge_swift_gesture_string2[]=new String[]{"Control dialog","Pause once","Control dialog + Pause","Hide once"};
	String edge_swift_gesture_limit[]=new String[]{"Control dialog"};
	
	boolean exec_permission_flag=false;
	
	////////////////////////////////////////////////////////////////////////////////////////
    public void free_version_dialog_sub()
    {
    	try
    	{
    		String show_string="",elapsed_time="";
    		AlertDialog.Builder dialog_builder=new AlertDialog.Builder(MainActivity.this);
 			
       		// The elapsed text is measured from the last install or update time of this package.
       		elapsed_time=tools.convert_time_interval(System.currentTimeMillis(),this.getPackageManager().getPackageInfo(this.getPackageName(), 0).lastUpdateTime);
    		String dialog_title="Upgrade to Pro version";
    		String button_text="Upgrade";
 			
    		try
    		{
 				if(check_locale_language("zh"))
 				{
 					elapsed_time=elapsed_time.replace("Elapsed time","經過時間");
 			    	// If the elapsed text is blank, the message stays empty and no notice about
 			    	// the 72-hour limit is shown.
 			    	if(elapsed_time.trim().length()>0)
 	 			    	show_string="\n"+elapsed_time+"\n\n"+"這是免費版本, 部分功能將會在安裝(或更新)後 "+String.valueOf(72)+" 小時被限制使用."+"\n";
 					
 			    	dialog_title="升級至付費版本";
    		   		button_text="升級";
 				}
 				else
 				{
 			    	if(elapsed_time.trim().length()>0)
 			    		show_string="\n"+elapsed_time+"\n\n"+"This is a free version, some functions will be restricted after "+String.valueOf(72)+" hours of installation."+"\n";
 				}
    		}
    		catch(Exception e)
    		{}
    		
   			final SpannableString show_string2 = new SpannableString(show_string);
       		
       		try
       		{
       			// The elapsed text is shaded gray where it appears in the message. If the span
       			// cannot be set, the plain message is still shown.
       			int start = show_string.indexOf(elapsed_time);
       			int end = start+elapsed_time.length();
       			 
       			show_string2.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, 0);
       		}
	   		catch(Exception e)
	   		{}
       		
    		dialog_builder.setMessage(show_string2)
   		       .setCancelable(true)
   		       .setPositiveButton(button_text, new DialogInterface.OnClickListener() 
   		       {
   		           public void onClick(DialogInterface dialog, int id) 
   		           {
   		        	    // The flag is set before leaving for the store listing.
   		        	    exec_permission_flag=true;
   		        	    
						try 
			        	{
							 // The market: scheme is tried first. The https listing is used only
							 // when no activity handles that scheme.
							 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.renrolor.extsettings_pro")));
						}
			        	catch (ActivityNotFoundException anfe) 
			        	{
							try
							{
					        	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.renrolor.extsettings_pro")));
							}
							catch(Exception e)
							{}
			        	}
   		           }
   		       });
    		
   		 // Create the AlertDialog object
   		    AlertDialog dialog = dialog_builder.create();
    		
   		   	dialog.setTitle(dialog_title);
   		   	
	        dialog.show();
    	}
    	catch(Exception e)
    	{}
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    private void check_show_activity_sub() 
    {
    	// Battery and background-exec default to true, so a failed check leaves them passing.
    	// Overlay and usage access default to false, so a failed check blocks them.
    	boolean battery_optimization_ok=true;
    	boolean all_permission_ok=false;
    	boolean draw_over_permission_ok=false;
    	boolean usage_access_permission_ok=false;
    	boolean exec_apps_in_background_permission_ok=true;
    	
    	try
    	{
	    		if(Build.VERSION.SDK_INT>=23)
	    		{
	    			draw_over_permission_ok=Settings.canDrawOverlays(getApplicationContext());
	    		}
	    		else
	    		{
	    			draw_over_permission_ok=true;
	    		}
    	}
    	catch(Exception e)
    	{}
    	
    	try
    	{
	    		if(Build.VERSION.SDK_INT>=21)
	    		{
	    			long endtime = System.currentTimeMillis();
	    			long starttime = 0;
	    			UsageStatsManager mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService("usagestats");
	    			// Querying from 0 covers all recorded history. A null or empty list counts as
	    			// no usage access, so a granted device with no usage history also reads as
	    			// missing.
	    			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, starttime, endtime);
	    			if(stats==null)
	    				usage_access_permission_ok=false;
	    			else
	    			{
		    			if(stats.isEmpty())
		    				usage_access_permission_ok=false;
		    			else
		    				usage_access_permission_ok=true;
	    			}
	    		}
	    		else
	    		{
	    			usage_access_permission_ok=true;
	    		}
    	}
    	catch(Exception e)
    	{}
    	
    	try
    	{
			AppOpsManager mgr = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
		    // checkOpNoThrow is looked up by reflection with an (int, int, String) signature. If
		    // the lookup or the invoke throws, the background-exec flag keeps its true default.
		    Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
		   
		    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    		// Exec apps in background
    		final int op = 10008;
    		// MODE_ALLOWED is the only result that passes. Ignored, errored and default modes all
    		// clear the flag.
    		int result = (Integer) checkOp.invoke(mgr,new Object[] {op, android.os.Process.myUid(),getPackageName()});
	    
    		if(result!=AppOpsManager.MODE_ALLOWED)
    		{
    			exec_apps_in_background_permission_ok=false;
    		}
    		/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    	}
    	catch(Exception e)
    	{}
    	
    	// check battery optimization
    	try
    	{
    		if(Build.VERSION.SDK_INT>=23)
    		{
	    		PowerManager pwrm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    		String name = getPackageName();
	    		if (!pwrm.isIgnoringBatteryOptimizations(name)) 
	    			battery_optimization_ok=false;
	    		else
	    			battery_optimization_ok=true;
    		}
    		else
    			battery_optimization_ok=true;
    	    	
    	}
    	catch(Exception e)
    	{}
    	
    	try
    	{
    		// ft_service.settings is a shared static. It is created here if not already set, so
    		// the reads below never depend on the service having started first.
    		if(ft_service.settings==null)
    			ft_service.settings = getSharedPreferences("DATA", MODE_PRIVATE);
    			
    		all_permission_ok=ft_service.settings.getBoolean("all_permission_ok", false);
    		
    		// Once "all_permission_ok" has been stored as true it stays true, so the main page is
    		// shown even if a permission was later revoked. Only the delayed check below looks at
    		// usage access and overlays again.
    		if(all_permission_ok==true || (draw_over_permission_ok==true && usage_access_permission_ok==true && exec_apps_in_background_permission_ok==true && battery_optimization_ok==true))
    		{
    			if(all_permission_ok==false)
    				ft_service.settings.edit().putBoolean("all_permission_ok", true).commit();
    			show_main_page();
    		}
    		else
    		{
    			// "permission_dont_show_again" skips the permission page even when checks fail.
    			if(ft_service.settings.getBoolean("permission_dont_show_again", false))
    				show_main_page();
    			else
    				show_permission_page();
    		}	
    	}
   	 	catch(Exception e)
   	 	{}
    	
    	// If reading preferences failed above, this is still false and no delayed re-check is
    	// scheduled.
    	if(all_permission_ok==true)
    	{
    		new Handler().postDelayed(new Runnable() 
	   		{
	   			 public void run() 
	   			 { 
		    			boolean usage_access_permission_ok=true;
		    			
		    		  	if(Build.VERSION.SDK_INT>=21)
			    		{
							try
							{
				    			long endtime = System.currentTimeMillis();
				    			long starttime = 0;
				    			UsageStatsManager mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService("usagestats");
				    			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, starttime, endtime);
				    			
				    			if(stats==null)
				    				usage_access_permission_ok=false;
				    			else
				    			{
					    			if(stats.isEmpty())
					    				usage_access_permission_ok=false;
					    			else
					    				usage_access_permission_ok=true;
				    			}
				    			
							}
							catch(Exception e)
							{}
			    				
							// If usage access is missing, open its settings page
		    			
				    		if(usage_access_permission_ok==false)
				    		{
				    			// The 5000 ms gate keeps the settings page from reopening on every
				    			// resume. Coming back from that page resumes this activity and
				    			// runs this check again about 1.1 s later. The time fields are
				    			// static, so the gate also holds across a recreated activity in
				    			// the same process.
				    			if((System.currentTimeMillis()-req_usageStatsManager_permission_time)>5000)
				    			{
				    				req_usageStatsManager_permission_time=System.currentTimeMillis();
				    				try
									{
					    				Intent requestIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
					    				startActivity(requestIntent);
									}
									catch(Exception e)
									{}
				    			}
				    		}
			    		}
		    		  	
		    		  	try
				    	{
					    	if(Build.VERSION.SDK_INT>=23)
					    	{
					    		// This gate looks only at time, not at whether overlays are
					    		// already allowed. requestDrawOverLays is reached at most once per
					    		// 5 s whenever stored all_permission_ok is true.
					    		if((System.currentTimeMillis()-req_DrawOverLays_permission_time)>5000)
					    		{
					    			req_DrawOverLays_permission_time=System.currentTimeMillis();
					    			requestDrawOverLays();
					    		}
					    	}
				    	}
				    	catch(Exception e)
				    	{}
		    		  	
		    	}
	   		}, 1000);
    		
    	}
    	
    	
		// The service gets "main-stop" each time the layout is chosen. If startService throws, the
		// same intent is retried with startForegroundService, which exists only on API 26 and up.
		try
    	{
			Intent intent = new Intent(getApplicationContext(), ft_service.class);
			intent.putExtra("service_message","main-stop");
			startService(intent);
    	}
    	catch(Exception e)
    	{
    		try
    		{
    			if(Build.VERSION.SDK_INT>=26)
    			{
	    			Intent intent = new Intent(getApplicationContext(), ft_service.class);
		    		intent.putExtra("service_message","main-stop");
		            startForegroundService(intent);
    			}
    		}
    		catch(Exception e1)
    		{}  		
    	}
		
        
    }
   		
    ///////////////////////////////////////////////////////////////////////////////////////
   	@Override
   	protected void onResume() 
   	{
   		// Both resume timestamps are recorded before any delayed work is posted.
   		main_resume_time=System.currentTimeMillis();
   		ft_service.activity_main_resume_pause_time=System.currentTimeMillis();
   		
   		save_display_size_vaule();
   		
   		// The page choice runs 100 ms after onResume, after super.onResume() has returned. Any
   		// exception inside it is swallowed.
   		new Handler().postDelayed(new Runnable() 
		{
			 public void run() 
			 { 
					 try
					 {
				    	 check_show_activity_sub();
					 }
					 catch(Exception e)
					 {}
			 }
		}, 100);
	
   		
   		super.onResume();
   		
   		// Preload the app list adapter in the background, then select the apps
   		new Handler().postDelayed(new Runnable() 
		{
			 public void run() 
			 { 
					 try
					 {
						  new thread_class(null,5)
						  {
							  public void run_sub(Object object)
							  {
								  preload_mAdapter_theme_adpter();
								  try
								  {
								  	  // The list adapter is static and built only while null, so
								  	  // later resumes reuse it. An empty app string still splits
								  	  // into one empty entry.
								  	  if(dialog_col_app_class.mAdapter==null)
								  	  {
								  		String col_app=tools.get_col_app(getApplicationContext(),getPackageName());
								  		String[] col_apps=tools.sort_string_array(col_app.split("\n"));
								  		dialog_col_app_class.mAdapter=set_list_adapter(col_apps);
								  	  }
								  	  // select_col_app is posted to the main looper so it runs on
								  	  // the UI thread.
								  	  Handler mHandler = new Handler(Looper.getMainLooper());
									  mHandler.post(new Runnable() 
									  {
										  public void run() 
										  {
											  select_col_app(true);
										  }
									  });
								  }
								  catch(Exception e)
								  {}
							  }
						  };	
					}
					 catch(Exception e)
					 {}
			 }
		}, 100);
   	}
    
    ////////////////////////////////////////////////////////////////////////////////////////
    public void edge_gesture_page()
    {
    	try
    	{
    		// Page index 8 records that the edge gesture page is the one being shown.
    		activity_page_index=8;
    	
    		setContentView(R.layout.edge_gesture);
    		
    		try
      	   	{
      		   	if(check_locale_language("zh"))
      		   	{
      		   		((TextView)findViewById(R.id.textView_edge_swipe_gesture_edgebar_settings)).setText("滑動");
      		   		((TextView)findViewById(R.id.textView_edge_swipe_gesture_edgebar_settings_subtext)).setText("動作 : ");
      		   		
      		   		((TextView)findViewById(R.id.textView_edge_swipe_back_edgebar_settings)).setText("滑動 - 返回");
      		   		((TextView)findViewById(R.id.textView_edge_swipe_back_edgebar_settings_subtext)).setText("動作 : ");
      		   		
      		   		// holding
      		   		((TextView)findViewById(R.id.textView_edge_swipe_hold_edgebar_settings)).setText("滑動 - 停止");
      		   		((TextView)findViewById(R.id.textView_edge_swipe_hold_edgebar_settings_subtext)).setText("動作 : ");
      		   		
      		   		// The translated arrays must keep the same order and length as the English
      		   		// ones, or saved flags would point at different actions.
      		   		edge_swift_gesture_string=new String[]{"控制視窗","暫停一次","控制視窗 + 暫停","隱藏一次","移動側邊選單"};
      		   		edge_swift_gesture_string2=new String[] {"控制視窗","暫停一次","控制視窗 + 暫停","隱藏一次"};
      		   		edge_swift_gesture_limit=new String[]{"控制視窗"};
      		   	}
      	   	}
      	   	catch(Exception e)
      	   	{}
    		
    		
    		try
    		{
    			// Edge swipe gesture
	    		Spinner dropdown = (Spinner)findViewById(R.id.spinner_edge_swipe_gesture);
	    		ArrayAdapter<String> adapter;
	    		// Free mode with free_count > 0 offers only "Control dialog" here, so the spinner
	    		// count is 1.
	    		if(ft_service.free_count>0 && !is_purchase_version())
	    			adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_limit);
	    		else
	    			adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_string2);
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			dropdown.setAdapter(adapter);
	   			// These empty listeners are replaced further down, after the saved selections are
	   			// applied.
	   			dropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() 
	   			{
	        		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	        		{
	        		}
	       
	        		public void onNothingSelected(AdapterView<?> arg0) 
	        		{
	        		}
	        	});
    		}
    		catch(Exception e)
    		{}
    		
    		try
    		{
    			// Edge swipe back
	    		Spinner dropdown = (Spinner)findViewById(R.id.spinner_edge_swipe_back);
	    		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_string2);
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			dropdown.setAdapter(adapter);
	   			dropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() 
	   			{
	        		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	        		{
	        		}
	       
	        		public void onNothingSelected(AdapterView<?> arg0) 
	        		{
	        		}
	        	});
	   			
	   			// In the same free mode, swipe-back and swipe-hold cannot be changed.
	   			if(ft_service.free_count > 0 && !is_purchase_version())
	   			{
	   				dropdown.setEnabled(false);
	   			}
	   			
    		}
    		catch(Exception e)
    		{}
    		
    		try
    		{
    			// Edge swipe hold
	    		Spinner dropdown = (Spinner)findViewById(R.id.spinner_edge_swipe_hold);
	    		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, edge_swift_gesture_string);
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			dropdown.setAdapter(adapter);
	   			dropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() 
	   			{
	        		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	        		{
	        		}
	       
	        		public void onNothingSelected(AdapterView<?> arg0) 
	        		{
	        		}
	        	});
	   			
	   			if(ft_service.free_count > 0 && !is_purchase_version())
	   			{
	   				dropdown.setEnabled(false);
	   			}
    		}
    		catch(Exception e)
    		{}
    		
    		try
    		{
    			// A saved index past the current list is reset to 0 before selecting. For example,
    			// a stored 3 with a one-entry free list becomes 0.
    			if(ft_service.swipe_gesture_flag>= ((Spinner)findViewById(R.id.spinner_edge_swipe_gesture)).getCount())
    				ft_service.swipe_gesture_flag=0;
    			((Spinner)findViewById(R.id.spinner_edge_swipe_gesture)).setSelection(ft_service.swipe_gesture_flag);
    			
    			
    			if(ft_service.swipe_back_flag>= ((Spinner)findViewById(R.id.spinner_edge_swipe_back)).getCount())
    				ft_service.swipe_back_flag=0;
    			((Spinner)findViewById(R.id.spinner_edge_swipe_back)).setSelection(ft_service.swipe_back_flag);
    			
    			
    			if(ft_service.swipe_hold_flag>= ((Spinner)findViewById(R.id.spinner_edge_swipe_hold)).getCount())
    				ft_service.swipe_hold_flag=0;
    			((Spinner)findViewById(R.id.spinner_edge_swipe_hold)).setSelection(ft_service.swipe_hold_flag);
    			
    			
    		}
    		catch(Exception e)
    		{}
    		
    		
    		
    		((Spinner) findViewById(R.id.spinner_edge_swipe_gesture)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
            	@Override
            	public void onItemSelected(AdapterView<?> arg0, View arg1, int which, long arg3) 
            	{
            		// Each change is kept in the shared static and committed at once, so the
            		// service-side fields and storage stay the same.
            		ft_service.swipe_gesture_flag=which;
            		try
            		{
            			ft_service.settings.edit().putInt("swipe_gesture_flag", ft_service.swipe_gesture_flag).commit();
            		}
            		catch(Exception e)
            		{}
            	}
        
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) 
            	{
            		
            	}
        	});
    		
    		((Spinner) findViewById(R.id.spinner_edge_swipe_back)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
            	@Override
            	public void onItemSelected(AdapterView<?> arg0, View arg1, int which, long arg3) 
            	{
            		ft_service.swipe_back_flag=which;
            		try
            		{
            			ft_service.settings.edit().putInt("swipe_back_flag", ft_service.swipe_back_flag).commit();
            		}
            		catch(Exception e)
            		{}
            	}
        
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) 
            	{
            		
            	}
        	});
    		
    		((Spinner) findViewById(R.id.spinner_edge_swipe_hold)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
            	@Override
            	public void onItemSelected(AdapterView<?> arg0, View arg1, int which, long arg3) 
            	{
            		ft_service.swipe_hold_flag=which;
            		try
            		{
            			ft_service.settings.edit().putInt("swipe_hold_flag", ft_service.swipe_hold_flag).commit();
            		}
            		catch(Exception e)
            		{}
            	}
        
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) 
            	{
            		
            	}
        	});
    		
    	}
    	catch(Exception e)
    	{}
    }
	
}
