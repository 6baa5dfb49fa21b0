/*
 * Plain holder for one goods list entry: id, logo, name, avatar, sale count, minimum sale price
 * and service text, all stored as strings. Nothing here parses or checks values, and fields that
 * are never set stay null.
 */
package cn.dorririx.shop.bean;

public class GoodsVo {
	private String id;
	private String goodsLogo;
	private String goodsName;
	private String avatar;
	private String saleNum;
	/**
	 * The price is kept as text, so a caller must parse it before any arithmetic or numeric
	 * sorting.
	 */
	private String salePriceMin;
	private String goodsServer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsLogo() {
		return goodsLogo;
	}

	public void setGoodsLogo(String goodsLogo) {
		this.goodsLogo = goodsLogo;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getSalePriceMin() {
		return salePriceMin;
	}

	public void setSalePriceMin(String salePriceMin) {
		this.salePriceMin = salePriceMin;
	}

	public String getGoodsServer() {
		return goodsServer;
	}

	public void setGoodsServer(String goodsServer) {
		this.goodsServer = goodsServer;
	}
}
