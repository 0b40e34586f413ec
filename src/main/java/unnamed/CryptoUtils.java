package unnamed;

/**
 * Ciphers and digests of the analytics requests: the AES of SecurityUtils and the MD5 of StringUtils.
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        return SecurityUtils.encrypt(text);
    }

    public static String decrypt(String text) {
        return SecurityUtils.decrypt(text);
    }

    public static String decode(String text) {
        return decrypt(text);
    }

    public static String sign(String text) {
        return StringUtils.md5(text);
    }

    public static String hash(String text) {
        return StringUtils.md5(text);
    }
}
