/*
 * Wraps a serializable object as one byte array. The object is written with Java serialization,
 * then optionally AES-encrypted through AESCrypt, then optionally GZIP-compressed. decrypt undoes
 * the same steps in reverse order, and the two flags stored in the instance tell it which steps to
 * undo.
 */
package allone.crypto.AES;

import java.io.Serializable;

public class AESAlloneSealedObject implements Serializable {

	private static final long serialVersionUID = -7880004698703763079L;
	private boolean needGZip = false;
	private boolean needEncrypt = true;
	private byte[] encryptedDataBuffer = new byte[0];
	
	public AESAlloneSealedObject(Object obj, AESSecretKey key, boolean needEncrypt, boolean needGZIP) throws Exception {
		this.needEncrypt = needEncrypt;
		this.needGZip = needGZIP;
		this.encrypt(obj, key);
	}
	
	public AESAlloneSealedObject(Object obj, AESSecretKey key, boolean needGZIP) throws Exception {
		this(obj, key, true, needGZIP);
	}
	
	private void encrypt(Object obj, AESSecretKey key) throws Exception {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(new java.io.BufferedOutputStream(bos));
		oos.writeObject(obj);
		// The flush moves the buffered serialized bytes into bos; without it, toByteArray could
		// return a truncated stream.
		oos.flush();
		byte[] tempbuf = bos.toByteArray();
		// getKey is called only when needEncrypt is true, so a null key is accepted for objects
		// that are not encrypted, both here and in decrypt.
		if (this.needEncrypt){
			tempbuf = AESCrypt.encrypt(tempbuf, key.getKey());
		}
		if (this.needGZip)
			this.encryptedDataBuffer = this.zip(tempbuf);
		else
			this.encryptedDataBuffer = tempbuf;
	}
	
	public Object decrypt(AESSecretKey key) throws Exception {
		byte[] buf = this.encryptedDataBuffer;
		// Compression was applied last, so it is undone first, before the AES step.
		if (this.needGZip)
			buf = unzip(this.encryptedDataBuffer);
		
		if (this.needEncrypt){
			buf = AESCrypt.decrypt(buf, key.getKey());
		}
		java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(buf);
		java.io.ObjectInputStream ois = new java.io.ObjectInputStream(new java.io.BufferedInputStream(bis));
		
		return ois.readObject();
	}
	
	private byte[] zip(byte[] buf) throws Exception {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		java.util.zip.GZIPOutputStream zipos = new java.util.zip.GZIPOutputStream(bos);
		zipos.write(buf);
		zipos.flush();
		// Closing writes the GZIP trailer; bytes taken before close would not form a complete
		// archive.
		zipos.close();
		return bos.toByteArray();
	}
	
	private byte[] unzip(byte[] buf) throws Exception {
		java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(buf);
		java.util.zip.GZIPInputStream zipis = new java.util.zip.GZIPInputStream(bis);
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		int size = 0;
		byte[] tempbuf = new byte[1024];
		// read returns -1 at the end of the decompressed data, which ends the loop.
		while((size = zipis.read(tempbuf)) > 0){
			bos.write(tempbuf, 0, size);
			bos.flush();
		}
		zipis.close();
		return bos.toByteArray();
	}
	
	public boolean isNeedGZip() {
		return this.needGZip;
	}
	
	public int getBufSize() {
		return this.encryptedDataBuffer.length;
	}
	
	public boolean isNeedEncrypt(){
		return this.needEncrypt;
	}
}
