/*
 * Shows a splash screen, asks once for agreement to a privacy policy, then fetches a remote app
 * configuration to decide where to go next. initView either finds the stored agreement flag or
 * shows a PrivacyDialog that stores it. Both paths wait 1.5 seconds before checkPermissions, which
 * sets up the SDKs and then calls loadAppConfig. The fetched config is turned back into JSON for
 * SkipRequest, whose callbacks open the main screen, an in-app web page, the system browser or a
 * forced-update screen. Every path that opens another screen of this app finishes this activity.
 */
package com.template.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import cn.leancloud.AVOSCloud;

import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.template.common.base.BaseActivity;
import com.template.common.net.AppConfig;
import com.template.common.net.RetrofitManager;
import com.template.common.utils.SPUtils;
import com.template.common.utils.ZendeskUtils;
import com.template.user.R;
import com.template.user.dialog.PrivacyDialog;
import com.template.user.utils.ARouterUtil;
import com.template.user.utils.SPKeys;
import com.zm.skip.ForceUpdateActivity;
import com.zm.skip.H5Activity;
import com.zm.skip.SkipCallback;
import com.zm.skip.SkipRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SplashJavaActivity extends BaseActivity {
    private QMUIEmptyView mQMUIEmptyView;
    /**
     * checkPermissions checks these one by one and adds each one not yet granted to
     * unGrantedPermissions.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    private List<String> unGrantedPermissions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        mQMUIEmptyView = findViewById(R.id.mQMUIEmptyView);
        // onAgreed stores true under this same key, so once the user agrees, later launches skip
        // the dialog.
        if (SPUtils.INSTANCE.getBoolean(this, SPKeys.INSTANCE.getPrivacyKey(this))) {
            // Hides the loading indicator before the 1500 ms wait that leads to checkPermissions.
            mQMUIEmptyView.setLoadingShowing(false);
            mQMUIEmptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissions();
                }
            }, 1500);
        } else {
            // Outside taps and Back are both disabled, so the user must agree or cancel. Cancel
            // finishes the activity, and the app goes no further.
            new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(new PrivacyDialog(this, new PrivacyDialog.PrivacyListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onAgreed() {
                            // The flag is stored before the delayed check is scheduled, so the
                            // next launch takes the first branch of initView.
                            SPUtils.INSTANCE.put(SplashJavaActivity.this, SPKeys.INSTANCE.getPrivacyKey(SplashJavaActivity.this), true);
                            mQMUIEmptyView.setLoadingShowing(false);
                            mQMUIEmptyView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkPermissions();
                                }
                            }, 1500);
                        }
                    })).show();
        }
    }

    @Override
    public void initData() {
        TextView tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setText(AppApplicationMgr.getAppName(this));
    }

    private void checkPermissions() {
        // This runs only after the privacy flag is true, so these SDKs are never set up before the
        // user agrees.
        ZendeskUtils.INSTANCE.init(this);
        AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");

        // The permission flag is stored before it is read, so the config is always loaded directly
        SPUtils.INSTANCE.put(SplashJavaActivity.this, SPKeys.INSTANCE.getPermissionKey(SplashJavaActivity.this), true);
        if(SPUtils.INSTANCE.getBoolean(SplashJavaActivity.this, SPKeys.INSTANCE.getPermissionKey(SplashJavaActivity.this))){
            loadAppConfig();
        }else{
            for(String permission : PERMISSIONS){
                // Runtime permission checks apply from API 23 (M). Below that level nothing is
                // added to the list.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                    unGrantedPermissions.add(permission);
                }
            }
            if(unGrantedPermissions.size() != 0){
                String[] permissionsToRequest = new String[unGrantedPermissions.size()];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Uses request code 0. The answer arrives in onRequestPermissionsResult, which
                    // calls loadAppConfig whatever the user chose.
                    requestPermissions(unGrantedPermissions.toArray(permissionsToRequest), 0);
                }else{
                    loadAppConfig();
                }
            }else{
                loadAppConfig();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        unGrantedPermissions.clear();
        // grantResults runs parallel to permissions. For example, permissions {storage, camera}
        // with results {granted, denied} leaves only camera in the list.
        for(int i = 0; i < permissions.length ; i++){
            if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                unGrantedPermissions.add(permissions[i]);
            }
        }
        // The config is loaded even when some permissions were denied.
        loadAppConfig();
    }

    private void loadAppConfig() {
        // The URL comes from ARouterUtil's interaction object. A null AppConfig in the callback
        // falls back to the main screen.
        RetrofitManager.INSTANCE.loadAppConfig(ARouterUtil.INSTANCE.newInteract().getAppConfigUrl(), new Function1<AppConfig, Unit>() {
            @Override
            public Unit invoke(AppConfig appConfig) {
                if (appConfig == null) {
                    intentToMainActivity();
                } else {
                    // SkipRequest takes a JSON string, so the typed AppConfig is turned back into
                    // JSON with Gson.
                    parseAppConfig(new Gson().toJson(appConfig));
                }
                return null;
            }
        });
    }

    private void parseAppConfig(String appConfig) {
        SkipRequest.init(appConfig, new SkipCallback() {
            @Override
            public void onSkipMainActivity() {
                intentToMainActivity();
            }

            @Override
            public void onSkipWebView(String url) {
                final Intent intent = new Intent(SplashJavaActivity.this, H5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSkipBrowser(String url) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Checks that some installed app can handle ACTION_VIEW for this URL. If none can,
                // the page opens in H5Activity instead, which finishes this activity. When a
                // browser is found, this activity stays open.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    onSkipWebView(url);
                }
            }

            @Override
            public void onSkipForceUpdateActivity(String url) {
                final Intent intent = new Intent(SplashJavaActivity.this, ForceUpdateActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Exception e) {
                // Any error reported by SkipRequest falls back to the main screen, so the user is
                // not left on the splash.
                intentToMainActivity();
            }
        });
    }

    private void intentToMainActivity() {
        ARouterUtil.INSTANCE.toMainActivity();
        // Finishing takes the splash off the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }

}
