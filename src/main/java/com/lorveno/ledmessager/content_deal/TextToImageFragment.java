/*
 * Renders user-entered text onto a bitmap the size of the LED panel and hands the saved image to
 * LedBoardActivity as a playlist entry. Style settings are held in fields: colors, font size,
 * typeface and the two alignments. Dialogs, the color picker activity and the font-size box change
 * them, and generateImage reads them to draw a preview into generatedBitmap and enable Send.
 * sendTextImage writes that bitmap as a JPEG to the cache directory and clamps the display time.
 * On a background thread it then asks the activity to switch back, add the text item and refresh
 * the playlist, and it re-enables Preview through a main-thread handler.
 */
package com.lorveno.ledmessager.content_deal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.NumberUtils;
import com.lorveno.ledmessager.ui.ColorPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextToImageFragment extends Fragment {

    // UI组件
    private EditText etDescription;
    private EditText etTextInput;
    private EditText etFontSize;
    private Button btnTextColor;
    private Button btnBgColor;
    private Button btnFont;
    private Button btnHorizontalAlign;
    private Button btnVerticalAlign;
    private Button btnPreview;
    private Button btnSend;
    private ImageView ivPreview;

    // 时间设置组件
    private ImageButton btIncTime;
    private ImageButton btDecTime;
    private EditText editTextPauseTime;

    // 设置常量
    private static final int DELAY_TIME_MAX = 10000;
    /**
     * Bounds for the display-time field, applied by the +/- buttons and again when sending.
     */
    private static final int DELAY_TIME_MIN = 1;

    // 设置参数
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    /**
     * Kept within 8..200 by updateFontSize; 24 is also what unparsable input resets it to.
     */
    private int fontSize = 24;
    private Typeface typeface = Typeface.DEFAULT;
    private TextAlignment horizontalAlignment = TextAlignment.CENTER;
    private TextAlignment verticalAlignment = TextAlignment.CENTER;

    // 图片相关
    private Bitmap generatedBitmap;
    /**
     * Regenerated from the current time before every save, so it names the most recently written
     * JPEG.
     */
    private String fileName;
    private int selectedColor = Color.BLACK; // 当前选择的颜色
    /**
     * Created in onCreateView on the main thread, so runnables posted to it run there; the send
     * thread uses it to touch the buttons.
     */
    private Handler handler;

    // 接收父Activity中设置的LED屏分辨率
    private int iPanelWidth = 320;
    /**
     * Defaults only; onCreateView replaces both with the activity's panel size.
     */
    private int iPanelHeight = 240;

    // 接口用于回调生成的文件
    public interface OnTextImageGeneratedListener {
        void onTextImageGenerated(String filePath, int displayTime, String labelName);
    }

    private OnTextImageGeneratedListener listener;
    private int displayTime;
    private String descriptionLabel;
    private LedBoardActivity mledBoardActivity;

    public void setOnTextImageGeneratedListener(OnTextImageGeneratedListener listener) {
        this.listener = listener;
    }

    // 对齐方式枚举
    private enum TextAlignment {
        LEFT, CENTER, RIGHT
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_to_image, container, false);

        // initViews must run before setupClickListeners, which attaches listeners to the buttons
        // it looks up. A default file name is generated up front so fileName holds a value from
        // the start.
        initViews(view);
        initTimeButton(view);
        setupClickListeners();
        generateDefaultFileName();

        // 初始化Handler
        handler = new Handler();

        // 获取父Activity中设置的LED屏分辨率
        mledBoardActivity = (LedBoardActivity) getActivity();
        // The activity's width and height strings must be decimal integers. Integer.valueOf throws
        // NumberFormatException otherwise, which aborts view creation.
        iPanelWidth = Integer.valueOf(mledBoardActivity.getStrPanelWidth());
        iPanelHeight = Integer.valueOf(mledBoardActivity.getStrPanelHeight());

        return view;
    }

    private void initViews(View view) {
        etDescription = view.findViewById(R.id.et_text_description_label);
        etTextInput = view.findViewById(R.id.et_text_input);
        etFontSize = view.findViewById(R.id.et_font_size);
        btnTextColor = view.findViewById(R.id.btn_text_color);
        btnBgColor = view.findViewById(R.id.btn_bg_color);
        btnFont = view.findViewById(R.id.btn_font);
        btnHorizontalAlign = view.findViewById(R.id.btn_horizontal_align);
        btnVerticalAlign = view.findViewById(R.id.btn_vertical_align);
        btnPreview = view.findViewById(R.id.btn_preview);
        btnSend = view.findViewById(R.id.btn_send);
        ivPreview = view.findViewById(R.id.iv_preview);

        // 设置按钮背景色和文字色
        updateColorButtonAppearance();
    }

    private void initTimeButton(View view) {
        editTextPauseTime = view.findViewById(R.id.editText_PauseTime);
        btIncTime = view.findViewById(R.id.bt_increase_time);
        btIncTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 1 unless the value is already DELAY_TIME_MAX. The text is read
                // through NumberUtils.parseInt with 30 given as the default.
                int iPauseTime = NumberUtils.parseInt(editTextPauseTime.getText().toString(), 30);
                if(iPauseTime < DELAY_TIME_MAX) {
                    iPauseTime++;
                }
                editTextPauseTime.setText(String.valueOf(iPauseTime));
            }
        });
        btDecTime = view.findViewById(R.id.bt_decrease_time);
        btDecTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iPauseTime = NumberUtils.parseInt(editTextPauseTime.getText().toString(), 30);
                // Decrements stop at DELAY_TIME_MIN, so this button never takes the field below 1.
                if(iPauseTime > DELAY_TIME_MIN) {
                    iPauseTime--;
                }
                editTextPauseTime.setText(String.valueOf(iPauseTime));
            }
        });
    }

    private void setupClickListeners() {
        // 文字颜色选择
        btnTextColor.setOnClickListener(v -> selectTextColor());

        // 背景颜色选择
        btnBgColor.setOnClickListener(v -> selectBackgroundColor());

        // 字体选择
        btnFont.setOnClickListener(v -> selectFont());

        // 水平对齐方式
        btnHorizontalAlign.setOnClickListener(v -> selectHorizontalAlignment());

        // 垂直对齐方式
        btnVerticalAlign.setOnClickListener(v -> selectVerticalAlignment());

        // 预览按钮
        btnPreview.setOnClickListener(v -> generateImage());

        // 发送按钮
        btnSend.setOnClickListener(v -> sendTextImage());

        // 字号变化监听
        etFontSize.setOnFocusChangeListener((v, hasFocus) -> {
            // The size is applied when the field loses focus. generateImage also applies it,
            // because a value typed without leaving the field would otherwise not be used.
            if (!hasFocus) {
                updateFontSize();
            }
        });
    }

    private void generateDefaultFileName() {
        // Names follow image_ + yyyyMMdd_HHmmss + .jpg. Seconds are the finest unit, so two calls
        // within the same second produce the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        fileName = "image_" + timestamp + ".jpg";
    }

    /**
     * 字号大小转换
     */
    private void updateFontSize() {
        try {
            String sizeStr = etFontSize.getText().toString();
            if (!TextUtils.isEmpty(sizeStr)) {
                // For example, "5" becomes 8 and "300" becomes 200, and the field is rewritten
                // with the clamped value. Empty text leaves fontSize unchanged; text
                // Integer.parseInt rejects resets both the field and fontSize to 24.
                fontSize = Integer.parseInt(sizeStr);
                if (fontSize < 8) fontSize = 8;
                if (fontSize > 200) fontSize = 200;
                etFontSize.setText(String.valueOf(fontSize));
            }
        } catch (NumberFormatException e) {
            fontSize = 24;
            etFontSize.setText("24");
        }
    }

    /**
     * 选择文字颜色
     */
    private void selectTextColor() {
        // 启动自定义颜色选择Activity
        Intent intent = new Intent(requireContext(), ColorPickerActivity.class);
        // The current color seeds the picker, and request code 9001 tells onActivityResult that
        // this pick is for the text.
        intent.putExtra("initial_color", textColor);
        intent.putExtra("is_text_color", true); // 标识是文字颜色还是背景色
        startActivityForResult(intent, 9001); // 文字颜色请求码
    }

    /**
     * 选择背景颜色
     */
    private void selectBackgroundColor() {
        // 启动自定义颜色选择Activity
        Intent intent = new Intent(requireContext(), ColorPickerActivity.class);
        // Request code 9002 routes the result to the background color.
        intent.putExtra("initial_color", backgroundColor);
        intent.putExtra("is_text_color", false); // 标识是背景色
        startActivityForResult(intent, 9002); // 背景色请求码
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or null data leaves both colors unchanged. An intent without
        // selected_color yields black.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 获取从颜色选择Activity返回的选中颜色
            int selectedColor = data.getIntExtra("selected_color", Color.BLACK);

            // 根据请求码判断是文字颜色还是背景色
            if (requestCode == 9001) { // 文字颜色
                textColor = selectedColor;
                btnTextColor.setBackgroundColor(selectedColor);
            } else if (requestCode == 9002) { // 背景色
                backgroundColor = selectedColor;
                btnBgColor.setBackgroundColor(selectedColor);
            }

            // 更新按钮外观
            updateColorButtonAppearance();
        }
    }


    /**
     * 更新颜色按钮外观
     */
    private void updateColorButtonAppearance() {
        // The buttons preview the chosen colors by using them as their backgrounds; initViews
        // calls this once the buttons are looked up.
        btnTextColor.setBackgroundColor(textColor);
        btnBgColor.setBackgroundColor(backgroundColor);
    }

    /**
     * 字体选择
     */
    private void selectFont() {
        String[] fonts = {getString(R.string.font_system), getString(R.string.font_bold),
                getString(R.string.font_italic), "Arial", "Helvetica", "Courier", "Times New Roman", "Georgia", "Verdana"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select_font);
        builder.setItems(fonts, (dialog, which) -> {
            btnFont.setText(getString(R.string.font) + ": " + fonts[which]);
            // Entries 0-2 map to the default face, its bold variant and an italic derived from the
            // default. Later entries are requested by family name through Typeface.create. The
            // button label echoes the chosen entry.
            typeface = which == 0 ? Typeface.DEFAULT : which == 1 ? Typeface.DEFAULT_BOLD
                    : which == 2 ? Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
                    : Typeface.create(fonts[which], Typeface.NORMAL);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * 水平对齐方式
     */
    private void selectHorizontalAlignment() {
        String[] options = {getString(R.string.alignment_left), getString(R.string.alignment_center),
                getString(R.string.alignment_right)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.horizontal_alignment);
        builder.setItems(options, (dialog, which) -> {
            // The index follows the order of options, so 0, 1 and 2 map straight to LEFT, CENTER
            // and RIGHT.
            switch (which) {
                case 0: horizontalAlignment = TextAlignment.LEFT; break;
                case 1: horizontalAlignment = TextAlignment.CENTER; break;
                case 2: horizontalAlignment = TextAlignment.RIGHT; break;
            }
            btnHorizontalAlign.setText(getString(R.string.horizontal) + ": " + options[which]);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * 垂直对齐方式
     */
    private void selectVerticalAlignment() {
        String[] options = {getString(R.string.alignment_top), getString(R.string.alignment_center),
                getString(R.string.alignment_bottom)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.vertical_alignment);
        builder.setItems(options, (dialog, which) -> {
            switch (which) {
                case 0: verticalAlignment = TextAlignment.LEFT; break; // 使用LEFT表示TOP
                case 1: verticalAlignment = TextAlignment.CENTER; break;
                case 2: verticalAlignment = TextAlignment.RIGHT; break; // 使用RIGHT表示BOTTOM
            }
            btnVerticalAlign.setText(getString(R.string.vertical) + ": " + options[which]);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * 生成图片
     */
    private void generateImage() {
        String text = etTextInput.getText().toString();
        // Empty text, or text equal to the please_input_multiline_text resource, is rejected with
        // a prompt and no bitmap is drawn.
        if (TextUtils.isEmpty(text) || text.equals(getString(R.string.please_input_multiline_text))) {
            showAlert(getString(R.string.please_input_text));
            return;
        }

        // 获取最新的字号值
        updateFontSize();

        // 使用面板分辨率生成图片
        Bitmap bitmap = createImageWithText(text, iPanelWidth, iPanelHeight,
                textColor, backgroundColor, fontSize);

        // generatedBitmap is replaced even with null, so after a failed render sendTextImage
        // refuses until a later preview succeeds.
        generatedBitmap = bitmap;
        if (bitmap != null) {
            ivPreview.setImageBitmap(bitmap);
            btnSend.setEnabled(true);
        } else {
            showAlert("生成图片失败");
        }
    }

    /**
     * 创建包含文字的图片
     */
    private Bitmap createImageWithText(String text, int width, int height,
                                       int textColor, int backgroundColor, int fontSize) {
        try {
            // The bitmap has the panel's size and is filled with the background before any text is
            // drawn. createBitmap rejects a zero or negative size, and the catch below turns that
            // into a null result.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(backgroundColor);

            Paint paint = new Paint();
            paint.setColor(textColor);
            paint.setTextSize(fontSize); // 使用设置的字号大小
            paint.setTypeface(typeface);
            paint.setAntiAlias(true);
            // With this alignment, x becomes the left edge, center or right edge of each row, so
            // calculateXPosition only has to return an anchor.
            paint.setTextAlign(getTextAlignFromAlignment(horizontalAlignment));

            // 获取文字边界
            Rect textBounds = new Rect();
            // The bounds are measured over the whole string, and only their height is used, by
            // calculateYPosition.
            paint.getTextBounds(text, 0, text.length(), textBounds);

            // 计算文字位置
            float x = calculateXPosition(width, textBounds, horizontalAlignment);
            float y = calculateYPosition(height, textBounds, verticalAlignment);

            // 绘制文字, one row per line: top keeps the first row at y, bottom the last, and
            // center centers the rows on it.
            String[] lines = text.split("\n");
            float lineSpacing = paint.getFontSpacing();
            // y starts as the baseline of a single row, and the block is then raised by none, all
            // or half of the extra rows' spacing. Example: 3 rows with 30px spacing, bottom
            // alignment, 240-high panel give y = 220 − 60 = 160, so rows are drawn at 160, 190 and
            // 220.
            y -= (lines.length - 1) * lineSpacing * (verticalAlignment == TextAlignment.LEFT ? 0
                    : verticalAlignment == TextAlignment.RIGHT ? 1 : 0.5f);
            for (String line : lines) {
                canvas.drawText(line, x, y, paint);
                y += lineSpacing;
            }

            return bitmap;

        } catch (Exception e) {
            // Any failure while drawing is logged and returned as null, which generateImage
            // reports in an alert.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将水平对齐方式转换为 Paint 支持的类型
     */
    private Paint.Align getTextAlignFromAlignment(TextAlignment alignment) {
        switch (alignment) {
            case LEFT: return Paint.Align.LEFT;
            case CENTER: return Paint.Align.CENTER;
            case RIGHT: return Paint.Align.RIGHT;
            default: return Paint.Align.CENTER;
        }
    }

    private float calculateXPosition(int width, Rect textBounds, TextAlignment xAlignment) {
        switch (xAlignment) {
            // Uses a 20px margin; on a 320-wide panel LEFT anchors at 20, CENTER at 160 and RIGHT
            // at 300.
            case LEFT: return 20;
            case CENTER: return width / 2.0f;
            case RIGHT: return width - 20;
            default: return width / 2.0f;
        }
    }

    private float calculateYPosition(int height, Rect textBounds, TextAlignment yAlignment) {
        switch (yAlignment) {
            // The result is a baseline. Top places it one text height below a 20px margin, and
            // bottom places it 20px above the edge. Center places it half the text height below
            // the middle, e.g. 120 + 10 = 130 for a 240-high panel and 20px-high text.
            case LEFT: return 20 + textBounds.height();
            case CENTER: return height / 2.0f + textBounds.height() / 2.0f;
            case RIGHT: return height - 20;
            default: return height / 2.0f + textBounds.height() / 2.0f;
        }
    }

    /**
     * 发送文字图片文件并返回到主界面
     * fileName文件名，descriptionLabel描述，displayTime显示时间
     */
    private void sendTextImage() {
        // Sending requires a preview; without one the user is prompted and no file is written.
        if (generatedBitmap == null) {
            showAlert("请先生成预览图片");
            return;
        }

        try {
            // 保存图片到缓存目录
            File cacheDir = requireContext().getCacheDir();
            // Each send gets its own timestamped name, so a later text does not replace this one.
            generateDefaultFileName();
            // The image goes into the app's cache directory under the freshly generated name.
            File imageFile = new File(cacheDir, fileName);

            FileOutputStream fos = new FileOutputStream(imageFile);
            // Written as JPEG at quality 90; the stream is flushed and closed before the path is
            // handed to the activity.
            generatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            // 禁用按键
            btnPreview.setEnabled(false);
            // Both buttons are disabled so neither can be pressed while the background work runs.
            btnSend.setEnabled(false);

            // 从界面获取参数
            descriptionLabel = etDescription.getText().toString();
            if(descriptionLabel.isEmpty()) descriptionLabel = "";
            // The display time is clamped to DELAY_TIME_MIN..DELAY_TIME_MAX, so 0 becomes 1 and
            // 20000 becomes 10000.
            displayTime = NumberUtils.parseInt(editTextPauseTime.getText().toString(), 30);
            if(displayTime < DELAY_TIME_MIN) {
                displayTime = DELAY_TIME_MIN;
            }
            if(displayTime > DELAY_TIME_MAX) {
                displayTime = DELAY_TIME_MAX;
            }

            // 在子线程中处理并返回主界面
            new Thread(new Runnable() {
                // In order, the activity switches back to the main fragment, adds the cached file
                // with the entered time and label, and refreshes the playlist. cacheDir and the
                // fields are read when the thread runs.
                @Override
                public void run() {
                    //跳转回主界面
                    mledBoardActivity.FragmentSwitchToLedBoardMain();
                    //生成数组
                    mledBoardActivity.addText(cacheDir.getPath(), fileName, 1, displayTime, descriptionLabel);

                    mledBoardActivity.updatePlayListView();
                    // 恢复按键状态
                    handler.post(runnableEnableButton);
                }
            }).start();

        } catch (Exception e) {
            // A failed save is logged and reported with the fail_to_save_file prompt. The buttons
            // keep their state, because they are disabled only after the write succeeds.
            e.printStackTrace();
            showAlert(getString(R.string.fail_to_save_file));
        }
    }
    // 恢复预览按键，禁用发送按键
    Runnable runnableEnableButton = new Runnable() {
        @Override
        public void run() {
            // Posted from the send thread through handler, so it runs on the main thread. Preview
            // comes back, but Send stays off until a new preview enables it.
            btnPreview.setEnabled(true);
            btnSend.setEnabled(false);
        }
    };

    /**
     * 显示提示对话框
     */
    private void showAlert(String message) {
        // A single-button dialog used for every validation and error message in this fragment.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(R.string.sure, null)
                .show();
    }
}
