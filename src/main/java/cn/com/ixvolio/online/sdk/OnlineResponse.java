package cn.com.ixvolio.online.sdk;

/**
 * Reply of getVCode, filled by Gson: ret is 0 on success, msg tells why not.
 */
public class OnlineResponse {

	private Integer ret;
	private String msg;

	public Integer getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}
}
