package com.example.useflashlight.xingzuo;

import java.io.Serializable;

/**
 * All fields are public Strings; the four ratings hold star-image counts as text.
 */
public class YunShi implements Serializable {
	
	/**
	 * Keep this fixed so instances passed through the Intent extra deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String zhys;
	public String aqys;
	public String gzzk;
	public String lctz;
	public String jkzs;
	public String stzs;
	public String xyys;
	public String xysz;
	public String spxz;
	public String description;
	public String mrysurl;
}
