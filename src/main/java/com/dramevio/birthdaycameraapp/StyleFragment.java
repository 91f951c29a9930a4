/*
 * Builds the style controls of the collage editor and writes each choice straight into
 * AppState.grid and other AppState fields. onCreateView binds the views, seeds the border, corner
 * and shadow seek bars from AppState and wires the four tab buttons. onStart then fills the ratio,
 * background and frame rows with generated ImageButtons, and their integer tags tell the shared
 * click listeners which option was picked. Frame tag -2 opens DownloadFrameActivity, whose result
 * returns through onActivityResult to loadFrameImage, which loads the chosen image as the grid's
 * border bitmap. The show*Tab methods keep one of the four option layouts visible at a time.
 */
package com.dramevio.birthdaycameraapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Style panel of the collage editor, with four tabs (shape, background, frame, ratio) that change
 * the shared AppState grid layout directly.
 */
public class StyleFragment extends Fragment
{
	Button shapeButton;
	Button patternButton;
	Button framesButton;
	Button ratioButton;
	LinearLayout shapeLayout;
	LinearLayout bgLayout;
	LinearLayout frameLayout;
	LinearLayout ratioLayout;
	LinearLayout shapeCornerLayout;

	HorizontalScrollView framesScroll;
	HorizontalScrollView bgScroll;
	HorizontalScrollView ratioScroll;

	SeekBar borderSeekBar;
	SeekBar cornerSeekBar;
	SeekBar shadowSeekBar;
	SeekBar colorSeekBar;
	SeekBar colorTmpSeekBar;
	/**
	 * Target decode size for the option thumbnails added in onStart, set to 150 by 150 in the
	 * constructor.
	 */
	ImageSize imageOptions = null;
	/**
	 * Display width in pixels, filled in onCreateView; loadFrameImage falls back to 640 while it
	 * is still 0. onStart sizes its buttons from AppState.screenWidth instead.
	 */
	int screenWidth = 0;
	/**
	 * Ratio row buttons in tag order, so a ratio index can be used directly as a list position;
	 * onStart rebuilds the list each time it runs.
	 */
	List<ImageButton> ratioButtons = new ArrayList<>();

	public StyleFragment()
	{
		imageOptions = new ImageSize(150, 150);
	}

	private View.OnClickListener frameClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			StyleFragment.this.onFrameClicked(v);
		}
	};

	private View.OnClickListener bgClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// The tag is the button's position in AppState.backgroundImages, set in onStart, and
			// that position is what reaches the grid.
			int resId = (Integer)v.getTag();
			AppState.grid.setCustomBackgroundImageId(resId);
		}
	};

	private View.OnClickListener ratioClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			StyleFragment.this.onRatioClicked(v);
		}
	};

	private void onFrameClicked(View view)
	{
		try
		{
			// Tags come from onStart: -2 is the download button, -1 the default frame, and 0 to 10
			// the bundled frames.
			int resId = (Integer)((ImageButton)view).getTag();
			if(resId == -2)
			{
				// The download screen opens only when AppUtils.checkInternet returns true;
				// otherwise the click does nothing.
				if(AppUtils.checkInternet(getActivity()))
				{
					Intent intent = new Intent(getActivity(), DownloadFrameActivity.class);
					// request code of the frame download screen
					startActivityForResult(intent, 89);
					
					AppUtils.logEvent("CollageActivity","Online_Frame_Button");
				}				
			}
			else
			{
				// Tags -1 and 0 to 10 are passed unchanged to the grid.
				AppState.grid.setCustomBorderId(resId);
			}

		}
		catch (Exception e)
		{
			// Any exception, such as a tag that is not an Integer, is printed and the click is
			// dropped.
			e.printStackTrace();
		}
	}

	/**
	 * Makes the clicked ratio button the only selected one, stores its tag as AppState.sizeRatio,
	 * resizes the grid cells and then re-centres the grid at the new view size.
	 */
	private void onRatioClicked(View view)
	{
		for (ImageButton button : ratioButtons)
		{
			button.setSelected(false);
		}
		AppState.sizeRatio = ((Integer)((ImageButton)view).getTag());
		// The tag doubles as an index into ratioButtons, which onStart fills in the same order.
		int position = AppState.sizeRatio;
		((ImageButton)ratioButtons.get(position)).setSelected(true);
		// One side stays AppState.gridSize and the other is scaled. With gridSize 600, case 1
		// gives 600 by 400, case 4 gives 450 by 600 and case 6 gives 300 by 600. Any other value
		// leaves the cell size unchanged.
		switch(AppState.sizeRatio)
        {
		case 0:
			AppState.grid.setCellSize(AppState.gridSize, AppState.gridSize);
			break;
		case 1:
			AppState.grid.setCellSize(AppState.gridSize, (int)(AppState.gridSize*2.f/3.f));
			break;
		case 2:
			AppState.grid.setCellSize((int)(AppState.gridSize*2.f/3.f), AppState.gridSize);
			break;
		case 3:
			AppState.grid.setCellSize(AppState.gridSize, (int)(AppState.gridSize*3.f/4.f));
			break;
		case 4:
			AppState.grid.setCellSize((int)(AppState.gridSize*3.f/4.f), AppState.gridSize);
			break;
		case 5:
			AppState.grid.setCellSize(AppState.gridSize, (int)(AppState.gridSize/2.f));
			break;
		case 6:
			AppState.grid.setCellSize((int)(AppState.gridSize/2.f), AppState.gridSize);
			break;
		}
		// This runs after setCellSize so the container is sized from the viewWidth and
		// viewHeight that hold once the new cell size is applied.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppState.viewWidth, AppState.viewHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		AppState.grid.setLayoutParams(params);
	}

	private void onShapeButtonClick(View view)
	{
		showShapeTab();
	}

	private void onPatternButtonClick(View view)
	{
		showBgTab();
	}

	private void onFramesButtonClick(View view)
	{
		showFrameTab();
	}

	private void onRatioButtonClick(View view)
	{
		showRatioTab();
	}

	/**
	 * Does nothing when the download screen returns no Intent; otherwise loads the file named by
	 * its fullImagePath extra, targeting a square of screenWidth pixels.
	 */
	private void loadFrameImage(Intent data)
	{
		if (data != null)
		{
			String imgPath = data.getStringExtra("fullImagePath");
			// 640 is used when onCreateView has not yet measured the display.
			if(screenWidth == 0)
				screenWidth = 640;
			ImageLoader.getInstance().loadImage(imgPath, new ImageSize(screenWidth, screenWidth), new SimpleImageLoadingListener()
			{

				// Created in onLoadingStarted and dismissed by whichever of the complete, failed
				// or cancelled callbacks runs.
				ProgressDialog progressDialog;
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					super.onLoadingComplete(imageUri, view, loadedImage);
					// The frame tab is shown before the loaded bitmap is handed to the grid as its
					// border.
					showFrameTab();
					AppState.grid.setCustomBorderBitmap(loadedImage);
					progressDialog.dismiss();
				}

				@Override
				public void onLoadingStarted(String imageUri, View view)
				{
					progressDialog = ProgressDialog.show(StyleFragment.this.getActivity(), "Please wait", "Frame is downloading");
					super.onLoadingStarted(imageUri, view);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason)
				{
					progressDialog.dismiss();
					super.onLoadingFailed(imageUri, view, failReason);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view)
				{
					progressDialog.dismiss();
					super.onLoadingCancelled(imageUri, view);
				}

			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 89 from the frame download screen, paired with result code 90, loads a
		// frame; other results do nothing here.
		if (requestCode == 89 && resultCode == 90)
		{
			loadFrameImage(data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.abm_fragment_style, container, false);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Measured here so loadFrameImage can size a downloaded frame to the display width.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;

		shapeButton = (Button)view.findViewById(R.id.btn_shape);
		patternButton = (Button)view.findViewById(R.id.btn_pattern);
		framesButton = (Button)view.findViewById(R.id.btn_frames);
		ratioButton = (Button)view.findViewById(R.id.btn_ratio);
		shapeLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleShape);
		bgLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleBg);
		frameLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleFrame);
		ratioLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleRatio);

		framesScroll = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollViewFrames);
		bgScroll = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollViewBG);
		ratioScroll = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollViewRatio);

		borderSeekBar = (SeekBar)view.findViewById(R.id.seekBarBorder);
		shadowSeekBar = (SeekBar)view.findViewById(R.id.seekBarShadow);
		cornerSeekBar = (SeekBar)view.findViewById(R.id.seekBarCorner);
		colorSeekBar = (SeekBar)view.findViewById(R.id.seekBarStyleColor);
		colorTmpSeekBar = (SeekBar)view.findViewById(R.id.seekBarStyleColorTmp);
		shapeCornerLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleShapeCorner);
		// the corner setting is hidden for shape types from 256 up
		if(AppState.gridNumber>=256)
		{
			shapeCornerLayout.setVisibility(View.GONE);
		}
		else
			shapeCornerLayout.setVisibility(View.VISIBLE);

		// Both colour bars span the indices of AppState.colors; with 10 colours they run from 0 to
		// 9.
		colorTmpSeekBar.setMax(AppState.colors.length - 1);
		colorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The two colour bars mirror each other, and the inequality checks stop the two
				// listeners from calling each other again once both bars hold the same value.
				if(colorSeekBar.getProgress() != progress)
					colorSeekBar.setProgress(progress);
			}
		});
		// This bar gets an empty thumb drawable, while colorSeekBar's thumb is drawn in the
		// selected colour.
		colorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));

		colorSeekBar.setMax(AppState.colors.length - 1);
		colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				int id = progress;
				// The progress is used directly as the colour index, and the thumb is redrawn in
				// that colour.
				AppState.grid.setCustomBackgroundColorId(id);
				colorSeekBar.setThumb(AppState.colorThumb(getResources(), id));
				if(colorTmpSeekBar.getProgress() != progress)
					colorTmpSeekBar.setProgress(progress);

			}
		});
		// The thumb starts on colour 0, whatever progress the bar holds.
		colorSeekBar.setThumb(AppState.colorThumb(getResources(), 0));

		// Each bar is seeded from AppState before its listener is attached, so this first
		// setProgress does not write back to the grid. Progress 0 to 100 maps to a line thickness
		// of 0 to 0.1: borderRatio 0.05 gives progress 50, and progress 50 gives back 0.05.
		borderSeekBar.setProgress((int)(AppState.borderRatio/0.1f*100));
		borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The null check skips changes while no grid exists.
				if(AppState.grid!=null)
					AppState.grid.setLineThickness((float)progress/100*0.1f);
			}
		});
		// Progress 0 to 100 maps to a corner radius of 0 to 50; a radius of 20 gives progress 40.
		cornerSeekBar.setProgress((int)(AppState.cornerRadius/50.f*100));
		cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if(AppState.grid!=null)
					AppState.grid.setCornerRadious((float)progress/100*50);
			}
		});
		// Progress 0 to 100 maps to a shadow size of 0 to 5; progress 40 gives 2.0.
		shadowSeekBar.setProgress((int)(AppState.shadowSize/5.f*100));
		shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if(AppState.grid!=null)
					AppState.grid.setShadowSize((float)progress/100*5);
			}
		});
		// Set listener
		shapeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				StyleFragment.this.onShapeButtonClick(v);
			}
		});
		patternButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				StyleFragment.this.onPatternButtonClick(v);
			}
		});
		framesButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				StyleFragment.this.onFramesButtonClick(v);
			}
		});
		ratioButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				StyleFragment.this.onRatioButtonClick(v);
			}
		});

		AppUtils.logEvent("CollageActivity","Style_Fragment");
		
		return view;
	}

	@Override
	public void onStart()
	{

		// The two fixed frame buttons are created here, before super.onStart, but are added only
		// if the frame row is found.
		int transparent = getResources().getColor(android.R.color.transparent);
		ImageButton btnDownload = new ImageButton(getActivity());
		ImageButton btnDefault = new ImageButton(getActivity());

		super.onStart();
		// All generated buttons share one square size of a twelfth of AppState.screenWidth, with
		// margins derived from a 120th. At 720 pixels that gives 60-pixel buttons, 12 pixels left
		// and right and 6 top and bottom.
		int marginTnS = AppState.screenWidth/120;
		int number = 12;
		int width = AppState.screenWidth/number;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		params.setMargins(marginTnS*2, marginTnS, marginTnS*2, marginTnS);
		// The list is emptied before the row is rebuilt so list positions stay equal to the button
		// tags.
		ratioButtons.clear();
		// Rows are looked up through the activity, so a row is filled only once this fragment's
		// view is in the activity's hierarchy; a row that is not found is skipped.
		LinearLayout layoutButtons = (LinearLayout)getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
		if(layoutButtons!=null)
		{
			layoutButtons.removeAllViews();
			for(int i=0; i<AppState.ratioIcons.length; ++i)
			{
				ImageButton imageButton = new ImageButton(getActivity());
				imageButton.setBackgroundResource(AppState.ratioIcons[i]);
				imageButton.setLayoutParams(params);
				layoutButtons.addView(imageButton);
				imageButton.setTag(i);
				imageButton.setOnClickListener(ratioClickListener);
				ratioButtons.add(imageButton);
				// The button matching the stored AppState.sizeRatio starts selected.
				if(AppState.sizeRatio==i)
					imageButton.setSelected(true);
			}
		}

		layoutButtons = (LinearLayout)getActivity().findViewById(R.id.linearLayoutStyleBgButtons);
		if(layoutButtons!=null)
		{
			layoutButtons.removeAllViews();
			for(int i=0; i<AppState.backgroundImages.length; ++i)
			{
				ImageButton imageButton = new ImageButton(getActivity());
				String imgUrl="drawable://"+AppState.backgroundImages[i];
				ImageLoader.getInstance().displayImage(imgUrl, imageButton, imageOptions);
				imageButton.setBackgroundColor(transparent);
				imageButton.setLayoutParams(params);
				layoutButtons.addView(imageButton);
				imageButton.setTag(i);
				imageButton.setOnClickListener(bgClickListener);
			}
		}

		layoutButtons = (LinearLayout)getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
		if (layoutButtons != null)
		{
			// Each row is cleared first, so repeated onStart calls do not stack its buttons.
			layoutButtons.removeAllViews();

			btnDownload.setImageResource(R.drawable.download_button);
			layoutButtons.addView(btnDownload);
			// Tag -2 marks the download button and -1 the default frame, both handled in
			// onFrameClicked.
			btnDownload.setTag(-2);
			btnDownload.setOnClickListener(frameClickListener);
			btnDownload.setLayoutParams(params);

			ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png", btnDefault, imageOptions);
			btnDefault.setBackgroundColor(transparent);
			layoutButtons.addView(btnDefault);
			btnDefault.setTag(-1);
			btnDefault.setOnClickListener(frameClickListener);
			btnDefault.setLayoutParams(params);

			// The bundled frame previews are s_frame_0 to s_frame_10 under assets, tagged 0 to 10.
			for (int i = 0; i < 11; i++)
			{
				String imgUrl="images/frames/s_frame_"+i+"_preview.png";
				ImageButton imageButton = new ImageButton(getActivity());
				ImageLoader.getInstance().displayImage("assets://"+imgUrl, imageButton, imageOptions);
				imageButton.setBackgroundColor(transparent);

				layoutButtons.addView(imageButton);
				imageButton.setLayoutParams(params);
				imageButton.setTag(i);
				imageButton.setOnClickListener(frameClickListener);
			}
		}
		// Every start ends on the shape tab, whichever tab was open before.
		showShapeTab();
	}

	/**
	 * Each show method makes its own layout visible, hides the other three, scrolls its row back
	 * to the start and logs an event; showShapeTab has no row to scroll.
	 */
	void showFrameTab()
	{
		frameLayout.setVisibility(View.VISIBLE);
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
		framesScroll.scrollTo(0, 0);
		
		AppUtils.logEvent("CollageActivity","Style_Frame_Button");
	}

	void showBgTab()
	{
		bgLayout.setVisibility(View.VISIBLE);
		shapeLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
		bgScroll.scrollTo(0, 0);
		
		AppUtils.logEvent("CollageActivity","Style_BG_Button");
	}

	void showRatioTab()
	{
		ratioLayout.setVisibility(View.VISIBLE);
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioScroll.scrollTo(0, 0);
		
		AppUtils.logEvent("CollageActivity","Style_Ratio_Button");
	}

	void showShapeTab()
	{
		shapeLayout.setVisibility(View.VISIBLE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
		
		AppUtils.logEvent("CollageActivity","Style_Shape_Button");
	}
}
