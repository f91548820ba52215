/*
 * Fixed pair of a sequence number and content text; nothing checks that sequence numbers are
 * unique or ordered.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

public class CardBatchItem {
    private int seq;
    private String content;

    public CardBatchItem(int seq, String content) {
        this.seq = seq;
        this.content = content;
    }

    public int getSeq() {
        return seq;
    }

    public String getContent() {
        return content;
    }
}
