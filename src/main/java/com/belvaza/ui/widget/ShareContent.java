package com.belvaza.ui.widget;

import android.graphics.Bitmap;

/**
 * 分享的内容
 */
public class ShareContent {

    /**
     * Plain share item; flags are stored only and the id defaults to -1.
     */
    private String title;

    /**
     * bitmap标记
     */
    private boolean hasBitmapFlag;
    private Bitmap bitmap;

    /**
     * 选择标记
     */
    private boolean checkedFlag;

    /**
     * 标记
     */
    private boolean flagged;

    /**
     * -1 means no id was given.
     */
    private int id = -1;

    /**
     * 是否选择
     *
     * @return the boolean
     */
    public boolean isChecked() {
        return checkedFlag;
    }

    /**
     * 是否有图像
     *
     * @return the boolean
     */
    public boolean hasBitmap() {
        return hasBitmapFlag;
    }

    /**
     * 构造函数
     */
    public ShareContent() {
        // Title stays null.
        this(-1, null);
    }

    /**
     * 构造函数
     *
     * @param id the id
     */
    public ShareContent(int id) {
        this(id, null);
    }


    /**
     * 构造函数
     *
     * @param id    the id
     * @param title the title
     */
    public ShareContent(int id, String title) {
        this.title = title;
        this.id = id;
    }

    /**
     * Instantiates a new Share content.
     *
     * @param id      the id
     * @param title   the title
     * @param flagged the flagged
     */
    public ShareContent(int id, String title, boolean flagged) {
        // Checked and bitmap flags start false.
        this.title = title;
        this.id = id;
        this.flagged = flagged;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets bitmap.
     *
     * @param bitmap the bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Does not update hasBitmapFlag.
        this.bitmap = bitmap;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets checked.
     *
     * @param checked the checked
     */
    public void setChecked(boolean checked) {
        this.checkedFlag = checked;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return this.id;
    }

    /**
     * Sets has bitmap.
     *
     * @param hasBitmap the has bitmap
     */
    public void setHasBitmap(boolean hasBitmap) {
        this.hasBitmapFlag = hasBitmap;
    }


    /**
     * Is flagged.
     *
     * @return the boolean
     */
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Sets flagged.
     *
     * @param flagged the flagged
     */
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Gets bitmap.
     *
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

}
