/*
 * Groups card items under a batch number and name, keeping them in the order addEntry appends
 * them.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import java.util.LinkedList;

public class CardBatch {
    private String batchNo;
    private String batchName;
    private LinkedList<CardBatchItem> entries;

    public CardBatch(String batchNo, String batchName) {
        this.batchNo = batchNo;
        this.batchName = batchName;
        this.entries = new LinkedList<>();
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void addEntry(CardBatchItem entry) {
        entries.add(entry);
    }

    /**
     * Returns the list itself, so items added or removed through it change this batch and its
     * entry count.
     */
    public LinkedList<CardBatchItem> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }
}
