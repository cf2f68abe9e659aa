/*
 * Shows either the privacy policy or the terms of service, chosen by the "agreement_type" intent
 * extra. onCreate sets the toolbar title from that extra, then fills the single text view from a
 * raw resource picked by the same extra and by the effective app language. Read problems are
 * written into the same text view as a message instead of closing the screen.
 */
package com.lorveno.ledmessager.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementActivity extends AppCompatActivity {

    /**
     * Filled once by setupContent, and loadTextFromRawFile writes either the file text or an error
     * message into it.
     */
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        setupToolbar();
        setupContent();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow that onOptionsItemSelected later handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra, or any value other than the two known ones, leaves the title unchanged.
        String type = getIntent().getStringExtra("agreement_type");

        if ("privacy_policy".equals(type)) {
            getSupportActionBar().setTitle(R.string.privacy_policy);
        } else if ("terms_of_service".equals(type)) {
            getSupportActionBar().setTitle(R.string.terms_of_service);
        }
    }

    /**
     * Must run after setContentView because it looks up the text view, and with an unknown type
     * nothing is loaded.
     */
    private void setupContent() {
        contentText = findViewById(R.id.content_text);

        String type = getIntent().getStringExtra("agreement_type");

        if ("privacy_policy".equals(type)) {
            loadPrivacyPolicy();
        } else if ("terms_of_service".equals(type)) {
            loadTermsOfService();
        }
    }

    private void loadPrivacyPolicy() {
        String fileName;
        // Any effective language other than "zh" falls back to the English file.
        if (isChineseLanguage()) {
            fileName = "privacy_policy_zh";
        } else {
            fileName = "privacy_policy_en";
        }
        loadTextFromRawFile(fileName);
    }

    private void loadTermsOfService() {
        String fileName;
        if (isChineseLanguage()) {
            fileName = "terms_of_service_zh";
        } else {
            fileName = "terms_of_service_en";
        }
        loadTextFromRawFile(fileName);
    }

    private void loadTextFromRawFile(String fileName) {
        try {
            // Looks the resource up by name at run time, so a name with no matching raw file gives
            // id 0 instead of throwing.
            int resourceId = getResources().getIdentifier(fileName, "raw", getPackageName());

            if (resourceId == 0) {
                contentText.setText("文件未找到: " + fileName);
                return;
            }

            InputStream inputStream = getResources().openRawResource(resourceId);
            // No charset is given, so the platform default charset decodes the file.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets one newline back, and a
                // non-empty file always ends with a newline.
                stringBuilder.append(line).append("\n");
            }

            reader.close();
            inputStream.close();

            contentText.setText(stringBuilder.toString());

        } catch (IOException e) {
            e.printStackTrace();
            contentText.setText("读取文件时出错: " + e.getMessage());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            contentText.setText("文件资源未找到");
        }
    }

    private boolean isChineseLanguage() {
        String currentLanguage = SystemSettingManager.getEffectiveLanguage(this);
        // Compares the whole string with "zh", and any other value selects the English files.
        return currentLanguage.equals("zh");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar up arrow behave like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
