/*
 * Read-only message holder filled by parsing; isRead is numeric, so an absent value reads as 0.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * A message of the message centre. Serializable so it travels to MsgDetailActivity.
 */
public class MsgVo implements Serializable {
    private String id;
    /**
     * 0 unread, 1 read.
     */
    private int isRead;

    public String getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }
}
