package com.dianping.crm.example;

import com.dianping.crm.common.model.Tuple;
import com.dianping.crm.search.api.ShopSearchService;
import com.dianping.crm.search.entity.CrmShop;
import com.dianping.crm.search.impl.ShopSearchServiceImpl;

import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Searches, by keyword, all the shops a login id may work on (its own and the public sea of its
 * territories), most visited first, and prints them.
 */
public class ShopSearchExample {

	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: ShopSearchExample loginId [keyword]");
			return;
		}
		int loginId = Integer.parseInt(args[0]);
		String keyword = args.length > 1 ? args[1] : null;
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("shop-search-context.xml", "stubs-context.xml")) {
			ShopSearchService shopSearchService = context.getBean("shopSearchService", ShopSearchService.class);
			Tuple<Integer, List<CrmShop>> result = shopSearchService.searchAllShops(keyword, loginId, 0, ShopSearchServiceImpl.ORDER_BY_HITS_DESC, 0, 20);
			System.out.println("total: " + result.getFirst());
			for (CrmShop shop : result.getSecond()) {
				System.out.println(shop.getShopId() + "\t" + shop.getShopName() + "\towner " + shop.getOwnerId());
			}
		}
	}
}
