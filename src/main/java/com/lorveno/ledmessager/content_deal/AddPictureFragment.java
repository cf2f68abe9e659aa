/*
 * Lets the user pick a gallery image, scale it to the LED panel's pixel size, preview it, and add
 * it to the host activity's play list with a display time and a label. A picker result is loaded
 * in onActivityResult, and applyScaling scales it by the chosen radio mode. The scaled image is
 * written as a JPEG into the app files directory under the picked file's name, which enables the
 * add button. The add button clamps the time and calls the activity on a worker thread, then posts
 * runnableEnableButton back through handler. onCreateView must run first, since it sets the views,
 * the handler and the panel size everything else uses.
 */
package com.lorveno.ledmessager.content_deal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.AvDirectoryConvert;
import com.lorveno.ledmessager.common.NumberUtils;
import com.lorveno.ledmessager.video.ImageScaleUtils;

import java.io.File;
import java.io.IOException;

public class AddPictureFragment extends Fragment {
    /**
     * Bounds for the display time typed in editTextPauseTime; the +/- buttons stay inside them and
     * the add action clamps to them.
     */
    private static final int DELAY_TIME_MAX = 10000;
    private static final int DELAY_TIME_MIN = 1;
    private String filePath;
    private String playListFileName;
    private ImageView iv_image;
    private String picturePath = null;
    private String pictureFilename = null;
    private String convertPicturePath = null;
    private Button bt_select_picture;
    private Button bt_add_picture;
    private EditText editDescriptionLabel;
    private RadioButton rbCenterCrop, rbStretchFill;

    private ImageButton btIncTime, btDecTime;
    Handler handler;
    private LedBoardActivity mledBoardActivity;
    private EditText editTextPauseTime;
    private int displayTime;
    private String descriptionLabel;
    /**
     * Defaults only; onCreateView replaces them with the activity's panel size, which is the
     * target size for every scaled bitmap.
     */
    private int iPanelWidth = 320, iPanelHeight = 240;
    /**
     * When true, the picker opens on the next resume or the next time the fragment is shown, and
     * the flag is then cleared so it opens only once.
     */
    public boolean needSelectPictureFile = false;
    private String currentImagePath;
    /**
     * The unscaled source is kept so that switching the scale mode rescales from the original, not
     * from the previous result.
     */
    private Bitmap originalBitmap, scaledBitmap;
    public ProgressBar progressBar;
    private TextView tvProgressHint;

    /**
     * Posted through handler so it runs on the thread that created the handler. It leaves add
     * disabled until a new picture is scaled, and it clears the sending hint and the progress.
     */
    Runnable runnableEnableButton = new Runnable() {
        @Override
        public void run() {
            bt_select_picture.setEnabled(true);
            bt_add_picture.setEnabled(false);
            tvProgressHint.setText("");
            progressBar.setProgress(0);
        }
    };

    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The same request code 6001 is used by the select button, and it is the only code
        // onActivityResult handles.
        startActivityForResult(intent, 6001); //imageSelectCode = 6001
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_picture, container, false);

        // Created here, on the thread that runs onCreateView, so that runnableEnableButton later
        // lands on that thread.
        handler = new Handler();

        editDescriptionLabel = view.findViewById(R.id.et_picute_description_label);

        initRadioButton(view);

        mledBoardActivity = (LedBoardActivity) getActivity();
        // Integer.valueOf throws NumberFormatException if the activity's value is not a plain
        // integer.
        iPanelWidth = Integer.valueOf(mledBoardActivity.getStrPanelWidth());
        iPanelHeight = Integer.valueOf(mledBoardActivity.getStrPanelHeight());

        tvProgressHint = view.findViewById(R.id.tvProgressHint);
        progressBar = view.findViewById(R.id.progressBarVideo);
        editTextPauseTime = view.findViewById(R.id.editText_PauseTime);

        playListFileName = getString(R.string.play_list_xml_name);

        filePath = getActivity().getApplicationContext().getFilesDir().toString();
        iv_image = view.findViewById(R.id.iv_pictue_to_be_add);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicture();
            }
        });

        initButton(view);

        return view;
    }

    private void initRadioButton(View view) {
        rbCenterCrop = view.findViewById(R.id.radioCenterCrop);
        // Center crop is the default, so applyScaling uses CENTER_CROP until the stretch option is
        // clicked.
        rbCenterCrop.setChecked(true);

        rbStretchFill = view.findViewById(R.id.radioFitXY);

        rbCenterCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rescales the current image in the new mode; before any picture is loaded this
                // does nothing, because applyScaling checks originalBitmap.
                applyScaling();
            }
        });

        rbStretchFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyScaling();
            }
        });
    }

    private void initButton(View view) {
        btIncTime = view.findViewById(R.id.bt_increase_time);
        btIncTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int nPauseTime = NumberUtils.parseInt(editTextPauseTime.getText().toString(), 30);
                // Steps up by one only below the maximum, so 10000 stays 10000.
                if (nPauseTime < DELAY_TIME_MAX) {
                    nPauseTime++;
                }
                editTextPauseTime.setText(String.valueOf(nPauseTime));
            }
        });

        btDecTime = view.findViewById(R.id.bt_decrease_time);
        btDecTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int nPauseTime = NumberUtils.parseInt(editTextPauseTime.getText().toString(), 30);
                // Steps down by one only above the minimum, so 1 stays 1.
                if (nPauseTime > DELAY_TIME_MIN) {
                    nPauseTime--;
                }
                editTextPauseTime.setText(String.valueOf(nPauseTime));
            }
        });

        bt_select_picture = view.findViewById(R.id.bt_select_picture);
        bt_select_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);//先选择本地图片进行管理
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 6001);
            }
        });

        bt_add_picture = view.findViewById(R.id.button_add_picture);
        bt_add_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pictureFilename stays null until a picture has been loaded, so a click before
                // that does nothing.
                if (pictureFilename != null) {
                    bt_select_picture.setEnabled(false);
                    bt_add_picture.setEnabled(false);
                    tvProgressHint.setText(getString(R.string.sending_picture));

                    displayTime = NumberUtils.parseInt(editTextPauseTime.getText().toString(), 30);

                    // Clamps the typed value, for example 0 becomes 1 and 20000 becomes 10000.
                    if (displayTime < DELAY_TIME_MIN) {
                        displayTime = DELAY_TIME_MIN;
                    }

                    if (displayTime > DELAY_TIME_MAX) {
                        displayTime = DELAY_TIME_MAX;
                    }

                    descriptionLabel = editDescriptionLabel.getText().toString();
                    if (descriptionLabel.isEmpty()) {
                        descriptionLabel = "";
                    }

                    // The activity calls run off the main thread; button state is restored only
                    // after all three return, by posting runnableEnableButton.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mledBoardActivity.FragmentSwitchToLedBoardMain();
                            mledBoardActivity.addPicture(convertPicturePath, pictureFilename, 1,
                                    displayTime, descriptionLabel);
                            mledBoardActivity.updatePlayListView();
                            handler.post(runnableEnableButton);
                        }
                    }).start();
                }
            }
        });

        // Stays disabled until applyScaling has produced and saved a scaled bitmap.
        bt_add_picture.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needSelectPictureFile) {
            selectPicture();
            needSelectPictureFile = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && needSelectPictureFile) {
            selectPicture();
            needSelectPictureFile = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null Intent are ignored and leave the
        // previous picture in place.
        if (requestCode == 6001 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            try {
                originalBitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), selectedImage);

                AvDirectoryConvert dirConvert = new AvDirectoryConvert();
                currentImagePath = dirConvert.getPath(getContext(), selectedImage);
                convertPicturePath = getActivity().getApplicationContext().getFilesDir().toString();
                // Both names must be set before applyScaling, because it writes the JPEG to
                // convertPicturePath plus the separator plus pictureFilename.
                pictureFilename = getFileNameWithSuffix(currentImagePath);
                picturePath = getPictureFilePath(currentImagePath);

                applyScaling();

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void applyScaling() {
        if (originalBitmap != null) {
            // The mode is read from the radio button each time, so the preview and the saved file
            // always follow the current choice.
            ImageScaleUtils.ScaleType type = rbCenterCrop.isChecked() ? ImageScaleUtils.ScaleType.CENTER_CROP
                    : ImageScaleUtils.ScaleType.FIT_XY;
            scaledBitmap = ImageScaleUtils.scaleBitmap(originalBitmap, iPanelWidth, iPanelHeight, type);
            if (scaledBitmap != null) {
                iv_image.setImageBitmap(scaledBitmap);
                // The same file is overwritten on every mode change, so whichever mode was applied
                // last is the one that gets added.
                ImageScaleUtils.saveAsJpeg(scaledBitmap, convertPicturePath + File.separator + pictureFilename, 100);
                bt_add_picture.setEnabled(true);
            }
        }
    }

    public String getFileNameWithSuffix(String pathandname) {
        if (pathandname.length() == 0)
            return "";
        // For "/sdcard/DCIM/a.jpg" the last slash is at index 12 and "a.jpg" is returned; a path
        // without any slash yields "".
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }

    public String getPictureFilePath(String pathandname) {
        // Expects a non-null path, because length() is called on it directly.
        if (pathandname.length() == 0)
            return "";
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            // Keeps the trailing slash, so "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/".
            return pathandname.substring(0, start + 1);
        } else {
            return "";
        }
    }
}
