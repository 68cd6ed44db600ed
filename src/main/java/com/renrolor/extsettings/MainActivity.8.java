package com.renrolor.extsettings;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.ArrayList;

public class MainActivity extends Activity {

    /**
     * Index of the page currently shown; it drives menu visibility. It stays -1 until a page is
     * opened, and onPrepareOptionsMenu changes no item's visibility for any value outside 1 to 9.
     */
    int activity_page_index=-1;

    edge_float_window edge_float1=null,edge_float2=null;

    /**
     * Three-state flags: 1 means granted, 0 means not granted, -1 means unknown or not applicable.
     * The battery flag starts at 0, not -1.
     */
    int had_boot_permission = -1,had_ignore_battery_optimization_permission = 0;

    /**
     * Color blocks built by create_pick_color_block. Each page rebuild clears these lists together
     * with the views they refer to.
     */
    ArrayList<LinearLayout> pick_color_array_match = new ArrayList<>();
    ArrayList<LinearLayout> pick_color_array_no_match = new ArrayList<>();
    ArrayList<LinearLayout> pick_color_array_move = new ArrayList<>();

    /**
     * Reset to -1 before each rebuild, then set from the stored edgebar color once the page is
     * built.
     */
    int before_linearlayout_temp=-1;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Other locales keep the titles from the menu resource.
            if(check_locale_language("zh")==true) {
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getItemId() == R.id.action_reset_all_settings) {
                        menu.getItem(i).setTitle("重置所有設定");
                    } else if (menu.getItem(i).getItemId() == R.id.action_demo) {
                        menu.getItem(i).setTitle("使用說明");
                    } else if (menu.getItem(i).getItemId() == R.id.action_remind) {
                        menu.getItem(i).setTitle("注意事項");
                    } else if (menu.getItem(i).getItemId() == R.id.action_force_get_free_version_settings_data) {
                        menu.getItem(i).setTitle("匯入設定值");
                    } else if (menu.getItem(i).getItemId() == R.id.action_permission_page) {
                        menu.getItem(i).setTitle("權限設定");
                    } else if (menu.getItem(i).getItemId() == R.id.action_purchase) {
                        menu.getItem(i).setTitle("付費版本");
                    } else if (menu.getItem(i).getItemId() == R.id.action_about) {
                        menu.getItem(i).setTitle("關於");
                    }
                }
            }
        }
        catch (Exception e){

        }
        
        //開機權限檢查
        try {
            // The op is queried through reflection because the int-op form of checkOpNoThrow is
            // not public API. If that lookup or the call fails, the flag falls back to -1 instead
            // of crashing menu preparation.
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, is counted as not granted.
            final int OP_AUTO_START = 10008;
            int result = (Integer) AppOpsManager.class.getMethod("checkOpNoThrow",
                    int.class, int.class, String.class).invoke(
                    appOps, OP_AUTO_START, android.os.Process.myUid(), getPackageName());
            boolean granted = result == AppOpsManager.MODE_ALLOWED;
            if (granted == true){
                had_boot_permission = 1;
            }
            else{
                had_boot_permission = 0;
            }
        }
        catch (Exception e){
            had_boot_permission = -1;
        }

        //省電最佳化例外權限檢查
        try {
            // isIgnoringBatteryOptimizations exists from API 23 onward, so older devices get -1
            // rather than a false "not granted".
            if (Build.VERSION.SDK_INT >= 23) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (pm.isIgnoringBatteryOptimizations(getPackageName()) == true) {
                    had_ignore_battery_optimization_permission = 1;
                }
                else{
                    had_ignore_battery_optimization_permission = 0;
                }
            }
            else{
                had_ignore_battery_optimization_permission = -1;
            }
        }
        catch (Exception e){
            had_ignore_battery_optimization_permission = -1;
        }

        try {
            // For each item, page 1 shows it (some items only under a further condition), pages 2
            // to 9 hide it, and other index values leave its current visibility as it was.
            for(int i = 0;i<menu.size();i++){
                if (menu.getItem(i).getItemId() == R.id.action_reset_all_settings) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_demo) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_remind) {
                    // On page 1 both permission flags are set back to -1 after the checks above,
                    // so their values at the end of this method depend on the page.
                    if (activity_page_index == 1) {
                        had_boot_permission = -1;
                        had_ignore_battery_optimization_permission = -1;
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_permission_page) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_purchase) {
                    // The purchase item is shown only on page 1, and only when
                    // is_purchase_version() is false.
                    if (activity_page_index == 1) {
                        if(is_purchase_version() == false) {
                            menu.getItem(i).setVisible(true);
                            try{
                                // The span covers the whole current title. Because the text is
                                // read back from the item each time, running this again re-wraps a
                                // title that is already tinted.
                                SpannableString spanString = new SpannableString(menu.getItem(i).getTitle());
                                // 0xFFFF6666 is an ARGB literal; its alpha byte 0xFF makes the
                                // tint fully opaque.
                                spanString.setSpan(new ForegroundColorSpan(0xFFFF6666), 0, spanString.length(), 0);
                                menu.getItem(i).setTitle(spanString);
                            }
                            catch (Exception e){}
                        }
                        else{
                            menu.getItem(i).setVisible(false);
                        }
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_force_get_free_version_settings_data) {
                    if (activity_page_index == 1) {
                        // The import item needs both conditions: this build must report as a
                        // purchase version, and the package com.renrolor.extsettings must be
                        // installed.
                        if((is_purchase_version() == true)&&(tools.checkForInstalledApp(getApplicationContext(), "com.renrolor.extsettings") == true)) {
                            menu.getItem(i).setVisible(true);
                        }
                        else{
                            menu.getItem(i).setVisible(false);
                        }
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_permission_page) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(false);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(false);
                    }
                }
                else if (menu.getItem(i).getItemId() == R.id.action_about) {
                    if (activity_page_index == 1) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 2) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 3) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 4) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 5) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 6) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 7) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 8) {
                        menu.getItem(i).setVisible(true);
                    }
                    else if (activity_page_index == 9) {
                        menu.getItem(i).setVisible(true);
                    }
                }
            }
        }
        catch (Exception e){

        }

        // The superclass result decides whether the menu is displayed.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the settings page for the left edgebar (page 4). It opens edge_float1 as a preview
     * the first time only, then applies the stored left transparency and color.
     */
    public void show_edgebar1_settings_page(){
        try {
            activity_page_index = 4;
            // The left and right pages share this layout. Under a Chinese locale they differ only
            // in the first subtext line.
            setContentView(R.layout.edgebar_settings);

            //繁體中文
            try {
                if (check_locale_language("zh") == true) {
                    ((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext)).setText("啟動/停止左側側邊選單");
                    ((TextView) findViewById(R.id.textView_edge_color_match_edgebar_settings)).setText("顏色");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_match_edgebar_settings)).setText("標記中");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_no_match_edgebar_settings)).setText("未標記");
                    ((TextView) findViewById(R.id.textView_edgebar_color_transparent_title)).setText("透明度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings)).setText("高度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext)).setText("設定側邊選單高度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings)).setText("寬度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext)).setText("設定側邊選單寬度");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings)).setText("位置");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext)).setText("設定側邊選單位置");
                }
            }
            catch (Exception e){}
            // Clearing the lists and emptying the three rows must happen before
            // create_pick_color_block. Otherwise, reopening the page would add a second set of
            // color blocks next to stale list entries.
            before_linearlayout_temp = -1;
            pick_color_array_match.clear();
            pick_color_array_no_match.clear();
            pick_color_array_move.clear();
            try {
                LinearLayout aa = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings);
                aa.removeAllViews();

                aa = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings);
                aa.removeAllViews();

                aa = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings);
                aa.removeAllViews();
            }
            catch (Exception e){}
            // The last argument, 0, is the group index for the left bar. It must match the first
            // argument of process_edgebar_transparent below; the right page uses 3 for both.
            create_pick_color_block(R.id.LinearLayout_pick_color_match_line1_edgebar_settings,R.id.LinearLayout_pick_color_match_line2_edgebar_settings,R.id.LinearLayout_pick_color_match_line3_edgebar_settings,R.id.seekBar_pick_color_match_transparent_edgebar_settings,pick_color_array_match,0);
        }
        catch (Exception e){

        }

        try {
            // The field is never set back to null in this class, so the window is created once and
            // reused when the page is reopened.
            if (edge_float1 == null) {
                edge_float1 = new edge_float_window();
                // The 1 passed here selects the left window instance; edge_float2 passes 2.
                edge_float1.show_float_window(MainActivity.this, R.layout.edge_float_window, "float_window_show_string",(WindowManager) getSystemService(Service.WINDOW_SERVICE),(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),getResources().getConfiguration().orientation, 1, true);
                // The preview window is made visible immediately so changes show on the bar while
                // editing.
                edge_float1.float_area.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {

        }

        try {
            // Runs after the blocks exist, because it applies the stored transparency to group 0
            // built above.
            process_edgebar_transparent(0, ft_service.edgebar_left_match_transparent);
            // Records the stored left color as the current selection. If an exception stops this
            // block, the value stays at the -1 set during the rebuild.
            before_linearlayout_temp = ft_service.edgebar_left_match_color;
        }
        catch (Exception e) {

        }
    }

    /**
     * Builds the settings page for the right edgebar (page 5). It mirrors the left page but uses
     * group index 3, edge_float2 and the right-side stored values.
     */
    public void show_edgebar2_settings_page(){
        try {
            activity_page_index = 5;
            setContentView(R.layout.edgebar_settings);

            //繁體中文
            try {
                if (check_locale_language("zh") == true) {
                    ((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext)).setText("啟動/停止右側側邊選單");
                    ((TextView) findViewById(R.id.textView_edge_color_match_edgebar_settings)).setText("顏色");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_match_edgebar_settings)).setText("標記中");
                    ((RadioButton) findViewById(R.id.radioButton_edgebar_color_no_match_edgebar_settings)).setText("未標記");
                    ((TextView) findViewById(R.id.textView_edgebar_color_transparent_title)).setText("透明度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings)).setText("高度");
                    ((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext)).setText("設定側邊選單高度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings)).setText("寬度");
                    ((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext)).setText("設定側邊選單寬度");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings)).setText("位置");
                    ((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext)).setText("設定側邊選單位置");
                }
            }
            catch (Exception e){}
            // Same reset order as on the left page: lists and rows are emptied before the blocks
            // are rebuilt.
            before_linearlayout_temp = -1;
            pick_color_array_match.clear();
            pick_color_array_no_match.clear();
            pick_color_array_move.clear();
            try {
                LinearLayout aa = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings);
                aa.removeAllViews();

                aa = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings);
                aa.removeAllViews();

                aa = (LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings);
                aa.removeAllViews();
            }
            catch (Exception e){}
            // Group index 3 must stay paired with process_edgebar_transparent(3, ...) below.
            create_pick_color_block(R.id.LinearLayout_pick_color_match_line1_edgebar_settings,R.id.LinearLayout_pick_color_match_line2_edgebar_settings,R.id.LinearLayout_pick_color_match_line3_edgebar_settings,R.id.seekBar_pick_color_match_transparent_edgebar_settings,pick_color_array_match,3);
        }
        catch (Exception e){

        }

        try {
            // Created once per activity instance, like edge_float1. The 2 passed below selects the
            // right window.
            if (edge_float2 == null) {
                edge_float2 = new edge_float_window();
                edge_float2.show_float_window(MainActivity.this, R.layout.edge_float_window, "float_window_show_string",(WindowManager) getSystemService(Service.WINDOW_SERVICE),(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),getResources().getConfiguration().orientation, 2, true);
                edge_float2.float_area.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {

        }

        try {
            // Applies the stored right transparency to group 3 and then records the stored right
            // color as the current selection.
            process_edgebar_transparent(3, ft_service.edgebar_right_match_transparent);
            before_linearlayout_temp = ft_service.edgebar_right_match_color;
        }
        catch (Exception e) {

        }
    }

}
