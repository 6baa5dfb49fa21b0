/*
 * Immutable event posted through EventBus: subscribers branch on resultCode and cast getData() to
 * the type they expect.
 */
package cn.dorririx.shop.bean;

/**
 * EventBus payload: a result code telling subscribers what happened, and optional data.
 */
public class MessageEvent<T> {
    private int resultCode;
    private T data;

    /**
     * Leaves data null, for events that carry only a code.
     */
    public MessageEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public MessageEvent(int resultCode, T data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }
}
