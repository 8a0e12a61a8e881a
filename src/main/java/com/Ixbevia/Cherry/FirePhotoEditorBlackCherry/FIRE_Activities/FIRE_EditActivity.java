/*
 * Runs the photo editing screen: a background picture from FIRE_ImageGrid is shown in frameView
 * behind photoView, and the user loads a photo, adds image and text stickers, applies filters,
 * brightness, blur and overlays, then saves the flattened canvasLayout as a JPEG. onCreate wires
 * the toolbar; most buttons show or hide a control inside toolPanel, and several keep their own
 * open/closed flag. Bitmaps pass between screens through the static BitmapHolder.image, with
 * onActivityResult showing the returned one in photoView. Stickers become children of
 * canvasLayout, listed in stickerViews, and selecting one turns off edit mode on the previous
 * sticker of its kind.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_View.FIRE_HorizontalListView;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BitmapHolder;
import unnamed.BlurUtils;
import unnamed.EffectIconAdapter;
import unnamed.FontListAdapter;
import unnamed.FrameAdapter;
import unnamed.ImageFilters;
import unnamed.ImageStickerView;
import unnamed.ImageTouchListener;
import unnamed.OverlayAdapter;
import unnamed.TextStickerView;
import unnamed.BaseActivity;

@SuppressLint("WrongConstant")
public class FIRE_EditActivity extends BaseActivity {
    /**
     * Filled by viewToBitmap on every call. Because it is static, each call replaces the bitmap
     * and canvas the previous call left here, and stickerBitmap may refer to the same object.
     */
    public static Bitmap viewBitmap;
    /**
     * Absolute path of the file saveBitmap last tried to write. It is set before the write, so it
     * holds a path even when that write fails, and being static it outlives this activity
     * instance.
     */
    public static String savePath;
    public static Canvas viewCanvas;
    /**
     * Editing surface that holds frameView, photoView and every sticker; captureCanvas draws all
     * of it. It is static and reassigned in each onCreate, so it points at the layout of the most
     * recently created instance.
     */
    public static FrameLayout canvasLayout;
    /**
     * Trimmed bitmap of the most recent text sticker, or null when trimTransparent found no
     * visible pixel.
     */
    public static Bitmap stickerBitmap;
    /**
     * Bitmap produced by captureCanvas on the last save attempt, kept whether or not the write
     * succeeded.
     */
    public static Bitmap savedBitmap;
    /**
     * Overlay drawables offered by toggleOverlayList. OverlayAdapter receives this same array and
     * a clicked position indexes straight into it, so adapter order and array order always match.
     */
    public static int[] overlayIds = new int[] {R.drawable.fire_f1,R.drawable.fire_f2,R.drawable.fire_f3,R.drawable.fire_f4,R.drawable.fire_f5,R.drawable.fire_f6,R.drawable.fire_f7,R.drawable.fire_f8,R.drawable.fire_f9,R.drawable.fire_f10};
    /**
     * Ad object tied to this activity. onPause, onResume and onBackPressed forward to it, and the
     * save flow shows it before opening the share screen.
     */
    public StartAppAd startAppAd = new StartAppAd(this);
    public GridView fontGrid;
    /**
     * Resource id of the image sticker picked most recently in the sticker dialog.
     */
    public int selectedStickerId;
    /**
     * Image sticker resources for the sticker grid, filled once by loadStickerIds in onCreate.
     * Grid positions index into this list.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public ImageView frameView;
    /**
     * True while the brightness bar is closed; each brightness click with a loaded photo flips it.
     */
    public boolean brightnessToggle;
    public LinearLayout galleryLayout,blurLayout, fontListLayout, stickerLayout, effectLayout, brightnessLayout, allFrameLayout,cropLayout;
    public FIRE_HorizontalListView overlayList,effectList;
    public ImageView saveButton;
    public Uri imageUri;
    public Typeface currentTypeface;
    public EditText textInput;
    /**
     * Every sticker added to canvasLayout, text and image alike, in the order they were added.
     * Remove callbacks take entries out, and bring-to-front moves an entry to the end.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    public ImageView photoView;
    public SeekBar brightnessBar,blurBar;
    public LinearLayout colorListLayout;
    /**
     * Image sticker currently in edit mode, or null until the first image sticker is added.
     */
    public ImageStickerView currentImageSticker;
    /**
     * Colour for new text, an ARGB int picked from the colour grid. It starts as white and carries
     * over between text dialogs.
     */
    public int textColor;
    /**
     * True while the effect list is closed; each effect click with a loaded photo flips it.
     */
    public boolean effectToggle;
    /**
     * Asset file names passed to Typeface.createFromAsset. FontListAdapter gets the same array, so
     * a font grid position indexes it directly.
     */
    public String fontFiles[] = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf",
            "font7.ttf", "font8.ttf", "font9.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font49.ttf", "font50.ttf"};
    public ImageView keyboardButton, fontStyleButton, colorButton, gravityButton, doneButton;
    /**
     * A new dialog is built on each showTextDialog call and stored here.
     */
    public Dialog textDialog;
    /**
     * Bottom panel that hosts the overlay list, the effect list and both seek bars. Most buttons
     * hide it before showing their own control.
     */
    public LinearLayout toolPanel;
    public LinearLayout textLayout;
    /**
     * Background picture decoded in onCreate; blur mode 100 blurs this bitmap.
     */
    public Bitmap originalBitmap;
    /**
     * Overlay chosen in the overlay list; blur mode 101 blurs this bitmap.
     */
    public Bitmap overlayBitmap;
    /**
     * True while the overlay list is closed; toggleOverlayList reads and flips it.
     */
    public boolean overlayListHidden;
    /**
     * Chooses the blur source: 100 is originalBitmap and 101 is overlayBitmap. Picking an overlay
     * sets 101, and only the constructor sets 100.
     */
    public int overlayMode;
    public InputMethodManager inputMethodManager;
    public GridView colorGrid;
    /**
     * Text sticker currently in edit mode, or null until the first text sticker is made.
     */
    public TextStickerView currentText;
    /**
     * Alignment step for the text dialog: 0 centre, 1 right, 2 left, advanced by the gravity
     * button. It is a field, so the step carries over to later dialogs.
     */
    public int textGravityState = 0;

    /**
     * overlayMode 100 blurs the background bitmap, and the list starts hidden. The text starts
     * opaque white.
     */
    public FIRE_EditActivity() {
        overlayMode = 100;
        overlayListHidden = true;
        effectToggle = true;
        brightnessToggle = true;
        textColor = Color.WHITE;
    }

    /**
     * Builds an opaque colour (alpha 255) from HSV parts, with hue in degrees and saturation and
     * value from 0 to 1. For example, (120, 1, 1) gives pure green, 0xFF00FF00.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[] {
                hue, saturation, value
        });
    }

    /**
     * Builds the swatch colours for the text colour grid in a fixed order: full-strength hues,
     * then pale tints, then darker shades, then greys. Each hue loop runs from 0 to 360 in steps
     * of 20, which is 19 hues, so the first three groups hold 19, 57 and 38 entries.
     */
    public static ArrayList buildColorList() {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i <= 360; i += 20)
            arraylist.add(Integer.valueOf(hsvToColor(i, 1.0F, 1.0F)));

        // Three tints per hue, at saturation 0.25, 0.5 and 0.75, so the tints of one hue sit next
        // to each other.
        for(int j = 0; j <= 360; j += 20)
        {
            float f = j;
            arraylist.add(Integer.valueOf(hsvToColor(f, 0.25F, 1.0F)));
            arraylist.add(Integer.valueOf(hsvToColor(f, 0.5F, 1.0F)));
            arraylist.add(Integer.valueOf(hsvToColor(f, 0.75F, 1.0F)));
        }

        // Two darker shades per hue, at value 0.5 and 0.75 with full saturation.
        for(int k = 0; k <= 360; k += 20)
        {
            float f1 = k;
            arraylist.add(Integer.valueOf(hsvToColor(f1, 1.0F, 0.5F)));
            arraylist.add(Integer.valueOf(hsvToColor(f1, 1.0F, 0.75F)));
        }

        // Greys: hue and saturation are 0 and value rises in steps of 0.1, starting from black.
        for(float f2 = 0.0F; f2 <= 1.0F; f2 += 0.1F)
            arraylist.add(Integer.valueOf(hsvToColor(0.0F, 0.0F, f2)));

        return arraylist;
    }

    /**
     * Static accessor for the ad field, used by the save button's listener.
     */
    public static StartAppAd getStartAppAd(FIRE_EditActivity fire_editactivity) {
        return fire_editactivity.startAppAd;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap, stores it in the static viewBitmap and
     * viewCanvas, and returns it. A view with no measured height yet, such as an ImageView just
     * created in code, is first measured and then laid out at the origin at its measured size.
     * Otherwise its current size and position are reused. Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height, so the view must end up with a positive
     * size.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view.getMeasuredHeight() <= 0) {

            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            // A fresh view has zero bounds, so it draws nothing until layout gives it the size
            // that measure worked out.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(viewCanvas);
            return viewBitmap;
        } else {
            viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            // Re-applies the current bounds, so a view that is already laid out draws at its
            // existing size.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(viewCanvas);
            return viewBitmap;
        }
    }

    /**
     * Works as a toggle driven by overlayListHidden. Opening the list hides the effect list and
     * both seek bars and clears sticker edit mode.
     */
    public void toggleOverlayList() {
        if (overlayListHidden) {
            if (currentImageSticker != null)
                currentImageSticker.setInEdit(false);
            if (currentText != null)
                currentText.setInEdit(false);
            // The effect list and both bars share toolPanel with the overlay list, so they are
            // hidden before the list opens.
            effectList.setVisibility(View.GONE);
            brightnessBar.setVisibility(View.GONE);
            blurBar.setVisibility(View.GONE);
            overlayList.setVisibility(View.VISIBLE);
            toolPanel.setVisibility(View.VISIBLE);
            // A new adapter and a new click listener are attached every time the list opens.
            overlayList.setAdapter(new OverlayAdapter(this, overlayIds));
            overlayList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                    // Picking an overlay switches the blur bar's source to this overlay (mode 101)
                    // and shows it in frameView in place of the background picture.
                    overlayMode = 101;
                    overlayBitmap = BitmapFactory.decodeResource(getResources(), overlayIds[i]);
                    frameView.setImageResource(overlayIds[i]);
                }
            });
            overlayListHidden = false;
            return;
        }
        // Closing hides toolPanel and the list; the other controls keep whatever visibility they
        // had.
        toolPanel.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
        overlayListHidden = true;
    }

    /**
     * Fills the effect strip with one icon repeated, so items differ only by position, and maps
     * each position to an ImageFilters call on photoView. Called once from onCreate.
     */
    public void setupEffectList() {

        ArrayList<Integer> arrayList = new ArrayList<>();

        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);
        arrayList.add(R.drawable.fire_icon_filter);

        effectList.setAdapter(new EffectIconAdapter(this, arrayList));
        effectList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapterview, View view, int i, long l)
            {
                // Position i calls applyFilter i. Every call gets photoView, so filters act on
                // that view and not on frameView or the bitmap in BitmapHolder.
                if(i==0)
                    ImageFilters.applyFilter0(photoView);

                if(i==1)
                    ImageFilters.applyFilter1(photoView);

                if(i==2)
                    ImageFilters.applyFilter2(photoView);

                if(i==3)
                    ImageFilters.applyFilter3(photoView);

                if(i==4)
                    ImageFilters.applyFilter4(photoView);
                if(i==5)
                    ImageFilters.applyFilter5(photoView);

                if(i==6)
                    ImageFilters.applyFilter6(photoView);

                if(i==7)
                    ImageFilters.applyFilter7(photoView);

                if(i==8)
                    ImageFilters.applyFilter8(photoView);
                if(i==9)
                    ImageFilters.applyFilter9(photoView);
                if(i==10)
                    ImageFilters.applyFilter10(photoView);
                if(i==11)
                    ImageFilters.applyFilter11(photoView);
                if(i==12)
                    ImageFilters.applyFilter12(photoView);
                if(i==13)
                    ImageFilters.applyFilter13(photoView);
                if(i==14)
                    ImageFilters.applyFilter14(photoView);
                if(i==15)
                    ImageFilters.applyFilter15(photoView);

                if(i==16)
                    ImageFilters.applyFilter16(photoView);


            }

        });

    }

    /**
     * Draws canvasLayout and all its children into a new bitmap of the layout's current size;
     * areas that no child covers stay transparent. The layout must already be laid out, because a
     * zero width or height makes createBitmap throw.
     */
    public Bitmap captureCanvas() {
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setBitmap(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // Drawing goes through a second Canvas on the same bitmap; the canvas above only clears
        // it.
        canvasLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels, or returns null if there are none
    public Bitmap trimTransparent(Bitmap bitmap) {
        // The box starts empty, with the minimums at the far edges and the maximums at -1, so the
        // first visible pixel sets all four values.
        int minX = bitmap.getWidth();
        int maxX = -1;
        int minY = bitmap.getHeight();
        int maxY = -1;
        int y = 0;
        do {
            if (y >= bitmap.getHeight())
                break;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Takes the alpha byte of the ARGB pixel. For example, 0x80FF0000 gives 0x80 = 128
                // and counts as visible, while any pixel with alpha 0 is skipped whatever its
                // colour.
                if ((bitmap.getPixel(x, y) >> 24 & 255) > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }

            y++;
        } while (true);
        // A maximum still at -1 means no visible pixel was found. Otherwise the bounds are
        // inclusive: visible pixels from x 3 to 7 give a width of 7 + 1 - 3 = 5.
        if (maxX < minX || maxY < minY)
            return null;
        else
            return Bitmap.createBitmap(bitmap, minX, minY, (maxX + 1) - minX, (maxY + 1) - minY);
    }


    /**
     * Opens a full-screen dialog for typing text, with panels for font, colour and alignment. Done
     * renders the typed text to a bitmap and adds it to canvasLayout as a new TextStickerView.
     * Each call builds a fresh dialog and fresh listeners, while currentTypeface, textColor and
     * textGravityState carry over from earlier calls.
     */
    public void showTextDialog() {
        toolPanel.setVisibility(View.GONE);
        textDialog = new Dialog(this);
        // The no-title feature must be requested before setContentView. The background is made
        // transparent.
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.fire_activity_text);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the dialog is built.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // styleMirror is never attached to a layout. It only mirrors the chosen typeface, colour
        // and alignment.
        final TextView styleMirror = new TextView(this);
        textInput = (EditText) textDialog.findViewById(R.id.edittext);
        textInput.requestFocus();
        // The font and colour panels start hidden. The font-style and colour buttons each show one
        // panel and hide the other, and the keyboard button hides both.
        fontListLayout = (LinearLayout) textDialog.findViewById(R.id.lyfontlist);
        fontListLayout.setVisibility(View.GONE);
        fontGrid = (GridView) textDialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontListAdapter(this, fontFiles));
        fontGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                // The font file is loaded from assets on every pick. The chosen face is also the
                // one Done applies to the sticker.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[i]);
                textInput.setTypeface(currentTypeface);
                styleMirror.setTypeface(currentTypeface);
            }
        });
        colorListLayout = (LinearLayout) textDialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);
        colorGrid = (GridView) textDialog.findViewById(R.id.gvcolorlist);
        // Each entry is an Integer ARGB colour, and the grid shows it as an empty 80 by 80 swatch.
        final ArrayList list = buildColorList();
        colorGrid.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, list) {

            public View getView(int i, View view, ViewGroup viewgroup) {
                // Reuses the stock one-line item view and turns it into a swatch: the list colour
                // becomes its background and its text is cleared.
                TextView textView = (TextView) super.getView(i, view, viewgroup);
                textView.setBackgroundColor(((Integer) list.get(i)).intValue());
                textView.setText("");
                textView.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                android.widget.AbsListView.LayoutParams layoutparams = (android.widget.AbsListView.LayoutParams) textView.getLayoutParams();
                // These sizes are in pixels, not dp, so the swatches look smaller on denser
                // screens.
                layoutparams.width = 80;
                layoutparams.height = 80;
                textView.setLayoutParams(layoutparams);
                textView.requestLayout();
                return textView;
            }

        });
        colorGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                // Reads the colour back from the adapter, which holds the same list built above.
                textColor = ((Integer) adapterview.getItemAtPosition(i)).intValue();
                textInput.setTextColor(textColor);
                styleMirror.setTextColor(textColor);
            }

        });
        keyboardButton = (ImageView) textDialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                fontListLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);
            }

        });
        fontStyleButton = (ImageView) textDialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                // The font list and the colour list are never shown together, and the keyboard is
                // hidden while the list is open.
                fontListLayout.setVisibility(View.VISIBLE);
                colorListLayout.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }

        });
        colorButton = (ImageView) textDialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorListLayout.setVisibility(View.VISIBLE);
                fontListLayout.setVisibility(View.GONE);
            }

        });
        gravityButton = (ImageView) textDialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                // Cycles the text alignment: center -> right -> left -> center
                if (textGravityState == 0) {
                    textGravityState = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.fire_alignright));
                    textInput.setGravity(Gravity.RIGHT);
                    styleMirror.setGravity(Gravity.RIGHT);
                } else if (textGravityState == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.fire_alignleft));
                    textInput.setGravity(Gravity.LEFT);
                    styleMirror.setGravity(Gravity.LEFT);
                    textGravityState = 2;
                } else if (textGravityState == 2) {
                    textGravityState = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.fire_aligncenter));
                    textInput.setGravity(Gravity.CENTER);
                    styleMirror.setGravity(Gravity.CENTER);
                }
            }

        });
        doneButton = (ImageView) textDialog.findViewById(R.id.iv_done);
        // Label from the dialog layout that is used to render the final text. Its drawing cache is
        // enabled here so that buildDrawingCache on Done produces a bitmap.
        final TextView txtEnteredText = (TextView) textDialog.findViewById(R.id.txtEnteredText);
        txtEnteredText.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {

                // The keyboard is hidden first, so it closes even when the text turns out to be
                // empty.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                final String text = textInput.getText().toString();

                // Empty input keeps the dialog open and shows a toast. Text made only of spaces is
                // not empty and goes on.
                if (!text.isEmpty()) {
                    txtEnteredText.setText(text);
                    txtEnteredText.setTypeface(currentTypeface);
                    txtEnteredText.setTextColor(textColor);
                    txtEnteredText.setGravity(Gravity.CENTER);
                    ImageView textImage = new ImageView(FIRE_EditActivity.this);
                    // Rendering path: label drawing cache, then a new ImageView, then
                    // viewToBitmap, then trimTransparent. The ImageView is new and unmeasured, so
                    // viewToBitmap takes its measure-and-layout branch.
                    txtEnteredText.buildDrawingCache();
                    textImage.setImageBitmap(txtEnteredText.getDrawingCache());

                    stickerBitmap = viewToBitmap(textImage);

                    // Crops the transparent margins so the bitmap fits the glyphs. A result with
                    // no visible pixel is null and is passed on unchanged.
                    stickerBitmap = trimTransparent(stickerBitmap);
                    // The cache can be dropped now, because viewToBitmap has already drawn it into
                    // a separate bitmap.
                    txtEnteredText.setDrawingCacheEnabled(false);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    final TextStickerView stickerView = new TextStickerView(FIRE_EditActivity.this);
                    stickerView.setBitmap(stickerBitmap);
                    // The sticker view is sized to fill canvasLayout.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    canvasLayout.addView(stickerView, layoutParams);
                    // Added last to both canvasLayout and stickerViews, so the layout draws it
                    // above earlier stickers.
                    stickerViews.add(stickerView);
                    stickerView.setInEdit(true);
                    // Turns off edit mode on the previous text sticker and makes this one current.
                    FIRE_EditActivity.this.setActiveText(stickerView);
                    stickerView.setOperationListener(new TextStickerView.TextStickerListener() {

                        public void onRemove() {
                            // Takes the sticker out of both the list and the layout; currentText
                            // is left unchanged.
                            stickerViews.remove(stickerView);
                            canvasLayout.removeView(stickerView);
                        }

                        public void onBringToFront(TextStickerView textstickerview) {
                            // Moves the sticker to the end of stickerViews unless it is already
                            // last. Only the list changes; the child order in canvasLayout stays
                            // the same.
                            int i = stickerViews.indexOf(textstickerview);
                            if (i != stickerViews.size() - 1) {
                                stickerViews.add(stickerViews.remove(i));
                            }
                        }

                        public void onSelect(TextStickerView textstickerview) {
                            // currentText cannot be null here, because setActiveText set it when
                            // this sticker was created and nothing resets it to null.
                            currentText.setInEdit(false);
                            currentText = textstickerview;
                            textstickerview.setInEdit(true);
                        }

                    });
                    textDialog.dismiss();
                } else {
                    Toast.makeText(FIRE_EditActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Window attributes are changed after show, copying the window's current values and
        // changing only the size.
        textDialog.show();
        android.view.WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        layoutparams.copyFrom(window.getAttributes());
        // MATCH_PARENT makes the dialog window fill the screen.
        layoutparams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutparams);
    }

    /**
     * Opens the system image picker; the result comes back to onActivityResult under request code
     * 100.
     */
    public void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
    }

    /**
     * The file name has one-second resolution (yyyyMMdd_HHmmss), so two saves within the same
     * second produce the same name and the later write replaces the earlier file. Returns false when
     * the file cannot be written; savePath is set before writing, even if the write then fails.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        File storageDir = Environment.getExternalStorageDirectory();
        // A folder named after the app under the external storage root; mkdirs leaves an existing
        // folder as it is.
        File appDir = new File(storageDir.getAbsolutePath() + "/" + getString(R.string.app_name));
        appDir.mkdirs();
        // For example, a save at 14:05:09 gets a name ending in _140509.jpg.
        String fileName = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + ".jpg";
        File outFile = new File(appDir, fileName);
        outFile.renameTo(outFile);
        Log.e("#file2", String.valueOf(outFile));
        String cacheUri = "file://" + storageDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        savePath = storageDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        Log.d("cache uri=", cacheUri);
        Log.e("#_url", savePath);
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(outFile);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so transparent
            // areas of the canvas are not saved as transparent.
            boolean written = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
            // The scan runs once the file is written, so the gallery finds it.
            MediaScannerConnection.scanFile(this, new String[]{
                    savePath
            }, null, new android.media.MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String s1, Uri uri) {
                }
            });
            // Success is the result of compress, returned after the media scan has already been
            // requested.
            return written;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Fills stickerIds with the 36 sticker resources in grid order. It appends, so a second call
     * would list every sticker twice.
     */
    public final void loadStickerIds() {


        stickerIds.add(R.mipmap.fire_s1);
        stickerIds.add(R.mipmap.fire_s2);
        stickerIds.add(R.mipmap.fire_s3);
        stickerIds.add(R.mipmap.fire_s4);
        stickerIds.add(R.mipmap.fire_s5);
        stickerIds.add(R.mipmap.fire_s6);
        stickerIds.add(R.mipmap.fire_s7);
        stickerIds.add(R.mipmap.fire_s8);
        stickerIds.add(R.mipmap.fire_s9);
        stickerIds.add(R.mipmap.fire_s10);
        stickerIds.add(R.mipmap.fire_s11);
        stickerIds.add(R.mipmap.fire_s12);
        stickerIds.add(R.mipmap.fire_s13);
        stickerIds.add(R.mipmap.fire_s14);
        stickerIds.add(R.mipmap.fire_s15);
        stickerIds.add(R.mipmap.fire_s16);
        stickerIds.add(R.mipmap.fire_s17);
        stickerIds.add(R.mipmap.fire_s18);
        stickerIds.add(R.mipmap.fire_s19);
        stickerIds.add(R.mipmap.fire_s20);
        stickerIds.add(R.mipmap.fire_s21);
        stickerIds.add(R.mipmap.fire_s22);
        stickerIds.add(R.mipmap.fire_s23);
        stickerIds.add(R.mipmap.fire_s24);
        stickerIds.add(R.mipmap.fire_s25);
        stickerIds.add(R.mipmap.fire_s26);
        stickerIds.add(R.mipmap.fire_s27);
        stickerIds.add(R.mipmap.fire_s28);
        stickerIds.add(R.mipmap.fire_s29);
        stickerIds.add(R.mipmap.fire_s30);
        stickerIds.add(R.mipmap.fire_s31);
        stickerIds.add(R.mipmap.fire_s32);
        stickerIds.add(R.mipmap.fire_s33);
        stickerIds.add(R.mipmap.fire_s34);
        stickerIds.add(R.mipmap.fire_s35);

        stickerIds.add(R.mipmap.fire_s36);
    }

    // Shifts the RGB channels by (i - 255) through a color matrix
    public void applyBrightness(ImageView imageview, int i) {
        // The offset is i - 255, and the brightness bar passes progress + 100. So progress 155
        // gives 0 (no change), progress 0 gives -155 and progress 255 gives +100.
        float j = i - 255;
        // The R, G and B rows add the offset in their fifth column, and the filter keeps results
        // within 0 to 255. The last row leaves alpha unchanged.
        float[] colormatrix = {
                1.0F, 0.0F, 0.0F, 0.0F, j, 0.0F, 1.0F, 0.0F, 0.0F, j,
                0.0F, 0.0F, 1.0F, 0.0F, j, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        };
        // A colour filter only changes how photoView draws; the bitmap itself is not altered.
        // captureCanvas still shows the effect because it draws the view.
        imageview.setColorFilter(new ColorMatrixColorFilter(colormatrix));
    }

    /**
     * Turns off edit mode on the previous image sticker, then makes the given one current and puts
     * it in edit mode.
     */
    public void setActiveSticker(ImageStickerView imagestickerview) {
        if (currentImageSticker != null)
            currentImageSticker.setInEdit(false);
        currentImageSticker = imagestickerview;
        imagestickerview.setInEdit(true);
    }

    /**
     * Same as setActiveSticker, but for text stickers through currentText.
     */
    public void setActiveText(TextStickerView textstickerview) {
        if (currentText != null)
            currentText.setInEdit(false);
        currentText = textstickerview;
        textstickerview.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("#enn", requestCode + "-" + resultCode);
        // Request 100 comes from pickImage. The picked image is put in
        // BitmapHolder.image and then handed to the crop screen under request 111. If getBitmap
        // throws, the crop screen does not open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            imageUri = data.getData();
            try {
                // On IOException the assignment never happens, so BitmapHolder.image keeps its
                // earlier value.
                BitmapHolder.image = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                startActivityForResult(new Intent(getApplicationContext(), FIRE_FreeCropActivity.class), 111);
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            Log.e("#resy", requestCode + "-" + resultCode);
            // Shows whatever BitmapHolder.image holds when the crop screen returns. data must be
            // non-null here even though it is not read.
            photoView.setImageBitmap(BitmapHolder.image);
        }
        else if (requestCode == 122 && resultCode == RESULT_OK && data != null) {
            Log.e("#ersw", requestCode + "-" + resultCode);
            // The same handling for the FIRE_ImageEraser screen, which the crop button launches
            // under request code 122.
            photoView.setImageBitmap(BitmapHolder.image);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // finish and super.onBackPressed both end the activity; the ad object is told about the
        // back press afterwards.
        finish();
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fire_edit_activity_main);
        frameView = (ImageView) findViewById(R.id.frame);
        stickerLayout = (LinearLayout) findViewById(R.id.sticker);
        effectLayout = (LinearLayout) findViewById(R.id.img_effect);
        allFrameLayout = (LinearLayout) findViewById(R.id.all_frame);
        cropLayout=findViewById(R.id.all_crop);
        blurLayout=findViewById(R.id.all_blur);
        brightnessLayout = (LinearLayout) findViewById(R.id.brightness);
        saveButton = (ImageView) findViewById(R.id.save);
        galleryLayout = (LinearLayout) findViewById(R.id.galary);
        brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
        blurBar = (SeekBar) findViewById(R.id.blur_bar);
        overlayList = (FIRE_HorizontalListView) findViewById(R.id.listview);
        effectList = (FIRE_HorizontalListView) findViewById(R.id.effect_list);
        LinearLayout frlayout = (LinearLayout) findViewById(R.id.linear);
        photoView = (ImageView) findViewById(R.id.img_gallrey1);
        textLayout = (LinearLayout) findViewById(R.id.text);
        toolPanel = (LinearLayout) findViewById(R.id.linearLay);
        canvasLayout = (FrameLayout) findViewById(R.id.framelayout);
        photoView.setOnTouchListener(new ImageTouchListener());
        // The caller passes the chosen background as an index into FIRE_ImageGrid.imageIds under
        // the extra "position", defaulting to 0. The same picture is decoded here for blurring and
        // shown in frameView.
        originalBitmap = BitmapFactory.decodeResource(getResources(), ((FIRE_ImageGrid.imageIds[getIntent().getIntExtra("position", 0)])));

        Log.e("#src", String.valueOf(originalBitmap));
        frameView.setImageResource(FIRE_ImageGrid.imageIds[getIntent().getIntExtra("position", 0)]);
        // Sticker ids and the effect list are set up here, once, before any button can open them.
        loadStickerIds();
        setupEffectList();
        galleryLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                toolPanel.setVisibility(View.GONE);
                blurBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                // Before Android 6.0 storage access is granted at install, so the picker opens at
                // once. From 6.0 on it opens only if the runtime permission is already held;
                // otherwise a request with code 1 is made and this click picks nothing.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                    pickImage();
                else if (checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    pickImage();
                else if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{
                            READ_EXTERNAL_STORAGE
                    }, 1);
            }

        });
        canvasLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {

                // Tapping the canvas turns off edit mode on both current stickers.
                if (currentImageSticker != null)
                    currentImageSticker.setInEdit(false);
                if (currentText != null)
                    currentText.setInEdit(false);
            }

        });
        photoView.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                if (currentImageSticker != null)
                    currentImageSticker.setInEdit(false);
                if (currentText != null)
                    currentText.setInEdit(false);
            }

        });
        // Builds a new sticker dialog on each click. A picked sticker becomes a new
        // ImageStickerView on canvasLayout, and the dialog closes.
        stickerLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                toolPanel.setVisibility(View.GONE);
                final Dialog stickerDialog = new Dialog(FIRE_EditActivity.this);
                stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                stickerDialog.setContentView(R.layout.fire_frames);
                GridView grid = (GridView) stickerDialog.findViewById(R.id.gridview);
                stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                grid.setAdapter(new FrameAdapter(FIRE_EditActivity.this, stickerIds));
                grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                        final ImageStickerView imageSticker = new ImageStickerView(FIRE_EditActivity.this);
                        // The grid position indexes stickerIds, the same list FrameAdapter was
                        // given, so both use the same order.
                        selectedStickerId = stickerIds.get(i);
                        imageSticker.setImageResource(selectedStickerId);
                        imageSticker.setOperationListener(new ImageStickerView.ImageStickerListener() {

                            public void onRemove() {
                                // Takes the sticker out of both the list and the layout;
                                // currentImageSticker is left unchanged.
                                stickerViews.remove(imageSticker);
                                canvasLayout.removeView(imageSticker);
                            }

                            public void onSelect(ImageStickerView imagestickerview) {
                                if (currentImageSticker != null)
                                    currentImageSticker.setInEdit(false);
                                currentImageSticker = imagestickerview;
                                imagestickerview.setInEdit(true);
                            }

                            public void onBringToFront(ImageStickerView imagestickerview) {
                                // Moves the sticker to the end of stickerViews only; the child
                                // order in canvasLayout is not changed here.
                                int i = stickerViews.indexOf(imagestickerview);
                                if (i != stickerViews.size() - 1) {
                                    stickerViews.add(stickerViews.remove(i));
                                }
                            }

                        });
                        // Two sets of params are made. The 200 by 200 set is applied first, then
                        // addView applies the MATCH_PARENT set in its place, so the sticker view
                        // fills canvasLayout.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        FrameLayout.LayoutParams layouParams = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
                        imageSticker.setLayoutParams(layouParams);
                        canvasLayout.addView(imageSticker, layoutParams);
                        stickerViews.add(imageSticker);
                        setActiveSticker(imageSticker);
                        stickerDialog.dismiss();
                    }

                });
                stickerDialog.show();
            }

        });
        // A view keeps one click listener, so this one replaces the earlier listener on
        // canvasLayout. Besides ending edit mode, it hides toolPanel and the blur bar.
        canvasLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                toolPanel.setVisibility(View.GONE);
                blurBar.setVisibility(View.GONE);

                if (currentImageSticker != null)
                    currentImageSticker.setInEdit(false);
                if (currentText != null)
                    currentText.setInEdit(false);
            }

        });
        effectLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                if (photoView.getDrawable() != null) {
                    if (currentImageSticker != null)
                        currentImageSticker.setInEdit(false);
                    if (currentText != null)
                        currentText.setInEdit(false);
                    // The open state is shown before effectToggle is read, and the else branch
                    // then hides it again. This flag is separate from the brightness flag: open
                    // brightness, then effects, and the next brightness click closes toolPanel.
                    toolPanel.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    blurBar.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    effectList.setVisibility(View.VISIBLE);
                    if (effectToggle) {
                        brightnessBar.setVisibility(View.GONE);
                        blurBar.setVisibility(View.GONE);
                        effectList.setVisibility(View.VISIBLE);
                        effectToggle = false;
                        return;
                    } else {
                        toolPanel.setVisibility(View.GONE);
                        effectList.setVisibility(View.GONE);

                        effectToggle = true;
                        return;
                    }
                } else {
                    Toast.makeText(FIRE_EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        });
        saveButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {

                // Edit mode is turned off before the photo check and again inside it, so no
                // sticker is in edit mode when captureCanvas runs.
                if (currentImageSticker != null)
                    currentImageSticker.setInEdit(false);
                if (currentText != null)
                    currentText.setInEdit(false);
                if (photoView.getDrawable() != null) {
                    if (currentImageSticker != null)
                        currentImageSticker.setInEdit(false);
                    if (currentText != null)
                        currentText.setInEdit(false);
                    toolPanel.setVisibility(View.GONE);
                    blurBar.setVisibility(View.GONE);

                    // The capture and the file write both run on the main thread inside this
                    // click.
                    savedBitmap = captureCanvas();
                    if (!saveBitmap(savedBitmap)) {
                        Toast.makeText(FIRE_EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The share screen opens whether the ad is closed or fails to show, so a
                    // successful save always leads to it; adClicked and adDisplayed do nothing.
                    getStartAppAd(FIRE_EditActivity.this).showAd(new AdDisplayListener() {

                        public void adClicked(Ad ad1) {
                        }

                        public void adDisplayed(Ad ad1) {
                        }

                        public void adHidden(Ad ad1) {
                            startActivity(new Intent(FIRE_EditActivity.this, FIRE_ShareActivity.class));
                        }

                        public void adNotDisplayed(Ad ad1) {
                            startActivity(new Intent(FIRE_EditActivity.this, FIRE_ShareActivity.class));
                        }

                    });
                } else {
                    Toast.makeText(FIRE_EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        });

        brightnessLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                if (photoView.getDrawable() != null) {
                    toolPanel.setVisibility(View.VISIBLE);
                    overlayList.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    blurBar.setVisibility(View.GONE);
                    // The bar's progress is not reset, so reopening it continues from the last
                    // brightness.
                    if (brightnessToggle) {
                        brightnessBar.setVisibility(View.VISIBLE);
                        blurBar.setVisibility(View.GONE);
                        brightnessToggle = false;
                        return;
                    } else {
                        toolPanel.setVisibility(View.GONE);
                        brightnessBar.setVisibility(View.GONE);
                        blurBar.setVisibility(View.GONE);
                        brightnessToggle = true;
                        return;
                    }
                } else {
                    Toast.makeText(FIRE_EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        });
        brightnessBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {

            // Fires for both user drags and programmatic changes; progress + 100 goes to
            // applyBrightness, whose offset example shows the result.
            public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
                applyBrightness(photoView, i + 100);
                brightnessBar.setVisibility(View.VISIBLE);
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            public void onStopTrackingTouch(SeekBar seekbar) {
            }

        });
        textLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                showTextDialog();
            }

        });
        allFrameLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                toggleOverlayList();
            }

        });
        // The crop button opens FIRE_ImageEraser under request code 122, and onActivityResult then
        // shows BitmapHolder.image. All tool controls are hidden even when no photo is loaded.
        cropLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {

                blurBar.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                if (photoView.getDrawable() != null) {

                    startActivityForResult(new Intent(getApplicationContext(), FIRE_ImageEraser.class), 122);
                } else {
                    Toast.makeText(FIRE_EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                }


            }

        });
        blurLayout.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                blurBar.setVisibility(View.VISIBLE);
                // The blur button opens the bar whether or not a photo is loaded. setProgress(1)
                // fires the blur listener when the bar held a different value, so the current
                // source is redrawn at level 1.
                blurBar.setProgress(1);
                toolPanel.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);


            }

        });
        blurBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {

            // Blurs from the unblurred source each time, never from the shown result, so moving
            // the bar back lowers the blur. Mode 100 uses originalBitmap, 101 uses overlayBitmap,
            // and any other mode does nothing.
            public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
                Log.e("#progre", String.valueOf(i));
                int j = FIRE_EditActivity.this.overlayMode;
                Bitmap bitmap = null;
                if (j == 100) {
                    bitmap = BlurUtils.blur(originalBitmap, i);
                    frameView.setImageBitmap(bitmap);
                } else if (j == 101) {

                    bitmap = BlurUtils.blur(overlayBitmap, i);
                    frameView.setImageBitmap(bitmap);
                }
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            public void onStopTrackingTouch(SeekBar seekbar) {
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
       return super.onOptionsItemSelected(menuitem);

    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
