/*
 * Builds the settings screen from the root preferences XML and binds its entries to values stored
 * through SystemSettingManager. Setup reads the current language and demo device flag into the
 * widgets, and listeners write each change back. A language change only saves the choice and shows
 * a restart notice, while the demo switch takes effect when the home list next reloads. The
 * version, privacy policy and terms entries open a dialog or AgreementActivity.
 */
package com.lorveno.ledmessager.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;

/**
 * 设置Fragment - 处理应用设置和偏好设置
 * 此Fragment管理用户界面偏好设置，包括语言选择和演示设备配置
 */
public class SettingFragment extends PreferenceFragmentCompat {

    // Preference组件声明
    private SwitchPreferenceCompat demoDevicePreference;
    private ListPreference languagePreference;
    private Preference versionPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The preferences must be inflated before initPreferences looks them up by key.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        // 初始化Preference组件引用
        initPreferences();

        // 设置当前值和事件监听器
        setupPreferences();
    }

    /**
     * 按键初始化
     */
    private void initPreferences() {
        // Keys must match those in root_preferences; a missing key yields null, and its setup is
        // skipped later.
        demoDevicePreference = findPreference("demo_device");
        languagePreference = findPreference("language");
        versionPreference = findPreference("software_version");
        // The two agreement entries only need click listeners, so local references are enough.
        Preference privacyPolicyPreference = findPreference("privacy_policy");
        Preference termsOfServicePreference = findPreference("terms_of_service");

        if (privacyPolicyPreference != null) {
            privacyPolicyPreference.setOnPreferenceClickListener(preference -> {
                // This type string must match what AgreementActivity checks, or it loads no text.
                openAgreement("privacy_policy");
                return true;
            });
        }

        if (termsOfServicePreference != null) {
            termsOfServicePreference.setOnPreferenceClickListener(preference -> {
                openAgreement("terms_of_service");
                return true;
            });
        }
    }

    /**
     * Preference状态读取，并设置其点击事件
     */
    private void setupPreferences() {
        // 设置版本信息
        if (versionPreference != null) {
            versionPreference.setSummary(getAppVersion());
            versionPreference.setOnPreferenceClickListener(preference -> {
                showVersionInfo();
                return true;
            });
        }

        // 设置当前语言值
        if (languagePreference != null) {
            // 获取当前语言值（存储的值，而非显示值）
            String currentLanguage = getCurrentLanguage();
            // Sets the stored code, not its label, so the list marks the matching entry value as
            // selected.
            languagePreference.setValue(currentLanguage);

            // 设置语言变化监听器
            languagePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                // 处理语言变化并显示重启对话框
                handleLanguageChange((String) newValue);
                // Returning true lets the preference accept and keep the new value, alongside the
                // copy saved through SystemSettingManager.
                return true;
            });
        }

        // 设置演示设备开关当前值
        if (demoDevicePreference != null) {
            // 从SystemSettingManager读取
            boolean isDemoDeviceEnabled = SystemSettingManager.isDemoDeviceEnabled(requireContext());
            // The starting state comes from SystemSettingManager, not from the switch's own saved
            // value.
            demoDevicePreference.setChecked(isDemoDeviceEnabled);

            // 设置开关描述文本
            updateDemoDeviceSummary(isDemoDeviceEnabled);

            // 设置变化监听器
            demoDevicePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                // A switch preference delivers its new value as a Boolean.
                handleDemoDeviceChange((Boolean) newValue);
                return true;
            });
        }
    }

    /**
     * 处理语言变化：保存之后显示重启对话框
     */
    private void handleLanguageChange(String newLanguage) {
        // 保存新的语言选择
        saveLanguagePreference(newLanguage);

        // 显示重启对话框（不立即切换摘要）
        showRestartDialog();
    }

    /**
     * 处理演示设备开关变化
     */
    private void handleDemoDeviceChange(boolean newValue) {
        // 保存演示设备开关设置
        saveDemoDevicePreference(newValue);

        // 记录设置变更
        Log.d("Settings", "演示设备模式: " + newValue);
        // The change listener runs before the switch updates, so the summary is set from newValue,
        // not from the switch.
        updateDemoDeviceSummary(newValue);
    }

    /**
     * 将语言值转换为显示名称
     */
    private String getLanguageDisplayName(String languageValue) {
        return SystemSettingManager.getLanguageDisplayName(languageValue, requireContext());
    }

    /**
     * 获取当前语言值 - 使用存储的值而非显示值
     */
    private String getCurrentLanguage() {
        return SystemSettingManager.getAppLanguage(requireContext());
    }

    /**
     * 更新演示设备开关的描述文本
     */
    private void updateDemoDeviceSummary(boolean isEnabled) {
        if (demoDevicePreference != null) {
            String summary = isEnabled ?
                    getString(R.string.demo_device_enabled_summary) :
                    getString(R.string.demo_device_disabled_summary);
            demoDevicePreference.setSummary(summary);
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 从PackageInfo获取应用版本
     */
    private String getAppVersion() {
        try {
            PackageManager pm = requireContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(requireContext().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This fallback appears both as the summary and inside the version dialog.
            return "Unknown";
        }
    }

    /**
     * 保存语言偏好
     */
    private void saveLanguagePreference(String languageCode) {
        SystemSettingManager.setAppLanguage(requireContext(), languageCode);
    }

    /**
     * 保存演示设备开关设置
     */
    private void saveDemoDevicePreference(boolean isEnabled) {
        SystemSettingManager.saveDemoDeviceSetting(requireContext(), isEnabled);
    }

    /**
     * 打开AgreementActivity显示
     */
    private void openAgreement(String agreementType) {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra("agreement_type", agreementType);
        startActivity(intent);

        // 设置页面切换动画
        if (getActivity() != null) {
            // Called right after startActivity so the slide animation applies to the transition
            // just started.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 显示包含版本详细信息的对话框
     */
    private void showVersionInfo() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.software_version)
                .setMessage(getString(R.string.version_info, getAppVersion()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * 显示告知应用需要重启对话框
     */
    private void showRestartDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.restart_required)
                .setMessage(R.string.restart_app_to_apply_language)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * 提示演示设备设置已开启
     */
    @SuppressWarnings("unused")
    private void showDemoDeviceEnabledToast() {
        Toast.makeText(requireContext(), R.string.demo_device_enabled, Toast.LENGTH_SHORT).show();
    }

}
