/*
 * Encrypts and decrypts with the JCE PBEWithMD5AndDES algorithm, using a key derived from a
 * caller's pin, in byte-array, Base64-string and file variants. Each public method passes its data
 * to encryptOrDecrypt, which builds a new key and cipher on every call from the fixed salt and
 * iteration count that all callers share. Because of that, data encrypted by one call decrypts
 * with the same pin in another.
 */
package cn.com.ixvolio.jcee.common.impl.crypto.cipher.symmetric;

import cn.com.ixvolio.jcee.common.impl.CipherException;
import cn.com.ixvolio.jcee.common.impl.utils.SparkIOUtils;

import java.io.File;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.spongycastle.util.encoders.Base64;

public class PBEUtil {
    /**
     * Encryption and decryption must use the same salt and iteration count, so they are constants
     * rather than being stored with the ciphertext.
     */
    static final int ITERATIONS = 1000;
    static final byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0};

    public static byte[] DecryptPBEWithMD5AndDES(byte[] data, String pin) throws IOException, CipherException { 
    	return encryptOrDecrypt(Cipher.DECRYPT_MODE, data, pin);
    }

    public static byte[] EncryptPBEWithMD5AndDES(byte[] data, String pin) throws IOException, CipherException {
    	return encryptOrDecrypt(Cipher.ENCRYPT_MODE, data, pin);
    }
    
    /**
     * Both the input and the output are Base64, so decrypting returns the plaintext bytes
     * Base64-encoded rather than as text.
     */
    public static String DecryptPBEWithMD5AndDES(String b64Data, String pin) throws IOException, CipherException {
    	byte[] data = encryptOrDecrypt(Cipher.DECRYPT_MODE, Base64.decode(b64Data), pin);
    	return Base64.toBase64String(data);
    }

    public static String EncryptPBEWithMD5AndDES(String b64Data, String pin) throws IOException, CipherException {
    	byte[] data = encryptOrDecrypt(Cipher.ENCRYPT_MODE, Base64.decode(b64Data), pin);
    	return Base64.toBase64String(data);
    }
    
    /**
     * Reads the whole source file into memory and writes the whole result at once, so file size is
     * limited by available heap.
     */
    public static void DecryptPBEWithMD5AndDES(File srcFile, File dstFile, String pin) throws IOException, CipherException {
    	byte[] srcData = SparkIOUtils.readAllBytes(srcFile.getCanonicalPath());
    	byte[] plainData = encryptOrDecrypt(Cipher.DECRYPT_MODE, srcData, pin);
    	SparkIOUtils.writeAllBytes(plainData, dstFile.getCanonicalPath());
    }

    public static void EncryptPBEWithMD5AndDES(File srcFile, File dstFile, String pin) throws IOException, CipherException {
    	byte[] srcData = SparkIOUtils.readAllBytes(srcFile.getCanonicalPath());
    	byte[] cipherData = encryptOrDecrypt(Cipher.ENCRYPT_MODE, srcData, pin);
    	SparkIOUtils.writeAllBytes(cipherData, dstFile.getCanonicalPath());
    }

    private static byte[] encryptOrDecrypt(int mode, byte[] data, String password) throws CipherException {
    	// The label is chosen before the mode is checked, so an invalid mode is reported as a
    	// failure to decrypt.
    	String operation = (mode == Cipher.ENCRYPT_MODE) ? "encrypt" : "decrypt";
    	try {
			if (mode != Cipher.ENCRYPT_MODE && mode != Cipher.DECRYPT_MODE) {
				throw new Exception("invalid mode:" + mode);
			}
			
			byte[] result;
			// Create PBE parameter set
			PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
			PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, ITERATIONS);
	
			Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
			cipher.init(mode, secretKey, pbeParameterSpec);
			// A single-shot doFinal pads to the 8-byte DES block, so 13 bytes encrypt to 16. A
			// wrong pin on decrypt usually shows up as a padding error, which the catch below
			// wraps.
			result = cipher.doFinal(data);
    		
    		return result;
    	} catch (Exception e) {
			throw new CipherException("fail to " + operation + " data.", e);
		}
    }
   
}
