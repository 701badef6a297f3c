/*
 * Encrypts and decrypts strings with AES in CBC mode and hex encodes the result. The secret's
 * bytes are the key and the reversed secret's bytes are the IV; since an AES IV must be 16 bytes,
 * the secret must be 16 bytes long. Any failure is printed and gives null.
 */
package cn.dalvotor.commonsdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto
{
  public static String encrypt(String source, String secret)
  {
    try
    {
      Cipher ecipher = Cipher.getInstance("AES/CBC/NoPadding");
      int blockSize = ecipher.getBlockSize();
      // Uses the default charset; NoPadding needs whole blocks, so the text is zero-filled up to
      // the block size. For example, 20 bytes become 32, with 12 trailing zeros.
      byte[] dataBytes = source.getBytes();
      int length = dataBytes.length;
      if (length % blockSize != 0) {
        length += blockSize - length % blockSize;
      }
      byte[] plaintext = new byte[length];
      System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
      SecretKeySpec keyspec = new SecretKeySpec(secret.getBytes(), "AES");
      String ivStr = StringSampler.reverse(secret);
      IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
      
      ecipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
      byte[] encrypted = ecipher.doFinal(plaintext);
      
      return toHex(encrypted);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
  
  public static String decrypt(String source, String secret)
  {
    try
    {
      byte[] data = fromHex(source);
      Cipher dcipher = Cipher.getInstance("AES/CBC/NoPadding");
      SecretKeySpec keyspec = new SecretKeySpec(secret.getBytes(), "AES");
      String ivStr = StringSampler.reverse(secret);
      IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
      dcipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
      byte[] decrypted = dcipher.doFinal(data);
      int end = decrypted.length;
      // Drops trailing zero bytes to undo the zero fill from encrypt; zero bytes that ended the
      // real text are dropped too.
      while (end > 0 && decrypted[end - 1] == 0) {
        end--;
      }
      return new String(decrypted, 0, end);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Each byte becomes two uppercase hex digits, so 0x0A gives "0A" and 0xFF gives "FF".
   */
  public static String toHex(byte[] data)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < data.length; i++)
    {
      String hex = Integer.toHexString(data[i] & 0xFF);
      if (hex.length() == 1) {
        hex = '0' + hex;
      }
      buf.append(hex.toUpperCase());
    }
    return buf.toString();
  }
  
  /**
   * Reads two hex digits per byte. An empty string gives null, and with an odd length the last
   * digit is ignored.
   */
  public static byte[] fromHex(String s)
  {
    byte[] ret;
    if (s.length() < 1) {
      return null;
    }
    ret = new byte[s.length() / 2];
    for (int i = 0; i < s.length() / 2; i++) {
      ret[i] = ((byte)(Integer.parseInt(s.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(s.substring(i * 2 + 1, i * 2 + 2), 16)));
    }
    return ret;
  }
}
