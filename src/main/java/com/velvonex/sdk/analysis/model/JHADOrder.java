/*
 * Describes one recharge order and the request made for it. It holds amount and currency, the
 * game, platform and channel order numbers, the channel token and product id, and the URL, HTTP
 * status and response of the request. Parsing a JSONObject fills only amount, currency type, order
 * number and step; the other nine fields are reached only through setters. toJsonObject writes all
 * thirteen fields, so an order that has only been parsed serialises with just those four keys
 * present.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 充值信息
 */
public class JHADOrder {

    private String channelProductId; //渠道产品ID
    private String channelTradeSn; //渠道订单号
    private String channelTradeToken; //渠道交易凭证
    private String cpTradeSn; //平台订单号
    private String currencyAmount; //充值金额
    private String currencyType; //货币类型
    private String developerPayload; //请求唯一标识
    /**
     * Kept as text, so toJsonObject writes it as a JSON string such as "500" rather than a number.
     */
    private String httpCode; //http状态码 例如200 | 400 | 500
    private String orderSn; //游戏订单号
    private String orderStatus; //订单状态 例如成功 | 失败
    private String orderStep; //订单环节
    private String requestResult; //请求返回结果
    private String requestUrl; //请求 url

    /**
     * Leaves all thirteen fields null until setters assign them.
     */
    public JHADOrder() {
    }

    /**
     * Only currency_amount, currency_type, order_sn and order_step are read, each becoming an
     * empty string when absent. Other keys in the input, such as http_code, are ignored, and the
     * nine remaining fields stay null.
     */
    public JHADOrder(JSONObject json) {
        if (json != null) {
            this.currencyAmount = json.optString("currency_amount");
            this.currencyType = json.optString("currency_type");
            this.orderSn = json.optString("order_sn");
            this.orderStep = json.optString("order_step");
        }
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public String getChannelTradeSn() {
        return channelTradeSn;
    }

    public String getChannelTradeToken() {
        return channelTradeToken;
    }

    public String getCpTradeSn() {
        return cpTradeSn;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStep() {
        return orderStep;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public void setChannelTradeSn(String channelTradeSn) {
        this.channelTradeSn = channelTradeSn;
    }

    public void setChannelTradeToken(String channelTradeToken) {
        this.channelTradeToken = channelTradeToken;
    }

    public void setCpTradeSn(String cpTradeSn) {
        this.cpTradeSn = cpTradeSn;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStep(String orderStep) {
        this.orderStep = orderStep;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Writes thirteen keys, and any field still null is dropped because put with null removes the
     * key. For example, an order parsed from {"order_sn":"A1"} and then given setHttpCode("200")
     * serialises to order_sn "A1", http_code "200", and empty strings for currency_amount,
     * currency_type and order_step.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("order_sn", this.orderSn);
            jo.put("cp_trade_sn", this.cpTradeSn);
            jo.put("channel_trade_sn", this.channelTradeSn);
            jo.put("request_url", this.requestUrl);
            jo.put("http_code", this.httpCode);
            jo.put("request_result", this.requestResult);
            jo.put("order_step", this.orderStep);
            jo.put("currency_amount", this.currencyAmount);
            jo.put("currency_type", this.currencyType);
            jo.put("order_status", this.orderStatus);
            jo.put("channel_trade_token", this.channelTradeToken);
            jo.put("developer_payload", this.developerPayload);
            jo.put("channel_product_id", this.channelProductId);
        } catch (JSONException e) {
            // The exception is printed only; the partly built object is returned.
            e.printStackTrace();
        }
        return jo;
    }
}
