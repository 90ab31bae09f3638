/*
 * Each test calls one search and, through assertShops, compares the shop ids in order and the
 * total in the Tuple's first value. One context serves every test in the class, so the beans are
 * shared. failedSearches swaps the engine client on the shared implementation bean and puts the
 * wired one back in a finally block, so later tests still search the sample index.
 */
package com.dianping.crm.search.impl;

import com.dianping.crm.common.model.Tuple;
import com.dianping.crm.search.api.ShopSearchService;
import com.dianping.crm.search.entity.CrmShop;
import com.dianping.crm.search.impl.ShopSearchServiceImpl.OwnerType;
import com.dp.arts.client.SearchService;
import com.dp.arts.client.response.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import static org.junit.Assert.*;

/**
 * The searches through shopSearchService as the contexts wire it, over the sample data in stubs/:
 * login 101 is BU 1 (basellers) in territories 11 and 12 of city 1, 102 to 105 are BU 2 to 5, 107
 * has territory 11 and no BU, and 999 is unknown. LNG and LAT lie within 10 km of shops 1 to 5.
 */
public class ShopSearchServiceImplTest {

	private static final double LNG = 121.4737;
	private static final double LAT = 31.2304;

	private static ClassPathXmlApplicationContext context;
	private static ShopSearchService shopSearchService;

	@BeforeClass
	public static void wire() {
		context = new ClassPathXmlApplicationContext("shop-search-context.xml", "stubs-context.xml");
		shopSearchService = context.getBean("shopSearchService", ShopSearchService.class);
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	@Test
	public void searchTerritoryShops() {
		// The territory is passed in directly, with no login id to resolve.
		assertShops(Arrays.asList(6, 7, 8), shopSearchService.searchTerritoryShops(null, Arrays.asList(21), 0, 0, 0, 10));
	}

	@Test
	public void searchAllShopsGivesOwnShopsAndTerritoriesPublicSea() {
		assertShops(Arrays.asList(1, 2, 3, 4), shopSearchService.searchAllShops(null, 101, 0, 0, 0, 10));
		// The keyword narrows login 101's four shops to shop 1 alone.
		assertShops(Arrays.asList(1), shopSearchService.searchAllShops("Tea", 101, 0, 0, 0, 10));
	}

	@Test
	public void searchPublicShopsGivesTerritoriesShopsWithNoSellerOfTheBU() {
		// Login 102 is BU 2. Of its territories' shops, only 1 and 4 have no BU 2 seller.
		assertShops(Arrays.asList(1, 4), shopSearchService.searchPublicShops(null, 102, 0, 0, 0, 10));
	}

	@Test
	public void searchMyShopsFiltersOnTheSellerFieldOfTheUsersBU() {
		// each login id stands in another BU's seller field of some other shop
		int[][] loginIdAndShopId = {{101, 1}, {102, 2}, {103, 6}, {104, 7}, {105, 3}};
		for (int[] pair : loginIdAndShopId) {
			assertShops(Arrays.asList(pair[1]), shopSearchService.searchMyShops(null, pair[0], 0, 0, 0, 10));
		}
	}

	@Test
	public void searchNearbyShopsSortsByDistanceAndTellsOwnerTypes() {
		Tuple<Integer, List<CrmShop>> result = shopSearchService.searchNearbyShops(null, 101, 0, 1,
				ShopSearchServiceImpl.ORDER_BY_DISTANCE_ASC, OwnerType.UNKNOWN, LNG, LAT, 10000, 0, 10);

		// Sorted by distance ascending. Shop 4, about 8 km away, comes last.
		assertShops(Arrays.asList(1, 2, 3, 5, 4), result);
		List<Integer> ownerTypes = new ArrayList<Integer>();
		for (CrmShop shop : result.getSecond()) {
			ownerTypes.add(shop.getOwnerType());
		}
		// The types are read in result order, so each is checked against the shop at the same
		// position in the list above.
		assertEquals(Arrays.asList(OwnerType.MY, OwnerType.PUBLIC, OwnerType.OTHERS, OwnerType.OTHER_TERRITORY, OwnerType.PUBLIC), ownerTypes);
		// Shop 2 is the second result. The 5 m tolerance allows for the distance being kept as a
		// whole number.
		assertEquals(998, result.getSecond().get(1).getDistance(), 5);
	}

	@Test
	public void nearbyOwnerTypeFilters() {
		assertShops(Arrays.asList(1), nearby(101, OwnerType.MY, 10000));
		// a seller of BU 1 other than 101 and 0, outside territories 11 and 12
		assertShops(Arrays.asList(5), nearby(101, OwnerType.OTHERS, 10000));
		// Shops in 101's territories with no BU 1 seller.
		assertShops(Arrays.asList(2, 3, 4), nearby(101, OwnerType.PUBLIC, 10000));
		// 107 has territory 11 and no BU, so no seller term narrows its territory
		assertShops(Arrays.asList(1, 2, 4), nearby(107, OwnerType.PUBLIC, 10000));

		// Login 999 has no territories, so the public filter finds nothing. The message stays
		// null, as it does when a search goes well.
		Tuple<Integer, List<CrmShop>> noTerritories = nearby(999, OwnerType.PUBLIC, 10000);
		assertShops(Collections.<Integer>emptyList(), noTerritories);
		assertNull(noTerritories.getMessage());
	}

	@Test
	public void nearbyRadiusDefaultsTo5000Metres() {
		// shop 4 lies 8 km away
		assertShops(Arrays.asList(1, 2, 3, 5), nearby(101, OwnerType.UNKNOWN, 0));
	}

	@Test
	public void searchAddibleShopLeavesOutTheCustomersShopsAndPutsTheCityFirst() {
		// Shops 1 and 2 are missing from the expected ids, so they are customer 7001's. City 1's
		// shops come before the others.
		assertShops(Arrays.asList(3, 4, 5, 7, 6, 8), shopSearchService.searchAddibleShop(7001, null, 101, 1, 0, 10));
	}

	@Test
	public void searchPOIByShopIds() {
		// Ids go in as strings and come back as raw records. They are ordered by shop id (1 before
		// 6), not by request order.
		List<Record> records = shopSearchService.searchPOIByShopIds(Arrays.asList("6", "1"), 0, 10);

		assertEquals(2, records.size());
		assertEquals("1", records.get(0).get("shopid"));
		// A record's poi is "lng,lat" text.
		assertEquals("121.4737,31.2331", records.get(0).get("poi"));
		assertEquals("6", records.get(1).get("shopid"));
	}

	@Test
	public void searchShopsByIds() {
		List<CrmShop> shops = shopSearchService.searchShopsByIds(Arrays.asList(7, 2));

		// Results come back ordered by id, not in the order asked for.
		assertEquals(Arrays.asList(2, 7), shopIds(shops));
		assertEquals("Peking Duck", shops.get(1).getShopName());
		assertEquals(104, shops.get(1).getOwnerId());
		assertEquals(Arrays.asList(21), shops.get(1).getTerritoryIds());
	}

	@Test
	public void searchAdminShops() {
		// With no login id there is no territory limit, so "Tea" finds shops in any territory.
		assertShops(Arrays.asList(1, 8), shopSearchService.searchAdminShops("Tea", 0, 0, 0, 10));
	}

	@Test
	public void sortCodes() {
		assertShops(Arrays.asList(2, 1, 3, 4), shopSearchService.searchAllShops(null, 101, 0, ShopSearchServiceImpl.ORDER_BY_HITS_DESC, 0, 10));
		assertShops(Arrays.asList(2, 3, 1, 4), shopSearchService.searchAllShops(null, 101, 0, ShopSearchServiceImpl.ORDER_BY_LEFT_TIME_ASC, 0, 10));
		// shop 2 has no visit date
		assertShops(Arrays.asList(3, 1, 4, 2), shopSearchService.searchAllShops(null, 101, 0, ShopSearchServiceImpl.ORDER_BY_VISIT_DATE_DESC, 0, 10));
		// Offset 2 and limit 2 of the hits order give the third and fourth shops. The total stays
		// 4, the count before paging.
		Tuple<Integer, List<CrmShop>> secondPage = shopSearchService.searchAllShops(null, 101, 0, ShopSearchServiceImpl.ORDER_BY_HITS_DESC, 2, 2);
		assertEquals(4, (int) secondPage.getFirst());
		assertEquals(Arrays.asList(3, 4), shopIds(secondPage.getSecond()));
	}

	@Test
	public void unknownUsersBUFallsBackTo0AndAddsNoSellerFilter() {
		// With BU 0 no seller filter applies, so all eight sample shops come back.
		assertShops(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), shopSearchService.searchPublicShops(null, 999, 0, 0, 0, 10));
	}

	@Test
	public void failedSearches() throws Exception {
		ShopSearchServiceImpl impl = context.getBean(ShopSearchServiceImpl.class);
		// An index URL that can't be read makes every search of the client fail with a non-ok
		// status.
		impl.setAppSearchService(new SearchService(new File("no-such-index.idx").toURI().toURL()));
		try {
			assertShops(Collections.<Integer>emptyList(), shopSearchService.searchAllShops(null, 101, 0, 0, 0, 10));
			assertTrue(shopSearchService.searchShopsByIds(Arrays.asList(1)).isEmpty());
			// Unlike the searches above, searchAddibleShop also reports the failure in the Tuple's
			// message.
			assertEquals(ShopSearchServiceImpl.SERVICE_INTERNAL_ERROR, shopSearchService.searchAddibleShop(0, null, 101, 1, 0, 10).getMessage());
		} finally {
			// Puts the wired client back, because the context and its beans are shared by every
			// test in the class.
			impl.setAppSearchService(context.getBean("appSearchService", SearchService.class));
		}
	}

	/**
	 * City 1, sorted by distance, first page of 10.
	 */
	private static Tuple<Integer, List<CrmShop>> nearby(int loginId, int ownerType, int radius) {
		return shopSearchService.searchNearbyShops(null, loginId, 0, 1, ShopSearchServiceImpl.ORDER_BY_DISTANCE_ASC, ownerType, LNG, LAT, radius, 0, 10);
	}

	private static void assertShops(List<Integer> shopIds, Tuple<Integer, List<CrmShop>> result) {
		assertEquals(shopIds, shopIds(result.getSecond()));
		// The total must equal the number of shops returned, so every caller expects a result that
		// fits on one page.
		assertEquals(shopIds.size(), (int) result.getFirst());
	}

	private static List<Integer> shopIds(List<CrmShop> shops) {
		List<Integer> ids = new ArrayList<Integer>();
		for (CrmShop shop : shops) {
			ids.add(shop.getShopId());
		}
		return ids;
	}
}
