package cn.com.ixvolio.spark.client.sdk.param;

/** The recommended-apps request: page size and start (negative: the handler's default). */
public class AppListRecommendParam {
	private Integer limit = 8;
	private Integer offset = -1;

	public Integer getLimit() {
		return limit;
	}

	public Integer getOffset() {
		return offset;
	}
}
