// Stand-in for Adyen client-side encryption (Android 1.x), which no registry serves: the error of an encryption.
package adyen.com.adyencse.encrypter.exception;

public class EncrypterException extends Exception {

    public EncrypterException(String message, Throwable cause) {
        super(message, cause);
    }
}
