/*
 * Holds only string constants that name lower-case record fields: a top-level set for
 * customer-level keys and a nested set for shop-level keys. There is no state and no method, so
 * callers only read these values, and changing a value changes the key every reader uses.
 */
package com.dianping.crm.search.misc;

public class SearchRelatedFields {
	
	public static final String CUSTOMER_ID = "customerid";
	
	public static final String CUSTOMER_NAME = "customername";
	
	public static final String OFFICE_ADDRESS = "officeaddress";
	
	public static final String CST_APPROVE_STATUS = "customerapprovestatus";
	
	/**
	 * The key is the string value, which is spelled differently from the constant name; lookups
	 * match the value, not the name.
	 */
	public static final String CONTACT_IDS = "contractids";
	
	public static final String SHOP_IDS = "shopids";
	
	public static final String SHOP_BRANCH = "shopbranch";
	
	public static final String SHOP_POI = "shoppoi";
	
	public static final String SEARCH_KEYWORD = "searchkeyword";
	
	/**
	 * The value is a single space character.
	 */
	public static final String DEFAULT_SEPERATOR = " ";
	
	
	/**
	 * A static nested class, so its constants need no outer instance. Some keys repeat outer ones:
	 * SEARCH_KEYWORD has the same value as the outer SEARCH_KEYWORD, and DEFAULT_POI equals the
	 * outer SHOP_POI, so editing one copy leaves the other unchanged.
	 */
	public static class ShopFields {
		
		public static final String SHOP_ID = "shopid";
		
		public static final String SHOP_GROUP_ID = "shopgroupid";
		
		public static final String FULL_SHOP_NAME = "fullshopname";
		
		public static final String SHOP_POWER = "shoppower";
		
		public static final String POWER = "power";
		
		public static final String BRANCH_TOTAL = "branchtotal";
		
		public static final String MAIN_CATEGORY_NAME = "maincategoryname";
		
		public static final String MAIN_REGION_NAME = "mainregionname";
		
		public static final String MAIN_REGION_TYPE = "mainregiontype";
		
		public static final String CITY_ID = "cityid";
		
		public static final String SCORE_3 = "score3";
		
		public static final String PRIMARY_TAG = "primarytag";
		
		public static final String ADDRESS = "address";
		
		public static final String AVG_PRICE = "avgprice";
		
		public static final String DISTRICT = "district";
		
		public static final String HAS_BOOKSETTING = "hasbooksetting";
		
		public static final String HAS_MEMBER_CARD = "hasmembercard";
		
		public static final String SHOP_TYPE = "shoptype";
		
		public static final String HAS_GROUP = "hasgroup";
		
		public static final String SHOP_NAME = "shopname";
		
		public static final String BRANCH_NAME = "branchname";
		
		/**
		 * Unlike the other keys, this one is wrapped in underscores, and string keys match only
		 * character for character.
		 */
		public static final String DISTANCE = "_distance_";
		
		public static final String SEARCH_KEYWORD = "searchkeyword";
		
		public static final String PHONE_NO_1 = "phoneno";
		
		public static final String PHONE_NO_2 = "phoneno2";
		
		public static final String MONTH_HITS = "monthlyhits";
		
		/**
		 * The value is singular although the constant name is plural.
		 */
		public static final String DEALGROUP_IDS = "dealgroupid";
		
		public static final String DEALGROUP_TITLE = "dealgrouptitle";
		
		public static final String DEFAULT_POI = "shoppoi";
		
		public static final String USER_ID = "userid";
		
		public static final String TERRITORY_ID = "territoryid";
		
		public static final String LEFT_TIME = "lefttime";
		
		public static final String VISIT_DATE = "visitdate";
		
		public static final String BA_SELLERS = "basellers";
		
		public static final String TAKEAWAY_SELLERS = "takeawaysellers";
		
		public static final String AD_SELLERS = "adsellers";
		
		public static final String WEDDING_SELLERS = "weddingsellers";
		
		public static final String BOOKING_SELLERS = "bookingsellers";

	}
	
}
