/*
 * Lets the user pick a video from the device's media store, re-encodes it with Media3 Transformer
 * into an H.264/AAC MP4 sized for the LED panel, and hands the result to LedBoardActivity for
 * sending. The picked URI is turned into a file path, and the file's metadata gives width, height
 * and rotation. Those values feed a crop-and-scale effect chain whose export is written into the
 * app's files directory. While the export runs, progress is polled on a Handler, and the
 * completion listener marks the output ready so Send can start a background send. The enabled
 * state of the four controls, outVideoFileReady and SendingFile together track which step the
 * screen is in.
 */
package com.lorveno.ledmessager.content_deal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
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

import androidx.fragment.app.Fragment;
import androidx.media3.common.Effect;
import androidx.media3.common.MediaItem;
import androidx.media3.common.audio.ChannelMixingAudioProcessor;
import androidx.media3.effect.Crop;
import androidx.media3.effect.ScaleAndRotateTransformation;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

import com.google.common.collect.ImmutableList;
import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.AvDirectoryConvert;
import com.lorveno.ledmessager.common.NumberUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AddVideoFragment extends Fragment {

    private LedBoardActivity mledBoardActivity;
    private Button bt_select_video;
    private Button bt_add_video;
    private ImageView ivVideoToBeAdd;
    /**
     * Kept so that a change of fit mode can re-encode the same source file.
     */
    private String videoInPath = null;
    /**
     * Holds only the output name, with no directory; each use joins it with getFilesDir(), so
     * sending and re-encoding refer to the same file.
     */
    private String outVideoFileName = null;
    /**
     * Stays 0 while no finished export exists; only the export listener's completion sets it to 1,
     * and selectVideo resets it. The Send click and both radio clicks check that it is above 0.
     */
    private int outVideoFileReady = 0;
    private float videoDealProgress;
    public ProgressBar progressBar;
    /**
     * These defaults are replaced in onCreateView with the panel size parsed from the activity;
     * the two values are the target pixel size passed to scaleVideo.
     */
    private int iPanelWidth = 320;
    private int iPanelHeight = 240;
    private EditText editDescriptionLabel;
    private String descriptionLabel;
    private EditText editTextRepeatTimes;
    private ImageButton btIncTimes;
    private ImageButton btDecTimes;
    /**
     * Number of repeats sent with the video, clamped to REPEAT_TIME_MIN..REPEAT_TIME_MAX at send
     * time.
     */
    private int repeatTimes;
    private static final int REPEAT_TIME_MIN = 1;
    private static final int REPEAT_TIME_MAX = 1000;
    private TextView tvProgressHint;
    /**
     * True from a Send click until runnableEnableButton runs or the user cancels; while it is true
     * the Send button acts as Cancel.
     */
    private boolean SendingFile = false;
    private RadioButton rbCenterCrop;
    private RadioButton rbStretchFill;
    /**
     * Created in onCreateView, so it posts to the thread that built the view; it is used for
     * progress polling and for the reset after a send.
     */
    private Handler handler;
    /**
     * Set from outside this class; onResume or onHiddenChanged consumes it by opening the picker
     * once and then clearing it.
     */
    public boolean needSelectVideoFile = false;


    /**
     * Returns the screen to idle after a send. Send stays disabled until another import or
     * re-encode completes and calls enableAllButton.
     */
    Runnable runnableEnableButton = new Runnable() {
        @Override
        public void run() {
            rbCenterCrop.setEnabled(true);
            rbStretchFill.setEnabled(true);
            bt_select_video.setEnabled(true);
            bt_add_video.setText(getString(R.string.send));
            bt_add_video.setEnabled(false);
            SendingFile = false;
            tvProgressHint.setText("");
            progressBar.setProgress(0);
        }
    };

    /**
     * Clears the ready flag before launching the picker so a stale output cannot be sent while a
     * new import is pending; 7001 is the request code that onActivityResult matches.
     */
    public void selectVideo()
    {
        outVideoFileReady = 0;
        tvProgressHint.setText(getString(R.string.importing_video));
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, 7001);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_add_video, container, false);
        handler = new Handler();
        mledBoardActivity = (LedBoardActivity) getActivity();

        iPanelWidth = Integer.valueOf(mledBoardActivity.getStrPanelWidth());
        iPanelHeight = Integer.valueOf(mledBoardActivity.getStrPanelHeight());
        editDescriptionLabel = view.findViewById(R.id.et_video_description_label);
        tvProgressHint = view.findViewById(R.id.tvProgressHint);

        progressBar = view.findViewById(R.id.progressBarVideo);
        editTextRepeatTimes = view.findViewById(R.id.editText_RepeatTimes);

        bt_select_video = view.findViewById(R.id.bt_select_video);
        bt_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
            }
        });

        bt_add_video = view.findViewById(R.id.button_add_video);
        bt_add_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click during a send cancels it through the activity and returns to idle with
                // Send disabled, because enableAllButtonWithoutAddVideo turns Send off until
                // another encode completes.
                if(SendingFile){
                    mledBoardActivity.cancelAddingFile();
                    SendingFile = false;
                    bt_add_video.setText(getString(R.string.send));
                    enableAllButtonWithoutAddVideo();
                }
                else if(outVideoFileReady > 0){
                    // Text that cannot be parsed falls back to 1, and the result is then clamped,
                    // so "0" becomes 1 and "5000" becomes 1000.
                    repeatTimes = NumberUtils.parseInt(editTextRepeatTimes.getText().toString(), 1);
                    if (repeatTimes > REPEAT_TIME_MAX) {
                        repeatTimes = REPEAT_TIME_MAX;
                    }

                    if (repeatTimes < REPEAT_TIME_MIN) {
                        repeatTimes = REPEAT_TIME_MIN;
                    }
                    descriptionLabel = editDescriptionLabel.getText().toString();
                    if(descriptionLabel.isEmpty()){
                        descriptionLabel = "";
                    }
                    // Every control is disabled, then Send alone is re-enabled so it can serve as
                    // Cancel during the send.
                    disableAllButton();
                    bt_add_video.setEnabled(true);
                    SendingFile = true;
                    bt_add_video.setText(getString(R.string.cancel));
                    tvProgressHint.setText(getString(R.string.sending_video));
                    // The send runs on a new thread; once addVideo and updatePlayListView return,
                    // the reset is posted through handler back to the thread that owns it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mledBoardActivity.FragmentSwitchToLedBoardMain();
                            mledBoardActivity.addVideo(outVideoFileName, repeatTimes, 0, descriptionLabel);
                            mledBoardActivity.updatePlayListView();
                            handler.post(runnableEnableButton);
                        }
                    }).start();
                }
            }
        });
        // Send starts disabled because nothing has been imported yet.
        bt_add_video.setEnabled(false);
        ivVideoToBeAdd = view.findViewById(R.id.iv_video_to_be_add);
        initTimeButton(view);
        initRadioButton(view);
        enableAllButtonWithoutAddVideo();
        return view;
    }

    private void initRadioButton(View view){
        rbCenterCrop = view.findViewById(R.id.radioCenterCrop);
        rbCenterCrop.setChecked(true);
        rbStretchFill = view.findViewById(R.id.radioFitXY);
        // Both radio handlers re-encode only when an output exists, reuse the same output name,
        // and take the mode from rbCenterCrop.isChecked().
        rbCenterCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(outVideoFileReady > 0){
                    disableAllButton();
                    String outVideoFilePath = getActivity().getApplicationContext().getFilesDir().toString() + File.separator + outVideoFileName;
                    scaleVideo(videoInPath, outVideoFilePath, iPanelWidth, iPanelHeight, rbCenterCrop.isChecked());
                }
            }
        });
        rbStretchFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(outVideoFileReady > 0){
                    disableAllButton();
                    String outVideoFilePath = getActivity().getApplicationContext().getFilesDir().toString() + File.separator + outVideoFileName;
                    scaleVideo(videoInPath, outVideoFilePath, iPanelWidth, iPanelHeight, rbCenterCrop.isChecked());
                }
            }
        });

    }

    /**
     * The steppers parse the field with a fallback of 30, so unreadable text becomes 31 or 29.
     * They only step within 1..1000, and a value already outside that range is written back
     * unchanged for the send path to clamp.
     */
    private void initTimeButton(View view) {
        btIncTimes = view.findViewById(R.id.bt_increase_time);
        btIncTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = NumberUtils.parseInt(editTextRepeatTimes.getText().toString(), 30);
                if (time < REPEAT_TIME_MAX) {
                    time += 1;
                }
                editTextRepeatTimes.setText(String.valueOf(time));
            }
        });

        btDecTimes = view.findViewById(R.id.bt_decrease_time);
        btDecTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = NumberUtils.parseInt(editTextRepeatTimes.getText().toString(), 30);
                if (time > REPEAT_TIME_MIN) {
                    time -= 1;
                }
                editTextRepeatTimes.setText(String.valueOf(time));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needSelectVideoFile){
            selectVideo();
            needSelectVideoFile = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if(needSelectVideoFile){
                selectVideo();
                needSelectVideoFile = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 7001 and a non-null URI is processed.
        // AvDirectoryConvert turns the URI into a path, and a null path or missing file ends the
        // handling with no further change.
        if (requestCode == 7001 && resultCode == Activity.RESULT_OK && data.getData() !=null) {

            Uri uriInVideo = data.getData();
            if(uriInVideo != null)
            {
                AvDirectoryConvert avDirectoryConvert = new AvDirectoryConvert();
                videoInPath = avDirectoryConvert.getPath(getContext(), uriInVideo);
                if (videoInPath != null && new File(videoInPath).exists()) {
                    updateThumbnail(videoInPath);
                    // The output name is derived before encoding so that the later send and any
                    // re-encode target the same file.
                    outVideoFileName = getOutputVideoFileName(videoInPath);
                    String outVideoFilePath = getActivity().getApplicationContext().getFilesDir().toString() + File.separator + outVideoFileName;
                    try {
                        // The controls stay disabled until scaleVideo's no-size path, the
                        // Transformer listener (on completion or error) or the catch below
                        // re-enables them.
                        bt_add_video.setEnabled(false);
                        bt_select_video.setEnabled(false);
                        rbCenterCrop.setEnabled(false);
                        rbStretchFill.setEnabled(false);
                        scaleVideo(videoInPath, outVideoFilePath, iPanelWidth, iPanelHeight, rbCenterCrop.isChecked());
                    } catch (Exception e) {
                        // A file that cannot be read as a video is reported like a failed import.
                        tvProgressHint.setText(getString(R.string.importing_video_error));
                        enableAllButtonWithoutAddVideo();
                    }
                }
            }
        }
    }

    /**
     * Builds the output name from the last path segment with its extension swapped for .mp4. For
     * example, "/sdcard/Movies/clip.mov" gives extension "mov" and yields "clip.mp4", and a path
     * containing no dot yields the name plus ".mp4". The extension is the text after the last dot
     * of the whole path.
     */
    private String getOutputVideoFileName(String videoInPath) {
        String nameParts[] = videoInPath.split("\\.");
        String VideoExtension = "";
        String replacedString;
        if(nameParts != null && nameParts.length > 1)
            VideoExtension = nameParts[nameParts.length - 1];
        String videoFileName = videoInPath.substring(videoInPath.lastIndexOf(File.separator) + 1,videoInPath.length());
        if(VideoExtension.length() > 0)
            replacedString = videoFileName.replace( "." + VideoExtension, ".mp4" );
        else
            replacedString = videoFileName.concat(".mp4");
        return replacedString;
    }

    /**
     * Fills the one-element arrays with width, height and rotation from the file's metadata and
     * returns 1. It returns -1 when any of the three keys is missing, and wraps any other failure,
     * such as a failed setDataSource or a non-numeric value, in a RuntimeException. The retriever
     * is released in finally on every path, including the -1 return.
     */
    private int getVideoResolution(String videoPath, int[] width, int[] height, int[] rotation) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int result = 1; // 初始化为成功状态

        try {
            // 设置视频文件路径
            retriever.setDataSource(videoPath);

            // 获取视频宽度、高度和旋转角度
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            if (widthStr == null || heightStr == null || rotationStr == null) {
                Log.e("VideoInfo", "无法获取视频分辨率");
                return -1;
            }

            width[0] = Integer.parseInt(widthStr);
            height[0] = Integer.parseInt(heightStr);
            rotation[0] = Integer.parseInt(rotationStr);
            Log.d("VideoInfo", "视频分辨率: " + width[0] + "x" + height[0]);

        }  catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // 释放资源
            try {
                retriever.release();
            } catch ( IOException e) {
                Log.e("AddVideoFragment", "释放 MediaMetadataRetriever 失败", e);
            }
        }

        return result; // 返回 1（成功）
    }

    /**
     * Deletes any previous output at outPath, reads the source dimensions, builds the effect chain
     * and starts an asynchronous Transformer export. It returns at once, and the listener later
     * decides whether the controls come back with Send enabled. A failed deletion is only printed.
     */
    private void scaleVideo(String inPath, String outPath, int targetWidth, int targetHeight, boolean centerCrop){

        try {
            // 定义路径参数
            Path fileToDelete = Paths.get(outPath);
            // 执行删除操作
            Files.deleteIfExists(fileToDelete);
            System.out.println("文件处理完成: " + outPath);
        } catch (IOException e) {
            System.err.println("操作文件时出错: " + e.getMessage());
        }

        int videoWidth[] = new int[1];
        int videoHeight[] = new int[1];
        int videoRotation[] = new int[1];
        // Missing metadata restores the controls without Send; a RuntimeException from
        // getVideoResolution instead propagates to the caller.
        if(getVideoResolution(inPath,videoWidth,videoHeight,videoRotation) == -1){
            enableAllButtonWithoutAddVideo();
            return;
        }
        // 设置输入媒体项
        MediaItem mediaItem = MediaItem.fromUri(inPath);

        // Rotation is passed so that the crop and scale work on the displayed orientation rather
        // than the stored one.
        Effects videoEffects = createPreciseScalingEffects(videoWidth[0],videoHeight[0],targetWidth,targetHeight,videoRotation[0],centerCrop);

        // 构建编辑后的媒体项
        EditedMediaItem editedMediaItem = new EditedMediaItem.Builder(mediaItem)
                .setRemoveAudio(false)
                .setEffects(videoEffects)
                .build();

        // Both callbacks switch to the UI thread with runOnUiThread because they touch views.
        // Completion sets outVideoFileReady to 1, fills the bar and shows the encoded file's
        // thumbnail, which makes Send usable. Error leaves the ready flag at 0.
        Transformer.Listener transformerListener = new Transformer.Listener() {
            @Override
            public void onCompleted(Composition composition, ExportResult exportResult) {
                Transformer.Listener.super.onCompleted(composition, exportResult);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progressBar.getMax());
                        bt_select_video.setEnabled(true);
                        bt_add_video.setEnabled(true);
                        tvProgressHint.setText(getString(R.string.importing_video_finished));
                        outVideoFileReady = 1;
                        updateThumbnail(outPath);
                        enableAllButton();
                    }
                });
            }

            @Override
            public void onError(Composition composition, ExportResult exportResult, ExportException e) {
                Transformer.Listener.super.onError(composition, exportResult, e);
                Log.e("VideoTransformer", "转换出错: " + e.getMessage());
                Log.e("VideoTransformer", "错误类型: " + e.getClass().getSimpleName());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvProgressHint.setText(getString(R.string.importing_video_error));
                        enableAllButtonWithoutAddVideo();
                    }
                });
            }
        };

        // Forces H.264 video and AAC audio in the output, which matches the .mp4 name built by
        // getOutputVideoFileName.
        Transformer transformer = new Transformer.Builder(requireContext())
                .setVideoMimeType("video/avc")
                .setAudioMimeType("audio/mp4a-latm")
                .addListener(transformerListener)
                .build();

        // 开始编辑
        transformer.start(editedMediaItem, outPath);
        // Every 300 ms the progress is read into progressHolder and shown. The loop stops as soon
        // as getProgress reports PROGRESS_STATE_NOT_STARTED, which it returns once no export is
        // running.
        ProgressHolder progressHolder = new ProgressHolder();
        // 轮询转换进度，状态为 0 时停止
        handler.post(new Runnable() {
            @Override
            public void run() {
                @Transformer.ProgressState int progressState = transformer.getProgress(progressHolder);
                updateProgressInUi(progressState, progressHolder);
                if (progressState != Transformer.PROGRESS_STATE_NOT_STARTED) {
                    handler.postDelayed(this, 300);
                }
            }
        });

    }

    /**
     * Skips the NOT_STARTED state. For other running states it shows whatever progressHolder
     * holds, starting at 0, with the percentage appended to the importing hint.
     */
    private void updateProgressInUi(
            @Transformer.ProgressState int progressState, ProgressHolder progressHolder) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressState != Transformer.PROGRESS_STATE_NOT_STARTED) {
                    progressBar.setProgress(progressHolder.progress);
                    tvProgressHint.setText(getString(R.string.importing_video) + progressHolder.progress + "%");
                }
            }
        });
    }

    /**
     * Returns a video-only chain: a Crop in normalized device coordinates followed by a scale. The
     * rotation stays at 0 degrees and the audio effect list is empty. For 90 or 270, width and
     * height are swapped first so the math uses the displayed shape; for example, 1920x1080 with
     * rotation 90 is treated as 1080x1920.
     */
    public Effects createPreciseScalingEffects(int videoWidth, int videoHeight, int targetWidth, int targetHeight , int videoRotation , boolean centerCrop) {
        Crop crop;
        float scaleX, scaleY;
        float rotationDegrees = 0.0f;

        // 注意：根据旋转角度交换宽高（适用于 90° 或 270° 旋转）
        if (videoRotation == 90 || videoRotation == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        if (centerCrop) {
            // 居中裁剪并放大到目标尺寸
            float videoAspectRatio = (float) videoWidth / videoHeight;
            float targetAspectRatio = (float) targetWidth / targetHeight;

            // DefaultVideoFrameProcessor 使用 OpenGL 的标准化设备坐标（NDC），范围是 [-1, 1]。
            // 默认值（在没有裁剪时）：
            //  起始 X: -1 (屏幕左边缘)
            //  结束 X: +1 (屏幕右边缘)
            //  起始 Y: -1 (屏幕底部)
            //  结束 Y: +1 (屏幕顶部)
            if (videoAspectRatio > targetAspectRatio) {
                // 视频比目标区域更宽，需要裁剪左右
                float cropFactor = videoHeight * targetAspectRatio / videoWidth;
                // For a wider source, cropFactor keeps the central share of the width whose aspect
                // matches the target. From 1920x1080 to 320x240 it is 1080*1.333/1920 = 0.75, so x
                // runs from -0.75 to 0.75 and the kept area is 1440x1080, which is 4:3.
                crop = new Crop(-cropFactor, cropFactor, -1.0f, 1.0f);
                // 缩放以填充目标区域
                scaleX = targetWidth / (float) videoWidth;
                scaleY = targetHeight / (float) videoHeight;  // 确保高度也填满目标
                // The larger of the two ratios is used for both axes. For example, scaleX 320/1920
                // = 0.167 and scaleY 240/1080 = 0.222, so both become 0.222.
                if(scaleX > scaleY){
                    scaleY = scaleX;
                }
                else{
                    scaleX = scaleY;
                }
            } else {
                // 视频比目标区域更高，需要裁剪上下
                float cropFactor = videoWidth / targetAspectRatio / videoHeight;
                // For a taller or equal aspect the crop trims height instead. From 1080x1920 to
                // 320x240, cropFactor = 1080/1.333/1920 = 0.422, which keeps y from -0.422 to
                // 0.422. The scales 320/1080 = 0.296 and 240/1920 = 0.125 both become 0.296. Equal
                // aspects land here with cropFactor 1 and keep the whole frame.
                crop = new Crop(-1.0f, 1.0f, -cropFactor, cropFactor);
                // 缩放以填充目标区域
                scaleX = targetWidth / (float) videoWidth;
                scaleY = targetHeight / (float) videoHeight;
                if(scaleX > scaleY){
                    scaleY = scaleX;
                }
                else{
                    scaleX = scaleY;
                }
            }
        } else {
            // 直接拉伸到目标尺寸（允许变形）
            scaleX = targetWidth / (float) videoWidth;
            scaleY = targetHeight / (float) videoHeight;
            crop = new Crop(-1.0f, 1.0f, -1.0f, 1.0f);
        }

        // 创建音频处理器（未加入效果列表）
        ChannelMixingAudioProcessor channelMixingAudioProcessor = new ChannelMixingAudioProcessor();

        // 创建并配置 ScaleAndRotateTransformation
        ScaleAndRotateTransformation scaleAndRotate = new ScaleAndRotateTransformation.Builder()
                .setRotationDegrees(rotationDegrees)
                .setScale(scaleX, scaleY)
                .build();

        // 将所有效果组合到 Effects 对象中
        return new Effects(
                ImmutableList.of(), // audioEffects
                ImmutableList.<Effect>of(crop, scaleAndRotate));
    }

    /**
     * Shows a frame of the given file in the preview. It is called with the source on import and
     * with the encoded output on completion. Read failures are swallowed and leave the preview as
     * it was, and the retriever is released in finally.
     */
    private void updateThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime with no arguments returns a frame chosen by the retriever, not
            // necessarily the first one.
            Bitmap thumbnail = retriever.getFrameAtTime();
            ivVideoToBeAdd.setImageBitmap(thumbnail);
        } catch (Exception e) {
            // A file that cannot be read keeps the current thumbnail; the import then reports it.
        } finally {
            // 释放资源
            try {
                retriever.release();
            } catch ( IOException e) {
                Log.e("AddVideoFragment", "释放 MediaMetadataRetriever 失败", e);
            }
        }
    }

    /**
     * Used while an encode or send is in progress, so that no new pick or re-encode can start
     * against the same output file.
     */
    private void disableAllButton(){
        bt_add_video.setEnabled(false);
        bt_select_video.setEnabled(false);
        rbCenterCrop.setEnabled(false);
        rbStretchFill.setEnabled(false);
    }

    /**
     * Differs from enableAllButtonWithoutAddVideo only in the Send button, which is enabled here
     * once an encoded output exists.
     */
    private void enableAllButton(){
        bt_add_video.setEnabled(true);
        bt_select_video.setEnabled(true);
        rbCenterCrop.setEnabled(true);
        rbStretchFill.setEnabled(true);
    }

    /**
     * The idle state when no sendable output exists: picking and changing the fit mode stay
     * possible, but Send is off.
     */
    private void enableAllButtonWithoutAddVideo(){
        bt_add_video.setEnabled(false);
        bt_select_video.setEnabled(true);
        rbCenterCrop.setEnabled(true);
        rbStretchFill.setEnabled(true);
    }
}
