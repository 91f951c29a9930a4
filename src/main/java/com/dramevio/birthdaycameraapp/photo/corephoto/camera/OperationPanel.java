/*
 * Builds and swaps the editing controls shown over an editor activity. These include option lists,
 * a horizontal item strip with an optional half/full toggle, a thumbnail grid, a
 * spinner-plus-slider range panel, a text label, and color and text dialogs. Each show method
 * records panelMode, builds or inflates a view, and adds it to container or contentContainer. It
 * then stores the view in currentView and slides it up from below, while hideAnimated slides
 * currentView down and removes it. User actions are routed to empty protected hooks that
 * subclasses override. The items list and selectedIndex are shared by the strip and the grid, and
 * refreshSelection keeps their highlights in step.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.pattern.PatternItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.sticker.StickerItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.util.Arrays;
import java.util.List;

public class OperationPanel {
    /**
     * Supplies resources, inflaters, the window display and the UI thread for every panel built
     * here.
     */
    protected BaseEditorActivity activity;
    /**
     * Receives the option lists added by addOptionList; it is never assigned here, so a subclass
     * must set it first.
     */
    protected ViewGroup container;//current main view container
    /**
     * Replaced on every addOptionList call, so it always refers to the most recently shown list.
     */
    protected ArrayAdapter listAdapter;
    /**
     * Holds only the last panel shown. Each show method overwrites it without removing the
     * previous view, so hide removes only that latest view.
     */
    protected View currentView;
    /**
     * Only takes effect when panelMode is 1, where wrapWithToggle then adds the half/full toggle
     * button beside the strip.
     */
    protected boolean showToggle;
    /**
     * Created once on the first showGridOperations call and reused after that; it reads items and
     * selectedIndex each time a cell is drawn.
     */
    protected BaseAdapter gridAdapter;
    /**
     * One drawable shared by all panels: a Col_top fill with a 10 px white stroke.
     */
    protected GradientDrawable panelBackground;
    /**
     * Shared full-width, wrap-height params reused for the strip, its inner row and the menu bar.
     */
    protected LinearLayout.LayoutParams fullWidthParams;
    /**
     * Position in items that is highlighted with the accent color in both the strip and the grid;
     * subclasses set it before calling refreshSelection.
     */
    protected int selectedIndex;

    /**
     * Only the value 1 is tested here, in wrapWithToggle, to decide whether the toggle can appear.
     */
    protected int panelMode;//operation mode
    /**
     * Hosts the strip rebuilt by refreshMenuBar; its children are cleared on each rebuild.
     */
    protected ViewGroup menuContainer;
    /**
     * Hosts the grid, strip, range and label panels; the seek bar also stops this container from
     * stealing its drags.
     */
    protected ViewGroup contentContainer;

    /**
     * Each element is cast to BlendInfo when strip cells and grid cells are built, so the list
     * must hold only BlendInfo objects.
     */
    protected List items;//operations
    /**
     * Shown as plain rows by showMenu; it must be non-null there because it is passed to
     * Arrays.asList.
     */
    protected String[] menuItems;//operation types
    /**
     * Replaced by each buildItemStrip call; refreshSelection scrolls this latest instance.
     */
    protected HorizontalScrollView scrollView;
    /**
     * The row of strip cells, where child i represents items.get(i).
     */
    protected LinearLayout itemLayout;
    /**
     * Target size passed to the image loader for remote strip thumbnails, 140 by 140.
     */
    com.nostra13.universalimageloader.core.assist.ImageSize thumbSize = new com.nostra13.universalimageloader.core.assist.ImageSize(140, 140);
    /**
     * The grid from the latest showGridOperations; refreshSelection refreshes it only when both
     * this and gridAdapter are set.
     */
    protected GridView gridView;

    /**
     * Flipped by each click on the toggle button and passed to onHalfToggled.
     */
    protected boolean halfEffect;

    /**
     * Prepares only the shared background and layout params; the containers and lists are left for
     * subclasses to fill.
     */
    public OperationPanel(BaseEditorActivity activity) {
        this.activity = activity;
        panelBackground = new GradientDrawable();
        panelBackground.setColor(activity.getResources().getColor(R.color.Col_top));
        panelBackground.setStroke(10, activity.getResources().getColor(R.color.white));
        fullWidthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Builds a square button 45 dp wide whose image reflects halfEffect. For example, at density
     * 2.0 the size is (int)(90 + 0.5), which is 90 px.
     */
    private ImageButton createToggleButton() {
        final ImageButton imageButton = new ImageButton(activity);

        final int size = (int) (45 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // Removing the background leaves only the scaled bitmap visible.
        imageButton.setBackgroundDrawable(null);

        // Reads the flag once for the starting image; the click handler reads the live field
        // instead.
        final boolean halfEff = this.halfEffect;
        int id = halfEff ? R.drawable.effect_half : R.drawable.effect_full;

        imageButton.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), id), size, size, true));

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the new image and the onHalfToggled argument both
                // show the new state.
                halfEffect = !halfEffect;
                int id = halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);

                imageButton.setImageBitmap(scaledBitmap);


                onHalfToggled(halfEffect);
            }
        });

        return imageButton;
    }

    /**
     * One slider value per operation, kept as a whole percent from 0 to 100.
     */
    protected int[] progresses;
    /**
     * Index into progresses for the operation currently chosen in the spinner.
     */
    protected int selectedOperation;

    /**
     * The progresses argument must hold at least one entry, and at least as many entries as the
     * spinner has names. The spinner position is used directly as an index into it.
     */
    private View buildRangePanel(int operationNamesResourceId,
                                 float[] progresses) {
        View view = activity.getLayoutInflater().inflate(R.layout.part_operations_range, null);
        //store as percent
        this.progresses = new int[progresses.length];
        for (int i = 0; i < this.progresses.length; i++) {
            // Converts fractions to percents with truncation, so 0.5 becomes 50.
            this.progresses[i] = (int) (progresses[i] * 100);
        }

        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.operation_sb);
        // Set before the listener is attached, so the first value does not reach onSliderChanged.
        seekBar.setProgress(this.progresses[0]);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves the value under the selected operation, then reports it as a fraction, so
                // 75 becomes 0.75.
                OperationPanel.this.progresses[selectedOperation] = progress;
                onSliderChanged(progress / (float) 100);

            }


            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the thumb is pressed or dragged, the parent stops intercepting the
                // gesture. Returning false still lets the seek bar handle the event.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    contentContainer.requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }
        });

        Spinner spinner = (Spinner) view.findViewById(R.id.operation_names_spin);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, operationNamesResourceId, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Updated before the progress is restored, so the onProgressChanged call that
                // follows stores into the new operation's slot.
                selectedOperation = position;
                // Restoring the stored progress also fires onProgressChanged. That rewrites the
                // same value and calls onSliderChanged for the newly selected operation.
                seekBar.setProgress(OperationPanel.this.progresses[position]);

                onSelectionChanged(position);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }


        });


        return view;
    }

    /**
     * Places the view start pixels below its resting position and animates it back to 0 over 300
     * ms; a null view is ignored.
     */
    public void slideIn(View view, float start) {
        if (view != null) {
            view.setTranslationY(start);
            view.animate().setDuration(300).translationY(0);
        }
    }

    /**
     * Receives non-empty text confirmed in showTextInputDialog; the default does nothing.
     */
    protected void onTextConfirmed(String text) {

    }


    /**
     * Receives the new halfEffect value after each toggle click.
     */
    protected void onHalfToggled(boolean halfEffect) {

    }


    /**
     * Receives the color chosen when the picker dialog is confirmed; cancelling never calls it.
     */
    protected void onColorChanged(int color) {

    }


    /**
     * Receives the slider value as a fraction from 0 to 1 for selectedOperation.
     */
    protected void onSliderChanged(float progress) {

    }


    /**
     * Receives the tapped position from the bottom strip, where it is the cell id, and from the
     * grid.
     */
    protected void onOperationClick(int position) {

    }


    /**
     * Receives the index of a tapped cell in the menu bar built by refreshMenuBar.
     */
    protected void onStripItemClick(int position) {

    }


    /**
     * Called after the spinner changes operation and the slider has been set to that operation's
     * stored value.
     */
    protected void onSelectionChanged(int position) {

    }


    /**
     * Receives the row position tapped in any list added by addOptionList, including the menu.
     */
    protected void onOptionSelected(int position) {

    }

    /**
     * Posts to the UI thread, so it can be called from worker threads; the activity layout must
     * contain process_tv.
     */
    protected void showProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Hides process_tv through the UI thread, matching showProgress.
     */
    protected void hideProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.process_tv).setVisibility(View.GONE);
            }
        });
    }

    protected void pickColor(int initialColor) {
        showColorPicker(initialColor, false);
    }

    protected void showColorPicker(int initialColor, final boolean fromUser) {
        // Builds the picker with a listener that forwards only the confirmed color to
        // onColorChanged.
        yuku.ambilwarna.AmbilWarnaDialog colorPicker = new yuku.ambilwarna.AmbilWarnaDialog(activity, initialColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, final int color) {

                onColorChanged(color);
            }
        });

        colorPicker.show();


    }

    /**
     * Centers the list on both axes and shows radio-style rows.
     */
    protected void showOptionList(List options, String lastValue, String title) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        addOptionList(options, lastValue, title, true, param);
    }


    /**
     * @param singleChoice show single-choice items or plain items
     */
    protected void addOptionList(List options, String lastValue, String title, boolean singleChoice, RelativeLayout.LayoutParams layoutParam) {
        // Adds the list to container and makes it currentView before filling it, so the slide-in
        // starts at once.
        View view = activity.getLayoutInflater().inflate(R.layout.part_list_options, null);
        container.addView(view, layoutParam);
        currentView = view;
        enterFromBottom(view);


        TextView titleTv = (TextView) view.findViewById(R.id.options_title_tv);
        // A null or empty title hides the title view entirely rather than showing a blank row.
        if (title != null && !"".equals(title)) {
            titleTv.setText(title);
            titleTv.setTextColor(Color.WHITE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // Single-choice rows show radio buttons, while plain rows show text only.
        int choiceMode = singleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        listAdapter = new ArrayAdapter(activity, choiceMode, options);
        ListView listView = (ListView) view.findViewById(R.id.options_lv);

        // Single-choice mode is set even for plain rows, so the checked position is tracked either
        // way.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(optionItemListener);

        listView.setAdapter(listAdapter);
        // A null lastValue selects row 0. A value not in the list makes indexOf return -1, which
        // is then passed to setItemChecked.
        int selectIdx = lastValue != null ? options.indexOf(lastValue) : 0;
        listView.setItemChecked(selectIdx, true);//0 by default

    }


    /**
     * Shows the menu as plain rows anchored to the bottom center, with the menu title.
     */
    protected void showMenu(int mode) {
        panelMode = mode;

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addOptionList(Arrays.asList(menuItems), "", activity.getString(R.string.title_menu), false, param);


    }

    protected void refreshMenuBar() {
        // Builds a fresh strip whose taps go to onStripItemClick. This also replaces the
        // scrollView and itemLayout fields used by refreshSelection.
        View view = buildItemStrip(layoutClickListener);
        menuContainer.setBackgroundColor(activity.getResources().getColor(R.color.Col_top));
        menuContainer.removeAllViews();
        menuContainer.addView(view, fullWidthParams);
    }

    protected void showGridOperations(int mode) {
        panelMode = mode;
        View view = activity.getLayoutInflater().inflate(R.layout.part_grid_operations, null);
        view.setBackgroundDrawable(panelBackground);
        view.setPadding(10, 20, 10, 10);

        // The grid view is looked up anew each call, while the adapter built below is kept for
        // later calls.
        gridView = (GridView) view.findViewById(R.id.ops_gv);
        if (gridAdapter == null) {
            gridAdapter = new BaseAdapter() {


                public int getCount() {
                    // A null items list gives an empty grid instead of an exception.
                    return items == null ? 0 : items.size();
                }


                public Object getItem(int position) {
                    return null;
                }


                public long getItemId(int position) {
                    return position;
                }


                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = inflater.inflate(R.layout.part_operation, null);
                    }
                    // Clamps only the upper end: with 5 items, position 7 becomes 4, while a
                    // negative position passes through unchanged.
                    int index = position <= 0 ? position : position >= items.size() ? items.size() - 1 : position;

                    BlendInfo operationItem = (BlendInfo) items.get(index);
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.operation_iv);
                    Bitmap thumb = null;
                    if (operationItem.getThumbPath() != null) {
                        // Paths containing "http" load asynchronously through the image loader.
                        // Other paths load synchronously from assets, and items with no path use
                        // their in-memory thumbnail.
                        if (operationItem.getThumbPath().contains("http")) {
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(operationItem.getThumbPath(), imageView);
                        } else {
                            thumb = ImageUtils.getInstance().loadAsset(operationItem.getThumbPath());
                            imageView.setImageBitmap(thumb);
                        }
                    } else {
                        thumb = operationItem.getThumbnail();
                        imageView.setImageBitmap(thumb);
                    }
                    TextView textView = (TextView) convertView.findViewById(R.id.operation_tv);
                    textView.setText(operationItem.getName());

                    // Only the cell at selectedIndex gets the accent background, so getAccentColor
                    // must be overridden before the grid is drawn.
                    int color = index == selectedIndex ? activity.getResources().getColor(getAccentColor()) : Color.TRANSPARENT;
                    imageView.setBackgroundColor(color);
                    return convertView;
                }
            };
        }

        gridView.setAdapter(gridAdapter);
        // Scrolls the grid so the selected item is in view when it opens.
        gridView.setSelection(selectedIndex);
        gridView.setOnItemClickListener(gridItemListener);
        // The grid panel has a fixed height of 500 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 500);
        contentContainer.addView(view, param);
        currentView = view;
        enterFromBottom(view);
    }

    /**
     * Builds the strip with clickListener, so taps reach onOperationClick with the cell index. It
     * then wraps the strip and slides it up from 200 px.
     */
    protected void showBottomBar(int mode) {
        panelMode = mode;
        View view = buildItemStrip(clickListener);

        view = wrapWithToggle(view);
        contentContainer.addView(view, fullWidthParams);
        currentView = view;
        slideIn(view, 200);


    }

    /**
     * Resets selectedOperation to 0 after building, which matches the slider starting at
     * progresses[0].
     */
    protected void showRangeControls(int mode, int optionsId, float[] progresses) {

        panelMode = mode;
        View view = buildRangePanel(optionsId, progresses);
        view.setBackgroundDrawable(panelBackground);
        view.setPadding(10, 20, 10, 10);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(view, param);
        currentView = view;
        enterFromBottom(view);
        selectedOperation = 0;
    }

    /**
     * Size passed to setTextSize, which counts in scaled pixels by default.
     */
    protected int textSize = 32;
    protected int padding = 10;

    /**
     * Shows a full-size, centered, white monospace label on the shared panel background.
     */
    protected void showTextLabel(String label) {
        TextView textView = new TextView(activity);
        textView.setText(label);
        textView.setTextSize(textSize);

        textView.setPadding(padding, padding * 2, padding, padding * 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.MONOSPACE);
        textView.setTextColor(Color.WHITE);


        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setBackgroundDrawable(panelBackground);
        textView.setPadding(10, 20, 10, 10);
        contentContainer.addView(textView, param);
        currentView = textView;
        enterFromBottom(textView);
    }

    /**
     * Opens a dialog prefilled with textStr. Only non-empty text reaches onTextConfirmed, and
     * cancelling does nothing.
     */
    protected void showTextInputDialog(String textStr) {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dialog_title_text));
        final EditText input = new EditText(activity);
        input.setText(textStr);
        builder.setView(input);

        //OK
        builder.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String text = input.getText().toString();
                if (text == null || "".equals(text)) {

                } else {
                    onTextConfirmed(text);
                }

            }


        });
        //CANCEL BTN
        builder.setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }


        });
        builder.show();
    }

    protected void refreshSelection(boolean scrollToSelected) {
        //clear last selection
        if (itemLayout != null) {
            // Clears up to items.size() children, so items must be non-null whenever itemLayout
            // exists.
            for (int i = 0; i < items.size(); i++) {
                View view = itemLayout.getChildAt(i);
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            View selectedView = itemLayout.getChildAt(selectedIndex);
            if (selectedView != null) {
                if (scrollToSelected) {
                    int childCenterX = selectedView.getLeft();
                    int childCenterY = selectedView.getTop();

                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point pt = new Point();
                    display.getSize(pt);
                    // Centers the selected cell on screen. For example, with a 1080 px screen,
                    // left 600 and width 120, scrollX is 600 - (1080 - 120) / 2, which is 120.
                    int scrollX = childCenterX - (pt.x - selectedView.getWidth()) / 2;
                    scrollView.scrollTo(scrollX, childCenterY);
                }
                // Needs a subclass override of getAccentColor whenever a selected cell exists.
                selectedView.setBackgroundColor(activity.getResources().getColor(getAccentColor()));
            }

        }

        //display selection in grid
        if (gridAdapter != null && gridView != null) {
            // Redraws the grid so its cells pick up the new selectedIndex.
            gridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts 500 px below, the same distance hideAnimated moves views down.
     */
    public void enterFromBottom(View view) {
        slideIn(view, 500);
    }

    protected View buildItemStrip(View.OnClickListener listener) {

        // Builds a new scroll view and row on every call, so older strips no longer receive
        // selection updates.
        scrollView = new HorizontalScrollView(activity);
        scrollView.setFillViewport(true);

        itemLayout = new LinearLayout(activity);
        itemLayout.setLayoutParams(fullWidthParams);
        itemLayout.setGravity(Gravity.CENTER);
        scrollView.addView(itemLayout);
        (scrollView).post(new Runnable() {

            public void run() {
                refreshSelection(true);
            }
        });


        //add items
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.part_operation, null);
                // Zero width with weight 1 gives every cell an equal share; fillViewport stretches
                // the row to at least the screen width.
                layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                itemLayout.addView(layout);
                BlendInfo operationItem = (BlendInfo) items.get(i);
                ImageView imageView = (ImageView) layout.findViewById(R.id.operation_iv);
                Bitmap thumb = null;
                if (operationItem.getThumbPath() != null) {

                    // Pattern thumbnails load from assets downsampled by 4. Sticker thumbnails
                    // load remotely or downsampled by 2, followed by a second image load on the
                    // same view using getHeaderCode(). Other items load remotely or at full size
                    // from assets.
                    if (operationItem instanceof PatternItem) {
                        thumb = ImageUtils.getInstance().loadAssetSampled(operationItem.getThumbPath(), 4);
                        imageView.setImageBitmap(thumb);
                    } else if (operationItem instanceof StickerItem) {


                        if (operationItem.getThumbPath().contains("http")) {
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(operationItem.getThumbPath(), imageView, thumbSize);
                        } else {
                            imageView.setImageBitmap(ImageUtils.getInstance().loadAssetSampled(operationItem.getThumbPath(), 2));
                        }

                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(operationItem.getHeaderCode(), imageView, thumbSize);
                    } else {
                        if (operationItem.getThumbPath().contains("http")) {
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(operationItem.getThumbPath(), imageView, thumbSize);
                        } else {
                            thumb = ImageUtils.getInstance().loadAsset(operationItem.getThumbPath());
                            imageView.setImageBitmap(thumb);
                        }
                    }
                } else {
                    thumb = operationItem.getThumbnail();
                    imageView.setImageBitmap(thumb);
                }

                TextView textView = (TextView) layout.findViewById(R.id.operation_tv);
                textView.setText(operationItem.getName());

                // The cell id is its index, which the click listeners pass on as the position.
                layout.setId(i);
                layout.setOnClickListener(listener);


            }
        }
        return scrollView;
    }

    protected View wrapWithToggle(View view) {
        // Only mode 1 with showToggle set builds a row holding the toggle and the scrollView
        // field; otherwise the given view is styled as it is.
        if (panelMode == 1 && showToggle) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            View toggle = createToggleButton();
            linearLayout.addView(toggle);
            linearLayout.addView(scrollView, fullWidthParams);
            view = linearLayout;


        }

        view.setBackgroundDrawable(panelBackground);
        view.setPadding(10, 20, 10, 10);
        return view;
    }

    /**
     * Hides with the default 200 ms animation and no listener.
     */
    public boolean hide() {

        return hideWithListener(null);
    }

    public boolean hideWithListener(AnimatorListenerAdapter listener) {
        return hideAnimated(listener, 200);
    }

    /**
     * Returns true when there was a view to hide. The listener is notified on every path: at the
     * animation end, or at once with a null Animator when duration is 0, the view is detached, or
     * nothing is showing.
     */
    public boolean hideAnimated(final AnimatorListenerAdapter listener, int duration) {
        if (currentView != null) {
            final ViewGroup parent = (ViewGroup) currentView.getParent();

            if (parent != null) {

                // A duration of 0 removes the view synchronously instead of animating it.
                if (duration == 0) {
                    parent.removeView(currentView);
                    currentView = null;
                    if (listener != null) {
                        listener.onAnimationEnd(null);
                    }
                } else {

                    // Captured so a later show call that replaces currentView does not change
                    // which view this animation removes.
                    final View hidingView = currentView;
                    hidingView.animate().setDuration(duration).translationY(500).setListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The view that was showing when hide was called is removed.
                            // currentView is cleared only if no other panel has replaced it.
                            parent.removeView(hidingView);
                            if (currentView == hidingView) {
                                currentView = null;
                            }
                            if (listener != null) {
                                listener.onAnimationEnd(animation);
                            }
                        }
                    });
                }

            } else {
                // A view with no parent is simply forgotten, and the caller is still notified.
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                currentView = null;
            }

            return true;
        } else {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }
        return false;
    }

    // subclasses supply the highlight color resource
    protected int getAccentColor() {
        // throw null raises a NullPointerException, so strip and grid highlighting work only once
        // a subclass overrides this method.
        throw null;
    }


    /**
     * Used by bottom strips; the clicked cell's id, which is its index, goes to onOperationClick.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            onOperationClick(v.getId());
        }
    };
    /**
     * Forwards the tapped row position of any option list to onOptionSelected.
     */
    private AdapterView.OnItemClickListener optionItemListener = new AdapterView.OnItemClickListener() {


        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onOptionSelected(position);

        }


    };

    /**
     * Grid taps use the adapter position, which equals the items index for positions inside the
     * list.
     */
    private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {


        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onOperationClick(position);


        }


    };
    /**
     * Used only by the menu bar strip, so its taps go to onStripItemClick rather than
     * onOperationClick.
     */
    private View.OnClickListener layoutClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            onStripItemClick(v.getId());
        }


    };
}
