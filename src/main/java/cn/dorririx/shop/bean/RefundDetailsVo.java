/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package cn.dorririx.shop.bean;

public class RefundDetailsVo {
}
