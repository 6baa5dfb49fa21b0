package cn.dorririx.shop.bean;

/**
 * Feedback order detail. The screen fills its views with sample values, so neither this class
 * nor its delivery entries carry data yet.
 */
public class FeedbackOrderDetailVo {

    /**
     * One delivery of the order.
     */
    public static class OrderDeliverListBean {
    }
}
