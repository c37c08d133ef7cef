/*
 * Drives the gift features through real activities under Robolectric. Each test starts from
 * Launch.splashToMain(), then reaches a gift list either through a category page's second tab or
 * through MainActivity.onFragmentInteraction. Rows are worked by scrolling them into view and
 * clicking their buttons. The static helpers are also used by other test classes, and they wait
 * with Launch.until or Launch.idle after each action because list data and dialogs arrive
 * asynchronously. Every test begins and ends logged out, and the server's failure setting is
 * cleared in a finally block so one test cannot leave later ones failing.
 */
package com.lanrenia.mgame.fmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.ClipboardUtils;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.game.GameActivity;
import com.lanrenia.mgame.android.app.web.WebPageTest;
import com.lanrenia.mgame.data.model.GameGiftpkg;
import com.lanrenia.mgame.data.model.GameType;
import com.lanrenia.mgame.data.model.Giftpkg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A game's gifts: receive a code, copy it, find it in my gift codes; paging of the gift list.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftpkgTest {

    /**
     * Runs before each test: sets up the server through Launch.server() and clears any login, so
     * tests that need a user log in themselves.
     */
    @Before
    public void loggedOut() {
        Launch.server();
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Lets pending work settle, then logs out again so a login made inside a test does not carry
     * into the next one.
     */
    @After
    public void flush() {
        Launch.idle(100);
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
    }

    /** The page a name opens from the main screen, as the gift list's rows open a game's gifts. */
    static ActionActivity open(MainActivity main, String... params) {
        // The first param names the fragment to show and the rest are its arguments, as in
        // open(main, "GiftpkgChildListFragment", "101", name); the page that opens is then taken
        // through Launch.next.
        main.onFragmentInteraction(params);
        Launch.idle(100);
        return Launch.next(main, ActionActivity.class).get();
    }

    /** The list of the page's fragment, once its first answer has arrived. */
    static RecyclerView list(ActionActivity page, String tag) {
        BaseListFragment fragment = (BaseListFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        // Waits until the adapter holds data, not merely until it exists, because the fragment
        // fills it from a network answer; the extra idle lets the rows lay out.
        Launch.until(() -> !((BaseQuickAdapter) fragment.mRVContent.getAdapter()).getData().isEmpty());
        Launch.idle(100);
        return fragment.mRVContent;
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows near the visible area, so the position is scrolled into
        // view first; otherwise findViewHolderForAdapterPosition can return null and reading
        // itemView would throw.
        list.scrollToPosition(position);
        Launch.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Collects the texts of every adapter item in order, scrolling each into view. getItemCount
     * includes headers and the load-more footer, so footer texts such as the retry message also
     * appear.
     */
    static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Launch.texts(row(list, i), out);
        }
        return out;
    }

    /** Taps "receive" on the first gift of game 101 and waits for the dialog or the toast. */
    static GiftpkgDialogFragment receive(ActionActivity page) {
        // Clearing the toast first means a non-null toast text afterwards came from this tap. The
        // method returns null when the server answered with a toast instead of opening the gift
        // dialog.
        ShadowToast.reset();
        row(list(page, GiftpkgChildListFragment.TAG), 0).findViewById(R.id.item_giftpkg_btn_operate).performClick();
        Launch.until(() -> page.getSupportFragmentManager().findFragmentByTag(GiftpkgDialogFragment.TAG) != null
                || ShadowToast.getTextOfLatestToast() != null);
        Launch.idle(100);
        return (GiftpkgDialogFragment) page.getSupportFragmentManager().findFragmentByTag(GiftpkgDialogFragment.TAG);
    }

    /** A category's page (as the category list opens it): its last tab lists the gifts by game. */
    static GameActivity gifts(MainActivity main) {
        // Builds the extras a category page reads, with an empty sub-class list; the assertion
        // below pins the gift tab at index 1 before selecting it.
        GameType type = new GameType();
        type.setId(1);
        type.setName("动作");
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SUPERCLASS", type);
        bundle.putParcelableArrayList("KEY_TAB_DATA", new ArrayList<GameType.SubClass>());
        GameActivity category = Robolectric.buildActivity(GameActivity.class, new Intent(main, GameActivity.class)
                .putExtra("KEY_EXTRAS_BUNDLE", bundle)).setup().get();
        TabLayout tabs = category.findViewById(R.id.tl_container);
        assertEquals(category.getString(R.string.title_giftbags), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        Launch.idle(100);
        return category;
    }

    /**
     * Takes the fragment from the pager adapter's getItem(1), matching the tab selected in
     * gifts(); the casts fail if the tab order changes.
     */
    static RecyclerView giftList(GameActivity category) {
        return ((GiftpkgListFragment) ((FragmentPagerAdapter) ((ViewPager) category
                .findViewById(R.id.vp_container)).getAdapter()).getItem(1)).mRVContent;
    }

    @Test
    public void receiveACodeCopyItAndFindItInMyGiftCodes() {
        Launch.login("giftuser01");
        MainActivity main = Launch.splashToMain().get();
        GameActivity category = gifts(main);
        RecyclerView games = giftList(category);
        // Waits for more than one item so the first page's rows are present. The search below
        // assumes a row with appid 101 is among them; otherwise it runs past the end and throws.
        Launch.until(() -> games.getAdapter().getItemCount() > 1);
        List<?> rows = ((BaseQuickAdapter) games.getAdapter()).getData();
        int at = 0;
        while (!"101".equals(((Giftpkg) rows.get(at)).getAppid())) {
            at++;
        }
        View game = row(games, at);
        assertEquals("青鸾问剑 (3)", text(game, R.id.item_giftpkg_tv_title));
        game.findViewById(R.id.item_giftpkg_btn_operate).performClick();
        Launch.idle(100);
        ActionActivity page = Launch.next(category, ActionActivity.class).get();
        assertEquals("青鸾问剑", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(list(page, GiftpkgChildListFragment.TAG)).contains("新手礼包"));

        // Logged in, receive() returns the dialog fragment. The code and gift name are read from
        // the dialog window's decor view, where the dialog's content lives.
        Dialog dialog = receive(page).getDialog();
        String code = text(dialog.getWindow().getDecorView(), R.id.giftpkgrci_tv_num);
        assertTrue(code, code.startsWith("LB01"));
        assertEquals("新手礼包", text(dialog.getWindow().getDecorView(), R.id.giftpkgrci_tv_name));
        // Copying puts the code on the clipboard and shows a toast; the longer idle lets both
        // finish before the checks.
        dialog.findViewById(R.id.giftpkgrci_btn_operate).performClick();
        Launch.idle(500);
        assertEquals(code, ClipboardUtils.get(page));
        assertEquals(page.getString(R.string.has_been_copied_to_the_clipboard), ShadowToast.getTextOfLatestToast());

        // my gift codes, from the person tab: the game's header, then its code
        main.findViewById(R.id.navigation_person).performClick();
        Launch.idle(100);
        main.findViewById(R.id.btn_mygiftpkg).performClick();
        Launch.idle(100);
        ActionActivity mine = Launch.next(main, ActionActivity.class).get();
        RecyclerView list = list(mine, MyGiftpkgFragment.TAG);
        List<String> texts = texts(list);
        assertEquals("青鸾问剑", texts.get(0));
        // texts() follows adapter order, so the code must come after the gift's name within the
        // game's section.
        assertTrue(texts.toString(), texts.indexOf(code) > texts.indexOf("新手礼包"));

        // Emptying the clipboard first proves that this list's copy button puts the code there,
        // not the earlier dialog copy.
        ClipboardUtils.put(mine, "");
        // Row 0 is the game's header, so row 1 is the first gift under it.
        row(list, 1).findViewById(R.id.item_giftpkg_btn_operate).performClick();
        assertEquals(code, ClipboardUtils.get(mine));

        // the header's button opens the game's page on the web page
        GameGiftpkg header = (GameGiftpkg) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        row(list, 0).findViewById(R.id.item_game_btn_operate).performClick();
        Launch.idle(100);
        ActionActivity web = Launch.next(mine, ActionActivity.class).get();
        String url = WebPageTest.page(web.getWindow().getDecorView()).getLastLoadedUrl();
        assertEquals(header.getGameInfo().getDetailUrl(), url);
        assertTrue(url.endsWith("/game/101.html"));
        assertEquals("青鸾问剑", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aGiftListPageTheServerFailsOffersARetry() {
        MainActivity main = Launch.splashToMain().get();
        // the first page comes, the next fails on the server's side
        Launch.server().fail("/card/card_list", 1, 500);
        // The finally block clears the failure even when an assertion fails, so later tests do not
        // meet a failing server.
        try {
            RecyclerView games = giftList(gifts(main));
            Launch.until(() -> texts(games).contains("加载失败，点击重试"));
            Launch.server().failNone();
            // The retry footer is the adapter's last item; clicking it requests the failed page
            // again, which now succeeds, and the list ends with the no-more-data footer.
            row(games, games.getAdapter().getItemCount() - 1).performClick();
            Launch.until(() -> texts(games).contains("没有更多数据了"));
        } finally {
            Launch.server().failNone();
        }
    }

    @Test
    public void receivingAsksForALoginFirstAndTheSameGiftTwiceShowsTheServersAnswer() {
        MainActivity main = Launch.splashToMain().get();
        ActionActivity page = open(main, "GiftpkgChildListFragment", "101", "青鸾问剑");
        // Resetting ShadowDialog makes getLatestDialog refer only to a dialog opened by the tap
        // below.
        ShadowDialog.reset();
        row(list(page, GiftpkgChildListFragment.TAG), 0).findViewById(R.id.item_giftpkg_btn_operate).performClick();
        Launch.idle(500);
        // Logged out, the tap shows an AlertDialog instead of the gift dialog fragment, and
        // nothing is received.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(page.getSupportFragmentManager().findFragmentByTag(GiftpkgDialogFragment.TAG));
        ShadowDialog.getLatestDialog().dismiss();

        Launch.login("giftuser02");
        GiftpkgDialogFragment first = receive(page);
        first.dismiss();
        Launch.idle(100);
        // Receiving the same gift a second time opens no dialog fragment, so receive() returns
        // null and the server's message shows as a toast.
        assertNull(receive(page));
        assertEquals("您已领取过该礼包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreOfAGiftListKeepsPageOne() {
        MainActivity main = Launch.splashToMain().get();
        ActionActivity page = open(main, "GiftpkgChildListFragment", "109", "山河绘卷");
        RecyclerView list = list(page, GiftpkgChildListFragment.TAG);
        List<?> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        // The first page holds 50 children, so position 50 is the load-more footer; scrolling it
        // into view triggers the request for the next page.
        assertEquals(50, data.size());

        // scrolling to the end asks for the next page
        row(list, 50);
        Launch.until(() -> data.size() > 50);
        Launch.idle(100);
        List<String> names = new ArrayList<>();
        for (Object child : data) {
            names.add(((Giftpkg.Child) child).getName());
        }
        assertEquals(51, names.size());
        // 51 names, all distinct and numbered 1 to 51 in order, show that the second page was
        // appended after page one, neither replacing it nor repeating any of it.
        assertEquals(51, new HashSet<>(names).size());
        for (int i = 1; i <= 51; i++) {
            assertEquals("第" + i + "期周礼包", names.get(i - 1));
        }
        assertFalse(page.isFinishing());
    }
}
