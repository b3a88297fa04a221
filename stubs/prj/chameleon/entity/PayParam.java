// Stand-in of the channel host framework (which can't be had): what the game buys; money in cents.
package prj.chameleon.entity;

public class PayParam {
    private String orderId;
    private int realPayMoney;
    private String productID;
    private String productName;
    private String payInfo;

    public PayParam(String orderId, int realPayMoney, String productID, String productName, String payInfo) {
        this.orderId = orderId;
        this.realPayMoney = realPayMoney;
        this.productID = productID;
        this.productName = productName;
        this.payInfo = payInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
