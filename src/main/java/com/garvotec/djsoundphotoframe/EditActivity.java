/*
 * Drives a landscape photo editor. The user picks a gallery image into iv_img, lays a frame
 * drawable over it, applies one of seventeen GPUImage filters and places drawable and text
 * stickers on a TextStickerView. A save tap then captures flEditor, trims its margins of
 * zero-valued pixels, writes a JPEG and opens ShareActivity. The bottom buttons route through
 * onClick, which toggles panels using flagForFrame, flagForTheme, isStickerFlag and isTextFlag,
 * and onBackPressed reads the same flags to choose between closing panels and asking to exit. All
 * text tools act on temp_sticker, while filter results, the sticker list and the saved bitmap and
 * path are shared through static fields on Constant and on this class.
 */
package com.garvotec.djsoundphotoframe;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.garvotec.djsoundphotoframe.Filter.IF1977Filter;
import com.garvotec.djsoundphotoframe.Filter.IFAmaroFilter;
import com.garvotec.djsoundphotoframe.Filter.IFBrannanFilter;
import com.garvotec.djsoundphotoframe.Filter.IFEarlybirdFilter;
import com.garvotec.djsoundphotoframe.Filter.IFHefeFilter;
import com.garvotec.djsoundphotoframe.Filter.IFHudsonFilter;
import com.garvotec.djsoundphotoframe.Filter.IFInkwellFilter;
import com.garvotec.djsoundphotoframe.Filter.IFLomoFilter;
import com.garvotec.djsoundphotoframe.Filter.IFLordKelvinFilter;
import com.garvotec.djsoundphotoframe.Filter.IFNashvilleFilter;
import com.garvotec.djsoundphotoframe.Filter.IFRiseFilter;
import com.garvotec.djsoundphotoframe.Filter.IFSierraFilter;
import com.garvotec.djsoundphotoframe.Filter.IFSutroFilter;
import com.garvotec.djsoundphotoframe.Filter.IFToasterFilter;
import com.garvotec.djsoundphotoframe.Filter.IFValenciaFilter;
import com.garvotec.djsoundphotoframe.Filter.IFWaldenFilter;
import com.garvotec.djsoundphotoframe.Filter.IFXprollFilter;
import com.garvotec.djsoundphotoframe.Sticker.DrawableSticker;
import com.garvotec.djsoundphotoframe.Sticker.Fragment_Sticker;
import com.garvotec.djsoundphotoframe.Sticker.Sticker;
import com.garvotec.djsoundphotoframe.Sticker.StickerData;
import com.garvotec.djsoundphotoframe.Sticker.TextSticker;
import com.garvotec.djsoundphotoframe.Sticker.TextStickerView;
import com.garvotec.djsoundphotoframe.Utils.Constant;
import com.garvotec.djsoundphotoframe.Utils.FontProvider;
import com.garvotec.djsoundphotoframe.Utils.FrameAdapter;
import com.garvotec.djsoundphotoframe.Utils.FrameModel;
import com.garvotec.djsoundphotoframe.Utils.HorizontalListView;
import com.garvotec.djsoundphotoframe.Utils.MultiTouchListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItems;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Serves as the click listener for the bottom toolbar buttons registered in onCreate; every other
 * control gets its own anonymous listener.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {


    public static final float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * Scroll container for the filter strip; llHsList is the row inside it that receives one entry
     * per thumbnail.
     */
    HorizontalScrollView HsList;
    Activity activity;
    LinearLayout llSave, llBack, lleffect, llFrame, llHsList;
    LinearLayout llSticker, llText, llGallery;
    FrameLayout flEditor;
    ImageView iv_img, iv_frm;
    /**
     * Horizontal strip of frame thumbnails, filled by setFrameList and shown or hidden by the
     * frame button.
     */
    private HorizontalListView grid_Frame;
    ArrayList<FrameModel> frameList;
    private FrameAdapter frameAdapter;
    /**
     * Request code passed with the storage permission request made from the save button.
     */
    private static final int MY_REQUEST_CODE = 5;
    private Uri mPhotoUri;
    private String mCurrentPhotoPath;
    private Boolean isImgSelected = false;
    /**
     * Request codes matched in onActivityResult: RE_GALLERY comes back from openGallery, RE_CAMERA
     * is read through mPhotoUri, and FINAL_SAVE closes this screen when its extras say ToHome.
     */
    private static final int FINAL_SAVE = 20;
    private static final int RE_CAMERA = 1;
    private static final int RE_GALLERY = 2;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    /**
     * True means the frame grid or the filter strip is marked closed; each button tap flips its
     * flag, and resetFlag sets both back to true.
     */
    private Boolean flagForFrame = true, flagForTheme = true;
    /**
     * Holds the last captured edit after a save; because it is static it stays reachable from
     * other classes after this activity finishes.
     */
    public static Bitmap finalEditedBitmapImage = null;
    private Bundle bundle;
    String path;
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<>();
    /**
     * Absolute path of the JPEG most recently written by saveImage.
     */
    public static String _url;
    private boolean isAlreadySave;
    /**
     * Labels for the filter thumbnails, in the same order as fList, so label k names fList.get(k).
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro",
            "Toaster", "Valencia", "Walden", "Xp roll"};

    /**
     * Current interstitial, replaced on every save tap by loadInterstitialAd.
     */
    InterstitialAd interstitialAd;

    /**
     * A new ad object is created on every save tap, and it shows itself as soon as it loads. The
     * previous one is destroyed first, and each is destroyed once it is dismissed or fails.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id comes from the InterialFB string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.InterialFB));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                ad.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ad.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Loading runs in the background and the listener is called later with the outcome, so the
        // save flow does not wait for the ad.
        interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor is fixed to landscape, so rotating the device does not recreate the activity
        // mid-edit.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_edit);
        // The full-screen flag hides the status bar while editing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.activity = this;
        iv_frm = (ImageView) findViewById(R.id.iv_frm);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        flEditor = (FrameLayout) findViewById(R.id.flEditor);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(this);
        llSave = (LinearLayout) findViewById(R.id.llSave);

        llSave.setOnClickListener(this);
        llGallery = (LinearLayout) findViewById(R.id.llGallery);
        llGallery.setOnClickListener(this);
        lleffect = (LinearLayout) findViewById(R.id.lleffect);
        lleffect.setOnClickListener(this);
        llFrame = (LinearLayout) findViewById(R.id.llFrame);
        llFrame.setOnClickListener(this);
        llSticker = (LinearLayout) findViewById(R.id.llSticker);
        llSticker.setOnClickListener(this);
        llText = (LinearLayout) findViewById(R.id.llText);
        llText.setOnClickListener(this);
        // StickerAndText must run before any click reaches onClick, because onClick uses rel_text,
        // stickerView, stickerFullLayout and the pager that it sets up.
        StickerAndText();
        // Builds the frame list and grid; grid_Frame must exist before onClick touches it.
        setFrameList();
        llHsList = (LinearLayout) findViewById(R.id.llhsList);
        HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        // addFilters fills fList before the filter strip can be built from it.
        addFilters();
        // This instance renders the full-size filter for a tapped thumbnail; the thumbnails use
        // the static multi-filter call instead.
        mGpuImage = new GPUImage(this);
    }


    /**
     * effectSourceBitmap is the photo read from iv_img when the effect strip opens; the thumbnails
     * and every full-size filter are rendered from it.
     */
    Bitmap bmp, effectSourceBitmap;
    /**
     * Clickable strip entries in strip order: index 0 is Original, and index k holds the thumbnail
     * for fList.get(k - 1).
     */
    ArrayList<LinearLayout> ivFilterEffect;
    GPUImage mGpuImage;
    /**
     * Counter used by reponse_listener to label and tag arriving thumbnails; it is reset to 0
     * before and after a build.
     */
    int thumbNameIndex;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Saving needs a loaded photo; without one, only a toast appears.
            case R.id.llSave:
                if (iv_img.getDrawable() != null) {
                    rel_text.setVisibility(View.INVISIBLE);
                    // The ad request starts on every save tap, including taps that end in a
                    // permission request rather than a save.
                    loadInterstitialAd();
                    // The sticker view is locked before the capture that create_Save_Image takes.
                    stickerView.setLocked(true);
                    // From API 23 the storage permission is checked at run time; when it is
                    // missing, it is requested with MY_REQUEST_CODE and this tap saves nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {

                            create_Save_Image();
                            stickerView.setLocked(true);

                        } else {
                            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_REQUEST_CODE);
                            }
                        }
                    } else {
                        // Below API 23 the permission is granted at install, so the save runs
                        // directly.
                        create_Save_Image();

                    }

                } else {
                    Toast.makeText(this, "Plz Select Photo First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llBack:
                // onBackPressed may open the exit dialog or only close panels; the filter strip is
                // hidden in both cases.
                onBackPressed();
                HsList.setVisibility(View.INVISIBLE);
                break;
            case R.id.llFrame:
                // The first tap opens the frame grid and closes the filter strip; the next tap
                // closes both and resets the frame and effect flags. isStickerFlag is set so that
                // a following back press closes panels instead of asking to exit.
                if (flagForFrame) {
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.VISIBLE);
                    flagForFrame = false;
                } else {
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.GONE);
                    isStickerFlag = true;
                    flagForFrame = true;
                    flagForTheme = true;
                }
                break;
            // Hides the frame and filter panels and sets isTextFlag, so the first back press after
            // returning from the picker closes panels rather than prompting.
            case R.id.llGallery:
                HsList.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                isTextFlag = true;
                rel_text.setVisibility(View.INVISIBLE);
                openGallery();
                break;
            case R.id.lleffect:
                rel_text.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                // A true flagForTheme means the strip is marked closed, so this tap opens it; a
                // false one means it is open, so this tap closes it.
                if (flagForTheme) {
                    if (iv_img.getDrawable() != null) {
                        if (flagForTheme) {
                            // The cast expects iv_img to hold a BitmapDrawable. Because the source
                            // is re-read on every open, a filter still applied when the strip was
                            // closed becomes the base for the next filters and for Original.
                            effectSourceBitmap = ((BitmapDrawable) iv_img.getDrawable()).getBitmap();
                            // The strip is built only while it has no children; every open shows
                            // it, later ones with the thumbnails that already exist.
                            if (llHsList.getChildCount() < 1) {
                                new addThumbToHs2().execute();
                            }
                            HsList.setVisibility(View.VISIBLE);
                            grid_Frame.setVisibility(View.GONE);
                            flagForTheme = false;
                        }
                    } else {
                        // Without a photo the strip stays closed and flagForTheme stays true.
                        Toast.makeText(this, "Image is not selected ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Closing path; it also sets isStickerFlag, so the next back press clears the
                    // flags instead of exiting.
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.GONE);
                    isStickerFlag = true;
                    flagForFrame = true;
                    flagForTheme = true;

                }
                break;
            case R.id.llSticker:
                // isStickerFlag makes the next back press close the sticker picker.
                isStickerFlag = true;
                rel_text.setVisibility(View.INVISIBLE);
                stickerFullLayout.setVisibility(View.VISIBLE);
                HsList.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);

                // A new adapter with five Fragment_Sticker pages is built on every tap; the tab
                // provider in openDialog has an icon for each of these five positions.
                FragmentPagerItems pages = new FragmentPagerItems(this);
                pages.add(FragmentPagerItem.of("Fragment_Sticker1", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker2", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker3", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker4", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker5", Fragment_Sticker.class));
                viewPager.setAdapter(new FragmentPagerItemAdapter(getFragmentManager(), pages));
                viewPagerTab.setViewPager(viewPager);
                break;
            // isTextFlag lets back close the text panel; text stickers added there stay on
            // stickerView.
            case R.id.llText:
                HsList.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                isTextFlag = true;
                rel_text.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void openGallery() {
        // The picked image's content Uri returns to onActivityResult under RE_GALLERY.
        Intent gallary = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallary, RE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_CAMERA:

                    // Looks up the media row for mPhotoUri and loads the file path stored in its
                    // DATA column.
                    String[] projection = {MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.ImageColumns.ORIENTATION,
                            MediaStore.Images.ImageColumns.DATA};
                    Cursor imageCursor = getContentResolver().query(mPhotoUri, projection, null, null, null);
                    imageCursor.moveToFirst();

                    int column_index_data = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    SetImageView(imageCursor.getString(column_index_data));

                    isImgSelected = true;

                    break;
                case RE_GALLERY:
                    // Utilss turns the returned content Uri into a path, and any "file:/" text is
                    // removed from it before Glide loads it.
                    mCurrentPhotoPath = Utilss.getRealPathFromUri(this, data.getData());
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    isImgSelected = true;
                    break;
                case FINAL_SAVE:
                    // FINAL_SAVE results finish this screen only when their extras carry ToHome
                    // set to true.
                    bundle = data.getExtras();
                    if (bundle.getBoolean("ToHome")) {
                        finish();
                    }
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void SetImageView(String _imagePath) {
        // Glide decodes asynchronously into a bitmap scaled to fit inside iv_img, so the view
        // changes when loading completes, not when this returns. The touch listener is attached
        // afresh on each load, replacing the earlier one.
        Glide.with(this).load(_imagePath).asBitmap().fitCenter().into(iv_img);
        iv_img.setOnTouchListener(new MultiTouchListener());
    }

    // FrameLayout start
    private void setFrameList() {
        // frameList must be filled before the adapter is built on it.
        setArraylistForFrame();
        grid_Frame = (HorizontalListView) findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this, frameList);
        grid_Frame.setAdapter(frameAdapter);
        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped model's frame id is drawn over the photo and stretched by FIT_XY to
                // the view bounds, ignoring the drawable's aspect ratio.
                int frmId = frameList.get(position).getFrmId();
                iv_frm.setImageDrawable(getResources().getDrawable(frmId));
                iv_frm.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
    }

    private void setArraylistForFrame() {
        // Twenty entries, each pairing an sframe drawable with the frame drawable of the same
        // number.
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.drawable.sframe1, R.drawable.frame1));
        frameList.add(new FrameModel(R.drawable.sframe2, R.drawable.frame2));
        frameList.add(new FrameModel(R.drawable.sframe3, R.drawable.frame3));
        frameList.add(new FrameModel(R.drawable.sframe4, R.drawable.frame4));
        frameList.add(new FrameModel(R.drawable.sframe5, R.drawable.frame5));
        frameList.add(new FrameModel(R.drawable.sframe6, R.drawable.frame6));
        frameList.add(new FrameModel(R.drawable.sframe7, R.drawable.frame7));
        frameList.add(new FrameModel(R.drawable.sframe8, R.drawable.frame8));
        frameList.add(new FrameModel(R.drawable.sframe9, R.drawable.frame9));
        frameList.add(new FrameModel(R.drawable.sframe10, R.drawable.frame10));
        frameList.add(new FrameModel(R.drawable.sframe11, R.drawable.frame11));
        frameList.add(new FrameModel(R.drawable.sframe12, R.drawable.frame12));
        frameList.add(new FrameModel(R.drawable.sframe13, R.drawable.frame13));
        frameList.add(new FrameModel(R.drawable.sframe14, R.drawable.frame14));
        frameList.add(new FrameModel(R.drawable.sframe15, R.drawable.frame15));
        frameList.add(new FrameModel(R.drawable.sframe16, R.drawable.frame16));
        frameList.add(new FrameModel(R.drawable.sframe17, R.drawable.frame17));
        frameList.add(new FrameModel(R.drawable.sframe18, R.drawable.frame18));
        frameList.add(new FrameModel(R.drawable.sframe19, R.drawable.frame19));
        frameList.add(new FrameModel(R.drawable.sframe20, R.drawable.frame20));
    }

    // FrameLayout end

    // Filter start
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list keeps strip positions aligned with indexes: Original at 0, then the
            // filter thumbnails from 1.
            ivFilterEffect = new ArrayList<>();
            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap bitmaps) {
            // Resets the label counter so a later build starts again at thumbName[0].
            thumbNameIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                // Thumbnails are rendered from a 120x120 centre crop of effectSourceBitmap, not the
                // full photo, so the seventeen filter passes stay small. Exceptions are only logged.
                GPUImage.getBitmapForMultipleFilters(ThumbnailUtils.extractThumbnail(effectSourceBitmap, 120, 120), fList, reponse_listener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The thumbnails arrive through reponse_listener, so the task result is unused.
            return null;
        }
    }

    /**
     * Filter instances in thumbnail order; onclickFilterApply maps strip position i to fList.get(i
     * - 1).
     */
    List<GPUImageFilter> fList = new ArrayList<>();

    /**
     * Each filter is built with the application context. If a constructor throws, the exception is
     * logged and fList keeps only the filters added before it.
     */
    public void addFilters() {
        try {
            fList.add(new IF1977Filter(getApplicationContext()));
            fList.add(new IFAmaroFilter(getApplicationContext()));
            fList.add(new IFBrannanFilter(getApplicationContext()));
            fList.add(new IFEarlybirdFilter(getApplicationContext()));
            fList.add(new IFHefeFilter(getApplicationContext()));
            fList.add(new IFHudsonFilter(getApplicationContext()));
            fList.add(new IFInkwellFilter(getApplicationContext()));
            fList.add(new IFLomoFilter(getApplicationContext()));
            fList.add(new IFLordKelvinFilter(getApplicationContext()));
            fList.add(new IFNashvilleFilter(getApplicationContext()));
            fList.add(new IFRiseFilter(getApplicationContext()));
            fList.add(new IFSierraFilter(getApplicationContext()));
            fList.add(new IFSutroFilter(getApplicationContext()));
            fList.add(new IFToasterFilter(getApplicationContext()));
            fList.add(new IFValenciaFilter(getApplicationContext()));
            fList.add(new IFWaldenFilter(getApplicationContext()));
            fList.add(new IFXprollFilter(getApplicationContext()));
            // reponse_listener picks each thumbnail's label with this shared counter.
            thumbNameIndex = 0;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate checked both before posting a thumbnail and again on the UI thread before adding it to
     * the strip.
     */
    boolean addEffectThumbsAsync = true;

    // Applies the filter belonging to the tapped thumbnail; index 0 is the original image
    View.OnClickListener onclickFilterApply = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Position 0 is the Original thumbnail and is skipped here; its image view restores
            // effectSourceBitmap through its own listener.
            for (int i = 1; i < ivFilterEffect.size(); i++) {
                // Views are compared by identity. Example: tapping the entry at ivFilterEffect
                // index 3 sets filterIndex to 2 and applies fList.get(2), the IFBrannanFilter,
                // which is labelled thumbName[2] when thumbnails arrive in list order.
                if (view == ivFilterEffect.get(i)) {
                    // Each filter is applied to effectSourceBitmap, the photo taken when the effect
                    // strip was opened. Filters therefore replace each other instead of stacking.
                    Constant.filterIndex = i - 1;
                    Constant.tempbitmap = effectSourceBitmap;
                    // setFilter, setImage and getBitmapWithFilterApplied render the full photo on
                    // the UI thread, so a large photo delays the response to the tap.
                    mGpuImage.setFilter(fList.get(Constant.filterIndex));
                    mGpuImage.setImage(Constant.tempbitmap);
                    Constant.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    // The filtered result is also published in Constant.tempbitmap and
                    // Constant.rotbitmap for other code that reads them.
                    Constant.rotbitmap = Constant.tempbitmap;
                    iv_img.setImageDrawable(new BitmapDrawable(Constant.tempbitmap));
                }
            }
        }
    };

    // Receives each filtered thumbnail and adds it to the filter strip
    GPUImage.ResponseListener<Bitmap> reponse_listener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(final Bitmap item) {
            // The render runs on the task's worker thread, so view creation is posted with
            // runOnUiThread.
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout subChild = new LinearLayout(getApplicationContext());
                        subChild.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        subChild.setGravity(Gravity.CENTER);

                        // Uses the same dimensions and padding as the Original entry built by
                        // addDefaultThumb, so the entries line up.
                        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

                        subChild.setPadding(paddingLeft, padding, paddingLeft, padding);

                        View listItem = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout mainClick = (LinearLayout) listItem.findViewById(R.id.llThumb);
                        ImageView images = (ImageView) listItem.findViewById(R.id.ivThumb);
                        images.setImageBitmap(item);
                        TextView textFilterName = (TextView) listItem.findViewById(R.id.tvEffectName);
                        // The label is read before the counter moves, and the tag is set after it
                        // moves. Example: the first response gets "1977" and tag 1, which matches
                        // its position in ivFilterEffect after Original's tag 0.
                        textFilterName.setText(thumbName[thumbNameIndex]);
                        textFilterName.setTextColor(Color.BLACK);
                        thumbNameIndex++;
                        mainClick.setTag(thumbNameIndex);
                        mainClick.setOnClickListener(onclickFilterApply);
                        if (addEffectThumbsAsync) {
                            // ivFilterEffect, hsViewsFilterList and llHsList grow together, so
                            // positions stay aligned across all three.
                            ivFilterEffect.add(mainClick);
                            subChild.addView(listItem);
                            // The cast expects lay_thumb to wrap ivThumb directly in a
                            // FrameLayout.
                            hsViewsFilterList.add((FrameLayout) images.getParent());
                            llHsList.addView(subChild);
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs from the task's onPreExecute on the UI thread and needs effectSourceBitmap to be set
     * first; the entry becomes position 0 in ivFilterEffect and in the strip.
     */
    public void addDefaultThumb() {
        final LinearLayout subChild = new LinearLayout(getApplicationContext());
        subChild.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subChild.setGravity(Gravity.CENTER);

        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

        subChild.setPadding(paddingLeft, padding, paddingLeft, padding);

        View listItem = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout mainClick = (LinearLayout) listItem.findViewById(R.id.llThumb);
        ImageView images = (ImageView) listItem.findViewById(R.id.ivThumb);
        // Uses the same 120x120 centre crop as the filtered thumbnails, so every entry shows the
        // same region.
        images.setImageBitmap(ThumbnailUtils.extractThumbnail(this.effectSourceBitmap, 120, 120));
        TextView textFilterName = (TextView) listItem.findViewById(R.id.tvEffectName);
        textFilterName.setText("Original");
        textFilterName.setTextColor(Color.WHITE);
        // The inner image handles its own tap and restores the unfiltered effectSourceBitmap. Taps
        // elsewhere on the entry reach onclickFilterApply, which ignores position 0.
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_img.setImageDrawable(new BitmapDrawable(effectSourceBitmap));
            }
        });
        // Tag 0 marks Original, matching the 1-based tags the filtered entries receive.
        mainClick.setTag(0);
        mainClick.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(mainClick);
        subChild.addView(listItem);
        hsViewsFilterList.add((FrameLayout) images.getParent());
        llHsList.addView(subChild);
    }

    // Filter end


    //Text module code
    RelativeLayout rel_text;
    /**
     * Set by the sticker, text and gallery buttons and by closing the frame or effect panels;
     * while either is true, back closes panels instead of prompting.
     */
    private boolean isStickerFlag = false;
    private boolean isTextFlag = false;
    /**
     * Holds both the picked drawable stickers and the text stickers.
     */
    TextStickerView stickerView;
    LinearLayout stickerFullLayout, stickerCheck;
    SharedPreferences preferences;
    /**
     * temp_sticker is the text sticker that the colour, shadow, font and edit tools change. It
     * stays null until a text sticker is added or tapped, and while it is null those tools either
     * do nothing or show an alert.
     */
    TextSticker textsticker, temp_sticker = null;
    /**
     * Sticker count label, set through stickerCounting and reset to "0" by stickerLayout.
     */
    TextView stickerCount;
    LinearLayout stickerCross;

    /**
     * Marks every panel closed, so the next back press shows the exit dialog.
     */
    private void resetFlag() {

        isStickerFlag = false;
        isTextFlag = false;
        flagForFrame = true;
        flagForTheme = true;

    }

    /**
     * Returns an opaque colour from a hue in degrees and a saturation and value from 0 to 1; for
     * example, HSVColor(0, 1, 1) gives opaque red, 0xFFFF0000.
     */
    public static int HSVColor(float h, float s, float v) {
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(255, hsv);
    }

    LineColorPicker picker1, picker2, picker3;
    SeekBar radiusSeekbar;

    /**
     * Wires the sticker canvas, the sticker picker and the text tools. openDialog sets up the tab
     * strip before any sticker button tap, and the colour pickers and seek bar are found before
     * clickEvents attaches listeners to them.
     */
    public void StickerAndText() {
        stickerFullLayout = (LinearLayout) findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.INVISIBLE);
        stickerCount = (TextView) findViewById(R.id.stickerCount);
        stickerView = (TextStickerView) findViewById(R.id.sticker_view);
        stickerCross = (LinearLayout) findViewById(R.id.stickerCross);
        stickerCheck = (LinearLayout) findViewById(R.id.stickerCheck);
        stickerView.setBackgroundColor(Color.WHITE);
        // The canvas starts unlocked for editing; the save button locks it.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new TextStickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Only text stickers become the tool target; tapping a drawable sticker leaves
                // temp_sticker unchanged.
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    temp_sticker = (TextSticker) sticker;
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }

        });
        openDialog();
        stickerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Closing the picker discards the selection, because stickerLayout refills the list
               // with unselected entries.
               stickerLayout();
            }
        });
        stickerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected entry's name, such as "s12", is resolved to the drawable resource
                // of the same name in this package and added as a DrawableSticker. The picker is
                // then closed and the list refilled unselected.
                for (int j = 0; j < Constant.stickerArrayList.size(); j++) {
                    if (Constant.stickerArrayList.get(j).isSelected()) {
                        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(getApplicationContext(),
                                getResources().getIdentifier(Constant.stickerArrayList.get(j).getName(), "drawable", getPackageName()))));
                    }
                }
               stickerLayout();
            }
        });
        // First fill of Constant.stickerArrayList at startup.
        new fetchSticker().execute();

        rel_text = (RelativeLayout) findViewById(R.id.rel_text);
        linearFontView = (LinearLayout) findViewById(R.id.linearFontView);
        picker1 = (LineColorPicker) findViewById(R.id.picker1);
        picker2 = (LineColorPicker) findViewById(R.id.picker2);
        picker3 = (LineColorPicker) findViewById(R.id.picker3);
        radiusSeekbar = (SeekBar) findViewById(R.id.radiusSeekbar);


        fontAdd = (LinearLayout) findViewById(R.id.fontAdd);
        fontColor = (LinearLayout) findViewById(R.id.fontColor);
        fontAddRel = (RelativeLayout) findViewById(R.id.fontAddRel);
        fontColorRel = (RelativeLayout) findViewById(R.id.fontColorRel);
        text_color_view = (LinearLayout) findViewById(R.id.text_color_view);
        text_color_view_back = (LinearLayout) findViewById(R.id.text_color_view_back);

        fontType = (LinearLayout) findViewById(R.id.fontType);
        fontTypeRel = (RelativeLayout) findViewById(R.id.fontTypeRel);
        text_font_view_back = (LinearLayout) findViewById(R.id.text_font_view_back);
        text_font_view = (LinearLayout) findViewById(R.id.text_font_view);
        fontEdit = (LinearLayout) findViewById(R.id.fontEdit);
        fontEditRel = (RelativeLayout) findViewById(R.id.fontEditRel);
        fontShadow = (LinearLayout) findViewById(R.id.fontShadow);
        fontShadowRel = (RelativeLayout) findViewById(R.id.fontShadowRel);
        text_shadow_view = (LinearLayout) findViewById(R.id.text_shadow_view);
        text_shadow_view_back = (LinearLayout) findViewById(R.id.text_shadow_view_back);
        font_list = (RecyclerView) findViewById(R.id.font_list);
        // Font names scroll horizontally in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        font_list.setLayoutManager(layoutManager);
        clickEvents();
        fontProvider = new FontProvider(getResources());
        // The adapter takes the provider's font names and uses the same provider to look up each
        // row's typeface.
        fontsAdapter = new FontsAdapter(this, fontProvider.getFontNames(), fontProvider);
        font_list.setAdapter(fontsAdapter);
    }

    FontProvider fontProvider;
    LinearLayout linearFontView;
    RecyclerView font_list;
    FontsAdapter fontsAdapter;
    LinearLayout fontAdd, fontColor, fontType, fontEdit, fontShadow;
    RelativeLayout fontAddRel, fontColorRel, fontTypeRel, fontEditRel, fontShadowRel;
    LinearLayout text_color_view, text_color_view_back, text_font_view, text_font_view_back;
    LinearLayout text_shadow_view, text_shadow_view_back;

    /**
     * Last shadow radius and colour. Each change reapplies both, so moving the seek bar keeps the
     * chosen colour and picking a colour keeps the radius.
     */
    int shadowRadius = 2;
    /**
     * Colour palettes for the pickers, filled by clickEvents.
     */
    ArrayList<Integer> hueColors = new ArrayList<>();
    ArrayList<Integer> tintColors = new ArrayList<>();
    int shadowColor = R.color.colorPrimary;
    /**
     * Index of the tapped font as a string, or empty when none is chosen; FontsAdapter draws the
     * border only on that row.
     */
    String font_selection_position = "";
    int index = 0;


    private void clickEvents() {
        // Hues step by 10 from 0 to 360 inclusive, giving 37 full-saturation colours; 0 and 360
        // both give red.
        for (int i = 0; i <= 360; i += 10) {
            float[] color = {i, 1f, 1f};
            hueColors.add(Color.HSVToColor(color));
        }

        // Three tints per hue, at saturations 0.25, 0.5 and 0.75, giving 37 × 3 = 111 colours.
        for (int i = 0; i <= 360; i += 10) {
            float[] color2 = {i, .25f, 1f};
            tintColors.add(Color.HSVToColor(color2));

            color2 = new float[]{i, .5f, 1f};
            tintColors.add(Color.HSVToColor(color2));

            color2 = new float[]{i, .75f, 1f};
            tintColors.add(Color.HSVToColor(color2));
        }

        // LineColorPicker takes an int array, so the lists are copied over element by element.
        int[] hueColorArray = new int[hueColors.size()];
        int[] tintColorArray = new int[tintColors.size()];

        for (int i = 0; i < hueColorArray.length; i++) {
            hueColorArray[i] = hueColors.get(i);
        }

        for (int i = 0; i < tintColorArray.length; i++) {
            tintColorArray[i] = tintColors.get(i);
        }

        // picker1 sets the text colour from pure hues, picker2 sets it from the tints, and picker3
        // sets the shadow colour from the tints.
        picker1.setColors(hueColorArray);
        picker2.setColors(tintColorArray);
        picker3.setColors(tintColorArray);

        picker1.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                // Picker changes made before any text sticker exists are ignored.
                if (temp_sticker != null) {
                    temp_sticker.setTextColor(i);
                    stickerView.invalidate();
                }
            }
        });
        picker2.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                if (temp_sticker != null) {
                    temp_sticker.setTextColor(i);
                    stickerView.invalidate();
                }
            }
        });
        picker3.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                if (temp_sticker != null) {
                    // Stores the colour so later radius changes reuse it.
                    shadowColor = i;
                    temp_sticker.setTextShadowColor(shadowRadius, shadowColor);
                    stickerView.invalidate();
                }
            }
        });

        radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (temp_sticker != null) {
                    // The seek bar's progress is used directly as the shadow radius.
                    shadowRadius = progress;
                    temp_sticker.setTextShadowColor(shadowRadius, shadowColor);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each tool button runs its action and then shows its own Rel layout while hiding the
        // other four through changeFontVisibility.
        fontAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewTextSticker();
                changeFontVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        });

        fontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorFont();
                changeFontVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        });

        // Back buttons hide the sub-panel and bring back the main tool row, linearFontView.
        text_color_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_color_view.setVisibility(View.INVISIBLE);
                linearFontView.setVisibility(View.VISIBLE);
            }
        });

        fontType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFont();
                changeFontVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        });

        text_font_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_font_view.setVisibility(View.INVISIBLE);
                linearFontView.setVisibility(View.VISIBLE);
            }
        });

        fontEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextSticker();
                changeFontVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
        });
        fontShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowFont();
                changeFontVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            }
        });
        text_shadow_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_shadow_view.setVisibility(View.INVISIBLE);
                linearFontView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The dialog accepts 2 to 100 characters and does not allow empty input; Set passes the text
     * to loadSticker, and Cancel only dismisses.
     */
    private void addNewTextSticker() {
        new MaterialDialog.Builder(this)
                .title("Set Text")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 100)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).negativeText("Cancel")
                .positiveText("Set").input("", "", false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                loadSticker(input.toString());
            }
        }).show();
    }

    /**
     * Each new text sticker gets a transparent background drawable, is sized to its text by
     * resizeText, is added to the canvas and becomes temp_sticker, so the tools act on it at once.
     */
    public void loadSticker(String str) {
        Drawable background = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
        textsticker = new TextSticker(getApplicationContext());
        textsticker.setDrawable(background);
        textsticker.setText(str);
        textsticker.resizeText();
        stickerView.addSticker(textsticker);
        temp_sticker = textsticker;
    }


    /**
     * The colour, font and shadow sub-panels each replace the main tool row until their back
     * button is tapped.
     */
    public void colorFont() {
        text_color_view.setVisibility(View.VISIBLE);
        linearFontView.setVisibility(View.INVISIBLE);
    }

    public void typeFont() {
        text_font_view.setVisibility(View.VISIBLE);
        linearFontView.setVisibility(View.INVISIBLE);

    }

    public void shadowFont() {
        text_shadow_view.setVisibility(View.VISIBLE);
        linearFontView.setVisibility(View.INVISIBLE);

    }

    /**
     * Callers pass VISIBLE for exactly one of the five tool panels.
     */
    public void changeFontVisibility(int addVisibility, int colorVisibility, int typeVisibility, int editVisibility, int shadowVisibility) {
        fontAddRel.setVisibility(addVisibility);
        fontColorRel.setVisibility(colorVisibility);
        fontTypeRel.setVisibility(typeVisibility);
        fontEditRel.setVisibility(editVisibility);
        fontShadowRel.setVisibility(shadowVisibility);
    }


    /**
     * With no current text sticker, an alert snackbar appears; otherwise the dialog is prefilled
     * with the sticker's text, and Set replaces the text, resizes the sticker and redraws.
     */
    private void editTextSticker() {
        if (temp_sticker == null) {
            Snackbar.make(flEditor,
                    getString(R.string.alert),
                    Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            new MaterialDialog.Builder(this)
                    .title("Set Text")
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .inputRange(2, 100)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).negativeText("Cancel")
                    .positiveText("Set").input("", temp_sticker.getText().toString(), false, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    temp_sticker.setText(input.toString());
                    temp_sticker.resizeText();
                    stickerView.invalidate();
                }
            }).show();
        }
    }

    /**
     * Hides the picker, resets the count label and Constant.stickerValue to 0 and refills the
     * sticker list, which clears every selection.
     */
    public void stickerLayout() {
        stickerFullLayout.setVisibility(View.INVISIBLE);
        stickerCount.setText("0");
        Constant.stickerValue=0;
        new fetchSticker().execute();
    }

    /**
     * Refills Constant.stickerArrayList with unselected entries named "s0" upward. The list is
     * cleared on the UI thread in onPreExecute; the entries are made on a worker thread and put
     * in it on the UI thread in onPostExecute.
     */
    public class fetchSticker extends AsyncTask<String, Void, Void> {
        private final ArrayList<StickerData> stickers = new ArrayList<>();

        @Override
        protected Void doInBackground(String... aurl) {
            int i = 0;
            // Creates 392 entries, "s0" to "s391", all unselected.
            while (i <= 391) {
                try {
                    stickers.add(new StickerData("s" + i, false));
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Clearing first means readers see an empty list until onPostExecute fills it.
            Constant.stickerArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The list is cleared again before the copy, so it ends up holding exactly this task's
            // entries.
            Constant.stickerArrayList.clear();
            Constant.stickerArrayList.addAll(stickers);
        }
    }

    ViewPager viewPager;
    SmartTabLayout viewPagerTab;

    /**
     * Inflates the custom tab layout into R.id.tab and then looks up the pager and tab strip,
     * which must be reachable from the activity's view tree after the insert.
     */
    private void openDialog() {
        ViewGroup insertPoint = (ViewGroup) findViewById(R.id.tab);
        View v = LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, insertPoint, false);

        insertPoint.addView(v);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        // Tab icons are fixed per position: positions 0 to 4 each show a sample sticker, and any
        // other position throws. onClick adds exactly five pages, so only positions 0 to 4 occur.
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);
                switch (position) {
                    case 0:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s1));
                        break;
                    case 1:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s103));
                        break;
                    case 2:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s144));
                        break;
                    case 3:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s174));
                        break;
                    case 4:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s279));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });
    }
    /**
     * Sets the sticker count label to the given text, for example "3".
     */
    public void stickerCounting(String str) {
        stickerCount.setText(str);
    }

    @Override
    public void onBackPressed() {
        // A set sticker or text flag, or a cleared frame or effect flag, means a panel may be open.
        // Such a back press hides every panel and marks them all closed; only a back press with
        // every panel marked closed asks to exit.
        if (isStickerFlag || isTextFlag || !flagForTheme || !flagForFrame) {
            stickerFullLayout.setVisibility(View.INVISIBLE);
            rel_text.setVisibility(View.INVISIBLE);
            HsList.setVisibility(View.INVISIBLE);
            grid_Frame.setVisibility(View.INVISIBLE);
            resetFlag();
        } else {
            // Yes finishes without saving; No only dismisses the dialog and editing continues.
            new AlertDialog.Builder(this, R.style.MyAlert)
                    .setTitle("Confirm")
                    .setMessage("Are you sure to exit without save image?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Lists every font name rendered in its own typeface; tapping one applies it to temp_sticker
     * and moves the selection border.
     */
    public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {
        List<String> fontNames;
        LayoutInflater inflater;
        FontProvider fontProvider;
        Context context;

        public FontsAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
            inflater = LayoutInflater.from(context);
            this.fontProvider = fontProvider;
            this.context = context;
            this.fontNames = fontNames;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_font, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            // Example: after the row at position 4 is tapped, font_selection_position is "4", so
            // only row 4 shows its border.
            if (font_selection_position.equals("")) {
                viewHolder.border.setVisibility(View.INVISIBLE);
            } else {
                if (i == Integer.parseInt(font_selection_position)) {
                    viewHolder.border.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.border.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.textView.setText(fontNames.get(i));
            viewHolder.textView.setTypeface(fontProvider.getTypeface(fontNames.get(i)));
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (temp_sticker == null) {
                        Snackbar.make(flEditor,
                                getString(R.string.alert),
                                Snackbar.LENGTH_SHORT)
                                .show();
                    } else {
                        // notifyDataSetChanged rebinds every row, so the old border is hidden and
                        // the new one is shown.
                        font_selection_position = String.valueOf(i);
                        temp_sticker.setTypeface(fontProvider.getTypeface(fontNames.get(i)));
                        stickerView.invalidate();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fontNames.size();
        }

        /**
         * Holds the font name text and the border layout for one row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            RelativeLayout border;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView);
                border = (RelativeLayout) itemView.findViewById(R.id.border);

            }
        }
    }

    /**
     * Captures the editor, writes it to storage, opens ShareActivity and closes this screen. The
     * bitmap stays in a static field after this activity ends. When the write fails, a toast says
     * so and the editor stays open.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        // The capture is taken first, so the saved file and the static field hold the same pixels.
        finalEditedBitmapImage = getMainFrameBitmap();
        if (!saveImage(finalEditedBitmapImage)) {
            return;
        }
        // ShareActivity is started only after a successful write.
        Intent mainIntent = new Intent(EditActivity.this, ShareActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private Bitmap getMainFrameBitmap() {
        // The drawing cache is enabled only long enough to copy it; the rest of this method uses
        // the copy.
        flEditor.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        // On API 19 and later, the copy is set to ARGB_8888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            bitmap.setConfig(Bitmap.Config.ARGB_8888);

        flEditor.setDrawingCacheEnabled(false);

        // Worked trim: in a 100x80 capture whose non-zero pixels span columns 10 to 89 and rows 5
        // to 74, left is 10, right is 100 − 1 − 89 = 10, top is 5 and bottom is 80 − 1 − 74 = 5.
        // The crop therefore starts at (10, 5) and is 80x70.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Margins around the non-transparent content, trimmed off below
        int top = height;
        // left and top hold the first non-empty column and row. right and bottom hold distances
        // from the far edge, so right is width minus one minus the largest non-empty x. Each
        // starts at the full size, so the first non-zero pixel replaces it.
        int bottom = height;
        int left = width;
        int right = width;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Only pixels equal to 0, meaning fully transparent black, count as empty. Every
                // pixel is read once with getPixel, so the cost grows with width times height.
                if (bitmap.getPixel(x, y) != 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (width - 1 - x < right) {
                        right = width - 1 - x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (height - 1 - y < bottom) {
                        bottom = height - 1 - y;
                    }
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // If every pixel is 0, left and right both stay at width and the computed crop width is
        // negative, which Bitmap.createBitmap rejects with an exception.
        return Bitmap.createBitmap(bitmap, left, top, width - left - right, height - top - bottom);
    }

    private boolean saveImage(Bitmap bitmap) {
        // Set before the write is attempted.
        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");
        // Files go into a folder named by Constant.Edit_Folder_name under the external storage
        // root, which is created if it does not exist.
        File rootDir = Environment.getExternalStorageDirectory();
        File myDir = new File(rootDir.getAbsolutePath() + "/" + Constant.Edit_Folder_name);
        myDir.mkdirs();
        // The name is the current local time to the second, so two saves in the same second target
        // the same file, and the second replaces the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";
        File file = new File(myDir, fname);
        file.renameTo(file);
        // uri is only logged; _url keeps the plain path for other screens.
        String uri = "file://" + rootDir.getAbsolutePath() + "/" + Constant.Edit_Folder_name + "/" + fname;
        _url = rootDir.getAbsolutePath() + "/" + Constant.Edit_Folder_name + "/" + fname;
        Log.d("cache uri=", uri);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Written as JPEG at quality 100; JPEG has no alpha channel, so transparent pixels are
            // not kept as transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The broadcast asks the media scanner to index the new file so gallery apps can list
            // it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            // The stream is closed if it was opened before the failure.
            e.printStackTrace();
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            Toast.makeText(this, "Image is not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

}
