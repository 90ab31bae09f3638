package com.dianping.crm.search.api;

import com.dianping.crm.common.model.Tuple;
import com.dianping.crm.search.entity.CrmShop;
import com.dp.arts.client.response.Record;

import java.util.List;

/**
 * shop search api
 */
public interface ShopSearchService {
	/**
	 * 根据库房、分库名，查询多地理维度索引
	 * @param keyword 关键字
	 * @param territoryIds 库房id
	 * @param categoryId
	 * @param sortBy
	 * @param offset
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchTerritoryShops(String keyword, List<Integer> territoryIds, int categoryId,
			int sortBy, int offset, int limit);
	
	/**
	 * search all shops of a user
	 * 
	 * @param keyword
	 * @param userId
	 * @param categoryId
	 * @param sortBy
	 * @param offset
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchAllShops(String keyword, int userId, int categoryId, int sortBy,
			int offset, int limit);
	
	/**
	 *  search shops in public pool
	 *  
	 * @param keyword
	 * @param userId
	 * @param categoryId
	 * @param sortBy
	 * @param offset
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchPublicShops(String keyword, int userId, int categoryId, int sortBy,
			int offset, int limit);
	
	/**
	 * search my shops
	 * 
	 * @param keyword
	 * @param userId
	 * @param categoryId
	 * @param sortBy
	 * @param offset
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchMyShops(String keyword, int userId, int categoryId, int sortBy,
			int offset, int limit);
	/**
	 * Nearby通道搜索最近附近的商户
	 * @param keyword 关键字
	 * @param userId
	 * @param categoryId
	 * @param cityID
	 * @param sortBy
	 * @param ownerType
	 * @param lng
	 * @param lat
	 * @param distance
	 * @param offset
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchNearbyShops(String keyword, int userId, int categoryId, int cityID,
			int sortBy, int ownerType, double lng, double lat, int distance, int offset, int limit);
	
	/**
	 * 获取当前客户没有添加的商户 
	 * @param customerID
	 * @param keyword
	 * @param userID
	 * @param cityID
	 * @param offset
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchAddibleShop(int customerID,String keyword,int userID,int cityID,int offset,int limit);
	
	/**
	 * 根据ShopId列表,获取shop的经纬度信息
	 * @param shopIds
	 * @param offset
	 * @param limit
	 */
	List<Record> searchPOIByShopIds(List<String> shopIds, int offset, int limit);
	
	/**
	 * 根据shop id列表, 获取CrmShop列表
	 * @param shopIds
	 */
	List<CrmShop> searchShopsByIds(List<Integer> shopIds);
	
    /**
     * 搜索shop（admin专用）
     * @param keyword
     * @param categoryId
     * @param sortBy
     * @param offset
     * @param limit
     */
    public Tuple<Integer, List<CrmShop>> searchAdminShops(String keyword, int categoryId, int sortBy, int offset, int limit);
}
