package cn.com.ixvolio.spark.client.sdk.data.response;

/** The captcha image as the server sent it (ret 0 when there are bytes). */
public class Oauth2CaptchaResponse extends Response {
	private byte[] captcha;

	public Oauth2CaptchaResponse(byte[] captcha) {
		this.captcha = captcha;
		if (captcha == null || captcha.length == 0) {
			ret = -1;
			message = "empty captcha";
		}
	}

	public byte[] getCaptcha() {
		return captcha;
	}
}
