/*
 * Opens the settings tab of MainActivity before each test and drives its preferences: the demo
 * switch, the language list and the two agreement entries. Each test checks both what
 * SystemSettingManager stores and what the screens show. A language choice is checked through a
 * freshly built MainActivity, because the notice dialog says the choice applies only after a
 * restart. Settings is taken to be the second fragment in the activity's fragment manager.
 */
package com.lorveno.ledmessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private Context context;
    private MainActivity activity;
    private SettingFragment settings;

    @Before
    public void openSettingsTab() {
        context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.main_bot_nav)).setSelectedItemId(R.id.navigation_setting);
        // Lets the fragment switch triggered by the navigation selection complete before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 assumes the home fragment was added first and settings second; if not, the cast
        // fails.
        settings = (SettingFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void demoSwitchIsSaved() {
        // Opening the tab also changes the toolbar title to the Setting string.
        assertEquals(context.getString(R.string.Setting), ((TextView) activity.findViewById(R.id.tv_main_tool_bar)).getText().toString());
        SwitchPreferenceCompat demo = settings.findPreference("demo_device");
        // One click turns the switch on, so the assertion below holds only if demo starts out
        // disabled in this test's fresh preferences.
        demo.performClick();
        assertTrue(SystemSettingManager.isDemoDeviceEnabled(context));
        assertEquals(context.getString(R.string.demo_device_enabled_summary), demo.getSummary().toString());
    }

    private void chooseLanguage(SettingFragment from, String code) {
        ListPreference language = from.findPreference("language");
        language.performClick();
        // Lets the list dialog that the click opens be shown, so ShadowDialog can find it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Assumes the code is one of the preference's entry values; the same index picks the
        // dialog row.
        int index = language.findIndexOfValue(code);
        choice.getListView().performItemClick(choice.getListView().getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String titleAfterRestart() {
        // A newly created activity picks up the saved language, which is how a restart is modelled
        // here.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((TextView) restarted.findViewById(R.id.tv_main_tool_bar)).getText().toString();
    }

    @Test
    public void chosenLanguageIsSavedAndShownAfterRestart() {
        chooseLanguage(settings, "zh");
        assertEquals("zh", SystemSettingManager.getAppLanguage(context));
        // The latest dialog is now the restart notice, no longer the language list.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.restart_app_to_apply_language),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals("LED 显示屏", titleAfterRestart());

        // The same settings fragment is used again, so a second choice overwrites the first: "zh"
        // gives the simplified title and "zh-TW" the traditional one.
        chooseLanguage(settings, "zh-TW");
        assertEquals("LED 顯示屏", titleAfterRestart());
    }

    private String agreementText(String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick();
        // Tapping the preference only records the intent; AgreementActivity is built from it to
        // read the text it shows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        return ((TextView) agreement.findViewById(R.id.content_text)).getText().toString();
    }

    @Test
    public void agreementsShowEnglishOrChineseText() {
        assertTrue(agreementText("privacy_policy").startsWith("Privacy Policy"));
        assertTrue(agreementText("terms_of_service").startsWith("Terms of Service"));
        // The language is set directly, with no dialog. Each agreementText call builds a new
        // AgreementActivity, which then shows the Chinese text without a restart of home.
        SystemSettingManager.setAppLanguage(context, "zh");
        assertTrue(agreementText("privacy_policy").startsWith("隐私政策"));
        assertTrue(agreementText("terms_of_service").startsWith("服务条款"));
    }
}
