/*
 * Flips every bit of the first 100 bytes of a file in place, or of the whole file when it is
 * shorter, through a memory-mapped buffer. Running it twice restores the bytes. It returns false
 * if any step throws.
 */
package net.ixrito.wkzjapp.manager.download;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class EnCryptUtil {
	
	private final static int REVERSE_LENGTH = 100;
	
	public static boolean encrypt(String strFile) {
		try{
			int len = REVERSE_LENGTH;
			File f = new File(strFile);
			RandomAccessFile raf = new RandomAccessFile(f, "rw");
			long totalLen = raf.length();
			// A shorter file maps only its real length, so the mapping never grows the file. For
			// example, a 40-byte file inverts 40 bytes.
			if (totalLen < REVERSE_LENGTH){
				len = (int) totalLen;
			}
			FileChannel channel = raf.getChannel();
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, len);
			for (int i = 0; i < len; i++) {
				byte tmp = buffer.get(i);
				tmp = (byte) ~tmp;
				buffer.put(i,tmp);
			}
			// force writes the changed bytes back to the file before the channel closes.
			buffer.force();
			buffer.clear();
			channel.close();
			raf.close();
			return true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
