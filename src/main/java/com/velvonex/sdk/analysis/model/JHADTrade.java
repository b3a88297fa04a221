/*
 * Describes an item trade: its id, type and description, the item name, a binding flag, and three
 * counts. Item count, remaining count and trade amount are ints, unlike the string fields, so they
 * default to 0. toJsonObject always writes them, even when they were never set or were absent from
 * the input.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 贸易相关信息
 */
public class JHADTrade {

    /**
     * isBind is a string, not a boolean: optString turns a JSON true into "true", and it is
     * written back as a string.
     */
    private String isBind; //是否已经绑定
    /**
     * The three int fields cannot be null, so 0 stands both for an explicit zero and for a value
     * that was absent.
     */
    private int itemAmount; //物品数量
    private String itemName; //物品名字
    private int remainAmount; //剩余数量
    private int tradeAmount; //贸易额
    private String tradeDesc; //贸易描述
    private String tradeId; //贸易ID
    private String tradeType; //贸易类型

    /**
     * Strings start null and counts start at 0, so toJsonObject on a new instance returns only
     * item_amount, remain_amount and trade_amount, each 0.
     */
    public JHADTrade() {
    }

    /**
     * optInt returns 0 for an absent key. For example, {"item_name":"sword"} gives itemAmount,
     * remainAmount and tradeAmount of 0 and empty strings for isBind, tradeDesc, tradeId and
     * tradeType. A null argument leaves the strings null and the ints at 0.
     */
    public JHADTrade(JSONObject json) {
        if (json != null) {
            this.isBind = json.optString("is_bind");
            this.itemAmount = json.optInt("item_amount");
            this.itemName = json.optString("item_name");
            this.remainAmount = json.optInt("remain_amount");
            this.tradeAmount = json.optInt("trade_amount");
            this.tradeDesc = json.optString("trade_desc");
            this.tradeId = json.optString("trade_id");
            this.tradeType = json.optString("trade_type");
        }
    }

    public String getIsBind() {
        return isBind;
    }

    public int getItemAmount() {
        return itemAmount;
    }

    public String getItemName() {
        return itemName;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public int getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public void setItemAmount(int itemAmount) {
        this.itemAmount = itemAmount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    public void setTradeAmount(int tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("is_bind", this.isBind);
            jo.put("item_amount", this.itemAmount);
            jo.put("item_name", this.itemName);
            jo.put("remain_amount", this.remainAmount);
            jo.put("trade_amount", this.tradeAmount);
            jo.put("trade_desc", this.tradeDesc);
            jo.put("trade_id", this.tradeId);
            jo.put("trade_type", this.tradeType);
        } catch (JSONException e) {
            // The exception is printed only; the partly built object is still returned.
            e.printStackTrace();
        }
        return jo;
    }
}
