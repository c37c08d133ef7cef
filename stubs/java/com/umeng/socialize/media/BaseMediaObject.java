/*
 * Stand-in for the common part of the Umeng share SDK's media classes (UMImage, UMWeb, UMVideo,
 * UMusic, UMEmoji): only what this app calls. Written from this project's callers; not the
 * library's code.
 */
package com.umeng.socialize.media;

/**
 * Shared media: a link with a title, a thumbnail and a description.
 */
public abstract class BaseMediaObject {

    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;

    protected BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    // region ---------- for tests ----------

    /**
     * @return the link given to the constructor (null for a UMImage)
     */
    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public UMImage getThumb() {
        return mThumb;
    }

    public String getDescription() {
        return mDescription;
    }

    // endregion
}
