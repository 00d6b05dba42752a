package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of a large-object column through the row set's getData, one buffer at a time.
 * A getData result smaller than the buffer marks the end of the value, after which getData is not
 * asked again. A max above zero stops the stream after max bytes.
 */
public class CLOBInputStream extends InputStream
{
	private RSQLRowSet rs;
	private int colno;
	private int max;
	private byte[] buf = new byte[1024];
	private int len;
	private int pos;
	private long total;
	private boolean end;

	public CLOBInputStream (RSQLRowSet rs, int colno, int max)
	{
		this.rs = rs;
		this.colno = colno;
		this.max = max;
	}

	@Override
	public int read () throws IOException
	{
		byte[] b = new byte[1];
		return (read(b, 0, 1) == -1) ? -1 : (b[0] & 0xff);
	}

	@Override
	public int read (byte[] b, int off, int n) throws IOException
	{
		if (n == 0) {
			return 0;
		}
		if (max > 0 && total >= max) {
			return -1;
		}
		if (pos >= len && !fill()) {
			return -1;
		}
		int count = Math.min(n, len - pos);
		if (max > 0) {
			count = (int) Math.min(count, max - total);
		}
		System.arraycopy(buf, pos, b, off, count);
		pos += count;
		total += count;
		return count;
	}

	private boolean fill () throws IOException
	{
		if (end) {
			return false;
		}
		try {
			len = rs.getData(colno, buf);
		}
		catch (RDMException e) {
			throw new IOException(e.getMessage(), e);
		}
		pos = 0;
		end = (len < buf.length);
		return len > 0;
	}
}
