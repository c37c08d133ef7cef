/*
 * Hosts one page chosen by name and dispatches the page names its fragments send. route() turns a
 * name and its arguments into an Intent: web and game names start their own activities, and any
 * other name starts a new ActionActivity carrying the full argument array under KEY_PARAMS, while
 * requestCode() picks the code the result returns under. onCreate builds the page through
 * createFragment() and newFragment(), and onAttachFragment() gives certain fragments their
 * presenter. onFragmentInteraction() tries newFragment() in place first and falls back to route()
 * for names it cannot build.
 */
package com.lanrenia.mgame.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.game.FollowListFragment;
import com.lanrenia.mgame.android.app.game.FollowListPresenter;
import com.lanrenia.mgame.android.app.game.GameActivity;
import com.lanrenia.mgame.android.app.game.GameListFragment;
import com.lanrenia.mgame.android.app.game.GameListPresenter;
import com.lanrenia.mgame.android.app.game.NewGameListFragment;
import com.lanrenia.mgame.android.app.person.AboutFragment;
import com.lanrenia.mgame.android.app.person.AccountFragment;
import com.lanrenia.mgame.android.app.person.CheckinFragment;
import com.lanrenia.mgame.android.app.person.FeedbackFragment;
import com.lanrenia.mgame.android.app.person.HelpFragment;
import com.lanrenia.mgame.android.app.person.UpdatePwdFragment;
import com.lanrenia.mgame.android.app.person.UserInfoFragment;
import com.lanrenia.mgame.android.app.signin.ForgotPwdFragment;
import com.lanrenia.mgame.android.app.signin.LoginByPhoneFragment;
import com.lanrenia.mgame.android.app.signin.LoginFragment;
import com.lanrenia.mgame.android.app.signin.RegisterFragment;
import com.lanrenia.mgame.android.app.signin.SigninContract;
import com.lanrenia.mgame.android.app.signin.SigninPresenter;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.app.web.WebFragment;
import com.lanrenia.mgame.data.model.GameType;
import com.lanrenia.mgame.fmt.GiftpkgChildListFragment;
import com.lanrenia.mgame.fmt.MessageListFragment;
import com.lanrenia.mgame.fmt.MyGiftpkgFragment;
import com.lanrenia.mgame.fmt.SafetyFragment;
import com.lanrenia.mgame.fmt.SettingFragment;

/**
 * 通用页面：按KEY_FRAGMENT_TAG显示一个fragment，标题为KEY_TITLE（fragment也可自己设置标题）。
 * fragment再发出的页面名在本页面内打开（加入返回栈），所以页面结束时的结果仍交给最初打开本页面的一方。
 */
public class ActionActivity extends BaseAppCompatActivity {

    public static final String TAG = "ActionActivity";

    /**
     * onFragmentInteraction的全部参数（第一个为页面名）
     */
    public static final String KEY_PARAMS = "KEY_PARAMS";


    /**
     * 打开params[0]所指的页面。from不为空时由from发起，结果回到from的onActivityResult。
     */
    public static void route(Activity host, Fragment from, String... params) {
        // params must hold at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        String name = params[0];
        Intent intent;
        if ("HtmlFragment".equals(name) || "WebFragment".equals(name)) {
            intent = new Intent(host, AgentWebActivity.class);
            // HtmlFragment传(url, title)；WebFragment的调用方有的传(url, title)，有的传(title, url)
            String first = params.length > 1 ? params[1] : null;
            String second = params.length > 2 ? params[2] : null;
            // A first argument containing "://" is taken as the URL. With (title, url) the first
            // argument lacks it, so the URL comes from params[2] and the title from params[1].
            // With only a title, the URL extra is null.
            boolean firstIsUrl = first != null && first.contains("://");
            intent.putExtra(AgentWebActivity.KEY_URL, firstIsUrl ? first : second);
            intent.putExtra(AgentWebActivity.KEY_TITLE, firstIsUrl ? second : first);
        } else if ("GameActivity".equals(name)) {
            intent = new Intent(host, GameActivity.class);
        } else if ("GameMgrActivity".equals(name)) {
            // 第二个参数为打开的标签页："0" 我的游戏，"1" 下载管理
            intent = new Intent(host, GameMgrActivity.class);
            // A non-numeric tab argument makes parseInt throw NumberFormatException. With no
            // argument, tab 0 opens.
            intent.putExtra(GameMgrActivity.KEY_TAB_POSITION, params.length > 1 ? Integer.parseInt(params[1]) : 0);
        } else {
            intent = new Intent(host, ActionActivity.class);
            intent.putExtra(FRAGMENT_TAG, name);
            // The whole array, name included, travels with the intent so createFragment() can
            // rebuild the page with its arguments.
            intent.putExtra(KEY_PARAMS, params);
        }

        // The code depends only on the name, whichever branch built the intent. Names without a
        // listed result get 0.
        int requestCode = requestCode(name);
        if (from != null) {
            from.startActivityForResult(intent, requestCode);
        } else {
            host.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 页面结束时交回结果所用的请求码
     */
    static int requestCode(String name) {
        // A switch on a String throws NullPointerException when name is null. Names that share a
        // code, such as LoginFragment and RegisterFragment with 1000, cannot be told apart by the
        // receiver from the code alone.
        switch (name) {
            // 结果中带有登录用户（C.KEY_ACT_EXTRA），PersonFragment按1000更新用户
            case "LoginByPhoneFragment":
            case "LoginFragment":
            case "RegisterFragment":
            case "UserInfoFragment":
                return 1000;
            // 只需刷新个人中心
            case "AccountFragment":
                return 1001;
            case "CheckinFragment":
                return 1002;
            case "FollowListFragment":
                // 关注管理提交后以1003结束
                return 1003;
            default:
                return 0;
        }
    }

    /**
     * 按页面名新建fragment，未知的名字返回null
     */
    static BaseFragment newFragment(String... params) {
        // A null result makes onCreate finish and makes onFragmentInteraction fall back to
        // route(). A name unknown both here and to route()'s special cases therefore opens an
        // ActionActivity that logs and finishes at once.
        switch (params[0]) {
            case "LoginByPhoneFragment":
                return LoginByPhoneFragment.newInstance();
            case "LoginFragment":
                return LoginFragment.newInstance();
            case "RegisterFragment":
                return RegisterFragment.newInstance();
            case "ForgotPwdFragment":
                return ForgotPwdFragment.newInstance();
            case "UpdatePwdFragment":
                return UpdatePwdFragment.newInstance(null, null);
            case "SafetyFragment":
                return SafetyFragment.newInstance(null, null);
            case "MessageListFragment":
                return MessageListFragment.newInstance(null, null);
            case "SettingFragment":
                return SettingFragment.newInstance(null, null);
            case "HelpFragment":
                return HelpFragment.newInstance();
            case "FeedbackFragment":
                return FeedbackFragment.newInstance(null, null);
            case "AboutFragment":
                return AboutFragment.newInstance(null, null);
            case "AccountFragment":
                return AccountFragment.newInstance();
            case "UserInfoFragment":
                return UserInfoFragment.newInstance();
            case "CheckinFragment":
                return CheckinFragment.newInstance(null, null);
            case "FollowListFragment":
                return FollowListFragment.newInstance();
            case "GameListFragment": {
                // params[1]为游戏类别（SimpleRepository.getGameList的typeId）
                GameType.SubClass type = new GameType.SubClass();
                // params[1] must be numeric or parseInt throws. Example: ("GameListFragment", "3")
                // gives a SubClass with id 3 and pid 3.
                type.setId(Integer.parseInt(params[1]));
                type.setPid(Integer.parseInt(params[1]));
                return GameListFragment.newInstance(type);
            }
            case "NewGameListFragment":
                return NewGameListFragment.newInstance(null, null);
            case "MyGiftpkgFragment":
                return MyGiftpkgFragment.newInstance(null, null);
            case "GiftpkgChildListFragment":
                // Needs two arguments after the name; fewer throws ArrayIndexOutOfBoundsException.
                return GiftpkgChildListFragment.newInstance(params[1], params[2]);
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);

        initToolbar(true);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        // When state is restored, the fragment manager brings back the saved fragment, so a new
        // one is created only on first start.
        if (savedInstanceState == null) {
            BaseFragment fragment = createFragment();
            if (fragment == null) {
                LogWrapper.w("no page named " + mTargetFragmentTag);
                // Returning right after finish() keeps a null fragment away from switchFragment.
                finish();
                return;
            }
            switchFragment(fragment, mTargetFragmentTag);
        }
    }

    /**
     * 需要presenter的页面在onCreate之前得到它（恢复的fragment也经过这里）：
     * 登录、注册、找回密码页面的SigninPresenter，关注管理和游戏列表的presenter
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The checks run in this order, so a fragment that implements SigninContract.View gets a
        // SigninPresenter even if it is also one of the later types. Each attach creates a new
        // presenter, and this method keeps no reference to it.
        if (fragment instanceof SigninContract.View) {
            new SigninPresenter(Injection.provideSimpleRepository(this), (SigninContract.View) fragment,
                    Injection.provideSchedulerProvider());
        } else if (fragment instanceof FollowListFragment) {
            new FollowListPresenter(Injection.provideSimpleRepository(this), (FollowListFragment) fragment,
                    Injection.provideSchedulerProvider());
        } else if (fragment instanceof GameListFragment) {
            new GameListPresenter(Injection.provideSimpleRepository(this), (GameListFragment) fragment,
                    Injection.provideSchedulerProvider());
        }
    }

    /**
     * 本页面显示的fragment：KEY_PARAMS所指的页面；直接以KEY_FRAGMENT_TAG打开的网页（HtmlFragment，网址在ARG_HOMEURL）为网页
     */
    protected BaseFragment createFragment() {
        String[] params = getIntent().getStringArrayExtra(KEY_PARAMS);
        // route() sends HtmlFragment to AgentWebActivity, so this branch is reached only by an
        // intent that carries the tag without KEY_PARAMS.
        if (params == null && "HtmlFragment".equals(mTargetFragmentTag)) {
            return WebFragment.newInstance(getIntent().getStringExtra("ARG_HOMEURL"));
        }
        // Without KEY_PARAMS the tag alone is the argument list, so pages that read params[1],
        // such as GameListFragment and GiftpkgChildListFragment, throw here.
        return newFragment(params != null ? params : new String[]{mTargetFragmentTag});
    }

    @Override
    public void onBackPressed() {
        // The visible fragment handles back first; a true return means it consumed the press.
        if (mTargetFragment != null && mTargetFragment.onBackPressed()) {
            return;
        }
        // Back on the first page ends the activity as canceled. Deeper down it returns to the page
        // below, which onFragmentInteraction added.
        if (isBackStackBottom()) {
            finishSelf(RESULT_CANCELED);
        } else {
            popFragment();
        }
    }

    @Override
    public void onFragmentInteraction(String... params) {
        // Null or empty params are ignored, so the params[0] reads below always have a name.
        if (params == null || params.length == 0) {
            return;
        }
        BaseFragment fragment = newFragment(params);
        if (fragment != null) {
            // A page this class can build replaces the current one inside this activity, tagged
            // with its name.
            replaceFragment(fragment, params[0]);
        } else {
            // Passing mTargetFragment as the source makes the started activity's result return to
            // the current fragment's onActivityResult. If it is null, the result goes to this
            // activity instead.
            route(this, mTargetFragment, params);
        }
    }
}
