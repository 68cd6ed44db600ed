package com.renrolor.extsettings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import java.lang.reflect.Field;

@SuppressWarnings("ALL")
public class ft_service extends Service {

    public static SharedPreferences settings = null;

    public static dialog_class control_dialog_box;

    public static edge_float_window edge_float1 = null;
    public static edge_float_window edge_float2 = null;

    HomeWatcher mHomeWatcher = null;

    public static Vibrator vt = null;

    public static Context main_context;

    ScreenBroadcastReceiver mScreenReceiver;

    public static boolean service_on_flag = true;
    public static boolean show_notifybar_flag = true;

    public static boolean enable_bluetooth = false;

    public static boolean service_suspend = false;
    public static boolean force_control_dialog_with_suspend_flag = false;

    public static long trigger_timer_time = 0;

    String service_message = "";

    NotificationManager notificationManager;
    int start_foregroundservice_error = 2;

    AudioManager audioManager = null;

    public static int default_volume_media = -1;
    public static int default_volume_ring = -1;
    public static int default_volume_alarm = -1;

    public static int default_bluetooth = -1;

    public static int brightness_max_value = -1;

    NotificationCompat.Builder notification_old = null;
    Notification.Builder notification_26 = null;

    RemoteViews remoteViews = null;
    RemoteViews remoteViews_min = null;

    boolean use_adj_control_dialog_position_flag = true;

    Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if (settings == null) {
                settings = getSharedPreferences("DATA", 0);
            }

            if (vt == null) {
                vt = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }

            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }

            main_context = this;

            // Reset on every start so a message from an earlier start never carries over when this
            // intent has no extra.
            service_message = "";

            try {
                service_message = intent.getStringExtra("service_message").trim();
            } catch (Exception ignored) {
            }

            // The intent is null when the system restarts this sticky service, so the trim above
            // throws and the message stays empty. An empty message takes the default branch below
            // and reloads settings and restarts the service. indexOf(...) == 0 is a prefix test.
            if ((service_message.indexOf("notibar")) == 0) {

                // The status bar is collapsed before the notification action runs, so whatever the
                // action opens is visible.
                tools.collapse_statusbar(this);

                process_notifybar_event(service_message);
            } else if ((service_message.indexOf("main-stop")) == 0) {
                stop_service_sub();
            } else {

                get_brightness_max_value();

                load_main_settings();
                load_display_size_vaule();

                // An explicit start clears the suspend state, forgets the saved Bluetooth and
                // volume values (-1 means none saved) and drops any existing edge floats. Restarts
                // without this prefix keep them.
                if ((service_message.indexOf("main-start")) == 0) {
                    service_suspend = false;

                    default_bluetooth = -1;

                    default_volume_media = -1;
                    default_volume_ring = -1;
                    default_volume_alarm = -1;

                    clear_edge_float();
                }

                if (service_on_flag) {

                    try {
                        // Registered only once per service instance; the null check stops a second
                        // registration on later start commands.
                        if (mScreenReceiver == null) {
                            mScreenReceiver = new ScreenBroadcastReceiver();
                            final IntentFilter filter = new IntentFilter();
                            filter.addAction(Intent.ACTION_SCREEN_ON);
                            filter.addAction(Intent.ACTION_SCREEN_OFF);
                            registerReceiver(mScreenReceiver, filter);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (enable_bluetooth) {
                            final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                            registerReceiver(mBroadcastReceiver_bluetooth, filter);
                        }
                    } catch (Exception e) {
                    }

                    // restart the countdown timer on the service's own handler, from the main thread
                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Remove before posting so at most one CountdownTimer is
                                    // pending, however many start commands arrive. Both calls run
                                    // on the main looper and target the service's own handler,
                                    // which is the one stop_service_sub clears.
                                    ft_service.this.handler.removeCallbacks(CountdownTimer);
                                } catch (Exception ignored) {
                                }
                                try {
                                    ft_service.this.handler.postDelayed(CountdownTimer, 100);
                                    trigger_timer_time = System.currentTimeMillis();
                                } catch (Exception ignored) {
                                }
                            }
                        });

                    } catch (Exception ignored) {
                    }

                    try {
                        // Created only once. Any Home press stamps trigger_timer_time, the same
                        // stamp the timer restart sets.
                        if (mHomeWatcher == null) {
                            mHomeWatcher = new HomeWatcher(this);
                            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

                                @Override
                                public void onHomePressed() {
                                    trigger_timer_time = System.currentTimeMillis();
                                }

                                @Override
                                public void onHomeLongPressed() {
                                    trigger_timer_time = System.currentTimeMillis();
                                }
                            });

                            mHomeWatcher.startWatch();
                        }
                    } catch (Exception ignored) {
                    }

                    initial_control_dialog();

                    start_detect_Home_button();
                } else {
                    stop_service_sub();
                }
            }
        } catch (Exception ignored) {
        }

        // START_STICKY lets the system recreate the service with a null intent, which the
        // empty-message path above handles.
        return START_STICKY;

    }


    @Override
    public void onCreate() {
        super.onCreate();

        try{
            if (settings == null) {
                settings = getSharedPreferences("DATA", 0);
            }
            show_notifybar_flag=settings.getBoolean("show_notifybar_flag",true);
       }catch (Exception e){}

      // The stored value picks how the foreground notification starts. 2 (the default) means a 10
      // ms delayed start. Any other value means an immediate start at the end of this method.
      try{
          start_foregroundservice_error = settings.getInt("start_foregroundservice_error", 2);
      }catch (Exception e){}

      try{
         // With the notification bar turned off, the service never enters the foreground.
         if(!show_notifybar_flag) return;

         if(start_foregroundservice_error == 2) {
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {

                     try {
                         if (Build.VERSION.SDK_INT >= 26) {
                             start_ForegroundService26();
                         } else {
                             start_ForegroundService_old();
                         }

                     } catch (Exception e) {
                         try {
                             // After a failed delayed start, 1 is stored so the next creation uses
                             // the immediate path.
                             settings.edit().putInt("start_foregroundservice_error", 1).commit();
                         } catch (Exception e1) {
                         }
                     }
                 }

             }, 10);
             return;
         }

      }catch(Exception e) {

          // Reached when reading the flags above threw. The service still tries an immediate start
          // once and returns.
          try {
              if (Build.VERSION.SDK_INT >= 26) {
                  start_ForegroundService26();
              } else {
                  start_ForegroundService_old();
              }
          }catch (Exception ee){}
          return;
      }

      try {
          if (Build.VERSION.SDK_INT >= 26) {
              start_ForegroundService26();
          } else {
              start_ForegroundService_old();
          }
      } catch (Exception e) {
      }
    }


    public boolean is_purchase_version() {
        boolean result = false;
        try {
            // True only when the package name is exactly the pro package; any exception counts as
            // false.
            if (getPackageName().equals("com.renrolor.extsettings_pro")) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    private void process_onConfig_sub() {
        // The edge floats are refreshed in their own try blocks, so a missing control dialog below
        // cannot stop their update.
        try {
            if (edge_float1 != null) {
                edge_float1.update_edge(false);
            }
        } catch (Exception ignored) {
        }

        try {
            if (edge_float2 != null) {
                edge_float2.update_edge(false);
            }
        } catch (Exception ignored) {
        }

        try {
            if (use_adj_control_dialog_position_flag) {
                // -9999 marks "no saved position" for the current rotation; the block is then
                // reset to 0,0.
                int saved_y_pos = -9999;
                if (settings == null) {
                    settings = getSharedPreferences("DATA", 0);
                }
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                if (display.getRotation() == Surface.ROTATION_0) {
                    saved_y_pos = settings.getInt("control_dialog_y_0", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                } else if (display.getRotation() == Surface.ROTATION_90) {
                    // At 90 and 270 degrees the saved offset goes to X instead of Y, because the
                    // screen is turned sideways.
                    saved_y_pos = settings.getInt("control_dialog_y_90", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                } else if (display.getRotation() == Surface.ROTATION_180) {
                    saved_y_pos = settings.getInt("control_dialog_y_180", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                } else if (display.getRotation() == Surface.ROTATION_270) {
                    saved_y_pos = settings.getInt("control_dialog_y_270", -9999);
                    if (saved_y_pos != -9999) {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(saved_y_pos);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                    } else {
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationY(0);
                        ((LinearLayout) control_dialog_box.dialog.findViewById(R.id.LinearLayout_control_block)).setTranslationX(0);
                    }
                }

            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        process_onConfig_sub();
    }


    public void start_detect_Home_button() {

        try {

            // Each call makes its own HomeWatcher, apart from the mHomeWatcher field. Its Home
            // press only cancels a showing control dialog.
            HomeWatcher mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

                @Override
                public void onHomePressed() {
                    if (control_dialog_box != null && control_dialog_box.dialog.isShowing()) {
                        control_dialog_box.dialog.cancel();
                    }
                }

                @Override
                public void onHomeLongPressed() {
                }
            });
            mHomeWatcher.startWatch();

        } catch (Exception e) {
        }
    }


    public void get_brightness_max_value() {

        int BRIGHTNESS_ON = -1;
        int ret = -1;

        // read the hidden PowerManager.BRIGHTNESS_ON value by reflection
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                // Scans the declared fields for BRIGHTNESS_ON. A missing field or a value that is
                // not an Integer leaves the value at -1.
                for (Field f : pm.getClass().getDeclaredFields()) {
                    if (f.getName().equals("BRIGHTNESS_ON")) {
                        f.setAccessible(true);
                        try {
                            BRIGHTNESS_ON = (Integer) f.get(pm);
                        } catch (Exception error) {
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        try {
            // A reflected value is used only if it is in 1..10240. It then replaces the stored
            // maximum outright, even a larger one.
            if ((BRIGHTNESS_ON > 0) && (BRIGHTNESS_ON <= 10240)) {
                brightness_max_value = BRIGHTNESS_ON;
                if (settings == null) {
                    settings = getSharedPreferences("DATA", 0);
                }
                if (settings.getInt("brightness_max_value", -1) != brightness_max_value) {
                    settings.edit().putInt("brightness_max_value", brightness_max_value).commit();
                }
            } else {
                // otherwise round the current brightness up to the next 256 step and keep the largest seen
                ret = Settings.System.getInt(getContentResolver(), "screen_brightness");
                // Rounds up to the end of its 256 step, e.g. 300 becomes 511 and 1000 becomes
                // 1023. Values above 4095 are kept as read. A missing setting throws and leaves
                // brightness_max_value as it was.
                if (ret <= 255) {
                    ret = 255;
                } else if (ret <= 511) {
                    ret = 511;
                } else if (ret <= 767) {
                    ret = 767;
                } else if (ret <= 1023) {
                    ret = 1023;
                } else if (ret <= 1279) {
                    ret = 1279;
                } else if (ret <= 1535) {
                    ret = 1535;
                } else if (ret <= 1791) {
                    ret = 1791;
                } else if (ret <= 2047) {
                    ret = 2047;
                } else if (ret <= 2303) {
                    ret = 2303;
                } else if (ret <= 2559) {
                    ret = 2559;
                } else if (ret <= 2815) {
                    ret = 2815;
                } else if (ret <= 3071) {
                    ret = 3071;
                } else if (ret <= 3327) {
                    ret = 3327;
                } else if (ret <= 3583) {
                    ret = 3583;
                } else if (ret <= 3839) {
                    ret = 3839;
                } else if (ret <= 4095) {
                    ret = 4095;
                }

                brightness_max_value = ret;
                if (settings == null) {
                    settings = getSharedPreferences("DATA", 0);
                }
                ret = settings.getInt("brightness_max_value", -1);
                // The stored value only ever grows. With 1023 stored and a reading rounded to 511,
                // the result stays 1023.
                if (ret < brightness_max_value) {
                    settings.edit().putInt("brightness_max_value", brightness_max_value).commit();
                } else {
                    brightness_max_value = ret;
                }

            }
        } catch (Exception e) {
        }

    }


    public void stop_service_sub() {
        // Set first so anything that checks the suspend flag sees the stop at once, before the
        // timer and floats are torn down.
        service_suspend = true;

        try {
            if (enable_bluetooth) {
                unregisterReceiver(mBroadcastReceiver_bluetooth);
            }
        } catch (Exception e) {
        }

        try {
            handler.removeCallbacks(CountdownTimer);
        } catch (Exception ignored) {
        }

        try {
            if (edge_float1 != null) {
                edge_float1.remove_float();
                // Set to null after removal so later null checks do not touch a removed window.
                edge_float1 = null;
            }
        } catch (Exception ignored) {
        }

        try {
            if (edge_float2 != null) {
                edge_float2.remove_float();
                edge_float2 = null;
            }
        } catch (Exception ignored) {
        }

        try {
            control_dialog_box.dialog.dismiss();
        } catch (Exception ignored) {
        }

        try {
            // stopSelf comes last, after every window and callback is cleared.
            stopSelf();
        } catch (Exception ignored) {
        }
    }


    public void process_notifybar_event(String notify_message) {

        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }

            // The longer "notibar-..." prefixes must be tested before the bare "notibar" case.
            // Every one of them also starts with "notibar" and would otherwise open the control
            // dialog.
            if ((notify_message.indexOf("notibar-stop")) == 0) {

                if (Build.VERSION.SDK_INT >= 26) {
                    // Toggles suspend. The button label names the next action: "Start" while
                    // suspended, "Stop" while running, in Chinese when the locale is zh.
                    if (!service_suspend) {
                        service_suspend = true;
                        clear_edge_float();

                        try {
                            control_dialog_box.dialog.dismiss();
                        } catch (Exception e) {
                        }

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "開始");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "開始");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Start");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Start");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        service_suspend = false;

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "停止");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "停止");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Stop");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Stop");
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The builder holds remoteViews, so the rebuilt notification is posted again
                    // under id 1 for the new label to show. The API 26+ path uses notification_26;
                    // older systems use notification_old.
                    notificationManager.notify(1, notification_26.build());
                } else {
                    if (!service_suspend) {
                        service_suspend = true;
                        clear_edge_float();

                        try {
                            control_dialog_box.dialog.dismiss();
                        } catch (Exception e) {
                        }

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "開始");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "開始");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Start");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Start");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        service_suspend = false;

                        try {
                            if (check_locale_language("zh") == true) {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "停止");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "停止");
                            } else {
                                remoteViews.setTextViewText(R.id.textView_notibar_stop, "Stop");
                                remoteViews_min.setTextViewText(R.id.textView_notibar_stop, "Stop");
                            }
                        } catch (Exception e) {
                        }
                    }

                    notificationManager.notify(1, notification_old.build());
                }
            } else if ((notify_message.indexOf("notibar-exit")) == 0) {
                clear_edge_float();

                try {
                    stopSelf();
                } catch (Exception ignored) {
                }

                // Ends the whole process, not just the service. Nothing after this call runs.
                System.exit(0);
            } else if ((notify_message.indexOf("notibar-setting")) == 0) {
                clear_edge_float();
                tools.startActivity_use_PendingIntent(getApplicationContext(), MainActivity.class);
            } else if ((notify_message.indexOf("notibar")) == 0) {
                // Opens the control dialog only when it is not already showing. It is set up again
                // before show(), and the force flag is cleared so the dialog opens in its normal
                // mode.
                if (!control_dialog_box.dialog.isShowing()) {

                    vibrate_hapticfeedback();
                    initial_control_dialog();

                    force_control_dialog_with_suspend_flag = false;
                    control_dialog_box.show();
                }
            }

        } catch (Exception ignored) {
        }
    }

}//public class ft_service extends Service {
