package cn.com.ixvolio.online.sdk;

/**
 * Reply of apply, filled by Gson: applyId is what issue takes.
 */
public class OnlineApplyResponse {

	private Integer ret;
	private String msg;
	private String applyId;

	public Integer getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getApplyId() {
		return applyId;
	}
}
