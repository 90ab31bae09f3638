/*
 * Carries one shop as the search service returns it. It has only getters and setters, with no
 * logic. The tests show the searches filling shopId, shopName, ownerId, territoryIds, distance and
 * ownerType. The getters return the stored list and array themselves, not copies.
 */
package com.dianping.crm.search.entity;

import java.util.List;

/**
 * A shop as the shop searches return it.
 */
public class CrmShop {

	/**
	 * The key the tests check results by, and the id searchShopsByIds takes.
	 */
	private int shopId;

	private String shopName;

	private String branchName;

	/**
	 * searchAddibleShop puts shops of the requested city ahead of the others.
	 */
	private int cityId;

	private String category;

	private String mainCategoryName;

	private int shopPower;

	/**
	 * ORDER_BY_HITS_DESC puts, in the tests, shop 2 first for login 101.
	 */
	private int hits;

	private String monthHits;

	private String phoneNo1;

	private String phoneNo2;

	private String address;

	private int shopType;

	/**
	 * Kept as text. A shop may have none: in the tests such a shop sorts last by visit date
	 * descending.
	 */
	private String visitDate;

	/**
	 * ORDER_BY_LEFT_TIME_ASC sorts on this, ascending.
	 */
	private int leftTime;

	/**
	 * The login id of the seller who owns the shop. In the sample data, shop 7's owner is 104.
	 */
	private int ownerId;

	/**
	 * One seller field for each BU. The tests tie BU 1 to the basellers index field, and
	 * searchMyShops matches the login id against the field of the user's BU.
	 */
	private int baSellers;

	private int takeAwaySellers;

	private int adSellers;

	private int bookingSellers;

	private int weddingSellers;

	/**
	 * The territories the shop lies in. Shop 7 comes back with [21] in the tests.
	 */
	private List<Integer> territoryIds;

	/**
	 * Whole metres from the point of a nearby search. In the tests, shop 2 reads about 998.
	 */
	private int distance;

	private String poi;

	private String[] dealgroupIDs;

	private String dealgroupTitle;

	/**
	 * How the shop stands to the searching login in a nearby search, as one of OwnerType's
	 * constants. As an int it stays 0 when no search sets it.
	 */
	private int ownerType;

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMainCategoryName() {
		return mainCategoryName;
	}

	public void setMainCategoryName(String mainCategoryName) {
		this.mainCategoryName = mainCategoryName;
	}

	public int getShopPower() {
		return shopPower;
	}

	public void setShopPower(int shopPower) {
		this.shopPower = shopPower;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getMonthHits() {
		return monthHits;
	}

	public void setMonthHits(String monthHits) {
		this.monthHits = monthHits;
	}

	public String getPhoneNo1() {
		return phoneNo1;
	}

	public void setPhoneNo1(String phoneNo1) {
		this.phoneNo1 = phoneNo1;
	}

	public String getPhoneNo2() {
		return phoneNo2;
	}

	public void setPhoneNo2(String phoneNo2) {
		this.phoneNo2 = phoneNo2;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public int getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(int leftTime) {
		this.leftTime = leftTime;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public int getBaSellers() {
		return baSellers;
	}

	public void setBaSellers(int baSellers) {
		this.baSellers = baSellers;
	}

	public int getTakeAwaySellers() {
		return takeAwaySellers;
	}

	public void setTakeAwaySellers(int takeAwaySellers) {
		this.takeAwaySellers = takeAwaySellers;
	}

	public int getAdSellers() {
		return adSellers;
	}

	public void setAdSellers(int adSellers) {
		this.adSellers = adSellers;
	}

	public int getBookingSellers() {
		return bookingSellers;
	}

	public void setBookingSellers(int bookingSellers) {
		this.bookingSellers = bookingSellers;
	}

	public int getWeddingSellers() {
		return weddingSellers;
	}

	public void setWeddingSellers(int weddingSellers) {
		this.weddingSellers = weddingSellers;
	}

	/**
	 * Returns the stored list itself, so changes by a caller reach this shop.
	 */
	public List<Integer> getTerritoryIds() {
		return territoryIds;
	}

	public void setTerritoryIds(List<Integer> territoryIds) {
		this.territoryIds = territoryIds;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String[] getDealgroupIDs() {
		return dealgroupIDs;
	}

	public void setDealgroupIDs(String[] dealgroupIDs) {
		this.dealgroupIDs = dealgroupIDs;
	}

	public String getDealgroupTitle() {
		return dealgroupTitle;
	}

	public void setDealgroupTitle(String dealgroupTitle) {
		this.dealgroupTitle = dealgroupTitle;
	}

	public int getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;
	}
}
