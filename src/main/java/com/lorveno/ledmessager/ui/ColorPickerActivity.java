package com.lorveno.ledmessager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorveno.ledmessager.databinding.ActivityColorPickerBinding;
import com.lorveno.ledmessager.databinding.ItemColorBinding;

import java.util.Locale;

/**
 * Picks a colour from presets or RGB sliders, starting from the "initial_color" extra. Confirm
 * returns it as "selected_color" with RESULT_OK; cancel returns RESULT_CANCELED.
 */
public class ColorPickerActivity extends AppCompatActivity {

    private static final int[] PRESET_COLORS = {
            Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.rgb(255, 165, 0), Color.rgb(128, 0, 128), Color.GRAY
    };

    private ActivityColorPickerBinding binding;
    private int selectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        binding.sbRed.setMax(255);
        binding.sbGreen.setMax(255);
        binding.sbBlue.setMax(255);
        binding.sbRed.setOnSeekBarChangeListener(seekBarListener);
        binding.sbGreen.setOnSeekBarChangeListener(seekBarListener);
        binding.sbBlue.setOnSeekBarChangeListener(seekBarListener);

        binding.gvPresetColors.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PRESET_COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return PRESET_COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemColorBinding itemBinding = (convertView == null)
                        ? ItemColorBinding.inflate(getLayoutInflater(), parent, false)
                        : ItemColorBinding.bind(convertView);
                itemBinding.colorView.setBackgroundColor(PRESET_COLORS[position]);
                return itemBinding.getRoot();
            }
        });
        binding.gvPresetColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setColor(PRESET_COLORS[position]);
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selected_color", selectedColor);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        setColor(getIntent().getIntExtra("initial_color", Color.BLACK));
    }

    private void setColor(int color) {
        binding.sbRed.setProgress(Color.red(color));
        binding.sbGreen.setProgress(Color.green(color));
        binding.sbBlue.setProgress(Color.blue(color));
        updateColor();
    }

    // 根据三个滑块更新颜色、预览及数值显示
    private void updateColor() {
        int red = binding.sbRed.getProgress();
        int green = binding.sbGreen.getProgress();
        int blue = binding.sbBlue.getProgress();
        selectedColor = Color.rgb(red, green, blue);

        binding.tvRedValue.setText(String.valueOf(red));
        binding.tvGreenValue.setText(String.valueOf(green));
        binding.tvBlueValue.setText(String.valueOf(blue));
        binding.tvColorValue.setText(String.format(Locale.US, "#%06X", selectedColor & 0xFFFFFF));
        binding.ivColorPreview.setBackgroundColor(selectedColor);
    }
}
