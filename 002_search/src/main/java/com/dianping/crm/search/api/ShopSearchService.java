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
	 * @param sort 0：距离近到远，1：销量由高到低，2：价格低到高，3人均价格高到低，4:默认排序（sys config）,5:星级 6：时间最近
	 */
	public Tuple<Integer, List<CrmShop>> searchTerritoryShops(String keyword, List<Integer> territoryIds, int sort,
			int regionId, int startNum, int shopsPerPage);
	
	/**
	 * search all shops with cityId
	 * 
	 * @param keyword
	 * @param cityId
	 * @param sort
	 * @param regionId
	 * @param startNum
	 * @param shopsPerPage
	 */
	public Tuple<Integer, List<CrmShop>> searchAllShops(String keyword, int cityId, int sort, int regionId,
			int startNum, int shopsPerPage);
	
	/**
	 *  search shops in public pool
	 *  
	 * @param keyword
	 * @param cityId
	 * @param sort
	 * @param regionId
	 * @param startNum
	 * @param shopsPerPage
	 */
	public Tuple<Integer, List<CrmShop>> searchPublicShops(String keyword, int cityId, int sort, int regionId,
			int startNum, int shopsPerPage);
	
	/**
	 * search my shops
	 * 
	 * @param keyword
	 * @param cityId
	 * @param sort
	 * @param regionId
	 * @param startNum
	 * @param shopsPerPage
	 */
	public Tuple<Integer, List<CrmShop>> searchMyShops(String keyword, int cityId, int sort, int regionId,
			int startNum, int shopsPerPage);
	/**
	 * Nearby通道搜索最近附近的商户
	 * @param keyword 关键字
	 * @param sort 0：距离近到远，1：销量由高到低，2：价格低到高，3人均价格高到低，4:默认排序（sys
	 *            config）,5:星级
	 * @param cityId
	 * @param regionId
	 * @param onCampaign
	 * @param radius
	 * @param centralLat
	 * @param centralLon
	 * @param startNum
	 * @param shopsPerPage
	 * @param gps2Geo
	 */
	public Tuple<Integer, List<CrmShop>> searchNearbyShops(String keyword, int sort, int cityId, int regionId,
			int onCampaign, int radius, double centralLat, double centralLon, int startNum, int shopsPerPage,
			int gps2Geo);
	
	/**
	 * 获取当前客户没有添加的商户 
	 * @param cityId
	 * @param keyword
	 * @param customerId
	 * @param regionId
	 * @param start
	 * @param limit
	 */
	public Tuple<Integer, List<CrmShop>> searchAddibleShop(int cityId,String keyword,int customerId,int regionId,int start,int limit);
	
	/**
	 * 根据ShopId列表,获取shop的经纬度信息
	 * @param shopIds
	 * @param start
	 * @param count
	 */
	List<Record> searchPOIByShopIds(List<String> shopIds, int start, int count);
	
	/**
	 * 根据shop id列表, 获取CrmShop列表
	 * @param shopIds
	 */
	List<CrmShop> searchShopsByIds(List<Integer> shopIds);
	
    /**
     * 搜索shop（admin专用）
     * @param shopName
     * @param cityId
     * @param regionId
     * @param start
     * @param limit
     */
    public Tuple<Integer, List<CrmShop>> searchAdminShops(String shopName, int cityId, int regionId, int start, int limit);
}
