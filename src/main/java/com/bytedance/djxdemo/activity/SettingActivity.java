/*
 * Settings screen that binds its layout and wires every row and button to an action. Taps open web
 * pages, show an exit confirmation, start an update check, or save the gexinghua switch through
 * SettingUtils. The update check is split in two: the update row only fires a request on
 * loginViewModel, and the LiveData observer registered in initData passes each response to
 * UpdateVersionUtils. onCreate sets the content view before initView and initData, because both
 * use the binding and the view model.
 */
package com.bytedance.djxdemo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.databinding.ActivitySettingBinding;
import com.bytedance.djxdemo.dialog.DialogInstance;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.login.viewmodel.LoginViewModel;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.ExitUtils;
import com.bytedance.djxdemo.utils.SettingUtils;
import com.bytedance.djxdemo.utils.UpdateVersionUtils;
import com.bytedance.djxdemo.webview.WebActivityTemple;

public class SettingActivity extends AppCompatActivity {

    private ActivitySettingBinding binding;

    /**
     * Created with new as a plain field, so each activity instance gets its own view model.
     */
    private LoginViewModel loginViewModel = new LoginViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned here first, since every listener set in initView reaches the
        // views through it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_setting);
        initView();
        initData();
    }

    private void initData() {
        // The observer is tied to this activity's lifecycle. It forwards each update response
        // together with the flag true.
        loginViewModel.getUpdateVersion().observe(this, versionResp -> {
            UpdateVersionUtils.upateVersion(versionResp,true);
        });
    }

    private void initView() {
        binding.imgBack.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.tvExit.setOnClickListener(view -> {
            DialogInstance dialog = new DialogInstance(SettingActivity.this);
            // Only confirm acts, by running ExitUtils for this activity; cancel is left empty.
            dialog.showAskDialog("确定退出吗?", new DialogInstance.BookShelfDialog() {
                @Override
                public void confirm() {
                    ExitUtils exitUtils = new ExitUtils(SettingActivity.this);
                    exitUtils.exit();
                }

                @Override
                public void cancel() {

                }
            });
        });
        binding.llUserProfile.setOnClickListener(view -> {
            Intent intent = new Intent(SettingActivity.this, WebActivityTemple.class);
            // The target page's URL is passed under the "weburl" extra key, here from an API
            // constant.
            intent.putExtra("weburl",API.URL_USER);
            startActivity(intent);
        });
        binding.llPrivateProfile.setOnClickListener(view -> {
            Intent intent = new Intent(SettingActivity.this, WebActivityTemple.class);
            intent.putExtra("weburl",API.URL_PRIVICE);
            startActivity(intent);
        });
        binding.llUpdate.setOnClickListener(view -> {
            // This only starts the request; the result arrives through the observer registered in
            // initData.
            loginViewModel.requestUpdate(true);
        });
        binding.llAccountSecure.setOnClickListener(view -> {
            Intent intent = new Intent(SettingActivity.this,WebActivityTemple.class);
            // The URL is Constant.getHeadWeb() with "account" appended directly, with no separator
            // added.
            intent.putExtra("weburl", Constant.getHeadWeb()+"account");
            startActivity(intent);
        });
        // The switch is set from the stored value before the listener is attached, so this initial
        // setChecked does not write back through SettingUtils.
        binding.switchGexinghua.setChecked(SettingUtils.isGexinghua());
        binding.switchGexinghua.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingUtils.setGexinghua(isChecked);
        });

    }



}
