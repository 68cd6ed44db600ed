/*
 * Shows a thin touch strip along one screen edge as an overlay window and turns touches on it into
 * actions. Size, side, position and colors come from static fields and settings on ft_service.
 * Results go back to the rest of the program only through flags and timestamps set on ft_service,
 * plus a control dialog, the status bar and the volume panel. show_float_window must run first: it
 * stores the context, window manager and layout params that later calls rely on, and it inflates
 * and adds the view once, then only updates it afterwards. update_edge redraws the strip after
 * every change. edge_float_gesture_sub reads DOWN, MOVE and UP events to tell apart a swipe, a
 * swipe that turns back and a swipe that is then held, and hands each to the matching action
 * method.
 */
package com.renrolor.extsettings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

/**
 * Each instance drives one edge bar, and edgebar_no picks whether it reads the left or the right
 * set of ft_service fields. When show_float_window runs, it keeps the context, window manager and
 * layout params in fields that all later methods use. Bar 2 also reads bar 1's layout params
 * through ft_service.edge_float1, so bar 1 should be set up first.
 */
public class edge_float_window {
    /**
     * Stays null until show_float_window runs. While it is null, float_window_update and
     * remove_float do nothing.
     */
    public WindowManager mWindowManager = null;
    /**
     * Created once and then reused. Both show_float_window and update_edge write into this object,
     * so any caller that changes it must follow up with float_window_update.
     */
    public WindowManager.LayoutParams mLayoutParams;
    /**
     * When this is null, the next show_float_window inflates a new view and adds it instead of
     * updating the old one. remove_float sets it back to null.
     */
    public View float_area;
    /**
     * Full-window container. Its gravity decides which side of the overlay window the visible
     * strip hugs.
     */
    LinearLayout linearlayout_gesture_main = null;
    /**
     * The visible, colored strip inside the container. Its size is the view width, which is
     * narrower than the window's touch width.
     */
    LinearLayout linearlayout_gesture = null;
    /**
     * Length of the strip along the screen edge, in pixels. The value -1 read from ft_service
     * means sizes are not loaded yet and must be read from settings.
     */
    int edge_touch_height = 100;
    boolean edge_float_background_color_flag = false;
    Context context = null;
    /**
     * Only the values 1 and 2 match any branch. Any other value leaves size and position unchanged
     * and, in update_edge, hides the bar.
     */
    int edgebar_no = 1;
    /**
     * Demo mode shows the bar even when its show flag is off, and installs no touch listeners, so
     * the bar can be seen but does nothing when touched.
     */
    boolean demo_flag = false;
    /**
     * Non-null only while a 750 ms hold check is pending. It is cleared on UP, before a swipe is
     * handled, and at the end of the posted runnable, so at most one check runs per touch.
     */
    Handler handler_touch_min = null;
    /**
     * Recomputed on every event as display_real_width / 20. The division is done on integers
     * before conversion, so a 1080 px wide screen gives 54.
     */
    float float_touch_limit_length = 15;
    /**
     * Raw screen coordinates of the DOWN event. -9999 only marks that no touch has been seen yet.
     */
    float float_touch_x = -9999;
    float float_touch_y = -9999;
    /**
     * Furthest point reached in the direction of travel after the threshold was passed. -9999
     * means not reached yet. Comparing the release point with this point detects a swipe that
     * turned back.
     */
    float float_touch_back_x = -9999;
    float float_touch_back_y = -9999;
    //-1: nothing, 0: swipe up, 1: swipe right, 2: swipe down, 3: swipe left
    int swipe_dirction = -1;
    long gesture_down_time = 0;
    /**
     * Stage of the current touch: 0 after DOWN, 1 during MOVE, 2 after UP, 3 after ACTION_OUTSIDE.
     * The hold runnable acts only while this is 0 or 1.
     */
    int gesture_index = -1;
    /**
     * Set by the hold runnable. While it is true, UP skips all swipe handling, MOVE can drag the
     * bar, and update_edge uses the move color.
     */
    boolean had_longpress = false;
    /**
     * Set the first time the hold check is armed in a touch. After that, only vertical travel past
     * the threshold re-enters the arming block.
     */
    boolean trigger_detect_longpress = false;
    /**
     * True once travel in this touch has passed the threshold on either axis. A swipe-back on UP
     * requires it.
     */
    boolean had_swipe_trigger_length = false;
    /**
     * Sizes and positions given as percentages for float_window_size_position: 100 means the full
     * window dimension, and 50 centers the window.
     */
    public int float_window_height = 100;
    public int float_window_width = 100;
    public int float_window_position_x = 50;
    public int float_window_position_y = 50;
    /**
     * Usable display size in pixels, filled in by get_window_size.
     */
    int window_size_width = 0;
    int window_size_height = 0;

    /**
     * Stores the caller's context, window manager, bar number and demo flag. It loads sizes if
     * needed, sets up the overlay params, and then adds the view the first time or updates it on
     * later calls. The inflater and layoutResId are only used when float_area is null. Every
     * exception is swallowed, so a failure leaves the bar missing with no signal to the caller.
     */
    public void show_float_window(Context context, int layoutResId, String entry_foregroundProcess, WindowManager wm,
                                  LayoutInflater inflater, int show_item_count, int edgebar_no, boolean demo_flag) {
        try {
            this.context = context;

            // Reset on every show, together with the bar number and demo flag, because update_edge
            // and the touch handler read these fields.
            edge_float_background_color_flag = false;
            this.edgebar_no = edgebar_no;
            this.demo_flag = demo_flag;

            // && binds tighter than ||, so this reads as "(bar 1 shown or demo) and this is bar 1,
            // or (bar 2 shown or demo) and this is bar 2". A hidden bar skips size loading and
            // keeps its old edge_touch_height.
            if((ft_service.show_edgebar_1_flag || this.demo_flag) && this.edgebar_no == 1 ||
                    (ft_service.show_edgebar_2_flag || this.demo_flag) && this.edgebar_no == 2) {

                if(edgebar_no == 1) {
                    edge_touch_height = ft_service.edgebar_left_size;
                } else if(edgebar_no == 2) {
                    edge_touch_height = ft_service.edgebar_right_size;
                }

                // Only -1 triggers the reload. Any other stored size, including other negatives,
                // is used as is.
                if(edge_touch_height == -1) {
                    if(edgebar_no == 1) {
                        ft_service.edgebar_left_size = ft_service.settings.getInt("edgebar_size_1", -1);
                        if(ft_service.edgebar_left_size < 0) {
                            // A missing or negative setting defaults to a quarter of the real
                            // height, so a 2400 px tall display gives 600.
                            ft_service.edgebar_left_size = ft_service.display_real_height/4;
                        }
                        ft_service.edgebar_left_view_width= ft_service.settings.getInt("edgebar_width_1", -1);
                        if(ft_service.edgebar_left_view_width < 0) {
                            // The default view width is 1/64 of the real width, so 1080 gives 16.
                            ft_service.edgebar_left_view_width = ft_service.display_real_width/64;
                        }
                        int edgebar_view_width_left = ft_service.edgebar_left_view_width;
                        // The touch area is wider than the visible strip by the width squared,
                        // capped at 32. A width of 4 adds 16 for a touch width of 20. A width of
                        // 16 gives 256, which is capped at 32, for a touch width of 48.
                        int edgebar_view_width_extra = edgebar_view_width_left*edgebar_view_width_left;
                        if(edgebar_view_width_extra > 32) {
                            edgebar_view_width_extra =32;
                        }
                        ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width + edgebar_view_width_extra;
                    } else if(edgebar_no == 2) {
                        ft_service.edgebar_right_size = ft_service.settings.getInt("edgebar_size_2", -1);
                        if(ft_service.edgebar_right_size < 0) {
                            ft_service.edgebar_right_size = ft_service.display_real_height/4;
                        }
                        ft_service.edgebar_right_view_width= ft_service.settings.getInt("edgebar_width_2", -1);
                        if(ft_service.edgebar_right_view_width < 0) {
                            ft_service.edgebar_right_view_width = ft_service.display_real_width/64;
                        }
                        int edgebar_view_width_right = ft_service.edgebar_right_view_width;
                        int edgebar_view_width_extra = edgebar_view_width_right*edgebar_view_width_right;
                        if(edgebar_view_width_extra > 32) {
                            edgebar_view_width_extra =32;
                        }
                        ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width + edgebar_view_width_extra;
                    }
                    // After a reload, this call does not use the loaded size. It takes
                    // min_float_width scaled by the long side over the short side, so the ratio is
                    // always at least 1. For example, 2400x1080 with min_float_width 300 gives
                    // 2.222 × 300 = 666. The edgebar_*_size just loaded is read by the next call.
                    if((float)ft_service.display_real_height/(float)ft_service.display_real_width < 1) {
                        edge_touch_height = (int) ((float)ft_service.display_real_width/
                                (float)ft_service.display_real_height*(float)ft_service.min_float_width);
                    } else {
                        edge_touch_height = (int) (((float)ft_service.display_real_height/
                                (float)ft_service.display_real_width)*(float)ft_service.min_float_width);
                    }
                }
            }
            // Reused across calls, so any x, y, width, height and alpha set earlier by update_edge
            // carry over.
            if (mLayoutParams == null) {
                mLayoutParams = new WindowManager.LayoutParams();
            }
            mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Overlay window type chosen by API level: application overlay from Android O, the
            // phone type from API 22, and the toast type below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE leaves key input with the app underneath. WATCH_OUTSIDE_TOUCH delivers
            // ACTION_OUTSIDE, which sets gesture_index to 3. LAYOUT_IN_SCREEN lets x and y be
            // given in screen coordinates.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            this.mWindowManager = wm;

            // First show only. The view starts GONE, and update_edge sizes it before addView. The
            // layout update inside update_edge fails on the not-yet-attached view and
            // float_window_update catches that, so the computed params take effect through
            // addView.
            if(float_area == null) {
                float_area = inflater.inflate(layoutResId, null);
                float_area.setVisibility(View.GONE);
                if(linearlayout_gesture_main == null) {
                    linearlayout_gesture_main = float_area.findViewById(R.id.LinearLayout_edge_gesture_main);
                }
                if(linearlayout_gesture == null) {
                    linearlayout_gesture = float_area.findViewById(R.id.LinearLayout_edge_gesture_gesture);
                }

                // Outside demo mode, update_edge(true) also sets the window alpha to 0 and stamps
                // ft_service.trigger_edgebar_alpha, unless
                // ft_service.limit_hide_edgebar_update_edge is set.
                if( !this.demo_flag ) {
                    update_edge(true);
                } else {
                    update_edge(false);
                }
                mWindowManager.addView(float_area, mLayoutParams);
            } else {
                mWindowManager.updateViewLayout(float_area, mLayoutParams);
            }
            // Listeners are set again on every show, replacing the old ones. Both the container
            // and the strip send events to the same handler. Returning true consumes DOWN, so the
            // later MOVE and UP events arrive.
            if( !this.demo_flag ) {
                linearlayout_gesture_main.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event){
                        edge_float_gesture_sub(v, event);
                        return true;
                    }
                });
                linearlayout_gesture.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event){
                        edge_float_gesture_sub(v, event);
                        return true;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the window and strip geometry for the current orientation, applies it, and then
     * picks the strip color. The bar is drawn only when ft_service.had_exclude_flag is false and
     * this bar is shown or in demo mode. Otherwise it shrinks to a 1x1 transparent window at the
     * far corner. Each stage has its own try, so a failure in one stage does not stop the later
     * stages.
     */
    public void update_edge(boolean auto_load_position_flag) {

        if( !ft_service.had_exclude_flag && ((ft_service.show_edgebar_1_flag || demo_flag) && edgebar_no == 1 ||
                (ft_service.show_edgebar_2_flag || demo_flag) && edgebar_no == 2)) {

            try {
                // Only when called with true: the window goes fully transparent, and the timestamp
                // records when that happened.
                if(auto_load_position_flag && !ft_service.limit_hide_edgebar_update_edge) {
                    ft_service.trigger_edgebar_alpha = System.currentTimeMillis();
                    mLayoutParams.alpha = 0.0f;
                    float_window_update();
                }
            } catch (Exception e) {}

            // Bar 1 uses its own requested orientation. Bar 2 follows bar 1's, so both bars share
            // one orientation decision.
            int cur_rotation = -1;
            try {
                if(edgebar_no == 1) {
                    cur_rotation = mLayoutParams.screenOrientation;
                } else if(edgebar_no == 2) {
                    cur_rotation = ft_service.edge_float1.mLayoutParams.screenOrientation;
                }
            } catch (Exception e) {}

            try {
                // The default screenOrientation of LayoutParams is unspecified (-1). That case,
                // and the sensor mode, fall back to the display's current rotation, mapped from
                // Surface rotations to ActivityInfo orientations.
                if(cur_rotation < 0 || cur_rotation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    WindowManager wm2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    int rotateVal = wm2.getDefaultDisplay().getRotation();
                    if(rotateVal == Surface.ROTATION_0) {//portrait
                        cur_rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else if(rotateVal == Surface.ROTATION_90) {//landscape
                        cur_rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if(rotateVal == Surface.ROTATION_180) {//portrait reverse
                        cur_rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else if(rotateVal == Surface.ROTATION_270) {//landscape reverse
                        cur_rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                }


                // In portrait the window is the touch width wide and edge_touch_height tall. The
                // strip inside it is only the view width wide, so part of the touch area stays
                // invisible.
                if(cur_rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        cur_rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {

                    if(edgebar_no == 1) {
                        mLayoutParams.width = ft_service.edgebar_left_touch_width;
                    } else if(edgebar_no == 2) {
                        mLayoutParams.width = ft_service.edgebar_right_touch_width;
                    }
                    mLayoutParams.height = edge_touch_height;
                    if(edgebar_no == 1) {
                        linearlayout_gesture.getLayoutParams().width = ft_service.edgebar_left_view_width;
                    } else if(edgebar_no == 2) {
                        linearlayout_gesture.getLayoutParams().width = ft_service.edgebar_right_view_width;
                    }
                    linearlayout_gesture.getLayoutParams().height = mLayoutParams.height;

                    // The side is chosen from the center of the saved x position. For example,
                    // with width 1080 and min_float_width 300, a saved x of 700 gives a center of
                    // 850, which is more than 540, so bar 1 goes right. Bar 2 always takes the
                    // opposite side from bar 1's rule.
                    int position_x_center = 0;
                    if(edgebar_no == 1) {
                        position_x_center = (ft_service.settings.getInt("float_window_pos_x_1", 0) + (ft_service.min_float_width/2));
                    } else if(edgebar_no == 2) {
                        position_x_center = (ft_service.settings.getInt("float_window_pos_x_2", 0) + (ft_service.min_float_width/2));
                    }
                    if( position_x_center > ft_service.display_real_width/2 ) {
                        if (edgebar_no == 1) {
                            // The right-side case sets x to the full real width, and the gravity
                            // pushes the strip to the right edge of the window.
                            mLayoutParams.x = ft_service.display_real_width;
                            linearlayout_gesture_main.setGravity(Gravity.RIGHT);
                        } else if (edgebar_no == 2) {
                            mLayoutParams.x = 0;
                            linearlayout_gesture_main.setGravity(Gravity.LEFT);
                        }
                    } else {
                        if (edgebar_no == 1) {
                            mLayoutParams.x = 0;
                            linearlayout_gesture_main.setGravity(Gravity.LEFT);
                        } else if (edgebar_no == 2) {
                            mLayoutParams.x = ft_service.display_real_width;
                            linearlayout_gesture_main.setGravity(Gravity.RIGHT);
                        }
                    }

                    // The position along the edge is set by move_edgebar_sub and stored in
                    // ft_service.
                    if(edgebar_no == 1) {
                        mLayoutParams.y = ft_service.edgebar_left_position;
                    } else if(edgebar_no == 2) {
                        mLayoutParams.y = ft_service.edgebar_right_position;
                    }

                } else if(cur_rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                    mLayoutParams.width = edge_touch_height;
                    if(edgebar_no == 1) {
                        mLayoutParams.height = ft_service.edgebar_left_touch_width;
                    } else if(edgebar_no == 2) {
                        mLayoutParams.height = ft_service.edgebar_right_touch_width;
                    }
                    linearlayout_gesture.getLayoutParams().width = mLayoutParams.width;
                    if(edgebar_no == 1) {
                        linearlayout_gesture.getLayoutParams().height = ft_service.edgebar_left_view_width;
                    } else if(edgebar_no == 2) {
                        linearlayout_gesture.getLayoutParams().height = ft_service.edgebar_right_view_width;
                    }
                    mLayoutParams.y = ft_service.display_width;

                    if(edgebar_no == 1) {
                        mLayoutParams.x = ft_service.edgebar_left_position;
                    } else if(edgebar_no == 2) {
                        mLayoutParams.x = ft_service.edgebar_right_position;
                    }

                    linearlayout_gesture_main.setGravity(Gravity.BOTTOM);

                } else if(cur_rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {

                    mLayoutParams.width = edge_touch_height;
                    if(edgebar_no == 1) {
                        mLayoutParams.height = ft_service.edgebar_left_touch_width;
                    } else if(edgebar_no == 2) {
                        mLayoutParams.height = ft_service.edgebar_right_touch_width;
                    }
                    linearlayout_gesture.getLayoutParams().width = mLayoutParams.width;
                    if(edgebar_no == 1) {
                        linearlayout_gesture.getLayoutParams().height = ft_service.edgebar_left_view_width;
                    } else if(edgebar_no == 2) {
                        linearlayout_gesture.getLayoutParams().height = ft_service.edgebar_right_view_width;
                    }
                    mLayoutParams.y = ft_service.display_width;

                    if(edgebar_no == 1) {
                        mLayoutParams.x = ft_service.display_height - ft_service.edgebar_left_position - mLayoutParams.width;
                    } else if(edgebar_no == 2) {
                        mLayoutParams.x = ft_service.display_height - ft_service.edgebar_right_position - mLayoutParams.width;
                    }

                    linearlayout_gesture_main.setGravity(Gravity.BOTTOM);
                }

                // Runs even when no orientation branch matched. In that case it re-applies the
                // earlier geometry.
                float_window_update();
            } catch (Exception e) {

            }

            // The color is ARGB: the alpha byte is shifted into bits 24–31, and the palette entry
            // is masked to its RGB bits. For example, alpha 0x80 with palette 0xFF3366CC gives
            // 0x803366CC. The order of precedence is the hold-drag color, then the
            // foreground-match color, then the no-match color. A palette index out of range
            // throws, is caught, and leaves the old color in place.
            try {
                edge_float_background_color_flag = false;

                    if(had_longpress && ft_service.swipe_hold_flag == 4) {

                        int color = 0;
                        if(edgebar_no == 1) {
                            color = ((ft_service.edgebar_left_move_transparent << 24) |
                                    (ft_service.pick_color_array_value[ft_service.edgebar_left_move_color] & 0x00FFFFFF));
                        } else if(edgebar_no == 2) {
                            color = ((ft_service.edgebar_right_move_transparent << 24) |
                                    (ft_service.pick_color_array_value[ft_service.edgebar_right_move_color] & 0x00FFFFFF));
                        }
                        linearlayout_gesture.setBackgroundColor(color);

                    } else if(ft_service.foreground_match_list_flag){

                        int color = 0;
                        if(edgebar_no == 1) {
                            color = ((ft_service.edgebar_left_match_transparent << 24) |
                                    (ft_service.pick_color_array_value[ft_service.edgebar_left_match_color] & 0x00FFFFFF));
                        } else if(edgebar_no == 2) {
                            color = ((ft_service.edgebar_right_match_transparent << 24) |
                                    (ft_service.pick_color_array_value[ft_service.edgebar_right_match_color] & 0x00FFFFFF));
                        }
                        linearlayout_gesture.setBackgroundColor(color);

                    } else {

                        int color = 0;
                        if(edgebar_no == 1) {
                            color = ((ft_service.edgebar_left_no_match_transparent << 24) |
                                    (ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color] & 0x00FFFFFF));
                        } else if(edgebar_no == 2) {
                            color = ((ft_service.edgebar_right_no_match_transparent << 24) |
                                    (ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color] & 0x00FFFFFF));
                        }
                        linearlayout_gesture.setBackgroundColor(color);

                    }

            } catch (Exception e) {

            }
        } else {
            // Hidden state: a 1x1 window placed at the real width and height, with a transparent
            // strip. No touch listener is removed, so only the tiny size keeps touches from
            // landing.
            try {
                mLayoutParams.width = 1;
                mLayoutParams.height = 1;
                linearlayout_gesture.getLayoutParams().width = mLayoutParams.width;
                linearlayout_gesture.getLayoutParams().height = mLayoutParams.height;
                mLayoutParams.x = ft_service.display_real_width;
                mLayoutParams.y = ft_service.display_real_height;
                float_window_update();
            } catch (Exception e) {

            }
            try {
                edge_float_background_color_flag = false;
                // fully transparent white
                linearlayout_gesture.setBackgroundColor(0x00FFFFFF);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Returns a Surface rotation constant from 0 to 3, or -1 if the context or window manager is
     * unavailable. The swipe mapping has no branch for -1, so such a swipe does nothing.
     */
    public int get_rotation() {
        int rotation = -1;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            rotation = wm.getDefaultDisplay().getRotation();

        } catch (Exception e) {
        }
        return rotation;
    }

    /**
     * A per-touch state machine. DOWN resets state, MOVE tracks the furthest point and arms a hold
     * timer, and UP chooses one action: reset after a hold, a swipe-back, or a plain swipe. All
     * events are ignored while ft_service.service_suspend is set.
     */
    public void edge_float_gesture_sub(View view, MotionEvent event) {
        try {
            if(!ft_service.service_suspend){

                // Stamped on every event, suspended or not checked yet, so ft_service can tell
                // that the bar was touched recently.
                ft_service.trigger_timer_time = System.currentTimeMillis();
                float_touch_limit_length = ft_service.display_real_width / 20;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Clears every trace of the previous touch, so state from an old touch never
                    // carries into this one.
                    gesture_index = 0;
                    gesture_down_time = System.currentTimeMillis();
                    trigger_detect_longpress = false;
                    had_longpress = false;
                    had_swipe_trigger_length = false;
                    swipe_dirction = -1;
                    float_touch_x = event.getRawX();
                    float_touch_y = event.getRawY();
                    float_touch_back_x = -9999;
                    float_touch_back_y = -9999;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Setting gesture_index to 2 and removing callbacks together make sure a
                    // pending hold check cannot fire after release.
                    gesture_index = 2;
                    try {
                        if(handler_touch_min != null) {
                            handler_touch_min.removeCallbacksAndMessages(null);
                            handler_touch_min = null;
                        }
                    } catch (Exception e) {
                    }
                    if(!had_longpress) {
                        // set once a swipe-back action was triggered, so no swipe gesture follows
                        boolean swipe_back_handled = false;
                        // Handled only when at least one bar has a touch width above 1.
                        if(ft_service.edgebar_left_touch_width > 1 || ft_service.edgebar_right_touch_width > 1) {
                            try {
                                // A swipe-back needs travel past the threshold and the paid gate:
                                // either free_count is at most 0 or the package check passes. It
                                // counts as a swipe-back when the release point has moved back
                                // from the furthest point by more than the threshold. For example,
                                // DOWN at y 1000, furthest y 800 (direction up), and release at
                                // 900 give |800−900| = 100, which is more than 54.
                                if (had_swipe_trigger_length &&
                                        (ft_service.free_count <= 0 || is_purchase_version())) {

                                    if (swipe_dirction == 0 && Math.abs(float_touch_back_y - event.getRawY()) > float_touch_limit_length) { //swipe up

                                        // Marked as handled before the flag check, so a
                                        // swipe_back_flag outside 0–3 gives no action and also
                                        // blocks the plain swipe.
                                        swipe_back_handled = true;
                                        if (ft_service.swipe_back_flag == 0) {

                                            ft_service.vibrate_hapticfeedback();

                                            // Flags 0 and 2 both open the control dialog. They
                                            // differ only in whether it is opened with the suspend
                                            // request.
                                            ft_service.force_control_dialog_with_suspend_flag = false;
                                            show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 1) {

                                            ft_service.vibrate_hapticfeedback();

                                            suspend_sub();
                                        } else if (ft_service.swipe_back_flag == 2) {

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_control_dialog_with_suspend_flag = true;
                                            show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 3) {

                                            ft_service.vibrate_hapticfeedback();

                                            // Flag 3 toggles the forced hide state that ft_service
                                            // reads.
                                            ft_service.force_hide_edgebar_flag = !ft_service.force_hide_edgebar_flag;
                                        }

                                    } else if (swipe_dirction == 2 && Math.abs(float_touch_back_y - event.getRawY()) > float_touch_limit_length) { //swipe down

                                        swipe_back_handled = true;
                                        if (ft_service.swipe_back_flag == 0) {

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_control_dialog_with_suspend_flag = false;
                                            show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 1) {
                                            ft_service.vibrate_hapticfeedback();

                                            suspend_sub();
                                        } else if (ft_service.swipe_back_flag == 2) {

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_control_dialog_with_suspend_flag = true;
                                            show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 3){

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_hide_edgebar_flag = !ft_service.force_hide_edgebar_flag;
                                        }

                                    } else if (swipe_dirction == 1 && Math.abs(float_touch_back_x - event.getRawX()) > float_touch_limit_length) { //swipe right, next item

                                        swipe_back_handled = true;
                                        if (ft_service.swipe_back_flag == 0) {

                                            ft_service.vibrate_hapticfeedback();

                                                ft_service.force_control_dialog_with_suspend_flag = false;
                                                show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 1) {

                                            ft_service.vibrate_hapticfeedback();

                                            suspend_sub();
                                        } else if (ft_service.swipe_back_flag == 2) {

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_control_dialog_with_suspend_flag = true;
                                            show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 3){

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_hide_edgebar_flag = !ft_service.force_hide_edgebar_flag;
                                        }

                                    } else if (swipe_dirction == 3 && Math.abs(float_touch_back_x - event.getRawX()) > float_touch_limit_length) { //swipe left, previous item
                                        swipe_back_handled = true;
                                        if (ft_service.swipe_back_flag == 0) {

                                            ft_service.vibrate_hapticfeedback();

                                                ft_service.force_control_dialog_with_suspend_flag = false;
                                                show_control_dialog_sub(0);
                                        } else if (ft_service.swipe_back_flag == 1) {

                                            ft_service.vibrate_hapticfeedback();

                                            suspend_sub();
                                        } else if (ft_service.swipe_back_flag == 2) {

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_control_dialog_with_suspend_flag = true;
                                            show_control_dialog_sub(0);
                                        } else if(ft_service.swipe_back_flag == 3){

                                            ft_service.vibrate_hapticfeedback();

                                            ft_service.force_hide_edgebar_flag = !ft_service.force_hide_edgebar_flag;
                                        }

                                    }
                                }

                            } catch (Exception e) {

                            }
                        }

                        // A plain swipe needs travel past the threshold on either axis, and only
                        // if no swipe-back was taken in this touch.
                        if (!swipe_back_handled &&
                                ((!(Math.abs(float_touch_x - event.getRawX()) < float_touch_limit_length)) ||
                                (!(Math.abs(float_touch_y - event.getRawY()) < float_touch_limit_length))) &&
                                (Math.abs(float_touch_x - event.getRawX()) > float_touch_limit_length ||
                                    Math.abs(float_touch_y - event.getRawY()) > float_touch_limit_length)) {

                            try {
                                if (handler_touch_min != null) {
                                    handler_touch_min.removeCallbacksAndMessages(null);
                                    handler_touch_min = null;
                                }
                            } catch (Exception e) {

                            }

                            if(ft_service.edgebar_left_touch_width > 1 || ft_service.edgebar_right_touch_width > 1) {
                                // The axis with the larger travel wins, and ties go to the
                                // vertical branch. For example, dx = −80 and dy = 10 at ROTATION_0
                                // is a horizontal move to the right, which becomes direction 1.
                                // Each screen direction is mapped per rotation to the code passed
                                // to swipe_gestures_sub. In swipe_gestures_sub only codes 2 and 3
                                // have their own actions.
                                if (Math.abs(float_touch_x - event.getRawX()) > Math.abs(float_touch_y - event.getRawY())) {
                                    if ((float_touch_x - event.getRawX()) >= 0) { //swipe left, previous item

                                        int rotation = get_rotation();
                                        if (rotation == Surface.ROTATION_0) {
                                            swipe_gestures_sub(event, 0);
                                        } else if (rotation == Surface.ROTATION_90) {
                                            swipe_gestures_sub(event, 2);
                                        } else if (rotation == Surface.ROTATION_180) {
                                            swipe_gestures_sub(event, 0);
                                        } else if (rotation == Surface.ROTATION_270) {
                                            swipe_gestures_sub(event, 3);
                                        }

                                    } else { //swipe right, next item

                                        int rotation = get_rotation();
                                        if (rotation == Surface.ROTATION_0) {
                                            swipe_gestures_sub(event, 1);
                                        } else if (rotation == Surface.ROTATION_90) {
                                            swipe_gestures_sub(event, 3);
                                        } else if (rotation == Surface.ROTATION_180) {
                                            swipe_gestures_sub(event, 1);
                                        } else if (rotation == Surface.ROTATION_270) {
                                            swipe_gestures_sub(event, 2);
                                        }

                                    }
                                } else {
                                    if ((float_touch_y - event.getRawY()) >= 0) { //swipe up

                                        int rotation = get_rotation();
                                        if (rotation == Surface.ROTATION_0) {
                                            swipe_gestures_sub(event, 2);
                                        } else if (rotation == Surface.ROTATION_90) {
                                            swipe_gestures_sub(event, 0);
                                        } else if (rotation == Surface.ROTATION_180) {
                                            swipe_gestures_sub(event, 2);
                                        } else if (rotation == Surface.ROTATION_270) {
                                            swipe_gestures_sub(event, 0);
                                        }

                                    } else { //swipe down

                                        int rotation = get_rotation();
                                        if (rotation == Surface.ROTATION_0) {
                                            swipe_gestures_sub(event, 3);
                                        } else if (rotation == Surface.ROTATION_90) {
                                            swipe_gestures_sub(event, 0);
                                        } else if (rotation == Surface.ROTATION_180) {
                                            swipe_gestures_sub(event, 3);
                                        } else if (rotation == Surface.ROTATION_270) {
                                            swipe_gestures_sub(event, 0);
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        had_longpress = false;
                        update_edge(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    gesture_index = 1;
                    try {
                        // Once the threshold is passed, the furthest point is tracked separately
                        // on each side: when moving left, the smallest x is kept, and when moving
                        // right, the largest. y is tracked the same way. The first point past the
                        // threshold seeds both values.
                        if ((Math.abs(float_touch_x - event.getRawX()) > float_touch_limit_length ||
                                Math.abs(float_touch_y - event.getRawY()) > float_touch_limit_length) ) {

                            had_swipe_trigger_length = true;

                            if(float_touch_back_x == -9999) {
                                float_touch_back_x = event.getRawX();
                            }
                            if(float_touch_x > event.getRawX()) {
                                if(float_touch_back_x > event.getRawX()) {
                                    float_touch_back_x = event.getRawX();
                                }
                            } else {
                                if(float_touch_back_x < event.getRawX()) {
                                    float_touch_back_x = event.getRawX();
                                }
                            }
                            if(float_touch_back_y == -9999) {
                                float_touch_back_y = event.getRawY();
                            }
                            if(float_touch_y > event.getRawY()) {
                                if(float_touch_back_y > event.getRawY()) {
                                    float_touch_back_y = event.getRawY();
                                }
                            } else {
                                if(float_touch_back_y < event.getRawY()) {
                                    float_touch_back_y = event.getRawY();
                                }
                            }

                            // The direction code in swipe_dirction follows the scheme in its field
                            // comment. It comes from the furthest point relative to DOWN, not from
                            // the current point.
                            if (Math.abs(float_touch_back_x - float_touch_x) > Math.abs(float_touch_back_y - float_touch_y)) {
                                if (float_touch_x > float_touch_back_x) { //swipe left, previous item
                                    swipe_dirction = 3;
                                } else { //swipe right, next item
                                    swipe_dirction = 1;
                                }
                            } else {
                                if (float_touch_y > float_touch_back_y) { //swipe up
                                    swipe_dirction = 0;
                                } else { //swipe down
                                    swipe_dirction = 2;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Precedence reads as "gate and ((not yet armed and x travel > limit) or y
                    // travel > limit)". The timer is posted only when none is pending and no hold
                    // happened, so a touch arms it at most once until it fires.
                    if((ft_service.free_count <= 0 || is_purchase_version()) &&
                            ((!trigger_detect_longpress &&
                            Math.abs(float_touch_x - event.getRawX()) > float_touch_limit_length) ||
                            Math.abs(float_touch_y - event.getRawY()) > float_touch_limit_length)) {

                        trigger_detect_longpress = true;

                        try {
                            if(handler_touch_min == null && !had_longpress) {
                                // new Handler() binds to the current thread's looper, so the
                                // runnable runs on the thread that delivers touches.
                                handler_touch_min = new Handler();
                                handler_touch_min.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            // Fires only if the finger is still down or moving 750
                                            // ms after the swipe passed the threshold, so this is
                                            // a swipe followed by a hold.
                                            if((ft_service.edgebar_left_touch_width > 1 ||
                                                    ft_service.edgebar_right_touch_width > 1) &&
                                                    gesture_index <= 1) {

                                                had_longpress = true;
                                                // Redraws before acting, so with swipe_hold_flag 4
                                                // the strip switches to the move color at once.
                                                update_edge(false);
                                                if (ft_service.swipe_hold_flag == 0) {

                                                    ft_service.vibrate_hapticfeedback();

                                                    ft_service.force_control_dialog_with_suspend_flag = false;
                                                    show_control_dialog_sub(0);
                                                } else if (ft_service.swipe_hold_flag == 1) {

                                                    ft_service.vibrate_hapticfeedback();

                                                    // Sets ft_service's once-only limit flag before the
                                                    // suspend request, which is kept only for the hold
                                                    // action.
                                                    ft_service.limit_force_hide_edgebar_flag_once = true;
                                                    suspend_sub();
                                                } else if (ft_service.swipe_hold_flag == 2) {

                                                    ft_service.vibrate_hapticfeedback();

                                                    ft_service.force_control_dialog_with_suspend_flag = true;
                                                    show_control_dialog_sub(0);
                                                } else if (ft_service.swipe_hold_flag == 3) {

                                                    ft_service.vibrate_hapticfeedback();

                                                    ft_service.force_hide_edgebar_flag = !ft_service.force_hide_edgebar_flag;
                                                } else if (ft_service.swipe_hold_flag == 4) {

                                                    ft_service.vibrate_hapticfeedback();

                                                    // Flag 4 enters drag mode: the bar is forced
                                                    // visible, and the MOVE events that follow
                                                    // reposition it.
                                                    ft_service.force_hide_edgebar_flag = false;
                                                }
                                            }

                                        } catch (Exception e) {

                                        }
                                        // Clearing the handler at the end lets a later touch arm a
                                        // new hold check.
                                        try {
                                            if (handler_touch_min != null) {
                                                handler_touch_min.removeCallbacksAndMessages(null);
                                                handler_touch_min = null;
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 750);
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Dragging happens only after a hold fired with swipe_hold_flag 4. Every MOVE
                    // then moves and saves the bar.
                    if(had_longpress &&
                            (ft_service.edgebar_left_touch_width > 1 || ft_service.edgebar_right_touch_width > 1)) {

                        if (ft_service.swipe_hold_flag == 4) {
                            move_edgebar_sub(event);
                        }
                    }

                } else if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Stops a pending hold runnable from acting, because it requires gesture_index
                    // to be at most 1.
                    gesture_index = 3;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs the action selected by ft_service.swipe_gesture_flag, from 0 to 3, with a haptic pulse.
     * When use_diff_dir_swipe_gestures is set, direction 3 opens the status bar and direction 2
     * shows the volume panel instead. Any other flag value gives no feedback and no action.
     */
    public void swipe_gestures_sub(MotionEvent event, int direction) {
        try {
            if(ft_service.swipe_gesture_flag == 0 ) {

                ft_service.vibrate_hapticfeedback();

                if(direction == 3 && ft_service.use_diff_dir_swipe_gestures) {
                    expand_statusbar();
                } else if(direction == 2 && ft_service.use_diff_dir_swipe_gestures) {
                    call_system_volume_music_dialog();
                } else {
                    ft_service.force_control_dialog_with_suspend_flag = false;
                    // Passes the horizontal travel distance, not a screen coordinate, as raw_x.
                    show_control_dialog_sub(Math.abs(float_touch_x - event.getRawX()));
                }

            } else if(ft_service.swipe_gesture_flag == 1) {

                ft_service.vibrate_hapticfeedback();

                if(direction == 3 && ft_service.use_diff_dir_swipe_gestures) {
                    expand_statusbar();
                } else if(direction == 2 && ft_service.use_diff_dir_swipe_gestures) {
                    call_system_volume_music_dialog();
                } else {
                    suspend_sub();
                }

            } else if(ft_service.swipe_gesture_flag == 2) {

                ft_service.vibrate_hapticfeedback();

                if(direction == 3 && ft_service.use_diff_dir_swipe_gestures) {
                    expand_statusbar();
                } else if(direction == 2 && ft_service.use_diff_dir_swipe_gestures) {
                    call_system_volume_music_dialog();
                } else {
                    ft_service.force_control_dialog_with_suspend_flag = true;
                    show_control_dialog_sub(Math.abs(float_touch_x - event.getRawX()));
                }

            } else if(ft_service.swipe_gesture_flag == 3) {

                ft_service.vibrate_hapticfeedback();

                if(direction == 3 && ft_service.use_diff_dir_swipe_gestures) {
                    expand_statusbar();
                } else if(direction == 2 && ft_service.use_diff_dir_swipe_gestures) {
                    call_system_volume_music_dialog();
                } else {
                    ft_service.force_hide_edgebar_flag = !ft_service.force_hide_edgebar_flag;
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Calls the status bar service's expand method through reflection: expandNotificationsPanel
     * from API 17, and expand on earlier versions. A missing method, a missing service or a
     * rejected call is swallowed, so nothing happens.
     */
    public void expand_statusbar() {
        try {
            Object service_statusbar  = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method sb_expand;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sb_expand = statusbarManager.getMethod("expandNotificationsPanel");
            } else {
                sb_expand = statusbarManager.getMethod("expand");
            }
            sb_expand.invoke(service_statusbar);
        } catch (Exception e){

        }
    }

    /**
     * Asks ft_service to suspend. It resets ft_service.reduce_loop_flag and stamps the request
     * time. With a blank foreground entry it asks ft_service to reset the process name, and
     * otherwise it sets the suspend flag. entry_foregroundProcess must not be null, because trim
     * would throw to the caller's try.
     */
    public void suspend_sub() {

        ft_service.reduce_loop_flag = 0;

        ft_service.force_swipe_suspend_time = System.currentTimeMillis();

        if(ft_service.entry_foregroundProcess.trim().length() <= 0) {
            ft_service.reset_foregroundProcess_name = true;
        } else {
            ft_service.force_this_suspend_flag = true;
        }
    }

    /**
     * ADJUST_SAME with FLAG_SHOW_UI shows the system volume panel for the music stream without
     * changing the level.
     */
    public void call_system_volume_music_dialog() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {

        }
    }

    /**
     * Starts the home activity. FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called from
     * a context that is not an Activity.
     */
    public void force_home_button() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Centers the bar on the finger along the edge. For example, rawY 1200 with edge_touch_height
     * 666 gives 867. It saves the value and then redraws. commit() writes synchronously on every
     * MOVE event. ROTATION_270 measures from the far end, matching the mirrored x in update_edge.
     * This method has no try, so errors reach the caller's catch.
     */
    public void move_edgebar_sub(MotionEvent event) {
        WindowManager wm2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotateVal = wm2.getDefaultDisplay().getRotation();
        // Both rotations of each bar write to a single key, so one saved position serves all
        // orientations of that bar.
        if(edgebar_no == 1) {
            if (rotateVal == Surface.ROTATION_0) {//portrait
                ft_service.edgebar_left_position = (int) event.getRawY() - (edge_touch_height / 2);
                ft_service.settings.edit().putInt("float_window_pos_y_1", ft_service.edgebar_left_position).commit();
            } else if (rotateVal == Surface.ROTATION_90) {//landscape
                ft_service.edgebar_left_position = (int) event.getRawX() - (edge_touch_height / 2);
                ft_service.settings.edit().putInt("float_window_pos_y_1", ft_service.edgebar_left_position).commit();
            } else if (rotateVal == Surface.ROTATION_180) {//portrait reverse
                ft_service.edgebar_left_position = (int) event.getRawY() - (edge_touch_height / 2);
                ft_service.settings.edit().putInt("float_window_pos_y_1", ft_service.edgebar_left_position).commit();
            } else if (rotateVal == Surface.ROTATION_270) {//landscape reverse
                ft_service.edgebar_left_position = (int) (ft_service.display_real_height - event.getRawX()) - edge_touch_height/2;
                ft_service.settings.edit().putInt("float_window_pos_y_1", ft_service.edgebar_left_position).commit();
            }
        } else if(edgebar_no == 2) {
            if (rotateVal == Surface.ROTATION_0) {//portrait
                ft_service.edgebar_right_position = (int) event.getRawY() - (edge_touch_height / 2);
                ft_service.settings.edit().putInt("float_window_pos_y_2", ft_service.edgebar_right_position).commit();
            } else if (rotateVal == Surface.ROTATION_90) {//landscape
                ft_service.edgebar_right_position = (int) event.getRawX() - (edge_touch_height / 2);
                ft_service.settings.edit().putInt("float_window_pos_y_2", ft_service.edgebar_right_position).commit();
            } else if (rotateVal == Surface.ROTATION_180) {//portrait reverse
                ft_service.edgebar_right_position = (int) event.getRawY() - (edge_touch_height / 2);
                ft_service.settings.edit().putInt("float_window_pos_y_2", ft_service.edgebar_right_position).commit();
            } else if (rotateVal == Surface.ROTATION_270) {//landscape reverse
                ft_service.edgebar_right_position = (int) (ft_service.display_real_height - event.getRawX()) - edge_touch_height/2;
                ft_service.settings.edit().putInt("float_window_pos_y_2", ft_service.edgebar_right_position).commit();
            }
        }
        update_edge(false);
    }

    /**
     * Stamps the open time. It then sets either ft_service's suspend flag or its refresh flag,
     * depending on force_control_dialog_with_suspend_flag, which callers set just before calling.
     * The dialog is shown only if it is not already visible, so repeated triggers do not re-show
     * it.
     */
    public void show_control_dialog_sub(float raw_x) {
        try {
            int direction = 0;
            if(ft_service.display_real_width/2 < raw_x) {
                direction = -1;
            } else if(ft_service.display_real_width/2 == raw_x) {
                direction = 0;
            } else {
                direction = 1;
            }

            ft_service.open_control_float_time = System.currentTimeMillis();
            if(ft_service.force_control_dialog_with_suspend_flag) {
                ft_service.force_this_suspend_flag = true;
            } else {
                ft_service.force_refresh_parameter_flag = true;
            }
            if (!ft_service.control_dialog_box.dialog.isShowing()) {
                ft_service.control_dialog_box.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing before show_float_window has stored a window manager. Errors such as the view
     * not being attached are swallowed.
     */
    public void float_window_update() {
        try {
            if( mWindowManager != null ) {
                mWindowManager.updateViewLayout(float_area, mLayoutParams);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts the percentage fields to pixels with truncating integer math. For example, in a
     * 1080x2400 window with float_window_width 50 and float_window_height 50, height = 1200, width
     * = 540 and x = (1080−540)·50/100 = 270. When rotation is 2, the width is taken from the
     * window height instead.
     */
    public void float_window_size_position(WindowManager wm, int rotation) {
        if(mLayoutParams != null) {
            try {
                get_window_size(wm);
                if (rotation == 2) {
                    mLayoutParams.height = (window_size_height * float_window_width / 100);
                    mLayoutParams.width = (window_size_height * float_window_height / 100);
                    mLayoutParams.x = (window_size_width - mLayoutParams.width) * float_window_position_x / 100;
                    mLayoutParams.y = (window_size_height - mLayoutParams.height) * float_window_position_y / 100;
                } else {
                    mLayoutParams.height = (window_size_height * float_window_width / 100);
                    mLayoutParams.width = (window_size_width * float_window_height / 100);
                    mLayoutParams.x = (window_size_width - mLayoutParams.width) * float_window_position_x / 100;
                    mLayoutParams.y = (window_size_height - mLayoutParams.height) * float_window_position_y / 100;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Display.getSize gives the size available to apps, which can leave out system decorations. On
     * failure the previous values are kept.
     */
    public void get_window_size (WindowManager wm) {
        try {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            window_size_width = size.x;
            window_size_height = size.y;
        } catch (Exception e) {

        }
    }

    public void remove_float() {
        try {
            // Does nothing before show_float_window. If removeView throws, the cached views stay
            // set, so the next show updates them instead of adding them.
            if(mWindowManager != null) {
                mWindowManager.removeView(float_area);
                // Clearing float_area and its cached children makes the next show_float_window
                // inflate and add a new view rather than update the removed one.
                float_area = null;
                linearlayout_gesture_main = null;
                linearlayout_gesture = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compares the package name with a fixed name. It returns false when the names differ or when
     * anything fails, such as a null context. This gates the swipe-back and hold actions together
     * with ft_service.free_count.
     */
    public boolean is_purchase_version() {
        boolean flag = false;
        try {
            flag = context.getPackageName().equals("com.renrolor.extsettings_pro");
        } catch (Exception e) {}
        return flag;
    }

}
