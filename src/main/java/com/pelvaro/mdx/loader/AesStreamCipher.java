/*
 * Encrypts and decrypts streams with AES in CBC mode with PKCS5 padding, using a key derived by
 * PBKDF2 and an IV, both taken from 16-byte slices of a salt array chosen by a block offset.
 * encryptStream initialises the cipher itself and runs the whole stream. Decryption is driven by
 * the caller: initCipher in DECRYPT_MODE first, then decryptUpdate for each chunk, then finish to
 * release the final padded block. hashChunk keeps a running checksum over the decrypted bytes,
 * which the caller passes from one decryptUpdate call to the next.
 */
package com.pelvaro.mdx.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStreamCipher {
	/**
	 * One Cipher serves every operation on this object and is reinitialised by each initCipher
	 * call, so an encrypt and a decrypt cannot run interleaved on the same instance.
	 */
	private Cipher cipher;
	private String password;
	private byte[] salt;	
	private IvParameterSpec iv;
	private SecretKeySpec key;
	private int blockOffset = 0;
	
	public AesStreamCipher(String password, byte[] salt) throws InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		this.password = password;
		this.salt = salt;

		cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	}

	public void initCipher(int which, int blockOffset) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeySpecException {

		// Offsets 0 to 14 are accepted. For offset 2 the key salt is bytes 32..47 and the IV is
		// bytes 48..63, so the salt needs at least (offset+2)*16 bytes; copyOfRange pads a short
		// array with zeros and throws if the start is past its end.
		if (blockOffset >= 15) {
			throw new InvalidKeyException();
		}

		int keyOffset = blockOffset * 16;
		int ivOffset = keyOffset + 16;

		byte[] keyMaterial = Arrays.copyOfRange(salt, keyOffset, keyOffset+16);
		byte[] iv = Arrays.copyOfRange(salt, ivOffset, ivOffset+16);

		byte[] keyBytes = deriveKey(password, keyMaterial);

		key = new SecretKeySpec(keyBytes, "AES");
		this.iv = new IvParameterSpec(iv);

		this.cipher.init(which, key, this.iv);
	}

	private static byte[] deriveKey(String password, byte[] keyMaterial) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeySpecException {
		// A fixed suffix is appended to the password before derivation, so encrypting and
		// decrypting sides must use the same suffix.
		String key = password + "PBKDF2_PASSWORD_SUFFIX_PLACEHOLDER";

		char[] keyChars = key.toCharArray();
		// 500 iterations of PBKDF2 with HMAC-SHA1 and a 128-bit output give a 16-byte key, which
		// means AES-128.
		PBEKeySpec pbkKeySpec = new PBEKeySpec(keyChars, keyMaterial, 500, 128);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		SecretKey secretKey = keyFactory.generateSecret(pbkKeySpec);
		byte[] keyBytes = secretKey.getEncoded();
		return keyBytes;
	}

	public void encryptStream(InputStream inputStream, OutputStream outputStream, int blockOffset) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeySpecException, InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, IOException  {
		initCipher(Cipher.ENCRYPT_MODE, blockOffset);

		// Input is read in 1 MiB chunks; the loop ends when read returns 0 or -1, and finish then
		// writes the padded last block.
		int DEFAULT_BUFFER_SIZE = 1024*1024;
		int n = 0;
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		while ((n = inputStream.read(buffer)) > 0) {
			writeUpdate(buffer, n, outputStream);
		}

		finish(outputStream);
	}

	private void writeUpdate(byte[] bytes, int len, OutputStream stream) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, IOException  {
		// Sizing by getOutputSize keeps update from throwing ShortBufferException; CBC may hold
		// back a partial block, so fewer bytes than len can come out.
		byte[] clearTextBuffer = new byte[cipher.getOutputSize(len)];

		int updateBytes = cipher.update(bytes, 0, len, clearTextBuffer, 0);

		if (null != clearTextBuffer && updateBytes > 0) {
			stream.write(clearTextBuffer, 0, updateBytes);
		}
	}

	public int decryptUpdate(byte[] bytes, int len, byte[] clearTextBuffer, int checksum, OutputStream stream) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, IOException {
		// The caller owns the output buffer, and it is checked before update so a short buffer
		// fails with a clear IOException.
		if (clearTextBuffer.length < cipher.getOutputSize(len)) {
			throw new IOException("Clear-text buffer too small for decrypt");
		}
		
		int updateBytes = cipher.update(bytes, 0, len, clearTextBuffer, 0);

		if (updateBytes > 0) {
			stream.write(clearTextBuffer, 0, updateBytes);
		}

		// Only the bytes released by this update are hashed; bytes that finish writes later are
		// not added to the checksum.
		return hashChunk(checksum, clearTextBuffer, updateBytes);
	}

	public void finish(OutputStream stream) throws IllegalBlockSizeException, BadPaddingException, IOException {
		// doFinal flushes the buffered block and checks padding, which fails with
		// BadPaddingException when decrypting with the wrong key; afterwards the cipher returns to
		// its initialised state.
		byte[] bytes = cipher.doFinal();
		if (null != bytes && bytes.length > 0) {
			stream.write(bytes, 0, bytes.length);
		}
	}

	/**
	 * Polynomial hash with multiplier 31 over signed bytes, wrapping on int overflow: hashChunk(0,
	 * {1, 2}, 2) = (0*31+1)*31+2 = 33.
	 */
	public static int hashChunk(int checksum, byte[] bytes, int len) {
		for (int i=0;i<len;i++) {
			checksum = checksum * 31 + bytes[i];
		}
		return checksum;
	}

}
