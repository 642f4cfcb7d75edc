package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replays the first prefixLength bytes of prefix before reading the delegate. prefixLength, not
 * prefix.length, bounds the replay.
 */
public class PrefixInputStream extends DelegatingInputStream {
	
	byte[] prefix;
	int prefixLength;
	int offset;
	InputStream source;
	
	public PrefixInputStream(byte[] prefix, int prefixLength, InputStream delegate) {
		super(delegate);
		
		this.prefix = prefix;
		this.prefixLength = prefixLength;
		this.offset = 0;
		source = delegate;
	}
	
	@Override
	public int read(final byte[] buffer, final int offset, final int count) throws IOException {
		int bytesRead = 0;
		// A single read never mixes prefix and delegate bytes. For example, a 10-byte prefix read
		// with count 4 returns 4, 4, 2, then delegate data.
		if (prefixLength - this.offset > count) {
			/* if there are more bytes in the prefix than will fit in the parameter,
			 * just copy however many bytes will fit
			 */
			System.arraycopy(prefix, this.offset, buffer, offset, count);
			this.offset+=count;
			bytesRead = count;
		} else if (prefixLength - this.offset > 0) {
			/* if the prefix has bytes, copy all of them */
			bytesRead = prefixLength - this.offset;
			System.arraycopy(prefix, this.offset, buffer, offset, bytesRead);
			this.offset = prefixLength;			
		} else {
			/* the prefix is exhausted, read the rest directly from the source */
			bytesRead = super.read(buffer, offset, count);
		}
		return bytesRead;
	}
}
