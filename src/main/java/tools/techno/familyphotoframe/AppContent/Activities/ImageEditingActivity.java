/*
 * Runs the photo editing screen: a gallery image in a square area under a chosen frame, with
 * brightness, contrast and saturation bars, filter effects, and image and text stickers layered on
 * top. onCreate sets the layout and then calls initViews, which wires every tool button to onClick
 * and builds each bottom panel; onClick shows one panel at a time and tints the chosen button. The
 * picture comes from Constants.galleryBitmap, and effects work on a fresh copy of it.
 * setCurrentSticker and the sticker onEdit callbacks switch edit mode off on the static
 * currentSticker before switching it on for the new one, and editStateListener clears it before
 * each tool action. Saving draws the whole square area into resultBitmap, writes it as a JPEG and,
 * when that worked, opens ShareActivity.
 */
package tools.techno.familyphotoframe.AppContent.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tools.techno.familyphotoframe.R;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;
import tools.techno.familyphotoframe.AppContent.Utilities.HorizontalListView;
import tools.techno.familyphotoframe.AppContent.adapters.EffectAdapter;
import tools.techno.familyphotoframe.AppContent.adapters.FrameAdapter;
import tools.techno.familyphotoframe.AppContent.adapters.StickerAdapter;
import tools.techno.familyphotoframe.AppContent.models.ThumbnailItem;
import tools.techno.familyphotoframe.AppContent.listeners.ImageTouchListener;
import tools.techno.familyphotoframe.AppContent.sticker.EditStateListener;
import tools.techno.familyphotoframe.AppContent.sticker.StickerView;

/**
 * Acts as the click listener for all tool buttons itself; onClick tells them apart by view id.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One thumbnail per effect, in the same order as the cases of the effect click switch, 0 to
     * 16.
     */
    ArrayList<ThumbnailItem> effectThumbs;
    /**
     * Last filter built by an effect click at positions 1 to 16; a click at position 0 leaves it
     * unchanged, and the delayed runnable then does not read it.
     */
    Filter imageFilter;
    private ImageView frameButton, stickerButton, adjustButton, effectButton, resetButton, saveButton,
            backButton, textButton, previewImage, frameImage;
    private FrameLayout mainLayout, imageContainer, stickerLayer;
    private HorizontalListView frameList, effectList, stickerList;
    private FrameLayout listPanel;
    private LinearLayout adjustPanel;
    private TextView titleText;
    private SeekBar brightnessBar, contrastBar, saturationBar;
    /**
     * screenWidth sizes both sides of the square editing area.
     */
    private int screenWidth, screenHeight;
    private ArrayList<ThumbnailItem> frameItems;
    private ArrayList<Integer> stickerIds;
    /**
     * Frame resource selected when the screen opened; reset restores it.
     */
    private int defaultFrameRes;
    private EffectAdapter effectAdapter;
    /**
     * True only while the last effect click was position 0, which tells the delayed runnable to
     * show the unfiltered image instead of running imageFilter.
     */
    private boolean effectPending = false;
    private StickerAdapter stickerAdapter;
    private FrameAdapter frameAdapter;
    /**
     * Stickers in the order they were added; onTop moves one to the end. Add and delete change
     * this list and stickerLayer together.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();

    /**
     * Static so the static editStateListener can reach it; the instance methods here read and
     * write this same field.
     */
    public static StickerView currentSticker;
    /**
     * Set by saveAndShare to the composed square image just before ShareActivity starts.
     */
    public static Bitmap resultBitmap;
    /**
     * Absolute path of the last JPEG written, or null after a failed write; saveAndShare checks it
     * to decide whether to go on.
     */
    public static String savedImagePath;

    /**
     * The null check covers calls made before any sticker exists, such as a touch on the editing
     * area or a tool click right after opening.
     */
    public static EditStateListener editStateListener = new EditStateListener() {
        @Override
        public void clearEditState() {
            if (currentSticker != null)
                currentSticker.setInEdit(false);
        }
    };
    /**
     * Shown while an effect is being applied and hidden again by the delayed runnable.
     */
    private CardView progressCard;

    static {
        // Loads the native library the photo filter classes call into; running in the static
        // initializer means it is loaded before any instance of this screen exists.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Mutable copy of the gallery bitmap, renewed on each effect run.
     */
    private Bitmap effectBitmap;
    /**
     * Position of the last effect click, written to the log.
     */
    private int selectedEffect;

    /**
     * Renders the view tree into an ARGB_8888 bitmap of the view's current size, so the view must
     * already be laid out; for mainLayout on a screen 1080 pixels wide the result is 1080 by 1080.
     */
    private Bitmap createLayoutBitmap(FrameLayout v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // draw paints the view and all its children, so every layer currently inside the view ends
        // up in the one bitmap.
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes a full-quality JPEG into a Family Photo Frame folder at the root of external storage.
     * The name is the current time to the second, so two saves in the same second share a name and
     * the later write replaces the earlier file.
     */
    private void saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Family Photo Frame");
        // Its result can be ignored: a folder that could not be made shows up as an exception when
        // the stream opens.
        dir.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + ".jpg";
        File file = new File(dir, fileName);

        // This is set before the file is written and cleared again when writing fails.
        savedImagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Family Photo Frame/" + fileName;

        OutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so transparency
            // in the bitmap is not kept in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
        } catch (Exception e) {
            // On failure there is no path, so saveAndShare opens no ShareActivity.
            e.printStackTrace();
            savedImagePath = null;
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tints all seven tool buttons white, then tints the given one with the selection color, so
     * exactly one stands out; the back button is left alone.
     */
    private void highlightSelectedButton(ImageView selectedButton) {
        frameButton.setColorFilter(getResources().getColor(R.color.white));
        adjustButton.setColorFilter(getResources().getColor(R.color.white));
        effectButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        resetButton.setColorFilter(getResources().getColor(R.color.white));
        saveButton.setColorFilter(getResources().getColor(R.color.white));
        selectedButton.setColorFilter(getResources().getColor(R.color.selecter_color));
        // Attaches the slide-up animation to the panel container on every call, including the
        // text, reset and save clicks.
        Animation slideUp = AnimationUtils.loadAnimation(ImageEditingActivity.this, R.anim.bottom_up_slide);
        listPanel.setAnimation(slideUp);
    }

    //method to set the selected sticker
    private void setCurrentSticker(StickerView currentSticker) {
        if (this.currentSticker != null)
            this.currentSticker.setInEdit(false);
        this.currentSticker = currentSticker;
        this.currentSticker.setInEdit(true);
    }

	@SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Read before the views are built so reset can later restore the frame that was selected
        // on entry.
        defaultFrameRes = Constants.selectedFrameRes;
        frameButton = (ImageView) findViewById(R.id.frame);
        frameButton.setOnClickListener(this);
        adjustButton = (ImageView) findViewById(R.id.adjust);
        adjustButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.titleImageEditing);
        backButton.setOnClickListener(this);

        resetButton = (ImageView) findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        // Width and height both equal screenWidth, centered in the parent; this square is also the
        // size of the saved image.
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth, Gravity.CENTER));
        // Any touch on the editing area ends sticker editing; returning false leaves the event
        // unconsumed.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editStateListener.clearEditState();
                return false;
            }
        });
        imageContainer = (FrameLayout) findViewById(R.id.fl_gallery_img);
        // Created in code rather than taken from the layout, so reset can discard it and add a
        // fresh one with no color filter and no effect.
        previewImage = new ImageView(this);
        previewImage.setImageBitmap(Constants.galleryBitmap);
        previewImage.setOnTouchListener(new ImageTouchListener());
        imageContainer.addView(previewImage);

        frameImage = (ImageView) findViewById(R.id.frame_img);
        frameImage.setImageResource(defaultFrameRes);
        stickerLayer = (FrameLayout) findViewById(R.id.fl_sticker);
        listPanel = (FrameLayout) findViewById(R.id.fl_list_panel);

        // The panels are built after listPanel is found; highlightSelectedButton needs listPanel
        // and every button, so it runs last and starts the screen on the frame tool.
        setupFrameList();
        setupAdjustControls();
        setupEffectList();
        setupStickerList();

        highlightSelectedButton(frameButton);
    }

    /**
     * Builds the 14 frame choices, each passing the same drawable twice to ThumbnailItem.
     */
    private void setupFrameList() {
        frameList = (HorizontalListView) findViewById(R.id.hlv_frame);
        frameItems = new ArrayList<>();
        frameItems.add(new ThumbnailItem(R.drawable.frm_1, R.drawable.frm_1));
        frameItems.add(new ThumbnailItem(R.drawable.frm_2, R.drawable.frm_2));
        frameItems.add(new ThumbnailItem(R.drawable.frm_3, R.drawable.frm_3));
        frameItems.add(new ThumbnailItem(R.drawable.frm_4, R.drawable.frm_4));
        frameItems.add(new ThumbnailItem(R.drawable.frm_5, R.drawable.frm_5));
        frameItems.add(new ThumbnailItem(R.drawable.frm_6, R.drawable.frm_6));
        frameItems.add(new ThumbnailItem(R.drawable.frm_7, R.drawable.frm_7));
        frameItems.add(new ThumbnailItem(R.drawable.frm_8, R.drawable.frm_8));
        frameItems.add(new ThumbnailItem(R.drawable.frm_9, R.drawable.frm_9));
        frameItems.add(new ThumbnailItem(R.drawable.frm_10, R.drawable.frm_10));
        frameItems.add(new ThumbnailItem(R.drawable.frm_11, R.drawable.frm_11));
        frameItems.add(new ThumbnailItem(R.drawable.frm_12, R.drawable.frm_12));
        frameItems.add(new ThumbnailItem(R.drawable.frm_13, R.drawable.frm_13));
        frameItems.add(new ThumbnailItem(R.drawable.frm_14, R.drawable.frm_14));
        frameAdapter = new FrameAdapter(ImageEditingActivity.this, frameItems);
        frameList.setAdapter(frameAdapter);
        // Highlights the position stored in Constants; notifyDataSetChanged redraws the items with
        // it.
        frameAdapter.setSelectedPosition(Constants.selectedFramePosition);
        frameAdapter.notifyDataSetChanged();
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> p, View view, int pos, long arg3) {
                // Moves the highlight and swaps the overlay drawable; the preview image and
                // stickers are not touched.
                frameAdapter.setSelectedPosition(pos);
                frameAdapter.notifyDataSetChanged();
                frameImage.setImageResource(frameItems.get(pos).getFrameRes());
            }

        });
        // The frame list starts visible, matching the frame button highlighted at the end of
        // initViews.
        frameList.setVisibility(View.VISIBLE);
    }

    /**
     * Each bar maps its progress to one argument of createColorFilter and reads the other two
     * bars, so every change rebuilds the whole filter. Brightness 0 to 200 minus 100 gives an
     * offset of -100 to 100; contrast 0 to 150 over 100 gives 0 to 1.5; saturation 0 to 512 over
     * 256 gives 0 to 2.
     */
    private void setupAdjustControls() {
        adjustPanel = (LinearLayout) findViewById(R.id.ll_adjust);
        brightnessBar = (SeekBar) findViewById(R.id.seek_brightness);
        // Progress 100 is the midpoint, which maps to a brightness offset of 0.
        brightnessBar.setProgress(100);
        brightnessBar.setMax(200);
        // Listeners are attached after the initial setProgress calls, so those calls don't fire
        // them; the brightness listener reads contrastBar and saturationBar, which are not
        // assigned yet at this point.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // With contrast at 75 and saturation at 256, moving brightness to 150 calls
                // createColorFilter(0.75, 50, 1.0).
                previewImage.setColorFilter(createColorFilter((float) contrastBar.getProgress() / 100, progress - 100, (float) saturationBar.getProgress() / 256));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        contrastBar = (SeekBar) findViewById(R.id.seek_contrast);
        // Default 75 maps to a factor of 0.75, which the filter applies as soon as any bar moves.
        contrastBar.setProgress(75);
        contrastBar.setMax(150);
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                previewImage.setColorFilter(createColorFilter((float) progress / 100, brightnessBar.getProgress() - 100, (float) saturationBar.getProgress() / 256));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        saturationBar = (SeekBar) findViewById(R.id.seek_saturation);
        // Max is set before progress here because SeekBar clamps progress to the current max,
        // which starts at 100; setting 256 first would store 100.
        saturationBar.setMax(512);
        saturationBar.setProgress(256);
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress 256 gives 1.0, leaving colors as they are; 0 gives grayscale and 512
                // doubles saturation.
                previewImage.setColorFilter(createColorFilter((float) contrastBar.getProgress() / 100, brightnessBar.getProgress() - 100, (float) progress / 256));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * All 17 entries share the same thumbnail image; only their positions tell the effects apart
     * in the click switch.
     */
    private void setupEffectList() {
        effectList = (HorizontalListView) findViewById(R.id.hlv_effect);
        effectThumbs = new ArrayList<>();
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectThumbs.add(new ThumbnailItem(R.mipmap.theme_thumb));
        effectAdapter = new EffectAdapter(ImageEditingActivity.this, effectThumbs);
        progressCard = (CardView) findViewById(R.id.llProgress);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress card shows at once and stays up until the delayed runnable hides
                // it.
                progressCard.setVisibility(View.VISIBLE);
                effectAdapter.setSelectedPosition(i);
                effectAdapter.notifyDataSetChanged();
                selectedEffect = i;
                // Cleared on every click, so only a click at position 0 leaves it true.
                effectPending = false;
                // Position 0 picks no filter and restores the original image; positions 1 to 15
                // call the FilterPack factories b to p in letter order, and 16 calls a.
                switch (i) {
                    case 0:
                        effectPending = true;
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 1:
                        imageFilter = FilterPack.b(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 2:
                        imageFilter = FilterPack.c(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 3:
                        imageFilter = FilterPack.d(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 4:
                        imageFilter = FilterPack.e(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 5:
                        imageFilter = FilterPack.f(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 6:
                        imageFilter = FilterPack.g(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 7:
                        imageFilter = FilterPack.h(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 8:
                        imageFilter = FilterPack.i(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 9:
                        imageFilter = FilterPack.j(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 10:
                        imageFilter = FilterPack.k(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 11:
                        imageFilter = FilterPack.l(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 12:
                        imageFilter = FilterPack.m(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 13:
                        imageFilter = FilterPack.n(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 14:
                        imageFilter = FilterPack.o(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 15:
                        imageFilter = FilterPack.p(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 16:
                        imageFilter = FilterPack.a(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                }
                // new Handler() binds to the main thread's looper because this runs in a click
                // callback, so the runnable and the filter work run on the main thread after a
                // fixed 2000 ms. Clicks inside that window each post their own runnable, and each
                // reads effectPending and imageFilter when it runs, so all of them apply the last
                // choice.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (effectPending) {
                            previewImage.setImageBitmap(Constants.galleryBitmap);
                        } else {
                            // Copying the gallery bitmap on each run means a new effect replaces
                            // the previous one rather than stacking on it.
                            effectBitmap = Constants.galleryBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            previewImage.setImageBitmap(imageFilter.processFilter(effectBitmap));
                        }
                        progressCard.setVisibility(View.GONE);
                    }
                }, 2000);


            }
        });

    }

    /**
     * Builds the 20 sticker choices; a click adds a new StickerView with that drawable to
     * stickerLayer and makes it the current sticker.
     */
    private void setupStickerList() {
        stickerList = (HorizontalListView) findViewById(R.id.hlv_sticker);
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.sticker_1);
        stickerIds.add(R.drawable.sticker_2);
        stickerIds.add(R.drawable.sticker_3);
        stickerIds.add(R.drawable.sticker_4);
        stickerIds.add(R.drawable.sticker_5);
        stickerIds.add(R.drawable.sticker_6);
        stickerIds.add(R.drawable.sticker_7);
        stickerIds.add(R.drawable.sticker_8);
        stickerIds.add(R.drawable.sticker_9);
        stickerIds.add(R.drawable.sticker_10);
        stickerIds.add(R.drawable.sticker_11);
        stickerIds.add(R.drawable.sticker_12);
        stickerIds.add(R.drawable.sticker_13);
        stickerIds.add(R.drawable.sticker_14);
        stickerIds.add(R.drawable.sticker_15);
        stickerIds.add(R.drawable.sticker_16);
        stickerIds.add(R.drawable.sticker_17);
        stickerIds.add(R.drawable.sticker_18);
        stickerIds.add(R.drawable.sticker_19);
        stickerIds.add(R.drawable.sticker_20);
        stickerAdapter = new StickerAdapter(ImageEditingActivity.this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final StickerView sticker = new StickerView(ImageEditingActivity.this);
                // Decodes the resource on every click, so each added sticker gets its own bitmap.
                sticker.setBitmap(BitmapFactory.decodeResource(getResources(), stickerIds.get(i)));
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both the list and the layer so the two stay in
                        // step.
                        stickerViews.remove(sticker);
                        stickerLayer.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView sticker) {
                        // currentSticker is non-null here because setCurrentSticker already ran
                        // when this sticker was added.
                        currentSticker.setInEdit(false);
                        currentSticker = sticker;
                        currentSticker.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView sticker) {
                        // When the sticker is already last (index equals size - 1) nothing
                        // changes; otherwise remove(int) returns the removed sticker, and add
                        // appends it at the end.
                        int index = stickerViews.indexOf(sticker);
                        if (index == stickerViews.size() - 1)
                            return;
                        stickerViews.add(stickerViews.remove(index));

                    }
                });
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                // The params given to addView become the sticker's layout params, so the sticker
                // spans the whole of stickerLayer.
                stickerLayer.addView(sticker, params);
                stickerViews.add(sticker);
                // Switches the previous sticker out of edit mode and the new one in.
                setCurrentSticker(sticker);
            }
        });

    }

    /**
     * YES rebuilds the editing state from what the screen started with; NO only closes the dialog.
     */
    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageEditingActivity.this);
        builder.setMessage("Are you sure you want to revert all changes?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Replacing the preview view drops its color filter and any effect bitmap in one
                // step.
                imageContainer.removeAllViews();
                previewImage = new ImageView(ImageEditingActivity.this);
                previewImage.setImageBitmap(Constants.galleryBitmap);
                previewImage.setOnTouchListener(new ImageTouchListener());
                imageContainer.addView(previewImage);
                frameImage.setImageResource(defaultFrameRes);
                // Clearing both the layer and the list keeps them matching.
                stickerLayer.removeAllViews();
                stickerViews.clear();
                // Each setProgress that changes a value fires that bar's listener, which sets a
                // filter on the new preview from the three bars as they stand at that moment; if
                // only brightness had moved, the new preview gets createColorFilter(0.75, 0, 1.0).
                brightnessBar.setProgress(100);
                contrastBar.setProgress(75);
                saturationBar.setProgress(256);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Captures mainLayout and saves it, then opens ShareActivity only when saveBitmap left a path;
     * resultBitmap is set even when saving fails.
     */
    private void saveAndShare() {
        resultBitmap = createLayoutBitmap(mainLayout);
        saveBitmap(resultBitmap);
        if (savedImagePath == null)
            return;
        Intent share = new Intent(this, ShareActivity.class);
        startActivity(share);
    }

    /**
     * DST_IN keeps each pixel's color and multiplies its alpha by the source alpha; with a = 128
     * the source color is 0x80000000, so an opaque pixel ends at alpha 128, and a = 0 makes the
     * whole bitmap transparent.
     */
    public Bitmap applyAlphaMask(Bitmap b, int a) {
        // Canvas needs a mutable bitmap, so an immutable input is copied first; a mutable input is
        // changed in place and returned.
        if (!b.isMutable())
            b = b.copy(Bitmap.Config.ARGB_8888, true);

        // keep the pixels but scale their alpha by the low byte of a
        new Canvas(b).drawColor((a & 0xff) << 24, PorterDuff.Mode.DST_IN);
        return b;
    }

    // here we will create our own color filter
    public ColorMatrixColorFilter createColorFilter(float contrast, float brightness, float saturation) {

        // setSaturation(1) leaves colors as they are, and setSaturation(0) gives grayscale.
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);

        // Scales R, G and B by contrast and adds brightness on the 0 to 255 channel scale, leaving
        // alpha alone; red 200 with contrast 0.75 and brightness 50 gives 200 * 0.75 + 50 = 200,
        // and results outside 0 to 255 are clamped.
        ColorMatrix filterMatrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        // postConcat applies the saturation matrix after the contrast and brightness step, so
        // saturation works on the colors that step has already scaled.
        filterMatrix.postConcat(saturationMatrix);

        return new ColorMatrixColorFilter(filterMatrix);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a canceled text screen adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 111 is the request code used when the text button opens AddTextActivity; the
                // text image and its opacity come from Constants, not from data.
                case 111:
                    final StickerView sticker = new StickerView(ImageEditingActivity.this);
                    // The masked and then doubled bitmap is written back to Constants.textBitmap.
                    Constants.textBitmap = applyAlphaMask(Constants.textBitmap, Constants.textOpacity);
                    // Doubles each side without filtering (last argument false), so a 300 by 100
                    // text image becomes 600 by 200 with each pixel repeated.
                    Constants.textBitmap = Bitmap.createScaledBitmap(Constants.textBitmap, Constants.textBitmap.getWidth() * 2, Constants.textBitmap.getHeight() * 2, false);
                    sticker.setBitmap(Constants.textBitmap);
                    // Same callbacks as list stickers: delete removes it from the list and the
                    // layer, onEdit moves edit mode, onTop moves it to the end of stickerViews.
                    sticker.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            stickerViews.remove(sticker);
                            stickerLayer.removeView(sticker);
                        }

                        @Override
                        public void onEdit(StickerView sticker) {
                            currentSticker.setInEdit(false);
                            currentSticker = sticker;
                            currentSticker.setInEdit(true);
                        }

                        @Override
                        public void onTop(StickerView sticker) {
                            int index = stickerViews.indexOf(sticker);
                            if (index == stickerViews.size() - 1)
                                return;
                            stickerViews.add(stickerViews.remove(index));
                        }
                    });
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                    // As with list stickers, the params given to addView make the text sticker
                    // span stickerLayer.
                    stickerLayer.addView(sticker, params);
                    stickerViews.add(sticker);
                    setCurrentSticker(sticker);
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back icon in onClick calls this, so it behaves like the system back key.
        super.onBackPressed();
    }

    // method to process click events of all views
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public void onClick(View v) {
        // Frame, adjust, effect and sticker toggle their own panel and hide the other three; text,
        // reset and save hide all four. Every case except back first ends sticker editing.
        switch (v.getId()) {
            case R.id.frame:
                editStateListener.clearEditState();
                if (frameList.getVisibility() == View.VISIBLE)
                    frameList.setVisibility(View.GONE);
                else
                    frameList.setVisibility(View.VISIBLE);

                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Highlight the selected button
                highlightSelectedButton(frameButton);
                break;
            case R.id.adjust:
                editStateListener.clearEditState();
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    adjustPanel.setVisibility(View.GONE);
                } else
                    adjustPanel.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Highlight the selected button
                highlightSelectedButton(adjustButton);

                break;
            case R.id.effect:
                editStateListener.clearEditState();
                if (effectList.getVisibility() == View.VISIBLE) {
                    effectList.setVisibility(View.GONE);
                } else
                    effectList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Highlight the selected button
                highlightSelectedButton(effectButton);
                break;

            case R.id.sticker:
                editStateListener.clearEditState();
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else
                    stickerList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                // Highlight the selected button
                highlightSelectedButton(stickerButton);
                break;
            case R.id.text:
                editStateListener.clearEditState();
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                Intent openTextActivity = new Intent(ImageEditingActivity.this, AddTextActivity.class);
                // The result comes back in onActivityResult under this request code; the launch is
                // asynchronous, so the highlight below still runs.
                startActivityForResult(openTextActivity, 111);
                // Highlight the selected button
                highlightSelectedButton(textButton);
                break;
            case R.id.reset:
                editStateListener.clearEditState();
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Highlight the selected button
                highlightSelectedButton(resetButton);
                // The dialog does not block, so this case finishes before the user answers.
                showResetDialog();
                break;
            case R.id.save:
                // Ending sticker editing here means no sticker is in edit mode when saveAndShare
                // draws mainLayout into the bitmap.
                editStateListener.clearEditState();
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                saveAndShare();
                // Highlight the selected button
                highlightSelectedButton(saveButton);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initViews runs after this because every findViewById it calls needs this layout to be
        // set.
        setContentView(R.layout.activity_image_editing);

        // call to initialize the views
        initViews();

    }

}
