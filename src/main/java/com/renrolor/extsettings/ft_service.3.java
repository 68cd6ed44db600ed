package com.renrolor.extsettings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Foreground service whose settings live in static fields, so other classes can read them without
 * a service instance. load_main_settings fills them from the "DATA" preferences; the start methods
 * post the ongoing notification.
 */
public class ft_service extends Service {

    /**
     * Must be set before vibrate_hapticfeedback runs; while it is null the call ends in the
     * swallowed exception and nothing vibrates.
     */
    public static Context main_context;
    public static edge_float_window edge_float1;
    public static SharedPreferences settings;
    
    public static boolean had_vibration=true;
    public static boolean had_hapticfeedback=false;
    public static int vibration_level=0;
    
    /**
     * Settings are checked in order: vibration off means nothing happens; haptic mode uses the
     * edge view and skips the vibrator. Any failure, such as a null edge_float1 or context, is
     * swallowed silently.
     */
    public static void vibrate_hapticfeedback(){
        try{
            if(!had_vibration)
                return;
            if(had_hapticfeedback){
                edge_float1.float_area.performHapticFeedback(3,2);
                return;
            }
            // Level maps to milliseconds: 0 gives 25, 1 gives 50, 2 gives 100. Any other stored
            // value keeps the 25 ms default.
            long mmm=25;
            if(vibration_level==0)
                mmm=25;
            else if(vibration_level==1)
                mmm=50;
            else if(vibration_level==2)
                mmm=100;
            
            Vibrator v = (Vibrator) main_context.getSystemService(VIBRATOR_SERVICE);
            // VibrationEffect exists only from API 26; older devices take the plain duration
            // overload.
            if(Build.VERSION.SDK_INT>=26)
                v.vibrate(VibrationEffect.createOneShot(mmm,VibrationEffect.DEFAULT_AMPLITUDE));
            else
                v.vibrate(mmm);      
        }catch (Exception ee){}
    }
    
    /**
     * Each key is read in its own try block, so one bad or mistyped entry keeps only that field at
     * its current value. If getSharedPreferences fails, settings stays null and every read below
     * throws and is skipped, leaving all fields at their initial values.
     */
    private void load_main_settings() {
        try{
            if(settings == null){
                settings = this.getSharedPreferences("DATA",MODE_PRIVATE);
            }
        }catch (Exception e) {  }
        
        try{
            // Reset first so a missing or false key clears a value left from an earlier load.
            use_diff_dir_swipe_gestures=false;
            if(settings.getBoolean("superuser_flag",false)){
                use_diff_dir_swipe_gestures=true;
            }
        }catch (Exception e) {  }
        
        // free version: keep only the first three foreground list entries
        try{
            free_count=settings.getInt("free_count",0);
        }catch (Exception e) {  }
        try{
            // Keeps at most the first three entries and rewrites the list with ";" after each.
            // Blank entries still count toward the three but are dropped, e.g. "a;b;;c" becomes
            // "a;b;". An empty list splits to one blank entry and is stored as "".
            if(free_count>0){
                if(!is_purchase_version()){
                    String tmp6=settings.getString("foreground_list","");
                    String[] tmp_array=tmp6.split(";");
                    int useCount=3;
                    if(tmp_array.length<useCount) useCount=tmp_array.length;
                    String tmp_tmp_list_str="";
                    for(int kk=0;kk<useCount;kk++){
                        if(tmp_array[kk].trim().length()>0)
                            tmp_tmp_list_str+=tmp_array[kk]+";";
                    }
                    // commit() writes synchronously, so the trimmed list is on disk before this
                    // method returns.
                    settings.edit().putString("foreground_list",tmp_tmp_list_str).commit();
                }
            }
        }catch (Exception e) {  }

        try{
            ft_service.service_on_flag=settings.getBoolean("service_on_flag",true);
            // When the purchase check fails and limiting is on, the service is switched off while
            // the package "com.renrolor.extsettings_pro" is installed. This changes only the
            // field, not the stored flag.
            if( !is_purchase_version() && limit_service_by_purchase ){
                if( tools.checkForInstalledApp(getApplicationContext(),"com.renrolor.extsettings_pro") ){
                    ft_service.service_on_flag=false;
                }
            }
        }catch (Exception e) {  }
        
        try{
            had_vibration=settings.getBoolean("had_vibration",true);
        }catch (Exception e) {  }

        try{
            had_hapticfeedback=settings.getBoolean("had_hapticfeedback",false);
        }catch (Exception e) {  }

        try{ vibration_level=settings.getInt("vibration_level",0);    }catch (Exception e) {  }

        try{
            ft_service.swipe_gesture_flag=settings.getInt("swipe_gesture_flag",0);
            
            // Free, unpurchased users fall back to 0 in memory; the stored choice is left
            // unchanged.
            if(free_count>0){
                if(!is_purchase_version()){
                    swipe_gesture_flag=0;
                }
            }
        }catch (Exception e) {  }
        
        try{
            ft_service.swipe_back_flag=settings.getInt("swipe_back_flag",1);
        }catch (Exception e) {  }
        
        try{
            ft_service.swipe_hold_flag=settings.getInt("swipe_hold_flag",4);
        }catch (Exception e) {  }
        
        try{
            ft_service.detect_keyboard_showed_flag=settings.getBoolean("detect_keyboard_showed_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.show_notifybar_flag=settings.getBoolean("show_notifybar_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.show_edgebar_1_flag=settings.getBoolean("show_edgebar_1_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.show_edgebar_2_flag=settings.getBoolean("show_edgebar_2_flag",true);
        }catch (Exception e) {  }
        
        try{
            ft_service.control_dialog_theme_flag=settings.getInt("control_dialog_theme_flag",0);
            if(free_count>0){
                if(!is_purchase_version()){
                    control_dialog_theme_flag=0;
                }
            }
        }catch (Exception e) {  }
        
        try{
            // Size must be resolved before position, since the default position uses it. A
            // negative stored value means unset. With the 1280 default height, the size becomes
            // 320 and the position 1280-320=960, so the bar sits at the bottom.
            // display_real_height and display_real_width must already hold the real screen size.
            ft_service.edgebar_left_size=settings.getInt("edgebar_size_1",-1);
            if(ft_service.edgebar_left_size<0) ft_service.edgebar_left_size=ft_service.display_real_height/4;
            
            ft_service.edgebar_left_view_width=settings.getInt("edgebar_width_1",-1);
            if(ft_service.edgebar_left_view_width<0) ft_service.edgebar_left_view_width=ft_service.display_real_width/64;
            // The touch area is the view width plus its square, capped at 32 px. Width 8 gives
            // 8+32=40, the field default. Width 4 gives 4+16=20. The 720/64=11 fallback gives
            // 11+32=43.
            int tmp_vv=ft_service.edgebar_left_view_width*ft_service.edgebar_left_view_width;
            if( tmp_vv>32 ) tmp_vv=32;
            ft_service.edgebar_left_touch_width=ft_service.edgebar_left_view_width+tmp_vv;
            
            ft_service.edgebar_left_position=settings.getInt("float_window_pos_y_1",-1);
            if(ft_service.edgebar_left_position<0) ft_service.edgebar_left_position=ft_service.display_real_height-ft_service.edgebar_left_size;

        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_size=settings.getInt("edgebar_size_2",-1);
            if(ft_service.edgebar_right_size<0) ft_service.edgebar_right_size=ft_service.display_real_height/4;
            
            ft_service.edgebar_right_view_width=settings.getInt("edgebar_width_2",-1);
            if(ft_service.edgebar_right_view_width<0) ft_service.edgebar_right_view_width=ft_service.display_real_width/64;
            
            // Same widening rule as the left bar: width plus min(width squared, 32).
            int tmp_vv=ft_service.edgebar_right_view_width*ft_service.edgebar_right_view_width;
            if( tmp_vv>32 ) tmp_vv=32;
            ft_service.edgebar_right_touch_width=ft_service.edgebar_right_view_width+tmp_vv;
            
            ft_service.edgebar_right_position=settings.getInt("float_window_pos_y_2",-1);
            if(ft_service.edgebar_right_position<0) ft_service.edgebar_right_position=ft_service.display_real_height-ft_service.edgebar_right_size;

        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_match_color=settings.getInt("edgebar_left_match_color",8);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_no_match_color=settings.getInt("edgebar_left_no_match_color",9);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_move_color=settings.getInt("edgebar_left_move_color",10);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_match_color=settings.getInt("edgebar_right_match_color",8);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_no_match_color=settings.getInt("edgebar_right_no_match_color",9);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_move_color=settings.getInt("edgebar_right_move_color",10);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_match_transparent=settings.getInt("edgebar_left_match_transparent",255);
        }catch (Exception e) {  }

        try{
            ft_service.edgebar_left_no_match_transparent=settings.getInt("edgebar_left_no_match_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_left_move_transparent=settings.getInt("edgebar_left_move_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_match_transparent=settings.getInt("edgebar_right_match_transparent",255);
        }catch (Exception e) {  }

        try{
            ft_service.edgebar_right_no_match_transparent=settings.getInt("edgebar_right_no_match_transparent",255);
        }catch (Exception e) {  }
        
        try{
            ft_service.edgebar_right_move_transparent=settings.getInt("edgebar_right_move_transparent",255);
        }catch (Exception e) {  }
        
        try{
            // No fallback here; -1 stays as loaded for the readers of this field.
            ft_service.vertical_seek_bar_height=settings.getInt("vertical_seek_bar_height",-1);
        }catch (Exception e) {  }
        
        // Runs last, after every field above has been loaded.
        check_use_packname_classname_with_convert();
    }

    
    public static boolean service_on_flag=true;
    public static boolean show_edgebar_1_flag=true;
    public static boolean show_edgebar_2_flag=true;
    public static boolean show_notifybar_flag=true;
    
    public static int swipe_gesture_flag=0;
    public static int swipe_back_flag=1;
    public static int swipe_hold_flag=4;
    
    /**
     * -1 means not set yet; load_main_settings replaces it with a value derived from the screen
     * size.
     */
    public static int edgebar_left_position=-1;
    public static int edgebar_right_position=-1;
    
    public static int edgebar_left_size=-1;
    public static int edgebar_right_size=-1;
    
    public static int edgebar_left_view_width=8;
    public static int edgebar_right_view_width=8;
    
    public static int edgebar_left_touch_width=40;
    public static int edgebar_right_touch_width=40;
    
    public static int edgebar_left_match_color=8;
    public static int edgebar_left_no_match_color=9;
    public static int edgebar_left_move_color=10;
    
    public static int edgebar_right_match_color=8;
    public static int edgebar_right_no_match_color=9;
    public static int edgebar_right_move_color=10;
    
    public static int edgebar_left_match_transparent=255;
    public static int edgebar_left_no_match_transparent=255;
    public static int edgebar_left_move_transparent=255;
    
    public static int edgebar_right_match_transparent=255;
    public static int edgebar_right_no_match_transparent=255;
    public static int edgebar_right_move_transparent=255;

    public static boolean detect_keyboard_showed_flag=true;
    public static boolean use_diff_dir_swipe_gestures=false;

    /**
     * Defaults only. The edge bar fallbacks in load_main_settings are computed from these, so the
     * real size should be stored first.
     */
    public static int display_real_width=720;
    public static int display_real_height=1280;
    
    public static int free_count=0;
    public static boolean limit_service_by_purchase=true;
    public static int control_dialog_theme_flag=0;
    public static int vertical_seek_bar_height=-1;

    
    /**
     * 2 means the last foreground start completed; any other value makes the start methods choose
     * a random notification id.
     */
    int start_foregroundservice_error=2; 
    /**
     * Does nothing until a start method has created the builder for this API level. It reposts the
     * notification through startForeground with id 1.
     */
    public void update_notification_small_icon(int icon_id, String mytext){
        try{
            if(Build.VERSION.SDK_INT>=26){
                if(notification_26!=null){
                    notification_26.setSmallIcon(icon_id);
                    notification_26.setContentTitle(mytext);
                    
                    try{
                        // Chinese locales get Chinese text; every other locale gets English.
                        if(check_locale_language("zh")){
                                notification_26.setContentText("點擊開啟控制視窗");
                        }else{
                                notification_26.setContentText("Tap to open control dialog");
                        }
                    }catch (Exception ee){}
                    
                    Notification noti = notification_26.build();
                    this.startForeground(1, noti);
                }
            }else{
                if(notification_old!=null){
                    notification_old.setSmallIcon(icon_id);
                    notification_old.setContentTitle(mytext);
                    
                    try{
                        if(check_locale_language("zh")){
                                notification_old.setContentText("點擊開啟控制視窗");
                        }else{
                                notification_old.setContentText("Tap to open control dialog");
                        }
                    }catch (Exception ee){}
                    
                    Notification noti = notification_old.build();
                    this.startForeground(1, noti);
                }
            }
        }catch (Exception e) {}
    }
    
    boolean enhance_statusbar=false;
    
    NotificationCompat.Builder notification_old=null;
    Notification.Builder notification_26=null;
    RemoteViews remoteViews=null;
    RemoteViews remoteViews_min=null;
    
    public void start_ForegroundService_old(){
        try{
            if(settings == null){
                settings = this.getSharedPreferences("DATA",MODE_PRIVATE);
            }
            // Written as 1 before the attempt and 2 only after startForeground returns. A stored 1
            // therefore marks a start that threw or never completed.
            settings.edit().putInt("start_foregroundservice_error",1).commit();
        }catch (Exception e) {  }
        try{
            
            String contentTitle = getString(R.string.app_name);

            Intent notificationIntent = new Intent(this, ft_service.class);
            notificationIntent.putExtra("service_message","notibar");
            // Every PendingIntent here targets the same service class and differs only in extras,
            // which PendingIntent matching ignores. The distinct request codes 1 to 4 keep them
            // apart; otherwise FLAG_UPDATE_CURRENT would overwrite one intent's extras with
            // another's.
            PendingIntent pendingIntent = PendingIntent.getService(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            if(enhance_statusbar){
                remoteViews = new RemoteViews(getPackageName(), R.layout.notibar_button);
                remoteViews_min = new RemoteViews(getPackageName(), R.layout.notibar_button_min);

                Intent notifyIntent_settings = new Intent(this, ft_service.class);
                notifyIntent_settings.putExtra("service_message","notibar-setting");                    
                PendingIntent pending_notifyIntent_settings=PendingIntent.getService(this, 4, notifyIntent_settings, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_stop = new Intent(this, ft_service.class);
                notifyIntent_stop.putExtra("service_message","notibar-stop");                    
                PendingIntent pending_notifyIntent_stop=PendingIntent.getService(this, 2, notifyIntent_stop, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_exit = new Intent(this, ft_service.class);
                notifyIntent_exit.putExtra("service_message","notibar-exit");                    
                PendingIntent.getService(this, 3, notifyIntent_exit, PendingIntent.FLAG_UPDATE_CURRENT);

                // 各語系支援
                try{
                    if(check_locale_language("zh")){
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"停止");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"停止");
                    }else{
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"Stop");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"Stop");
                    }
                }catch (Exception e2){}

                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);
                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);
                
                // The small layout is the collapsed view and the full layout is the expanded view.
                notification_old = new NotificationCompat.Builder(this)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setPriority(2)
                        .setContent(remoteViews_min)
                        .setCustomBigContentView(remoteViews)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }else{
                notification_old = new NotificationCompat.Builder(this)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setPriority(2)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }

            Notification notification =notification_old.build();
            
            int fff=1;

            // after a failed start, use a random notification id
            try{
                if(start_foregroundservice_error!=2){
                    // Math.random()*1000 % 1000 truncates to 0..999, and 0 is raised to 1.
                    // startForeground rejects id 0, so the id is always between 1 and 999.
                    fff=(int)(Math.random()*1000 % 1000);
                    if(fff<=0)
                        fff=1;
                }
            }catch (Exception e) {  }
            this.startForeground(fff,notification);
            
            // Reached only if startForeground did not throw; a failure leaves the stored marker at
            // 1.
            settings.edit().putInt("start_foregroundservice_error",2).commit();
        }catch (Exception e) {
        }
    }
    
    public void start_ForegroundService26(){
        try{
            if(settings == null){
                settings = this.getSharedPreferences("DATA",MODE_PRIVATE);
            }
            settings.edit().putInt("start_foregroundservice_error",1).commit();
        }catch (Exception e) {  }
        
        try{
            // Creating a channel that already exists only updates its name and description, so
            // repeating this on every start is harmless. Importance, sound and vibration stay as
            // first created unless the channel id changes.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String contentTitle = getString(R.string.app_name);
            String contentText = getString(R.string.app_name);

            // Changing this id creates a separate channel, and settings the user set on the old
            // channel do not carry over.
            String channelId = "AppName";
            String channelName = contentTitle;
            String channelDesc = contentText;
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
            NotificationManager.IMPORTANCE_LOW); //設定IMPORTANCE_DEFAULT以上,才會有聲音.
            channel.setDescription(channelDesc);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
         
            Intent notificationIntent = new Intent(this, ft_service.class);
            notificationIntent.putExtra("service_message","notibar");
            PendingIntent pendingIntent = PendingIntent.getService(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            if(enhance_statusbar){
                remoteViews = new RemoteViews(getPackageName(), R.layout.notibar_button);
                remoteViews_min = new RemoteViews(getPackageName(), R.layout.notibar_button_min);
                
                Intent notifyIntent_settings = new Intent(this, ft_service.class);
                notifyIntent_settings.putExtra("service_message","notibar-setting");
                PendingIntent pending_notifyIntent_settings=PendingIntent.getService(this, 4, notifyIntent_settings, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_stop = new Intent(this, ft_service.class);
                notifyIntent_stop.putExtra("service_message","notibar-stop");
                PendingIntent pending_notifyIntent_stop=PendingIntent.getService(this, 2, notifyIntent_stop, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent notifyIntent_exit = new Intent(this, ft_service.class);
                notifyIntent_exit.putExtra("service_message","notibar-exit");
                PendingIntent.getService(this, 3, notifyIntent_exit, PendingIntent.FLAG_UPDATE_CURRENT);

                // 各語系支援
                try{
                    if(check_locale_language("zh")){
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"停止");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"設定");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"停止");
                    }else{
                        remoteViews.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews.setTextViewText(R.id.textView_notibar_stop,"Stop");

                        remoteViews_min.setTextViewText(R.id.textView_notibar_setting,"Settings");
                        remoteViews_min.setTextViewText(R.id.textView_notibar_stop,"Stop");
                    }
                }catch (Exception e2){}

                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);

                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_setting, pending_notifyIntent_settings);
                remoteViews_min.setOnClickPendingIntent(R.id.textView_notibar_stop, pending_notifyIntent_stop);
                
                int icon_id= R.drawable.ext_settings5;
                
                if(is_purchase_version())
                    icon_id=R.drawable.ext_settings6;

                Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), icon_id);
                // Doubling the density makes the bitmap draw at half its pixel size in the layout.
                bitmap1.setDensity(bitmap1.getDensity()*2);
                remoteViews.setImageViewBitmap(R.id.imageView_notibar_logo, bitmap1);
                
                notification_26 = new Notification.Builder(getApplicationContext(),channelId)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(2)
                        .setContent(remoteViews)
                        .setCustomBigContentView(remoteViews);                
            }else{
                notification_26 = new Notification.Builder(getApplicationContext(),channelId)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ext_settings_notify_no_match5)
                        .setContentTitle(contentTitle)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(2);
            }

            int fff=1;

            // after a failed start, use a random notification id
            try{
                if(start_foregroundservice_error!=2){
                    // Same id rule as the pre-26 path: 1..999, never 0.
                    fff=(int)(Math.random()*1000 % 1000);
                    if(fff<=0)
                        fff=1;
                }
            }catch (Exception e) {  }

            this.startForeground(fff,notification_26.build());
            
            // Set only after a successful start, matching the 1 written at the top of the method.
            settings.edit().putInt("start_foregroundservice_error",2).commit();

        }catch (Exception e) {
        }
    }


}
