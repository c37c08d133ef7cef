/*
 * Main screen: a bottom RadioGroup picks one of five tabs, and switchTab creates that tab's
 * fragment on first use, keeps it in a field and shows it through switchFragment under a fixed
 * tag. The MainPresenter made in onCreate reaches mPresenter through setPresenter; it is
 * subscribed on every resume, unsubscribed on destroy, and reports back through the loading and
 * error methods. Fragments call onFragmentInteraction: a game-update message redraws the fifth
 * button, the follow pages are handled here, and every other name goes to ActionActivity. Back
 * presses go to the visible fragment first, then to a double-press exit.
 */
package com.lanrenia.mgame.android.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.game.FollowFragment;
import com.lanrenia.mgame.android.app.game.GameFragment;
import com.lanrenia.mgame.android.app.home.HomeFragment;
import com.lanrenia.mgame.android.app.person.PersonFragment;
import com.lanrenia.mgame.android.app.web.WebFragment;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.fmt.InfoFragment;
import com.ralsalia.android.tbsx5.FirstLoadingX5Service;

/**
 * 主界面：标题栏 + fragment_container + 底部五个导航按钮（首页、商城、抽奖、我的、+游戏）。
 * 每个导航按钮对应一个常驻的tab fragment（hide -> show），其余页面由onFragmentInteraction按名字打开。
 */
public class MainActivity extends BaseAppCompatActivity implements MainContract.View {

    public static final String TAG = "MainActivity";

    Toolbar mToolbar;
    TextView mTVTitle;
    RadioGroup mNavigation;
    RadioButton mVHome;
    RadioButton mVMall;
    RadioButton mVLottery;
    RadioButton mVPerson;
    RadioButton mVPlus;

    private MainContract.Presenter mPresenter;

    private HomeFragment mHomeFragment;
    private WebFragment mMallFragment;
    private PersonFragment mPersonFragment;
    /**
     * 游戏tab：关注的游戏；没有关注时换成FollowFragment
     */
    private GameFragment mGameFragment;
    private FollowFragment mFollowFragment;
    /**
     * 游戏tab按钮上所选游戏的图标；同一个target，新的加载会取消旧的
     */
    private SimpleTarget<Bitmap> mPlusIconTarget;

    /**
     * 抽奖tab：资讯（抽奖）文章列表
     */
    private InfoFragment mInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This fills the view fields declared above from the layout; they stay null until it runs,
        // so it must come before the listener setup below.
        ButterKnife.bind(this);

        // 标题只显示在tv_title中
        initToolbar(false);

        // mPresenter is assigned only through setPresenter, so the presenter built here must have
        // called it before onResume uses mPresenter.
        new MainPresenter(Injection.provideSimpleRepository(this), this, Injection.provideSchedulerProvider());

        // 预加载X5内核，商城和其他网页打开时更快
        startService(new Intent(this, FirstLoadingX5Service.class));
        // 下载中心随主界面启动，下载在后台继续
        startService(new Intent(this, DownloadCenterService.class));

        mNavigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
        // Checking the first button fires the listener registered just above, so the home tab is
        // created and shown through switchTab on launch; the listener must be set before this
        // line.
        mVHome.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is subscribed on every resume, but unsubscribed only once, in onDestroy.
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * 切换底部导航对应的tab：先设置标题，再显示该tab的fragment
     */
    private void switchTab(int checkedId) {
        BaseFragment fragment;
        String tag;
        // Each case builds its fragment only on first selection and then reuses the field, so a
        // tab keeps its state across switches; an unknown id returns before the title or fragment
        // changes.
        switch (checkedId) {
            case R.id.navigation_home:
                setTitle(R.string.app_name);
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance();
                }
                fragment = mHomeFragment;
                tag = HomeFragment.TAG;
                break;
            case R.id.navigation_mall:
                setTitle(R.string.title_mall);
                if (mMallFragment == null) {
                    // The mall tab is a web page built from the mall address and its parameter,
                    // and it is shown under the literal tag MallFragment rather than a class TAG.
                    mMallFragment = WebFragment.newTabInstance(RemoteAPI.MALL, RemoteAPI.PARAM_MALL);
                }
                fragment = mMallFragment;
                tag = "MallFragment";
                break;
            case R.id.navigation_lottery:
                setTitle(R.string.title_lottery);
                if (mInfoFragment == null) {
                    mInfoFragment = InfoFragment.newInstance(null, null);
                }
                fragment = mInfoFragment;
                tag = InfoFragment.TAG;
                break;
            case R.id.navigation_person:
                setTitle(R.string.title_person);
                if (mPersonFragment == null) {
                    mPersonFragment = PersonFragment.newInstance();
                }
                fragment = mPersonFragment;
                tag = PersonFragment.TAG;
                break;
            case R.id.navigation_plus:
                setTitle(R.string.title_add_game);
                if (mGameFragment == null) {
                    mGameFragment = GameFragment.newInstance("0");
                }
                // GameFragment reports results only under this tag
                fragment = mGameFragment;
                tag = GameFragment.TAG;
                break;
            default:
                return;
        }

        // This is read before switchFragment so that it reflects an earlier visit. Example: on the
        // first tap on the game tab it is false and nothing more happens; on every later visit it
        // is true and onFocus rereads the followed list.
        boolean shown = fragment.isAdded();
        switchFragment(fragment, tag);
        if (fragment == mGameFragment && shown) {
            // 每次回到游戏tab都重新读取关注列表（新加的fragment在onResume中读取）
            mGameFragment.onFocus();
        }
    }

    /**
     * 游戏tab按钮显示所选游戏的图标和名字；没有图标时用默认图标
     */
    private void showPlusGame(String appIcon, String appName) {
        mVPlus.setText(appName);
        Drawable plus = ContextCompat.getDrawable(this, R.drawable.selector_nav_plus);
        if (mPlusIconTarget == null) {
            // The target is built once and sized to the default icon's intrinsic width and height,
            // so a loaded game icon takes the same space as the plus drawable.
            mPlusIconTarget = new SimpleTarget<Bitmap>(plus.getIntrinsicWidth(), plus.getIntrinsicHeight()) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mVPlus.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), resource), null, null);
                }
            };
        }
        // Clearing first cancels any load still running into the shared target, so an older icon
        // cannot land after a newer choice or after the fallback to the default icon.
        Glide.clear(mPlusIconTarget);
        if (TextUtils.isEmpty(appIcon)) {
            mVPlus.setCompoundDrawablesWithIntrinsicBounds(null, plus, null, null);
        } else {
            Glide.with(this).load(appIcon).asBitmap().into(mPlusIconTarget);
        }
    }

    /**
     * 关注管理提交后（结果1003）游戏tab重新显示关注的游戏
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This acts only while the game tab is selected: switchTab on the already added game
        // fragment then calls onFocus, which rereads the followed list.
        if (resultCode == 1003 && mVPlus.isChecked()) {
            switchTab(R.id.navigation_plus);
        }
    }

    /**
     * 隐藏的tab回到前台时也会通知，当前页面只能是正在显示的tab
     */
    @Override
    public void onTargetFragmentChanged(BaseFragment fragment) {
        if (!fragment.isHidden()) {
            super.onTargetFragmentChanged(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // 当前fragment先处理返回键
        if (mTargetFragment != null && mTargetFragment.onBackPressed()) {
            return;
        }
        // exitApplication runs only when doubleClickExit returns true; otherwise the press ends
        // here with nothing else done.
        if (doubleClickExit()) {
            exitApplication();
        }
    }

    @Override
    public void onFragmentInteraction(String... params) {
        if (params == null || params.length == 0) {
            return;
        }
        switch (params[0]) {
            case "Message_UPGame":
                // (图标, 名字, appId)：appId为"0"时没有选中的游戏
                showPlusGame(params[1], params[2]);
                break;
            // The follow placeholder is shown inside this activity's container instead of a new
            // screen, and it is created once and then reused.
            case "FollowFragment":
                if (mFollowFragment == null) {
                    mFollowFragment = FollowFragment.newInstance();
                }
                switchFragment(mFollowFragment, FollowFragment.TAG);
                break;
            case "FollowListFragment":
                // 结果（1003）回到本页面，由本页面刷新游戏tab
                ActionActivity.route(this, null, params);
                break;
            default:
                // Every other name goes to ActionActivity together with the visible fragment,
                // unlike the null passed for FollowListFragment above.
                ActionActivity.route(this, mTargetFragment, params);
                break;
        }
    }

    @Override
    public boolean isActive() {
        return isAlive();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showLoadingError(String msg) {
        // The error is logged even when it is empty; only a non-empty message also becomes a
        // toast.
        LogWrapper.e("load follow list: " + msg);
        if (!TextUtils.isEmpty(msg)) {
            showTipToast(msg);
        }
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
