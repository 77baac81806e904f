/*
 * Settings screen showing the user's nickname, two server-backed switches, the app version and a
 * logout button. initEvent fills the version text, hooks both switches and requests the user info,
 * and every request result comes back through onClientSuccess or onClientError keyed by its path.
 * setMessage copies the anonymous and clearance flags into the switches and into isOn1/isOn2. The
 * switch listeners change those flags before each request, and onClientError flips them back on
 * failure. The name row opens ChangeNameActivity for a result, and onActivityResult reloads the
 * name or leaves the screen.
 */
package com.obmelio.educationbox.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obmelio.educationbox.MainActivity;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.UserInfoEntity;
import com.obmelio.educationbox.util.App;
import com.obmelio.educationbox.util.AppEvent;
import com.obmelio.educationbox.view.SwitchView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 总设置页面
* */
public class SettingActivity extends BaseAppActivity {
    @Bind(R.id.setting_btn_back)
    ImageView settingBtnBack;
    @Bind(R.id.setting_tv_name)
    TextView settingTvName;
    @Bind(R.id.setting_ll_name)
    LinearLayout settingLlName;
    @Bind(R.id.setting_switch1)
    SwitchView settingSwitch1;
    @Bind(R.id.setting_switch2)
    SwitchView settingSwitch2;
    @Bind(R.id.setting_versions)
    TextView settingVersions;
    @Bind(R.id.setting_btn_quit)
    TextView settingBtnQuit;
    @Bind(R.id.activity_setting)
    LinearLayout activitySetting;

    /**
     * Last parsed user info; it stays null until the info request succeeds and setMessage runs.
     */
    private UserInfoEntity.ResultBean entity;
    /**
     * isOn1 and isOn2 mirror the shown state of the two switches. They are set from the server in
     * setMessage and set ahead of each request in the listeners, so onClientError can undo a
     * change by negating them.
     */
    private boolean isOn1 = false;
    private boolean isOn2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEvent() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            settingVersions.setText(settingVersions.getText() + " " + version + "版本\n Copyright©2017 All rights reserved");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each change flips the switch at once, records the new state and sends the toggle
        // request; the request carries only the path, not the chosen state.
        settingSwitch1.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                settingSwitch1.toggleSwitch(true);
                isOn1 = true;
                showLoadingProgress(SettingActivity.this);
                anonymousPublish();
            }

            @Override
            public void toggleToOff(View view) {
                settingSwitch1.toggleSwitch(false);
                isOn1 = false;
                showLoadingProgress(SettingActivity.this);
                anonymousPublish();
            }
        });

        // Same pattern as switch 1, but bound to the clearance path and isOn2.
        settingSwitch2.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                settingSwitch2.toggleSwitch(true);
                isOn2 = true;
                showLoadingProgress(SettingActivity.this);
                clearance();
            }

            @Override
            public void toggleToOff(View view) {
                settingSwitch2.toggleSwitch(false);
                isOn2 = false;
                showLoadingProgress(SettingActivity.this);
                clearance();
            }
        });

        getUserInfo();
        // The indicator shown here is hidden again by whichever of onClientSuccess or
        // onClientError handles the info result.
        showLoadingProgress(this);
    }


    private void getUserInfo() {
        startGetClientWithAtuh("/api/User/Info");
    }

    private void anonymousPublish() {
        startGetClientWithAtuh("/api/User/AnonymousSwitch");
    }

    private void clearance() {
        startGetClientWithAtuh("/api/User/ClearanceSwitch");
    }


    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        // The indicator is hidden for every result before the body is inspected.
        hidenLoadingProgress();
        try {
            int status = json.getInt("Status");
            // A Status of 1 is dispatched by path: the info path fills the screen, and both switch
            // paths only confirm with a toast. Any other Status shows the server's Result text
            // and, unlike onClientError, leaves the switches and isOn1/isOn2 as the listener set
            // them.
            if (1 == status) {
                switch (url) {
                    case "/api/User/Info":
                        setMessage(json);
                        break;
                    case "/api/User/AnonymousSwitch":
                        showToast(this, "修改成功");
                        break;
                    case "/api/User/ClearanceSwitch":
                        showToast(this, "修改成功");
                        break;
                }
            } else {
                showToast(this, json.getString("Result"));
            }
        } catch (JSONException e) {
            // A missing Status or Result field lands here and only prints the trace, so the user
            // sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        super.onClientError(url, throwable);
        hidenLoadingProgress();
        // The server setting did not change, so the switch goes back.
        if (url.equals("/api/User/AnonymousSwitch")) {
            // Example: switch 1 was off and the user turns it on, so isOn1 becomes true; when the
            // request fails, negating gives false and closes the switch again. Other paths, such
            // as the info request, only hide the indicator.
            isOn1 = !isOn1;
            settingSwitch1.setOpened(isOn1);
        } else if (url.equals("/api/User/ClearanceSwitch")) {
            isOn2 = !isOn2;
            settingSwitch2.setOpened(isOn2);
        }
    }

    private void setMessage(JSONObject json) {
        Gson gson = new Gson();
        // Gson maps the whole response into UserInfoEntity and keeps its result part; a null
        // result would make the getters below throw.
        entity = gson.fromJson(json.toString(), UserInfoEntity.class).getResult();
        boolean isAnonymous = entity.isIsAnonymous();
        boolean isClearance = entity.isIsClearance();
        settingTvName.setText(entity.getNickName());
        // Both switches and their mirrors are set straight from the server flags, overriding
        // anything the listeners recorded before.
        if (isAnonymous) {
            settingSwitch1.setOpened(true);
            isOn1 = true;
        } else {
            settingSwitch1.setOpened(false);
            isOn1 = false;
        }
        if (isClearance) {
            settingSwitch2.setOpened(true);
            isOn2 = true;
        } else {
            settingSwitch2.setOpened(false);
            isOn2 = false;
        }
    }

    /**
     * The three ids here match the three views given click listeners by the view binder, which is
     * what delivers these clicks.
     */
    @OnClick({R.id.setting_btn_back, R.id.setting_ll_name, R.id.setting_btn_quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_btn_back:
                finish();
                break;
            case R.id.setting_ll_name:
                // The name currently on screen is passed as the "name" extra, with request code 0;
                // the outcome comes back through onActivityResult.
                String sName = settingTvName.getText().toString();
                Intent intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("name", sName);
                startActivityForResult(intent, 0);
                break;
            case R.id.setting_btn_quit:
                // Posts an AppEvent with code 297006 on the default EventBus, so subscribers
                // receive it before the login screen opens and the stored preferences are cleared.
                EventBus.getDefault().post(new AppEvent(297006));
                showToast(this, "退出登陆成功");
                toLoginActivity();
                clearSharedPreferences();//从SP中清除
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code is logged at error level under "TAG", whichever branch follows.
        Log.e("TAG", "resultCode: ===========" + resultCode);
        // A 2017 result rereads the name from the "user_name" preference, falling back to "昵称".
        // Leaving the login screen after quitting in any other way closes this screen; leaving
        // the name editor without saving keeps it.
        if (resultCode == 2017) {
            settingTvName.setText(App.getApp().getSPInfo("user_name", "昵称"));
        } else if (resultCode == LOGIN_ACTIVITY) {
            toActivity(MainActivity.class);
            finish();
        } else if (requestCode == LOGIN_ACTIVITY)
            finish();
    }
}
