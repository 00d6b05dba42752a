package com.evnotro.rdm.sql;

/**
 * An engine error: its five-character SQLSTATE (null where none is assigned) and its message text.
 * RSQLErrors keeps one per code; the symbolic name its entries pass first is not kept.
 */
public class RSQLError
{
	private String SQLState;
	private String message;

	public RSQLError (String name, String SQLState, String message)
	{
		this.SQLState = SQLState;
		this.message = message;
	}

	public String getSQLState ()
	{
		return SQLState;
	}

	public String getMessage ()
	{
		return message;
	}
}
