package com.evnotro.rdm.sql;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the characters of a character large-object column, decoding the UTF-8 bytes that the row
 * set's getData delivers. A max above zero stops the reader after max chars, as RSQLStringColumn
 * cuts a string.
 */
public class NCLOBReader extends Reader
{
	private Reader in;
	private int max;
	private long total;

	public NCLOBReader (RSQLRowSet rs, int colno, int max)
	{
		this.in = new InputStreamReader(new CLOBInputStream(rs, colno, 0), StandardCharsets.UTF_8);
		this.max = max;
	}

	@Override
	public int read (char[] cbuf, int off, int len) throws IOException
	{
		if (max > 0) {
			if (total >= max) {
				return (len == 0) ? 0 : -1;
			}
			len = (int) Math.min(len, max - total);
		}
		int count = in.read(cbuf, off, len);
		if (count > 0) {
			total += count;
		}
		return count;
	}

	@Override
	public void close () throws IOException
	{
		in.close();
	}
}
