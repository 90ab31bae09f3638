/*
 * Builds search requests against a shop index for a CRM sales tool, sends them to one of two
 * injected SearchService instances, and turns the returned records into CrmShop objects. Each
 * public search method either builds its Request with a package* helper or builds it inline. It
 * then calls appSearchService and converts the records with buildShopInfos or, for the nearby and
 * addible searches, with buildNearbyResult, which also classifies each shop's ownership for the
 * caller. Ownership filters depend on two lookups: the caller's business unit code from
 * userGroupService, which picks the seller field to match, and the caller's territory ids from
 * customerInfoService. searchPOIByShopIds alone goes to searchPOIService and returns raw records.
 */
package com.dianping.crm.search.impl;

import com.dianping.avatar.log.AvatarLogger;
import com.dianping.avatar.log.AvatarLoggerFactory;
import com.dianping.crm.common.model.Tuple;
import com.dianping.crm.search.api.ShopSearchService;
import com.dianping.crm.search.entity.CrmShop;
import com.dianping.customerinfo.api.CustomerInfoService;
import com.dianping.salesbu.api.UserGroupService;
import com.dp.arts.client.SearchService;
import com.dp.arts.client.function.DistanceFunction;
import com.dp.arts.client.request.AndQuery;
import com.dp.arts.client.request.GeoQuery;
import com.dp.arts.client.request.KeywordQuery;
import com.dp.arts.client.request.LeafNode;
import com.dp.arts.client.request.OrQuery;
import com.dp.arts.client.request.Poi;
import com.dp.arts.client.request.Query;
import com.dp.arts.client.request.Request;
import com.dp.arts.client.request.SortItem;
import com.dp.arts.client.request.TermQuery;
import com.dp.arts.client.response.Record;
import com.dp.arts.client.response.Response;
import com.dp.arts.client.util.NetworkUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each search method builds a fresh Request, so no request state is shared between calls. The only
 * instance state is the logger and the four injected services.
 */
public class ShopSearchServiceImpl implements ShopSearchService{
	/**
	 * Seller id used as the "unowned" marker. Queries compare a BU seller field to "0" to select
	 * unowned shops, and getOwnerType treats an owner id of 0 the same way.
	 */
	public static final int publicSeaLoginId = 0;
	/**
	 * Sort codes accepted by sortBy. The package* builders honour 1, 3 and 4 and treat 0 as no
	 * sorting. Code 2 only takes effect in searchNearbyShops, and only when coordinates are given.
	 */
	public static final int ORDER_BY_HITS_DESC = 1;
	public static final int ORDER_BY_DISTANCE_ASC = 2;
	public static final int ORDER_BY_LEFT_TIME_ASC = 3;
	public static final int ORDER_BY_VISIT_DATE_DESC = 4;
	private static final int DEFAULT_START_ROW = 0;
	private static final int DEFAULT_PAGE_SIZE = 10000;
	/**
	 * Message put into the Tuple only by searchNearbyShops and searchAddibleShop when the status
	 * is not ok. The other searches log a warning instead.
	 */
	public static final String SERVICE_INTERNAL_ERROR = "service internal error";
	/**
	 * Application name sent with every Request this class builds.
	 */
	private static final String APPLICATION = "apollo-crm";
	public static final String CUSTOMER_ID = "customerid";
	public static final String CUSTOMER_NAME = "customername";
	public static final String OFFICE_ADDRESS = "officeaddress";
	public static final String CST_APPROVE_STATUS = "customerapprovestatus";
	public static final String CONTACT_IDS = "contractids";
	public static final String SHOP_IDS = "shopids";
	public static final String SHOP_BRANCH = "shopbranch";
	/**
	 * Geo field that searchNearbyShops filters with GeoQuery and also requests as an output field.
	 */
	public static final String SHOP_POI = "shoppoi";
    public static final String SEARCH_KEYWORD = "searchkeyword";
    /**
     * Separator for multi-valued record fields such as userid, the seller fields, territoryid and
     * dealgroupid. For example, "12 34" splits into two tokens.
     */
    public static final String DEFAULT_SEPERATOR = " ";

	/**
	 * Ownership categories used in two ways. As input to searchNearbyShops they pick a filter, and
	 * UNKNOWN means no ownership filter. As output, getOwnerType assigns MY, OTHERS, PUBLIC or
	 * OTHER_TERRITORY to each result and never UNKNOWN.
	 */
	public class OwnerType{
		public static final int UNKNOWN = 0;
		public static final int PUBLIC = 1;
		public static final int MY = 2;
		public static final int OTHERS = 3;
		public static final int OTHER_TERRITORY = 4;
	}
	/**
	 * Output fields requested by every appSearchService request. buildShopInfo and
	 * buildNearbyResult read their values from this set; buildNearbyResult tolerates a null
	 * _distance_. The five seller fields at the end are the per-BU ownership fields that the query
	 * helpers match on.
	 */
	private static final List<String> SEARCH_FIELDS = Arrays.asList("shopid"
			,"shopgroupid"
			,"shopname"
			,"branchname"
			,"cityid"
			,"score3"
			,"maincategoryname"
			,"maincategoryname"
			,"shoppower"
			,"power"
			,"hasbooksetting"
			,"hasmembercard"
			,"avgprice"
			,"hasgroup"
			,"primarytag"
			,"branchtotal"
			,"phoneno"
			,"phoneno2"
			,"monthlyhits"
			,"dealgrouptitle"
			,"dealgroupid"
			,"address"
			,"district"
			,"_distance_"
			,"shoptype"
			,"userid"
			,"territoryid"
			,"lefttime"
			,"visitdate"
			,"basellers" //挖掘人
			,"takeawaysellers" //外卖
			,"adsellers" //销售人员
			,"weddingsellers" //婚礼
			,"bookingsellers"); //餐厅预定

	private AvatarLogger log = AvatarLoggerFactory.getLogger(ShopSearchServiceImpl.class);
	/**
	 * Main shop index, used by every search except searchPOIByShopIds. It is injected by bean name
	 * or set through the setter below.
	 */
	@Resource(name="appSearchService")
	private SearchService appSearchService;
	/**
	 * Separate service used only by searchPOIByShopIds.
	 */
	@Resource(name="searchPOIService")
	private SearchService searchPOIService;
	/**
	 * customerInfoService supplies the caller's territory ids. userGroupService supplies the
	 * caller's business unit code, of which 1 to 5 are recognised.
	 */
	@Autowired private CustomerInfoService customerInfoService;
	@Autowired private UserGroupService userGroupService;

	/**
	 * These setters let callers replace either search service after construction.
	 */
	public void setAppSearchService(SearchService searchService){
		this.appSearchService = searchService; 
	}
	public void setSearchPOIService(SearchService searchService){
		this.searchPOIService = searchService; 
	}	
	/**
	 * Returns the caller's own shops plus unowned shops in the caller's territories, filtered by
	 * category and keyword. The total comes from response.getTotalHits() even when the status is
	 * not ok, so a failed search gives an empty list together with whatever total the response
	 * carries.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchAllShops(String keyword, int userId, int categoryId, int sortBy, int offset, int limit) {
		List<CrmShop> crmShops = Lists.newArrayList();
		Request request = packageRequestAllShopsForBU(userId, categoryId, keyword, sortBy, offset, limit);
		Response response = appSearchService.search(request);
		// The status check ignores case. Any other status, including null, takes the warning
		// branch.
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			List<CrmShop> shopInfos = buildShopInfos(records);
			crmShops.addAll(shopInfos);
		} else {
			log.warn("Fail to search! loginId=" + userId + "&categoryId=" + categoryId + "&keyword=" + keyword + "&sortBy=" + sortBy+ "&offset=" + offset + "&limit=" + limit);
		}
		return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), crmShops);
	}

	/**
	 * Same flow as searchAllShops, but limited to unowned shops of the caller's BU within the
	 * caller's territories.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchPublicShops(String keyword, int userId, int categoryId, int sortBy, int offset, int limit) {
		List<CrmShop> crmShops = Lists.newArrayList();
		Request request = packageRequestPublicShopsForBU(userId, categoryId, keyword, sortBy, offset, limit);
		Response response = appSearchService.search(request);
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			List<CrmShop> shopInfos = buildShopInfos(records);
			crmShops.addAll(shopInfos);
		} else {
			log.warn("Fail to search! loginId=" + userId + "&categoryId=" + categoryId + "&keyword=" + keyword + "&sortBy=" + sortBy+ "&offset=" + offset + "&limit=" + limit);
		}
		return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), crmShops);
	}

	/**
	 * Same flow, limited to shops whose seller field for the caller's BU contains the caller. A
	 * caller with no recognised BU produces an OrQuery with no clauses.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchMyShops(String keyword, int userId, int categoryId, int sortBy, int offset, int limit) {
		List<CrmShop> crmShops = Lists.newArrayList();
		Request request = packageRequestMyShopsForBU(userId, categoryId, keyword, sortBy, offset, limit);
		Response response = appSearchService.search(request);
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			List<CrmShop> shopInfos = buildShopInfos(records);
			crmShops.addAll(shopInfos);
		} else {
			log.warn("Fail to search! loginId=" + userId + "&categoryId=" + categoryId + "&keyword=" + keyword + "&sortBy=" + sortBy+ "&offset=" + offset + "&limit=" + limit);
		}
		return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), crmShops);
	}

	/**
	 * Builds its request inline: an optional geo radius around lng/lat, keyword, city and category
	 * filters, and an ownership filter chosen by ownerType. Unlike the list searches it returns
	 * total 0 with SERVICE_INTERNAL_ERROR on failure. It maps records through buildNearbyResult,
	 * so each shop carries a distance and an ownerType.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchNearbyShops(String keyword, int userId, int categoryId, int cityID, int sortBy, int ownerType,double lng, double lat, int distance, int offset, int limit){
		// Platform MAPI and APPLICATION are set the same way in every request this class builds.
		Request request = new Request(Request.Platform.MAPI, APPLICATION);
		request.setLimit(offset, limit);
		request.setClientIp(NetworkUtil.getLocalIp());
		request.setOutputFieldList(SEARCH_FIELDS);
        // The BU code is looked up once here and used by the PUBLIC and OTHERS branches. It is 0
        // if the lookup throws.
        int bu = getUserBU(userId);
        List<Integer> loginIds = Arrays.asList(userId);

		// Geo filtering needs both coordinates non-zero. A point with either coordinate exactly
		// 0.0 counts as no location, so no radius filter, distance output or distance sort is
		// added.
		if(lng != 0.0 && lat != 0.0){
			Poi poi = new Poi(lng, lat);
			// A non-positive radius becomes 5000; for example, distance -1 is replaced by 5000.
			if(distance <= 0){
				distance = 5000;
			}
			GeoQuery geoQuery = new GeoQuery(SHOP_POI, poi, distance);

			request.addQuery(geoQuery);
			request.addOutputField(SHOP_POI);
			// Asks the service to compute and return the distance from poi as an extra output.
			request.addOutputField(new LeafNode(new DistanceFunction(SHOP_POI, poi)));
			// ORDER_BY_DISTANCE_ASC is honoured only inside this block. Without coordinates it
			// adds no sort.
			if (sortBy == ORDER_BY_DISTANCE_ASC){
				request.addSortItem(new SortItem(new DistanceFunction(SHOP_POI, poi), Request.SortOrder.ASC));
			}
		}
		//按商户名称查询
		if(StringUtils.isNotBlank(keyword)){
			KeywordQuery keywordQuery = new KeywordQuery("searchkeyword", keyword);
			request.addQuery(keywordQuery);
		}
		// City and category apply only for positive ids, whereas the package* builders test
		// categoryId != 0.
		if(cityID > 0){
			TermQuery termQuery = new TermQuery("cityid", String.valueOf(cityID));
			request.addQuery(termQuery);
		}
		//按分类ID查询
		if(categoryId > 0){
            TermQuery termQuery = new TermQuery("shoptype", String.valueOf(categoryId));
            request.addQuery(termQuery);
		}
		//排序
		if(sortBy == ORDER_BY_HITS_DESC) {
			request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
		}
		// Territories are fetched only when an ownership filter is requested. They are converted
		// to strings because TermQuery is given string values.
		if(ownerType != OwnerType.UNKNOWN){
			List<Integer> territoryIds = getUserTerritoryIds(userId);
			List<String> territoryIdStrs = new ArrayList<>();
			for(Integer territoryId : territoryIds){
				territoryIdStrs.add(Integer.toString(territoryId));
			}
			switch (ownerType) {
			//查询该搜索范围内的公海数据
			case OwnerType.PUBLIC:
				// With no territories there is nothing to match. It returns 0 and an empty list
				// without calling the service and without an error message.
				if (territoryIds.isEmpty()){
					return new Tuple<Integer, List<CrmShop>>(0, Collections.EMPTY_LIST);
				}
				AndQuery ownerQuery = new AndQuery();
	            Query territoryQuery = new TermQuery("territoryid", territoryIdStrs);
	            // Combines territory membership with the BU seller field equal to 0. For a BU
	            // outside 1 to 5 the helper returns null, and only the territory term remains.
	            Query publicQuery = createTermQueryByPublicSeaForBu(bu, publicSeaLoginId);
	            ownerQuery.addQuery(territoryQuery);
	            if (publicQuery != null) {
	                ownerQuery.addQuery(publicQuery);
	            }
				request.addQuery(ownerQuery);
				break;
				//查询我的商户
			case OwnerType.MY:
	            // Matches shops where the caller appears in the seller field of the caller's BU.
	            OrQuery myQuery = createOrQueryByLoginIdForBU(loginIds);
				request.addQuery(myQuery);
				break;
				//查询别人的商户
			case OwnerType.OTHERS:
				// The tokens are "0" and the caller's id, e.g. ["0", "42"] for user 42. Shops that
				// are unowned, or owned by the caller, in that BU field are excluded.
				List<String> tokens = new ArrayList<String>(Arrays.asList(String.valueOf(publicSeaLoginId)));
				tokens.add("" + userId);
	            // Only the seller field of the caller's own BU is excluded. With BU 0 no seller
	            // exclusion is added, leaving only the territory exclusion below.
	            if (bu == 1) {
	                Query userNotQuery = new TermQuery("basellers", tokens);
	                request.addNotQuery(userNotQuery);
	            }

	            if (bu == 2) {
	                Query userNotQuery = new TermQuery("adsellers", tokens);
	                request.addNotQuery(userNotQuery);
	            }

	            if (bu == 3) {
	                Query userNotQuery = new TermQuery("weddingsellers", tokens);
	                request.addNotQuery(userNotQuery);
	            }

	            //外卖
	            if (bu == 5) {
	                Query userNotQuery = new TermQuery("takeawaysellers", tokens);
	                request.addNotQuery(userNotQuery);
	            }
	            //餐厅预定
	            if (bu == 4) {
	                Query userNotQuery = new TermQuery("bookingsellers", tokens);
	                request.addNotQuery(userNotQuery);
	            }
				// Also excludes shops in the caller's territories, so OTHERS yields shops owned by
				// someone else outside those territories.
				Query territoryNotQuery = new TermQuery("territoryid", territoryIdStrs);
				request.addNotQuery(territoryNotQuery);
				break;
			default:
				break;
			}
		}
		//发送请求得到返回结果
		Response response = appSearchService.search(request);
		List<CrmShop> crmShops= new ArrayList<CrmShop>();
		// Success returns the service total. Failure, below, returns total 0 and the error
		// message.
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			buildNearbyResult(crmShops, records, userId);
			return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), crmShops);
		}
		return new Tuple<Integer, List<CrmShop>>(0, crmShops, SERVICE_INTERNAL_ERROR);
	}

	/**
	 * Finds shops by keyword that are not already linked to customerID, ordered by hits. userID
	 * does not affect the query; it only feeds the ownerType computed for each result.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchAddibleShop(int customerID, String keyword, int userID, int cityID, int offset, int limit){
		Request request = new Request(Request.Platform.MAPI, APPLICATION);
	    
	    request.setLimit(offset, limit);
	    request.setClientIp(NetworkUtil.getLocalIp());
	    request.setOutputFieldList(SEARCH_FIELDS);

		if(StringUtils.isNotBlank(keyword)){
			KeywordQuery keywordQuery = new KeywordQuery(SEARCH_KEYWORD, keyword);
		    request.addQuery(keywordQuery);
		}

		// For a positive city, a descending apolloelevation sort is added and the city id is sent
		// as elevateids info. This sort item comes before the monthlyhits sort added further down.
		if (cityID > 0) {
			request.addSortItem(new SortItem("apolloelevation", Request.SortOrder.DESC));
	        request.addInfo("elevateids", String.valueOf(cityID));
		}
		
	    // Excludes shops whose customerid equals the given customer. Zero or negative disables the
	    // exclusion.
	    if (customerID > 0) {
	        request.addNotQuery(new TermQuery("customerid", String.valueOf(customerID)));
	    }

        // The monthlyhits DESC sort is always added; it is the only sort when cityID is not
        // positive.
        request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
		//发送请求得到返回结果
		Response response = appSearchService.search(request);
		List<CrmShop> shopCustomers = new ArrayList<CrmShop>();
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			buildNearbyResult(shopCustomers, records, userID);
			return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), shopCustomers);
		}
		return new Tuple<Integer, List<CrmShop>>(0, shopCustomers, SERVICE_INTERNAL_ERROR);
	}

	/**
	 * Queries the POI service for the given shop ids and returns its records unconverted, using
	 * the output fields set by initSearchRequest. shopIds must not be null because it is iterated.
	 * The status is not checked: a non-null response's record list is returned as it is, and only
	 * a null response gives an empty list.
	 */
	@Override
	public List<Record> searchPOIByShopIds(List<String> shopIds, int offset, int limit) {
		Request shopSearchRequest = initSearchRequest(offset, limit);
		//获取所有搜索商户id的poi信息
		List<String> searchShopIds = new ArrayList<>();
		for(String shopId : shopIds){
			searchShopIds.add(shopId);
		}
		Query shopIdQuery = new TermQuery("shopid", searchShopIds);
		shopSearchRequest.addQuery(shopIdQuery);
		List<Record> records = new ArrayList<Record>(); 
		Response response = searchPOIService.search(shopSearchRequest);
		if (response != null) {
			records = response.getRecordList();
		}
		return records;
	}

	/**
	 * Returns shops in any of the given territories regardless of owner, with category, keyword
	 * and sort applied. The caller's identity plays no part.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchTerritoryShops(String keyword, List<Integer> territoryIds, int categoryId, int sortBy, int offset, int limit){
		List<CrmShop> crmShops = Lists.newArrayList();
		Request request = packageTerritoryShopsForBU(offset, limit, territoryIds, sortBy, categoryId, keyword);
		Response response = appSearchService.search(request);
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			List<CrmShop> shopInfos = buildShopInfos(records);
			crmShops.addAll(shopInfos);
		} else {
			log.warn("Fail to search! territoryIds=" + territoryIds + "&categoryId=" + categoryId + "&keyword=" + keyword + "&sortBy=" + sortBy+ "&offset=" + offset + "&limit=" + limit);
		}
		return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), crmShops);

	}

	/**
	 * No owner or territory restriction applies; only category and keyword filter the results.
	 */
	@Override
	public Tuple<Integer, List<CrmShop>> searchAdminShops(String keyword, int categoryId, int sortBy, int offset, int limit) {
		List<CrmShop> crmShops = Lists.newArrayList();
		Request request = packageAdminShopsForBU(offset, limit, sortBy, categoryId, keyword);
		Response response = appSearchService.search(request);
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			List<CrmShop> shopInfos = buildShopInfos(records);
			crmShops.addAll(shopInfos);
		} else {
			log.warn("Fail to search! categoryId=" + categoryId + "&keyword=" + keyword + "&sortBy=" + sortBy+ "&offset=" + offset + "&limit=" + limit);
		}
		return new Tuple<Integer, List<CrmShop>>(response.getTotalHits(), crmShops);

	}

	/**
	 * Looks up shops by id. On failure it returns Collections.EMPTY_LIST, which is immutable, so
	 * callers must not add to the result.
	 */
	@Override
	public List<CrmShop> searchShopsByIds(List<Integer> shopIds) {
		Request request = packageShopIdsRequest(shopIds);
		Response response = appSearchService.search(request);
		if("ok".equalsIgnoreCase(response.getStatus())){
			List<Record> records = response.getRecordList();
			return buildShopInfos(records);
		} else {
			log.warn("Fail to search! shopIds=" + shopIds);
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * Delegates to customerInfoService. The package* builders guard against a null or empty
	 * result, while searchNearbyShops iterates it directly.
	 */
	private List<Integer> getUserTerritoryIds(Integer loginId) {
	    return customerInfoService.getMyTerritoryIds(loginId);
	}

	/**
	 * Returns the user's BU code, or 0 when the lookup throws. Since 0 matches none of the BU
	 * branches, such users get no seller-field term.
	 */
	private int getUserBU(Integer loginId){
        int userBU = 0;
        try{
            userBU = userGroupService.getBUbyLoginId(loginId);
        } catch (Exception ex){
            log.error("userGroupService.getBUbyLoginId failed, loginId=" + loginId, ex);
        }
        return userBU;
	}
	/**
	 * 创建基于多个销售人员ID的OrQuery，兼容事业群
	 * @param loginIds
	 * @return
	 */
	private OrQuery createOrQueryByLoginIdForBU(List<Integer> loginIds) {
        // Groups login ids by BU and ORs one TermQuery per non-empty group on that BU's seller
        // field: 1 basellers, 2 adsellers, 3 weddingsellers, 4 bookingsellers, 5 takeawaysellers.
        // Example: ids 7 (BU 1) and 9 (BU 2) give basellers:[7] OR adsellers:[9]. Null or empty
        // input returns an OrQuery with no clauses.
        OrQuery orQuery = new OrQuery();
        if (loginIds != null && !loginIds.isEmpty()) {
            List<String> loginIdsParam_JY = new ArrayList<String>(); // 拜访
            List<String> loginIdsParam_JH = new ArrayList<String>(); // 祝福
            List<String> loginIdsParam_AD = new ArrayList<String>(); // 广告
            List<String> loginIdsParam_YD = new ArrayList<String>(); // 预定
            List<String> loginIdsParam_WM = new ArrayList<String>(); // 外卖
            for (Integer loginId : loginIds) {
                // getUserBU is called again in each else-if, so one login id can trigger up to
                // five lookups. Ids with BU 0 or outside 1 to 5 fall through every branch and are
                // dropped.
                if (1 == getUserBU(loginId)) {
                    loginIdsParam_JY.add(Integer.toString(loginId));
                } else if (3 == getUserBU(loginId)) {
                    loginIdsParam_JH.add(Integer.toString(loginId));
                } else if (2 == getUserBU(loginId)) {
                    loginIdsParam_AD.add(Integer.toString(loginId));
                } else if (4 == getUserBU(loginId)) {
                    loginIdsParam_YD.add(Integer.toString(loginId));
                } else if (5 == getUserBU(loginId)) {
                    loginIdsParam_WM.add(Integer.toString(loginId));
                }
            }

            if (!loginIdsParam_JY.isEmpty()) {
                TermQuery termQuery = new TermQuery("basellers", loginIdsParam_JY);
                orQuery.addQuery(termQuery);
            }

            if (!loginIdsParam_JH.isEmpty()) {
                TermQuery termQuery = new TermQuery("weddingsellers", loginIdsParam_JH);
                orQuery.addQuery(termQuery);
            }

            if (!loginIdsParam_AD.isEmpty()) {
                TermQuery termQuery = new TermQuery("adsellers", loginIdsParam_AD);
                orQuery.addQuery(termQuery);
            }

            //餐厅预定
            if (!loginIdsParam_YD.isEmpty()) {
                TermQuery termQuery = new TermQuery("bookingsellers", loginIdsParam_YD);
                orQuery.addQuery(termQuery);
            }

            //外卖
            if (!loginIdsParam_WM.isEmpty()) {
                TermQuery termQuery = new TermQuery("takeawaysellers", loginIdsParam_WM);
                orQuery.addQuery(termQuery);
            }
        }

        return orQuery;
    }

    /**
     * 创建对应BU公海的TermQuery
     * @param bu
     * @return
     */
    private TermQuery createTermQueryByPublicSeaForBu(Integer bu, Integer loginId) {

        // Maps a BU to a TermQuery matching loginId on that BU's seller field, using the same
        // mapping as createOrQueryByLoginIdForBU. Callers pass publicSeaLoginId. For any other BU
        // it returns null, and callers then skip the term.
        List<String> loginIdsParam = new ArrayList<String>();
        loginIdsParam.add(String.valueOf(loginId));
        if (bu == 1) {
            return new TermQuery("basellers", loginIdsParam);
        } else if (bu == 2) {
            return new TermQuery("adsellers", loginIdsParam);
        } else if (bu == 3) {
            return new TermQuery("weddingsellers", loginIdsParam);
        } else if (bu == 5) {
            return new TermQuery("takeawaysellers", loginIdsParam);
        } else if (bu == 4) {
            return new TermQuery("bookingsellers", loginIdsParam);

        }

        return null;
    }

	/**
     * 包装ShopForManager -ALL，兼容事业群
     * @return
     */
    private Request packageRequestAllShopsForBU(Integer loginId, int categoryId, String keyword, int sortBy, int offset, int limit) {
        // Builds (caller's own shops OR (in caller's territories AND unowned in caller's BU)) AND
        // category AND keyword. Category is skipped when 0 and keyword when blank.
        Request request = new Request(Request.Platform.MAPI, APPLICATION);
        request.setLimit(offset, limit);
        request.setOutputFieldList(SEARCH_FIELDS);
        request.setClientIp(NetworkUtil.getLocalIp());
        List<Integer> loginIds = Arrays.asList(loginId);
        // Territory ids and BU are each looked up once per request here.
        List<Integer> territoryIds = getUserTerritoryIds(loginId);
        Integer bu = getUserBU(loginId);

        OrQuery loginIdsQueryOrTerritoryQuery = new OrQuery();
        OrQuery loginIdsQuery = createOrQueryByLoginIdForBU(loginIds);
        loginIdsQueryOrTerritoryQuery.addQuery(loginIdsQuery);
        AndQuery territoryQuery = new AndQuery();

        if (territoryIds != null && !territoryIds.isEmpty()) {
            List<String> territoryIdPara = new ArrayList<String>();
            for (Integer territoryId : territoryIds) {
                territoryIdPara.add(String.valueOf(territoryId));
            }

            TermQuery termQuery = new TermQuery("territoryid", territoryIdPara);
            territoryQuery.addQuery(termQuery);
        }

        // With an unrecognised BU this is null, so the territory branch holds only the territory
        // term.
        TermQuery publicSeaForBuIdQuery = createTermQueryByPublicSeaForBu(bu, publicSeaLoginId);
        if (publicSeaForBuIdQuery != null) {
            territoryQuery.addQuery(publicSeaForBuIdQuery);
        }

        loginIdsQueryOrTerritoryQuery.addQuery(territoryQuery);
        AndQuery andQuery = new AndQuery();

        if (categoryId != 0) {
            TermQuery termQuery = new TermQuery("shoptype", Integer.toString(categoryId));
            andQuery.addQuery(termQuery);
        }
		if(StringUtils.isNotBlank(keyword)){
			KeywordQuery keywordQuery = new KeywordQuery(SEARCH_KEYWORD, keyword);
            andQuery.addQuery(keywordQuery);
		}
        andQuery.addQuery(loginIdsQueryOrTerritoryQuery);
        request.addQuery(andQuery);

        // Sort chain shared by all package* builders: the chosen key first, then monthlyhits,
        // descending for code 1 and ascending otherwise. Examples: sortBy 4 gives visitdate DESC
        // then monthlyhits ASC; sortBy 1 adds monthlyhits DESC twice; sortBy 2 reaches default and
        // leaves only monthlyhits ASC.
        if (sortBy != 0) {
            switch (sortBy) {
                case ORDER_BY_HITS_DESC: {
                    request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_VISIT_DATE_DESC: {
                    request.addSortItem(new SortItem("visitdate", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_LEFT_TIME_ASC: {
                    request.addSortItem(new SortItem("lefttime", Request.SortOrder.ASC));
                    break;
                }
                default:
                    break;
            }

            request.addSortItem(new SortItem("monthlyhits", sortBy == ORDER_BY_HITS_DESC ? Request.SortOrder.DESC : Request.SortOrder.ASC));
        }

        return request;
    }

    /**
     * 包装查询MyShops请求, 兼容事业群
     * 
     * @return
     */
    private Request packageRequestMyShopsForBU(Integer loginId, int categoryId, String keyword, int sortBy, int offset, int limit) {
        // Filter terms go into an AndQuery. The seller OrQuery is added as a separate top-level
        // query.
        Request request = new Request(Request.Platform.MAPI, APPLICATION);
        request.setLimit(offset, limit);
        request.setOutputFieldList(SEARCH_FIELDS);
        request.setClientIp(NetworkUtil.getLocalIp());
        List<Integer> loginIds = Arrays.asList(loginId);

        AndQuery andQuery = new AndQuery();
        if (categoryId != 0) {
            TermQuery termQuery = new TermQuery("shoptype", Integer.toString(categoryId));
            andQuery.addQuery(termQuery);
        }
		if(StringUtils.isNotBlank(keyword)){
			KeywordQuery keywordQuery = new KeywordQuery(SEARCH_KEYWORD, keyword);
            andQuery.addQuery(keywordQuery);
		}
        // The AndQuery is added only when it has a clause, so a request with neither category nor
        // keyword gets no empty AndQuery.
        if (!andQuery.getQueryList().isEmpty()) {
            request.addQuery(andQuery);
        }

        OrQuery orQueryOnLoginId = createOrQueryByLoginIdForBU(loginIds);

        request.addQuery(orQueryOnLoginId);

        if (sortBy != 0) {
            switch (sortBy) {
                case ORDER_BY_HITS_DESC: {
                    request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_VISIT_DATE_DESC: {
                    request.addSortItem(new SortItem("visitdate", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_LEFT_TIME_ASC: {
                    request.addSortItem(new SortItem("lefttime", Request.SortOrder.ASC));
                    break;
                }
                default:
                    break;
            }

            request.addSortItem(new SortItem("monthlyhits", sortBy == ORDER_BY_HITS_DESC ? Request.SortOrder.DESC : Request.SortOrder.ASC));
        }

        return request;
    }

    /**
     * 包装查询公海shops请求, 兼容事业群
     * 
     * @return
     */
    private Request packageRequestPublicShopsForBU(Integer loginId, int categoryId, String keyword, int sortBy, int offset, int limit) {
        // Puts territory, category, keyword and the BU seller field equal to publicSeaLoginId into
        // one AndQuery. Unlike the PUBLIC case of searchNearbyShops, it still searches when the
        // caller has no territories, just without a territory term.
        Request request = new Request(Request.Platform.MAPI, APPLICATION);
        request.setLimit(offset, limit);
        request.setOutputFieldList(SEARCH_FIELDS);
        request.setClientIp(NetworkUtil.getLocalIp());
        Integer bu = getUserBU(loginId);

        List<Integer> territoryIds = getUserTerritoryIds(loginId);
        AndQuery andQuery = new AndQuery();
        //城区
        if (territoryIds != null && !territoryIds.isEmpty()) {
            List<String> territoryIdStrList = new ArrayList<String>();
            for (Integer territoryId : territoryIds) {
                territoryIdStrList.add(Integer.toString(territoryId));
            }

            TermQuery termQuery = new TermQuery("territoryid", territoryIdStrList);
            andQuery.addQuery(termQuery);
        }

        // 大分类ID
        if (categoryId != 0) {
            TermQuery termQuery = new TermQuery("shoptype", Integer.toString(categoryId));
            andQuery.addQuery(termQuery);
        }

        if (StringUtils.isNotBlank(keyword)) {
            KeywordQuery keywordQuery = new KeywordQuery(SEARCH_KEYWORD, keyword);
            andQuery.addQuery(keywordQuery);
        }

        // A BU outside 1–5 adds no seller term, leaving only the territory, category and keyword
        // filters.
        List<String> loginIdsParam = new ArrayList<String>();
        // Single token "0", matching shops whose BU seller field holds publicSeaLoginId.
        loginIdsParam.add(String.valueOf(publicSeaLoginId));
        if (bu == 1) {
            TermQuery termQuery = new TermQuery("basellers", loginIdsParam);
            andQuery.addQuery(termQuery);
        }

        if (bu == 2) {
            TermQuery termQuery = new TermQuery("adsellers", loginIdsParam);
            andQuery.addQuery(termQuery);
        }

        if (bu == 3) {
            TermQuery termQuery = new TermQuery("weddingsellers", loginIdsParam);
            andQuery.addQuery(termQuery);
        }

        //外卖
        if (bu == 5) {
            TermQuery termQuery = new TermQuery("takeawaysellers", loginIdsParam);
            andQuery.addQuery(termQuery);
        }

        //餐厅预定
        if (bu == 4) {
            TermQuery termQuery = new TermQuery("bookingsellers", loginIdsParam);
            andQuery.addQuery(termQuery);
        }

        request.addQuery(andQuery);

        if (sortBy != 0) {
            switch (sortBy) {
                case ORDER_BY_HITS_DESC: {
                    request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_VISIT_DATE_DESC: {
                    request.addSortItem(new SortItem("visitdate", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_LEFT_TIME_ASC: {
                    request.addSortItem(new SortItem("lefttime", Request.SortOrder.ASC));
                    break;
                }
                default:
                    break;
            }

            request.addSortItem(new SortItem("monthlyhits", sortBy == ORDER_BY_HITS_DESC ? Request.SortOrder.DESC : Request.SortOrder.ASC));
        }
        return request;
    }

    /**
     * Same shape as the public-shops builder without the seller term: territories, category and
     * keyword are ANDed, then the shared sort chain is applied. Null or empty territoryIds adds no
     * territory term.
     */
    private Request packageTerritoryShopsForBU(int offset, int limit, List<Integer> territoryIds, int sortBy, int categoryId, String keyword) {
        Request request = new Request(Request.Platform.MAPI, APPLICATION);
        request.setLimit(offset, limit);
        request.setOutputFieldList(SEARCH_FIELDS);
        request.setClientIp(NetworkUtil.getLocalIp());

        AndQuery andQuery = new AndQuery();
		//城区
        if (territoryIds != null && !territoryIds.isEmpty()) {
            List<String> territoryIdStrList = new ArrayList<String>();
            for (Integer territoryId : territoryIds) {
                territoryIdStrList.add(Integer.toString(territoryId));
            }

            TermQuery termQuery = new TermQuery("territoryid", territoryIdStrList);
            andQuery.addQuery(termQuery);
        }

		// 大分类ID
		if(categoryId != 0){
			TermQuery termQuery = new TermQuery("shoptype", Integer.toString(categoryId));
            andQuery.addQuery(termQuery);
		}

		//关键字
		if(StringUtils.isNotBlank(keyword)){
			KeywordQuery keywordQuery = new KeywordQuery(SEARCH_KEYWORD, keyword);
            andQuery.addQuery(keywordQuery);
		}

		request.addQuery(andQuery);

        if (sortBy != 0) {
            switch (sortBy) {
                case ORDER_BY_HITS_DESC: {
                    request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_VISIT_DATE_DESC: {
                    request.addSortItem(new SortItem("visitdate", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_LEFT_TIME_ASC: {
                    request.addSortItem(new SortItem("lefttime", Request.SortOrder.ASC));
                    break;
                }
                default:
                    break;
            }

            request.addSortItem(new SortItem("monthlyhits", sortBy == ORDER_BY_HITS_DESC ? Request.SortOrder.DESC : Request.SortOrder.ASC));
        }

        return request;
	}

	/**
	 * Filters only by category and keyword. With neither, the AndQuery is added with no clauses.
	 */
	private Request packageAdminShopsForBU(int offset, int limit, int sortBy, int categoryId, String keyword) {
        Request request = new Request(Request.Platform.MAPI, APPLICATION);
        request.setLimit(offset, limit);
        request.setOutputFieldList(SEARCH_FIELDS);
        request.setClientIp(NetworkUtil.getLocalIp());

        AndQuery andQuery = new AndQuery();

		// 大分类ID
		if(categoryId != 0){
			TermQuery termQuery = new TermQuery("shoptype", Integer.toString(categoryId));
            andQuery.addQuery(termQuery);
		}

		//关键字
		if(StringUtils.isNotBlank(keyword)){
			KeywordQuery keywordQuery = new KeywordQuery(SEARCH_KEYWORD, keyword);
            andQuery.addQuery(keywordQuery);
		}

		request.addQuery(andQuery);

        if (sortBy != 0) {
            switch (sortBy) {
                case ORDER_BY_HITS_DESC: {
                    request.addSortItem(new SortItem("monthlyhits", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_VISIT_DATE_DESC: {
                    request.addSortItem(new SortItem("visitdate", Request.SortOrder.DESC));
                    break;
                }
                case ORDER_BY_LEFT_TIME_ASC: {
                    request.addSortItem(new SortItem("lefttime", Request.SortOrder.ASC));
                    break;
                }
                default:
                    break;
            }

            request.addSortItem(new SortItem("monthlyhits", sortBy == ORDER_BY_HITS_DESC ? Request.SortOrder.DESC : Request.SortOrder.ASC));
        }

        return request;
		
	}

	/**
	 * Builds an id lookup with no setLimit call, unlike every other request here. Null or empty
	 * ids leave the AndQuery without clauses.
	 */
	private Request packageShopIdsRequest(List<Integer> shopIds){
		Request request = new Request(Request.Platform.MAPI, APPLICATION);
		AndQuery andQuery = new AndQuery();
		if(shopIds != null && !shopIds.isEmpty()){
            List<String> searchShopIds = new ArrayList<String>();
            for(Integer shopId  : shopIds){
                searchShopIds.add(Integer.toString(shopId));
			}
            TermQuery termQuery = new TermQuery("shopid", searchShopIds);
            andQuery.addQuery(termQuery);
		}
		request.addQuery(andQuery);


        request.setOutputFieldList(SEARCH_FIELDS);
        request.setClientIp(NetworkUtil.getLocalIp());
		return request;
	}

	/**
	 * Maps each record with buildShopInfo, keeping their order. A record that fails to parse
	 * throws, so no list is returned at all.
	 */
	private List<CrmShop> buildShopInfos(List<Record> records){
		List<CrmShop> shopInfos = new ArrayList<CrmShop>();
		for(Record record : records){
			shopInfos.add(buildShopInfo(record));
		}
		return shopInfos;
	}

	/**
	 * The numeric fields shopid, cityid, shoppower, monthlyhits and shoptype go through
	 * Integer.parseInt, so a missing or non-numeric value throws NumberFormatException.
	 * Multi-valued seller and owner fields keep only their first token; for example, basellers "12
	 * 34" sets 12.
	 */
	private CrmShop buildShopInfo(Record record){
		CrmShop shopInfo = new CrmShop();
		shopInfo.setShopId(Integer.parseInt(record.get("shopid")));
		shopInfo.setShopName(record.get("shopname"));
		shopInfo.setBranchName(record.get("branchname"));
		shopInfo.setCityId(Integer.parseInt(record.get("cityid")));
		shopInfo.setCategory(record.get("maincategoryname"));
		shopInfo.setShopPower(Integer.parseInt(record.get("shoppower")));
		shopInfo.setHits(Integer.parseInt(record.get("monthlyhits")));
		shopInfo.setPhoneNo1(record.get("phoneno"));
		shopInfo.setPhoneNo2(record.get("phoneno2"));
		shopInfo.setAddress(record.get("address"));
		shopInfo.setShopType(Integer.parseInt(record.get("shoptype")));

		String userIdStr = record.get("userid");
		String baSellers = record.get("basellers");
		String takeAwaySellers = record.get("takeawaysellers");
		String adSellers = record.get("adsellers");
		String bookingSellers = record.get("bookingsellers");
		String weddingSellers = record.get("weddingsellers");
		String visitDateStr = record.get("visitdate");
		// visitdate keeps only the text before its first space, dropping a time part if one
		// follows.
		if (StringUtils.isNotBlank(visitDateStr)) {
			shopInfo.setVisitDate(visitDateStr.split(" ")[0]);
        }
		String leftTimeStr = record.get("lefttime");
		// leftTime is set only for a digits-only value; otherwise it keeps CrmShop's default.
		if (StringUtils.isNumeric(leftTimeStr) && StringUtils.isNotBlank(leftTimeStr))
			shopInfo.setLeftTime(Integer.parseInt(leftTimeStr));

        // The first userid token becomes ownerId. Unlike buildNearbyResult, this method computes
        // no ownerType.
        if (StringUtils.isNotBlank(userIdStr)) {
            String[] userIds = userIdStr.split(DEFAULT_SEPERATOR);
			shopInfo.setOwnerId(Integer.parseInt(userIds[0]));

        }

        if (StringUtils.isNotBlank(baSellers)) {
            String[] userIds = baSellers.split(DEFAULT_SEPERATOR);
			shopInfo.setBaSellers(Integer.parseInt(userIds[0]));
        }

        //外卖
        if (StringUtils.isNotBlank(takeAwaySellers)) {
            String[] userIds = takeAwaySellers.split(DEFAULT_SEPERATOR);
			shopInfo.setTakeAwaySellers(Integer.parseInt(userIds[0]));
        }
        //广告
        if (StringUtils.isNotBlank(adSellers)) {
            String[] userIds = adSellers.split(DEFAULT_SEPERATOR);
			shopInfo.setAdSellers(Integer.parseInt(userIds[0]));
        }
        // 预订
        if (StringUtils.isNotBlank(bookingSellers)) {
            String[] userIds = bookingSellers.split(DEFAULT_SEPERATOR);
			shopInfo.setBookingSellers(Integer.parseInt(userIds[0]));
        }
        //祝福
        if (StringUtils.isNotBlank(weddingSellers)) {
            String[] userIds = weddingSellers.split(DEFAULT_SEPERATOR);
			shopInfo.setWeddingSellers(Integer.parseInt(userIds[0]));
        }

		String territoryIdStr = record.get("territoryid");
		
		List<Integer> territoryIds = new ArrayList<Integer>();
		// All territory tokens are kept, e.g. "3 8" gives [3, 8]. A blank value gives an empty
		// list rather than null.
		if(StringUtils.isNotBlank(territoryIdStr)){
			String[] splitIds = territoryIdStr.split(DEFAULT_SEPERATOR);
			for(String id: splitIds){
				territoryIds.add(Integer.parseInt(id));
			}
		}
		shopInfo.setTerritoryIds(territoryIds);
		return shopInfo;
	}

	/**
	 * Appends one CrmShop per record to crmShops and classifies its ownership for userId through
	 * getOwnerType, which fetches userId's territories once per record. shopid, cityid and
	 * shoppower go through Integer.valueOf, so they must be present and numeric.
	 */
	private void buildNearbyResult(Collection<CrmShop> crmShops, Iterable<Record> records, int userId){
		List<Integer> shopIDs = new ArrayList<Integer>();
		for (Record record : records) {
			String shopID = record.get("shopid");
			String cityIDStr = record.get("cityid");
			String shopName = record.get("shopname");
			
			String branchName = record.get("branchname");
			String address = record.get("address");
			String categoryName = record.get("maincategoryname");
			String shopPower = record.get("shoppower");
			String realDistance = record.get("_distance_");

			String phoneNo1 = record.get("phoneno");
			String phoneNo2 = record.get("phoneno2");
			String dealgroupIDs = record.get("dealgroupid");
			String defaultPoi = record.get("shoppoi");
			String monthlyHits = record.get("monthlyhits");
			String userIdStr = record.get("userid");
			String territoryIdStr = record.get("territoryid");
			String baSellers = record.get("basellers");
			String takeAwaySellers = record.get("takeawaysellers");
			String adSellers = record.get("adsellers");
			String bookingSellers = record.get("bookingsellers");
			String weddingSellers = record.get("weddingsellers");
			
			shopIDs.add(Integer.valueOf(shopID));

			CrmShop crmShop = new CrmShop();
			crmShop.setShopId(Integer.valueOf(shopID));
			crmShop.setCityId(Integer.valueOf(cityIDStr));
			crmShop.setShopName(shopName);
			
			crmShop.setBranchName(branchName);
			crmShop.setAddress(address);
			crmShop.setMainCategoryName(categoryName);
			crmShop.setShopPower(Integer.valueOf(shopPower));
			crmShop.setMonthHits(monthlyHits);

			// Distance is optional because it is only requested in geo searches. It is parsed as a
			// float and rounded, e.g. "1234.6" becomes 1235.
			if(realDistance != null){
				crmShop.setDistance(Math.round(Float.valueOf(realDistance)));
			}
			crmShop.setPhoneNo1(phoneNo1);
			crmShop.setPhoneNo2(phoneNo2);
			crmShop.setPoi(defaultPoi);

			if(StringUtils.isNotBlank(dealgroupIDs)){
			    crmShop.setDealgroupIDs(dealgroupIDs.split(DEFAULT_SEPERATOR));
			}

			// Defaults to "0", so a shop without userid counts as unowned in getOwnerType.
			String shopUserId = "0";
			if (StringUtils.isNotBlank(userIdStr)){
				String[] userIds = userIdStr.split(DEFAULT_SEPERATOR);
				shopUserId = userIds[0];
				// 所有者ID存放在团购标题字段中
				crmShop.setDealgroupTitle(shopUserId);
			}

            if (StringUtils.isNotBlank(userIdStr)) {
                String[] userIds = userIdStr.split(DEFAULT_SEPERATOR);
				crmShop.setOwnerId(Integer.parseInt(userIds[0]));

            }

            if (StringUtils.isNotBlank(baSellers)) {
                String[] userIds = baSellers.split(DEFAULT_SEPERATOR);
                crmShop.setBaSellers(Integer.parseInt(userIds[0]));
            }

            //外卖
            if (StringUtils.isNotBlank(takeAwaySellers)) {
                String[] userIds = takeAwaySellers.split(DEFAULT_SEPERATOR);
                crmShop.setTakeAwaySellers(Integer.parseInt(userIds[0]));
            }
            //广告
            if (StringUtils.isNotBlank(adSellers)) {
                String[] userIds = adSellers.split(DEFAULT_SEPERATOR);
                crmShop.setAdSellers(Integer.parseInt(userIds[0]));
            }
            // 预订
            if (StringUtils.isNotBlank(bookingSellers)) {
                String[] userIds = bookingSellers.split(DEFAULT_SEPERATOR);
                crmShop.setBookingSellers(Integer.parseInt(userIds[0]));
            }
            //祝福
            if (StringUtils.isNotBlank(weddingSellers)) {
                String[] userIds = weddingSellers.split(DEFAULT_SEPERATOR);
                crmShop.setWeddingSellers(Integer.parseInt(userIds[0]));
            }
            List<Integer> territoryIdList = new ArrayList<Integer>();
			if(StringUtils.isNotBlank(territoryIdStr)){
				String[] territoryIds = territoryIdStr.split(DEFAULT_SEPERATOR);
				for(String territoryId : territoryIds){
					territoryIdList.add(Integer.parseInt(territoryId));
				}
			}
            // Classification uses the first userid token, not the BU seller fields read above.
            crmShop.setOwnerType(getOwnerType(userId, Integer.parseInt(shopUserId), territoryIdList));
            crmShops.add(crmShop);
        }
	}

	/**
	 * Checks in this order: the caller owns the shop (MY), someone else owns it (OTHERS), it is
	 * unowned and in a caller territory (PUBLIC), otherwise OTHER_TERRITORY. Example: caller 5,
	 * owner 0, shop territories [3] and caller territories [3, 8] give PUBLIC; owner 7 gives
	 * OTHERS whatever the territories.
	 */
	private int getOwnerType(int userId, int shopOwnerId, List<Integer> shopTerritoryIds){
		// Territories are fetched before any check, so every call does the lookup even when the
		// result is MY or OTHERS.
		List<Integer> userTerritoryIds = getUserTerritoryIds(userId);
		//是我的商户
		if(userId == shopOwnerId){
			return OwnerType.MY;
		}
		//有负责人，且不是我
		if(shopOwnerId != 0){
			return OwnerType.OTHERS;
		}
		//无负责人，在我的区域
		if(inMyTerritory(userTerritoryIds, shopTerritoryIds)){
			return OwnerType.PUBLIC;
		}

		return OwnerType.OTHER_TERRITORY;
	}

	private boolean inMyTerritory(List<Integer> myTerritoryIds, List<Integer> shopTerritoryIds) {
		// Either list null or empty means no overlap.
		if (CollectionUtils.isEmpty(myTerritoryIds) || CollectionUtils.isEmpty(shopTerritoryIds))
			return false;
		for (Integer myTerritoryId : myTerritoryIds) {
			for (Integer shopTerritoryId : shopTerritoryIds) {
				// A caller territory id of 0 never matches, and equals compares the boxed values.
				// For example, caller ids [0, 4] against shop ids [0] give false, and against [4]
				// give true.
				if (myTerritoryId != 0 && myTerritoryId.equals(shopTerritoryId))
                    return true;
			}
		}
		return false;
	}

	/**
	 * Request for the POI service with its own output field list, separate from SEARCH_FIELDS: it
	 * asks for poi and fulladdress rather than shoppoi or the seller fields. The client ip comes
	 * from NetworkUtil.LOCAL_IP rather than getLocalIp().
	 */
	private Request initSearchRequest(int offset, int limit) {
	        Request shopSearchRequest = new Request(Request.Platform.MAPI, APPLICATION);
	        shopSearchRequest.setClientIp(NetworkUtil.LOCAL_IP);
			shopSearchRequest.addOutputField("shopid");
			shopSearchRequest.addOutputField("shopgroupid");
			shopSearchRequest.addOutputField("shopname");
			shopSearchRequest.addOutputField("branchname");
            shopSearchRequest.addOutputField("power");
            shopSearchRequest.addOutputField("branchtotal");
	        shopSearchRequest.addOutputField("cityid");
			shopSearchRequest.addOutputField("monthlyhits");
            shopSearchRequest.addOutputField("score3");
            shopSearchRequest.addOutputField("shoppower");
            shopSearchRequest.addOutputField("district");
            shopSearchRequest.addOutputField("shoptype");
            shopSearchRequest.addOutputField("maincategoryname");
            shopSearchRequest.addOutputField("primarytag");
            shopSearchRequest.addOutputField("poitags");
            shopSearchRequest.addOutputField("fulladdress");
			shopSearchRequest.addOutputField("phoneno");
			shopSearchRequest.addOutputField("shoptags");
			shopSearchRequest.addOutputField("poi");
            shopSearchRequest.addOutputField("avgprice");
            shopSearchRequest.addOutputField("hasgroup");
			shopSearchRequest.addOutputField("hasbooksetting");
			shopSearchRequest.addOutputField("hasmembercard");
            shopSearchRequest.addOutputField("haspromo");
            shopSearchRequest.addOutputField("hastakeaway");
	        // offset and limit are applied here, so searchPOIByShopIds pages the same way as the
	        // other searches.
	        shopSearchRequest.setLimit(offset, limit);
	        return shopSearchRequest;
	}

}
