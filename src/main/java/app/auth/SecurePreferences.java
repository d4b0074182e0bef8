package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.c_2;

import java.util.concurrent.locks.ReentrantLock;

import app.cache.schema.AppSupport;
import app.cache.schema.EncryptionDetails;

import app.maps.proxy.KeyMaterial;

/**
 * Singleton created with double-checked locking.
 */
public final class SecurePreferences {
	/**
	 * The singleton instance.
	 */
	public static volatile SecurePreferences instance;
	public final ReentrantLock lock = new ReentrantLock();
	public static final int[] secureDelays = { 0, 50, 100, 200, 400 };
	
	/**
	 * Fails when the singleton instance already exists.
	 */
	public SecurePreferences() {
		if (instance != null) {
			throw new RuntimeException("PrettySecurePreferences with private constructor");
		}
	}
	
	/**
	 * Instantiates and returns an object that can decrypt Preferences. If the returned object is <code>null</code>, that means one or more decryption keys haven't been set.
	 */
	public static AppSupport createCipher(Context c) {
		// Both arrays must be non-empty to build a cipher; the IV is passed before the key.
		byte[]
				key = KeyMaterial.load(c, "Aes256Key"),
				iv = KeyMaterial.load(c, "Aes256Iv");
		
		EncryptionDetails params = null;
		if (key.length > 0 && iv.length > 0)
			params = new EncryptionDetails(iv, key);
		
		return params != null ? new AppSupport(params) : null;
	}
	
	/**
	 * Creates the instance on first use.
	 * 
	 * @return The single instance of this class.
	 */
	public static SecurePreferences getInstance() {
		// The first check skips locking once the instance exists; the second, under the class
		// lock, keeps two threads from both creating it. volatile makes the new instance visible
		// to other threads.
		if (instance == null) {
			synchronized (SecurePreferences.class) {
				if (instance == null) {
					instance = new SecurePreferences();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Removes the entry stored under the hashed form of the key.
	 */
	public static void removeSecure(SharedPreferences.Editor editor, String key) {
		// The key must be passed unhashed; it is hashed here the same way as in the lookups.
		editor.remove(c_2.B(key));
	}
}
