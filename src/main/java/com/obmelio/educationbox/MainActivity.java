/*
 * Runs the app's main screen: a frame that switches between a home page and a personal page from a
 * bottom tab bar, and a middle tab that opens a separate posting screen. setSelect creates each
 * fragment the first time it is chosen, then shows or hides the fragments in one transaction and
 * highlights the chosen tab icon. FromWhere remembers the chosen page so onStart can restore it.
 * initEvent registers with EventBus, then shows either a first-install dialog or requests a
 * startup ad, whose reply reaches showAd through onClientSuccess.
 */
package com.obmelio.educationbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.activity.ReleaseNewActivity;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.HomeAdBean;
import com.obmelio.educationbox.fragment.HomeFragment;
import com.obmelio.educationbox.fragment.MyselfFragment;
import com.obmelio.educationbox.util.App;
import com.obmelio.educationbox.util.AppEvent;
import com.obmelio.educationbox.util.JsonStatus;
import com.obmelio.educationbox.widget.AdvertisementDialog;
import com.obmelio.educationbox.widget.FirstInstallDialog;

import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseAppActivity {

	@Bind(R.id.home_viewpager)
	FrameLayout homeViewpager;
	@Bind(R.id.id_bottom_home_img)
	ImageView idBottomHomeImg;
	@Bind(R.id.id_bottom_home)
	LinearLayout idBottomHome;
	@Bind(R.id.id_bottom_release_img)
	ImageView idBottomReleaseImg;
	@Bind(R.id.id_bottom_release)
	LinearLayout idBottomRelease;
	@Bind(R.id.id_bottom_myself_img)
	ImageView idBottomMyselfImg;
	@Bind(R.id.id_bottom_myself)
	LinearLayout idBottomMyself;

	/**
	 * Each fragment stays null until its tab is first chosen; once it is non-null, it has already
	 * been added to home_viewpager.
	 */
	Fragment Tab01, Tab02;
	private long mExitTime;
	private int mainTextColor = R.color.colorPrimaryMain;
	/**
	 * 1 means the home page and 2 means the personal page; setSelect writes it.
	 */
	private int FromWhere = 1;// 当前选中的页面
	String mCityName;

	@Override
	protected int getContentViewLayoutID() {

		return R.layout.activity_main;
	}

	/**
	 * Runs every time the activity comes back into view and re-shows the last chosen page. Any
	 * value other than 2 falls back to home and is reset to 1.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (FromWhere == 2) {
			setSelect(2);
		}else {
			setSelect(1);
			FromWhere=1;
		}

	}

	@Override
	protected void initEvent() {
		Log.i("TAG", "initEvent: hasToken=="+!TextUtils.isEmpty(sp.getString("token", "")));
		if (TextUtils.isEmpty(sp.getString("token", ""))) {
		}

		mCityName=App.getApp().getSPInfo("CityName","定位失败");

		// Paired with unregister in onDestroy; without it, event 297006 could not close this
		// screen.
		EventBus.getDefault().register(this);

		// A first launch shows the install dialog over a dimmed window instead of fetching the ad.
		// The saved flag and the cleared static flag send later launches to the ad branch.
		if (App.isFirstInstall()) {
			FirstInstallDialog dialog = new FirstInstallDialog(MainActivity.this, R.style.dialog);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Brings the window back to full opacity when the dialog closes, undoing the
					// 0.5 set after show.
					backgroundAlpha(1f);
				}
			});
			dialog.show();
			backgroundAlpha(0.5f);
			//保存信息
			App.getApp().saveSpInfo("isFirstInstall", "isFirstInstall");
			App.setIsFirstInstall(false);
		}else {
				//获取启动广告
			RequestParams params = new RequestParams();
		params.put("ProName", "xd");
			// The reply is handled in onClientSuccess under "/api/Sys/GetStartMsg", which passes
			// it to showAd.
			startPostNeedBaseUrlClientWithAtuhParams(Api.getBaseUrl(), "/api/Sys/GetStartMsg", params);
		}



	}


	//后台变灰
	protected void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	private void checkVersions() {
		try {//获取包管理者
			PackageManager pm = getPackageManager();
//获取包信息
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			// Sends the installed versionName with the request; the success case for this path
			// takes no further action.
			startGetClientWithClientHeaderAndModel("/api/Application/GetVersion", version, "Android");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void EventBus(AppEvent message) {

		// Only tag 297006 is acted on, and it closes this activity; all other tags are ignored.
		switch (message.tag) {

			case 297006:
				finish();
				break;

		}
	}

	@Override
	protected void onClientSuccess(String url, JSONObject resultJsonObject) {
		// Status 1 dispatches on the request path, 40001 sends the user to login, and any other
		// status shows the message from the reply. The loading progress is hidden in every case.
		int status = JsonStatus.getStatus(resultJsonObject);
		if (status == 1) {
			switch (url) {
				case "/api/Posting/Add":
					ToastUtils.toastS(this, "发布成功");
					// After a successful post, event 297009 is posted for other subscribers.
					EventBus.getDefault().post(new AppEvent(297009));
					break;
				case "/api/Sys/GetStartMsg":
					showAd(resultJsonObject);
					break;
				case "/api/Application/GetVersion":
					break;
			}

		} else if (status == 40001) {
			toLoginActivity();
		} else {
			ToastUtils.toastS(this, JsonStatus.getMes(resultJsonObject));
		}

		hidenLoadingProgress();

	}



	private void showAd(JSONObject resultJsonObject) {
		Gson gson=new Gson();

		HomeAdBean homeAdBean=gson.fromJson(resultJsonObject.toString(),HomeAdBean.class);

		HomeAdBean.ResultBean resultBean=homeAdBean.getResult();
		// Only the first index entry is used. Its isJump flag becomes jumpCount, so true gives 1
		// and false gives 0.
		if (resultBean.getIndex().size()>0){

			String url=resultBean.getIndex().get(0).getImage();
			String openUrl=resultBean.getIndex().get(0).getUrl();
			boolean isJump=resultBean.getIndex().get(0).isIsJump();
			int jumpCount=0;
			if (isJump){
				jumpCount=1;
				}else {
				jumpCount=0;
				}

			// An empty image URL means no dialog is created.
			if (!TextUtils.isEmpty(url)){
				new AdvertisementDialog(MainActivity.this,url,openUrl,jumpCount);
			}


		}

	}


	@OnClick({R.id.id_bottom_home, R.id.id_bottom_release, R.id.id_bottom_myself})
	public void onClick(View v) {
		// Home and myself switch pages in place, while release opens ReleaseNewActivity with a
		// slide-in animation and leaves the current tab unchanged.
		switch (v.getId()) {
			case R.id.id_bottom_home://主页
				setSelect(1);
				break;
			case R.id.id_bottom_release://发布
				Intent intent = new Intent(MainActivity.this, ReleaseNewActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.activity_in, R.anim.activity_stay);
				break;
			case R.id.id_bottom_myself://我
				setSelect(2);
				break;

		}
	}

	//选择页数
	private void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction transaction = fm.beginTransaction();
		// 隐藏所有fragment
		hideFragment(transaction);
		resetImgs();
		resettext();

		// Recorded so that onStart re-selects this page when the activity returns.
		FromWhere = i;

		switch (i) {
			case 1:
				// Adding only on the first selection and showing the existing instance later keeps
				// one copy of each fragment in the container.
				if (Tab01 == null) {
					Tab01 = new HomeFragment();
					transaction.add(R.id.home_viewpager, Tab01);
				} else {
					transaction.show(Tab01);
				}
				if (Tab02 != null) {
					transaction.hide(Tab02);
				}
				idBottomHomeImg.setBackgroundResource(R.mipmap.icon_home_page_selected);

				break;
			case 2:
				if (Tab02 == null) {
					Tab02 = new MyselfFragment();
					transaction.add(R.id.home_viewpager, Tab02);
				} else {
					transaction.show(Tab02);
				}
				if (Tab01 != null) {
					transaction.hide(Tab01);
				}
				idBottomMyselfImg.setBackgroundResource(R.mipmap.icon_my_selected);

				break;
		}
		// All the hides and shows are committed together, so the switch takes effect in one step.
		transaction.commit();
	}

	private void resettext() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// mExitTime starts at 0, so the first press always shows the toast. Example: a
				// press at time t sets mExitTime to t; a press at t+1500 gives a gap of 1500,
				// which is not over 2000, so the activity finishes; a press at t+2500 shows the
				// toast again and resets the timer.
				if (System.currentTimeMillis() - mExitTime > 2000) {
					Toast.makeText(MainActivity.this, "再按一次退出小道消息", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
				}
				// The back key is consumed in both branches, so the default back handling never
				// runs.
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}

		return result;
	}

	/**
	 * All three icons go back to their unselected images before setSelect highlights one.
	 */
	private void resetImgs() {
		idBottomHomeImg.setBackgroundResource(R.mipmap.icon_home_page);
		idBottomMyselfImg.setBackgroundResource(R.mipmap.icon_my);
		idBottomReleaseImg.setBackgroundResource(R.mipmap.icon_release);
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (Tab01 != null) {
			transaction.hide(Tab01);
		}
		if (Tab02 != null) {
			transaction.hide(Tab02);
		}
	}

	/**
	 * 发布
	 */
	private void ApiForRelease(String Title, String Content) {
		//发布接口
		RequestParams params = new RequestParams();
		params.put("Title", Title);
		params.put("Content", Content);
		// Sends the city name read in initEvent, or the fallback value when none was saved. The
		// reply is handled under "/api/Posting/Add" in onClientSuccess.
		params.put("CityName", mCityName);
		startPostClientWithAtuhParams("/api/Posting/Add", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This checks the result code, not the request code. When it equals LOGIN_ACTIVITY, the
		// "com.fragment.home.fresh" broadcast tells its receivers to refresh.
		if (resultCode == LOGIN_ACTIVITY) {
			Intent intent = new Intent();
			intent.setAction("com.fragment.home.fresh");
			sendBroadcast(intent);
		}
	}
}
