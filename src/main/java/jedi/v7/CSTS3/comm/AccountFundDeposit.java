/*
 * Holds a fund deposit as entries keyed by short numeric strings and tagged with a fixed jsonId.
 * Each setter stores one value under its key constant. Each getter reads that entry back and, if
 * the read throws a RuntimeException, returns a default of 0 or an empty string instead.
 */
package jedi.v7.CSTS3.comm;

import allone.json.AbstractJsonData;

public class AccountFundDeposit extends AbstractJsonData
{
	/**
	 * Type tag that the constructor stores under the "jsonId" entry.
	 */
	public static final String jsonId = "28";
	
	/** Entry keys. */
	public static final String account = "1";
	public static final String fundid = "2";
	public static final String amount = "3";
	public static final String time = "4";
	public static final String comment = "5";
	
	public AccountFundDeposit()
	{
		// Set in the constructor so every instance carries its tag before any other entry is
		// written.
		setEntry("jsonId", jsonId);
	}
	
	public long getAccount()
	{
		// Returned when the read throws, so a failed read looks the same as a stored 0.
		long data = 0;
		try{
			data = getEntryLong(account);
		}
		catch(RuntimeException re){}
		return data;		
	}
	
	public void setAccount(long account)
	{
		// Class-qualified because the parameter shadows the key constant of the same name.
		setEntry(AccountFundDeposit.account, account);
	}
	
	public long getFundid()
	{
		long data = 0;
		try{
			data = getEntryLong(fundid);
		}
		catch(RuntimeException re){}
		return data;		
	}
	
	public void setFundid(long fundid)
	{
		setEntry(AccountFundDeposit.fundid, fundid);
	}

	public double getAmount()
	{
		double data = 0;
		try{
			data = getEntryDouble(amount);
		}
		catch(RuntimeException re){}
		return data;		
	}
	
	public void setAmount(double amount)
	{
		setEntry(AccountFundDeposit.amount, amount);
	}

	/** When the fund moved, in milliseconds since 1970. */
	public long getTime()
	{
		long data = 0;
		try{
			data = getEntryLong(time);
		}
		catch(RuntimeException re){}
		return data;
	}

	public void setTime(long time)
	{
		setEntry(AccountFundDeposit.time, time);
	}

	public String getComment()
	{
		// Fallback when the read throws; the numeric getters fall back to 0 instead.
		String data = "";
		try{
			data = getEntry(comment);
		}
		catch(RuntimeException re){}
		return data;
	}

	public void setComment(String comment)
	{
		setEntry(AccountFundDeposit.comment, comment);
	}
}
