/*
 * Holds one response to an advertisement as public string fields that are set only through the
 * constructor.
 */
package com.pellerix.jobships;

public class Advt_Details_Data 
{	
	public String cand_name;
	public String resp_date;
	public String post_appl;
	public String resp_id;
	public String refId;
	public String candi_email;
	
	/**
	 * The parameter order differs from the field order, with refId third and resp_date fourth, so
	 * callers must follow this signature.
	 */
	public Advt_Details_Data(String resp_id, String cand_name, String refId, String resp_date, String post_appl, String candi_email)
	{		
		this.resp_id = resp_id;
		this.cand_name = cand_name;
		this.refId = refId;
		this.post_appl = post_appl;
		this.resp_date = resp_date;
		this.candi_email = candi_email;
	}
}
