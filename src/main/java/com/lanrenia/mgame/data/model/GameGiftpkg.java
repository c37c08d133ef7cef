/*
 * Section-list entity for gift packages: each entry is either a header built from a title or an
 * item wrapping a GiftpkgReceive, and it may carry the Game it belongs to. convertByBean turns a
 * MyGiftpkgBean into a header entry whose Game copies the bean's fields and is marked installed or
 * not installed by checking the device's installed-package list.
 */
package com.lanrenia.mgame.data.model;

import android.app.Activity;
import android.arch.persistence.room.Ignore;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.bean.MyGiftpkgBean;

import java.util.List;
import java.util.Map;

public class GameGiftpkg extends SectionEntity<GiftpkgReceive> {

    private Game gameInfo;
    /**
     * Static caches of installed package names and of package name to AppInfo, shared by all
     * instances and filled on the first convertByBean call.
     */
    @Ignore
    private static List<String> appList;
    @Ignore
    private static Map<String, AppInfo> appMap;

    public GameGiftpkg(boolean isHeader, String header) {
        super(isHeader, header);

    }

    public GameGiftpkg(GiftpkgReceive giftpkgReceive) {
        super(giftpkgReceive);
    }

    public Game getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(Game gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Always returns a header entry with an empty title; its Game gets INSTALLED when the package
     * name is in the cached list, else UNDOWNLOAD. Example: bean version code 12 against installed
     * 10 gives INSTALLED with canUpdate true, while 10 against 10 leaves canUpdate unset.
     */
    public static GameGiftpkg convertByBean(Activity activity, MyGiftpkgBean bean){

        // Read only while null, so later calls reuse the first lists taken from the application,
        // which must be a GlobalApplication for the cast to succeed.
        if(appList == null)
            appList = ((GlobalApplication)activity.getApplication()).getPkgList();
        if(appMap == null)
            appMap = ((GlobalApplication)activity.getApplication()).getAppMap();

        GameGiftpkg model = new GameGiftpkg(true, "");
        Game gameInfo = new Game();
        gameInfo.setPackageName(bean.getPkgname());
        gameInfo.setVersionCode(bean.getVercode());
        gameInfo.setAppId(bean.getAppid());
        gameInfo.setAppName(bean.getAppname());
        gameInfo.setAppIcon(bean.getAppicon());
        gameInfo.setAppSize(bean.getAppsize());
        gameInfo.setDescription(bean.getDes());
        gameInfo.setDetailUrl(bean.getDetailUrl());
        gameInfo.setUrl(bean.getDownloadUrl());

        if(appList.contains(bean.getPkgname())){
            gameInfo.setStatus(ApkStatus.INSTALLED);
            AppInfo appInfo = appMap.get(bean.getPkgname());
            if(bean.getVercode() > appInfo.getVersionCode()){
                gameInfo.setCanUpdate(true);
            }
        }else {
            gameInfo.setStatus(ApkStatus.UNDOWNLOAD);
        }
        model.setGameInfo(gameInfo);
        return model;
    }
}
