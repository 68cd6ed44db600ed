package com.renrolor.extsettings;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;
import java.util.ArrayList;

public class MainActivity extends Activity {

	/**
	 * Page index used for the group formula. -1 until a page is set.
	 */
	int activity_page_index = -1;

	edge_float_window edge_float1 = null;
	edge_float_window edge_float2 = null;
	
	int seek_bar_height = 0;
	int seek_bar_width = 0;
	int seek_bar_position = 0;
	/**
	 * True only while create_pick_color_block sets the transparency bar from stored values.
	 */
	boolean limit_pick_block_once = false;
	
    /**
     * One handler per bar, non-null only while a delayed update is pending.
     */
    Handler handler_edge_size = null;
    Handler handler_edge_width = null;
    Handler handler_edge_position = null;

    ArrayList<LinearLayout> pick_color_array_match = new ArrayList<LinearLayout>();
    ArrayList<LinearLayout> pick_color_array_no_match = new ArrayList<LinearLayout>();
    ArrayList<LinearLayout> pick_color_array_move = new ArrayList<LinearLayout>();
	/**
	 * Index into the current layout list of the block drawn as selected. -1 means none.
	 */
	int before_linearlayout_temp = -1;

	/**
	 * Builds the color palette for one group (0..5) into the three rows, and wires up the enable
	 * switch, the position, size and width bars, the color radio buttons and the transparency bar.
	 * Stored values are read from ft_service first.
	 */
	private void create_pick_color_block(final int line1, final int line2,
			final int line3, final int seekbar_id,
			final ArrayList<LinearLayout> layout_array, final int group_idx) {

		// Raised while the transparency bar is set from the stored value, so the listener still
		// attached from the previous group ignores this programmatic change. Its own listener is
		// only attached further down.
		limit_pick_block_once = true;
		try {
			if (group_idx == 0) {
				before_linearlayout_temp = ft_service.edgebar_left_match_color;
				SeekBar seek_bar_temp = (SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings);
				seek_bar_temp
						.setProgress(ft_service.edgebar_left_match_transparent);

				// The stored transparency becomes the alpha byte over the palette color's low 24
				// RGB bits. For example, 0x80 over 0xFF00FF00 gives 0x8000FF00. Bits above the low
				// 8 of the transparency are shifted out of the int.
				int rgb_value_with_transparent = (ft_service.edgebar_left_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_match_color]);

				edgebar_demo_with_radius(edge_float1,
						rgb_value_with_transparent, group_idx);
			} else if (group_idx == 1) {
				before_linearlayout_temp = ft_service.edgebar_left_no_match_color;
				SeekBar seek_bar_temp = (SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings);
				seek_bar_temp
						.setProgress(ft_service.edgebar_left_no_match_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_left_no_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color]);

				edgebar_demo_with_radius(edge_float1,
						rgb_value_with_transparent, group_idx);

			} else if (group_idx == 2) {
				before_linearlayout_temp = ft_service.edgebar_left_move_color;
				SeekBar seek_bar_temp = (SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings);
				seek_bar_temp
						.setProgress(ft_service.edgebar_left_move_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_left_move_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_move_color]);

				edgebar_demo_with_radius(edge_float1,
						rgb_value_with_transparent, group_idx);

			} else if (group_idx == 3) {
				before_linearlayout_temp = ft_service.edgebar_right_match_color;
				SeekBar seek_bar_temp = (SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings);
				seek_bar_temp
						.setProgress(ft_service.edgebar_right_match_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_right_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_match_color]);

				edgebar_demo_with_radius(edge_float2,
						rgb_value_with_transparent, group_idx);
				
			} else if (group_idx == 4) {
				before_linearlayout_temp = ft_service.edgebar_right_no_match_color;
				SeekBar seek_bar_temp = (SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings);
				seek_bar_temp
						.setProgress(ft_service.edgebar_right_no_match_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_right_no_match_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color]);

				edgebar_demo_with_radius(edge_float2,
						rgb_value_with_transparent, group_idx);

			} else if (group_idx == 5) {
				before_linearlayout_temp = ft_service.edgebar_right_move_color;
				SeekBar seek_bar_temp = (SeekBar) findViewById(R.id.seekBar_pick_color_match_transparent_edgebar_settings);
				seek_bar_temp
						.setProgress(ft_service.edgebar_right_move_transparent);

				int rgb_value_with_transparent = (ft_service.edgebar_right_move_transparent << 24)
						| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_move_color]);

				edgebar_demo_with_radius(edge_float2,
						rgb_value_with_transparent, group_idx);

			}
		} catch (Exception e) {
			;
		}
		
		limit_pick_block_once	= false;

		try {
			// Groups 0..2 set up the left bar and groups 3..5 the right one. The switch, its
			// labels and the position and size bars are shared and rebound on each call.
			if (group_idx <= 2) {
				// || left side
				try {
					// The label is in Chinese when the locale language is "zh", and in English
					// otherwise.
					if(check_locale_language("zh")) {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("側邊選單 - 左側");
					}
					else {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("Edge enable - Left");
					}

				} catch (Exception e) {
				}

				// listeners are only attached when the switch state could be set
				try {
					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setChecked(ft_service.show_edgebar_1_flag);

					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								// The captured group_idx decides which side's flag the switch
								// writes. In this branch that is always the left one.
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									try {
										if (group_idx <= 2) {
											// || left side
											ft_service.show_edgebar_1_flag = isChecked;

										} else {
											// || right side
											ft_service.show_edgebar_2_flag = isChecked;
										}
									} catch (Exception e) {
									}

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_icon))
							.setOnClickListener(new OnClickListener() {

								// Tapping the icon or subtext clicks the switch, which toggles it
								// and fires its listener.
								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

				} catch (Exception e) {
				}
			} else {
				// || right side
				try {
	
					if(check_locale_language("zh")) {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("側邊選單 - 右側");
					}
					else {
						((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
						.setText("Edge enable - Right");
					}

				} catch (Exception e) {
				}

				// listeners are only attached when the switch state could be set
				try {
					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setChecked(ft_service.show_edgebar_2_flag);

					((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									try {
										if (group_idx <= 2) {
											// || left side
											ft_service.show_edgebar_1_flag = isChecked;

										} else {
											// || right side
											ft_service.show_edgebar_2_flag = isChecked;
										}
									} catch (Exception e) {
									}

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_icon))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

					((TextView) findViewById(R.id.textView_show_edgebar_edgebar_settings_subtext))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									((Switch) findViewById(R.id.switch_show_edgebar_edgebar_settings))
											.performClick();

								}
							});

				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		try
		{
			// The position bar's max is the screen height minus the bar size, so position + size
			// stays within the screen. For example, 1920 - 300 = 1620.
			if (group_idx <= 2) {
				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
				.setMax(ft_service.display_real_height
						- ft_service.edgebar_left_size);

				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
						.setProgress(ft_service.edgebar_left_position);
				
				try {
					((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext_cnt))
							.setText(String
									.valueOf(ft_service.edgebar_left_position));
				} catch (Exception e) {
				}
			} else {
				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
				.setMax(ft_service.display_real_height
						- ft_service.edgebar_right_size);

				((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
						.setProgress(ft_service.edgebar_right_position);
				
				try {
					((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext_cnt))
							.setText(String
									.valueOf(ft_service.edgebar_right_position));
				} catch (Exception e) {
				}
			}

			((SeekBar) findViewById(R.id.seekBar_edge_position_edgebar_settings))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

							try {
								// Posts the final value once more when the drag ends, in the same
								// cancel-then-post way as onProgressChanged.
								if (handler_edge_position != null) {
									handler_edge_position.removeCallbacksAndMessages(null);
									handler_edge_position = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_position == null) {
										// Handler() binds to the current thread's looper. Here
										// that is the UI thread, so the window update runs on the
										// UI thread.
										handler_edge_position = new Handler();
										handler_edge_position.postDelayed(
												new Runnable() {
	
													@Override
													public void run() {
														// Moves the floating bar and records the position in
														// the service. If edge_float1 or edge_float2 is
														// null, the exception is caught and nothing changes.
														try {
															if (group_idx <= 2) {
																// || left side
	
																edge_float1.mLayoutParams.y = seek_bar_position;
																
																ft_service.edgebar_left_position = seek_bar_position;
	
																edge_float1.float_window_update();
																
															} else {
																// || right side
	
																edge_float2.mLayoutParams.y = seek_bar_position;
																ft_service.edgebar_right_position = seek_bar_position;
	
																edge_float2.float_window_update();
															}
															} catch (Exception e) {
														}
														
														try {
															// The runnable clears its own handler so the next
															// change starts a fresh one.
															if (handler_edge_position != null) {
																handler_edge_position.removeCallbacksAndMessages(null);
																handler_edge_position = null;
															}
														} catch (Exception e) {
														}
													}
												}, 10);
								
									}
								} catch (Exception e) {
								}
							
							
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							// Stored in a field so the delayed runnable reads the latest position
							// at run time, not the value at post time.
							seek_bar_position = arg1;

							try {
								// Debounce: each change cancels the pending update and posts a new
								// one 10 ms later. A fast drag applies only the last value.
								if (handler_edge_position != null) {
									handler_edge_position.removeCallbacksAndMessages(null);
									handler_edge_position = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_position == null) {
									handler_edge_position = new Handler();
									handler_edge_position.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												try {
													if (group_idx <= 2) {
														// || left side

														edge_float1.mLayoutParams.y = seek_bar_position;
														
														ft_service.edgebar_left_position = seek_bar_position;

														edge_float1.float_window_update();
														
													} else {
														// || right side

														edge_float2.mLayoutParams.y = seek_bar_position;
														ft_service.edgebar_right_position = seek_bar_position;

														edge_float2.float_window_update();
													}
													} catch (Exception e) {
												}
												
												try {
													if (handler_edge_position != null) {
														handler_edge_position.removeCallbacksAndMessages(null);
														handler_edge_position = null;
													}
												} catch (Exception e) {
												}
											}
										}, 10);
					
									}
								} catch (Exception e1) {
								}
							

							try {
								((TextView) findViewById(R.id.textView_edge_position_edgebar_settings_subtext_cnt))
										.setText(String
												.valueOf(seek_bar_position));
							} catch (Exception e) {
							}

						}
					});
		}
		catch (Exception e) {
			}
		
		// The size bar runs from 0 to the full screen height. Its initial progress is the stored
		// size of the side.
		try {

			((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
					.setMax(ft_service.display_real_height);

			if (group_idx <= 2) {
				((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
						.setProgress(ft_service.edgebar_left_size);
				
				try {
						((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_left_size));
				} catch (Exception e) {
				}
			} else {
				((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
						.setProgress(ft_service.edgebar_right_size);
				
				try {
						((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_right_size));
				} catch (Exception e) {
				}
			}

			((SeekBar) findViewById(R.id.seekBar_edge_size_edgebar_settings))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

							try {
								if (handler_edge_size != null) {
									handler_edge_size.removeCallbacksAndMessages(null);
									handler_edge_size = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_size == null) {
										handler_edge_size = new Handler();
										handler_edge_size.postDelayed(
												new Runnable() {
	
													@Override
													public void run() {
														try {
															if (group_idx <= 2) {
																// || left side
	
																edge_float1.mLayoutParams.height = seek_bar_height;
																// The window height and the gesture view's height
																// are set together. The position bar's max is then
																// reduced so that position + new size still fits the
																// screen.
																ft_service.edgebar_left_size = seek_bar_height;

																edge_float1.linearlayout_gesture.getLayoutParams().height = seek_bar_height;
	
																edge_float1.float_window_update();
		
																((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_left_size);
															} else {
																// || right side
	
																edge_float2.mLayoutParams.height = seek_bar_height;
																ft_service.edgebar_right_size = seek_bar_height;

																edge_float2.linearlayout_gesture.getLayoutParams().height = seek_bar_height;
	
																edge_float2.float_window_update();
		
																((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_right_size);
															}
															} catch (Exception e) {
														}
														
														try {
															if (handler_edge_size != null) {
																handler_edge_size.removeCallbacksAndMessages(null);
																handler_edge_size = null;
															}
														} catch (Exception e) {
														}
													}
												}, 10);
								
									}
								} catch (Exception e) {
								}
							
							
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							seek_bar_height = arg1;

							// The applied size is never below 50, even though the bar itself can
							// go lower. The shown count also uses the clamped value.
							if (seek_bar_height < 50) {
								seek_bar_height = 50;
							}

							try {
								if (handler_edge_size != null) {
									handler_edge_size.removeCallbacksAndMessages(null);
									handler_edge_size = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_size == null) {
									handler_edge_size = new Handler();
									handler_edge_size.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												try {
													if (group_idx <= 2) {
														// || left side

														edge_float1.mLayoutParams.height = seek_bar_height;
														ft_service.edgebar_left_size = seek_bar_height;

														edge_float1.linearlayout_gesture.getLayoutParams().height = seek_bar_height;

														edge_float1.float_window_update();

														((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_left_size);
														
													} else {
														// || right side

														edge_float2.mLayoutParams.height = seek_bar_height;
														ft_service.edgebar_right_size = seek_bar_height;

														edge_float2.linearlayout_gesture.getLayoutParams().height = seek_bar_height;

														edge_float2.float_window_update();

														((SeekBar)findViewById(R.id.seekBar_edge_position_edgebar_settings)).setMax(ft_service.display_real_height - ft_service.edgebar_right_size);

													}
													} catch (Exception e) {
												}
												
												try {
													if (handler_edge_size != null) {
														handler_edge_size.removeCallbacksAndMessages(null);
														handler_edge_size = null;
													}
												} catch (Exception e) {
												}
											}
										}, 10);
					
									}
								} catch (Exception e1) {
								}
							

							try {
								((TextView) findViewById(R.id.textView_edge_size_edgebar_settings_subtext_cnt))
										.setText(String
												.valueOf(seek_bar_height));
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}

		// The width bar's max is a sixteenth of the screen width. For example, 1080 gives 67.
		try {

			((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
					.setMax(ft_service.display_real_width / 16);

			// Reloads the stored width for the side and recomputes the touch width before showing
			// it on the bar.
			if (group_idx <= 2) {
				// -1 marks a missing stored width. It then defaults to a sixty-fourth of the
				// screen width, for example 1080 / 64 = 16.
				ft_service.edgebar_left_view_width = ft_service.settings.getInt(
						"edgebar_width_1", -1);
				
				if (ft_service.edgebar_left_view_width < 0) {
					ft_service.edgebar_left_view_width = (ft_service.display_real_width / 64);
				}
				
				// The touch area adds the square of the view width, capped at 32. For example,
				// width 4 gives 4 + 16 = 20, and width 16 gives 16 + 32 = 48.
				int extra_width_enlarge = 
						(((ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) <= 32) ? 
						(ft_service.edgebar_left_view_width * ft_service.edgebar_left_view_width) : 32);

				ft_service.edgebar_left_touch_width = ft_service.edgebar_left_view_width
						+ extra_width_enlarge;
				
				((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
						.setProgress(ft_service.edgebar_left_view_width);
				
				try {
						((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_left_view_width));
				} catch (Exception e) {
				}
			} else {
				// Same default and touch-width rule as for the left side, using the stored
				// "edgebar_width_2".
				ft_service.edgebar_right_view_width = ft_service.settings
						.getInt("edgebar_width_2", -1);

				if (ft_service.edgebar_right_view_width < 0) {
					ft_service.edgebar_right_view_width = (ft_service.display_real_width / 64);
				}
				
				int extra_width_enlarge = 
						(((ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) <= 32) ? 
						(ft_service.edgebar_right_view_width * ft_service.edgebar_right_view_width) : 32);
				
				ft_service.edgebar_right_touch_width = ft_service.edgebar_right_view_width
						+ extra_width_enlarge;
				
				((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
						.setProgress(ft_service.edgebar_right_view_width);
				
				try {
						((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext_cnt))
								.setText(String.valueOf(ft_service.edgebar_right_view_width));
				} catch (Exception e) {
				}
			}

			((SeekBar) findViewById(R.id.seekBar_edge_width_edgebar_settings))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

							try {
								if (handler_edge_width != null) {
									handler_edge_width.removeCallbacksAndMessages(null);
									handler_edge_width = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_width == null) {
										handler_edge_width = new Handler();
										handler_edge_width.postDelayed(
												new Runnable() {
	
													@Override
													public void run() {
														try {
															if (group_idx <= 2) {
																// || left side
	
																edge_float1.mLayoutParams.width = seek_bar_width;
																ft_service.edgebar_left_view_width = seek_bar_width;

																edge_float1.linearlayout_gesture.getLayoutParams().width= seek_bar_width;
																
																
																edge_float1.float_window_update();
																
															} else {
																// || right side
	
																edge_float2.mLayoutParams.width = seek_bar_width;
																ft_service.edgebar_right_view_width = seek_bar_width;

																edge_float2.linearlayout_gesture.getLayoutParams().width= seek_bar_width;


																edge_float2.float_window_update();
		
															}
															} catch (Exception e) {
														}
														
														try {
															if (handler_edge_width != null) {
																handler_edge_width.removeCallbacksAndMessages(null);
																handler_edge_width = null;
															}
														} catch (Exception e) {
														}
													}
												}, 10);
								
									}
								} catch (Exception e) {
								}
							
							
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							seek_bar_width = arg1;

							// The applied width is at least 1, even when the bar reads 0.
							if (seek_bar_width < 1) {
								seek_bar_width = 1;
							}

							try {
								if (handler_edge_width != null) {
									handler_edge_width.removeCallbacksAndMessages(null);
									handler_edge_width = null;
								}
							} catch (Exception e) {
							}
							
							try {
								if(handler_edge_width == null) {
									handler_edge_width = new Handler();
									handler_edge_width.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												try {
													if (group_idx <= 2) {
														// || left side

														edge_float1.mLayoutParams.width = seek_bar_width;
														ft_service.edgebar_left_view_width = seek_bar_width;

														edge_float1.linearlayout_gesture.getLayoutParams().width= seek_bar_width;
														
														edge_float1.float_window_update();
														
													} else {
														// || right side

														edge_float2.mLayoutParams.width = seek_bar_width;
														ft_service.edgebar_right_view_width = seek_bar_width;

														edge_float2.linearlayout_gesture.getLayoutParams().width= seek_bar_width;

														edge_float2.float_window_update();
														
													}
													} catch (Exception e) {
												}
												
												try {
													if (handler_edge_width != null) {
														handler_edge_width.removeCallbacksAndMessages(null);
														handler_edge_width = null;
													}
												} catch (Exception e) {
												}
											}
										}, 10);
					
									}
								} catch (Exception e1) {
								}
							

							try {
								((TextView) findViewById(R.id.textView_edge_width_edgebar_settings_subtext_cnt))
										.setText(String.valueOf(seek_bar_width));
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}


		try {
			// for 'pick color palette'
			((RadioButton) findViewById(R.id.radioButton_edgebar_color_match_edgebar_settings))
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {

							// Only the newly checked button rebuilds. The button being unchecked
							// also fires, with arg1 false.
							if (arg1) {
								// Reset to -1 so no click handler touches a block that is about to
								// be removed. create_pick_color_block then sets it to the stored
								// selection.
								try {
									before_linearlayout_temp = -1;
									// All three lists and rows are emptied because they share the
									// same three row containers. A rebuild for one group must
									// start from nothing.
									pick_color_array_match.clear();
									pick_color_array_no_match.clear();
									pick_color_array_move.clear();

									try {
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings))
												.removeAllViews();
									} catch (Exception e) {
									}

									// The group index is two per-side groups of three:
									// (activity_page_index - 4) * 3 + offset. Page 4 gives 0..2
									// (left) and page 5 gives 3..5 (right). For example, page 5
									// with "move" gives (5-4)*3+2 = 5.
									create_pick_color_block(
											R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line3_edgebar_settings,
											R.id.seekBar_pick_color_match_transparent_edgebar_settings,
											pick_color_array_match,
											((activity_page_index - 4) * 3) + 0);

								} catch (Exception e) {
								}
							}
						}
					});

			// for 'pick color palette'
			((RadioButton) findViewById(R.id.radioButton_edgebar_color_no_match_edgebar_settings))
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {

							if (arg1) {
								try {
									before_linearlayout_temp = -1;

									pick_color_array_match.clear();
									pick_color_array_no_match.clear();
									pick_color_array_move.clear();

									try {
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings))
												.removeAllViews();
									} catch (Exception e) {
									}

									create_pick_color_block(
											R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line3_edgebar_settings,
											R.id.seekBar_pick_color_match_transparent_edgebar_settings,
											pick_color_array_no_match,
											((activity_page_index - 4) * 3) + 1);

								} catch (Exception e) {
								}
							}
						}
					});

			// for 'pick color palette'
			((RadioButton) findViewById(R.id.radioButton_edgebar_color_move_edgebar_settings))
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {

							if (arg1) {
								try {

									before_linearlayout_temp = -1;

									pick_color_array_match.clear();
									pick_color_array_no_match.clear();
									pick_color_array_move.clear();

									try {
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line1_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line2_edgebar_settings))
												.removeAllViews();
										((LinearLayout) findViewById(R.id.LinearLayout_pick_color_match_line3_edgebar_settings))
												.removeAllViews();
									} catch (Exception e) {
									}
									create_pick_color_block(
											R.id.LinearLayout_pick_color_match_line1_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line2_edgebar_settings,
											R.id.LinearLayout_pick_color_match_line3_edgebar_settings,
											R.id.seekBar_pick_color_match_transparent_edgebar_settings,
											pick_color_array_move,
											((activity_page_index - 4) * 3) + 2);

								} catch (Exception e) {
								}
							}
						}
					});

		} catch (Exception e) {
		}

		// The transparency bar applies changes to the group captured here.
		try {
			((SeekBar) findViewById(seekbar_id))
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {

							try {
								// Skips changes made while the block is being rebuilt
								// (limit_pick_block_once is true). Only user moves, or later
								// programmatic ones, reach process_edgebar_transparent.
								if(limit_pick_block_once == false) {
									process_edgebar_transparent(group_idx, arg1);
								}
								
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}

		// for ui design 'pick color'
		try {
			// One block per entry of pick_color_array_value.
			for (int i_index = 0; i_index < ft_service.pick_color_array_value.length; i_index++) {
				LinearLayout linearlayout_each_pickcolor = new LinearLayout(
						getApplicationContext());

				linearlayout_each_pickcolor.setOrientation(1);

				// Each block is a square one seventh of the screen width, with one sixth of that
				// as margin on every side. For example, 1080 gives 154 px plus 25 px margins, so
				// four blocks take 816 px.
				int width_height_shift = (ft_service.display_real_width / 7);

				LinearLayout.LayoutParams lp_each_pickcolor = new LinearLayout.LayoutParams(
						width_height_shift, width_height_shift);
				lp_each_pickcolor.setMargins(width_height_shift / 6,
						width_height_shift / 6, width_height_shift / 6,
						width_height_shift / 6);
				linearlayout_each_pickcolor.setLayoutParams(lp_each_pickcolor);

				linearlayout_each_pickcolor
						.setBackgroundResource(R.drawable.radius_control_dialog_nostroke);

				// The list must be empty on entry so that the list position equals i_index. The
				// get(i_index) calls below and the tags rely on that. The radio handlers clear all
				// three lists before rebuilding.
				layout_array.add(linearlayout_each_pickcolor);

				// Four blocks per row: indices 0..3 go to line1, 4..7 to line2 and 8..11 to line3.
				// Index 12 and above is kept in layout_array but added to no row.
				if ((i_index / 4) == 0) {
					((LinearLayout) findViewById(line1))
							.addView(linearlayout_each_pickcolor);
				} else if ((i_index / 4) == 1) {
					((LinearLayout) findViewById(line2))
							.addView(linearlayout_each_pickcolor);
				} else if ((i_index / 4) == 2) {
					((LinearLayout) findViewById(line3))
							.addView(linearlayout_each_pickcolor);
				}

				// set tag
				layout_array.get(i_index).setTag(
						String.valueOf(i_index)
								+ ","
								+ String.valueOf(ft_service.pick_color_array_value[i_index]));

				// The cast requires the background resource to be a GradientDrawable.
				GradientDrawable sd_each_pickcolor = (GradientDrawable) layout_array.get(
						i_index).getBackground();

				sd_each_pickcolor.setColor(ft_service.pick_color_array_value[i_index]);

				// The stored color for this group gets a white stroke. Every other block gets a
				// stroke in its own color, so the ring does not show.
				if (group_idx == 0) {
					if (ft_service.edgebar_left_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 1) {
					if (ft_service.edgebar_left_no_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 2) {
					if (ft_service.edgebar_left_move_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 3) {
					if (ft_service.edgebar_right_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 4) {
					if (ft_service.edgebar_right_no_match_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				} else if (group_idx == 5) {
					if (ft_service.edgebar_right_move_color == i_index) {
						sd_each_pickcolor.setStroke(5,
								Color.WHITE);
					} else {
						sd_each_pickcolor.setStroke(5,
								ft_service.pick_color_array_value[i_index]);
					}
				}
				// The corner radius is set again after the stroke, and it is set the same way in
				// the click handler.
				sd_each_pickcolor.setCornerRadius(20);

				// set onclick listener
				layout_array.get(i_index).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {

								try {
									String[] strings_temp_flag;

									// Restores the previously selected block's stroke to its own
									// fill color, which hides the white ring. -1 means nothing is
									// selected yet.
									if (before_linearlayout_temp >= 0) {
										GradientDrawable gd_temp = (GradientDrawable) layout_array
												.get(before_linearlayout_temp)
												.getBackground();

										// The previous block's own color comes from its tag.
										strings_temp_flag = ((String) layout_array
												.get(before_linearlayout_temp)
												.getTag()).split(",");

										// reset stroke
										gd_temp.setStroke(
												5,
												Integer.parseInt(strings_temp_flag[1]));

										gd_temp.setCornerRadius(20);
									}

									// v is the clicked block. Its fill is set back from the tag
									// and it gets the white ring.
									GradientDrawable gd = (GradientDrawable) v
											.getBackground();
									strings_temp_flag = ((String) v.getTag())
											.split(",");

									// reset background color
									gd.setColor(Integer
											.parseInt(strings_temp_flag[1]));

									gd.setStroke(5,
											Color.WHITE);

									// set corner radius
									gd.setCornerRadius(20);

									// Remembered so the next click can unmark this block. It is an
									// index into layout_array, so it is only valid for the list
									// built in this call.
									before_linearlayout_temp = Integer
											.parseInt(strings_temp_flag[0]);

									// Stores the chosen palette index for this group and previews
									// it on that side's floating bar, keeping the group's current
									// transparency.
									if (group_idx == 0) {
										ft_service.edgebar_left_match_color = Integer
												.parseInt(strings_temp_flag[0]);
										int rgb_value_with_transparent = (ft_service.edgebar_left_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_match_color]);

										edgebar_demo_with_radius(edge_float1,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 1) {
										ft_service.edgebar_left_no_match_color = Integer
												.parseInt(strings_temp_flag[0]);
										int rgb_value_with_transparent = (ft_service.edgebar_left_no_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_no_match_color]);

										edgebar_demo_with_radius(edge_float1,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 2) {
										ft_service.edgebar_left_move_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_left_move_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_left_move_color]);

										edgebar_demo_with_radius(edge_float1,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 3) {
										ft_service.edgebar_right_match_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_right_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_match_color]);

										edgebar_demo_with_radius(edge_float2,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 4) {
										ft_service.edgebar_right_no_match_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_right_no_match_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_no_match_color]);

										edgebar_demo_with_radius(edge_float2,
												rgb_value_with_transparent,
												group_idx);
									} else if (group_idx == 5) {
										ft_service.edgebar_right_move_color = Integer
												.parseInt(strings_temp_flag[0]);

										int rgb_value_with_transparent = (ft_service.edgebar_right_move_transparent << 24)
												| (0x00ffffff & ft_service.pick_color_array_value[ft_service.edgebar_right_move_color]);

										edgebar_demo_with_radius(edge_float2,
												rgb_value_with_transparent,
												group_idx);
									}
								} catch (Exception e) {
								}
							}
						});
			}
		} catch (Exception e) {
		}

	}

}
