/*
 * Screen for composing one line of styled text and returning it as a bitmap. onCreate scales the
 * toolbar buttons to the screen, then opens showTextDialog so the user enters text. The style
 * grid, size seek bar, shadow toggle and color picker each change textPreview directly. The done
 * button snapshots textPreview into EditAct.pendingBitmap and finishes with RESULT_OK, so the
 * caller reads the image from that static field. Cancelling the text dialog before any text is
 * submitted leaves the activity.
 */
package com.norreren.smokenameart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import app.effects.ColorPickerView;
import app.effects.EditorConfig;
import app.effects.OnColorChangedListener;
import app.effects.OnColorSelectedListener;
import app.effects.StyleGridAdapter;

import picker.ColorPickerDialog;
import picker.ColorPickerOkListener;
import picker.ColorSelectListener;

import slider.AlphaSlider;
import slider.LightnessSlider;

import colorutil.ColorUtils;

public class AddText extends Activity  {
	public ImageView addTextButton,doneButton,gradientButton,styleButton,colorButton,sizeButton,backButton;
	/**
	 * selectedColor -1 is opaque white as an ARGB int and seeds the color picker; textSize holds
	 * the last seek bar progress; styleGridState 0 means the style grid is hidden.
	 */
	public int selectedColor = -1,textSize = 20,styleGridState;
	public TextView textPreview;
	public GridView styleGrid;	
	public String [] fontStyles;	
	public String [] calStyles;
	public SeekBar opacitySeek;
	public StyleGridAdapter styleAdapter;
	public Builder dialogBuilder;
	/**
	 * hasShadow true means the next toggle adds the shadow; isNewText stays true until text is
	 * first submitted and decides whether cancelling the dialog leaves the screen.
	 */
	public boolean hasShadow = true,sizeSeekVisible=true,isNewText = true;
	public Typeface currentTypeface;

	public AddText() {
		String textSizes[] = { "22", "24","26","28","30","32","34","36","38",
				"40","42","44"};
		String textStyles[] = { " Normal ", " Bold ", " Italic " };
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtext);
		addTextButton=findViewById(R.id.addtext);
		styleButton=findViewById(R.id.setstyle);
		
		colorButton=findViewById(R.id.setcolor);
		sizeButton=findViewById(R.id.setsize);
		gradientButton=findViewById(R.id.gradient);
		doneButton=findViewById(R.id.done);
		backButton=findViewById(R.id.back);
		textPreview=findViewById(R.id.edittext);
		styleGrid=findViewById(R.id.list1);
		
		opacitySeek=findViewById(R.id.textOpacoty_seek);
		
		dialogBuilder = new AlertDialog.Builder(this);
		// Initial preview size; the seek bar later sets progress minus 15 sp.
		textPreview.setTextSize(35);
		try {
			// Lists the font files under the fontstyle and calstyle asset folders; calStyles feeds
			// both the style grid and its click handler.
			fontStyles=getAssets().list("fontstyle");
			calStyles=getAssets().list("calstyle");
			getAssets().list("font_icon");
			getAssets().list("font_color");
		} catch (Exception e) {
		}
		// Sizes scale from a 1080 by 1920 reference layout, multiplying before the integer
		// division: on a 720 by 1280 screen a 210 px button becomes 140 by 140. One params object
		// is shared by all five tool buttons.
		android.widget.RelativeLayout.LayoutParams params=new android.widget.RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels* 210/1080,getResources().getDisplayMetrics().heightPixels* 210/1920);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		addTextButton.setLayoutParams(params);
		styleButton.setLayoutParams(params);
		colorButton.setLayoutParams(params);
		sizeButton.setLayoutParams(params);
		gradientButton.setLayoutParams(params);
		
		// Back and done use an 80 px reference the same way, giving 53 by 53 on a 720 by 1280
		// screen.
		params=new android.widget.RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels* 80/1080,getResources().getDisplayMetrics().heightPixels* 80/1920);
		backButton.setLayoutParams(params);
		doneButton.setLayoutParams(params);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		styleAdapter = new StyleGridAdapter(AddText.this, calStyles);
		styleGrid.setAdapter(styleAdapter);
		styleGrid.setOnItemClickListener(new OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Position indexes calStyles, the array the adapter was built from, so each cell
				// maps to its own font file.
				currentTypeface = Typeface.createFromAsset(getAssets(), "calstyle/"+calStyles[position]);
				textPreview.setTypeface(currentTypeface);
			}
		});
		// Opening the dialog at once makes a new screen start by asking for text.
		showTextDialog();
		textPreview.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showTextDialog();
			}
		});
		opacitySeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release the thumb is set to textSize, the value stored by the last
				// onProgressChanged.
				seekBar.setProgress(textSize);
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps progress in bands of 20 to EditorConfig.textOpacity: 0 to 20 gives 10, 21
				// to 40 gives 7, 41 to 60 gives 5, 61 to 80 gives 4 and 81 to 100 gives 2; above
				// 100 it is left unchanged.
				if(progress<=20)
					EditorConfig.textOpacity = 10;
				else if(progress>20 && progress<=(20+20))
					EditorConfig.textOpacity = 7;
				else if(progress>(20+20) && progress<=(20+20+20))
					EditorConfig.textOpacity = 5;
				else if(progress>(20+20+20) && progress<=(20+20+20+20))
					EditorConfig.textOpacity = 4;
				else if(progress>(20+20+20+20) && progress<=(20+20+20+20+20))
					EditorConfig.textOpacity = 2;
				
				// Progress also drives the preview size: progress 50 gives textOpacity 5 and a 35
				// sp preview.
				textSize = progress;
				textPreview.setTextSize(textSize-15);
			}
		});
		addTextButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showTextDialog();
			}
		});
		gradientButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(hasShadow)
				{
					// Gray shadow offset 3 px right and down with a 1.5 px blur; the else branch
					// keeps that geometry but makes it transparent, hiding it.
					textPreview.setShadowLayer(1.5f, 3, 3, getResources().getColor(R.color.gray));
					hasShadow = false;
				}
				else
				{
					textPreview.setShadowLayer(1.5f, 3, 3, Color.TRANSPARENT);
					hasShadow = true;
				}
			}
		});
		doneButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The cache is copied with createBitmap before caching is disabled, because
				// disabling it destroys the cached bitmap.
				textPreview.setDrawingCacheEnabled(true);
				textPreview.buildDrawingCache(true);  
				Bitmap bmp = Bitmap.createBitmap(textPreview.getDrawingCache());
				textPreview.setDrawingCacheEnabled(false);
				// The caller picks the bitmap up from this static field; the result intent carries
				// no data.
				EditAct.pendingBitmap = bmp;
				
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});
		sizeButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// sizeSeekVisible is true while the seek bar is hidden, so the first tap shows it.
				if(sizeSeekVisible)
				{
					sizeSeekVisible = false;
					opacitySeek.setVisibility(View.VISIBLE);
				}
				else
				{
					opacitySeek.setVisibility(View.GONE);
					sizeSeekVisible = true;
				}
			}
		});
		styleButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Any state other than 0 hides the grid and resets to 0, so taps alternate show
				// and hide.
				switch (styleGridState) {
					case 0:
						styleGrid.setVisibility(View.VISIBLE);
						styleGridState = 1;
						break;
					default:
						styleGrid.setVisibility(View.INVISIBLE);
						styleGridState = 0;
						break;
				}
			}
		});
		colorButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Builds the picker dialog by hand: the wheel is seeded with selectedColor and
				// drawn as a flower with density 12. Only the OK button, through
				// ColorPickerOkListener, passes the chosen color on, to the listener that sets
				// selectedColor and the text color; the change and select listeners only log or do
				// nothing.
				ColorPickerDialog builder2 = new ColorPickerDialog(AddText.this);
				builder2.builder.setTitle(R.string.color_dialog_title);
				builder2.colors[0] = selectedColor;
				builder2.colorPicker.setRenderer(ColorUtils.rendererFor(ColorPickerView.WHEEL_TYPE.FLOWER));
				builder2.colorPicker.setDensity(12);
				OnColorChangedListener l = new OnColorChangedListener() {

					
					public void onColorChanged(int color) {
						Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
					}
				};
				builder2.colorPicker.addOnColorChangedListener(l);

				OnColorSelectedListener sl = new OnColorSelectedListener() {
					
					public void onColorSelected(int color) {
					}
				};
				builder2.colorPicker.addOnColorSelectedListener(sl);

				ColorSelectListener listener = new ColorSelectListener() {
					public void onColorSelected(DialogInterface dialog, int color, Integer[] allColors) {
						selectedColor = color;
						textPreview.setTextColor(color);
					}
				};
				builder2.builder.setPositiveButton("ok", new ColorPickerOkListener(builder2, listener));
				builder2.builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});

				// build the picker layout: sliders, hex edit field and preview row
				Context context = builder2.builder.getContext();
				// Initial colors are set before the sliders, hex field and preview are attached,
				// so each can start from startColor of the same array.
				builder2.colorPicker.setInitialColors(builder2.colors, builder2.startOffset(builder2.colors));
				if (builder2.lightnessSliderEnabled)
				{
					LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							ColorPickerDialog.dimensionPx(context, R.dimen.default_slider_height));
					builder2.lightnessSlider = new LightnessSlider(context);
					builder2.lightnessSlider.setLayoutParams(sliderParams);
					builder2.pickerContainer.addView(builder2.lightnessSlider);
					builder2.colorPicker.setLightnessSlider(builder2.lightnessSlider);
					builder2.lightnessSlider.setColor(builder2.startColor(builder2.colors));
				}
				if (builder2.alphaSliderEnabled)
				{
					LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							ColorPickerDialog.dimensionPx(context, R.dimen.default_slider_height));
					builder2.alphaSlider = new AlphaSlider(context);
					builder2.alphaSlider.setLayoutParams(sliderParams);
					builder2.pickerContainer.addView(builder2.alphaSlider);
					builder2.colorPicker.setAlphaSlider(builder2.alphaSlider);
					builder2.alphaSlider.setColor(builder2.startColor(builder2.colors));
				}
				if (builder2.colorEditEnabled)
				{
					LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					builder2.colorEdit = (EditText) View.inflate(context, R.layout.picker_edit, null);
					builder2.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
					builder2.colorEdit.setSingleLine();
					builder2.colorEdit.setVisibility(View.GONE);
					// The hex field allows 9 characters with the alpha slider and 7 without, the
					// difference being the two alpha digits.
					builder2.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(builder2.alphaSliderEnabled ? 9 : 7)});
					builder2.pickerContainer.addView(builder2.colorEdit, editParams);
					builder2.colorEdit.setText(ColorUtils.hexString(builder2.startColor(builder2.colors), builder2.alphaSliderEnabled));
					builder2.colorPicker.setColorEdit(builder2.colorEdit);
				}
				if (builder2.previewEnabled)
				{
					builder2.colorPreview = (LinearLayout) View.inflate(context, R.layout.color_preview, null);
					builder2.colorPreview.setVisibility(View.GONE);
					builder2.pickerContainer.addView(builder2.colorPreview);
					if (builder2.colors.length != 0)
					{
						// One swatch per color, stopping at the first null entry or at
						// pickerCount, whichever comes first.
						for (int i = 0; i < builder2.colors.length && i < builder2.pickerCount && builder2.colors[i] != null; i++)
						{
							LinearLayout selector = (LinearLayout) View.inflate(context, R.layout.color_selector, null);
							((ImageView) selector.findViewById(R.id.image_preview))
									.setImageDrawable(new ColorDrawable(builder2.colors[i].intValue()));
							builder2.colorPreview.addView(selector);
						}
					}
					else
					{
						((ImageView) View.inflate(context, R.layout.color_selector, null))
								.setImageDrawable(new ColorDrawable(Color.WHITE));
					}
					builder2.colorPreview.setVisibility(View.VISIBLE);
					builder2.colorPicker.setColorPreview(builder2.colorPreview, builder2.startOffset(builder2.colors));
				}
				// Created only after every view has been added to pickerContainer.
				builder2.builder.create().show();
				
			}
		});
	}
	/**
	 * Shows a non-cancelable dialog to enter or edit the preview text, prefilled with the current
	 * text and the cursor at its end. Empty input shows a message whose OK reopens a fresh dialog;
	 * other text replaces the preview. Cancel closes it and, if no text was ever submitted, also
	 * leaves the activity.
	 */
	public void showTextDialog()
	{
		final Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.MyDialog1);
		LayoutInflater li = getLayoutInflater();
		View view = li.inflate(R.layout.custom_dialog, null);
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setCancelable(false);
		final EditText input=view.findViewById(R.id.entertext);	
		ImageView cancel=view.findViewById(R.id.cancel);		
		ImageView submit=view.findViewById(R.id.submit);
		
		// Dialog buttons scale from a 257 by 89 reference size on a 1080 by 1920 screen.
		android.widget.RelativeLayout.LayoutParams params=new android.widget.RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels* 257/1080,getResources().getDisplayMetrics().heightPixels* 89/1920);
		cancel.setLayoutParams(params);
		submit.setLayoutParams(params);

		AlertDialog alertDialog = alertDialogBuilder.create();
		
		input.setText(textPreview.getText().toString());
		input.setSelection(input.getText().length());
		submit.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
		    	String enText = input.getEditableText().toString();
		    	if(enText.equals(""))
		    	{
		    		// dialogBuilder is shared across calls and setPositiveButton replaces the
		    		// earlier handler, so OK closes the text dialog of the current call.
		    		dialogBuilder.setMessage("Enter Value !!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int id) {						
	    					dialog.cancel();
	    					alertDialog.dismiss();
	    					showTextDialog();
	    				}
	    			});
					AlertDialog alert = dialogBuilder.create();
					alert.show();
		    	}
		    	else
		    	{
			    	isNewText = false;
		    		// Stored with two leading tabs and a trailing space, so the prefill on the
		    		// next edit includes them.
		    		textPreview.setText("\t\t"+enText+" "); 			    		
		    		alertDialog.dismiss();
		    	}
		    }
		});
		cancel.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
		    	alertDialog.dismiss();
				// Only before the first submission does cancel leave the screen, through
				// onBackPressed.
				if(isNewText)
				{
					onBackPressed();
					isNewText = false;
				}
		    }
		});
		alertDialog.show();
	}
}
