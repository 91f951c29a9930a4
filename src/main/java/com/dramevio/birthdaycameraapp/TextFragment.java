/*
 * Edits one text sticker for the current scene. Every control writes straight into a StickerView
 * preview shown inside mainTextLayout: the hidden EditText, five tabs, color and opacity seekbars,
 * a paged font grid and nine background buttons. When AppState.currentText is set, its text and
 * style are copied into the new preview, so editing starts from the existing sticker. onDoneClick
 * removes that previous sticker from AppState.overlayLayout and moves the preview there if any
 * text was typed. It then hides the keyboard and tells the first non-null editor activity in
 * AppState that editing is finished.
 */
package com.dramevio.birthdaycameraapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.dramevio.birthdaycameraapp.blendereffect.BlenderMainActivity;
import com.dramevio.birthdaycameraapp.blendereffect.OverlayMainActivity;
import com.dramevio.birthdaycameraapp.classes.StickerView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Also registered as a page-change listener type, but its three callbacks at the end do nothing.
 */
public class TextFragment extends Fragment implements ViewPager.OnPageChangeListener
{
	ViewPager viewPager;
	
	SeekBar textColorSeekBar;
	SeekBar textColorOpacitySeekBar;
	/**
	 * Extra seekbars with their thumbs replaced; any progress they get is copied onto
	 * textColorSeekBar or textShadowColorSeekBar, whose listeners then apply it.
	 */
	SeekBar textColorTmpSeekBar;

	SeekBar textShadowColorSeekBar;
	SeekBar textShadowColorTmpSeekBar;
	SeekBar textShadowOffsetSeekBar;

	SeekBar textBgOpacitySeekBar;

	EditText editText;
	/**
	 * Preview sticker. It is created near the end of onCreateView, after all listeners are
	 * attached, and the listeners only touch it when they fire.
	 */
	StickerView textView;

	CircleIndicator pagerIndicator;
	LinearLayout textBgButtonsLayout;
	RelativeLayout mainTextLayout;

	ImageButton textTypeButton; //text tab buttons
	ImageButton textFontButton;
	ImageButton textColorButton;
	ImageButton textShadowButton;
	ImageButton textBgButton;

	LinearLayout textFontLayout; //text tab layouts
	LinearLayout textColorLayout;
	LinearLayout textShadowLayout;
	LinearLayout textBgLayout;
    /**
     * Only defers to the base class; all setup happens in onCreateView.
     */
    @Override
	public void onActivityCreated(Bundle savedInstanceState) 
    {
		super.onActivityCreated(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.abm_fragment_text, container, false);

		//Type effect fragment UI initialization
		textTypeButton = (ImageButton)view.findViewById(R.id.imageButtonTextType);
		textFontButton = (ImageButton)view.findViewById(R.id.imageButtonTextFont);
		textColorButton = (ImageButton)view.findViewById(R.id.imageButtonTextColor);
		textShadowButton = (ImageButton)view.findViewById(R.id.imageButtonTextShadow);
		textBgButton = (ImageButton)view.findViewById(R.id.imageButtonTextBg);
		
		textFontLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTextFont);
		textColorLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTextColor);
		textShadowLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTextShadow);
		textBgLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTextBg);
		
		textBgButtonsLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTextBgButtons);
		
		viewPager = (ViewPager)view.findViewById(R.id.viewPagerTextFont);
		pagerIndicator = (CircleIndicator)view.findViewById(R.id.pagerIndicatorTextFont);

		textColorSeekBar = (SeekBar)view.findViewById(R.id.seekBarTextColor);
		textColorOpacitySeekBar = (SeekBar)view.findViewById(R.id.seekBarTextColorOpacity);
		textShadowColorSeekBar = (SeekBar)view.findViewById(R.id.seekBarTextShadowColor);
		textShadowOffsetSeekBar = (SeekBar)view.findViewById(R.id.seekBarTextShadowOffset);
		textBgOpacitySeekBar = (SeekBar)view.findViewById(R.id.seekBarTextBgOpacity);

		textColorTmpSeekBar = (SeekBar)view.findViewById(R.id.seekBarTextColorTmp);
		textShadowColorTmpSeekBar = (SeekBar)view.findViewById(R.id.seekBarTextShadowColorTmp);

		//Temporary seekbars forward their progress to the color seekbars
		textColorTmpSeekBar.setMax(AppState.colors.length-1);
		textShadowColorTmpSeekBar.setMax(AppState.colors.length-1);
		textColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Copying only on a difference stops the target bar from being set again with a
				// value it already holds.
				if(textColorSeekBar.getProgress()!=progress)
				{
					textColorSeekBar.setProgress(progress);
				}					
			}
		});
		
		textShadowColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if(textShadowColorSeekBar.getProgress()!=progress)
				{
					textShadowColorSeekBar.setProgress(progress);
				}				
			}
		});
		
		// Both forwarding bars get the empty_bg drawable as their thumb.
		textColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
		textShadowColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
		
		//Color settings
		textColorSeekBar.setMax(AppState.colors.length-1);
		textShadowColorSeekBar.setMax(AppState.colors.length-1);
		
		textColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				textView.setTextColor(AppState.colors[progress]);
				// The thumb is rebuilt for each new index so it tracks the chosen color.
				textColorSeekBar.setThumb(AppState.colorThumb(getResources(), progress));
			}
		});
		
		textColorSeekBar.setThumb(AppState.colorThumb(getResources(), 0));
		
		//Text transparency settings
		textColorOpacitySeekBar.setProgress(textColorOpacitySeekBar.getMax());
		textColorOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Opacity is the fraction of the bar's max. With a max of 100 and progress 40, the
				// text alpha is 0.4.
				textView.setTextAlpha(((float)progress)/textColorOpacitySeekBar.getMax());
			}
		});
		
		//Shadow color settings
		textShadowColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				textView.setShadowColor(AppState.colors[progress]);
				textShadowColorSeekBar.setThumb(AppState.colorThumb(getResources(), progress));
			}
		});
		textShadowColorSeekBar.setThumb(AppState.colorThumb(getResources(), 0));
		
		//Shadow offset settings
		textShadowOffsetSeekBar.setProgress(textShadowOffsetSeekBar.getMax()/2);
		textShadowOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Maps progress p to 1 - 2p/max, so the left end gives 1, the middle 0 and the
				// right end -1. With a max of 100 and p = 25, the size is 1 - 0.5 = 0.5.
				textView.setShadowSize(-(((((float)progress)/textShadowOffsetSeekBar.getMax())*2.0f)-1.0f));
			}
		});
		
		//Text background opacity settings
		textBgOpacitySeekBar.setProgress(textColorOpacitySeekBar.getMax());
		textBgOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{		
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Same ratio as the text opacity, but passed to setAlpha. This is the value saved
				// in the sticker as getMyAlpha and restored below.
				textView.setAlpha(((float)progress)/textBgOpacitySeekBar.getMax());
			}
		});
		
		//EditText watcher
		editText = (EditText)view.findViewById(R.id.edittextText);
		editText.addTextChangedListener(new TextWatcher() 
		{
			@Override public void afterTextChanged(Editable s) {}
			@Override public void beforeTextChanged(CharSequence s, int start, int count,int after) {}		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The whole current string is copied on each keystroke, so the preview always
				// matches the EditText.
				textView.setText(String.valueOf(s.toString()));
			}
		});
		
		// The field stays focusable and receives typing while invisible, so the only visible text
		// is the preview.
		editText.setAlpha(0.0f);
		
		//Type effect fragment UI setting
		textTypeButton.setSelected(true);
		textTypeButton.setOnClickListener(tabClickListener);
		// Tags 0 to 4 match the cases in selectTab; tabClickListener reads the tag and passes it
		// on.
		textTypeButton.setTag(0);
		
		textFontButton.setOnClickListener(tabClickListener);
		textFontButton.setTag(1);
		
		textColorButton.setOnClickListener(tabClickListener);
		textColorButton.setTag(2);
		
		textShadowButton.setOnClickListener(tabClickListener);
		textShadowButton.setTag(3);
		
		textBgButton.setOnClickListener(tabClickListener);
		textBgButton.setTag(4);
		
		// Pages are built on demand by FontPagerAdapter, and the indicator shows one dot per page
		// from getCount.
		viewPager.setAdapter(new FontPagerAdapter(getActivity()));
		pagerIndicator.setViewPager(viewPager);
		pagerIndicator.setBackgroundColor(getResources().getColor(R.color.color_title));
		pagerIndicator.setWeightSum(0);
		
		//Text background type choose UI
		addGroundButtons();
				
		mainTextLayout = (RelativeLayout)view.findViewById(R.id.relativeLayoutMainText);
		
		// Must exist before the restore block below: editText.setText fires the watcher, and the
		// watcher dereferences textView.
		textView = new StickerView(getActivity(), "", 0);
	
		mainTextLayout.addView(textView); 
		// Stays false while the sticker sits in this editor; onDoneClick sets it to true once the
		// sticker moves to the overlay.
		textView.setIsResponse(false);
		
		//Load saved (current) text settings
		if(AppState.currentText!=null)
		{
			// Setting the EditText also runs the watcher, which already copies the text into the
			// preview; the next line sets the same text again.
			editText.setText(AppState.currentText.getText()); 
			textView.setText(AppState.currentText.getText());

			textView.setFont(AppState.currentText.getFontNum());
			textView.setTextAlpha(AppState.currentText.getTextAlpha());
			textView.setAlpha(AppState.currentText.getMyAlpha());
			textView.setTextColor(AppState.currentText.getTextColor());
			textView.setShadowAlpha(AppState.currentText.getShadowAlpha());
			textView.setShadowSize(AppState.currentText.getShadowSize());
			textView.setShadowColor(AppState.currentText.getShadowColor());
			textView.setTextBackground(AppState.currentText.getTextBackground());
		}
		
		// Opens the typing tab, which shows the keyboard and focuses the hidden EditText.
		selectTab(0);
		
		return view;
	}
	
	//Add text background button to the LinearLayout
	void addGroundButtons()
	{ 
		// Sizes scale with AppState.screenWidth. The button aspect is 190:94, so with screenSize
		// 1200 the values are padding 10, height w 100 and width 100*190/94 = 202 using integer
		// division.
		int padding = AppState.screenWidth/120;
		int w = AppState.screenWidth/12;
		int h = 94;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((w*190)/h,w);
		params.setMargins(padding*2, padding, padding*2, padding);
		
		// One button per background 0 to 8. Its tag is the index that textBgClickListener passes
		// to setTextBackground.
		for(int i=0; i<9;i++)
		{
			ImageButton button = new ImageButton(getActivity()); 
			
			String iconFile = "images/ground/ground_"+i+"_preview.png";
			// Blocking load from the assets folder through ImageLoader, sized toward 80x80. The
			// loader must be initialised before this fragment builds its view.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync("assets://"+iconFile, new ImageSize(80,80));
			button.setBackgroundDrawable(new BitmapDrawable(bitmap));
			textBgButtonsLayout.addView(button);
			// Every button shares the same params object, so all nine get the same size and
			// margins.
			button.setLayoutParams(params);
			
			button.setTag(i);
			button.setOnClickListener(textBgClickListener);
		}
	}
	
	public void onDoneClick(View v)
	{
		// The old sticker is removed even when the new text is empty, so confirming with an empty
		// field deletes the existing sticker.
		if(AppState.currentText!=null)
		{ 
			//If you modified already existing text settings
			AppState.overlayLayout.removeView(AppState.currentText); 
		}			
		
		// With no text, the preview stays in this fragment's layout and is never shown in the
		// scene.
		if(editText.getText().toString().length()>0)
		{
			//Move the new text view to the current scene
			mainTextLayout.removeView(textView);
			
			// If no overlay layout exists, the preview has already been taken out of
			// mainTextLayout and is added nowhere.
			if(AppState.overlayLayout!=null)
			{
				AppState.overlayLayout.addView(textView);			
			}
			
			textView.setIsResponse(true); 
			// Turning on response and active state makes the sticker interactive once it sits in
			// the overlay.
			textView.setActive(true);
		}
		
		AppState.setKeyboardVisible(getActivity(), editText, false);
		
		// Notify whichever editor activity is currently active

		MainActivity mainActivity = AppState.mainActivity;

		// Only one activity is notified: the first non-null of mainActivity, blenderActivity and
		// overlayActivity, in that order.
		if (mainActivity != null) {

			mainActivity.onTextEditDone();

		} else {
			BlenderMainActivity blenderMainActivity = AppState.blenderActivity;
			if (blenderMainActivity != null) {

				blenderMainActivity.onTextEditDone();

			} else {
				OverlayMainActivity overlayMainActivity = AppState.overlayActivity;
				if (overlayMainActivity != null) {

					overlayMainActivity.onTextEditDone();

				}

			}

		}
	}
	
	//Select text settings tab
	void selectTab(int num)
	{ 		
		//Set default state of the buttons
		textTypeButton.setSelected(false);
		// Every tab is reset before one is chosen, so at most one button is selected and at most
		// one panel is visible.
		textFontButton.setSelected(false);
		textColorButton.setSelected(false);
		textShadowButton.setSelected(false);
		textBgButton.setSelected(false);
		
		//Hide UI
		textFontLayout.setVisibility(View.GONE);
		textColorLayout.setVisibility(View.GONE);
		textShadowLayout.setVisibility(View.GONE);
		textBgLayout.setVisibility(View.GONE);
		
		//Show keyboard only on the type tab
		AppState.setKeyboardVisible(getActivity(),editText,num==0);
		
		// A value outside 0 to 4 leaves all tabs unselected and all panels hidden. Case 0 has no
		// panel of its own.
		switch (num)
		{
		case 0:
			textTypeButton.setSelected(true);
			// Focus makes typing go into the hidden EditText.
			editText.requestFocus(); //Set focus
			break;
		case 1:			
			textFontButton.setSelected(true);
			textFontLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			textColorButton.setSelected(true);
			textColorLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			textShadowButton.setSelected(true);
			textShadowLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			textBgButton.setSelected(true);	
			textBgLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	View.OnClickListener textBgClickListener = new View.OnClickListener()
	{ 
		@Override
		public void onClick(View v) 
		{
			// The tag is the background index set in addGroundButtons.
			int num = (Integer)((ImageButton)v).getTag();
			textView.setTextBackground(num);
		}
	};
	
	View.OnClickListener tabClickListener = new View.OnClickListener() 
	{ 
		@Override
		public void onClick(View v) 
		{
			int num = (Integer)((ImageButton)v).getTag();
			selectTab(num);	
		}
	};
	
	View.OnClickListener fontClickListener = new View.OnClickListener() 
	{ 
		@Override
		public void onClick(View v) 
		{
			// The tag is the font index set in FontPagerAdapter. Buttons past the end of the font
			// list get no tag and no listener, so this cast only sees tagged buttons.
			int num = (Integer)((Button)v).getTag();
			textView.setFont(num);
		}
	};
	
	/**
	 * Each page holds six font buttons, and page p covers font indices 6p to 6p+5.
	 * AppState.fontNames needs an entry for every index below fontFiles.length.
	 */
	private class FontPagerAdapter extends PagerAdapter
	{ 
		/**
		 * The field shares its name with the Context type, so the call below runs through the
		 * field. LAYOUT_INFLATER_SERVICE is static, so it still resolves through the instance
		 * reference.
		 */
		Context Context;
		public FontPagerAdapter(Context context) 
		{
			Context = context;
		}
		
		/**
		 * Each page's own view serves as its key object, so a view matches only itself.
		 */
		@Override public boolean isViewFromObject(View arg0, Object arg1) { return arg0 == arg1; }
		@SuppressLint("WrongConstant") 
		@Override
		public Object instantiateItem(ViewGroup container, int position) 
		{    
			LayoutInflater inflater = (LayoutInflater) Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent and attached by hand at the end, then removed again in
			// destroyItem.
			View itemView = inflater.inflate(R.layout.font_one_page, null, false);
			 
			Button button1 = (Button)itemView.findViewById(R.id.buttonFont0);
			Button button2 = (Button)itemView.findViewById(R.id.buttonFont1);
			Button button3 = (Button)itemView.findViewById(R.id.buttonFont2);
			Button button4 = (Button)itemView.findViewById(R.id.buttonFont3);
			Button button5 = (Button)itemView.findViewById(R.id.buttonFont4);
			Button button6 = (Button)itemView.findViewById(R.id.buttonFont5);
		
			// First font index on this page; for example, position 2 starts at font 12.
			int i = position*6;
			
			// Each slot checks the bounds on its own. With 14 fonts, page 2 fills only the first
			// two buttons (fonts 12 and 13), and the other four keep their layout defaults.
			if(i<AppState.fontFiles.length)
			{ 				
				button1.setTag(i);				
				// Font 0 has no asset typeface; it is drawn as the default typeface in bold.
				if(i==0)
				{ 
					button1.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					button1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+AppState.fontFiles[i]));	 
				}				
				button1.setText(AppState.fontNames[i]);
				button1.setOnClickListener(fontClickListener);
			}
			i++;
			if(i<AppState.fontFiles.length)
			{ 
				button2.setTag(i);				
				button2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+AppState.fontFiles[i]));	
				button2.setText(AppState.fontNames[i]);
				button2.setOnClickListener(fontClickListener);
			}
			i++;
			if(i<AppState.fontFiles.length)
			{ 
				button3.setTag(i);				
				button3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+AppState.fontFiles[i]));	
				button3.setText(AppState.fontNames[i]);
				button3.setOnClickListener(fontClickListener);

			}
			i++;
			if(i<AppState.fontFiles.length)
			{ 
				button4.setTag(i);				
				button4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+AppState.fontFiles[i]));	
				button4.setText(AppState.fontNames[i]);
				button4.setOnClickListener(fontClickListener);

			}
			i++;
			if(i<AppState.fontFiles.length)
			{ 
				button5.setTag(i);				
				button5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+AppState.fontFiles[i]));	
				button5.setText(AppState.fontNames[i]);
				button5.setOnClickListener(fontClickListener);
			}
			i++;
			if(i<AppState.fontFiles.length)
			{ 
				button6.setTag(i);				
				button6.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+AppState.fontFiles[i]));	
				button6.setText(AppState.fontNames[i]);
				button6.setOnClickListener(fontClickListener);
			}
			 
			container.addView(itemView);    
			return itemView;
		}	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getCount() {
			// Show N total pages.
			return AppState.fontFiles.length / 6 + (AppState.fontFiles.length % 6 == 0 ? 0 : 1);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Skipped when AppState.keyboardVisible is set. Otherwise it toggles the keyboard twice.
		// Because these are toggles, the final visibility depends on the keyboard's state
		// beforehand.
		if(!AppState.keyboardVisible)
		{ 
	        // Two toggle calls in a row, so the outcome depends on whether the keyboard was
	        // already up.
	        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	} 
	
	/**
	 * Page-change callbacks are left empty.
	 */
	@Override public void onPageScrollStateChanged(int arg0) {} 
	@Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override public void onPageSelected(int arg0) {}
}
