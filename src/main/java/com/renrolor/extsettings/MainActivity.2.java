package com.renrolor.extsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Main screen. Its options menu resets settings, imports settings from the free version, and opens
 * the permission page, the guide, reminders, purchase and About.
 */
public class MainActivity extends Activity {
    /**
     * Last scroll offsets of the main ScrollView, recorded on each menu selection; 0 until the
     * first one.
     */
    int scroll_position_x=0;
    int scroll_position_y=0;

    /**
     * Set to true whenever this class sends the user to an external activity; nothing in this
     * class resets it.
     */
    boolean exec_permission_flag=false;

    /**
     * Imports "key:value" lines, one per line, into the shared settings. Lines with unknown keys
     * are ignored. Each key is committed on its own, so keys written before a later bad line stay
     * written.
     */
    private void save_main_settings_from_free_version_intent(String settings_content){
        try{
            // ft_service.settings is a shared field. It is opened here only when still null, on
            // the "DATA" file with mode 0 (MODE_PRIVATE).
            if(ft_service.settings==null){
                ft_service.settings =getSharedPreferences("DATA", 0);
            }
        }catch(Exception e){

        }
        // A null settings_content throws on split and is caught here, so nothing is stored. If
        // settings could not be opened above, every put throws and is caught one line at a time.
        try{
            String settings_content_split[] = settings_content.split("\n");
            for(int i=0;i<settings_content_split.length;i++){
                // The per-line try makes a bad line cost only its own key. A missing value or a
                // non-number given to parseInt throws here, and the loop goes on with the next
                // line.
                try {
                    // Each key is found anywhere in the line with indexOf, and the first matching
                    // branch wins. So no key text, colon included, may occur inside a key tested
                    // earlier. The current keys keep this rule: for example, "display_height:"
                    // does not occur in "display_height_notibar:".
                    if(settings_content_split[i].indexOf("had_vibration:")!=-1){
                        // The value is only the text between the first and second colon.
                        // split(":") drops trailing empty parts, so a line such as "free_count:"
                        // has no index 1 and is skipped, keeping the stored value.
                        // Boolean.parseBoolean stores false for any text other than "true" (in any
                        // case) instead of skipping it.
                        ft_service.settings.edit().putBoolean("had_vibration", Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("had_hapticfeedback:")!=-1){
                        ft_service.settings.edit().putBoolean("had_hapticfeedback",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("vibration_level:")!=-1){
                        ft_service.settings.edit().putInt("vibration_level",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("swipe_gesture_flag:")!=-1){
                        ft_service.settings.edit().putInt("swipe_gesture_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("swipe_back_flag:")!=-1){
                        ft_service.settings.edit().putInt("swipe_back_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("swipe_hold_flag:")!=-1){
                        ft_service.settings.edit().putInt("swipe_hold_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("detect_keyboard_showed_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("detect_keyboard_showed_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("show_notifybar_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("show_notifybar_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("show_edgebar_1_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("show_edgebar_1_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("show_edgebar_2_flag:")!=-1){
                        ft_service.settings.edit().putBoolean("show_edgebar_2_flag",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_theme_flag:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_theme_flag",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("float_window_pos_y_1:")!=-1){
                        ft_service.settings.edit().putInt("float_window_pos_y_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_size_1:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_size_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_witdh_1:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_witdh_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("float_window_pos_y_2:")!=-1){
                        ft_service.settings.edit().putInt("float_window_pos_y_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_size_2:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_size_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_witdh_2:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_witdh_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_no_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_no_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_move_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_move_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_no_match_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_no_match_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_move_color:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_move_color",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_no_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_no_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_left_move_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_left_move_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_no_match_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_no_match_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_right_move_transparent:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_right_move_transparent",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_0:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_0",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_90:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_90",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_180:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_180",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("control_dialog_y_270:")!=-1){
                        ft_service.settings.edit().putInt("control_dialog_y_270",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_height_notibar:")!=-1){
                        ft_service.settings.edit().putInt("display_height_notibar",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_width_1:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_width_1",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("edgebar_width_2:")!=-1){
                        ft_service.settings.edit().putInt("edgebar_width_2",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_real_height:")!=-1){
                        ft_service.settings.edit().putInt("display_real_height",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_real_width:")!=-1){
                        ft_service.settings.edit().putInt("display_real_width",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_width:")!=-1){
                        ft_service.settings.edit().putInt("display_width",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_height:")!=-1){
                        ft_service.settings.edit().putInt("display_height",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("display_height_navibar_height:")!=-1){
                        ft_service.settings.edit().putInt("display_height_navibar_height",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("all_permission_ok:")!=-1){
                        ft_service.settings.edit().putBoolean("all_permission_ok",Boolean.parseBoolean(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("foreground_list:")!=-1){
                        // Only the text up to a second colon is kept, so a list value containing
                        // ':' is cut short there. A line with nothing after the colon is skipped
                        // rather than stored as an empty list.
                        ft_service.settings.edit().putString("foreground_list",settings_content_split[i].split(":")[1].trim()).commit();
                    }else if(settings_content_split[i].indexOf("foreground_list_temp:")!=-1){
                        ft_service.settings.edit().putString("foreground_list_temp",settings_content_split[i].split(":")[1].trim()).commit();
                    }else if(settings_content_split[i].indexOf("brightness_max_value:")!=-1){
                        ft_service.settings.edit().putInt("brightness_max_value",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }else if(settings_content_split[i].indexOf("free_count:")!=-1){
                        ft_service.settings.edit().putInt("free_count",Integer.parseInt(settings_content_split[i].split(":")[1].trim())).commit();
                    }

                } catch (Exception e) {

                }
            }

        }catch(Exception e){

        }
    }

    /**
     * True only when the running package name is exactly the pro package id; any exception leaves
     * it false.
     */
    public  boolean is_purchase_version() {
        boolean pb=false;
        try{
            if(getPackageName().equals("com.renrolor.extsettings_pro")){
                pb=true;
            }else{
                pb=false;
            }
        }catch(Exception e){

        }
        return pb;
    }

    @Override
     public boolean onCreateOptionsMenu(Menu menu) {
        try{
            // If inflation fails, the menu stays empty but super is still called.
            getMenuInflater().inflate(R.menu.main_activity, menu);
        }catch(Exception e){

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        try{
            // Taken before any item is handled, so the offsets reflect the page as it was when the
            // menu was opened, even if the chosen action redraws it.
            scroll_position_x=((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollX();
            scroll_position_y=((ScrollView) findViewById(R.id.scrollview_main_activity)).getScrollY();
        }catch(Exception e){

        }
        try{
            if (item.getItemId() == R.id.action_reset_all_settings) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String dialog_msg="\nConfirm if you want to clear all settings?\n";
                String dialog_title="Reset all settings";
                String dialog_yes="Yes";
                String dialog_no="No";
                try{
                    // Only a locale reported as "zh" gets the Chinese texts; every other language
                    // keeps the English defaults set above.
                    if(check_locale_language("zh")){
                        dialog_msg="\n所有設定將回復爲原始狀態, 請確認是否要重置所有設定值?\n";
                        dialog_title="重置所有設定";
                        dialog_yes="是";
                        dialog_no="否";
                    }
                }catch(Exception e){

                }
                // setCancelable(true) lets the back key dismiss the dialog without clearing
                // anything.
                builder.setMessage(
                        dialog_msg
                )
                        .setCancelable(true)
                        .setPositiveButton(dialog_yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                    // clear() removes every key in the DATA file.
                                    // save_display_size_vaule runs after it so whatever it writes
                                    // survives the clear. load_main_settings then reads from the
                                    // emptied store, and show_main_page redraws from it. If
                                    // settings is null, the chain stops at this call and nothing
                                    // is changed.
                                    ft_service.settings.edit().clear()
                                            .commit();
                                    save_display_size_vaule();
                                    load_main_settings();
                                    show_main_page();
                                }catch(Exception e){

                                }
                            }
                        })
                        .setNegativeButton(dialog_no, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                   dialog.cancel();
                                }catch(Exception e){

                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle(dialog_title);
                alert.show();
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_force_get_free_version_settings_data) {
                if(ft_service.settings==null){
                    ft_service.settings =getSharedPreferences("DATA", 0);
                }
                // The flag is committed before the fetch below starts, so it is already stored
                // when that call runs.
                ft_service.settings.edit().putBoolean("void_settins", true).commit();
                force_get_free_version_settings_data();
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_permission_page) {
                show_permission_page();
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_demo) {
                // Set before handing off to an external activity; the purchase paths below do the
                // same.
                exec_permission_flag=true;
                if(check_locale_language("zh")){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://help-site.example/guide-zh.html")));
                }else{
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://help-site.example/guide-en.html")));
                }
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.action_remind) {
                remind();
                return super.onOptionsItemSelected(item);
            }

            if (item.getItemId() == R.id.action_purchase) {
                exec_permission_flag=true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    intent.setData(Uri.parse("market://details?id="+ "com.renrolor.extsettings_pro"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    //如果沒有安裝play store
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ "com.renrolor.extsettings_pro"));
                    startActivity(intent);
                }
                return super.onOptionsItemSelected(item);
            }

            if (item.getItemId() == R.id.action_about) {
                //顯示關於窗口Start
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String version_text="\nVersion : " + tools.getAppVersionName(getApplicationContext(), getPackageName()) + "\n";
                SimpleDateFormat formatter    =   new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
                Calendar calendar  =  Calendar.getInstance();
                // getPackageInfo can throw NameNotFoundException. Here it would reach the outer
                // catch, so neither the About dialog nor the fallback toast would be shown.
                calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).firstInstallTime);
                String firstInstallTime_text="First installation :\n"+formatter.format(calendar.getTime());

                calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).lastUpdateTime);
                String lastUpdateTime_text="Last update :\n"+formatter.format(calendar.getTime());
                try {
                    // The Chinese branch rebuilds all three texts, so the spans below are located
                    // in whichever language was chosen.
                    if(check_locale_language("zh")) {
                        version_text ="\n" + "版本 : " + tools.getAppVersionName(getApplicationContext(), getPackageName()) + "\n";
                        calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).firstInstallTime);
                        firstInstallTime_text = "首次安裝 :\n" + formatter.format(calendar.getTime());
                        calendar.setTimeInMillis(getPackageManager().getPackageInfo(getPackageName(),0).lastUpdateTime);
                        lastUpdateTime_text = "最後更新 :\n" + formatter.format(calendar.getTime());
                    }
                }catch(Exception e){

                }
                String message=version_text+"\n\n"+firstInstallTime_text+"\n\n"+lastUpdateTime_text+"\n";
                SpannableString spannableString = new SpannableString(message);

                // indexOf returns the first occurrence; the version line comes first and never
                // contains this text. Example: with version name "1.0", the text "\nVersion :
                // 1.0\n" is 15 characters, and the following "\n\n" makes start 17.
                int start = message.indexOf(firstInstallTime_text);  //指定某部分的字符在整个字符串中的开始位置
                int the_length = firstInstallTime_text.length();

                ForegroundColorSpan colorSpan  = new ForegroundColorSpan(Color.GRAY);
                spannableString.setSpan(colorSpan, start, (start + the_length), 0);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);//建立RelativeSizeSpan对象，文本大小为原始大小的70%
                spannableString.setSpan(relativeSizeSpan, start, (start + the_length), 0);

                start = message.indexOf(lastUpdateTime_text);  //指定某部分的字符在整个字符串中的开始位置
                the_length = lastUpdateTime_text.length();

                colorSpan  = new ForegroundColorSpan(Color.GRAY);
                spannableString.setSpan(colorSpan, start, (start + the_length), 0);
                relativeSizeSpan = new RelativeSizeSpan(0.7f);//建立RelativeSizeSpan对象，文本大小为原始大小的70%
                spannableString.setSpan(relativeSizeSpan, start, (start + the_length), 0);

                builder.setMessage(
                spannableString
                );
                try {
                    // The pro build gets no extra view; only the free build adds the store link
                    // below the message.
                    if(is_purchase_version()){

                    }else{
                        TextView myMsgTextView = new TextView(this);
                        // Without LinkMovementMethod, the anchor produced by Html.fromHtml would
                        // be drawn but would not respond to taps.
                        myMsgTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        try {
                            if(check_locale_language("zh")){
                                myMsgTextView.setText(Html.fromHtml("取得更多資訊 : <a href=https://play.google.com/store/apps/details?id="+ "com.renrolor.extsettings_pro" + "> <b>Ext Settings Pro</b></a>"+"<br><br>"));
                            }else {
                                myMsgTextView.setText(Html.fromHtml("Goto for more : <a href=https://play.google.com/store/apps/details?id=" + "com.renrolor.extsettings_pro" + "> <b>Ext Settings Pro</b></a>"+"<br><br>"));
                            }
                        }catch(Exception e){

                        }
                        myMsgTextView.setGravity(Gravity.CENTER);
                        builder.setView(myMsgTextView);
                    }
                }catch(Exception e){

                }
                AlertDialog alert = builder.create();
                alert.setTitle(
                        tools.convert_packagename_appname(getPackageName(),getApplicationContext())
                );
                alert.show();
                //顯示關於窗口End
                return super.onOptionsItemSelected(item);
            }

            // Reached only for items that none of the branches above handled; it shows the item's
            // title.
            Toast.makeText(getApplicationContext(), String.valueOf(item.getTitle()),Toast.LENGTH_LONG).show();
        }catch(Exception e){

        }

        return super.onOptionsItemSelected(item);
    }

    public void purchase_pro_version_dialog_sub(){
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                "\n"+"Upgrade to Pro version with full functionality."+"\n"
                )
                        .setCancelable(true)
                        .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                exec_permission_flag=true;
                                try {
                                    // Same store-then-web fallback as the purchase menu item, but
                                    // the inner try here also swallows a failure of the web
                                    // fallback, so nothing is opened and nothing else happens.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.renrolor.extsettings_pro")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.renrolor.extsettings_pro")));
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                    dialog.cancel();
                                }catch(Exception e){

                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Pro version");
                alert.show();
        }catch(Exception e){

        }
    }

}
