/*
 * Binds the settings screen's views onto the fields of a SettingActivity and connects three of
 * them to its onClick, while unbind clears the same eight fields. bind looks up each id in source
 * through the finder and casts the result into the matching field. For the back button, the name
 * row and the quit button, it also installs a DebouncingOnClickListener that forwards the clicked
 * view to target.onClick.
 */
package com.obmelio.educationbox.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so each of
        // these ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.setting_btn_back, "field 'settingBtnBack' and method 'onClick'");
        target.settingBtnBack = finder.castView(view, R.id.setting_btn_back, "field 'settingBtnBack'");
        // The single view variable is reused for every lookup, so each listener has to be attached
        // right after its own lookup, before view is reassigned.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name text, both switches, the version text and the root layout get fields only, with
        // no click handling.
        view = finder.findRequiredView(source, R.id.setting_tv_name, "field 'settingTvName'");
        target.settingTvName = finder.castView(view, R.id.setting_tv_name, "field 'settingTvName'");
        view = finder.findRequiredView(source, R.id.setting_ll_name, "field 'settingLlName' and method 'onClick'");
        target.settingLlName = finder.castView(view, R.id.setting_ll_name, "field 'settingLlName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_switch1, "field 'settingSwitch1'");
        target.settingSwitch1 = finder.castView(view, R.id.setting_switch1, "field 'settingSwitch1'");
        view = finder.findRequiredView(source, R.id.setting_switch2, "field 'settingSwitch2'");
        target.settingSwitch2 = finder.castView(view, R.id.setting_switch2, "field 'settingSwitch2'");
        view = finder.findRequiredView(source, R.id.setting_versions, "field 'settingVersions'");
        target.settingVersions = finder.castView(view, R.id.setting_versions, "field 'settingVersions'");
        view = finder.findRequiredView(source, R.id.setting_btn_quit, "field 'settingBtnQuit' and method 'onClick'");
        target.settingBtnQuit = finder.castView(view, R.id.setting_btn_quit, "field 'settingBtnQuit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_setting, "field 'activitySetting'");
        target.activitySetting = finder.castView(view, R.id.activity_setting, "field 'activitySetting'");
    }

    /**
     * After unbinding, every one of these fields reads as null, so nothing may touch them until
     * bind runs again.
     */
    @Override public void unbind(T target) {
        target.settingBtnBack = null;
        target.settingTvName = null;
        target.settingLlName = null;
        target.settingSwitch1 = null;
        target.settingSwitch2 = null;
        target.settingVersions = null;
        target.settingBtnQuit = null;
        target.activitySetting = null;
    }
}
