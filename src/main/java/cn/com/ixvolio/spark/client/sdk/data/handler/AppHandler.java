/*
 * Wraps the app catalogue endpoints under protocol + "/api/app". Each method fills a fresh
 * parameter map, sends it through request4String inherited from SparkHandler, and wraps the
 * returned JSON string in a typed response object. List paging and filtering come from instance
 * state (limit, the fallback offset, sortby, categoryId and token), which callers set through
 * setters before calling the list methods, so one instance carries those settings across calls.
 * getAppResponse takes its token as an argument, while getAppListAllResponse uses the token field.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.AppCategoryResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.AppListResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.AppLogoResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.AppResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.CaRootResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.ImgResponse;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppHandler extends SparkHandler {
	private String basePath;
	private String token;
	
	public AppHandler(String protocol){
		basePath = protocol+"/api/app";
	}
	public void setToken(String token){
		this.token=token;
	}
	
	/**
	 * limit starts at 8 and is sent as a string by every list call; offset has no setter and stays
	 * 0, serving only as the fallback page start.
	 */
	private Integer limit=8;
	private Integer offset=0;
	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	private String sortby;
	private Integer categoryId;
	
	public void setSortby(String sortby) {
		this.sortby = sortby;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public AppResponse getAppResponse(String appId,String token) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
	
		// Rejected before any request because appId forms the path segment; an empty value would
		// leave the URL ending in a slash.
		if(appId==null||"".equals(appId)){
			throw new SparkClientException("appId is null");
		}
		if(token!=null&&!"".equals(token)){
			params.put("token", token);
		}
		
		String jsonString = request4String(basePath+"/"+appId, params, "get");
		
		
		return new AppResponse(jsonString);
		
	}
	
	/**
	 * ca根证书
	 * @param appId
	 * @return
	 * @throws Exception
	 */
	public CaRootResponse getAppCaRootResponse(String appId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();

		if(appId==null||"".equals(appId)){
			throw new SparkClientException("appId is null");
		}
		
		String jsonString = request4String(basePath+"/"+appId+"/ca/root", params, "get");
		
		return new CaRootResponse(jsonString);
	}
	
	/**
	 * 下载排行榜应用列表
	 * @param offset
	 * @return
	 */

	public AppListResponse getAppListRankResponse(Integer offset) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		

		params.put("limit", ""+limit);

		// Any offset of 0 or more is sent as given, so 16 becomes "16"; a negative one falls back
		// to the field and sends "0". A null offset fails at unboxing with a NullPointerException.
		if(offset>-1){
			params.put("offset", ""+offset);
		}else{
			params.put("offset", ""+this.offset);
		}
	
		
		String jsonString = request4String(basePath+"/list/rank", params, "post");
		return new AppListResponse(jsonString);
	}
	
	/**
	 * 应用分类列表
	 * @return
	 * @throws Exception
	 */
	public AppCategoryResponse getAppCategoryResponse() throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		

		
	
		
		String jsonString = request4String(basePath+"/category", params, "get");
		return new AppCategoryResponse(jsonString);
	}
	
	/**
	 * 应用列表推荐列表
	 * @param offset
	 * @return
	 * @throws Exception
	 */
	
	public AppListResponse getAppListRecommendResponse(Integer offset) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		

		params.put("limit", ""+limit);

		if(offset>-1){
			params.put("offset", ""+offset);
		}else{
			params.put("offset", ""+this.offset);
		}
	
		
		String jsonString = request4String(basePath+"/list/recommend", params, "post");
		return new AppListResponse(jsonString);
	}
	/**
	 * 应用商店
	 * @param offset
	 * @return
	 */
	public AppListResponse getAppListAllResponse(Integer offset) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("limit", ""+limit);

		if(offset>-1){
			params.put("offset", ""+offset);
		}else{
			params.put("offset", ""+this.offset);
		}
	    //排序方式
		if(sortby!=null&&!"".equals(sortby)){
		    params.put("sortby",sortby);
		}
		//应用分类ID
		if(categoryId!=null&&!"".equals(categoryId)){
		    params.put("categoryId", ""+categoryId);
		}
		// Unlike getAppResponse, an empty token is still sent here; only null is skipped.
		if(token!=null){
		    params.put("token", token);
		}
	
		
		String jsonString = request4String(basePath+"/list/all", params, "post");
		return new AppListResponse(jsonString);
	}

	/**
	 * 应用logo
	 */

	public AppLogoResponse getAppLogoResponse(List<String> idlist) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("appIds", idlist);
		
		String jsonString = request4String(basePath+"/logo", params, "post");
		return new AppLogoResponse(jsonString);
	}


	/**
	 * 获取应用图片
	 */

	public ImgResponse getAppPicResponse(String appId,Integer index) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		// type is sent only when an index is given; without it the request carries no parameters.
		if(index!=null){
			params.put("type", index);
		}

		
		String jsonString = request4String(basePath+"/"+appId+"/pic", params, "post");
		return new ImgResponse(jsonString);
	}
	
	

}
