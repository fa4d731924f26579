/*
 * Produces lowercase hex digests of text: getHash encodes the text with a named charset, digests
 * it with a named MessageDigest algorithm and formats the bytes as hex. The wrappers fix the
 * algorithm, and the UTF-8 ones also the charset, returning null on failure.
 */
package gartevo.crypto;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash
{
  public static String getHash(String sourceText, String algorithm, String charsetName) 
    throws NoSuchAlgorithmException, UnsupportedEncodingException
  {
    MessageDigest digest = MessageDigest.getInstance(algorithm);
    digest.reset();
    
    // digest(byte[]) completes the hash in one call; MD5 yields 16 bytes and so 32 hex characters,
    // SHA-256 yields 32 bytes and so 64.
    byte[] input = digest.digest(sourceText.getBytes(charsetName));
    // BigInteger with signum 1 reads the digest as unsigned; the format pads with leading zeros to
    // two hex digits per digest byte, the full length of the digest.
    return String.format("%1$0" + (input.length * 2) + "x", new BigInteger(1, input));
  }
  
  public static String getMD5(String sourceText, String charsetName) 
    throws UnsupportedEncodingException
  {
    try {
      return getHash(sourceText, "MD5", charsetName);
    }
    catch (NoSuchAlgorithmException e) {
      // A missing algorithm yields null, while an unknown charset still propagates
      // UnsupportedEncodingException.
      return null;
    }
  }
  
  public static String SHA256(String sourceText, String charsetName) 
    throws UnsupportedEncodingException
  {
    try {
      return getHash(sourceText, "SHA-256", charsetName);
    }
    catch (NoSuchAlgorithmException e) {
      return null;
    }
  }
  
  public static String getMD5UTF8(String sourceText)
  {
    try {
      return getHash(sourceText, "MD5", "UTF-8");
    }
    catch (Exception e) {
      return null;
    }
  }
  
  public static String getSHA256UTF8(String sourceText)
  {
    try {
      return getHash(sourceText, "SHA-256", "UTF-8");
    }
    catch (Exception e) {
      return null;
    }
  }
}
