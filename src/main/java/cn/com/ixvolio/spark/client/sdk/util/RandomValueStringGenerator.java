/*
 * Builds strings of the fixed length by drawing each character independently and uniformly from 62
 * letters and digits with SecureRandom.
 */
package cn.com.ixvolio.spark.client.sdk.util;

import java.security.SecureRandom;

/** Random letters and digits of a fixed length (the OAuth2 state). */
public class RandomValueStringGenerator {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private final SecureRandom random = new SecureRandom();
	private final int length;

	public RandomValueStringGenerator(int length) {
		this.length = length;
	}

	public String generate() {
		StringBuilder sb = new StringBuilder(length);
		// A length of zero gives an empty string; a negative length throws from the StringBuilder
		// constructor.
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
