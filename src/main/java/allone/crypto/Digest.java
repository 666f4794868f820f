/*
 * Returns hex-encoded SHA or MD5 digests of strings or byte arrays through MessageDigest and
 * Utils.toHexString. String input is hashed as its UTF-8 bytes, and any exception is printed and
 * gives null.
 */
package allone.crypto;

import java.security.MessageDigest;

/** 
 * <p>해쉬 알고리즘</p>
*/
public class Digest {

	
	/**
	 * SHA(Secure Hash Algorithm) 해쉬 알고리즘
	 */
	public static String MdigestSHA( String source ){
		
		String digestStr = null;
		
		try{
			MessageDigest thisMD = MessageDigest.getInstance( "SHA" );
			// A null source throws inside the try, so the exception is caught and the method
			// returns null.
			byte digest[] = thisMD.digest( source.getBytes("UTF8") );
		
			digestStr = Utils.toHexString( digest );
		
		}catch( Exception e ){
			e.printStackTrace();
			digestStr = null;
		}
		
		return digestStr;
	}
	
	/**
	 * Gives the same digest as the String overload when passed that text's UTF-8 bytes.
	 */
	public static String MdigestSHA( byte[] source ){
		
		String digestStr = null;
		
		try{
			MessageDigest thisMD = MessageDigest.getInstance( "SHA" );
			byte digest[] = thisMD.digest( source );
		
			digestStr = Utils.toHexString( digest );
		
		}catch( Exception e ){
			e.printStackTrace();
			digestStr = null;
		}
		
		return digestStr;
	}
	
	
	 /**
	  * MD5(Message Digest Algorithm 5) 해쉬 알고리즘
	  */
	 public static String MdigestMD5( String source ){
	
		 String digestStr = null;
		
		 try{
			 MessageDigest thisMD = MessageDigest.getInstance( "MD5" );
			 byte digest[] = thisMD.digest( source.getBytes("UTF8") );
		
			 digestStr = Utils.toHexString( digest );
		
		 }catch( Exception e ){
			 e.printStackTrace();
			 digestStr = null;
		 }
		
			return digestStr;
	 }
	 
	 
	 /**
	  * Hashes the bytes exactly as given, with no character encoding step.
	  */
	 public static String MdigestMD5( byte[] source ){
	
		 String digestStr = null;
		
		 try{
			 MessageDigest thisMD = MessageDigest.getInstance( "MD5" );
			 byte digest[] = thisMD.digest( source );
		
			 digestStr = Utils.toHexString( digest );
		
		 }catch( Exception e ){
			 e.printStackTrace();
			 digestStr = null;
		 }
		
			return digestStr;
	 }	 
}
