/*
 * Hosts the main tabbed screen. initializeView counts app uses in preferences and registers five
 * tab fragments in FragmentCacheManager under the ids of their checkboxes. It then sets the HTML
 * tab from the stored ConfigModel, selects the home tab, and starts the tab-config request, the
 * adverts and a fetch of the QQ contact. Every tab switch goes through checkItem, which keeps the
 * MultiRadioGroup and the visible fragment in step. The presenter calls back into showData to save
 * the config and refresh the HTML tab, and into downLoadTypeFace to download font files and record
 * them in LitePal.
 */
package com.privitor.signature.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitor.signature.AppDelegate;
import com.privitor.signature.R;
import com.privitor.signature.ui.fragment.HomeFragment;
import com.privitor.signature.ui.fragment.MasterSignFragment;
import com.privitor.signature.ui.fragment.MyFragment;
import com.privitor.signature.ui.fragment.PersonalSignFragment;
import com.privitor.signature.util.ClosedAdvertDialog;
import com.privitor.thllibrary.adapter.FragmentCacheManager;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.TypeFaceModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.config.AppFileConfig;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.custom.MultiCheckBox;
import com.privitor.thllibrary.custom.MultiRadioGroup;
import com.privitor.thllibrary.helper.DownloadManager;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.privitor.thllibrary.mvp.fragement.HtmlFragment;
import com.privitor.thllibrary.mvp.presenter.TabContract;
import com.google.gson.internal.LinkedTreeMap;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.helper.TTExpressAdvHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HomeActivity extends BaseAppActivity<TabContract.TabView, TabContract.TabPresentImpl> implements TabContract.TabView {

    @BindView(R.id.mcb_home)
    MultiCheckBox mcbHome;
    @BindView(R.id.mcb_my)
    MultiCheckBox mcbMy;
    @BindView(R.id.mcb_sign_1)
    MultiCheckBox mcb_sign_1;

    @BindView(R.id.mcb_sign_2)
    MultiCheckBox mcb_sign_2;
    @BindView(R.id.mcb_html)
    MultiCheckBox mcb_html;


    @BindView(R.id.mrg_home)
    MultiRadioGroup mrgHome;

    /**
     * Maps each checkbox view id to a fragment class; setCurrentFragment shows the matching
     * fragment in fl_content.
     */
    FragmentCacheManager fragmentCacheManager;

    @Override
    protected TabContract.TabPresentImpl buildPresent() {
        return new TabContract.TabPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_home;
    }

    ClosedAdvertDialog closedAdvertDialog;
    /**
     * super is never called, so back never leaves the screen directly; it only shows the closing
     * dialog, and only when that dialog is not already up.
     */
    @Override
    public void onBackPressed() {
        if (!closedAdvertDialog.isShowing())
            closedAdvertDialog.show();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        closedAdvertDialog = new ClosedAdvertDialog(this);
        //使用次数加一
        int use_num = PreferenceConfig.getKeyValue("number_of_use", Integer.class);
        PreferenceConfig.setKeyValue("number_of_use",use_num + 1);
        fragmentCacheManager = new FragmentCacheManager();
        fragmentCacheManager.setUp(this, R.id.fl_content);
        fragmentCacheManager.addFragmentToCache(mcbHome.getId(), HomeFragment.class);
        fragmentCacheManager.addFragmentToCache(mcb_sign_1.getId(), MasterSignFragment.class);
        fragmentCacheManager.addFragmentToCache(mcb_sign_2.getId(), PersonalSignFragment.class);
        fragmentCacheManager.addFragmentToCache(mcb_html.getId(), HtmlFragment.class);
        fragmentCacheManager.addFragmentToCache(mcbMy.getId(), MyFragment.class);
        // Sets the HTML tab from the config stored earlier, before any fresh config arrives
        // through showData.
        showHtmlTab();
        fragmentCacheManager.setListener(() -> checkItem(mcbHome));
        // The home tab is selected on a later main-thread pass, 10 ms after initializeView
        // returns, besides whenever the cache manager calls its listener.
        new Handler().postDelayed(() -> checkItem(mcbHome), 10);
        getPresenter().getTabConfig();
        showAdvertAppDialog();

        //拉取客服QQ
        requestQQServe();

    }


    AppActiveAdvertDialog advertAppDialog;
    /**
     * The express advert at location "quit" is always requested, with its callbacks only logged.
     * Then one interstitial path runs. An existing advertAppDialog is shown. Otherwise, if a
     * "mainadmulti" advert is configured, it loads through NewInterstitialAdvertHelper. If neither
     * applies, an InteractionAdvertDialog for "mainad" is shown after one second by initAdData.
     */
    private void showAdvertAppDialog() {
        new TTExpressAdvHelper(this, "quit").showAdvert(new TTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                Log.d("TTTT","onSkip~~~");
            }

            @Override
            public void onNetworkError() {
                Log.d("TTTT","onNetworkError~~~");
            }

        });

        if (advertAppDialog != null) {
            advertAppDialog.show();
        } else {
            if (AdvertUtils.searchFirstAdvertByLocation("mainadmulti") != null) {
                initNewInteractionAdData("mainadmulti");
            } else {
                advDialog = new InteractionAdvertDialog(this, "mainad");
                initAdData();
            }
        }
    }

    private InteractionAdvertDialog advDialog;
    /**
     * Created during field setup on the main thread, so handleMessage runs there. That lets the
     * timer thread's message 1001 show advDialog safely on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (advDialog != null){
                    advDialog.show();
                }
            }
        }
    };



    private Timer timer;

    /**
     * Shows advDialog once after 1000 ms. A new Timer thread is made per call; onDestroy cancels
     * it.
     */
    private void initAdData() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        };
        //定时器，1000ms后执行一次
        timer = new Timer();
        timer.schedule(timerTask,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and removing message 1001 stops a delayed advDialog.show from
        // reaching a destroyed activity.
        if (timer != null) timer.cancel();
        mHandler.removeMessages(1001);
    }

    /**
     * 新的插屏广告
     */
    public void initNewInteractionAdData(String location) {
        // The helper is given only a weak reference to the activity.
        WeakReference<AppCompatActivity> weakReference = new WeakReference<>(this);
        NewInterstitialAdvertHelper newInterstitialAdvertHelper = new NewInterstitialAdvertHelper(weakReference, location);
        newInterstitialAdvertHelper.loadNewInterstitialAd();
    }

    private void requestQQServe(){
        // The request runs on the io scheduler and its result is handled on the main thread. A
        // non-null data map has its "contact" entry saved as "qq_serve", which GoodsDetailActivity
        // reads. Null data keeps the previous value.
        RetrofitHelper.getInstance().getContact().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> model) {
                        if (model.getData() != null){
                            LinkedTreeMap<String,String> map = (LinkedTreeMap<String, String>) model.getData();
                            PreferenceConfig.setKeyValue("qq_serve", map.get("contact"));
                        }
                    }
                });
    }

    @OnClick({R.id.mcb_home, R.id.mcb_my, R.id.mcb_sign_1, R.id.mcb_sign_2, R.id.mcb_html})
    public void checkItem(View view) {
        // The same path serves tab clicks, the delayed home selection, the cache listener and
        // event code 11, so the checked button and the visible fragment stay together.
        mrgHome.check(view.getId());
        fragmentCacheManager.setCurrentFragment(view.getId());
    }

    @Override
    public void showData(ConfigModel configModel) {
        // The config is saved before showHtmlTab, which reads it back from storage rather than from
        // this object.
        configModel.saveObject();
        showHtmlTab();

    }

    @Override
    public void downLoadTypeFace(List<ConfigModel> list) {
        // Nothing is downloaded if the storage permission is refused. Otherwise each model gets
        // its own DownloadManager with its MD5, no progress view and no toast. An empty onError
        // ignores a failed download.
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        for (final ConfigModel model : list) {
                            new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                                @Override
                                public void onSuccess(String path) {
                                    // Option "delete" removes the file that was just downloaded.
                                    // Any other option records the file as a font.
                                    if (TextUtils.equals(model.getOption(),"delete")){
                                        new File(path).delete();
                                    }else {
                                        TypeFaceModel typeFaceModel = new TypeFaceModel();
                                        typeFaceModel.setPath(path);
                                        typeFaceModel.setName(model.getShow_name());
                                        // Appending "" turns a null path or name into the text
                                        // "null". Querying before the save keeps one row per
                                        // path-and-name pair.
                                        TypeFaceModel result = LitePal.where("path = ? and name = ?", typeFaceModel.getPath() + "", typeFaceModel.getName() + "").findFirst(TypeFaceModel.class);
                                        if (result == null) {
                                            typeFaceModel.save();
                                        }
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            }).setActivity(HomeActivity.this)
                                    .setIsNeedShowView(false)
                                    .setFileMd5(model.getFile_md5())
                                    .setToast(false)
                                    .setUrl(model.getUrl(), AppFileConfig.getDownloadFile())
                                    .start();
                        }

                    }
                });

    }

    private void showHtmlTab() {
        ConfigModel configModel = new ConfigModel();
        configModel.getObject();
        // A value of 1 shows the tab with its configured text and normal and checked icons; any
        // other value hides it.
        if (configModel.getIs_switch() == 1) {
            mcb_html.setText(configModel.getShow_name());
            mcb_html.setImage(configModel.getIcon());
            mcb_html.setCheckedImage(configModel.getSelect_icon());
            mcb_html.setVisibility(View.VISIBLE);
        } else {
            mcb_html.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent event) {
        // Code 9000 logs the user out, and code 11 switches to the mcb_sign_1 tab.
        if (event.eventCode == 9000) {
            AppDelegate.appContext.setUserLogout();
        }else if (event.eventCode == 11){
            checkItem(mcb_sign_1);
        }
    }


}
