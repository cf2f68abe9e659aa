package com.lorveno.ledmessager.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorveno.ledmessager.databinding.DialogProgressBinding;

/**
 * Upload progress (0 to 100 percent) with a cancel button. It is not cancelable by back or an
 * outside touch, so the cancel callback is the only way out besides dismiss.
 */
public class ProgressDialog extends Dialog {
    private final DialogProgressBinding binding;
    private Runnable cancelCallback;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the caller's context so the views get its (Material) theme.
        binding = DialogProgressBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.progressBar.setMax(100);
        setProgress(0);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                dismiss();
            }
        });
    }

    public static ProgressDialog show(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        return dialog;
    }

    public void setCancelCallback(Runnable callback) {
        cancelCallback = callback;
    }

    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
        binding.progressText.setText(progress + "%");
    }
}
