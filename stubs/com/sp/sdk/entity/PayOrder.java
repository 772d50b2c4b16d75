// Stand-in for the game-platform SDK, which no registry serves: the answer to a payment.
package com.sp.sdk.entity;

public class PayOrder {
    private final int status;
    private final String msg;
    private final String orderid;
    private final String price;
    private final String productName;

    public PayOrder(int status, String msg, String orderid, String price, String productName) {
        this.status = status;
        this.msg = msg;
        this.orderid = orderid;
        this.price = price;
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    @Override
    public String toString() {
        return "PayOrder{status=" + status + ", msg=" + msg + ", orderid=" + orderid + ", price=" + price
                + ", productName=" + productName + "}";
    }
}
