package com.renrolor.extsettings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class MainActivity extends Activity {
	/**
	 * Page 3 is set by show_theme_choice_page() and page 9 by remind(); -1 means neither has been
	 * shown yet.
	 */
	int activity_page_index=-1; // 3=theme choice page, 9=remind page
	edge_float_window edge_float1=null;
	edge_float_window edge_float2=null;
	
	/**
	 * remind() shows the autostart text only while this is -1.
	 */
	int had_boot_permission=-1;
	static match_list_adapter_large_icon mAdapter_theme; 
	/**
	 * remind() shows the battery optimization text only while this is -1; it starts at 0, so that
	 * text stays hidden until something sets -1.
	 */
	int had_ignore_battery_optimization_permission=0;
	
	ListView listview_theme=null;
    /**
     * Labels and subtitles are parallel arrays indexed by theme flag; both hold 13 entries, and
     * the drawable array in preload_mAdapter_theme_adpter() must match them.
     */
    String[] control_dialog_theme_flag_theme_string1 ={"Theme 1","Theme 2","Theme 3","Theme 4","Theme 5","Theme 6","Theme 7","Theme 8","Theme 9","Theme 10","Theme 11","Theme 12","Theme 13"};
    String[] control_dialog_theme_flag_theme_string2 ={"Simple - Reduce","Simple - Multi","Text - Multi","Classical - Multi","Classical - Corner","Compact - Multi","Thin - Corner","Technical - Multi","Technical - Corner","Square - Fill","Circle - Fill","Thin - Simple","Circle - Slide"};
	/**
	 * Shows the reminder page; which sections appear depends on the two permission fields.
	 */
	public void remind()
	{
		try
		{
	    	activity_page_index=9;
	    	setContentView(R.layout.remind);
	    	// When neither field is -1, no branch runs and the layout keeps its own default text.
	    	if(had_boot_permission==-1&&had_ignore_battery_optimization_permission==-1)
	    	{
	    		String remind_content ="Autostart permission : \nTurn on the Autostart permission, so that the \"Ext settings\" can still work normally after the phone restarts.\n\n\nUsage state permission : \nAllow \"Ext settings\" to identify open programs, without this permission, the program will not work.\n\n\nSystem alert window permission : \nAllow \"Ext settings\" to display edge bar, without this permission, the program will not work.\n\n\nIgnore battery optimization : \nSome mobile phones have a special management program, please set \"Ext settings\" in the management program so that it will not be cleared from running.\n\n";
	    		try
	    		{
	    			// If the locale check throws, the English text is kept.
	    			if(check_locale_language("zh"))
	    			{
	    				remind_content ="Autostart permission : \n\u8acb\u958b\u5553Autostart\u6b0a\u9650, \u4f7f\u5f97\u884c\u52d5\u88dd\u7f6e\u5728\u91cd\u65b0\u5553\u52d5\u5f8c\u81ea\u52d5\u57f7\u884c\"Ext settings\".\n\n\nUsage state permission : \n\u5141\u8a31\"Ext settings\"\u8fa8\u8b58\u958b\u5553\u7684\u7a0b\u5f0f, \u5207\u63db\u8a2d\u7f6e\u53c3\u6578, \u6c92\u6709\u9019\u500b\u6b0a\u9650, \"Ext settings\"\u5c07\u7121\u6cd5\u6b63\u5e38\u52d5\u4f5c.\n\n\nSystem alert window permission : \n\u5141\u8a31\"Ext settings\"\u986f\u793a\u5074\u908a\u9078\u55ae, \u6c92\u6709\u9019\u500b\u6b0a\u9650, \"Ext settings\"\u5c07\u7121\u6cd5\u6b63\u5e38\u52d5\u4f5c.\n\n\nIgnore battery optimization : \n\u67d0\u4e9b\u54c1\u724c\u88dd\u7f6e\u5167\u5efa\u7279\u6b8a\u7684\u7ba1\u7406\u7a0b\u5f0f, \u6703\u56e0\u7701\u96fb\u7232\u7531\u800c\u5c07\u672a\u6392\u9664\u7684\u7a0b\u5f0f\u5f9e\u8a18\u61b6\u9ad4\u4e2d\u5254\u9664, \u8acb\u5c07\"Ext settings\"\u5f9e\u4e2d\u6392\u9664, \u4ee5\u9632\u6b62\"Ext settings\"\u88ab\u5f37\u5236\u95dc\u9589.\n\n";
	    			}
	    		}
	        	catch(Exception e) 
	        	{
	        	}
	    		SpannableString remind_spannable=new SpannableString(remind_content);
	    		// Both language variants keep the English headings, so indexOf finds them. A
	    		// missing heading would give -1, setSpan would throw, and the outer catch would
	    		// leave the text unset.
	    		int auto_start_str_pos=remind_content.indexOf("Autostart permission :");
	    		// Heading span: the end is start plus heading length, so the trailing space and
	    		// newline stay unstyled.
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		int usage_state_permission_str_pos=remind_content.indexOf("Usage state permission :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), usage_state_permission_str_pos, usage_state_permission_str_pos+"Usage state permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), usage_state_permission_str_pos, usage_state_permission_str_pos+"Usage state permission :".length(), 0);
	    		int system_alert_window_str_pos=remind_content.indexOf("System alert window permission :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), system_alert_window_str_pos, system_alert_window_str_pos+"System alert window permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), system_alert_window_str_pos, system_alert_window_str_pos+"System alert window permission :".length(), 0);
	    		int ignore_battery_optimization_pos=remind_content.indexOf("Ignore battery optimization :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		TextView textView_remind_content=(TextView)findViewById(R.id.textView_remind_content);
	    		textView_remind_content.setText(remind_spannable);
	    	}
	    	else if(had_boot_permission==-1&&had_ignore_battery_optimization_permission!=-1)
	    	{
	    		String remind_content ="Autostart permission : \nTurn on the Autostart permission, so that the \"Ext settings\" can still work normally after the phone restarts.\n\n";
	    		try
	    		{
	    			if(check_locale_language("zh"))
	    			{
	    				remind_content ="Autostart permission : \n\u8acb\u958b\u5553Autostart\u6b0a\u9650, \u4f7f\u5f97\u884c\u52d5\u88dd\u7f6e\u5728\u91cd\u65b0\u5553\u52d5\u5f8c\u81ea\u52d5\u57f7\u884c\"Ext settings\".\n\n";
	    			}
	    		}
	        	catch(Exception e) 
	        	{
	        	}
	    		SpannableString remind_spannable=new SpannableString(remind_content);
	    		int auto_start_str_pos=remind_content.indexOf("Autostart permission :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), auto_start_str_pos, auto_start_str_pos+"Autostart permission :".length(), 0);
	    		TextView textView_remind_content=(TextView)findViewById(R.id.textView_remind_content);
	    		textView_remind_content.setText(remind_spannable);
	    	}
	    	else if(had_boot_permission!=-1&&had_ignore_battery_optimization_permission==-1)
	    	{
	    		String remind_content ="Ignore battery optimization : \nSome mobile phones have a special management program, please set \"Ext settings\" in the management program so that it will not be cleared from running.\n\n";
	    		try
	    		{
	    			if(check_locale_language("zh"))
	    			{
	    				remind_content ="Ignore battery optimization : \n\u67d0\u4e9b\u54c1\u724c\u88dd\u7f6e\u5167\u5efa\u7279\u6b8a\u7684\u7ba1\u7406\u7a0b\u5f0f, \u6703\u56e0\u7701\u96fb\u7232\u7531\u800c\u5c07\u672a\u6392\u9664\u7684\u7a0b\u5f0f\u5f9e\u8a18\u61b6\u9ad4\u4e2d\u5254\u9664, \u8acb\u5c07\"Ext settings\"\u5f9e\u4e2d\u6392\u9664, \u4ee5\u9632\u6b62\"Ext settings\"\u88ab\u5f37\u5236\u95dc\u9589.\n\n";
	    			}
	    		}
	        	catch(Exception e) 
	        	{
	        	}
	    		SpannableString remind_spannable=new SpannableString(remind_content);
	    		int ignore_battery_optimization_pos=remind_content.indexOf("Ignore battery optimization :");
	    		remind_spannable.setSpan(new ForegroundColorSpan(0xFF6688AA), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		remind_spannable.setSpan(new RelativeSizeSpan(1.2f), ignore_battery_optimization_pos, ignore_battery_optimization_pos+"Ignore battery optimization :".length(), 0);
	    		TextView textView_remind_content=(TextView)findViewById(R.id.textView_remind_content);
	    		textView_remind_content.setText(remind_spannable);
	    	}
		}
    	catch (Exception e) 
    	{
    	}
	}	
	/**
	 * Shows the theme list with the current theme highlighted and scrolled to the top.
	 */
	public void show_theme_choice_page()
	{
		try
		{
			activity_page_index=3;
			setContentView(R.layout.theme_choice);
			// On other locales the layout's own heading text is kept.
			try
			{
				if(check_locale_language("zh"))
				{
					TextView textView_match_list_theme_choice=(TextView)findViewById(R.id.textView_match_list_theme_choice);
					textView_match_list_theme_choice.setText("\u4e3b\u984c\u5217\u8868 :");
				}
			}
        	catch(Exception e) 
        	{
        	}
			listview_theme=(ListView)findViewById(R.id.listview_match_list_theme_choice);
			// Builds the shared adapter only on the first call; later calls reuse it.
			preload_mAdapter_theme_adpter();
			listview_theme.setAdapter(mAdapter_theme);
    		listview_theme.setOnItemClickListener(new ListView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    			{
    				// Without a purchase, only the first theme can be used while free uses remain
    				if(ft_service.free_count>0&&(!is_purchase_version()))
    				{
    					// Forced to 0 regardless of the row tapped, so the first theme is saved
    					// instead.
    					ft_service.control_dialog_theme_flag=0;
    				}
    				else
    				{
    					ft_service.control_dialog_theme_flag=position;
    				}
            		try
            		{
            			if(ft_service.settings==null) ft_service.settings=getSharedPreferences("DATA", 0);
            		}
                	catch(Exception e) 
                	{
                	}
            		try
            		{
            			ft_service.settings.edit().putInt("control_dialog_theme_flag",ft_service.control_dialog_theme_flag).commit();
            		}
                	catch(Exception e) 
                	{
                	}
            		// All four rotation keys (0, 90, 180, 270) are reset to -9999 on every theme
            		// change, whichever rotation is current.
            		ft_service.settings.edit().putInt("control_dialog_y_0",-9999).commit();
            		ft_service.settings.edit().putInt("control_dialog_y_90",-9999).commit();
            		ft_service.settings.edit().putInt("control_dialog_y_180",-9999).commit();
            		ft_service.settings.edit().putInt("control_dialog_y_270",-9999).commit();
            		// The main page is shown before update_vertical_size_sub() runs.
            		show_main_page();
            		update_vertical_size_sub();
    			}});
    		listview_theme.setOnScrollListener(new AbsListView.OnScrollListener() {
    			@Override
    			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    			{
    				try
            		{
            			// The highlight is posted instead of applied directly so it runs after the
            			// list lays out its rows. Rows are reused while scrolling, so it is
            			// reapplied on every scroll.
            			new Handler(Looper.getMainLooper()).post(new Runnable(){
        				public void run() {
        					try
        					{
        						// getChildAt takes a visible-row index: theme 7 with first visible
        						// position 5 is child 2. If the theme row is off screen the child
        						// is null and the exception is swallowed.
        						listview_theme.getChildAt(ft_service.control_dialog_theme_flag-listview_theme.getFirstVisiblePosition()).setBackgroundColor(Color.DKGRAY);
            		    	}
            				catch(Exception e) 
            				{
            		    	}
        				}});
            		}
                	catch(Exception e) 
                	{
                	}
    			}

    			@Override
    			public void onScrollStateChanged(AbsListView view,
    				int scrollState) {
    			}});
    		// Places the saved theme at the top of the list before the first highlight.
    		listview_theme.setSelectionFromTop(ft_service.control_dialog_theme_flag, 0);
			// Posted so the rows exist by the time the highlight looks them up.
			new Handler(Looper.getMainLooper()).post(new Runnable(){
    		public void run() {
    			try
    			{
    				listview_theme.getChildAt(ft_service.control_dialog_theme_flag-listview_theme.getFirstVisiblePosition()).setBackgroundColor(Color.DKGRAY);
        		}
    			catch(Exception e) 
    			{
        		}
    		}});
		}
		catch(Exception e) 
		{
		}
	}
	/**
	 * The adapter is static, so it is built once per process. The locale is read only then, and a
	 * later language change keeps the old labels and images.
	 */
	private void preload_mAdapter_theme_adpter()
	{
		try
		{
			if(mAdapter_theme==null)
			{
				try
				{
				   	if(check_locale_language("zh"))
				   	{
				   		control_dialog_theme_flag_theme_string1 = new String[]{"\u4e3b\u984c 1","\u4e3b\u984c 2","\u4e3b\u984c 3","\u4e3b\u984c 4","\u4e3b\u984c 5","\u4e3b\u984c 6","\u4e3b\u984c 7","\u4e3b\u984c 8","\u4e3b\u984c 9","\u4e3b\u984c 10","\u4e3b\u984c 11","\u4e3b\u984c 12","\u4e3b\u984c 13"};
				   	}
                }
            	catch(Exception e) 
            	{
            	}
				// Sized from the label array, so it has 13 entries. If any decode throws, the
				// remaining entries stay null and the adapter is still built with them.
				Drawable[] control_dialog_theme_flag_theme_drawable = new Drawable[control_dialog_theme_flag_theme_string1.length];
				BitmapFactory.Options options = new BitmapFactory.Options();
				// These options decode every image at its full stored size: no density scaling, no
				// subsampling, full ARGB_8888 alpha.
				options.inPreferQualityOverSpeed = true;
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inSampleSize = 1;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				try
				{
					if(check_locale_language("zh"))
					{
						control_dialog_theme_flag_theme_drawable[0]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme1cw,options));
						control_dialog_theme_flag_theme_drawable[1]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme2cw,options));
						control_dialog_theme_flag_theme_drawable[2]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme3cw,options));
						control_dialog_theme_flag_theme_drawable[3]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme4cw,options));
						control_dialog_theme_flag_theme_drawable[4]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme5cw,options));
						control_dialog_theme_flag_theme_drawable[5]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme6cw,options));
						control_dialog_theme_flag_theme_drawable[6]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme7cw,options));
						control_dialog_theme_flag_theme_drawable[7]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme8cw,options));
						control_dialog_theme_flag_theme_drawable[8]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme9cw,options));
						control_dialog_theme_flag_theme_drawable[9]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme10cw,options));
						control_dialog_theme_flag_theme_drawable[10]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme11cw,options));
						control_dialog_theme_flag_theme_drawable[11]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme12cw,options));
						control_dialog_theme_flag_theme_drawable[12]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme13cw,options));
					}
					else
					{
						control_dialog_theme_flag_theme_drawable[0]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme1w,options));
						control_dialog_theme_flag_theme_drawable[1]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme2w,options));
						control_dialog_theme_flag_theme_drawable[2]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme3w,options));
						control_dialog_theme_flag_theme_drawable[3]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme4w,options));
						control_dialog_theme_flag_theme_drawable[4]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme5w,options));
						control_dialog_theme_flag_theme_drawable[5]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme6w,options));
						control_dialog_theme_flag_theme_drawable[6]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme7w,options));
						control_dialog_theme_flag_theme_drawable[7]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme8w,options));
						control_dialog_theme_flag_theme_drawable[8]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme9w,options));
						control_dialog_theme_flag_theme_drawable[9]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme10w,options));
						control_dialog_theme_flag_theme_drawable[10]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme11w,options));
						control_dialog_theme_flag_theme_drawable[11]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme12w,options));
						control_dialog_theme_flag_theme_drawable[12]=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.raw.theme13w,options));
					}
				}
				catch(Exception e)
				{		
				}
				// Receives the label array chosen above; the zh labels replace the field only
				// while the adapter is first built.
				mAdapter_theme = new match_list_adapter_large_icon(MainActivity.this, control_dialog_theme_flag_theme_string1, control_dialog_theme_flag_theme_string2, control_dialog_theme_flag_theme_drawable);
			}
		}
		catch (Exception e) 
		{	
		}
	}
	/**
	 * Previews one edge bar. Sides 0-2 use the left width and 3-5 the right width.
	 */
	private void edgebar_demo_with_radius(edge_float_window float_window,int color,int side)
	{
		try
		{
			// sides 0-2 are the left edge bar, 3-5 the right one
			if(side<3)
			{
	    		// The window's layout width is set and float_window_update() called before the
	    		// inner gesture view gets the same width.
	    		float_window.mLayoutParams.width=ft_service.edgebar_left_view_width;
	    		float_window.float_window_update();
	    		float_window.linearlayout_gesture.getLayoutParams().width=ft_service.edgebar_left_view_width;
			}
			else
			{
	    		float_window.mLayoutParams.width=ft_service.edgebar_right_view_width;
	    		float_window.float_window_update();
	    		float_window.linearlayout_gesture.getLayoutParams().width=ft_service.edgebar_right_view_width;
			}
			// The background resource is reapplied on each call, then cast to GradientDrawable. If
			// the resource is not a shape drawable, the cast throws and the color is never
			// applied.
			float_window.linearlayout_gesture.setBackgroundResource(R.drawable.radius_control_dialog_nostroke);
			GradientDrawable background=(GradientDrawable)float_window.linearlayout_gesture.getBackground();
			background.setColor(color); 
			// 1 px gray stroke and 5 px corners, the same on every side and state.
			background.setStroke(1,Color.GRAY); 
			background.setCornerRadius(5);
		}
		catch(Exception e) 
    	{
    	}
	}
	/**
	 * Stores the transparency for one of six edge bar states and previews the result. Sides 0-2
	 * update edge_float1 and 3-5 update edge_float2; any other side does nothing.
	 */
	private void process_edgebar_transparent(int side,int value)
	{
		try
		{
			if(side==0) 
			{
				ft_service.edgebar_left_match_transparent=(value);
				// value becomes the alpha byte over the low 24 color bits: value 0x80 with
				// 0xFF3366CC gives 0x803366CC. Only the low 8 bits of value survive the shift, so
				// 256 gives alpha 0.
				int color=(((ft_service.edgebar_left_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_left_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float1,color,side);
			}
			else if(side==1) 
			{
				ft_service.edgebar_left_no_match_transparent=(value);
				int color=(((ft_service.edgebar_left_no_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float1,color,side);
			}
			else if(side==2) 
			{
				ft_service.edgebar_left_move_transparent=(value);
				int color=(((ft_service.edgebar_left_move_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_left_move_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float1,color,side);
			}
			else if(side==3) 
			{
				ft_service.edgebar_right_match_transparent=(value);
				int color=(((ft_service.edgebar_right_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_right_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float2,color,side);
			}
			else if(side==4) 
			{
				ft_service.edgebar_right_no_match_transparent=(value);
				int color=(((ft_service.edgebar_right_no_match_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float2,color,side);
			}
			else if(side==5) 
			{
				ft_service.edgebar_right_move_transparent=(value);
				int color=(((ft_service.edgebar_right_move_transparent)<<24))|((ft_service.pick_color_array_value[ft_service.edgebar_right_move_color])&0x00FFFFFF);
				edgebar_demo_with_radius(edge_float2,color,side);
			}
		}
		catch(Exception e) 
    	{
    	}
	}
}
