/*
 * Plain holder for one consignment record: an order code, the purchase, sell and goods-payment
 * amounts kept as strings, and the PurchaseGoodsVo it refers to. There is no logic here, so each
 * getter returns whatever its setter last stored, and any field never set stays null.
 */
package cn.dorririx.shop.bean;

public class ConsignmentVo {
	private String orderCode;
	private String purchaseAmount;
	private String sellAmount;
    private String goodsPayment;
	private PurchaseGoodsVo goodsVo;

	public String getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public PurchaseGoodsVo getGoodsVo() {
		return goodsVo;
	}

	public void setGoodsVo(PurchaseGoodsVo goodsVo) {
		this.goodsVo = goodsVo;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getSellAmount() {
		return sellAmount;
	}

	public void setSellAmount(String sellAmount) {
		this.sellAmount = sellAmount;
	}

	public String getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}
}
