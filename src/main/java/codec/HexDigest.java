/*
 * Converts bytes to hex text. toHex writes each byte as two hex digits followed by the spacer, so
 * {0x0A, 0xFF} with ":" gives "0a:ff:". md5Hex runs the data through MD5 and passes the digest to
 * toHex with an empty spacer.
 */
package codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

 public abstract class HexDigest {
    public static String toHex(byte[] bytes,String spacer,boolean isUppercase) {
       StringBuilder result = new StringBuilder();
       String hex="";
       for (byte aByte : bytes) {
          hex = Integer.toHexString(aByte & 0xFF);
          if (isUppercase) {
             hex = hex.toUpperCase();
          }
          // toHexString drops leading zeros, so 0x0A becomes "a". The added "0" keeps every byte
          // at two digits, giving "0a".
          if(hex.length()==1){
              result.append("0");
          }
          result.append(hex).append(spacer);
       }
       return result.toString();
    }
    public static String md5Hex(byte[] data,boolean isUppercase) {
       try{
           MessageDigest messageDigest = MessageDigest.getInstance("MD5");
           messageDigest.reset();
           messageDigest.update(data);
           return toHex(messageDigest.digest(),"",isUppercase);
       }catch (NoSuchAlgorithmException e) {
           throw new RuntimeException(e);
       }

    }

}
